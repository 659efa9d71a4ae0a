// Stand-in for the com.galdano.entity library, which is not available here.
package com.galdano.entity.exception;

public class DuplicateKeyException extends RuntimeException {

    public DuplicateKeyException(String message) {
        super(message);
    }
}
