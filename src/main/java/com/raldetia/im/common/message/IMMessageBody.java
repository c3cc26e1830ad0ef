/*
 * Contract for a typed message body: JSON for sending or local storage, a collect JSON for each
 * message type, the content type, a copy, and the tea key.
 */
package com.raldetia.im.common.message;

import android.os.Parcelable;

import org.json.JSONException;

public interface IMMessageBody extends Parcelable, Cloneable {
    String getJson(boolean remoteSend) throws JSONException;

    String getCollectJson(int msgType) throws JSONException;

    int getContentType();

    IMMessageBody clone();

    String getContent();

    String getMsgTeaKey();

    void setMsgTeaKey(String key);
}
