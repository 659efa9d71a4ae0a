// Stand-in for the com.galdano.entity library, which is not available here.
package com.galdano.entity;

import lombok.Data;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@Document("rfidTag")
public class RifidTagCollection {

    private String _id;
    private String createdAt;
    private String updatedAt;
}
