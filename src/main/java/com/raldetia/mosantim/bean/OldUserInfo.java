package com.raldetia.mosantim.bean;

/**
 * The last login user as an older app version saved it; the field names are its JSON keys.
 */
public class OldUserInfo {
    private Integer reg_type;
    private String country_code;
    private String mobile;
    private String email;

    public Integer getReg_type() {
        return reg_type;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }
}
