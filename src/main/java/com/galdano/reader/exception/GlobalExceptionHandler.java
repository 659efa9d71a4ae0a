/*
 * Turns exceptions thrown from controllers into a ResponseDto with the numeric status and the
 * exception message, and sends the same status on the response. Spring chooses the handler whose
 * declared exception type is closest to the thrown one. The two not-found types therefore get 404.
 * Anything else, including other @ResponseStatus-annotated exceptions, reaches the catch-all and
 * gets 500.
 */
package com.galdano.reader.exception;

import com.galdano.reader.dto.ResponseDto;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

@ControllerAdvice
public class GlobalExceptionHandler {

    @ExceptionHandler(ResourceNotFoundException.class)
    public ResponseEntity<ResponseDto> handleResourceNotFoundException(ResourceNotFoundException ex) {
        ResponseDto errorResponseDTO = new ResponseDto(HttpStatus.NOT_FOUND.value(), ex.getMessage());
        return new ResponseEntity<>(errorResponseDTO, HttpStatus.NOT_FOUND);
    }
    /**
     * The catch-all handler; an exception built without a message gives a null message in the DTO.
     */
    @ExceptionHandler(Exception.class)
    @ResponseBody
    public ResponseEntity<ResponseDto> handleException(Exception ex) {
        ResponseDto errorResponse = new ResponseDto(HttpStatus.INTERNAL_SERVER_ERROR.value(), ex.getMessage());
        return new ResponseEntity<>(errorResponse, HttpStatus.INTERNAL_SERVER_ERROR);
    }
    @ExceptionHandler(DataNotFoundException.class)
    public ResponseEntity<ResponseDto> handleDataNotFoundException(DataNotFoundException ex){
        ResponseDto errorResponseDTO = new ResponseDto(HttpStatus.NOT_FOUND.value(), ex.getMessage());
        return new ResponseEntity<>(errorResponseDTO, HttpStatus.NOT_FOUND);
    }
}
