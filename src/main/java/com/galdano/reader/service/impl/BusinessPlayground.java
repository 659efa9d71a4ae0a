/*
 * Turns a PlaygroundDto into an ApiServiceCollection with ModelMapper, stamps it, and saves it
 * into the same "apiServiceCollection" collection that ApiServiceImpl uses; nothing is returned.
 */
package com.galdano.reader.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.galdano.entity.deviceManger.ApiServiceCollection;
import com.galdano.entity.exception.DuplicateKeyException;
import com.galdano.entity.helper.CURD;
import com.galdano.reader.dto.PlaygroundDto;
import com.galdano.reader.exception.MongoDBErrorHandler;
import com.galdano.reader.service.IBusinessService;

import java.time.Instant;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.modelmapper.ModelMapper;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Service;

@Service
@Slf4j
@RequiredArgsConstructor
public class BusinessPlayground implements IBusinessService {

    private final MongoTemplate mongoTemplate;
    private final ModelMapper modelMapper;
    private final MongoDBErrorHandler errorHandler;
    private final ObjectMapper objectMapper;

    @Override
    public void runPlayground(PlaygroundDto playgroundDto) {
        // Mapping and stamping sit outside the try, so a mapping failure propagates unchanged
        // instead of reaching the error handler.
        ApiServiceCollection apiService = modelMapper.map(playgroundDto, ApiServiceCollection.class);
        // A single clock reading makes createdAt equal to updatedAt.
        long currentTimestamp = Instant.now().toEpochMilli();
        apiService.setCreatedAt(currentTimestamp);
        apiService.setUpdatedAt(currentTimestamp);
        try {
            // No return value is kept from saveToDb, and the log reads the id from the mapped
            // entity.
            CURD.saveToDb(apiService, "apiServiceCollection", mongoTemplate);
            log.info("Playground added apiService with ID: {}", apiService.get_id());
        } catch (Exception e) {
            // As in ApiServiceImpl, the handler always throws DuplicateKeyException, answered with 409.
            try {
                // A DuplicateKeyException from the handler is rethrown with " already  exists "
                // appended to its message.
                errorHandler.handleDuplicateKeyError(e.getMessage());
            } catch (DuplicateKeyException dke) {
                throw new DuplicateKeyException(dke.getMessage() + " already  exists ");
            }
        }
    }
}
