/*
 * Provides the POST endpoints under /api for adding, updating, deleting and searching
 * ConfigCollection records via IConfigCollectionService. Add, update and delete wrap their outcome
 * in a ResponseDto whose status code matches the HTTP status. They convert service exceptions into
 * 400, 404 or 500 responses carrying the exception's message. Search passes the request to the
 * service and returns its Page directly.
 */
package com.galdano.reader.controller;

import com.galdano.entity.deviceManger.ConfigCollection;
import com.galdano.entity.dto.CommonDeleteDto;
import com.galdano.entity.dto.CustomPageRequest;
import com.galdano.entity.dto.ResponseDto;
import com.galdano.entity.exception.ResourceNotFoundException;
import com.galdano.reader.service.IConfigCollectionService;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.data.domain.Page;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api")
@AllArgsConstructor
@Slf4j
public class ConfigCollectionController {

    /**
     * The single dependency, final and supplied by the generated constructor.
     */
    private final IConfigCollectionService configCollectionService;



    @PostMapping("/addConfig")
    public ResponseEntity<ResponseDto> createConfig(@RequestBody ConfigCollection configCollection) {
        try {
            // A successful add is logged and answered with a 201 and the service's created record.
            ConfigCollection createdConfigCollection = configCollectionService.addConfigCollection(configCollection);
            log.info("Created Config Collection: {}", createdConfigCollection);
            ResponseDto resObj = new ResponseDto(HttpStatus.CREATED.value(), "Config  Collection created successfully",createdConfigCollection);
            return new ResponseEntity<>(resObj, HttpStatus.CREATED);
        }  catch (IllegalArgumentException e) {
            ResponseDto resObj = new ResponseDto(HttpStatus.BAD_REQUEST.value(), e.getMessage(), null);
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(resObj);
        } catch (Exception e) {

            // Exceptions other than IllegalArgumentException also get a 400 here, not a 500 as in
            // update and delete.
            ResponseDto resObj = new ResponseDto(HttpStatus.BAD_REQUEST.value(), e.getMessage());
            return new ResponseEntity<>(resObj, HttpStatus.BAD_REQUEST);
        }
    }


    @PostMapping("/updateConfig")
	public ResponseEntity<ResponseDto> updateConfig(@RequestBody ConfigCollection configCollection) {
		try {

			// The record to update is identified by the _id inside the submitted body. The
			// response carries the service's returned record.
			ConfigCollection updateConfigCollection = configCollectionService
					.updateConfigCollection(configCollection.get_id(), configCollection);
			ResponseDto resObj = new ResponseDto(HttpStatus.OK.value(),
					"Config  Collection  updated successfully", updateConfigCollection);
			return ResponseEntity.ok(resObj);
		} catch (IllegalArgumentException e) {
			// IllegalArgumentException is treated as a missing record and answered with a 404. It
			// must be caught before Exception for the code to compile.
			ResponseDto resObj = new ResponseDto(HttpStatus.NOT_FOUND.value(), e.getMessage(), null);
			return ResponseEntity.status(HttpStatus.NOT_FOUND).body(resObj);
		} catch (Exception e) {
			ResponseDto resObj = new ResponseDto(HttpStatus.INTERNAL_SERVER_ERROR.value(), e.getMessage(), null);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(resObj);
		}
	}


    @PostMapping("/deleteConfig")
    public ResponseEntity<ResponseDto> deleteConfig(@RequestBody CommonDeleteDto deleteDto) {
        try {
            // ResourceNotFoundException maps to a 404, and any other exception to a 500.
            configCollectionService.deleteConfigCollection(deleteDto.get_id());
            ResponseDto resObj = new ResponseDto(HttpStatus.OK.value(), "Config  Collection deleted successfully");
            return ResponseEntity.ok(resObj);
        } catch (ResourceNotFoundException e) {
            ResponseDto resObj = new ResponseDto(HttpStatus.NOT_FOUND.value(), e.getMessage());
            return ResponseEntity.status(HttpStatus.NOT_FOUND).body(resObj);
        } catch (Exception e) {
            ResponseDto resObj = new ResponseDto(HttpStatus.INTERNAL_SERVER_ERROR.value(), e.getMessage());
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(resObj);
        }
    }

    /*
    * method does the job of search, filter, sort and paginate 
    */

    @PostMapping("/searchConfig")
    public ResponseEntity<?> searchConfig(@RequestBody CustomPageRequest pageRequest) {
        // Whatever page the service builds is returned with a 200, including an empty one, and any
        // exception it throws is not caught here.
        Page<ConfigCollection> result = configCollectionService.searchConfigCollections(pageRequest);
        return new ResponseEntity<>(result, HttpStatus.OK);
    }


}
