// Stand-in for the com.galdano.entity library, which is not available here.
package com.galdano.entity.dto;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

/**
 * Paged search request of CURD.searchData. Pages are 1-based; each search entry is a
 * field criterion.
 */
@Data
public class CustomPageRequest {

    private int page;
    private int limit;
    private Map<String, Object> search = new HashMap<>();
}
