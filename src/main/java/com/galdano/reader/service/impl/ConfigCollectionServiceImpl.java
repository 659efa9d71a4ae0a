/*
 * Adds, deletes, pages through and updates ConfigCollection documents in the "configCollection"
 * collection by passing them, with the shared MongoTemplate, to the CURD helper. Add and update
 * results arrive as Object and are copied into ConfigCollection with ModelMapper. Only adding
 * stamps timestamps and maps failures through MongoDBErrorHandler to DuplicateKeyException or
 * RuntimeException.
 */
package com.galdano.reader.service.impl;

import com.galdano.entity.deviceManger.ConfigCollection;
import com.galdano.entity.dto.CustomPageRequest;
import com.galdano.entity.exception.DuplicateKeyException;
import com.galdano.entity.helper.CURD;
import com.galdano.reader.exception.MongoDBErrorHandler;
import com.galdano.reader.service.IConfigCollectionService;

import lombok.RequiredArgsConstructor;
import org.modelmapper.ModelMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class ConfigCollectionServiceImpl implements IConfigCollectionService {

    private static final Logger log = LoggerFactory.getLogger(ConfigCollectionServiceImpl.class);
    private final MongoTemplate mongoTemplate;
    private final ModelMapper modelMapper;
    private final MongoDBErrorHandler errorHandler;

    @Override
    public ConfigCollection addConfigCollection(ConfigCollection configCollection) {
        try {
            log.info("Adding new configCollection: {}", configCollection);
            // These are separate clock calls, so updatedAt may be one millisecond past createdAt.
            configCollection.setCreatedAt(System.currentTimeMillis());
            configCollection.setUpdatedAt(System.currentTimeMillis());

            // config added into database and return the saved object
            Object result = CURD.saveToDb(configCollection, "configCollection", mongoTemplate);
            // The mapped copy, not the input, is logged and returned.
            ConfigCollection savedConfig = modelMapper.map(result, ConfigCollection.class);

            log.info("configCollection added successfully with ID: {}", savedConfig.get_id());
            return savedConfig;
        } catch (Exception e) {
            String errorMessage = e.getMessage();
            try {
                // Any exception from saving or mapping is passed to the handler by its message. A
                // DuplicateKeyException from the handler is rethrown with " already  exists "
                // appended; otherwise the RuntimeException below follows.
                errorHandler.handleDuplicateKeyError(errorMessage);
            } catch (DuplicateKeyException dke) {
                throw new DuplicateKeyException(dke.getMessage() + " already  exists ");
            }
            throw new RuntimeException("Error adding customer: " + e.getMessage());
        }
    }

    @Override
    public void deleteConfigCollection(String id) {
        log.info("Deleting configCollection with ID: {}", id);

        // Deletion uses only the id and the collection name, and nothing is returned.
        CURD.deleteToDb(id, mongoTemplate, "configCollection", ConfigCollection.class);
        log.info("configCollection deleted successfully");
    }

    @Override
    public Page<ConfigCollection> searchConfigCollections(CustomPageRequest pageRequest) {
        log.info("Fetching all ConfigCollection with search request: {}", pageRequest);

        return CURD.searchData(ConfigCollection.class, pageRequest, mongoTemplate, "configCollection");
    }

    @Override
    public ConfigCollection updateConfigCollection(String id, ConfigCollection configCollection) {
        // The id logged is taken from the body, not from the id parameter that keys the update.
        log.info("Updating brokerCollection with ID: {}", configCollection.get_id());

        // data updated into database and return the updated object
        Object updateCollection = CURD.updateToDb(id, configCollection, mongoTemplate, "configCollection",
                ConfigCollection.class);
        // ModelMapper turns the untyped update result back into a ConfigCollection.
        ConfigCollection updateConfig = modelMapper.map(updateCollection, ConfigCollection.class);

        log.info("ConfigCollection updated successfully", updateConfig);
        return updateConfig;
    }

}
