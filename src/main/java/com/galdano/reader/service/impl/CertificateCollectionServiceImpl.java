/*
 * Adds, deletes, pages through and updates CertificateCollection documents in the
 * "certificateCollection" collection by delegating to the CURD helper with the shared
 * MongoTemplate. Saved and updated results come back untyped and are copied into
 * CertificateCollection with ModelMapper. Only adding sets timestamps and translates failures
 * through MongoDBErrorHandler into DuplicateKeyException or RuntimeException.
 */
package com.galdano.reader.service.impl;

import com.galdano.entity.deviceManger.CertificateCollection;
import com.galdano.entity.dto.CustomPageRequest;
import com.galdano.entity.exception.DuplicateKeyException;
import com.galdano.entity.helper.CURD;
import com.galdano.reader.exception.MongoDBErrorHandler;
import com.galdano.reader.service.ICertificateCollectionService;

import lombok.RequiredArgsConstructor;
import org.modelmapper.ModelMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Service;

@Service

@RequiredArgsConstructor
public class CertificateCollectionServiceImpl implements ICertificateCollectionService {

    private static final Logger log = LoggerFactory.getLogger(CertificateCollection.class);
    private final MongoTemplate mongoTemplate;
    private final ModelMapper modelMapper;
    private final MongoDBErrorHandler errorHandler;

    @Override
    public CertificateCollection addCertificateCollection(CertificateCollection certificateCollection) {
        try {
            log.info("Adding new certificateCollection: {}", certificateCollection);
            // updatedAt is read before createdAt, each from its own clock call, so createdAt can
            // end up one tick later, e.g. updatedAt 1000 and createdAt 1001.
            certificateCollection.setUpdatedAt(System.currentTimeMillis());
            certificateCollection.setCreatedAt(System.currentTimeMillis());

            // certificate added into database and return the saved object
            Object result = CURD.saveToDb(certificateCollection, "certificateCollection", mongoTemplate);
            // ModelMapper copies the untyped save result into a new CertificateCollection, which
            // is what gets logged and returned.
            CertificateCollection savedCertificate = modelMapper.map(result, CertificateCollection.class);

            log.info("certificateCollection added successfully with ID: {}", savedCertificate.get_id());
            return savedCertificate;
        } catch (Exception e) {
            String errorMessage = e.getMessage();
            try {
                // Failures from saving or mapping reach the handler by their message. A
                // DuplicateKeyException it throws is rethrown with " already  exists " added.
                errorHandler.handleDuplicateKeyError(errorMessage);
            } catch (DuplicateKeyException dke) {
                throw new DuplicateKeyException(dke.getMessage() + " already  exists ");
            }
            // Reached only when the handler returns normally, and it keeps the original message
            // after the prefix.
            throw new RuntimeException("Error adding customer: " + e.getMessage());
        }
    }

    @Override
    public void deleteCertificateCollection(String id) {
        log.info("Deleting certificateCollection with ID: {}", id);

        // No existence check happens here; what a missing id does is left to CURD.deleteToDb.
        CURD.deleteToDb(id, mongoTemplate, "certificateCollection", CertificateCollection.class);
        log.info("certificateCollection deleted successfully");
    }

    @Override
    public Page<CertificateCollection> searchCertificateCollections(CustomPageRequest pageRequest) {
        log.info("Fetching all certificateCollection with search request: {}", pageRequest);

        return CURD.searchData(CertificateCollection.class, pageRequest, mongoTemplate, "certificateCollection");
    }

    @Override
    public CertificateCollection updateCertificateCollection(String id, CertificateCollection certificateCollection) {
        // The id logged comes from the body, while the update is keyed by the id parameter.
        log.info("Updating certificateCollection with ID: {}", certificateCollection.get_id());

        // update data into database and return the updated object
        Object updateCollection = CURD.updateToDb(id, certificateCollection, mongoTemplate, "certificateCollection",
                CertificateCollection.class);
        // The update result is treated as Object and rebuilt into a CertificateCollection before
        // being returned.
        CertificateCollection updateCertificate = modelMapper.map(updateCollection, CertificateCollection.class);

        log.info("certificateCollection updated successfully", updateCertificate);
        return updateCertificate;
    }

}
