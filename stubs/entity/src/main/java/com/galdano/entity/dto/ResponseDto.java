// Stand-in for the com.galdano.entity library, which is not available here.
package com.galdano.entity.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ResponseDto {

    private int statusCode;
    private String message;
    private Object data;

    public ResponseDto(int statusCode, String message) {
        this(statusCode, message, null);
    }
}
