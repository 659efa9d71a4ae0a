/*
 * Serves add, update, delete and search of device profiles as POST endpoints under /api,
 * delegating to IDeviceProfileService. Results and error messages go back in a ResponseDto, except
 * that a non-empty search result is returned as the raw Page. Each handler maps its own set of
 * exceptions to a status, so the status for one failure can differ between endpoints. The injected
 * service is the only shared state.
 */
package com.galdano.reader.controller;

import com.galdano.entity.deviceManger.DeviceProfileCollection;
import com.galdano.entity.dto.CommonDeleteDto;
import com.galdano.entity.dto.CustomPageRequest;
import com.galdano.entity.dto.ResponseDto;
import com.galdano.entity.exception.DuplicateKeyException;
import com.galdano.reader.service.IDeviceProfileService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api")
public class DeviceProfileController {
    private static final Logger log = LoggerFactory.getLogger(DeviceProfileController.class);

    /**
     * Constructor-injected. Every handler reads from or writes through it.
     */
    private final IDeviceProfileService deviceProfileService;

    /**
     * A successful add replies 200, not 201. Only the project's DuplicateKeyException (from
     * com.galdano.entity.exception, not Spring's class of the same name) is caught and becomes 409
     * Conflict. Any other exception leaves this method and is handled outside this controller.
     */
    @PostMapping("/addDeviceProfile")
    public ResponseEntity<ResponseDto> createDeviceProfile(@RequestBody DeviceProfileCollection deviceProfile) {
        try {
            // Call the service method to create the device profile
            DeviceProfileCollection createdProfile = deviceProfileService.createDeviceProfile(deviceProfile);

            // Build the success response
            ResponseDto response = new ResponseDto(
                    HttpStatus.OK.value(),
                    "Device profile added successfully",
                    createdProfile
            );
            return ResponseEntity.ok(response);

        } catch (DuplicateKeyException e) {
            // Handle duplicate key exceptions
            ResponseDto response = new ResponseDto(
                    HttpStatus.CONFLICT.value(),
                    e.getMessage()
            );
            return new ResponseEntity<>(response, HttpStatus.CONFLICT);
        }
    }

    /**
     * The id is read from the body's _id field and passed along with the whole body. The service's
     * IllegalArgumentException is reported as 404, and any other exception as 500.
     */
    @PostMapping("/updateDeviceProfile")
    public ResponseEntity<ResponseDto> updateDeviceProfile(
            @RequestBody DeviceProfileCollection deviceProfile) {
        try {
            // Use the provided ID in the request body
            DeviceProfileCollection updatedProfile = deviceProfileService.updateDeviceProfile(deviceProfile.get_id(), deviceProfile);
            ResponseDto response = new ResponseDto(
                    HttpStatus.OK.value(),
                    "Device profile updated successfully",
                    updatedProfile);
            return ResponseEntity.ok(response);
        } catch (IllegalArgumentException ex) {
            ResponseDto response = new ResponseDto(
                    HttpStatus.NOT_FOUND.value(),
                    ex.getMessage(),
                    null
            );
            return ResponseEntity.status(HttpStatus.NOT_FOUND).body(response);
        } catch (Exception e) {
            ResponseDto response = new ResponseDto(
                    HttpStatus.INTERNAL_SERVER_ERROR.value(),
                    e.getMessage(),
                    null
            );
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(response);
        }
    }

    /**
     * Every exception, whatever its cause, becomes 500 with its message; there is no separate
     * not-found status for this endpoint.
     */
    @PostMapping("/deleteDeviceProfile")
    public ResponseEntity<ResponseDto> deleteDeviceProfile(@RequestBody CommonDeleteDto deleteDto) {
        try {
            deviceProfileService.deleteDeviceProfile(deleteDto.get_id());
            ResponseDto response = new ResponseDto(
                    HttpStatus.OK.value(),
                    "Device profile deleted successfully");
            return ResponseEntity.ok(response);
        } catch (Exception e) {
            ResponseDto response = new ResponseDto(
                    HttpStatus.INTERNAL_SERVER_ERROR.value(),
                    e.getMessage());
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(response);
        }
    }

    /**
     * Empty results are reported as 404 with a ResponseDto. Otherwise the Page itself is the body,
     * so clients must handle two response shapes.
     */
    @PostMapping("/searchDeviceProfile")
public ResponseEntity<?> searchDeviceProfiles(@RequestBody CustomPageRequest pageRequest) {
    Page<DeviceProfileCollection> deviceProfiles = deviceProfileService.getAllDeviceProfiles(pageRequest);
    
    // Page.isEmpty checks only the current page's content. For example, asking for page 5 when
    // matches fill just 2 pages gives empty content and so a 404, even though other pages hold
    // records.
    if (deviceProfiles.isEmpty()) {
        ResponseDto response = new ResponseDto(
            HttpStatus.NOT_FOUND.value(),
            "No device profiles found for the given criteria"
        );
        return new ResponseEntity<>(response, HttpStatus.NOT_FOUND);
    }
    
    return new ResponseEntity<>(deviceProfiles, HttpStatus.OK);
}

    /**
     * Spring injects the profile service through this single constructor.
     */
    public DeviceProfileController(final IDeviceProfileService deviceProfileService) {
        this.deviceProfileService = deviceProfileService;
    }
}
