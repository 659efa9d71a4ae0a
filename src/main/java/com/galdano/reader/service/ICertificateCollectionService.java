/*
 * Service contract for certificate records in the same shape as the broker one: add, delete by id,
 * paged search through the entity-side CustomPageRequest, and update keyed by a separate id
 * argument.
 */
package com.galdano.reader.service;

import com.galdano.entity.deviceManger.CertificateCollection;
import com.galdano.entity.dto.CustomPageRequest;

import org.springframework.data.domain.Page;

public interface ICertificateCollectionService {

    CertificateCollection addCertificateCollection(CertificateCollection certificateCollection);

    void deleteCertificateCollection(String id);

    Page<CertificateCollection> searchCertificateCollections(CustomPageRequest pageRequest);

    CertificateCollection updateCertificateCollection(String id, CertificateCollection certificateCollection);
}
