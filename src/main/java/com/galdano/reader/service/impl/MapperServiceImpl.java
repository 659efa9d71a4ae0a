/*
 * Creates, deletes, updates and searches mapper documents in the mapperCollection collection. The
 * storage work goes to the shared CURD helper, which is given the MongoTemplate and the collection
 * name. Creation stamps both timestamps, maps the helper's untyped result back into
 * MapperCollection, and turns any failure into either a DuplicateKeyException or a
 * RuntimeException.
 */
package com.galdano.reader.service.impl;

import com.galdano.entity.deviceManger.MapperCollection;
import com.galdano.entity.dto.CustomPageRequest;
import com.galdano.entity.exception.DuplicateKeyException;
import com.galdano.entity.helper.CURD;
import com.galdano.reader.exception.MongoDBErrorHandler;
import com.galdano.reader.service.IMapperService;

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
public class MapperServiceImpl implements IMapperService {

    private final ModelMapper modelMapper;
    private final MongoTemplate mongoTemplate;

    private final MongoDBErrorHandler errorHandler;

    private static final Logger logger = LoggerFactory.getLogger(MapperServiceImpl.class);

    @Override
    public MapperCollection createMapper(MapperCollection mapperCollection) {
        try {
            // A single clock reading feeds both fields, so a new record starts with createdAt
            // equal to updatedAt to the millisecond.
            long currentTimestamp = Instant.now().toEpochMilli();
            mapperCollection.setCreatedAt(currentTimestamp);
            mapperCollection.setUpdatedAt(currentTimestamp);

            Object result = CURD.saveToDb(mapperCollection, "mapperCollection", mongoTemplate);
            // The helper returns a plain Object, so ModelMapper copies it into a new
            // MapperCollection that the caller receives.
            MapperCollection savedCollection =
                    modelMapper.map(result, MapperCollection.class);
            logger.info("Successfully created Mapper  with ID: {} " + mapperCollection.get_id());
            return savedCollection;
        } catch (Exception e) {
            // A failure in either saving or mapping lands here, and its message is handed to the
            // error handler; if the handler raises DuplicateKeyException, it is rethrown with "
            // already  exists " appended, and otherwise the original message is wrapped in a
            // RuntimeException.
            String errorMessage = e.getMessage();
            try {
                errorHandler.handleDuplicateKeyError(errorMessage);
            } catch (DuplicateKeyException dke) {
                throw new DuplicateKeyException(dke.getMessage() +" already  exists ");
            }
            throw new RuntimeException("Error adding data : " + e.getMessage());
        }
    }

    @Override
    public void deleteMapper(String id) throws Exception {
        CURD.deleteToDb(id, mongoTemplate, "mapperCollection", MapperCollection.class);


    }

    @Override
    public MapperCollection updateMapper(String id, MapperCollection mapperCollection) {

        // The helper's result is returned as is, and no timestamp is set here, unlike
        // createMapper.
        return CURD.updateToDb(id, mapperCollection, mongoTemplate, "mapperCollection", MapperCollection.class);
    }

    @Override
    public Page<MapperCollection> getAllMapper(CustomPageRequest request) {
        logger.info("Fetching all MapperCollection with search request: {}", request);
        // The helper's page is returned unchanged; its total element count is what gets logged.
        Page<MapperCollection> mappers = CURD.searchData(MapperCollection.class, request, mongoTemplate, "mapperCollection");
        logger.info("Successfully fetched {} MapperCollection ", mappers.getTotalElements());
        return mappers;
    }
}
