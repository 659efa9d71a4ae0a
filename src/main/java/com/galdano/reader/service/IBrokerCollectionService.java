/*
 * Service contract for broker records: add, delete by id, paged search, and update that takes the
 * target id separately from the new values. Delete declares no checked exception.
 */
package com.galdano.reader.service;

import com.galdano.entity.deviceManger.BrokerCollection;
import com.galdano.entity.dto.CustomPageRequest;

import org.springframework.data.domain.Page;

public interface IBrokerCollectionService {
    BrokerCollection addBrokerCollection(BrokerCollection brokerCollection);

    void deleteBrokerCollection(String id);

    /**
     * Takes com.galdano.entity.dto.CustomPageRequest, not the reader.dto type that the
     * reader-side services use.
     */
    Page<BrokerCollection> searchBrokerCollections(CustomPageRequest pageRequest);

    BrokerCollection updateBrokerCollection(String id, BrokerCollection brokerCollection);
}
