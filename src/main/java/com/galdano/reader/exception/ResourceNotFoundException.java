/*
 * Unchecked exception carrying only a message; GlobalExceptionHandler has its own handler for it
 * that answers 404 with a ResponseDto.
 */
package com.galdano.reader.exception;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(HttpStatus.NOT_FOUND)
public class ResourceNotFoundException extends RuntimeException{
    public ResourceNotFoundException(String message) {
        super(message);
    }
}
