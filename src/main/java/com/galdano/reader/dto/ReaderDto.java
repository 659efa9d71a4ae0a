/*
 * Holds one reader's placement, type, action, status, building and zone ids, network address,
 * login and timestamps, while Lombok's @Data generates getters, setters, equals, hashCode and
 * toString over every field.
 */
package com.galdano.reader.dto;

import lombok.Data;

@Data
public class ReaderDto {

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
