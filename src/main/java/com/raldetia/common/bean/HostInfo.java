package com.raldetia.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A server address from the standby list or the settings, stored in the "host" table keyed by
 * "host|port". type tells the service (HostDao queries by it); encryptType 1 means https.
 */
public class HostInfo {
    private String name;
    private String host;
    private Integer port;
    private Integer type;
    @SerializedName("update_time")
    private Long updateTime;
    @SerializedName("ecryption_type")
    private Integer encryptType = 0;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(Integer encryptType) {
        this.encryptType = encryptType;
    }

    public String getPrimaryKey() {
        return host + "|" + port;
    }

    @Override
    public String toString() {
        return "HostInfo{name='" + name + "', host='" + host + "', port=" + port + ", type=" + type
                + ", updateTime=" + updateTime + ", encryptType=" + encryptType + '}';
    }
}
