/*
 * Service contract for request records: add, delete by id, paged search through the entity-side
 * CustomPageRequest, and update that receives the id apart from the new values.
 */
package com.galdano.reader.service;

import com.galdano.entity.deviceManger.RequestsCollection;
import com.galdano.entity.dto.CustomPageRequest;

import org.springframework.data.domain.Page;

public interface IRequestsCollectionService {

    RequestsCollection addRequestsCollections(RequestsCollection requestsCollection);

    void deleteRequestsCollections(String id);

    Page<RequestsCollection> searchRequestsCollections(CustomPageRequest pageRequest);

    RequestsCollection updateRequestsCollections(String id, RequestsCollection requestsCollection);
}
