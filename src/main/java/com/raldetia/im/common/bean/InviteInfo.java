/*
 * Lists the users invited into a group, with a message id drawn from IMMessage.getRandomMsgId at
 * construction and an extra field. It is parceled as a string, a string list and two strings, in
 * that order.
 */
package com.raldetia.im.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldetia.im.common.message.IMMessage;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "CanBeFinal"})
public class InviteInfo implements Parcelable {
    private String msgId = IMMessage.getRandomMsgId(); // 消息id
    // Starts as an empty list, so toString and writeToParcel see [] rather than null. With no
    // getter or setter, only the parcel constructor replaces it.
    private List<String> inviteeIds = new ArrayList<>(); // 被邀请人
    private String groupId; // 群id
    private String extend; //扩展字段

    public InviteInfo() {

    }

    // The random msgId from the initialiser is overwritten here by the parceled one.
    protected InviteInfo(Parcel in) {
        msgId = in.readString();
        inviteeIds = in.createStringArrayList();
        groupId = in.readString();
        extend = in.readString();
    }

    public static final Creator<InviteInfo> CREATOR = new Creator<InviteInfo>() {
        @Override
        public InviteInfo createFromParcel(Parcel in) {
            return new InviteInfo(in);
        }

        @Override
        public InviteInfo[] newArray(int size) {
            return new InviteInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeStringList(inviteeIds);
        dest.writeString(groupId);
        dest.writeString(extend);
    }

    @Override
    public String toString() {
        return "InviteInfo{" +
                "msgId='" + msgId + '\'' +
                ", inviteeIds=" + inviteeIds +
                ", groupId='" + groupId + '\'' +
                ", extend='" + extend + '\'' +
                '}';
    }
}
