/*
 * Carries the sender id, receiver id, call id and message time of a hang-up event as an Android
 * Parcelable, so it can be written to and rebuilt from a Parcel.
 */
package com.raldetia.mosantim.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HangUpInfo implements Parcelable {
    private String fromId;
    private String toId;
    private long msgTime;
    private String callId;

    /**
     * The constructor takes callId before msgTime, which differs from the order the fields are
     * laid out in the parcel.
     */
    public HangUpInfo(String fromId, String toId, String callId, long msgTime) {
        this.fromId = fromId;
        this.toId = toId;
        this.callId = callId;
        this.msgTime = msgTime;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    /**
     * Returns the same CREATOR instance that the Parcelable machinery reads from the static field.
     */
    public static Creator<HangUpInfo> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Fields are written in the order fromId, toId, msgTime, callId. The Parcel constructor
        // reads them back in exactly this order, so both must change together or values land in
        // the wrong fields.
        parcel.writeString(this.fromId);
        parcel.writeString(this.toId);
        parcel.writeLong(this.msgTime);
        parcel.writeString(this.callId);
    }

    public static final Creator<HangUpInfo> CREATOR = new Creator<HangUpInfo>() {
        @Override
        public HangUpInfo createFromParcel(Parcel parcel) {
            return new HangUpInfo(parcel);
        }
        @Override
        public HangUpInfo[] newArray(int size) {
            return new HangUpInfo[size];
        }
    };

    /**
     * Called by CREATOR, this reads the fields in the same order writeToParcel wrote them.
     */
    protected HangUpInfo(Parcel parcel) {
        this.fromId = parcel.readString();
        this.toId = parcel.readString();
        this.msgTime = parcel.readLong();
        this.callId = parcel.readString();
    }
}
