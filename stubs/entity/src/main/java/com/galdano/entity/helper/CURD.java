// Stand-in for the com.galdano.entity library, which is not available here.
package com.galdano.entity.helper;

import com.galdano.entity.dto.CustomPageRequest;
import com.galdano.entity.exception.ResourceNotFoundException;

import java.util.List;

import org.bson.Document;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

/**
 * Create, update, delete and paged search of records kept in a named MongoDB collection.
 */
public final class CURD {

    private CURD() {
    }

    /**
     * Inserts the record, so a second record with the same _id fails with a duplicate key error.
     */
    public static Object saveToDb(Object data, String collectionName, MongoTemplate mongoTemplate) {
        return mongoTemplate.insert(data, collectionName);
    }

    /**
     * Sets the non-null fields of data, all but _id, on the record with that id and returns it as stored.
     */
    public static <T> T updateToDb(String id, T data, MongoTemplate mongoTemplate, String collectionName,
            Class<T> type) {
        Document fields = new Document();
        mongoTemplate.getConverter().write(data, fields);
        fields.remove("_id");
        fields.remove("_class");
        Query query = new Query(Criteria.where("_id").is(id));
        if (!fields.isEmpty()) {
            Update update = new Update();
            fields.forEach(update::set);
            mongoTemplate.updateFirst(query, update, type, collectionName);
        }
        T stored = mongoTemplate.findOne(query, type, collectionName);
        if (stored == null) {
            throw new IllegalArgumentException("No record found in " + collectionName + " with id " + id);
        }
        return stored;
    }

    public static void deleteToDb(String id, MongoTemplate mongoTemplate, String collectionName, Class<?> type) {
        Query query = new Query(Criteria.where("_id").is(id));
        if (mongoTemplate.remove(query, type, collectionName).getDeletedCount() == 0) {
            throw new ResourceNotFoundException("No record found in " + collectionName + " with id " + id);
        }
    }

    /**
     * Each search entry must equal the field, or for a list be one of its items. Pages are 1-based.
     */
    public static <T> Page<T> searchData(Class<T> type, CustomPageRequest pageRequest, MongoTemplate mongoTemplate,
            String collectionName) {
        Query query = new Query();
        pageRequest.getSearch().forEach((key, value) -> query.addCriteria(value instanceof List<?> values
                ? Criteria.where(key).in(values)
                : Criteria.where(key).is(value)));
        long total = mongoTemplate.count(query, type, collectionName);
        Pageable pageable = PageRequest.of(pageRequest.getPage() - 1, pageRequest.getLimit());
        List<T> content = mongoTemplate.find(query.with(pageable), type, collectionName);
        return new PageImpl<>(content, pageable, total);
    }
}
