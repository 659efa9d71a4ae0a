/*
 * Creates, deletes, updates and pages through DeviceProfileCollection documents in the
 * "deviceProfileCollection" collection. Each call hands the entity or id, that name and the shared
 * MongoTemplate to the CURD helper. Creation alone stamps timestamps, maps the untyped save result
 * back with ModelMapper, and converts failures through MongoDBErrorHandler into
 * DuplicateKeyException or RuntimeException.
 */
package com.galdano.reader.service.impl;

import com.galdano.entity.deviceManger.DeviceProfileCollection;
import com.galdano.entity.dto.CustomPageRequest;
import com.galdano.entity.exception.DuplicateKeyException;
import com.galdano.entity.helper.CURD;
import com.galdano.reader.exception.MongoDBErrorHandler;
import com.galdano.reader.service.IDeviceProfileService;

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
public class DeviceProfileServiceImpl implements IDeviceProfileService {

    private final ModelMapper modelMapper;
    private final MongoTemplate mongoTemplate;
    private final MongoDBErrorHandler errorHandler;
    private static final Logger logger = LoggerFactory.getLogger(DeviceProfileServiceImpl.class);

    @Override
    public DeviceProfileCollection createDeviceProfile(DeviceProfileCollection deviceProfile) {
        try {
            // One clock reading feeds both fields, so createdAt equals updatedAt on a new profile.
            long currentTimestamp = Instant.now().toEpochMilli();
            deviceProfile.setCreatedAt(currentTimestamp);
            deviceProfile.setUpdatedAt(currentTimestamp);

            // device profile saved into database and return the saved object
            Object result = CURD.saveToDb(deviceProfile, "deviceProfileCollection", mongoTemplate);
            DeviceProfileCollection savedCollection = modelMapper.map(result, DeviceProfileCollection.class);

            // The logged id is read from the input entity, while the caller receives the mapped
            // copy.
            logger.info("Successfully created device profile with ID: {}", deviceProfile.get_id());
            return savedCollection;
        } catch (Exception e) {
            String errorMessage = e.getMessage();
            try {
                // Both save and mapping failures come here. A DuplicateKeyException from the
                // handler is rethrown with " already exists" appended, and if the handler returns,
                // a RuntimeException with the original message follows.
                errorHandler.handleDuplicateKeyError(errorMessage);
            } catch (DuplicateKeyException dke) {
                throw new DuplicateKeyException(dke.getMessage() + " already exists");
            }
            throw new RuntimeException("Error adding data: " + e.getMessage());
        }
    }

    @Override
    public void deleteDeviceProfile(String id) throws Exception {
        CURD.deleteToDb(id, mongoTemplate, "deviceProfileCollection", DeviceProfileCollection.class);
    }

    @Override
    public DeviceProfileCollection updateDeviceProfile(String id, DeviceProfileCollection deviceProfile) {
        // No timestamps are touched on update, and the typed result from CURD.updateToDb is
        // returned as is.
        return CURD.updateToDb(id, deviceProfile, mongoTemplate, "deviceProfileCollection",
                DeviceProfileCollection.class);
    }

    @Override
    public Page<DeviceProfileCollection> getAllDeviceProfiles(CustomPageRequest request) {
        logger.info("Fetching all device profiles with search request: {}", request);

        // data fetched from database as a page of device profiles
        Page<DeviceProfileCollection> deviceProfiles = CURD.searchData(DeviceProfileCollection.class, request,
                mongoTemplate, "deviceProfileCollection");

        // getTotalElements counts all matches, not only this page, e.g. 42 matches in pages of 20
        // logs 42.
        logger.info("Successfully fetched {} device profiles", deviceProfiles.getTotalElements());
        return deviceProfiles;
    }

}
