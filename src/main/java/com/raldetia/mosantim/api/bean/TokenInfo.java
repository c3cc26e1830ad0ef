/*
 * Bundles a token, the user as a MyUserInfo and two status ints from a server response, and
 * carries them between Android components as a Parcelable. Gson matches token and user by field
 * name and the two ints by their annotated keys. Parceling writes token, user, isChecked and
 * accessContactStatus in that order, and the Parcel constructor must read them in the same order.
 */
package com.raldetia.mosantim.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.raldetia.mosantim.api.ITimestamp;
import com.raldetia.mosantim.bean.greenDao.UserInfo;

public class TokenInfo implements Parcelable, ITimestamp {

    private String token;
    private MyUserInfo user;
    @SerializedName("is_checked")
    private int isChecked;
    @SerializedName("access_contact_status")
    private int accessContactStatus;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Named getIsCheck, but it returns the isChecked field, which is read from is_checked.
     */
    public int getIsCheck() {
        return isChecked;
    }

    public void setIsCheck(int isCheck) {
        this.isChecked = isCheck;
    }

    public int getAccessContactStatus() {
        return accessContactStatus;
    }

    public void setAccessContactStatus(int accessContactStatus) {
        this.accessContactStatus = accessContactStatus;
    }

    public MyUserInfo getUser() {
        return user;
    }

    public void setUser(MyUserInfo user) {
        this.user = user;
    }

    public TokenInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
        // The user is written as a nested Parcelable, so it may be null and is then restored as
        // null.
        dest.writeParcelable(this.user, flags);
        dest.writeInt(this.isChecked);
        dest.writeInt(this.accessContactStatus);
    }

    protected TokenInfo(Parcel in) {
        this.token = in.readString();
        this.user = in.readParcelable(UserInfo.class.getClassLoader());
        this.isChecked = in.readInt();
        this.accessContactStatus = in.readInt();
    }

    public static final Creator<TokenInfo> CREATOR = new Creator<TokenInfo>() {
        @Override
        public TokenInfo createFromParcel(Parcel source) {
            return new TokenInfo(source);
        }

        @Override
        public TokenInfo[] newArray(int size) {
            return new TokenInfo[size];
        }
    };
}
