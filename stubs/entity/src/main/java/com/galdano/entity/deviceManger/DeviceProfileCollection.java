// Stand-in for the com.galdano.entity library, which is not available here.
package com.galdano.entity.deviceManger;

import lombok.Data;

@Data
public class DeviceProfileCollection {

    private String _id;
    private Long createdAt;
    private Long updatedAt;
}
