/*
 * Handles the POST endpoints under /api that add, update, delete and search CertificateCollection
 * records through ICertificateCollectionService. Each write handler wraps the service result in a
 * ResponseDto and mirrors its status code as the HTTP status. Exceptions become 400, 404 or 500
 * responses carrying the exception's message. Search returns the service's Page unchanged with a
 * 200, whether or not it has content. Handlers share only the injected service, so no call order
 * is required.
 */
package com.galdano.reader.controller;

import com.galdano.entity.deviceManger.CertificateCollection;
import com.galdano.entity.dto.CommonDeleteDto;
import com.galdano.entity.dto.CustomPageRequest;
import com.galdano.entity.dto.ResponseDto;
import com.galdano.entity.exception.ResourceNotFoundException;
import com.galdano.reader.service.ICertificateCollectionService;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.data.domain.Page;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@AllArgsConstructor
@RestController
@RequestMapping("/api")
@Slf4j
public class CertificateCollectionController {

	/**
	 * Filled by the Lombok constructor. The field is final, so it is bound once for the life of
	 * the controller.
	 */
	private final ICertificateCollectionService certificateCollectionService;

	/**
	 * Endpoint to create a certificate collection.
	 * 
	 * @param certificateCollection CertificateCollection object to be created.
	 * @return ResponseEntity containing message.
	 */
	@PostMapping("/addCertificate")
	public ResponseEntity<ResponseDto> createCertificate(@RequestBody CertificateCollection certificateCollection) {
		try {
			// On success, the service's returned record, not the request body, is logged and sent
			// back with status 201.
			CertificateCollection createdCertificateCollection = certificateCollectionService
					.addCertificateCollection(certificateCollection);
			log.info("Created Certificate Collection : {}", createdCertificateCollection);
			ResponseDto resObj = new ResponseDto(HttpStatus.CREATED.value(), "Certificate  Collection created successfully", createdCertificateCollection);
			return new ResponseEntity<>(resObj, HttpStatus.CREATED);

		} catch (IllegalArgumentException e) {
			ResponseDto resObj = new ResponseDto(HttpStatus.BAD_REQUEST.value(), e.getMessage(), null);
			return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(resObj);
		} catch (Exception e) {

			// Every other exception is also answered with a 400, the same status as an
			// IllegalArgumentException.
			ResponseDto resObj = new ResponseDto(HttpStatus.BAD_REQUEST.value(), e.getMessage());
			return new ResponseEntity<>(resObj, HttpStatus.BAD_REQUEST);
		}
	}

	/**
	 * Endpoint to update a Certificate collection.
	 * 
	 * @param certificateCollection CertificateCollection object to be updated.
	 * @return ResponseEntity containing message.
	 */
	@PostMapping("/updateCertificate")
	public ResponseEntity<ResponseDto> updateCertificate(@RequestBody CertificateCollection certificateCollection) {
		try {

			// The target id is read from the body being saved, and the body returned is whatever
			// the service gives back for that update.
			CertificateCollection updateCertificateCollection = certificateCollectionService
					.updateCertificateCollection(certificateCollection.get_id(), certificateCollection);
			ResponseDto resObj = new ResponseDto(HttpStatus.OK.value(),
					"Certificate  Collection  updated successfully", updateCertificateCollection);
			return ResponseEntity.ok(resObj);
		} catch (IllegalArgumentException e) {
			// An IllegalArgumentException here is read as the record not being found and becomes a
			// 404. All other exceptions become a 500.
			ResponseDto resObj = new ResponseDto(HttpStatus.NOT_FOUND.value(), e.getMessage(), null);
			return ResponseEntity.status(HttpStatus.NOT_FOUND).body(resObj);
		} catch (Exception e) {
			ResponseDto resObj = new ResponseDto(HttpStatus.INTERNAL_SERVER_ERROR.value(), e.getMessage(), null);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(resObj);
		}
	}

	/**
	 * Endpoint to delete a Certificate collection.
	 * 
	 * @param deleteDto Delete operation object to be deleted.
	 * @return ResponseEntity containing message.
	 */
	@PostMapping("/deleteCertificate")
	public ResponseEntity<ResponseDto> deleteCertificate(@RequestBody CommonDeleteDto deleteDto) {
		try {
			// Only the id from the delete request is used. ResourceNotFoundException gives a 404,
			// and its catch has to stay ahead of the Exception catch.
			certificateCollectionService.deleteCertificateCollection(deleteDto.get_id());
			ResponseDto resObj = new ResponseDto(HttpStatus.OK.value(),
					"Certificate  Collection deleted successfully");
			return ResponseEntity.ok(resObj);
		} catch (ResourceNotFoundException e) {
			ResponseDto resObj = new ResponseDto(HttpStatus.NOT_FOUND.value(), e.getMessage());
			return ResponseEntity.status(HttpStatus.NOT_FOUND).body(resObj);
		} catch (Exception e) {
			ResponseDto resObj = new ResponseDto(HttpStatus.INTERNAL_SERVER_ERROR.value(), e.getMessage());
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(resObj);
		}
	}

	/**
	 * method does the job of search, filter, sort and paginate for certificate
	 * 
	 * @param pageRequest the object to page request
	 * @return ResponseEntity containing page response
	 */

	@PostMapping("/searchCertificate")
	public ResponseEntity<?> searchCertificate(@RequestBody CustomPageRequest pageRequest) {
		// No empty-page check is made, so a search with no matches still answers 200 with the
		// empty page as the body.
		Page<CertificateCollection> result = certificateCollectionService.searchCertificateCollections(pageRequest);
		return new ResponseEntity<>(result, HttpStatus.OK);
	}

}
