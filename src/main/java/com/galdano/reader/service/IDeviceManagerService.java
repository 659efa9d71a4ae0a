/*
 * Service contract for device manager records: add, delete by id without a checked exception,
 * paged search through the entity-side CustomPageRequest, and update keyed by a separate id
 * argument.
 */
package com.galdano.reader.service;

import com.galdano.entity.deviceManger.DeviceManagerCollection;
import com.galdano.entity.dto.CustomPageRequest;

import org.springframework.data.domain.Page;

public interface IDeviceManagerService {

    DeviceManagerCollection addDeviceManager( DeviceManagerCollection deviceManager);

    void deleteDeviceManager(String id);

    Page<DeviceManagerCollection> searchDeviceManager(CustomPageRequest pageRequest);

    DeviceManagerCollection updateDeviceManager(String id, DeviceManagerCollection deviceManagerCollection);
}
