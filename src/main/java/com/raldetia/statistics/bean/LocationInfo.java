package com.raldetia.statistics.bean;

/**
 * Where the device is, as the location provider reports it.
 */
public class LocationInfo {
    private String conuntry;
    private String province;
    private String city;

    public String getConuntry() {
        return conuntry;
    }

    public void setConuntry(String conuntry) {
        this.conuntry = conuntry;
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
}
