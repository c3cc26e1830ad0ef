/*
 * Placeholder IMMessageBody with no content: it reports content type 0, returns null from every
 * JSON, content and key getter, ignores the key setter, and parcels as zero bytes.
 */
package com.raldetia.mosantim.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldetia.im.common.message.IMMessageBody;

import org.json.JSONException;

public class EmptyMessage implements IMMessageBody {
    @Override
    public int getContentType() {
        return 0;
    }

    @Override
    public String getJson(boolean compress) throws JSONException {
        return null;
    }

    @Override
    public void setMsgTeaKey(String tea_key) {

    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public String getMsgTeaKey() {
        return null;
    }

    public String getCollectJson() throws JSONException {
        return null;
    }

    @Override
    public String getCollectJson(int contentType) throws JSONException {
        return null;
    }

    /**
     * Clone is just a fresh instance since there is no state to copy.
     */
    @Override
    public IMMessageBody clone() {
        return new EmptyMessage();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, which is why the Parcel constructor reads nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public EmptyMessage() {
    }

    protected EmptyMessage(Parcel in) {
    }

    public static final Parcelable.Creator<EmptyMessage> CREATOR = new Parcelable.Creator<EmptyMessage>() {
        @Override
        public EmptyMessage createFromParcel(Parcel source) {
            return new EmptyMessage(source);
        }

        @Override
        public EmptyMessage[] newArray(int size) {
            return new EmptyMessage[size];
        }
    };
}
