/*
 * Checks that the exception handler turns a DataNotFoundException into a 404 answer, calling it
 * directly without a Spring context.
 */
package com.galdano.reader.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpStatus;

class GlobalExceptionHandlerTest {

    @Test
    void answersDataNotFoundWith404() {
        assertEquals(HttpStatus.NOT_FOUND, new GlobalExceptionHandler()
                .handleDataNotFoundException(new DataNotFoundException("none")).getStatusCode());
    }
}
