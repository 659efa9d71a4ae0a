package com.galdano.reader.controller;

import com.galdano.entity.deviceManger.DataCollection;
import com.galdano.entity.dto.CommonDeleteDto;
import com.galdano.entity.dto.CustomPageRequest;
import com.galdano.entity.dto.ResponseDto;
import com.galdano.entity.exception.DuplicateKeyException;
import com.galdano.reader.service.IDataCollectionService;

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
 * Create, update, delete and search endpoints for data collections. Create returns 200 rather than
 * 201 and signals duplicates with 409.
 */
@AllArgsConstructor
@RestController
@RequestMapping("/api")
@Slf4j
public class DataCollectionController {

	private final IDataCollectionService dataCollectionService;

	/**
	 * method to create a new data collection
	 * @param dataCollection DataCollection object
	 * @return ResponseEntity containing the created DataCollection or an error message if it already exists.
	 */
	@PostMapping("/addData")
	public ResponseEntity<ResponseDto> createDataCollection(@RequestBody DataCollection dataCollection) {
		// Only DuplicateKeyException is handled here. Other exceptions propagate out of this
		// method.
		try {
			DataCollection createdData = dataCollectionService.createDataCollection(dataCollection);
			ResponseDto resObj = new ResponseDto(HttpStatus.OK.value(), "Data collection added successfully",
					createdData);
			return ResponseEntity.ok(resObj);
		} catch (DuplicateKeyException e) {
			ResponseDto resObj = new ResponseDto(HttpStatus.CONFLICT.value(), e.getMessage());
			return new ResponseEntity<>(resObj, HttpStatus.CONFLICT);
		}
	}

	/**
	 * method to update the data collection
	 * @param dataCollection DataCollection object
	 * @return ResponseEntity containing the updated DataCollection or an error message if the update fails.
	 */	
	@PostMapping("/updateData")
	public ResponseEntity<ResponseDto> updateDataCollection(@RequestBody DataCollection dataCollection) {
		try {

			// The id is taken from the body's _id, so the update targets whatever id the client
			// sends.
			DataCollection updatedData = dataCollectionService.updateDataCollection(dataCollection.get_id(),
					dataCollection);
			ResponseDto resObj = new ResponseDto(HttpStatus.OK.value(), "Data collection updated successfully",
					updatedData);
			return ResponseEntity.ok(resObj);
		} catch (IllegalArgumentException ex) {
			// IllegalArgumentException is treated as not-found here and answered with 404.
			// Everything else gives 500.
			ResponseDto resObj = new ResponseDto(HttpStatus.NOT_FOUND.value(), ex.getMessage(), null);
			return ResponseEntity.status(HttpStatus.NOT_FOUND).body(resObj);
		} catch (Exception e) {
			ResponseDto resObj = new ResponseDto(HttpStatus.INTERNAL_SERVER_ERROR.value(), e.getMessage(), null);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(resObj);
		}
	}

	/**
	 * method to delete the data collection
	 * @param deleteDto Delete object
	 * @return ResponseEntity containing a message or an error message if the deletion fails.
	 */
	@PostMapping("/deleteData")
	public ResponseEntity<ResponseDto> deleteDataCollection(@RequestBody CommonDeleteDto deleteDto) {
		try {
			// There is no 404 branch. Every exception, whatever its cause, comes back as 500 with
			// its message.
			dataCollectionService.deleteDataCollection(deleteDto.get_id());
			ResponseDto resObj = new ResponseDto(HttpStatus.OK.value(), "Data collection deleted successfully");
			return ResponseEntity.ok(resObj);
		} catch (Exception e) {
			ResponseDto resObj = new ResponseDto(HttpStatus.INTERNAL_SERVER_ERROR.value(), e.getMessage());
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(resObj);
		}
	}

	/**
	 * method does the job of search, filter, sort and paginate for data collections
	 * 
	 * @param pageRequest the object to page request
	 * @return ResponseEntity containing the list of DataCollections or an error message if none found.
	 */
	@PostMapping("/searchData")
	public ResponseEntity<?> searchDataCollections(@RequestBody CustomPageRequest pageRequest) {
		Page<DataCollection> dataCollections = dataCollectionService.getAllDataCollections(pageRequest);
		// isEmpty() checks only the requested page's content. For example, 15 matches at size 10
		// fill just two pages, so any later page is empty and also gives 404.
		if (dataCollections.isEmpty()) {
			ResponseDto resObj = new ResponseDto(HttpStatus.NOT_FOUND.value(),
					"No data collections found for the given criteria");
			return new ResponseEntity<>(resObj, HttpStatus.NOT_FOUND);
		}
		return new ResponseEntity<>(dataCollections, HttpStatus.OK);
	}

}
