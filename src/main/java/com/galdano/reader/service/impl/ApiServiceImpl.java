/*
 * Stores and reads ApiServiceCollection records in the "apiServiceCollection" collection by
 * passing each entity, that collection name and the shared MongoTemplate to the CURD helper. Only
 * creation adds logic of its own. It stamps timestamps, turns the untyped save result back into an
 * ApiServiceCollection, and converts any failure into a DuplicateKeyException or a
 * RuntimeException.
 */
package com.galdano.reader.service.impl;

import com.galdano.entity.deviceManger.ApiServiceCollection;
import com.galdano.entity.dto.CustomPageRequest;
import com.galdano.entity.exception.DuplicateKeyException;
import com.galdano.entity.helper.CURD;
import com.galdano.reader.exception.MongoDBErrorHandler;
import com.galdano.reader.service.IApiService;

import java.time.Instant;

import lombok.RequiredArgsConstructor;
import org.modelmapper.ModelMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Service;

@RequiredArgsConstructor
@Service
public class ApiServiceImpl implements IApiService {
    private final ModelMapper modelMapper;
    private final MongoTemplate mongoTemplate;
    private final MongoDBErrorHandler errorHandler;
    private static final Logger logger = LoggerFactory.getLogger(ApiServiceImpl.class);

    @Override
    public ApiServiceCollection createApiService(ApiServiceCollection apiService) {
        try {
            // One clock reading feeds both fields, so a new record starts with createdAt equal to
            // updatedAt.
            long currentTimestamp = Instant.now().toEpochMilli();
            apiService.setCreatedAt(currentTimestamp);
            apiService.setUpdatedAt(currentTimestamp);

            // API service collection data saved
            Object result = CURD.saveToDb(apiService, "apiServiceCollection", mongoTemplate);
            // saveToDb returns Object, so ModelMapper copies it into a new ApiServiceCollection
            // for the caller.
            ApiServiceCollection savedCollection = modelMapper.map(result, ApiServiceCollection.class);

            logger.info("Successfully created apiService with ID: {} ", apiService.get_id());
            return savedCollection;
        } catch (Exception e) {
            String errorMessage = e.getMessage();
            try {
                // Save failures and mapping failures both arrive here. If the handler throws
                // DuplicateKeyException for this message, it is rethrown with " already  exists "
                // appended to its message.
                errorHandler.handleDuplicateKeyError(errorMessage);
            } catch (DuplicateKeyException dke) {
                throw new DuplicateKeyException(dke.getMessage() + " already  exists ");
            }
            // Reached only when the handler returns normally.
            throw new RuntimeException("Error adding data : " + e.getMessage());
        }
    }

    @Override
    public void deleteApiService(String id) throws Exception {
        CURD.deleteToDb(id, mongoTemplate, "apiServiceCollection", ApiServiceCollection.class);
    }

    /**
     * No timestamps are set here, and the result of CURD.updateToDb is returned already typed,
     * without ModelMapper.
     */
    @Override
    public ApiServiceCollection updateApiService(String id, ApiServiceCollection apiService) {
        return CURD.updateToDb(id, apiService, mongoTemplate, "apiServiceCollection", ApiServiceCollection.class);
    }

    @Override
    public Page<ApiServiceCollection> getAllApiService(CustomPageRequest request) {
        logger.info("Fetching all apiService with search request: {}", request);

        Page<ApiServiceCollection> apiServices = CURD.searchData(ApiServiceCollection.class, request, mongoTemplate,
                "apiServiceCollection");

        // getTotalElements counts matches across all pages, so 25 matches with a page size of 10
        // logs 25.
        logger.info("Successfully fetched {} apiService ",
                apiServices.getTotalElements());
        return apiServices;
    }
}
