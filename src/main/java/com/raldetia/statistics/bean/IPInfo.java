package com.raldetia.statistics.bean;

/**
 * The device's public IP as the IP address service reports it.
 */
public class IPInfo {
    private String ip;

    public String getIp() {
        return ip;
    }
}
