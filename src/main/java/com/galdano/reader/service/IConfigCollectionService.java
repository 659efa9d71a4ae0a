/*
 * Service contract for config records: add, delete by id, paged search through the entity-side
 * CustomPageRequest, and update keyed by a separate id.
 */
package com.galdano.reader.service;

import com.galdano.entity.deviceManger.ConfigCollection;
import com.galdano.entity.dto.CustomPageRequest;

import org.springframework.data.domain.Page;

public interface IConfigCollectionService {

    ConfigCollection addConfigCollection(ConfigCollection configCollection);

    void deleteConfigCollection(String id);

    Page<ConfigCollection> searchConfigCollections(CustomPageRequest pageRequest);

    ConfigCollection updateConfigCollection(String id, ConfigCollection configCollection);
}
