/*
 * Serves add, update, delete and search of mapper records as POST endpoints under /api, each a
 * thin wrapper over IMapperService. Success and error results go back as ResponseDto with a status
 * code and message. A non-empty search returns the service's Page directly. The status mapping
 * follows the device profile endpoints: 409 for a duplicate on add, 404 for
 * IllegalArgumentException on update, 500 for any failure on delete.
 */
package com.galdano.reader.controller;

import com.galdano.entity.deviceManger.MapperCollection;
import com.galdano.entity.dto.CommonDeleteDto;
import com.galdano.entity.dto.CustomPageRequest;
import com.galdano.entity.dto.ResponseDto;
import com.galdano.entity.exception.DuplicateKeyException;
import com.galdano.reader.service.IMapperService;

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
public class MapperController {
           private static final Logger log = LoggerFactory.getLogger(MapperController.class);

       /**
        * Injected by the constructor. It is the controller's only dependency and only state.
        */
       private final IMapperService iMapperService;

    /**
     * A duplicate from the service (the project's DuplicateKeyException) becomes 409. Other
     * exceptions are not caught here. Success replies 200 with the stored mapper as data.
     */
    @PostMapping("/addMapper")
    public ResponseEntity<ResponseDto> createMapper(@RequestBody MapperCollection mapperCollection) {
        try {
            MapperCollection createdMapper = iMapperService.createMapper(mapperCollection);
            ResponseDto response = new ResponseDto(
                    HttpStatus.OK.value(),
                    "mapper added successfully",
                    createdMapper);
            return ResponseEntity.ok(response);
        } catch (DuplicateKeyException e) {
            ResponseDto response = new ResponseDto(
                    HttpStatus.CONFLICT.value(),
                    e.getMessage());
            return new ResponseEntity<>(response, HttpStatus.CONFLICT);
        }
    }

    /**
     * The id and the new field values both come from the same request body. A missing-record
     * IllegalArgumentException maps to 404 with null data, and any other exception to 500.
     */
    @PostMapping("/updateMapper")
    public ResponseEntity<ResponseDto> updateMapper(@RequestBody MapperCollection mapperCollection) {
        try {
            // Use the provided _id from the mapperCollection body
            MapperCollection updatedMapper = iMapperService.updateMapper(mapperCollection.get_id(), mapperCollection);
            ResponseDto response = new ResponseDto(
                    HttpStatus.OK.value(),
                    "mapper updated successfully",
                    updatedMapper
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
     * Reads only _id from CommonDeleteDto. Every failure is reported as 500, carrying the
     * exception message.
     */
    @PostMapping("/deleteMapper")
    public ResponseEntity<ResponseDto> deleteMapper(@RequestBody CommonDeleteDto deleteDto) {
        try {
            iMapperService.deleteMapper(deleteDto.get_id());
            ResponseDto response = new ResponseDto(
                    HttpStatus.OK.value(),
                    "mapper deleted successfully");
            return ResponseEntity.ok(response);
        } catch (Exception e) {
            ResponseDto response = new ResponseDto(
                    HttpStatus.INTERNAL_SERVER_ERROR.value(),
                    e.getMessage());
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(response);
        }
    }

    /**
     * Search criteria and paging come in the body as a CustomPageRequest and are passed unchanged
     * to getAllMapper.
     */
    @PostMapping("/searchMapper")
public ResponseEntity<?> searchMapper(@RequestBody CustomPageRequest pageRequest) {
    Page<MapperCollection> mappers = iMapperService.getAllMapper(pageRequest);
    
    // Empty means the requested page holds no content, so a page index past the last page also
    // produces this 404 ResponseDto rather than the Page.
    if (mappers.isEmpty()) {
        ResponseDto response = new ResponseDto(
            HttpStatus.NOT_FOUND.value(),
            "No Mapper found for the given criteria"
        );
        return new ResponseEntity<>(response, HttpStatus.NOT_FOUND);
    }
    
    return new ResponseEntity<>(mappers, HttpStatus.OK);
}

    /**
     * The single constructor, so Spring uses it for injection.
     */
    public MapperController(final IMapperService iMapperService) {
        this.iMapperService = iMapperService;
    }
}
