package com.galdano.reader.dto;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

/**
 * Paged search request of the reader-side services. Pages are 1-based; each search entry is a
 * field criterion.
 */
@Data
public class CustomPageRequest {

    private int page;
    private int limit;
    private Map<String, Object> search = new HashMap<>();
}
