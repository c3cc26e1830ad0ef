package com.raldetia.im.sdk;

/**
 * The device's public IP and the country code the IP address service resolves it to.
 */
public class ExternalIPInfo {
    private String ip;
    private String code;

    public String getIp() {
        return ip;
    }

    public String getCode() {
        return code;
    }
}
