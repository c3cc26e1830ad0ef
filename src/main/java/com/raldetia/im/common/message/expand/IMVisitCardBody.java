/*
 * Represents a shared contact card for a user, group or channel. It holds an id, icon, name,
 * username, gender, a key string and a card type from Type. A card can be built from incoming
 * JSON, restored from a parcel or copied. getJson writes the same keys the JSON constructor reads,
 * with the type under visitCardKey and the key under teaKey. Both collection methods return
 * getJson(true), which differs from the full output only by omitting teaKey.
 */
package com.raldetia.im.common.message.expand;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.json.JsonUtils;
import com.raldetia.log.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class IMVisitCardBody implements IMMessageBody {
    /**
     * 名片id
     */
    private String id;

    /**
     * 名片头像
     */
    private String icon;

    /**
     * 名片名称
     */
    private String name;

    /**
     * 名片号
     */
    private String username;

    /**
     * 性别
     */
    private int gender;

    /**
     *  teakey
     */
    private String msgTeaKey;

    /**
     * 名片类型 0 个人 1 群聊 2 频道
     */
    private int type = Type.INDIVIDUAL;

    public static final Parcelable.Creator<IMVisitCardBody> CREATOR = new Parcelable.Creator<IMVisitCardBody>() {
        @Override
        public IMVisitCardBody createFromParcel(Parcel source) {
            return new IMVisitCardBody(source);
        }

        @Override
        public IMVisitCardBody[] newArray(int size) {
            return new IMVisitCardBody[size];
        }
    };

    public IMVisitCardBody() {
    }

    /**
     * The read order is id, icon, name, username, gender, key, type. It must match writeToParcel
     * exactly, and the type read here replaces the INDIVIDUAL default.
     */
    public IMVisitCardBody(Parcel in) {
        this.id = in.readString();
        this.icon = in.readString();

        this.name = in.readString();
        this.username = in.readString();

        this.gender = in.readInt();
        this.msgTeaKey = in.readString();

        this.type = in.readInt();
    }

    /**
     * Reads the card type from visitCardKey, the same key getJson writes it under, so a card
     * written and parsed back keeps its type.
     */
    public IMVisitCardBody(JSONObject jsonObject) {
        try {
            id = JsonUtils.getJsonString(jsonObject, "id");
            icon = JsonUtils.getJsonString(jsonObject, "icon");
            name = JsonUtils.getJsonString(jsonObject, "name");
            username = JsonUtils.getJsonString(jsonObject, "username");
            gender = JsonUtils.getJsonInt(jsonObject, "gender");
            msgTeaKey = JsonUtils.getJsonString(jsonObject, "teaKey");

            type = JsonUtils.getJsonInt(jsonObject, "visitCardKey");
        } catch (JSONException e) {
            // The exception is logged and not rethrown, so the constructor still returns an
            // object. Fields read before the failing call keep their values, and the rest stay at
            // their defaults: null strings, gender 0 and type INDIVIDUAL.
            Logger.errorException(e);
        }
    }

    @Override
    public String getJson(boolean isCollect) throws JSONException {
        JSONObject o = new JSONObject();
        // The same code that getContentType returns, so a receiver reading contentType sees a
        // matching value.
        o.put("contentType", 8);
        o.put("icon", icon);
        o.put("id", id);
        o.put("name", name);
        o.put("username", username);
        o.put("gender", gender);

        o.put("visitCardKey", type);

        // teaKey is written only for non-collection JSON, and put drops it anyway when msgTeaKey
        // is null.
        if (!isCollect) {
            o.put("teaKey", msgTeaKey);
        }

        return o.toString();
    }

    public String getCollectJson() throws JSONException {
        return getJson(true);
    }

    @Override
    public String getCollectJson(int localFileType) throws JSONException {
        return getCollectJson();
    }

    @Override
    public void setMsgTeaKey(String msgTeaKey) {
        this.msgTeaKey = msgTeaKey;
    }

    @Override
    public String getMsgTeaKey() {
        return msgTeaKey;
    }

    @Override
    public String getContent() {
        // The card's name serves as its content, so a card with no name yields null here.
        return name;
    }

    @Override
    public int getContentType() {
        return 8;
    }

    @Override
    public String toString() {
        return "IMVisitCardBody{" +
                "id='" + id + '\'' +
                ", icon='" + icon + '\'' +
                ", name='" + name + '\'' +
                ", username='" + username + '\'' +
                ", gender=" + gender +
                ", msgTeaKey='" + msgTeaKey + '\'' +
                ", type=" + type +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.icon);
        dest.writeString(this.name);
        dest.writeString(this.username);
        dest.writeInt(this.gender);
        dest.writeString(this.msgTeaKey);
        dest.writeInt(this.type);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * This annotation is retained only in source, so setType, the JSON constructor and the Parcel
     * constructor all accept any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        /**
         * 用户名片
         */
        int INDIVIDUAL = 0;

        /**
         * 群聊名片
         */
        int GROUP = 1;

        /**
         * 频道名片
         */
        int CHANNEL = 2;
    }

    @Override
    public IMMessageBody clone() {
        return new IMVisitCardBody(this);
    }

    /**
     * Plain field copy that backs clone(). All seven fields must be listed here for a clone to
     * match its source.
     */
    public IMVisitCardBody(IMVisitCardBody msgBody) {
        this.id = msgBody.id;
        this.icon = msgBody.icon;
        this.name = msgBody.name;
        this.username = msgBody.username;
        this.gender = msgBody.gender;
        this.msgTeaKey = msgBody.msgTeaKey;
        this.type = msgBody.type;
    }
}
