/*
 * Adds, deletes, searches and updates documents in the requestsCollection collection. Each
 * operation is passed to the shared CURD helper along with MongoTemplate, the collection name and,
 * where needed, the RequestsCollection class. Results that the helper returns as plain Objects are
 * mapped back into RequestsCollection with ModelMapper.
 */
package com.galdano.reader.service.impl;

import com.galdano.entity.deviceManger.RequestsCollection;
import com.galdano.entity.dto.CustomPageRequest;
import com.galdano.entity.exception.DuplicateKeyException;
import com.galdano.entity.helper.CURD;
import com.galdano.reader.exception.MongoDBErrorHandler;
import com.galdano.reader.service.IRequestsCollectionService;

import lombok.RequiredArgsConstructor;
import org.modelmapper.ModelMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class RequestsCollectionServiceImpl implements IRequestsCollectionService {

    private static final Logger log =
            LoggerFactory.getLogger(RequestsCollectionServiceImpl.class);

    private final MongoTemplate mongoTemplate;

    private final ModelMapper modelMapper;

    private final MongoDBErrorHandler errorHandler;
    @Override
    public RequestsCollection addRequestsCollections(RequestsCollection requestsCollection)  {
        // No timestamps are set before saving, unlike createMapper in the mapper service.
        try {
            log.info("Adding new RequestsCollection: {}", requestsCollection);
            Object result = CURD.saveToDb(requestsCollection, "requestsCollection", mongoTemplate);
            RequestsCollection savedRequest =
                    modelMapper.map(result, RequestsCollection.class);
            log.info("RequestsCollection added successfully with ID: {}", savedRequest.get_id());
            return savedRequest;
        } catch (Exception e) {
            // A failure in saving or mapping is first handed to the error handler. A
            // DuplicateKeyException from it is rethrown with " already  exists " appended, and any
            // other outcome ends in a RuntimeException carrying the original message.
            String errorMessage = e.getMessage();
            try {
                errorHandler.handleDuplicateKeyError(errorMessage);
            } catch (DuplicateKeyException dke) {
                throw new DuplicateKeyException(dke.getMessage() +" already  exists ");
            }
            throw new RuntimeException("Error adding customer: " + e.getMessage());
        }
    }

    @Override
    public void deleteRequestsCollections(String id) {
        log.info("Deleting RequestsCollection with ID: {}", id);
        // Deletion by id goes entirely through the helper, which is given the collection name and
        // the entity class.
        CURD.deleteToDb(id, mongoTemplate, "requestsCollection", RequestsCollection.class);
        log.info("RequestsCollection deleted successfully");

    }

    @Override
    public Page<RequestsCollection> searchRequestsCollections(CustomPageRequest pageRequest) {
        log.info("Fetching all RequestsCollection with search request: {}", pageRequest);
        // The helper's page is returned unchanged, with no check for an empty result here, unlike
        // the hand-written listing methods.
        return CURD.searchData(RequestsCollection.class, pageRequest, mongoTemplate, "requestsCollection");
    }

    @Override
    public RequestsCollection updateRequestsCollections(String id, RequestsCollection requestsCollection) {
        // The log shows the id held in the body, while the update itself is keyed by the id
        // parameter.
        log.info("Updating RequestsCollection with ID: {}", requestsCollection.get_id());
        Object updateCollection = CURD.updateToDb(id, requestsCollection, mongoTemplate, "requestsCollection", RequestsCollection.class);
        // The helper's untyped result is copied into a fresh RequestsCollection before it is
        // returned.
        RequestsCollection updateRequest = modelMapper.map(updateCollection, RequestsCollection.class);
        log.info("RequestsCollection updated successfully: {}", updateRequest);
        return updateRequest;
    }
}
