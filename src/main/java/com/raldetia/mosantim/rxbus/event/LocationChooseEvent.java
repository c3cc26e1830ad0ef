package com.raldetia.mosantim.rxbus.event;

public class LocationChooseEvent {
    private String lat;
    private String lon;
    private String field;
    private String content;
    private String describe;
    private int chooseType;

    public LocationChooseEvent() {
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getField() {
        return field;
    }

    public String getContent() {
        return content;
    }

    public String getDescribe() {
        return describe;
    }

    public int getChooseType() {
        return chooseType;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setChooseType(int chooseType) {
        this.chooseType = chooseType;
    }
}
