/*
 * Holds oprUserId, a list mnpledUserId, display text and an int type, and supports Parcel
 * transport and copying. It produces no JSON: getJson and both getCollectJson methods return null,
 * and getContent returns the text.
 */
package com.raldetia.im.common.message.expand;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldetia.im.common.message.IMMessageBody;

import java.util.List;

import org.json.JSONException;

public class IMRadioNotifyMsgBody implements IMMessageBody {
    private String oprUserId;
    private List<String> mnpledUserId;
    private String text;

    private int type;

    /**
     * Assigns the mnpledUserId list reference rather than copying the list, so a body and its
     * clone share one list and a change through either is seen by both.
     */
    public IMRadioNotifyMsgBody(IMRadioNotifyMsgBody body) {
        this.oprUserId = body.oprUserId;
        this.mnpledUserId = body.mnpledUserId;
        this.text = body.text;
        this.type = body.type;
    }

    public void setOprUserId(String oprUserId) {
        this.oprUserId = oprUserId;
    }

    public void setMnpledUserId(List<String> mnpledUserId) {
        this.mnpledUserId = mnpledUserId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getOprUserId() {
        return oprUserId;
    }

    public List<String> getMnpledUserId() {
        return mnpledUserId;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public IMRadioNotifyMsgBody() {

    }
    /**
     * Content type 101 is reported here, though no JSON is built for it.
     */
    @Override
    public int getContentType() {
        return 101;
    }

    /**
     * Returns null for both the server and local forms, so callers of getJson must handle a null
     * string for this content type.
     */
    @Override
    public String getJson(boolean send2Server) throws JSONException {
        return null;
    }

    public String getCollectJson() throws JSONException {
        return null;
    }

    /**
     * Content is the text field, so getContent() and getText() return the same value.
     */
    @Override
    public String getContent() {
        return getText();
    }

    @Override
    public String getCollectJson(int fireType) throws JSONException {
        return null;
    }

    /**
     * No msgTeaKey is kept: the setter discards its argument and the getter returns null.
     */
    @Override
    public void setMsgTeaKey(String msgTeaKey) {

    }

    @Override
    public String getMsgTeaKey() {
        return null;
    }

    @Override
    public String toString() {
        return "IMRadioNotifyMsgBody{" +
                "oprUserId='" + oprUserId + '\'' +
                ", mnpledUserId=" + mnpledUserId +
                ", text='" + text + '\'' +
                ", type=" + type +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes oprUserId, mnpledUserId, text, type in that order; the list goes through
     * writeStringList, so a null list reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oprUserId);
        dest.writeStringList(this.mnpledUserId);
        dest.writeString(this.text);
        dest.writeInt(this.type);
    }

    /**
     * Reads in writeToParcel's order; createStringArrayList gives a new list rather than the
     * sender's.
     */
    protected IMRadioNotifyMsgBody(Parcel in) {
        this.oprUserId = in.readString();
        this.mnpledUserId = in.createStringArrayList();
        this.text = in.readString();
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<IMRadioNotifyMsgBody> CREATOR = new Parcelable.Creator<IMRadioNotifyMsgBody>() {
        @Override
        public IMRadioNotifyMsgBody createFromParcel(Parcel source) {
            return new IMRadioNotifyMsgBody(source);
        }

        @Override
        public IMRadioNotifyMsgBody[] newArray(int size) {
            return new IMRadioNotifyMsgBody[size];
        }
    };

	/**
	 * Builds the copy through the copy constructor, so the mnpledUserId list is shared with the
	 * original.
	 */
	@Override
	public IMMessageBody clone() {
		return new IMRadioNotifyMsgBody(this);	}
}
