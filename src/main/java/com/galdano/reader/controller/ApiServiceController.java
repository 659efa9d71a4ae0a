/*
 * Accepts POST requests under /api to create, update, delete and search ApiServiceCollection
 * records through IApiService, and to pass a PlaygroundDto to IBusinessService. Each handler wraps
 * its outcome in a ResponseDto whose status code matches the HTTP status. Service exceptions
 * become 409, 404 or 500 responses, depending on the handler. Search instead returns the service's
 * Page itself when that page has content. The controller keeps no state beyond the two injected
 * services.
 */
package com.galdano.reader.controller;

import com.galdano.entity.deviceManger.ApiServiceCollection;
import com.galdano.entity.dto.CommonDeleteDto;
import com.galdano.entity.dto.CustomPageRequest;
import com.galdano.entity.dto.ResponseDto;
import com.galdano.entity.exception.DuplicateKeyException;
import com.galdano.reader.dto.PlaygroundDto;
import com.galdano.reader.service.IApiService;
import com.galdano.reader.service.IBusinessService;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.data.domain.Page;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * All paths share the /api prefix used by the other controllers, so a new path must not repeat one
 * of theirs, or Spring fails at startup with an ambiguous mapping.
 */
@RestController
@RequestMapping("/api")
@AllArgsConstructor
@Slf4j
public class ApiServiceController {
    
     /**
      * Set once by the Lombok-generated constructor, which Spring uses for injection because it is
      * the class's only constructor.
      */
     private final IApiService iApiService;
     private final IBusinessService iBusinessService;

    /*
     * Endpoint to run a playground request
     */
    @PostMapping("/playground")
    public ResponseEntity<ResponseDto> playgrounds(@RequestBody PlaygroundDto playgroundDto) {
    	try {
    		// The result of runPlayground is not used. A DuplicateKeyException becomes a 409 with
    		// the service's message, and any other exception propagates out of this method.
    		iBusinessService.runPlayground(playgroundDto);
            ResponseDto resObj = new ResponseDto(HttpStatus.OK.value(), "apiService added successfully");
            return ResponseEntity.ok(resObj);
    	}
        catch (DuplicateKeyException e) {
        	ResponseDto resObj = new ResponseDto(HttpStatus.CONFLICT.value(), e.getMessage());
        	return new ResponseEntity<>(resObj, HttpStatus.CONFLICT);
        }
    }
    
    
    @PostMapping("/addApiService")
    public ResponseEntity<ResponseDto> createApiService(@RequestBody ApiServiceCollection apiService) {
    	try {
            ApiServiceCollection createdApiService = iApiService.createApiService(apiService);
            ResponseDto resObj = new ResponseDto(HttpStatus.OK.value(), "apiService added successfully" , createdApiService);
            return ResponseEntity.ok(resObj);
    	}
        catch (DuplicateKeyException e) {
        	ResponseDto resObj = new ResponseDto(HttpStatus.CONFLICT.value(), e.getMessage());
        	return new ResponseEntity<>(resObj, HttpStatus.CONFLICT);
        }
    }


    @PostMapping("/updateApiService")
    public ResponseEntity<ResponseDto> updateApiService(@RequestBody ApiServiceCollection apiService){
        // IllegalArgumentException becomes a 404 and anything else a 500. The narrower catch must
        // stay first, since Java rejects a catch for a subclass placed after its superclass.
        try {
            ApiServiceCollection updatedApiService = iApiService.updateApiService(apiService.get_id(),apiService);
            ResponseDto resObj = new ResponseDto(HttpStatus.OK.value(), "apiService updated successfully", updatedApiService);
            return ResponseEntity.ok(resObj);
        }catch (IllegalArgumentException ex) {
            // Handle IllegalArgumentException
            ResponseDto resObj = new ResponseDto(HttpStatus.NOT_FOUND.value(), ex.getMessage(), null);
            return ResponseEntity.status(HttpStatus.NOT_FOUND).body(resObj);
        } catch (Exception e) {
            // Handle other exceptions
            ResponseDto resObj = new ResponseDto(HttpStatus.INTERNAL_SERVER_ERROR.value(), e.getMessage(), null);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(resObj);
        }
    }

    @PostMapping("/deleteApiService")
    public ResponseEntity<ResponseDto> deleteApiService(@RequestBody CommonDeleteDto deleteDto) {
        try {
            // Any failure here, whatever its type, is answered with a 500 and the exception's
            // message.
            iApiService.deleteApiService( deleteDto.get_id());
            ResponseDto resObj = new ResponseDto(HttpStatus.OK.value(), "apiService deleted successfully");
            return ResponseEntity.ok(resObj);
        }
        catch (Exception e) {
        	ResponseDto resObj = new ResponseDto(HttpStatus.INTERNAL_SERVER_ERROR.value(), e.getMessage());
        	return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(resObj);
        }
    }

        /*
    * method does the job of search, filter, sort and paginate api service operations
    */

    @PostMapping("/searchApiService")
    public ResponseEntity<?> searchApiService(@RequestBody CustomPageRequest pageRequest) {
            Page<ApiServiceCollection> apiServices = iApiService.getAllApiService(pageRequest);
            // isEmpty looks only at the requested page. With 15 matches and a page size of 10,
            // asking for the third page gives an empty page and a 404 even though matches exist.
            if(apiServices.isEmpty()){
                ResponseDto resObj = new ResponseDto(HttpStatus.NOT_FOUND.value(), "No apiService found for the given criteria");
                return new ResponseEntity<>(resObj, HttpStatus.NOT_FOUND);
            }
        // On success the Page itself is the body rather than a ResponseDto, which is why the
        // return type is a wildcard.
        return new ResponseEntity<>(apiServices, HttpStatus.OK);
    }


}
