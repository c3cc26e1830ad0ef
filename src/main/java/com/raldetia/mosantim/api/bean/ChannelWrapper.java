/*
 * Models a channel record read from JSON through Gson's SerializedName keys, with two nested
 * records for the current user's membership and the channel's settings, and makes all three
 * Parcelable so they can be passed between Android components in a Bundle or Intent. Each class
 * writes its fields in writeToParcel and reads them back in its protected Parcel constructor in
 * the same order, and its CREATOR field turns a Parcel back into an object. getChannelId and
 * isWaitting add small rules on top of the raw fields; the other methods only get and set.
 */
package com.raldetia.mosantim.api.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ChannelWrapper implements Parcelable {

    /**
     * Filled from the radio_id key; it may be empty, in which case getChannelId uses id instead.
     */
    @SerializedName(value = "radio_id")
    private String channelId;
    @SerializedName(value = "id")
    private String id;
    /**
     * Fields without SerializedName, such as status, name, desc and type, are matched to JSON keys
     * by their own field names.
     */
    private Integer status;
    @SerializedName(value = "head_img_url")
    private String channelAvatar;
    @SerializedName(value = "verify_way")
    private Integer verifyWay;
    private String name;
    private String desc;
    private Integer type;
    @SerializedName(value = "user_id")
    private String masterId;
    /**
     * Holds the secret_key value as received; it is written to the Parcel like every other field,
     * so it travels with any parceled copy.
     */
    @SerializedName(value = "secret_key")
    private String secretKey;
    @SerializedName(value = "create_time")
    private String createTime;
    @SerializedName(value = "update_version")
    private Long updateVersion;
    @SerializedName(value = "total_users")
    private Integer totalUsers;
    @SerializedName(value = "is_in")
    private Integer isIn;
    @SerializedName(value = "radio_user")
    private RadioUserBean radioUser;
    @SerializedName(value = "radio_setting")
    private RadioSettingBean radioSetting;
    /**
     * Read from is_waitting; isWaitting turns it into a boolean.
     */
    @SerializedName(value = "is_waitting")
    private Integer isWatting;
    @SerializedName(value = "s_msg_id")
    private String createNotifyMsgId;

    // Falls back to id when radio_id is empty
    public String getChannelId() {
        // TextUtils.isEmpty treats null and the empty string alike, so either one falls through to
        // id; if id is also unset the result is null.
        if (!TextUtils.isEmpty(channelId)) {
            return channelId;
        }
        return id;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getChannelAvatar() {
        return channelAvatar;
    }

    public void setChannelAvatar(String channelAvatar) {
        this.channelAvatar = channelAvatar;
    }

    public Integer getVerifyWay() {
        return verifyWay;
    }

    public void setVerifyWay(Integer verifyWay) {
        this.verifyWay = verifyWay;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(Long updateVersion) {
        this.updateVersion = updateVersion;
    }

    public Integer getTotalUsers() {
        return totalUsers;
    }

    public void setTotalUsers(Integer totalUsers) {
        this.totalUsers = totalUsers;
    }

    public Integer getIsIn() {
        return isIn;
    }

    public void setIsIn(Integer isIn) {
        this.isIn = isIn;
    }

    public Integer getIsWatting() {
        return isWatting;
    }

    public void setIsWatting(Integer isWatting) {
        this.isWatting = isWatting;
    }

    /**
     * True only for the value 1: null, 0 or any other number gives false. The null check must come
     * first, because comparing the Integer with 1 unboxes it and would throw on null.
     */
    public boolean isWaitting() {
        return getIsWatting() != null && getIsWatting() == 1;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateNotifyMsgId() {
        return createNotifyMsgId;
    }

    public void setCreateNotifyMsgId(String createNotifyMsgId) {
        this.createNotifyMsgId = createNotifyMsgId;
    }



    /**
     * Null when radio_user was absent from the input or when a null was parceled.
     */
    public RadioUserBean getRadioUser() {
        return radioUser;
    }

    public void setRadioUser(RadioUserBean radioUser) {
        this.radioUser = radioUser;
    }

    public RadioSettingBean getRadioSetting() {
        return radioSetting;
    }

    public void setRadioSetting(RadioSettingBean radioSetting) {
        this.radioSetting = radioSetting;
    }

    /**
     * Channel settings from radio_setting, carried as two nullable integer flags.
     */
    public static class RadioSettingBean implements Parcelable{

        @SerializedName(value = "is_unspeeking_all")
        private Integer isUnspeekingAll;
        @SerializedName(value = "is_unvisit_other")
        private Integer isUnvisitOther;

        public Integer getIsUnspeekingAll() {
            return isUnspeekingAll;
        }

        public void setIsUnspeekingAll(Integer isUnspeekingAll) {
            this.isUnspeekingAll = isUnspeekingAll;
        }

        public Integer getIsUnvisitOther() {
            return isUnvisitOther;
        }

        public void setIsUnvisitOther(Integer isUnvisitOther) {
            this.isUnvisitOther = isUnvisitOther;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeValue writes a type tag before each value, so null Integers survive the round
            // trip; the constructor must read the two values in this same order.
            dest.writeValue(this.isUnspeekingAll);
            dest.writeValue(this.isUnvisitOther);
        }

        public RadioSettingBean() {
        }

        protected RadioSettingBean(Parcel in) {
            // Reads back in write order; the cast holds because writeValue recorded an Integer or
            // a null here.
            this.isUnspeekingAll = (Integer) in.readValue(Integer.class.getClassLoader());
            this.isUnvisitOther = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        /**
         * Android finds the Parcelable factory by this field name, so it must stay public, static
         * and named CREATOR.
         */
        public static final Parcelable.Creator<RadioSettingBean> CREATOR = new Parcelable.Creator<RadioSettingBean>() {
            @Override
            public RadioSettingBean createFromParcel(Parcel source) {
                return new RadioSettingBean(source);
            }

            @Override
            public RadioSettingBean[] newArray(int size) {
                return new RadioSettingBean[size];
            }
        };
    }
    /**
     * The current user's membership in the channel, read from radio_user; its user_id, create_time
     * and update_version keys repeat names used by the outer channel but fill this object's own
     * fields.
     */
    public static class RadioUserBean implements Parcelable{

        @SerializedName(value = "user_id")
        private String userId;
        @SerializedName(value = "nick_name")
        private String nickName;
        @SerializedName(value = "is_undisturb")
        private Integer isUndisturb;
        @SerializedName(value = "is_del")
        private Integer isDel;
        @SerializedName(value = "is_black")
        private Integer isBlack;
        @SerializedName(value = "is_hidden")
        private Integer isHidden;
        @SerializedName(value = "join_type")
        private Integer joinType;
        @SerializedName(value = "role_id")
        private Integer roleId;
        @SerializedName(value = "create_time")
        private String userCreateTime;
        @SerializedName(value = "update_version")
        private Long updateVersion;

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

        public Integer getIsUndisturb() {
            return isUndisturb;
        }

        public void setIsUndisturb(Integer isUndisturb) {
            this.isUndisturb = isUndisturb;
        }

        public Integer getIsDel() {
            return isDel;
        }

        public void setIsDel(Integer isDel) {
            this.isDel = isDel;
        }

        public Integer getIsBlack() {
            return isBlack;
        }

        public void setIsBlack(Integer isBlack) {
            this.isBlack = isBlack;
        }

        public Integer getIsHidden() {
            return isHidden;
        }

        public void setIsHidden(Integer isHidden) {
            this.isHidden = isHidden;
        }

        public Integer getJoinType() {
            return joinType;
        }

        public void setJoinType(Integer joinType) {
            this.joinType = joinType;
        }

        public Integer getRoleId() {
            return roleId;
        }

        public void setRoleId(Integer roleId) {
            this.roleId = roleId;
        }


        public String getUserCreateTime() {
            return userCreateTime;
        }

        public void setUserCreateTime(String userCreateTime) {
            this.userCreateTime = userCreateTime;
        }

        public Long getUpdateVersion() {
            return updateVersion;
        }

        public void setUpdateVersion(Long updateVersion) {
            this.updateVersion = updateVersion;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Strings use writeString and nullable numbers use writeValue; the constructor below
            // mirrors these ten writes one for one, so a new field has to be added at the same
            // position in both.
            dest.writeString(this.userId);
            dest.writeString(this.nickName);
            dest.writeValue(this.isUndisturb);
            dest.writeValue(this.isDel);
            dest.writeValue(this.isBlack);
            dest.writeValue(this.isHidden);
            dest.writeValue(this.joinType);
            dest.writeValue(this.roleId);
            dest.writeString(this.userCreateTime);
            dest.writeValue(this.updateVersion);
        }

        public RadioUserBean() {
        }

        /**
         * Must read in exactly the order writeToParcel wrote; swapping two lines would shift
         * values into the wrong fields, and a mismatched type would fail the cast.
         */
        protected RadioUserBean(Parcel in) {
            this.userId = in.readString();
            this.nickName = in.readString();
            this.isUndisturb = (Integer) in.readValue(Integer.class.getClassLoader());
            this.isDel = (Integer) in.readValue(Integer.class.getClassLoader());
            this.isBlack = (Integer) in.readValue(Integer.class.getClassLoader());
            this.isHidden = (Integer) in.readValue(Integer.class.getClassLoader());
            this.joinType = (Integer) in.readValue(Integer.class.getClassLoader());
            this.roleId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.userCreateTime = in.readString();
            this.updateVersion = (Long) in.readValue(Long.class.getClassLoader());
        }

        public static final Parcelable.Creator<RadioUserBean> CREATOR = new Parcelable.Creator<RadioUserBean>() {
            @Override
            public RadioUserBean createFromParcel(Parcel source) {
                return new RadioUserBean(source);
            }

            @Override
            public RadioUserBean[] newArray(int size) {
                return new RadioUserBean[size];
            }
        };
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eighteen values are written in a fixed order that the Parcel constructor reads back one
        // for one; getChannelId's fallback is not applied here, so channelId and id are stored
        // separately.
        dest.writeString(this.channelId);
        dest.writeString(this.id);
        dest.writeValue(this.status);
        dest.writeString(this.channelAvatar);
        dest.writeValue(this.verifyWay);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeValue(this.type);
        dest.writeString(this.masterId);
        dest.writeString(this.secretKey);
        dest.writeString(this.createTime);
        dest.writeValue(this.updateVersion);
        dest.writeValue(this.totalUsers);
        dest.writeValue(this.isIn);
        // writeParcelable stores the nested object's class name before its fields, and writes a
        // null marker when radioUser or radioSetting is null.
        dest.writeParcelable(this.radioUser, flags);
        dest.writeParcelable(this.radioSetting, flags);
        dest.writeValue(this.isWatting);
        dest.writeString(this.createNotifyMsgId);
    }

    /**
     * Public no-argument constructor, which Gson can use when building the object from JSON.
     */
    public ChannelWrapper() {
    }

    /**
     * Rebuilds a channel from a Parcel produced by writeToParcel; it is reached through CREATOR
     * rather than called directly.
     */
    protected ChannelWrapper(Parcel in) {
        this.channelId = in.readString();
        this.id = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.channelAvatar = in.readString();
        this.verifyWay = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.desc = in.readString();
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.masterId = in.readString();
        this.secretKey = in.readString();
        this.createTime = in.readString();
        this.updateVersion = (Long) in.readValue(Long.class.getClassLoader());
        this.totalUsers = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isIn = (Integer) in.readValue(Integer.class.getClassLoader());
        // The class loader lets readParcelable resolve the nested class name written by
        // writeParcelable; a null written earlier comes back as null.
        this.radioUser = in.readParcelable(RadioUserBean.class.getClassLoader());
        this.radioSetting = in.readParcelable(RadioSettingBean.class.getClassLoader());
        this.isWatting = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createNotifyMsgId = in.readString();
    }

    /**
     * Factory the platform calls to rebuild a ChannelWrapper from a Parcel and to size arrays of
     * it.
     */
    public static final Parcelable.Creator<ChannelWrapper> CREATOR = new Parcelable.Creator<ChannelWrapper>() {
        @Override
        public ChannelWrapper createFromParcel(Parcel source) {
            return new ChannelWrapper(source);
        }

        @Override
        public ChannelWrapper[] newArray(int size) {
            return new ChannelWrapper[size];
        }
    };
}
