/*
 * Stores, updates, deletes and pages through weighing scale documents in MongoDB via a shared
 * MongoTemplate. Writes stamp epoch-millisecond timestamps. Update and delete first look the
 * document up by _id and throw ResourceNotFoundException when it is absent. Search turns each
 * search-map entry into an equality or $in criterion after requirePlainCriterion screens it, then
 * returns one page plus the total match count.
 */
package com.galdano.reader.service.impl;

import com.galdano.entity.WeighingScaleCollection;
import com.galdano.reader.dto.CustomPageRequest;
import com.galdano.reader.exception.ResourceNotFoundException;
import com.galdano.reader.service.IWeighingScaleService;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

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
public class WeighingScaleServiceImpl implements IWeighingScaleService {

    private static final Logger log = LoggerFactory.getLogger(WeighingScaleServiceImpl.class);
    private final MongoTemplate mongoTemplate;

    @Override
    public WeighingScaleCollection addWeighingScale(WeighingScaleCollection weighingScale) {
        // Two separate clock reads, so createdAt and updatedAt can differ by a millisecond.
        weighingScale.setCreatedAt(System.currentTimeMillis());
        weighingScale.setUpdatedAt(System.currentTimeMillis());
        return mongoTemplate.save(weighingScale, "weighingScale");
    }

    @Override
    public WeighingScaleCollection updateWeighingScale(WeighingScaleCollection weighingScale) {
        Query query = new Query(Criteria.where("_id").is(weighingScale.getID()));
        WeighingScaleCollection existingWeighingScale = mongoTemplate.findOne(query, WeighingScaleCollection.class);

        if (existingWeighingScale == null) {
            throw new ResourceNotFoundException("WeighingScale not found with id " + weighingScale.getID());
        }

        Update update = new Update();

        // Only fields declared on WeighingScaleCollection itself are visited. Null values are
        // skipped, so this partial update cannot clear a stored field.
        for (Field field : WeighingScaleCollection.class.getDeclaredFields()) {
            field.setAccessible(true);
            try {
                Object value = field.get(weighingScale);
                // ID is left out so the document's _id is never rewritten.
                if (value != null && !field.getName().equals("ID")) {
                    update.set(field.getName(), value);
                }
            } catch (IllegalAccessException e) {
                System.err.println("Error accessing field: " + field.getName());
            }
        }
        // Set after the loop, so it overrides any updatedAt carried in the input.
        update.set("updatedAt", System.currentTimeMillis());
        mongoTemplate.updateFirst(query, update, WeighingScaleCollection.class);
        // Reads the document again so the caller gets the stored state after the update.
        return mongoTemplate.findOne(query, WeighingScaleCollection.class);
    }

    @Override
    public void deleteWeighingScale(String id) {
        Query query = new Query(Criteria.where("_id").is(id));
        WeighingScaleCollection weighingScale = mongoTemplate.findOne(query, WeighingScaleCollection.class);

        if (weighingScale == null) {
            throw new ResourceNotFoundException("WeighingScale not found with id " + id);
        }

        mongoTemplate.remove(weighingScale, "weighingScale");
    }

    @Override
    public Page<WeighingScaleCollection> getAllWeighingScales(CustomPageRequest pageRequest) {
        log.info("Fetching all Weighing scale with search request: {}", pageRequest);
        Query query = new Query();
        // A non-empty list becomes $in and any other non-null value becomes equality. Null values
        // and empty lists add no criterion. The key "id" is mapped to _id with ObjectId
        // conversion, which throws on a string that is not a valid ObjectId.
        pageRequest.getSearch().forEach((key, value) -> {
            requirePlainCriterion(key, value);
            if ((value instanceof List<?> values && !values.isEmpty())) {
                query.addCriteria("id".equals(key)
                        ? Criteria.where("_id").in(values.stream().map(v -> new ObjectId(v.toString())).toList())
                        : Criteria.where(key).in(values));
            } else if (value != null) {
                query.addCriteria("id".equals(key)
                        ? Criteria.where("_id").is(new ObjectId(value.toString()))
                        : Criteria.where(key).is(value));
            }
        });

        // Page numbers are 1-based, so page 1 gives offset 0. Page 0 or a limit below 1 makes
        // PageRequest.of throw.
        Pageable pageable = PageRequest.of(pageRequest.getPage() - 1, pageRequest.getLimit());
        List<WeighingScaleCollection> weighingScales = mongoTemplate.find(query.with(pageable), WeighingScaleCollection.class);

        // A page past the last match also lands here and throws instead of returning an empty
        // page.
        if (weighingScales.isEmpty()) {
            log.warn("No Weighing scale found for the given criteria");
            throw new ResourceNotFoundException("No Weighing scale found for the given criteria");
        }
        // The copied query has its limit and skip set to -1 so the count is not restricted to the
        // current page; MongoTemplate applies limit and skip to a count only when they are
        // positive.
        long count = mongoTemplate.count(Query.of(query).limit(-1).skip(-1), WeighingScaleCollection.class);
        log.info("Successfully fetched {} Weighing scale", count);
        return new PageImpl<>(weighingScales, pageable, count);
    }

    /**
     * Rejects keys starting with "$", which Mongo reads as operators. It also rejects Map values,
     * bare or inside a list, since {"$ne": null} would match every document instead of testing
     * equality.
     */
    private static void requirePlainCriterion(String key, Object value) {
        if (key == null || key.isEmpty() || key.startsWith("$")) {
            throw new IllegalArgumentException("Invalid search field: " + key);
        }
        if (value instanceof Map<?, ?>
                || (value instanceof List<?> values && values.stream().anyMatch(v -> v instanceof Map<?, ?>))) {
            throw new IllegalArgumentException("Invalid search value for field: " + key);
        }
    }

    public WeighingScaleServiceImpl(final MongoTemplate mongoTemplate) {
        this.mongoTemplate = mongoTemplate;
    }
}
