/*
 * Unit-tests the Mongo error handler without a context. It checks how the numeric code is pulled
 * out of a driver error message and that duplicate-key handling always rethrows.
 */
package com.galdano.reader.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.galdano.entity.exception.DuplicateKeyException;

import org.junit.jupiter.api.Test;

class MongoDBErrorHandlerTest {

    private final MongoDBErrorHandler handler = new MongoDBErrorHandler();

    @Test
    void readsTheErrorCodeAndAlwaysThrowsOnDuplicateKeys() {
        // The code is the number after code= in the text, here 11000.
        assertEquals(11000, handler.extractErrorCode("Write error: WriteError{code=11000, message='E11000'}"));
        // Text with no code in it throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> handler.extractErrorCode("no code here"));

        assertThrows(DuplicateKeyException.class,
                () -> handler.handleDuplicateKeyError("E11000 duplicate key error dup key: { name: \"x\" }"));
        // A message with no duplicate-key detail still throws, keeping the input text as its
        // message.
        DuplicateKeyException raw = assertThrows(DuplicateKeyException.class,
                () -> handler.handleDuplicateKeyError("something else"));
        assertEquals("something else", raw.getMessage());
    }
}
