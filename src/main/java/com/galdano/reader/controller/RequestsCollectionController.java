/*
 * Exposes REST endpoints under /api to create, update, delete and page-search request collection
 * records. Each endpoint hands its JSON body to IRequestsCollectionService. The write endpoints
 * wrap the outcome in a ResponseDto whose numeric code matches the HTTP status. Service exceptions
 * are mapped to a status, so a client can read the outcome from either the status or the DTO. The
 * search endpoint returns the service's Page directly, with no error mapping.
 */
package com.galdano.reader.controller;

import com.galdano.entity.deviceManger.RequestsCollection;
import com.galdano.entity.dto.CommonDeleteDto;
import com.galdano.entity.dto.CustomPageRequest;
import com.galdano.entity.dto.ResponseDto;
import com.galdano.entity.exception.ResourceNotFoundException;
import com.galdano.reader.service.IRequestsCollectionService;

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
public class RequestsCollectionController {

    private static final Logger log = LoggerFactory.getLogger(RequestsCollectionController.class);
    /**
     * Set once in the constructor and never reassigned; every endpoint delegates to it.
     */
    private final IRequestsCollectionService iRequestsCollectionService;

    @PostMapping("/addRequest")
    public ResponseEntity<ResponseDto> createRequest(@RequestBody RequestsCollection requestsCollection) {
        // On success the status is 201 and the entity returned by the service is echoed back, so
        // any values the service fills in reach the client.
        try {
            RequestsCollection createdRequestCollection = iRequestsCollectionService.addRequestsCollections(requestsCollection);
            log.info("Created Request Collection: {}", createdRequestCollection);
            ResponseDto response = new ResponseDto(HttpStatus.CREATED.value(), "Request  Collection created successfully", createdRequestCollection);
            return new ResponseEntity<>(response, HttpStatus.CREATED);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException passes an explicit null data argument, while the
            // catch-all below uses the two-argument ResponseDto constructor. Both answer 400, so
            // the status alone does not separate the two cases.
            ResponseDto response = new ResponseDto(HttpStatus.BAD_REQUEST.value(), e.getMessage(), null);
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(response);
        } catch (Exception e) {
            ResponseDto response = new ResponseDto(HttpStatus.BAD_REQUEST.value(), e.getMessage());
            return new ResponseEntity<>(response, HttpStatus.BAD_REQUEST);
        }
    }

    @PostMapping("/updateRequest")
    public ResponseEntity<ResponseDto> updateRequest(@RequestBody RequestsCollection requestsCollection) {
        try {
            // The record id is read from the body itself, so the client must send _id inside the
            // JSON. The whole body is also passed as the new values.
            RequestsCollection updateRequestCollection = iRequestsCollectionService.updateRequestsCollections(requestsCollection.get_id(), requestsCollection);
            ResponseDto response = new ResponseDto(HttpStatus.OK.value(), "Request  Collection  updated successfully", updateRequestCollection);
            return ResponseEntity.ok(response);
        } catch (IllegalArgumentException e) {
            // Here an IllegalArgumentException from the service maps to 404, whereas in
            // createRequest the same exception maps to 400. Any other exception becomes 500 with
            // its message.
            ResponseDto response = new ResponseDto(HttpStatus.NOT_FOUND.value(), e.getMessage(), null);
            return ResponseEntity.status(HttpStatus.NOT_FOUND).body(response);
        } catch (Exception e) {
            ResponseDto response = new ResponseDto(HttpStatus.INTERNAL_SERVER_ERROR.value(), e.getMessage(), null);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(response);
        }
    }

    @PostMapping("/deleteRequest")
    public ResponseEntity<ResponseDto> deleteRequest(@RequestBody CommonDeleteDto deleteDto) {
        try {
            // The id comes from the _id of a CommonDeleteDto body, not from a query parameter.
            // Success returns 200 with a message and no data.
            iRequestsCollectionService.deleteRequestsCollections(deleteDto.get_id());
            ResponseDto response = new ResponseDto(HttpStatus.OK.value(), "Request  Collection deleted successfully");
            return ResponseEntity.ok(response);
        } catch (ResourceNotFoundException e) {
            // A ResourceNotFoundException from the service maps to 404; any other exception falls
            // through to the 500 branch below.
            ResponseDto response = new ResponseDto(HttpStatus.NOT_FOUND.value(), e.getMessage());
            return ResponseEntity.status(HttpStatus.NOT_FOUND).body(response);
        } catch (Exception e) {
            ResponseDto response = new ResponseDto(HttpStatus.INTERNAL_SERVER_ERROR.value(), e.getMessage());
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(response);
        }
    }

    @PostMapping("/searchRequest")
    public ResponseEntity<?> searchRequest(@RequestBody CustomPageRequest pageRequest) {
        // There is no try/catch here. The page, with its content and paging fields, is serialized
        // straight into the body with status 200, and any exception leaves the method unhandled.
        Page<RequestsCollection> result = iRequestsCollectionService.searchRequestsCollections(pageRequest);
        return new ResponseEntity<>(result, HttpStatus.OK);
    }

    /**
     * Spring supplies the service through this sole constructor.
     */
    public RequestsCollectionController(final IRequestsCollectionService iRequestsCollectionService) {
        this.iRequestsCollectionService = iRequestsCollectionService;
    }
}
