/*
 * Request body that carries a single id string, with Lombok-generated accessors.
 */
package com.galdano.reader.dto;

import lombok.Data;

@Data
public class CustomIdDto {

    private String id;
}
