package com.galdano.reader.dto;

import lombok.Data;

/**
 * The apiService that a playground run adds.
 */
@Data
public class PlaygroundDto {

    private String _id;
}
