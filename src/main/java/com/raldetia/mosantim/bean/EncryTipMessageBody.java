/*
 * Stateless IMMessageBody with no payload, shaped like EmptyMessage: content type 0, null from
 * every JSON, content and key getter, a no-op key setter, and an empty Parcel form.
 */
package com.raldetia.mosantim.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldetia.im.common.message.IMMessageBody;

import org.json.JSONException;

public class EncryTipMessageBody implements IMMessageBody {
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

    @Override
    public IMMessageBody clone() {
        // Clone returns a new instance; there are no fields to carry over.
        return new EncryTipMessageBody();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and the Parcel constructor reads nothing, keeping the two in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public EncryTipMessageBody() {
    }

    protected EncryTipMessageBody(Parcel in) {
    }

    public static final Parcelable.Creator<EncryTipMessageBody> CREATOR = new Parcelable.Creator<EncryTipMessageBody>() {
        @Override
        public EncryTipMessageBody createFromParcel(Parcel source) {
            return new EncryTipMessageBody(source);
        }

        @Override
        public EncryTipMessageBody[] newArray(int size) {
            return new EncryTipMessageBody[size];
        }
    };
}
