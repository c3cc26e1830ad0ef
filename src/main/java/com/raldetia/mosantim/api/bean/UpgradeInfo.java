/*
 * Holds the server's version-check answer: version name, download link, message, publish time and
 * two int flags, parsed by Gson from the annotated keys. needUpgrade and isForce turn the int
 * flags into booleans through HttpParams.int2Boolean, while the raw ints stay available through
 * their getters. The class is Parcelable, and its write and read sides list the six fields in one
 * shared order.
 */
package com.raldetia.mosantim.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.raldetia.mosantim.api.HttpParams;

/**
 * @describe 向服务器检测是否有版本更新的 json model
 */

public class UpgradeInfo implements Parcelable {

    @SerializedName("app_version")
    private String versionName;
    @SerializedName("download_url")
    private String downloadUrl;
    @SerializedName("update_msg")
    private String upgradeMsg;
    @SerializedName("is_force_update")
    private int isForceUpgrade;
    /**
     * The field needUpgrade and the method needUpgrade() share a name; the getter for the raw int
     * is getNeedUpgrade.
     */
    @SerializedName("is_update")
    private int needUpgrade;
    @SerializedName("publish_time")
    private String publishTime;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getUpgradeMsg() {
        return upgradeMsg;
    }

    public void setUpgradeMsg(String upgradeMsg) {
        this.upgradeMsg = upgradeMsg;
    }

    public int getIsForceUpgrade() {
        return isForceUpgrade;
    }

    public void setIsForceUpgrade(int isForceUpgrade) {
        this.isForceUpgrade = isForceUpgrade;
    }

    public int getNeedUpgrade() {
        return needUpgrade;
    }

    public void setNeedUpgrade(int needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    /** 是否需要更新 */
    public boolean needUpgrade() {
        // The int-to-boolean rule lives in HttpParams.int2Boolean, so both flags follow whatever
        // that method decides for 0, 1 or other values.
        return HttpParams.int2Boolean(needUpgrade);
    }

    /** 是否强制更新 */
    public boolean isForce() {
        return HttpParams.int2Boolean(isForceUpgrade);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings and ints are written in the exact sequence the Parcel constructor reads them.
        // Swapping two lines here without swapping them there would shift values into the wrong
        // fields.
        dest.writeString(this.versionName);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.upgradeMsg);
        dest.writeInt(this.isForceUpgrade);
        dest.writeInt(this.needUpgrade);
        dest.writeString(this.publishTime);
    }

    public UpgradeInfo() {
    }

    protected UpgradeInfo(Parcel in) {
        this.versionName = in.readString();
        this.downloadUrl = in.readString();
        this.upgradeMsg = in.readString();
        this.isForceUpgrade = in.readInt();
        this.needUpgrade = in.readInt();
        this.publishTime = in.readString();
    }

    public static final Parcelable.Creator<UpgradeInfo> CREATOR = new Parcelable.Creator<UpgradeInfo>() {
        @Override
        public UpgradeInfo createFromParcel(Parcel source) {
            return new UpgradeInfo(source);
        }

        @Override
        public UpgradeInfo[] newArray(int size) {
            return new UpgradeInfo[size];
        }
    };
}
