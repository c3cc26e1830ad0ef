/*
 * Holds one contact remark entry, typed as mobile or email by the nested Type constants. It keeps
 * the raw country code, mobile and email, flags for whether the mobile and email came from the
 * server, and a ContactMarkInfo view. getMarkInfo builds that view from the raw fields the first
 * time it is called and caches it.
 */
package com.raldetia.mosantim.bean;

import com.raldetia.mosantim.api.bean.ContactMarkInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RemarkInfoItem {

    /**
     * The Type annotation is source-only, and setType accepts any int.
     */
    private @RemarkInfoItem.Type
    int type;

    private int id;
    private String country_code;
    private String mobile;
    private String email;

    private boolean mobileFromServer;
    private boolean emailFromServer;

    private ContactMarkInfo markInfo;


    public void setType(int type) {
        this.type = type;
    }

    public ContactMarkInfo getMarkInfo() {
        // The view is built only once. Setters called after the first getMarkInfo no longer change
        // the returned object. Passing null to setMarkInfo makes the next call rebuild it from the
        // current fields.
        if (markInfo == null) {
            markInfo = new ContactMarkInfo();
            markInfo.setMobile(mobile);
            markInfo.setCountryCode(country_code);
            markInfo.setEmail(email);
        }
        return markInfo;
    }

    public void setMarkInfo(ContactMarkInfo markInfo) {
        this.markInfo = markInfo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isMobileFromServer() {
        return mobileFromServer;
    }

    public void setMobileFromServer(boolean mobileFromServer) {
        this.mobileFromServer = mobileFromServer;
    }

    public boolean isEmailFromServer() {
        return emailFromServer;
    }

    public void setEmailFromServer(boolean emailFromServer) {
        this.emailFromServer = emailFromServer;
    }

    public int getType() {
        return type;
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

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int MOBILE = 0;
        int EMAIL = 1;
    }
}
