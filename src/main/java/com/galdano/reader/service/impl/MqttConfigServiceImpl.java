/*
 * Manages MQTT configuration documents in MongoDB directly through MongoTemplate. Adding stamps
 * both timestamps and saves, while updating merges the non-null fields of the given object into
 * the stored document. Deleting or fetching by id first loads the document and throws
 * ResourceNotFoundException when it is absent. Listing builds criteria from the request's search
 * map, each checked by requireFieldCriterion, and returns one page together with a count of all
 * matches.
 */
package com.galdano.reader.service.impl;

import com.galdano.entity.MqttConfigCollection;
import com.galdano.reader.dto.CustomPageRequest;
import com.galdano.reader.exception.ResourceNotFoundException;
import com.galdano.reader.service.IMqttConfigService;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class MqttConfigServiceImpl implements IMqttConfigService {

    private static final Logger log = LoggerFactory.getLogger(MqttConfigServiceImpl.class);
    private final MongoTemplate mongoTemplate;

    @Override
    public MqttConfigCollection addMqttConfig(MqttConfigCollection mqttConfig) {
        long currentTime = System.currentTimeMillis(); // Current epoch time

        // Set createdAt and updatedAt timestamps for new MQTT config
        mqttConfig.setCreatedAt(currentTime);
        mqttConfig.setUpdatedAt(currentTime);

        // save writes to the named collection, inserting or replacing by id, and the returned
        // object carries the id used in the log.
        MqttConfigCollection savedConfig = mongoTemplate.save(mqttConfig, "mqtt_config_collections");
        log.info("Added new MQTT config with ID: {}", savedConfig.get_id());
        return savedConfig;
    }

    @Override
    public MqttConfigCollection updateMqttConfig(MqttConfigCollection mqttConfig) {
        log.debug("Attempting to update MQTT config with ID: {}", mqttConfig.get_id());
        Query query = new Query(Criteria.where("_id").is(mqttConfig.get_id()));

        // Fetch the existing MQTT config
        MqttConfigCollection existingConfig = mongoTemplate.findOne(query, MqttConfigCollection.class);
        // This lookup only serves to fail early on an unknown id, since the write below is a
        // partial $set rather than a replace.
        if (existingConfig == null) {
            log.warn("MQTT Config not found with id: {}", mqttConfig.get_id());
            throw new ResourceNotFoundException("MQTT Config not found with id " + mqttConfig.get_id());
        }

        Update update = new Update();

        // Populate update object dynamically using reflection
        for (Field field : MqttConfigCollection.class.getDeclaredFields()) {
            field.setAccessible(true);

            try {
                Object value = field.get(mqttConfig);

                // Skip null values and exclude specific fields
                if (value != null && !field.getName().equals("id") && !field.getName().equals("createdAt")) {
                    update.set(field.getName(), value);
                }
            } catch (IllegalAccessException e) {
                // A field that cannot be read is logged and left out of the update, and the loop
                // carries on with the rest.
                log.error("Error accessing field: {} during MQTT config update", field.getName(), e);
            }
        }

        // Update `updatedAt` field to current time
        long currentTime = System.currentTimeMillis();
        // This is set after the loop, so it replaces any updatedAt copied from the input.
        update.set("updatedAt", currentTime);

        // Execute the update query
        mongoTemplate.updateFirst(query, update, MqttConfigCollection.class);

        // Fetch and return the updated MQTT config
        MqttConfigCollection updatedConfig = mongoTemplate.findOne(query, MqttConfigCollection.class);
        log.info("Updated MQTT config with ID: {}", updatedConfig.get_id());
        return updatedConfig;
    }


    @Override
    public void deleteMqttConfig(String id) {
        log.debug("Attempting to delete MQTT config with ID: {}", id);
        Query query = new Query(Criteria.where("_id").is(id));
        // Loading first turns a missing id into ResourceNotFoundException instead of a remove that
        // matches nothing.
        MqttConfigCollection mqttConfigCollection = mongoTemplate.findOne(query, MqttConfigCollection.class);
        if (mqttConfigCollection == null) {
            log.warn("MQTT Config not found for deletion with id: {}", id);
            throw new ResourceNotFoundException("MQTT Config not found with id " + id);
        }
        mongoTemplate.remove(mqttConfigCollection, "mqtt_config_collections");
        log.info("Deleted MQTT config with ID: {}", id);
    }

    @Override
    public Page<MqttConfigCollection> getAllMqttConfigs(CustomPageRequest pageRequest) {
        log.info("Fetching all Weighing Scales with search request: {}", pageRequest);
        Query query = new Query();
        // Add search criteria if provided
        pageRequest.getSearch().forEach((key, value) -> {
            requireFieldCriterion(key, value);
            if (value instanceof List<?> values && !values.isEmpty()) {
                query.addCriteria("ID".equals(key)
                        ? Criteria.where("_id").in(values.stream().map(Object::toString).toList())
                        : Criteria.where(key).in(values));
            } else if (value != null) {
                query.addCriteria("ID".equals(key)
                        ? Criteria.where("_id").is(value.toString())
                        : Criteria.where(key).is(value));
            }
        });
        // Create pageable object for the query
        Pageable pageable = PageRequest.of(pageRequest.getPage() - 1, pageRequest.getLimit());
        List<MqttConfigCollection> mqttConfigs = mongoTemplate.find(query.with(pageable), MqttConfigCollection.class);
        // Throw exception if no MQTT configs found
        if (mqttConfigs.isEmpty()) {
            log.warn("No Weighing Scales found for the given criteria");
            throw new ResourceNotFoundException("No Weighing Scales found for the given criteria");
        }

        // Get total count for pagination
        long count = mongoTemplate.count(Query.of(query).limit(-1).skip(-1), MqttConfigCollection.class);

        log.info("Successfully fetched {} Weighing Scales", count);
        return new PageImpl<>(mqttConfigs, pageable, count);
    }

    /**
     * Rejects a null key, a key starting with $, a map value and a list holding a map, so an entry
     * can only name a field and give plain values. For example, status -> {"$ne": 1} throws
     * IllegalArgumentException.
     */
    private static void requireFieldCriterion(String key, Object value) {
        if (key == null || key.startsWith("$") || value instanceof Map<?, ?>
                || (value instanceof List<?> values && values.stream().anyMatch(Map.class::isInstance))) {
            throw new IllegalArgumentException("Unsupported search criterion: " + key);
        }
    }

    @Override
    public MqttConfigCollection getMqttConfigById(String id) {
        log.debug("Fetching MQTT config with ID: {}", id);
        Query query = new Query(Criteria.where("_id").is(id));
        MqttConfigCollection mqttConfigCollection = mongoTemplate.findOne(query, MqttConfigCollection.class);
        if (mqttConfigCollection == null) {
            log.warn("MQTT Config not found with id: {}", id);
            throw new ResourceNotFoundException("MQTT Config not found with id " + id);
        }
        log.info("Retrieved MQTT config with ID: {}", id);
        return mqttConfigCollection;
    }
}
