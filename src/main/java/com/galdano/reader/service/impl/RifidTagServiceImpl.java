/*
 * Manages RFID tag documents in the rfidTag collection through MongoTemplate, keeping createdAt
 * and updatedAt as strings of epoch milliseconds. Updates merge the input's non-null declared
 * fields into the stored document and then re-read it. Deletion loads the document by _id and
 * throws ResourceNotFoundException when it is missing. Listing builds criteria from the search
 * map, matching key id as an ObjectId on _id, and returns one page plus the total match count.
 */
package com.galdano.reader.service.impl;

import com.galdano.entity.RifidTagCollection;
import com.galdano.reader.dto.CustomPageRequest;
import com.galdano.reader.exception.ResourceNotFoundException;
import com.galdano.reader.service.IRifidTagService;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import org.bson.types.ObjectId;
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
public class RifidTagServiceImpl implements IRifidTagService {

    private static final Logger log = LoggerFactory.getLogger(RifidTagServiceImpl.class);
    private final MongoTemplate mongoTemplate;

    @Override
    public RifidTagCollection addRifidTag(RifidTagCollection rifidTag) {
        // Each timestamp comes from its own clock reading and is stored as a string, so the two
        // values can differ by a millisecond.
        rifidTag.setCreatedAt(String.valueOf(System.currentTimeMillis()));
        rifidTag.setUpdatedAt(String.valueOf(System.currentTimeMillis()));
        return mongoTemplate.save(rifidTag, "rfidTag");
    }

    @Override
    public RifidTagCollection updateRifidTag(RifidTagCollection rifidTag) {
        Query query = new Query(Criteria.where("_id").is(rifidTag.get_id()));
        RifidTagCollection existingRifidTag = mongoTemplate.findOne(query, RifidTagCollection.class);
        if (existingRifidTag == null) {
            throw new ResourceNotFoundException("RifidTag not found with id " + rifidTag.get_id());
        }
        Update update = new Update();

        // Populate update object dynamically
        for (Field field : RifidTagCollection.class.getDeclaredFields()) {
            field.setAccessible(true);
            try {
                Object value = field.get(rifidTag);
                if (value != null && !field.getName().equals("ID")) {
                    update.set(field.getName(), value);
                }
            } catch (IllegalAccessException e) {
                System.err.println("Error accessing field: " + field.getName());
            }
        }
        // This is written after the loop, so it replaces any updatedAt copied from the input, in
        // the same string form used at creation.
        update.set("updatedAt", String.valueOf(System.currentTimeMillis()));
        mongoTemplate.updateFirst(query, update, RifidTagCollection.class);
        return mongoTemplate.findOne(query, RifidTagCollection.class);
    }

    @Override
    public void deleteRifidTag(String id) {
        Query query = new Query(Criteria.where("_id").is(id));
        RifidTagCollection rifidTag = mongoTemplate.findOne(query, RifidTagCollection.class);
        if (rifidTag == null) {
            throw new ResourceNotFoundException("RifidTag not found with id " + id);
        }
        mongoTemplate.remove(rifidTag, "rfidTag");
    }

    @Override
    public Page<RifidTagCollection> getAllRifidTags(CustomPageRequest pageRequest) {
        log.info("Fetching all Rfid Tags with search request: {}", pageRequest);
        Query query = new Query();
        // Add search criteria if provided
        pageRequest.getSearch().forEach((key, value) -> {
            requireFieldCriterion(key, value);
            if (value instanceof List<?> values && !values.isEmpty()) {
                query.addCriteria("id".equals(key)
                        ? Criteria.where("_id").in(values.stream().map(v -> new ObjectId(v.toString())).toList())
                        : Criteria.where(key).in(values));
            } else if (value != null) {
                query.addCriteria("id".equals(key)
                        ? Criteria.where("_id").is(new ObjectId(value.toString()))
                        : Criteria.where(key).is(value));
            }
        });
        // Create pageable object for the query
        Pageable pageable = PageRequest.of(pageRequest.getPage() - 1, pageRequest.getLimit());
        List<RifidTagCollection> rifidTags = mongoTemplate.find(query.with(pageable), RifidTagCollection.class);
        // Throw exception if no Rfid Tags found
        if (rifidTags.isEmpty()) {
            log.warn("No Rfid Tags found for the given criteria");
            throw new ResourceNotFoundException("No sites found for the given criteria");
        }
        // Get total count for pagination
        long count = mongoTemplate.count(Query.of(query).limit(-1).skip(-1), RifidTagCollection.class);
        log.info("Successfully fetched {} Rfid Tags", count);
        return new PageImpl<>(rifidTags, pageable, count);
    }

    /**
     * Throws IllegalArgumentException for a null key, a key starting with $, a map value or a list
     * containing a map, so no operator expression reaches the query.
     */
    private static void requireFieldCriterion(String key, Object value) {
        if (key == null || key.startsWith("$") || value instanceof Map<?, ?>
                || (value instanceof List<?> values && values.stream().anyMatch(Map.class::isInstance))) {
            throw new IllegalArgumentException("Unsupported search criterion: " + key);
        }
    }

}
