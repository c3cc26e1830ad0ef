package com.raldetia.mosantim.bean.greenDao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A phone-book entry matched by the server. status 1 is a registered user who can be added, 2 a
 * number that can only be invited. The matched user, if any, comes as "user_info".
 */
public class PhoneInfo implements Parcelable {
    private String id;
    @SerializedName("user_id")
    private String userId;
    private String name;
    @SerializedName("country_code")
    private String countryCode;
    private String contact;
    private Integer status;
    @SerializedName("update_version")
    private Long updateVersion;
    @SerializedName("user_info")
    private UserInfo user;
    private transient String phoneNamePinyin;

    public PhoneInfo() {
    }

    public boolean isAdd() {
        return status != null && status == 1;
    }

    public boolean isInvite() {
        return status != null && status == 2;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(Long updateVersion) {
        this.updateVersion = updateVersion;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public String getPhoneNamePinyin() {
        return phoneNamePinyin;
    }

    public void setPhoneNamePinyin(String phoneNamePinyin) {
        this.phoneNamePinyin = phoneNamePinyin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(countryCode);
        dest.writeString(contact);
        dest.writeValue(status);
        dest.writeValue(updateVersion);
        dest.writeParcelable(user, flags);
        dest.writeString(phoneNamePinyin);
    }

    protected PhoneInfo(Parcel in) {
        id = in.readString();
        userId = in.readString();
        name = in.readString();
        countryCode = in.readString();
        contact = in.readString();
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        updateVersion = (Long) in.readValue(Long.class.getClassLoader());
        user = in.readParcelable(UserInfo.class.getClassLoader());
        phoneNamePinyin = in.readString();
    }

    public static final Creator<PhoneInfo> CREATOR = new Creator<PhoneInfo>() {
        @Override
        public PhoneInfo createFromParcel(Parcel source) {
            return new PhoneInfo(source);
        }

        @Override
        public PhoneInfo[] newArray(int size) {
            return new PhoneInfo[size];
        }
    };
}
