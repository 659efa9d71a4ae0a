/*
 * Adds, deletes, pages through and updates BrokerCollection documents in the "brokerCollection"
 * collection, using the CURD helper and the shared MongoTemplate. Results of saving and updating
 * come back as Object and are copied into BrokerCollection with ModelMapper before being returned.
 * Only adding translates failures through MongoDBErrorHandler into DuplicateKeyException or
 * RuntimeException.
 */
package com.galdano.reader.service.impl;

import com.galdano.entity.deviceManger.BrokerCollection;
import com.galdano.entity.dto.CustomPageRequest;
import com.galdano.entity.exception.DuplicateKeyException;
import com.galdano.entity.helper.CURD;
import com.galdano.reader.exception.MongoDBErrorHandler;
import com.galdano.reader.service.IBrokerCollectionService;

import lombok.RequiredArgsConstructor;
import org.modelmapper.ModelMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Service;

@Service

@RequiredArgsConstructor
public class BrokerCollectionServiceImpl implements IBrokerCollectionService {

    private static final Logger log = LoggerFactory.getLogger(BrokerCollection.class);
    private final MongoTemplate mongoTemplate;
    private final ModelMapper modelMapper;
    private final MongoDBErrorHandler errorHandler;

    @Override
    public BrokerCollection addBrokerCollection(BrokerCollection brokerCollection) {
        try {
            log.info("Adding new brokerCollection: {}", brokerCollection);
            // These are two separate clock reads, so updatedAt can exceed createdAt, e.g. 1000
            // then 1001 if a millisecond ticks between them.
            brokerCollection.setCreatedAt(System.currentTimeMillis());
            brokerCollection.setUpdatedAt(System.currentTimeMillis());

            // broker save into database and return the saved object
            Object result = CURD.saveToDb(brokerCollection, "brokerCollection", mongoTemplate);
            // The returned object is the mapped copy, and its id is what the next line logs.
            BrokerCollection savedBroker = modelMapper.map(result, BrokerCollection.class);

            log.info("brokerCollection added successfully with ID: {}", savedBroker.get_id());
            return savedBroker;
        } catch (Exception e) {
            String errorMessage = e.getMessage();
            try {
                // Any exception in the try, including a mapping failure, goes through the handler.
                // A DuplicateKeyException from it is rethrown with " already  exists " appended;
                // otherwise a RuntimeException carrying the original message follows.
                errorHandler.handleDuplicateKeyError(errorMessage);
            } catch (DuplicateKeyException dke) {
                throw new DuplicateKeyException(dke.getMessage() + " already  exists ");
            }
            throw new RuntimeException("Error adding customer: " + e.getMessage());
        }
    }

    @Override
    public void deleteBrokerCollection(String id) {
        log.info("Deleting brokerCollection with ID: {}", id);

        // Deletion is keyed only by the id parameter and returns nothing to the caller.
        CURD.deleteToDb(id, mongoTemplate, "brokerCollection", BrokerCollection.class);
        log.info("Supplier deleted successfully");
    }

    @Override
    public Page<BrokerCollection> searchBrokerCollections(CustomPageRequest pageRequest) {
        log.info("Fetching all brokerCollection with search request: {}", pageRequest);
        return CURD.searchData(BrokerCollection.class, pageRequest, mongoTemplate, "brokerCollection");
    }

    @Override
    public BrokerCollection updateBrokerCollection(String id, BrokerCollection brokerCollection) {
        // The log reads the id from the body, while the update itself is keyed by the id
        // parameter.
        log.info("Updating brokerCollection with ID: {}", brokerCollection.get_id());

        // update data in database and return the updated object
        Object updateCollection = CURD.updateToDb(id, brokerCollection, mongoTemplate, "brokerCollection",
                BrokerCollection.class);
        // updateToDb is used here as returning Object, so ModelMapper rebuilds a typed
        // BrokerCollection from it.
        BrokerCollection updateBroker = modelMapper.map(updateCollection, BrokerCollection.class);

        log.info("brokerCollection updated successfully", updateBroker);
        return updateBroker;
    }

}
