/*
 * Describes one change made to a group: the group, the operator, the change content, an extra
 * field, a message time and a separate sort time. No defaults are set, so every string starts null
 * and both times start at 0 until setters or the parcel constructor fill them. msgId and content
 * have setters but no getters; they are still parceled and printed by toString.
 */
package com.raldetia.im.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings({"unused", "CanBeFinal"})
public class GroupModifyInfo implements Parcelable {
    private String msgId; // 消息ID
    private String groupId; // 群组ID
    private String oprUserId; // 操作人id
    private String content; // 变更内容
    private String extend; // 扩展字段
    private long msgTime; // 时间戳 消息时间
    private long sortTime; // 时间戳 用来排序

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getOprUserId() {
        return oprUserId;
    }

    public void setOprUserId(String oprUserId) {
        this.oprUserId = oprUserId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Layout is five strings followed by two longs. The Parcel constructor must read in this
    // order, and a new field must be appended on both sides.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeString(groupId);
        dest.writeString(oprUserId);
        dest.writeString(content);
        dest.writeString(extend);
        dest.writeLong(msgTime);
        dest.writeLong(sortTime);
    }

    public GroupModifyInfo() {

    }

    // Null strings survive the round trip because writeString and readString both encode null.
    protected GroupModifyInfo(Parcel in) {
        msgId = in.readString();
        groupId = in.readString();
        oprUserId = in.readString();
        content = in.readString();
        extend = in.readString();
        msgTime = in.readLong();
        sortTime = in.readLong();
    }

    public static final Creator<GroupModifyInfo> CREATOR = new Creator<GroupModifyInfo>() {
        @Override
        public GroupModifyInfo createFromParcel(Parcel in) {
            return new GroupModifyInfo(in);
        }

        @Override
        public GroupModifyInfo[] newArray(int size) {
            return new GroupModifyInfo[size];
        }
    };

    @Override
    public String toString() {
        return "GroupModifyInfo{" +
                "msgId='" + msgId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", oprUserId='" + oprUserId + '\'' +
                ", content='" + content + '\'' +
                ", extend='" + extend + '\'' +
                ", msgTime=" + msgTime +
                ", sortTime=" + sortTime +
                '}';
    }
}
