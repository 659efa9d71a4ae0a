/*
 * Exposes REST endpoints under /api to create, update, delete and page-search weighing scale
 * records, delegating each to IWeighingScaleService. The write endpoints wrap the outcome in a
 * ResponseDto whose code matches the HTTP status: 200 on success, 404 when the service throws
 * ResourceNotFoundException. Other exceptions are not caught here and propagate to Spring's error
 * handling. Search returns the raw Page rather than a ResponseDto, so clients see two response
 * shapes.
 */
package com.galdano.reader.controller;

import com.galdano.entity.WeighingScaleCollection;
import com.galdano.reader.dto.CustomPageRequest;
import com.galdano.reader.dto.ResponseDto;
import com.galdano.reader.exception.ResourceNotFoundException;
import com.galdano.reader.service.IWeighingScaleService;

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
public class WeighingScaleController {

    /**
     * This final field is set once in the constructor and is the only state the endpoints share.
     */
    private final IWeighingScaleService weighingScaleService;

    @PostMapping("/createWeighingScale")
    public ResponseEntity<ResponseDto> createWeighingScale(@RequestBody WeighingScaleCollection weighingScale) {
        // A ResourceNotFoundException on create becomes a 404, although this method does no lookup
        // by id itself. Success returns 200 with the stored scale.
        try {
            WeighingScaleCollection createdWeighingScale = weighingScaleService.addWeighingScale(weighingScale);
            ResponseDto response = new ResponseDto(HttpStatus.OK.value(), "WeighingScale created successfully", createdWeighingScale);
            return new ResponseEntity<>(response, HttpStatus.OK);
        } catch (ResourceNotFoundException e) {
            ResponseDto response = new ResponseDto(HttpStatus.NOT_FOUND.value(), e.getMessage());
            return new ResponseEntity<>(response, HttpStatus.NOT_FOUND);
        }
    }

    @PostMapping("/updateWeighingScale")
    public ResponseEntity<ResponseDto> updateWeighingScale(@RequestBody WeighingScaleCollection weighingScale) {
        try {
            // The body goes to the service unchanged, id included; the controller does no
            // validation of its own.
            WeighingScaleCollection updatedWeighingScale = weighingScaleService.updateWeighingScale(weighingScale);
            ResponseDto response = new ResponseDto(HttpStatus.OK.value(), "WeighingScale updated successfully", updatedWeighingScale);
            return new ResponseEntity<>(response, HttpStatus.OK);
        } catch (ResourceNotFoundException e) {
            ResponseDto response = new ResponseDto(HttpStatus.NOT_FOUND.value(), e.getMessage());
            return new ResponseEntity<>(response, HttpStatus.NOT_FOUND);
        }
    }

    @PostMapping("/deleteWeighingScale")
    public ResponseEntity<ResponseDto> deleteWeighingScale(@RequestParam String id) {
        try {
            weighingScaleService.deleteWeighingScale(id);
            ResponseDto response = new ResponseDto(HttpStatus.OK.value(), "WeighingScale deleted successfully");
            return new ResponseEntity<>(response, HttpStatus.OK);
        } catch (ResourceNotFoundException e) {
            ResponseDto response = new ResponseDto(HttpStatus.NOT_FOUND.value(), e.getMessage());
            return new ResponseEntity<>(response, HttpStatus.NOT_FOUND);
        }
    }

    @PostMapping("/searchWeighingScale")
    public ResponseEntity<Page<WeighingScaleCollection>> getAllWeighingScales(@RequestBody CustomPageRequest pageRequest) {
        // The CustomPageRequest body is passed through untouched, so paging and filtering depend
        // entirely on what the service does with it.
        Page<WeighingScaleCollection> weighingScales = weighingScaleService.getAllWeighingScales(pageRequest);
        return new ResponseEntity<>(weighingScales, HttpStatus.OK);
    }

    /**
     * Spring injects the service through this constructor.
     */
    public WeighingScaleController(final IWeighingScaleService weighingScaleService) {
        this.weighingScaleService = weighingScaleService;
    }
}
