package com.raldetia.mosantim.rxbus.event;

public class LocationSearchEvent {
    private String name;
    private String content;
    private double lat;
    private double lng;

    public LocationSearchEvent() {
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
