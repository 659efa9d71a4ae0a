// Stand-in for the com.galdano.entity library, which is not available here.
package com.galdano.entity;

import lombok.Data;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@Document("mqtt_config_collections")
public class MqttConfigCollection {

    private String _id;
    private Long createdAt;
    private Long updatedAt;
}
