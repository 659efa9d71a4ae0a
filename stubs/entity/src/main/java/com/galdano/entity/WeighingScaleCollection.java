// Stand-in for the com.galdano.entity library, which is not available here.
package com.galdano.entity;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@Document("weighingScale")
public class WeighingScaleCollection {

    @Id
    private String ID;
    private Long createdAt;
    private Long updatedAt;
}
