package com.raldetia.mosantim.api.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A phone number (with the country code split off when it had one) or an email.
 */
public class ContactCollectItem {
    private String contact;
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("is_phone")
    private boolean phone;

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public boolean isPhone() {
        return phone;
    }

    public void setPhone(boolean phone) {
        this.phone = phone;
    }
}
