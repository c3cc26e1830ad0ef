/*
 * Models one contact as received from the server as JSON through Gson, stored by greenDAO and
 * passed between Android components as a Parcelable. update merges a newer copy into this one,
 * field by field, and recomputes the cached pinyin sort key from the merged-in copy. Some setters
 * also record the new value under a server-side key in a pending map, and getParamsMap hands back
 * those recorded changes and empties the map. isSilent combines the contact's own flags with the
 * app's hide mode and the current account's settings.
 */
package com.raldetia.mosantim.bean.greenDao;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.raldetia.json.GsonUtils;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.api.HttpParams;
import com.raldetia.mosantim.api.bean.ContactMarkInfo;
import com.raldetia.mosantim.bean.CleanCache;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.PinyinConverter;
import com.raldetia.mosantim.notification.alert.Silenceable;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.DraftUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ContactInfo implements Parcelable, CleanCache, Silenceable, DraftUtils.DraftSource {

    /**
     * May be empty while the nested user carries the id, which is why getUserId falls back to
     * user.
     */
    private String userId;
    @SerializedName("remark_name")
    private String remarkName;
    @SerializedName("contact_name")
    private String contactName;
    @SerializedName("is_undisturb")
    private Integer isUndisturb;
    private Integer status;

    @SerializedName("is_del")
    private Integer isDel;
    @SerializedName("is_hidden")
    private Integer isHidden;
    @SerializedName("update_version")
    private Long updateVersion;
    private String desc;

    @SerializedName("source_type")
    private Integer sourceType;

    /**
     * Has no SerializedName, so Gson maps it by its field name. It is filled by update or the
     * setter, and getContactNamePinyin computes a value on demand when it is empty.
     */
    private String contactNamePinyin;

    @SerializedName("user_info")
    private UserInfo user;

    @SerializedName("extend_mobile")
    private List<ContactMarkInfo> extMobiles;
    @SerializedName("extend_email")
    private List<ContactMarkInfo> extEmails;

    /**
     * Being transient keeps it out of Gson, but it is still written to and read from the Parcel.
     * It starts as true, and update always overwrites it from the other contact.
     */
    private transient boolean isChecked = true;

    /**
     * Holds changed fields under their server key names until getParamsMap drains them. It is not
     * parcelled, so pending changes do not survive a Parcel round trip.
     */
    private transient Map<String, String> mParamsMap;

    public ContactInfo() {
    }

    /**
     * A null user leaves every field null. Otherwise userId and status come from the user, and
     * isDel is derived so that isDel() agrees with a friend status of 3.
     */
    public ContactInfo(UserInfo user) {
        if (user != null) {
            this.user = user;
            userId = user.getUserId();
            status = user.getFriendStatus();

            if (HttpParams.integerEquals(status, 3)) {
                isDel = 1;
            } else {
                isDel = 0;
            }
        }
    }

    /**
     * Merges by overwriting only the fields that are non-null in another, so a partial update such
     * as {remark_name: "Ann"} changes remarkName and keeps everything else.
     */
    public void update(ContactInfo another) {
        if (another == null) {
            return;
        }

        String anotherUserId = another.getUserId();
        if (anotherUserId != null) {
            userId = anotherUserId;
        }

        String anotherRemarkName = another.getRemarkName();
        if (anotherRemarkName != null) {
            remarkName = anotherRemarkName;
        }

        String anotherContactName = another.getContactName();
        if (anotherContactName != null) {
            contactName = anotherContactName;
        }

        // The key is built from another's display name, not from the merged result. If another has
        // a null name, this contact's pinyin may not follow its kept name.
        String pinyin = PinyinConverter.getInstance().toPinyinString(DisplayUtils.getContactDisplayName(another));
        // A converter result of "#" is stored as "|". Under plain string comparison this puts it
        // after lowercase letters rather than before every letter.
        if ("#".equals(pinyin)) {
            pinyin = "|";
        }
        if (pinyin != null) {
            contactNamePinyin = pinyin;
        }

        Integer anotherIsUndisturb = another.getIsUndisturb();
        if (anotherIsUndisturb != null) {
            isUndisturb = anotherIsUndisturb;
        }

        Integer anotherStatus = another.getStatus();
        if (anotherStatus != null) {
            status = anotherStatus;
        }

        Integer anotherIsDel = another.getIsDel();
        if (anotherIsDel != null) {
            isDel = anotherIsDel;
        }

        Integer anotherIsHidden = another.getIsHidden();
        if (anotherIsHidden != null) {
            isHidden = anotherIsHidden;
        }

        Long anotherUpdateVersion = another.getUpdateVersion();
        if (anotherUpdateVersion != null) {
            updateVersion = anotherUpdateVersion;
        }

        String anotherDesc = another.getDesc();
        if (anotherDesc != null) {
            desc = anotherDesc;
        }

        Integer anotherSourceType = another.getSourceType();
        if (anotherSourceType != null) {
            sourceType = anotherSourceType;
        }

        UserInfo anotherUser = another.getUser();
        if (anotherUser != null) {
            user = anotherUser;
        }

        List<ContactMarkInfo> anotherExtMobiles = another.getExtMobiles();
        if (anotherExtMobiles != null) {
            extMobiles = anotherExtMobiles;
        }

        List<ContactMarkInfo> anotherExtEmails = another.getExtEmails();
        if (anotherExtEmails != null) {
            extEmails = anotherExtEmails;
        }

        isChecked = another.isChecked;
    }

    @Override
    public String getCleanId() {
        return getUserId();
    }

    /**
     * Example: if userId is "" and user.getUserId() is "u1", this returns "u1". If both are empty,
     * it returns the empty field.
     */
    public String getUserId() {
        if (TextUtils.isEmpty(userId) && user != null) {
            return user.getUserId();
        }
        return userId;
    }

    public String getMid() {
        if (user != null) {
            return user.getMid();
        }
        return null;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Records the change under "desc" unless the value is null or empty, so clearing desc is not
     * recorded.
     */
    public void setDesc(String desc) {
        this.desc = desc;
        setParams("desc", desc);
    }

    public String getPublicKey() {
        if (getUser() != null) {
            return getUser().getPublicKey();
        }
        return null;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
        setParams("remark_name", remarkName);
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getMobile() {
        if (user == null) {
            return "";
        }
        return user.getMobile();
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * A contact counts as normal only when it is neither blacklisted (status 2) nor deleted (isDel
     * 1). A null status or a null isDel counts as neither.
     */
    public boolean isNormal() {
        return !isBlack() && !isDel();
    }

    public boolean isBlack() {
        return status != null && status == 2;
    }

    public String getEmail() {
        if (user == null) {
            return "";
        }
        return user.getEmail();
    }

    public Integer getIsUndisturb() {
        return isUndisturb;
    }

    public void setIsUndisturb(Integer isUndisturb) {
        this.isUndisturb = isUndisturb;
        // String concatenation turns the Integer into text, so for example 1 is recorded as "1".
        setParams("is_undisturb", "" + isUndisturb);
    }

    public boolean isUndisturb() {
        return isUndisturb != null &&
                isUndisturb == 1;
    }

    public Integer getIsDel() {
        return isDel;
    }

    public void setIsDel(Integer isDel) {
        this.isDel = isDel;
    }

    public boolean isDel() {
        return isDel != null
                && isDel == 1;
    }

    public Integer getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(Integer isHidden) {
        this.isHidden = isHidden;
        setParams("is_hidden", "" + isHidden);
    }

    public boolean isHidden() {
        return isHidden != null
                && isHidden == 1;
    }

    public Long getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(Long updateVersion) {
        this.updateVersion = updateVersion;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public boolean isAuto() {
        return sourceType != null && sourceType == 1;
    }

    public List<ContactMarkInfo> getExtMobiles() {
        return extMobiles;
    }

    public void setExtMobiles(List<ContactMarkInfo> extMobiles) {
        this.extMobiles = extMobiles;
        // The list is recorded as a JSON string, because the pending map holds only string values.
        setParams("extMobiles", GsonUtils.getPlainGson().toJson(extMobiles));
    }

    public List<ContactMarkInfo> getExtEmails() {
        return extEmails;
    }

    public void setExtEmails(List<ContactMarkInfo> extEmails) {
        this.extEmails = extEmails;
        setParams("extEmails", GsonUtils.getPlainGson().toJson(extEmails));
    }

    public String getAvatar() {
        if (getUser() != null) {
            return getUser().getThumbAvatar();
        }
        return null;
    }

    public String getSourceAvatar() {
        if (getUser() != null) {
            return getUser().getSourceAvatar();
        }
        return null;
    }

    /**
     * The computed value is not stored, so each call with an empty cache converts the display name
     * again.
     */
    public String getContactNamePinyin() {
        if (!TextUtils.isEmpty(contactNamePinyin)) {
            return contactNamePinyin;
        }
        return PinyinConverter
                .getInstance()
                .toPinyinString(DisplayUtils.getContactDisplayName(this));
    }

    public void setContactNamePinyin(String contactNamePinyin) {
        this.contactNamePinyin = contactNamePinyin;
    }

    /**
     * Do-not-disturb alone is enough. Otherwise the contact is silent only when hide mode is off,
     * the contact is hidden, and the current account's isHiddenMsgToComm is false.
     */
    @Override
    public boolean isSilent() {
        if (isUndisturb()) {
            return true;
        }

        // This reads the global settings and the account's user info on every call, so both must
        // be initialized before isSilent is used.
        final boolean actingMember = !AndroidApplication.settingsManager.isHideMode();
        return actingMember
                && isHidden()
                && !AccountManager.getInstance().getUserInfo().isHiddenMsgToComm();
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public String toString() {
        return "ContactInfo{" +
                "userId='" + userId + '\'' +
                ", remarkName='" + remarkName + '\'' +
                ", contactName='" + contactName + '\'' +
                ", isUndisturb=" + isUndisturb +
                ", status=" + status +
                ", isDel=" + isDel +
                ", isHidden=" + isHidden +
                ", updateVersion='" + updateVersion + '\'' +
                ", desc='" + desc + '\'' +
                ", sourceType=" + sourceType +
                ", contactNamePinyin='" + contactNamePinyin + '\'' +
                ", user=" + user +
                ", extMobiles=" + extMobiles +
                ", extEmails=" + extEmails +
                ", isChecked=" + isChecked +
                ", mParamsMap=" + mParamsMap +
                '}';
    }

    @Override
    public boolean isGroup() {
        return false;
    }

    @Override
    public boolean isChannel() {
        return false;
    }

    /**
     * Reads the stored userId field directly, without the fallback to user that getUserId applies.
     */
    @Override
    public String getDraftId() {
        return userId;
    }

    /**
     * Skips null or empty keys and values, and creates the map lazily on the first recorded
     * change. A later value for the same key replaces the earlier one.
     */
    private void setParams(final String key, final String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }

        if (mParamsMap == null) {
            mParamsMap = new ArrayMap<>();
        }
        mParamsMap.put(key, value);
    }

    /**
     * Returns a copy and clears the original, so each change is handed out once. After one drain,
     * later calls return an empty map, not null. Null means no setter ever recorded a value.
     */
    public Map<String, String> getParamsMap() {
        if (mParamsMap != null) {
            Map<String, String> paramsMap = new ArrayMap<>();
            paramsMap.putAll(mParamsMap);
            mParamsMap.clear();
            return paramsMap;
        }
        return null;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. Any mismatch shifts
     * every value after it.
     */
    protected ContactInfo(Parcel in) {
        userId = in.readString();
        remarkName = in.readString();
        contactName = in.readString();
        contactNamePinyin = in.readString();
        // readValue and writeValue keep null for the nullable boxed fields, which readInt would
        // not do.
        isUndisturb = (Integer) in.readValue(Integer.class.getClassLoader());
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        isDel = (Integer) in.readValue(Integer.class.getClassLoader());
        isHidden = (Integer) in.readValue(Integer.class.getClassLoader());
        updateVersion = (Long) in.readValue(Long.class.getClassLoader());
        desc = in.readString();
        sourceType = (Integer) in.readValue(Integer.class.getClassLoader());
        user = in.readParcelable(UserInfo.class.getClassLoader());
        // Rebuilds the lists through ContactMarkInfo.CREATOR, the counterpart of writeTypedList.
        extMobiles = in.createTypedArrayList(ContactMarkInfo.CREATOR);
        extEmails = in.createTypedArrayList(ContactMarkInfo.CREATOR);
        // isChecked travels as a single byte, where 1 means true.
        isChecked = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(remarkName);
        dest.writeString(contactName);
        dest.writeString(contactNamePinyin);
        dest.writeValue(isUndisturb);
        dest.writeValue(status);
        dest.writeValue(isDel);
        dest.writeValue(isHidden);
        dest.writeValue(updateVersion);
        dest.writeString(desc);
        dest.writeValue(sourceType);
        dest.writeParcelable(user, flags);
        dest.writeTypedList(extMobiles);
        dest.writeTypedList(extEmails);
        dest.writeByte(isChecked ? (byte) 0x01 : 0x00);
    }

    /**
     * Lets greenDAO store the ContactMarkInfo lists as one JSON string column, with null passed
     * through as null in both directions.
     */
    public static class ExtMarkInfoConverter implements PropertyConverter<List<ContactMarkInfo>, String> {

        @Override
        public List<ContactMarkInfo> convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }

            // The TypeToken keeps the generic element type, which erasure would otherwise lose, so
            // Gson builds ContactMarkInfo elements.
            return new Gson().fromJson(databaseValue, new TypeToken<List<ContactMarkInfo>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<ContactMarkInfo> entityProperty) {
            if (entityProperty == null) {
                return null;
            }

            return new Gson().toJson(entityProperty);
        }
    }

    /**
     * Android uses this to rebuild instances through the Parcel constructor.
     */
    public static final Creator<ContactInfo> CREATOR = new Creator<ContactInfo>() {
        @Override
        public ContactInfo createFromParcel(Parcel source) {
            return new ContactInfo(source);
        }

        @Override
        public ContactInfo[] newArray(int size) {
            return new ContactInfo[size];
        }
    };
}
