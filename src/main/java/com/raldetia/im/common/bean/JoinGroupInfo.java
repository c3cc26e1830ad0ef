/*
 * Represents a request to join a group: request, sender, receiver and group ids, request and apply
 * type ints, an introduction, a description and an extra field. A new instance gets a random
 * message id and one TrueTime reading, used for both msgTime and sortTime. The two times can
 * diverge later through their setters. All twelve fields are parceled in declaration order, so
 * writeToParcel and the Parcel constructor must stay aligned. applyType has neither getter nor
 * setter, so its only value besides the default 0 comes from a parcel.
 */
package com.raldetia.im.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.truetime.TrueTime;

@SuppressWarnings({"unused", "CanBeFinal"})
// 加入申请消息数据类
public class JoinGroupInfo implements Parcelable {
    private String requestId; // 请求id
    private String fromId; // 发送者id
    private String toId; //  接收者id
    private String groupId; // 群id
    private String msgId = IMMessage.getRandomMsgId(); // 消息id
    private long msgTime; // 数据操作时间
    private long sortTime; // 数据排序时间
    private int reqType; // 加群申请类型
    private String selfIntroduce;// 自我介绍
    private String desc;// 描述
    private String extend;
    private int applyType; // 申请类型

    // sortTime copies msgTime, so a fresh request sorts by its creation moment until setSortTime
    // changes it.
    public JoinGroupInfo() {
        msgTime = TrueTime.currentTimeMillis();
        sortTime = msgTime;
    }

    // Runs after the msgId initialiser, so the random id drawn there is discarded in favour of the
    // parceled one.
    protected JoinGroupInfo(Parcel in) {
        requestId = in.readString();
        fromId = in.readString();
        toId = in.readString();
        groupId = in.readString();
        msgId = in.readString();
        msgTime = in.readLong();
        sortTime = in.readLong();
        reqType = in.readInt();
        selfIntroduce = in.readString();
        desc = in.readString();
        extend = in.readString();
        applyType = in.readInt();
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public int getReqType() {
        return reqType;
    }

    public void setReqType(int reqType) {
        this.reqType = reqType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setSelfIntroduce(String selfIntroduce) {
        this.selfIntroduce = selfIntroduce;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public static final Creator<JoinGroupInfo> CREATOR = new Creator<JoinGroupInfo>() {
        @Override
        public JoinGroupInfo createFromParcel(Parcel in) {
            return new JoinGroupInfo(in);
        }

        @Override
        public JoinGroupInfo[] newArray(int size) {
            return new JoinGroupInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public String toString() {
        return "JoinGroupInfo{" +
                "requestId='" + requestId + '\'' +
                ", fromId='" + fromId + '\'' +
                ", toId='" + toId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", msgId='" + msgId + '\'' +
                ", msgTime=" + msgTime +
                ", sortTime=" + sortTime +
                ", reqType=" + reqType +
                ", selfIntroduce='" + selfIntroduce + '\'' +
                ", desc='" + desc + '\'' +
                ", extend='" + extend + '\'' +
                ", applyType=" + applyType +
                '}';
    }

    public long getSortTime() {
        return sortTime;
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    // The twelve writes are four strings, msgId, two longs, reqType, three strings and applyType.
    // Reordering only one side puts values into the wrong fields, and reading a string where a
    // long was written corrupts everything after it.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestId);
        dest.writeString(fromId);
        dest.writeString(toId);
        dest.writeString(groupId);
        dest.writeString(msgId);
        dest.writeLong(msgTime);
        dest.writeLong(sortTime);
        dest.writeInt(reqType);
        dest.writeString(selfIntroduce);
        dest.writeString(desc);
        dest.writeString(extend);
        dest.writeInt(applyType);
    }
}
