/*
 * Models one channel together with the current user's membership in it: nickname, role, join data,
 * mute and hide flags. It is exchanged as a Parcelable and merged by update, where a null field in
 * the source leaves the current value in place. The setters for verify way, do-not-disturb,
 * mute-all and visit-other also record the new value in a pending parameter map. getParamsMap
 * hands that map out with the channel id added and then empties it. The interface methods report
 * the object as a channel, key drafts and cache cleaning by channel id, and decide silence from
 * the do-not-disturb and hidden flags.
 */
package com.raldetia.mosantim.bean.greenDao;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.bean.CleanCache;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.PinyinConverter;
import com.raldetia.mosantim.notification.alert.Silenceable;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.DraftUtils;

import java.util.Map;

/**
 * The Silenceable, CleanCache and DraftSource implementations let shared code handle channels
 * beside groups without checking types.
 */
public class ChannelInfo implements Parcelable, CleanCache, Silenceable, DraftUtils.DraftSource  {
    /**
     * Fixed answers: a channel is never a group.
     */
    @Override
    public boolean isGroup() {
        return false;
    }

    @Override
    public boolean isChannel() {
        return true;
    }

    private String channelId;
    private String masterId;
    private String name;
    /**
     * 2 正常；3 解散
     */
    private Integer status;
    private String channelAvatar;
    private String desc;
    private Integer type;
    private Integer totalUsers;
    private Integer verifyWay;
    private String secretKey;
    /**
     * The value 1 counts as membership only while the status is normal (2); see isInChannel.
     */
    private Integer isIn;
    private String createTime;

    private Long updateVersion;

    private String userId;
    private String nickName;

    /**
     * The value 1 means do-not-disturb is on. isSilent reads it through isUndisturb.
     */
    private Integer isUndisturb;
    private Integer isDel;

    private Integer isBlack;
    /**
     * The value 1 marks a hidden channel, which feeds isHideChannel and isSilent.
     */
    private Integer isHidden;

    private Integer roleId;

    private Integer joinType;

    private String userCreateTime;
    private Long userUpdateVersion;

    private Integer isUnspeekingAll; //是否全员禁言 0 否 1 是
    private Integer isUnvisitOther;

    /**
     * Sort text for the name. update stores "|" in place of "#", and the getter computes the text
     * from name when this field is empty.
     */
    private String channelNamePinyin;
    /**
     * Starts true for a new object. update overwrites it from the source every time, unlike the
     * nullable fields.
     */
    private boolean isChecked = true;

    public ChannelInfo() {
    }

    /**
     * Reads in writeToParcel's order. mParamsMap is not parcelled, so pending parameters are lost
     * when the object crosses a parcel.
     */
    protected ChannelInfo(Parcel in) {
        this.channelId = in.readString();
        this.masterId = in.readString();
        this.name = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.channelAvatar = in.readString();
        this.desc = in.readString();
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.totalUsers = (Integer) in.readValue(Integer.class.getClassLoader());
        this.verifyWay = (Integer) in.readValue(Integer.class.getClassLoader());
        this.secretKey = in.readString();
        this.isIn = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createTime = in.readString();
        this.updateVersion = (Long) in.readValue(Long.class.getClassLoader());
        this.userId = in.readString();
        this.nickName = in.readString();
        this.isUndisturb = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isDel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isBlack = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isHidden = (Integer) in.readValue(Integer.class.getClassLoader());
        this.roleId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.joinType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userCreateTime = in.readString();
        this.userUpdateVersion = (Long) in.readValue(Long.class.getClassLoader());
        this.isUnspeekingAll = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isUnvisitOther = (Integer) in.readValue(Integer.class.getClassLoader());
        this.channelNamePinyin = in.readString();
        this.isChecked = in.readByte() != 0;
    }

    /**
     * Merges info into this object field by field. Only non-null source values replace current
     * ones. For example, a source with name "A" and status null changes the name and keeps the
     * status. The fields are assigned directly rather than through the setters, so the pending
     * parameter map is left untouched.
     */
    public void update(ChannelInfo info) {
        if (null == info) {
            return;
        }

        String channelId = info.getChannelId();
        if (null != channelId) {
            this.channelId = channelId;
        }

        String masterId = info.getMasterId();
        if (null != masterId) {
            this.masterId = masterId;
        }

        String name = info.getName();
        if (null != name) {
            this.name = name;
        }

        // The pinyin is computed from the source name even when that name is null. The field
        // changes only if the converter returns non-null.
        String channelNamePinyin = PinyinConverter.getInstance().toPinyinString(info.getName());
        // "|" (code 124) orders after every ASCII letter, whereas "#" (35) orders before them.
        if ("#".equals(channelNamePinyin)) {
            channelNamePinyin = "|";
        }
        if (null != channelNamePinyin) {
            this.channelNamePinyin = channelNamePinyin;
        }

        Integer status = info.getStatus();
        if (null != status) {
            this.status = status;
        }

        String channelAvatar = info.getChannelAvatar();
        if (null != channelAvatar) {
            this.channelAvatar = channelAvatar;
        }

        String desc = info.getDesc();
        if (null != desc) {
            this.desc = desc;
        }

        Integer type = info.getType();
        if (null != type) {
            this.type = type;
        }

        Integer totalUsers = info.getTotalUsers();
        if (null != totalUsers) {
            this.totalUsers = totalUsers;
        }

        Integer verifyWay = info.getVerifyWay();
        if (null != verifyWay) {
            this.verifyWay = verifyWay;
        }

        String secretKey = info.getSecretKey();
        if (null != secretKey) {
            this.secretKey = secretKey;
        }

        Integer isIn = info.getIsIn();
        if (null != isIn) {
            this.isIn = isIn;
        }

        String createTime = info.getCreateTime();
        if (null != createTime) {
            this.createTime = createTime;
        }

        Long updateVersion = info.getUpdateVersion();
        if (null != updateVersion) {
            this.updateVersion = updateVersion;
        }

        String userId = info.getUserId();
        if (null != userId) {
            this.userId = userId;
        }

        String nickName = info.getNickName();
        if (null != nickName) {
            this.nickName = nickName;
        }

        Integer isUndisturb = info.getIsUndisturb();
        if (null != isUndisturb) {
            this.isUndisturb = isUndisturb;
        }

        Integer isDel = info.getIsDel();
        if (null != isDel) {
            this.isDel = isDel;
        }

        Integer isBlack = info.getIsBlack();
        if (null != isBlack) {
            this.isBlack = isBlack;
        }

        Integer isHidden = info.getIsHidden();
        if (null != isHidden) {
            this.isHidden = isHidden;
        }

        Integer roleId = info.getRoleId();
        if (null != roleId) {
            this.roleId = roleId;
        }

        Integer joinType = info.getJoinType();
        if (null != joinType) {
            this.joinType = joinType;
        }

        String userCreateTime = info.getUserCreateTime();
        if (null != userCreateTime) {
            this.userCreateTime = userCreateTime;
        }

        Long userUpdateVersion = info.getUserUpdateVersion();
        if (null != userUpdateVersion) {
            this.userUpdateVersion = userUpdateVersion;
        }

        Integer isUnspeekingAll = info.getIsUnspeekingAll();
        if (null != isUnspeekingAll) {
            this.isUnspeekingAll = isUnspeekingAll;
        }

        Integer isUnvisitOther = info.getIsUnvisitOther();
        if (null != isUnvisitOther) {
            this.isUnvisitOther = isUnvisitOther;
        }

        // isChecked is a primitive, so it has no null case and is always copied.
        this.isChecked = info.isChecked();
    }

    public static final Creator<ChannelInfo> CREATOR = new Creator<ChannelInfo>() {
        @Override
        public ChannelInfo createFromParcel(Parcel source) {
            return new ChannelInfo(source);
        }

        @Override
        public ChannelInfo[] newArray(int size) {
            return new ChannelInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nullable numbers use writeValue so that null survives. The boolean is written last as one
     * byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.channelId);
        dest.writeString(this.masterId);
        dest.writeString(this.name);
        dest.writeValue(this.status);
        dest.writeString(this.channelAvatar);
        dest.writeString(this.desc);
        dest.writeValue(this.type);
        dest.writeValue(this.totalUsers);
        dest.writeValue(this.verifyWay);
        dest.writeString(this.secretKey);
        dest.writeValue(this.isIn);
        dest.writeString(this.createTime);
        dest.writeValue(this.updateVersion);
        dest.writeString(this.userId);
        dest.writeString(this.nickName);
        dest.writeValue(this.isUndisturb);
        dest.writeValue(this.isDel);
        dest.writeValue(this.isBlack);
        dest.writeValue(this.isHidden);
        dest.writeValue(this.roleId);
        dest.writeValue(this.joinType);
        dest.writeString(this.userCreateTime);
        dest.writeValue(this.userUpdateVersion);
        dest.writeValue(this.isUnspeekingAll);
        dest.writeValue(this.isUnvisitOther);
        dest.writeString(this.channelNamePinyin);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    /**
     * Settings changed since the last getParamsMap call, keyed by request parameter name. The map
     * is created on the first accepted setParams call.
     */
    private Map<String, String> mParamsMap;

    /**
     * Ignores an empty key or value. The callers build the value with + "", so a null Integer
     * arrives as the non-empty text "null" and is stored.
     */
    private void setParams(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        if (null == mParamsMap) {
            mParamsMap = new ArrayMap<>();
        }
        mParamsMap.put(key, value);
    }

    /**
     * Returns null only if no tracked setter has ever stored a value. Otherwise it adds "radio_id"
     * with the current channelId, copies the map and clears the original, so the caller owns the
     * copy. For example, setVerifyWay(1) followed by a call gives {verify_way=1, radio_id=<id>}. A
     * second call gives only {radio_id=<id>}, because the cleared map is kept rather than set back
     * to null.
     */
    public Map<String, String> getParamsMap() {
        if (null != mParamsMap) {
            mParamsMap.put("radio_id", channelId);
            Map<String, String> tmp = new ArrayMap<>();
            tmp.putAll(mParamsMap);
            mParamsMap.clear();
            return tmp;
        }
        return null;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    /**
     * The avatar URL with the thumbnail suffix, which DisplayUtils appends when it is missing.
     */
    public String getChannelThumbAvatar() {
        return DisplayUtils.appendImageThumbSuffixIfMissing(channelAvatar);
    }

    /**
     * The avatar URL with the thumbnail suffix removed.
     */
    public String getChannelSourceAvatar() {
        return DisplayUtils.removeImageThumbSuffix(channelAvatar);
    }

    public void setChannelAvatar(String channelAvatar) {
        this.channelAvatar = channelAvatar;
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

    public Integer getTotalUsers() {
        return totalUsers;
    }

    public void setTotalUsers(Integer totalUsers) {
        this.totalUsers = totalUsers;
    }

    public Integer getVerifyWay() {
        return verifyWay;
    }

    public void setVerifyWay(Integer verifyWay) {
        this.verifyWay = verifyWay;
        // Records the change for the next getParamsMap call. The three other tracked setters do
        // the same under their own keys.
        setParams("verify_way", verifyWay + "");
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public Integer getIsIn() {
        return isIn;
    }

    public void setIsIn(Integer isIn) {
        this.isIn = isIn;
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
        // Recorded under the key "is_undisturb".
        setParams("is_undisturb",  isUndisturb + "");
    }

    public Integer getIsDel() {
        return isDel;
    }

    public void setIsDel(Integer isDel) {
        this.isDel = isDel;
    }

    public Integer getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(Integer isHidden) {
        this.isHidden = isHidden;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public Integer getJoinType() {
        return joinType;
    }

    public void setJoinType(Integer joinType) {
        this.joinType = joinType;
    }

    public Integer getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(Integer isBlack) {
        this.isBlack = isBlack;
    }

    public String getUserCreateTime() {
        return userCreateTime;
    }

    public void setUserCreateTime(String userCreateTime) {
        this.userCreateTime = userCreateTime;
    }

    public Long getUserUpdateVersion() {
        return userUpdateVersion;
    }

    public void setUserUpdateVersion(Long userUpdateVersion) {
        this.userUpdateVersion = userUpdateVersion;
    }

    public Integer getIsUnspeekingAll() {
        return isUnspeekingAll;
    }

    public void setIsUnspeekingAll(Integer isUnspeekingAll) {
        this.isUnspeekingAll = isUnspeekingAll;
        // Recorded under the key "is_unspeeking_all".
        setParams("is_unspeeking_all", isUnspeekingAll + "");
    }

    public Integer getIsUnvisitOther() {
        return isUnvisitOther;
    }

    public void setIsUnvisitOther(Integer isUnvisitOther) {
        this.isUnvisitOther = isUnvisitOther;
        // Recorded under the key "is_unvisit_other".
        setParams("is_unvisit_other", isUnvisitOther + "");
    }

    /**
     * Falls back to converting name on every call while the stored text is empty, without caching
     * the result.
     */
    public String getChannelNamePinyin() {
        if (!TextUtils.isEmpty(channelNamePinyin)) {
            return channelNamePinyin;
        }
        return PinyinConverter.getInstance().toPinyinString(name);
    }

    public void setChannelNamePinyin(String channelNamePinyin) {
        this.channelNamePinyin = channelNamePinyin;
    }

    /**
     * Status 3 is the dissolved state. isChannelDismiss runs the same test.
     */
    public boolean isDismiss() {
        return status != null && status == 3;
    }

    public boolean isNormal() {
        return status != null && status == 2;
    }

    /**
     * True only when isIn is 1 and the status is 2. A dissolved channel therefore reads as not
     * joined, whatever isIn holds.
     */
    public boolean isInChannel() {
        return isIn != null && isIn == 1 && isNormal();
    }

    public boolean isUndisturb() {
        return isUndisturb != null && isUndisturb == 1;
    }

    public boolean isUnspeekingAll() {
        return isUnspeekingAll != null && isUnspeekingAll == 1;
    }

    public boolean isChannelDismiss() {
        return status != null && status == 3;
    }

    /**
     * Same test as isBlack: the value 1 means on the blacklist.
     */
    public boolean isInBlackList() {
        return isBlack != null && isBlack == 1;
    }

    public boolean isBlack() {
        return isBlack != null && isBlack == 1;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * The channel id is the key for cache cleaning. getDraftId returns the same key for drafts.
     */
    @Override
    public String getCleanId() {
        return getChannelId();
    }

    /**
     * Silent when do-not-disturb is on. It is also silent when the channel is hidden, hidden mode
     * is off, and the current user's isHiddenMsgToComm is false. It dereferences settingsManager and the
     * account's user info, so both must be set before this is called.
     */
    @Override
    public boolean isSilent() {
        return isUndisturb() || (!AndroidApplication.settingsManager.isHideMode() && isHideChannel() && !AccountManager.getInstance().getUserInfo().isHiddenMsgToComm());
    }

    @Override
    public String getDraftId() {
        return getChannelId();
    }

    /**
     * True only for the value 1. A null value counts as not hidden.
     */
    public boolean isHideChannel() {
        return isHidden != null && isHidden == 1;
    }

    /**
     * True only for the value 1, like the other flag tests.
     */
    public boolean isUnVisitOther(){
        return isUnvisitOther != null && isUnvisitOther ==1;
    }
}
