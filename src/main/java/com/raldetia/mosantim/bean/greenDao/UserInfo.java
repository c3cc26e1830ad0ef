package com.raldetia.mosantim.bean.greenDao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.raldetia.mosantim.api.bean.LocationInfo;
import com.raldetia.mosantim.utils.DisplayUtils;

import java.util.List;

/**
 * A user's profile as sent by the server and stored in USER_INFO. friendStatus follows
 * ContactInfo.status: 1 friend, 2 black, 3 deleted, null for a stranger.
 */
public class UserInfo implements Parcelable {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("nick_name")
    private String nickName;
    private String name;
    @SerializedName("head_img_url")
    private String avatar;
    private String mid;
    private Integer gender;
    private String birthday;
    private String job;
    @SerializedName("per_signature")
    private String signature;
    private List<LocationInfo> locations;
    @SerializedName("country_code")
    private String countryCode;
    private String mobile;
    private String email;
    @SerializedName("public_key")
    private String publicKey;
    @SerializedName("friend_status")
    private Integer friendStatus;
    @SerializedName("register_type")
    private Integer registerType;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("mid_change_num")
    private Integer midChangeNum;
    @SerializedName("update_version")
    private Long updateVersion;

    public UserInfo() {
    }

    /**
     * Copies the non-null fields of another, so a partial profile never clears stored values.
     */
    public void update(UserInfo another) {
        if (another == null) {
            return;
        }
        if (another.userId != null) userId = another.userId;
        if (another.nickName != null) nickName = another.nickName;
        if (another.name != null) name = another.name;
        if (another.avatar != null) avatar = another.avatar;
        if (another.mid != null) mid = another.mid;
        if (another.gender != null) gender = another.gender;
        if (another.birthday != null) birthday = another.birthday;
        if (another.job != null) job = another.job;
        if (another.signature != null) signature = another.signature;
        if (another.locations != null) locations = another.locations;
        if (another.countryCode != null) countryCode = another.countryCode;
        if (another.mobile != null) mobile = another.mobile;
        if (another.email != null) email = another.email;
        if (another.publicKey != null) publicKey = another.publicKey;
        if (another.friendStatus != null) friendStatus = another.friendStatus;
        if (another.registerType != null) registerType = another.registerType;
        if (another.createdAt != null) createdAt = another.createdAt;
        if (another.midChangeNum != null) midChangeNum = another.midChangeNum;
        if (another.updateVersion != null) updateVersion = another.updateVersion;
    }

    /**
     * True only for a friend in good standing (friend status 1).
     */
    public boolean isNormal() {
        return friendStatus != null && friendStatus == 1;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getThumbAvatar() {
        return DisplayUtils.appendImageThumbSuffixIfMissing(avatar);
    }

    public String getSourceAvatar() {
        return DisplayUtils.removeImageThumbSuffix(avatar);
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public List<LocationInfo> getLocations() {
        return locations;
    }

    public void setLocations(List<LocationInfo> locations) {
        this.locations = locations;
    }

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

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public Integer getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(Integer friendStatus) {
        this.friendStatus = friendStatus;
    }

    public Integer getRegisterType() {
        return registerType;
    }

    public void setRegisterType(Integer registerType) {
        this.registerType = registerType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getMidChangeNum() {
        return midChangeNum;
    }

    public void setMidChangeNum(Integer midChangeNum) {
        this.midChangeNum = midChangeNum;
    }

    public Long getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(Long updateVersion) {
        this.updateVersion = updateVersion;
    }

    @Override
    public String toString() {
        return "UserInfo{userId='" + userId + "', nickName='" + nickName + "', mid='" + mid
                + "', friendStatus=" + friendStatus + ", updateVersion=" + updateVersion + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match UserInfo(Parcel); MyUserInfo appends its own fields after these.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(mid);
        dest.writeValue(gender);
        dest.writeString(birthday);
        dest.writeString(job);
        dest.writeString(signature);
        dest.writeTypedList(locations);
        dest.writeString(countryCode);
        dest.writeString(mobile);
        dest.writeString(email);
        dest.writeString(publicKey);
        dest.writeValue(friendStatus);
        dest.writeValue(registerType);
        dest.writeString(createdAt);
        dest.writeValue(midChangeNum);
        dest.writeValue(updateVersion);
    }

    protected UserInfo(Parcel in) {
        userId = in.readString();
        nickName = in.readString();
        name = in.readString();
        avatar = in.readString();
        mid = in.readString();
        gender = (Integer) in.readValue(Integer.class.getClassLoader());
        birthday = in.readString();
        job = in.readString();
        signature = in.readString();
        locations = in.createTypedArrayList(LocationInfo.CREATOR);
        countryCode = in.readString();
        mobile = in.readString();
        email = in.readString();
        publicKey = in.readString();
        friendStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        registerType = (Integer) in.readValue(Integer.class.getClassLoader());
        createdAt = in.readString();
        midChangeNum = (Integer) in.readValue(Integer.class.getClassLoader());
        updateVersion = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
