// Stand-in for the com.galdano.entity library, which is not available here.
package com.galdano.entity.dto;

import lombok.Data;

@Data
public class CommonDeleteDto {

    private String _id;
}
