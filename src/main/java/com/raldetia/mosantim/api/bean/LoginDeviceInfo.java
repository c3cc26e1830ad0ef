package com.raldetia.mosantim.api.bean;

/**
 * A device the account logged in from, offered in the login check.
 */
public class LoginDeviceInfo {
    private int id;
    private String device;

    public int getId() {
        return id;
    }

    public String getDevice() {
        return device;
    }
}
