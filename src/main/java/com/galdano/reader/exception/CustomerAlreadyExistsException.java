/*
 * Unchecked exception carrying only a message; its @ResponseStatus annotation tags it with HTTP
 * 400 Bad Request.
 */
package com.galdano.reader.exception;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(HttpStatus.BAD_REQUEST)
public class CustomerAlreadyExistsException extends RuntimeException {
    public CustomerAlreadyExistsException(String message) {
        super(message);
    }
}
