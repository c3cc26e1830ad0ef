/*
 * Carries a contact's country code, mobile number and email, mapped from JSON by Gson and passed
 * between Android components as a Parcelable. All three fields are marked Expose, so they stay
 * included even when Gson is built to skip fields without that mark.
 */
package com.raldetia.mosantim.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactMarkInfo implements Parcelable{
    /**
     * Read from the country_code key; mobile and email use their field names as keys.
     */
    @Expose
    @SerializedName(value = "country_code")
    private String countryCode;
    @Expose
    private String mobile;
    @Expose
    private String email;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as three strings in the order countryCode, mobile, email; the Parcel constructor
        // reads them in that same order, and null values are kept.
        dest.writeString(this.countryCode);
        dest.writeString(this.mobile);
        dest.writeString(this.email);
    }

    public ContactMarkInfo() {
    }

    protected ContactMarkInfo(Parcel in) {
        this.countryCode = in.readString();
        this.mobile = in.readString();
        this.email = in.readString();
    }

    public static final Parcelable.Creator<ContactMarkInfo> CREATOR = new Parcelable.Creator<ContactMarkInfo>() {
        @Override
        public ContactMarkInfo createFromParcel(Parcel source) {
            return new ContactMarkInfo(source);
        }

        @Override
        public ContactMarkInfo[] newArray(int size) {
            return new ContactMarkInfo[size];
        }
    };
}
