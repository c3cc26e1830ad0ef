package com.raldetia.statistics.bean;

/**
 * One statistics record waiting for upload, stored in STATI_UPLOAD. Event tags are matched to the
 * field names here, so the names are part of the tag keys.
 */
public class StatiUploadEntity {
    private Long logId;
    private String uniqueId;
    private String userId;
    private String deviceId;
    private String appVersion;
    private String deviceBrand;
    private String deviceModel;
    private Integer platform;
    private String osVersion;
    private String sysLang;
    private Integer appChannel;
    private String country;
    private String province;
    private String city;
    private String appIp;
    private Integer netState;
    private String behaviorTypeId;
    private String userMobile;
    private String userEmail;
    private String actionTime;
    private String groupId;
    private String toUserId;
    private String channelId;
    private Integer environment;
    private Integer debug;
    private Integer eventType;
    private Integer duration;

    public StatiUploadEntity() {
    }

    /**
     * Arguments in STATI_UPLOAD column order, as StatiUploadEntityDao reads a row.
     */
    public StatiUploadEntity(Long logId, String uniqueId, String userId, String deviceId,
            String appVersion, String deviceBrand, String deviceModel, Integer platform,
            String osVersion, String sysLang, Integer appChannel, String country, String province,
            String city, String appIp, Integer netState, String behaviorTypeId, String userMobile,
            String userEmail, String actionTime, String groupId, String toUserId, String channelId,
            Integer environment, Integer debug, Integer eventType, Integer duration) {
        this.logId = logId;
        this.uniqueId = uniqueId;
        this.userId = userId;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.deviceBrand = deviceBrand;
        this.deviceModel = deviceModel;
        this.platform = platform;
        this.osVersion = osVersion;
        this.sysLang = sysLang;
        this.appChannel = appChannel;
        this.country = country;
        this.province = province;
        this.city = city;
        this.appIp = appIp;
        this.netState = netState;
        this.behaviorTypeId = behaviorTypeId;
        this.userMobile = userMobile;
        this.userEmail = userEmail;
        this.actionTime = actionTime;
        this.groupId = groupId;
        this.toUserId = toUserId;
        this.channelId = channelId;
        this.environment = environment;
        this.debug = debug;
        this.eventType = eventType;
        this.duration = duration;
    }

    public Long getLogId() {
        return logId;
    }

    public void setLogId(Long logId) {
        this.logId = logId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public Integer getPlatform() {
        return platform;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getSysLang() {
        return sysLang;
    }

    public void setSysLang(String sysLang) {
        this.sysLang = sysLang;
    }

    public Integer getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(Integer appChannel) {
        this.appChannel = appChannel;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAppIp() {
        return appIp;
    }

    public void setAppIp(String appIp) {
        this.appIp = appIp;
    }

    public Integer getNetState() {
        return netState;
    }

    public void setNetState(Integer netState) {
        this.netState = netState;
    }

    public String getBehaviorTypeId() {
        return behaviorTypeId;
    }

    public void setBehaviorTypeId(String behaviorTypeId) {
        this.behaviorTypeId = behaviorTypeId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getActionTime() {
        return actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public Integer getEnvironment() {
        return environment;
    }

    public void setEnvironment(Integer environment) {
        this.environment = environment;
    }

    public Integer getDebug() {
        return debug;
    }

    public void setDebug(Integer debug) {
        this.debug = debug;
    }

    public Integer getEventType() {
        return eventType;
    }

    public void setEventType(Integer eventType) {
        this.eventType = eventType;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }
}
