/*
 * Stores and queries reader documents in the readerCollection collection through MongoTemplate.
 * Updates merge the input's non-null declared fields into the stored document with one $set and
 * then re-read it. Deletion and lookup by id first load the document and throw
 * ResourceNotFoundException when none matches. Listing turns the request's search map into field
 * criteria, mapping key id to an ObjectId match on _id, and returns one page with the total match
 * count.
 */
package com.galdano.reader.service.impl;

import com.galdano.entity.ReaderCollection;
import com.galdano.reader.dto.CustomPageRequest;
import com.galdano.reader.exception.ResourceNotFoundException;
import com.galdano.reader.service.IReaderService;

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
public class ReaderServiceImpl implements IReaderService {

    private static final Logger log = LoggerFactory.getLogger(ReaderServiceImpl.class);
    private final MongoTemplate mongoTemplate;

    @Override
    public ReaderCollection addReader(ReaderCollection reader) {
        // The reader is saved as given with no timestamps set, unlike the update path, which
        // stamps updatedAt.
        return mongoTemplate.save(reader, "readerCollection");
    }

    @Override
    public ReaderCollection updateReader(ReaderCollection reader) {
        Query query = new Query(Criteria.where("_id").is(reader.get_id()));
        ReaderCollection existingReader = mongoTemplate.findOne(query, ReaderCollection.class);
        if (existingReader == null) {
            throw new ResourceNotFoundException("Reader not found with id " + reader.get_id());
        }
        Update update = new Update();

        // Populate update object dynamically
        for (Field field : ReaderCollection.class.getDeclaredFields()) {
            field.setAccessible(true);
            try {
                Object value = field.get(reader);
                if (value != null && !field.getName().equals("ID")) {
                    update.set(field.getName(), value);
                }
            } catch (IllegalAccessException e) {
                log.error("Error accessing field: " + field.getName(), e);
            }
        }
        // This is placed after the loop, so it overrides any updatedAt taken from the input.
        update.set("updatedAt", System.currentTimeMillis());
        mongoTemplate.updateFirst(query, update, ReaderCollection.class);
        return mongoTemplate.findOne(query, ReaderCollection.class);
    }

    @Override
    public void deleteReader(String id) {
        // This matches the stored field ID against the given string, and the document found is
        // then removed as a whole.
        Query query = new Query(Criteria.where("ID").is(id));
        ReaderCollection readerCollection = mongoTemplate.findOne(query, ReaderCollection.class);
        if (readerCollection == null) {
            throw new ResourceNotFoundException("Reader not found with id " + id);
        }
        mongoTemplate.remove(readerCollection, "readerCollection");
    }

    @Override
    public Page<ReaderCollection> getAllReaders(CustomPageRequest pageRequest) {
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
        List<ReaderCollection> readers = mongoTemplate.find(query.with(pageable), ReaderCollection.class);
        // Throw exception if no readers found
        if (readers.isEmpty()) {
            log.warn("No Rfid Tags found for the given criteria");
            throw new ResourceNotFoundException("No Rfid Tags found for the given criteria");
        }
        // Get total count for pagination
        long count = mongoTemplate.count(Query.of(query).limit(-1).skip(-1), ReaderCollection.class);
        log.info("Successfully fetched {} Rfid Tags", count);
        return new PageImpl<>(readers, pageable, count);
    }

    /**
     * Allows only a named, non-operator field with plain values; a key starting with $, a map
     * value or a list containing a map throws IllegalArgumentException.
     */
    private static void requireFieldCriterion(String key, Object value) {
        if (key == null || key.startsWith("$") || value instanceof Map<?, ?>
                || (value instanceof List<?> values && values.stream().anyMatch(Map.class::isInstance))) {
            throw new IllegalArgumentException("Unsupported search criterion: " + key);
        }
    }

    @Override
    public ReaderCollection getReaderById(String id) {
        Query query = new Query(Criteria.where("ID").is(id));
        ReaderCollection readerCollection = mongoTemplate.findOne(query, ReaderCollection.class);
        if (readerCollection == null) {
            throw new ResourceNotFoundException("Reader not found with id " + id);
        }
        return readerCollection;
    }

}
