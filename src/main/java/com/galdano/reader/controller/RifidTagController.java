/*
 * Exposes REST endpoints under /api to create, update, delete and page-search RFID tag records,
 * each forwarding to IRifidTagService. Create and update send the JSON body to the service and
 * echo the returned entity inside a ResponseDto. Delete takes the id as a request parameter
 * instead of a body. Only ResourceNotFoundException is turned into a 404 response; any other
 * exception thrown by the service leaves the controller unhandled.
 */
package com.galdano.reader.controller;

import com.galdano.entity.RifidTagCollection;
import com.galdano.reader.dto.CustomPageRequest;
import com.galdano.reader.dto.ResponseDto;
import com.galdano.reader.exception.ResourceNotFoundException;
import com.galdano.reader.service.IRifidTagService;

import org.springframework.data.domain.Page;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api")
public class RifidTagController {

    /**
     * This injected service is the only state, and all four endpoints share it.
     */
    private final IRifidTagService rifidTagService;

    @PostMapping("/createRifidTag")
    public ResponseEntity<ResponseDto> createRifidTag(@RequestBody RifidTagCollection rifidTag) {
        // Creation answers 200, not 201, with the service's returned tag as the data.
        try {
            RifidTagCollection createdRifidTag = rifidTagService.addRifidTag(rifidTag);
            ResponseDto response = new ResponseDto(HttpStatus.OK.value(), "RifidTag created successfully", createdRifidTag);
            return new ResponseEntity<>(response, HttpStatus.OK);
        } catch (ResourceNotFoundException e) {
            ResponseDto response = new ResponseDto(HttpStatus.NOT_FOUND.value(), e.getMessage());
            return new ResponseEntity<>(response, HttpStatus.NOT_FOUND);
        }
    }

    @PostMapping("/updateRifidTag")
    public ResponseEntity<ResponseDto> updateRifidTag(@RequestBody RifidTagCollection rifidTag) {
        try {
            // No id is extracted here; the service receives the whole body as sent. A
            // ResourceNotFoundException becomes a 404 with the exception's message.
            RifidTagCollection updatedRifidTag = rifidTagService.updateRifidTag(rifidTag);
            ResponseDto response = new ResponseDto(HttpStatus.OK.value(), "RifidTag updated successfully", updatedRifidTag);
            return new ResponseEntity<>(response, HttpStatus.OK);
        } catch (ResourceNotFoundException e) {
            ResponseDto response = new ResponseDto(HttpStatus.NOT_FOUND.value(), e.getMessage());
            return new ResponseEntity<>(response, HttpStatus.NOT_FOUND);
        }
    }

    @PostMapping("/deleteRifidTag")
    public ResponseEntity<ResponseDto> deleteRifidTag(@RequestParam String id) {
        try {
            rifidTagService.deleteRifidTag(id);
            ResponseDto response = new ResponseDto(HttpStatus.OK.value(), "RifidTag deleted successfully");
            return new ResponseEntity<>(response, HttpStatus.OK);
        } catch (ResourceNotFoundException e) {
            ResponseDto response = new ResponseDto(HttpStatus.NOT_FOUND.value(), e.getMessage());
            return new ResponseEntity<>(response, HttpStatus.NOT_FOUND);
        }
    }

    @PostMapping("/searchRifidTag")
    public ResponseEntity<Page<RifidTagCollection>> getAllRifidTags(@RequestBody CustomPageRequest pageRequest) {
        // Returns the service's page unwrapped rather than inside a ResponseDto, with 200 whenever
        // no exception is thrown.
        Page<RifidTagCollection> rifidTags = rifidTagService.getAllRifidTags(pageRequest);
        return new ResponseEntity<>(rifidTags, HttpStatus.OK);
    }

    /**
     * Spring injects the service through this constructor.
     */
    public RifidTagController(final IRifidTagService rifidTagService) {
        this.rifidTagService = rifidTagService;
    }
}
