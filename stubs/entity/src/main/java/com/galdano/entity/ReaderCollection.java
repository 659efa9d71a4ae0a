// Stand-in for the com.galdano.entity library, which is not available here.
package com.galdano.entity;

import lombok.Data;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Holds every field of com.galdano.reader.dto.ReaderDto under the same name, as ReaderMapper maps by name.
 */
@Data
@Document("readerCollection")
public class ReaderCollection {

    private String _id;
    private String ID;
    private String placementName;
    private String readerTypeName;
    private String readerAction;
    private String status;
    private String bulidingId;
    private String zoneId;
    private String frequency;
    private String readerInfo;
    private String serialNo;
    private String macId;
    private String readerIp;
    private String port;
    private String readerUsername;
    private String readerPassword;
    private String weighingScaleId;
    private Long createdAt;
    private Long updatedAt;
}
