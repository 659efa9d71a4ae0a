/*
 * Serves add, update, delete and search of MQTT configuration records as POST endpoints under
 * /api, delegating to IMqttConfigService. Its ResponseDto, CustomPageRequest and
 * ResourceNotFoundException come from com.galdano.reader packages, not the com.galdano.entity ones
 * the other controllers import, so changes to those shared types do not reach this class. Each
 * write handler catches only ResourceNotFoundException, turns it into 404, and otherwise returns
 * 200.
 */
package com.galdano.reader.controller;

import com.galdano.entity.MqttConfigCollection;
import com.galdano.reader.dto.CustomIdDto;
import com.galdano.reader.dto.CustomPageRequest;
import com.galdano.reader.dto.ResponseDto;
import com.galdano.reader.exception.ResourceNotFoundException;
import com.galdano.reader.service.IMqttConfigService;

import org.springframework.data.domain.Page;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api")
public class MqttConfigController {

    /**
     * Constructor-injected. It is the controller's only field.
     */
    private final IMqttConfigService iMqttConfigService;

    /**
     * The create call is wrapped for ResourceNotFoundException only, which becomes 404. Success
     * replies 200 rather than 201.
     */
    @PostMapping("/addMqttConfig")
    public ResponseEntity<ResponseDto> createMqttConfig(@RequestBody MqttConfigCollection mqttConfig) {
        try {
            MqttConfigCollection createdConfig = iMqttConfigService.addMqttConfig(mqttConfig);
            ResponseDto response = new ResponseDto(
                    HttpStatus.OK.value(),
                    "MQTT Config created successfully",
                    createdConfig);
            return new ResponseEntity<>(response, HttpStatus.OK);
        } catch (ResourceNotFoundException e) {
            ResponseDto response = new ResponseDto(
                    HttpStatus.NOT_FOUND.value(),
                    e.getMessage());
            return new ResponseEntity<>(response, HttpStatus.NOT_FOUND);
        }
    }

    /**
     * The whole body goes to the service with no separate id argument, so finding the stored
     * record is left to updateMqttConfig. A ResourceNotFoundException becomes 404.
     */
    @PostMapping("/updateMqttConfig")
    public ResponseEntity<ResponseDto> updateMqttConfig(@RequestBody MqttConfigCollection mqttConfig) {
        try {
            MqttConfigCollection updatedConfig = iMqttConfigService.updateMqttConfig(mqttConfig);
            ResponseDto response = new ResponseDto(
                    HttpStatus.OK.value(),
                    "MQTT Config updated successfully",
                    updatedConfig);
            return new ResponseEntity<>(response, HttpStatus.OK);
        } catch (ResourceNotFoundException e) {
            ResponseDto response = new ResponseDto(
                    HttpStatus.NOT_FOUND.value(),
                    e.getMessage());
            return new ResponseEntity<>(response, HttpStatus.NOT_FOUND);
        }
    }

/**
 * The id is taken from CustomIdDto.getId(), not the _id field the other delete endpoints read. The
 * JSON key clients send therefore differs for this endpoint.
 */
@PostMapping("/deleteMqttConfig")
    public ResponseEntity<ResponseDto> deleteMqttConfig(@RequestBody CustomIdDto id) {
        try {
            iMqttConfigService.deleteMqttConfig(id.getId());
            ResponseDto response = new ResponseDto(
                    HttpStatus.OK.value(),
                    "MQTT Config deleted successfully");
            return new ResponseEntity<>(response, HttpStatus.OK);
        } catch (ResourceNotFoundException e) {
            ResponseDto response = new ResponseDto(
                    HttpStatus.NOT_FOUND.value(),
                    e.getMessage());
            return new ResponseEntity<>(response, HttpStatus.NOT_FOUND);
        }
    }

    /**
     * A non-empty result is returned as the bare Page. An empty one is replaced by a 404
     * ResponseDto.
     */
    @PostMapping("/searchMqttConfig")
    public ResponseEntity<?> getAllMqttConfigs(@RequestBody CustomPageRequest pageRequest) {
        Page<MqttConfigCollection> configs = iMqttConfigService.getAllMqttConfigs(pageRequest);

        // True when the requested page has no content, including a page index beyond the last page
        // of matches.
        if (configs.isEmpty()) {
            ResponseDto response = new ResponseDto(
                    HttpStatus.NOT_FOUND.value(),
                    "No MQTT configs found for the given criteria"
            );
            return new ResponseEntity<>(response, HttpStatus.NOT_FOUND);
        }

        return new ResponseEntity<>(configs, HttpStatus.OK);
    }

    /**
     * The single constructor through which Spring supplies the MQTT config service.
     */
    public MqttConfigController(final IMqttConfigService iMqttConfigService) {
        this.iMqttConfigService = iMqttConfigService;
    }
}
