// Stand-in for the com.galdano.entity library, which is not available here.
package com.galdano.entity.deviceManger;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
public class ConfigCollection {

    private String _id;
    private Long createdAt;
    private Long updatedAt;

    @Data
    @AllArgsConstructor
    public static class BlankObject {

        private String value;
    }
}
