/*
 * Service contract for data collection records. Delete declares a checked Exception that callers
 * must handle or rethrow, and listing is paged through the entity-side CustomPageRequest.
 */
package com.galdano.reader.service;

import com.galdano.entity.deviceManger.DataCollection;
import com.galdano.entity.dto.CustomPageRequest;

import org.springframework.data.domain.Page;

public interface IDataCollectionService {

    DataCollection createDataCollection(DataCollection dataCollection);

    void deleteDataCollection(String id) throws Exception;

    DataCollection updateDataCollection(String id, DataCollection dataCollection);

    Page<DataCollection> getAllDataCollections(final CustomPageRequest pageRequest);
}
