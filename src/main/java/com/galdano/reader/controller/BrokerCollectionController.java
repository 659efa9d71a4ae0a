/*
 * Exposes POST endpoints under /api to add, update, delete and page through BrokerCollection
 * records, each handler passing the request body on to IBrokerCollectionService. Results come back
 * wrapped in a ResponseDto whose status field matches the HTTP status. Search is the exception: it
 * returns the service's Page directly. Service exceptions are mapped per handler to 400, 404 or
 * 500, with the exception message as the text. The only state is the injected service.
 */
package com.galdano.reader.controller;

import com.galdano.entity.deviceManger.BrokerCollection;
import com.galdano.entity.dto.CommonDeleteDto;
import com.galdano.entity.dto.CustomPageRequest;
import com.galdano.entity.dto.ResponseDto;
import com.galdano.entity.exception.ResourceNotFoundException;
import com.galdano.reader.service.IBrokerCollectionService;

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
public class BrokerCollectionController {

   /**
    * Set once through the all-arguments constructor that Spring calls to inject it.
    */
   private final IBrokerCollectionService iBrokerCollectionService;

    /*
     * Endpoint to create a BrokerCollection.
     * @param brokerCollection BrokerCollection object to be created.
     * @return ResponseEntity containing the created BrokerCollection or an error message.
     */
    @PostMapping("/addBroker")
    public ResponseEntity<ResponseDto> createBroker(@RequestBody BrokerCollection brokerCollection) {
        try {
            // Creation answers 201 rather than 200 and returns the service's copy of the record,
            // which is also logged.
            BrokerCollection createdBrokerCollection = iBrokerCollectionService.addBrokerCollection(brokerCollection);
        log.info("Created Broker Collection: {}", createdBrokerCollection);
            ResponseDto resObj = new ResponseDto(HttpStatus.CREATED.value(), "Broker  Collection created successfully",createdBrokerCollection);
            return new ResponseEntity<>(resObj, HttpStatus.CREATED);
        }  catch (IllegalArgumentException e) {
            ResponseDto resObj = new ResponseDto(HttpStatus.BAD_REQUEST.value(), e.getMessage(), null);
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(resObj);
        } catch (Exception e) {

            // Other exceptions get the same 400 status. This branch uses the two-argument
            // ResponseDto constructor, while the branch above passes an explicit null payload.
            ResponseDto resObj = new ResponseDto(HttpStatus.BAD_REQUEST.value(), e.getMessage());
            return new ResponseEntity<>(resObj, HttpStatus.BAD_REQUEST);
        }
    }   

      /*
     * Endpoint to update a BrokerCollection.
     * @param brokerCollection BrokerCollection object to be updated.
     * @return ResponseEntity containing the submitted BrokerCollection or an error message.
     */

   @PostMapping("/updateBroker")
    public ResponseEntity<ResponseDto> updateBroker(@RequestBody BrokerCollection brokerCollection) {
        try {
           
            // The service's return value is dropped, and the response below echoes the submitted
            // body. Fields the service sets or changes during the update therefore do not appear
            // in it.
            iBrokerCollectionService.updateBrokerCollection( brokerCollection.get_id(),brokerCollection );
            ResponseDto resObj = new ResponseDto(HttpStatus.OK.value(), "Broker  Collection  updated successfully", brokerCollection);
            return ResponseEntity.ok(resObj);
            } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the update is reported as a 404, not a 400 as it is
            // on create.
            ResponseDto resObj = new ResponseDto(HttpStatus.NOT_FOUND.value(), e.getMessage(), null);
            return ResponseEntity.status(HttpStatus.NOT_FOUND).body(resObj);
        } catch (Exception e) {
            ResponseDto resObj = new ResponseDto(HttpStatus.INTERNAL_SERVER_ERROR.value(), e.getMessage(), null);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(resObj);
        }
    }


      /*
     * Endpoint to delete a BrokerCollection.
     * @param deleteDto Custom request object containing id of BrokerCollection.
     * @return ResponseEntity containing a message.
     */
    @PostMapping("/deleteBroker")
    public ResponseEntity<ResponseDto> deleteBroker(@RequestBody CommonDeleteDto deleteDto) {
        try {
        	// ResourceNotFoundException maps to a 404 and every other exception to a 500. The
        	// specific catch must come before the general one for the code to compile.
        	iBrokerCollectionService.deleteBrokerCollection(deleteDto.get_id());
            ResponseDto resObj = new ResponseDto(HttpStatus.OK.value(), "Broker  Collection deleted successfully");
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
     * Endpoint to retrieve a page of BrokerCollection.
     * @param pageRequest Custom request object containing search criteria.
     * @return ResponseEntity containing the page of BrokerCollection.
     */

    @PostMapping("/searchBroker")
    public ResponseEntity<?> searchBroker(@RequestBody CustomPageRequest pageRequest) {
    	// Unlike the api-service search, an empty page is returned as a normal 200 response with
    	// no content. Any exception from the service leaves this method uncaught.
    	Page<BrokerCollection> result = iBrokerCollectionService.searchBrokerCollections(pageRequest);
        return new ResponseEntity<>(result, HttpStatus.OK);
    }

}
