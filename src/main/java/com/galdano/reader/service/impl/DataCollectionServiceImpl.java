/*
 * Creates, deletes, updates and pages through DataCollection documents in the "dataCollection"
 * collection via the CURD helper and the shared MongoTemplate. Creation stamps timestamps from one
 * clock reading and maps the untyped save result back to DataCollection with ModelMapper. It also
 * translates failures through MongoDBErrorHandler into DuplicateKeyException or RuntimeException.
 */
package com.galdano.reader.service.impl;

import com.galdano.entity.deviceManger.DataCollection;
import com.galdano.entity.dto.CustomPageRequest;
import com.galdano.entity.exception.DuplicateKeyException;
import com.galdano.entity.helper.CURD;
import com.galdano.reader.exception.MongoDBErrorHandler;
import com.galdano.reader.service.IDataCollectionService;

import java.time.Instant;

import lombok.RequiredArgsConstructor;
import org.modelmapper.ModelMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class DataCollectionServiceImpl implements IDataCollectionService {

    private final ModelMapper modelMapper;
    private final MongoTemplate mongoTemplate;
    private final MongoDBErrorHandler errorHandler;
    private static final Logger logger = LoggerFactory.getLogger(DataCollectionServiceImpl.class);

    @Override
    public DataCollection createDataCollection(DataCollection dataCollection) {
        try {
            // A single reading keeps createdAt and updatedAt equal on a new record.
            long currentTimestamp = Instant.now().toEpochMilli();
            dataCollection.setCreatedAt(currentTimestamp);
            dataCollection.setUpdatedAt(currentTimestamp);

            // Data collection saved into database and return saved object
            Object result = CURD.saveToDb(dataCollection, "dataCollection", mongoTemplate);
            DataCollection savedCollection = modelMapper.map(result, DataCollection.class);

            // The id is read from the input entity, while the returned value is the mapped copy.
            logger.info("Successfully created data collection with ID: {}", dataCollection.get_id());
            return savedCollection;
        } catch (Exception e) {
            String errorMessage = e.getMessage();
            try {
                // Save failures and mapping failures both land here. A DuplicateKeyException from
                // the handler is rethrown with " already exists" appended; otherwise a
                // RuntimeException with the original message follows.
                errorHandler.handleDuplicateKeyError(errorMessage);
            } catch (DuplicateKeyException dke) {
                throw new DuplicateKeyException(dke.getMessage() + " already exists");
            }
            throw new RuntimeException("Error adding data: " + e.getMessage());
        }
    }

    @Override
    public void deleteDataCollection(String id) throws Exception {
        CURD.deleteToDb(id, mongoTemplate, "dataCollection", DataCollection.class);
    }

    @Override
    public DataCollection updateDataCollection(String id, DataCollection dataCollection) {
        // No timestamps are set and no error translation is done here, and the typed result of
        // CURD.updateToDb is returned directly.
        return CURD.updateToDb(id, dataCollection, mongoTemplate, "dataCollection", DataCollection.class);
    }

    @Override
    public Page<DataCollection> getAllDataCollections(CustomPageRequest request) {
        logger.info("Fetching all data collections with search request: {}", request);

        Page<DataCollection> dataCollections = CURD.searchData(DataCollection.class, request, mongoTemplate,
                "dataCollection");

        // getTotalElements is the match count across all pages, e.g. 42 matches in pages of 20
        // logs 42.
        logger.info("Successfully fetched {} data collections", dataCollections.getTotalElements());
        return dataCollections;
    }

}
