// Stand-in for the com.galdano.entity library, which is not available here.
package com.galdano.entity;

import lombok.Data;

@Data
public class RoleCollection {

    private String _id;
    private Long createdAt;
    private Long updatedAt;
}
