/*
 * Message content holding a single tips string, parcelled as just that string.
 */
package com.raldetia.mosantim.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TipsMessage extends MessageContent {
    private String tips;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the one string that writeToParcel wrote; any added field must be written and read in
     * the same order.
     */
    protected TipsMessage(Parcel in) {
        this.tips = in.readString();
    }

    public static final Parcelable.Creator<TipsMessage> CREATOR = new Parcelable.Creator<TipsMessage>() {
        @Override
        public TipsMessage createFromParcel(Parcel source) {
            return new TipsMessage(source);
        }

        @Override
        public TipsMessage[] newArray(int size) {
            return new TipsMessage[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tips);
    }

    /**
     * This no-argument constructor leaves tips null until setTips is called.
     */
    public TipsMessage() {
    }
}
