/*
 * Serves create, update, delete and search of device manager records as POST endpoints under /api.
 * Each endpoint passes its body to IDeviceManagerService. Create, update and delete wrap the
 * outcome in a ResponseDto and turn caught exceptions into error statuses carrying the exception
 * message. Search returns the service's Page as it is. The only state is the injected service, so
 * the handlers can be called in any order.
 */
package com.galdano.reader.controller;

import com.galdano.entity.deviceManger.DeviceManagerCollection;
import com.galdano.entity.dto.CommonDeleteDto;
import com.galdano.entity.dto.CustomPageRequest;
import com.galdano.entity.dto.ResponseDto;
import com.galdano.entity.exception.ResourceNotFoundException;
import com.galdano.reader.service.IDeviceManagerService;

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
public class DeviceManagerController {
       /**
        * Used only by the create handler, which logs the saved entity through its string form.
        */
       private static final Logger log = LoggerFactory.getLogger(DeviceManagerController.class);
    /**
     * Set once by the constructor. All four handlers delegate to it and keep no state of their
     * own.
     */
    private final IDeviceManagerService deviceManagerService;

    /**
     * Replies 201 with the saved entity on success. An IllegalArgumentException gives 400 with
     * null data. Any other exception also gives 400, built with the two-argument ResponseDto
     * constructor, so no data value is passed.
     */
    @PostMapping("/addDevice")
    public ResponseEntity<ResponseDto> createDeviceManager(@RequestBody DeviceManagerCollection deviceManager) {
        try {
            DeviceManagerCollection createdDeviceManager = deviceManagerService.addDeviceManager(deviceManager);
            log.info("Created Device Manager: {}", createdDeviceManager);
            ResponseDto response = new ResponseDto(
                    HttpStatus.CREATED.value(),
                    "Device Manager created successfully",
                    createdDeviceManager
            );
            return new ResponseEntity<>(response, HttpStatus.CREATED);
        } catch (IllegalArgumentException e) {
            // Return a 400 with the custom error message
            ResponseDto response = new ResponseDto(
                    HttpStatus.BAD_REQUEST.value(),
                    e.getMessage(),
                    null
            );
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(response);
        } catch (Exception e) {
            // General error handling for other exceptions
            ResponseDto response = new ResponseDto(
                    HttpStatus.BAD_REQUEST.value(),
                    e.getMessage()
            );
            return new ResponseEntity<>(response, HttpStatus.BAD_REQUEST);
        }
    }

    /**
     * The key comes from the body's own _id, so one JSON object carries both the target id and the
     * new values. IllegalArgumentException is read as "not found" and gives 404. Anything else
     * gives 500 with the exception message.
     */
    @PostMapping("/updateDevice")
    public ResponseEntity<ResponseDto> updateDeviceManager(@RequestBody DeviceManagerCollection deviceManager) {
        try {
            DeviceManagerCollection updatedDeviceManager = deviceManagerService.updateDeviceManager(deviceManager.get_id(), deviceManager);
            ResponseDto response = new ResponseDto(
                    HttpStatus.OK.value(),
                    "Device Manager updated successfully",
                    updatedDeviceManager
            );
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
     * Only _id is read from CommonDeleteDto. The ResourceNotFoundException clause must stay above
     * the general Exception clause: Java rejects the reverse order, because the general clause
     * would already catch it.
     */
    @PostMapping("/deleteDevice")
    public ResponseEntity<ResponseDto> deleteDeviceManager(@RequestBody CommonDeleteDto deleteDto) {
        try {
            deviceManagerService.deleteDeviceManager(deleteDto.get_id());
            ResponseDto response = new ResponseDto(
                    HttpStatus.OK.value(),
                    "Device Manager deleted successfully");
            return ResponseEntity.ok(response);
        } catch (ResourceNotFoundException e) {
            ResponseDto response = new ResponseDto(
                    HttpStatus.NOT_FOUND.value(),
                    e.getMessage());
            return ResponseEntity.status(HttpStatus.NOT_FOUND).body(response);
        } catch (Exception e) {
            ResponseDto response = new ResponseDto(
                    HttpStatus.INTERNAL_SERVER_ERROR.value(),
                    e.getMessage());
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(response);
        }
    }

  /**
   * Returns the Spring Data Page itself, not a ResponseDto, so clients get the page JSON (content
   * plus paging fields). An empty page still returns 200 here, whereas the profile, mapper and
   * MQTT searches turn it into 404.
   */
  @PostMapping("/searchDevice")
    public ResponseEntity<?> searchDeviceManagers(@RequestBody CustomPageRequest pageRequest) {
        Page<DeviceManagerCollection> result = deviceManagerService.searchDeviceManager(pageRequest);
        return new ResponseEntity<>(result, HttpStatus.OK);
    }

    /**
     * This is the only constructor, so Spring uses it to inject the service.
     */
    public DeviceManagerController(final IDeviceManagerService deviceManagerService) {
        this.deviceManagerService = deviceManagerService;
    }
}
