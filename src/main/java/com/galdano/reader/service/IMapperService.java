/*
 * Service contract for mapper records: create, update keyed by a separate id, delete that declares
 * a checked Exception, and paged listing.
 */
package com.galdano.reader.service;

import com.galdano.entity.deviceManger.MapperCollection;
import com.galdano.entity.dto.CustomPageRequest;

import org.springframework.data.domain.Page;

public interface IMapperService {

    MapperCollection createMapper(MapperCollection mapper);

    void deleteMapper(String id) throws Exception;

    MapperCollection updateMapper(String id, MapperCollection mapper);

    Page<MapperCollection> getAllMapper(final CustomPageRequest pageRequest);
}
