/*
 * Carries a network configuration request with Lombok accessors, where the primitive dhcp flag
 * defaults to false when unset and the string fields stay null.
 */
package com.galdano.reader.dto.readerapi;

import lombok.Data;

@Data
public class NetworkConfigRequest {

    private String ip;
    private String token;
    private String macAddress;
    private boolean dhcp;
    private String dnsAddress;
    private String subnetMask;
    private String gatewayAddress;
    private String ipAddress;
}
