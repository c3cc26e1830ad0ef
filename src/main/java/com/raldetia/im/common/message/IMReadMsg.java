/*
 * Holds a message id with an error code for one read report, fixed at construction and passed
 * between processes as a Parcelable.
 */
package com.raldetia.im.common.message;

import android.os.Parcel;
import android.os.Parcelable;

public class IMReadMsg implements Parcelable {
    private String msgId;
    private int imError;

    public IMReadMsg(String msgId, int imError) {
        this.msgId = msgId;
        this.imError = imError;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getImError() {
        return imError;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msgId);
        dest.writeInt(this.imError);
    }

    /**
     * Reads the id and then the code, the order writeToParcel writes them; the two must change
     * together.
     */
    protected IMReadMsg(Parcel in) {
        this.msgId = in.readString();
        this.imError = in.readInt();
    }

    public static final Parcelable.Creator<IMReadMsg> CREATOR = new Parcelable.Creator<IMReadMsg>() {
        @Override
        public IMReadMsg createFromParcel(Parcel source) {
            return new IMReadMsg(source);
        }

        @Override
        public IMReadMsg[] newArray(int size) {
            return new IMReadMsg[size];
        }
    };

    @Override
    public String toString() {
        // Shows both fields so that log lines can tie a read result to its message.
        return "IMReadMsg{" +
                "msgId='" + msgId + '\'' +
                ", imError=" + imError +
                '}';
    }
}
