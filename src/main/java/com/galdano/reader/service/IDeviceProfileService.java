/*
 * Service contract for device profiles. Create and update return the stored entity, update takes a
 * separate id, delete declares a checked Exception, and listing is paged through the entity-side
 * CustomPageRequest.
 */
package com.galdano.reader.service;

import com.galdano.entity.deviceManger.DeviceProfileCollection;
import com.galdano.entity.dto.CustomPageRequest;

import org.springframework.data.domain.Page;

public interface IDeviceProfileService {

    DeviceProfileCollection createDeviceProfile(DeviceProfileCollection deviceProfileCollection);

    void deleteDeviceProfile(String id) throws Exception;

    DeviceProfileCollection updateDeviceProfile(String id, DeviceProfileCollection deviceProfileCollection);

    Page<DeviceProfileCollection> getAllDeviceProfiles(final CustomPageRequest pageRequest);
}
