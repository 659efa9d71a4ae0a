/*
 * Service contract for API service records. It covers create, update by id, delete and paged
 * listing through the entity-side CustomPageRequest; delete declares a checked Exception.
 */
package com.galdano.reader.service;

import com.galdano.entity.deviceManger.ApiServiceCollection;
import com.galdano.entity.dto.CustomPageRequest;

import org.springframework.data.domain.Page;

public interface IApiService {

    ApiServiceCollection createApiService(ApiServiceCollection apiService);

    void deleteApiService(String id) throws Exception;

    ApiServiceCollection updateApiService(String id, ApiServiceCollection apiService);

    Page<ApiServiceCollection> getAllApiService(final CustomPageRequest pageRequest);
}
