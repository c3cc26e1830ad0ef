/*
 * Notification payload sent to the PC side as JSON. The @SerializedName keys fix the field names
 * in the JSON, and msgTime is stamped once, at construction, from TrueTime.currentTimeMillis().
 */
package com.raldetia.mosantim.payload;

import com.google.gson.annotations.SerializedName;
import com.raldetia.truetime.TrueTime;

public class NotifyContent {
    @SerializedName("content")
    private PCContent content;
    @SerializedName("msgtime")
    private long msgTime;
    @SerializedName("notifytype")
    private int notifyType;
    @SerializedName("subtype")
    private int subType;

    public NotifyContent(int notifyType, int subType) {
        this.msgTime = TrueTime.currentTimeMillis();
        this.notifyType = notifyType;
        this.subType = subType;
    }

    public void setContent(PCContent content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "NotifyContent{" +
                "notifyType=" + notifyType +
                ", subType=" + subType +
                ", msgTime=" + msgTime +
                ", content=" + content +
                '}';
    }
}
