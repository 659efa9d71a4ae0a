/*
 * Service contract for tag records. Update takes only the entity, with no separate id, paging uses
 * the reader-side CustomPageRequest, and there is no lookup by id.
 */
package com.galdano.reader.service;

import com.galdano.entity.RifidTagCollection;
import com.galdano.reader.dto.CustomPageRequest;

import org.springframework.data.domain.Page;

public interface IRifidTagService {


    RifidTagCollection addRifidTag(RifidTagCollection rifidTagCollection);
    RifidTagCollection updateRifidTag(RifidTagCollection rifidTagCollection);
    void deleteRifidTag(String id);
    Page<RifidTagCollection> getAllRifidTags(CustomPageRequest pageRequest);

}
