/*
 * Unchecked exception carrying only a message and tagged 404; GlobalExceptionHandler turns it into
 * a NOT_FOUND ResponseDto.
 */
package com.galdano.reader.exception;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(HttpStatus.NOT_FOUND)
public class DataNotFoundException extends RuntimeException{
    public DataNotFoundException( String message) {
        super(message);
    }
}
