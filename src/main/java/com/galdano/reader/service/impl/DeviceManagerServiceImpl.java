/*
 * Adds, deletes, pages through and updates DeviceManagerCollection documents in the collection
 * named "deviceMangerCollection", passing each call with the shared MongoTemplate to the CURD
 * helper. Adding stamps both timestamps and maps the untyped save result back with ModelMapper. It
 * also translates failures through MongoDBErrorHandler, while the other methods delegate directly.
 */
package com.galdano.reader.service.impl;

import com.galdano.entity.deviceManger.DeviceManagerCollection;
import com.galdano.entity.dto.CustomPageRequest;
import com.galdano.entity.exception.DuplicateKeyException;
import com.galdano.entity.helper.CURD;
import com.galdano.reader.exception.MongoDBErrorHandler;
import com.galdano.reader.service.IDeviceManagerService;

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
public class DeviceManagerServiceImpl implements IDeviceManagerService {
    private static final Logger logger = LoggerFactory.getLogger(DeviceManagerServiceImpl.class);
    private final ModelMapper modelMapper;
    private final MongoTemplate mongoTemplate;
    private final MongoDBErrorHandler errorHandler;

    @Override
    public DeviceManagerCollection addDeviceManager(DeviceManagerCollection deviceManager) {
        try {
            long currentTimestamp = Instant.now().toEpochMilli();
            deviceManager.setCreatedAt(currentTimestamp);
            deviceManager.setUpdatedAt(currentTimestamp);

            // Device manager saved into database and return saved object
            Object result = CURD.saveToDb(deviceManager, "deviceMangerCollection", mongoTemplate);
            // saveToDb returns Object, so ModelMapper builds the typed DeviceManagerCollection
            // that is logged and returned.
            DeviceManagerCollection savedCollection = modelMapper.map(result, DeviceManagerCollection.class);

            logger.info("Successfully created Device Manager with ID: {}", savedCollection.get_id());
            return savedCollection;
        } catch (Exception e) {
            String errorMessage = e.getMessage();
            try {
                // Failures from saving or mapping reach the handler as a message. A
                // DuplicateKeyException it throws is rethrown with " already exists" appended;
                // otherwise a RuntimeException follows.
                errorHandler.handleDuplicateKeyError(errorMessage);
            } catch (DuplicateKeyException dke) {
                throw new DuplicateKeyException(dke.getMessage() + " already exists");
            }
            throw new RuntimeException("Error adding data: " + e.getMessage());
        }
    }

    @Override
    public void deleteDeviceManager(String id) {
        CURD.deleteToDb(id, mongoTemplate, "deviceMangerCollection", DeviceManagerCollection.class);
    }

    @Override
    public Page<DeviceManagerCollection> searchDeviceManager(CustomPageRequest pageRequest) {
        logger.info("Fetching all Device Managers with search request: {}", pageRequest);
        return CURD.searchData(DeviceManagerCollection.class, pageRequest, mongoTemplate, "deviceMangerCollection");
    }

    @Override
    public DeviceManagerCollection updateDeviceManager(String id, DeviceManagerCollection deviceManager) {
        // Update sets no timestamps here and returns the typed result of CURD.updateToDb without
        // ModelMapper.
        return CURD.updateToDb(id, deviceManager, mongoTemplate, "deviceMangerCollection",
                DeviceManagerCollection.class);
    }
}
