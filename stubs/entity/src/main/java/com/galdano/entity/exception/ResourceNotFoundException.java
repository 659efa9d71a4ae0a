// Stand-in for the com.galdano.entity library, which is not available here.
package com.galdano.entity.exception;

public class ResourceNotFoundException extends RuntimeException {

    public ResourceNotFoundException(String message) {
        super(message);
    }
}
