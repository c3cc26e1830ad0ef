/*
 * Friend request message that adds a request id, content, status, memo name, self introduction and
 * an extend string to IMFriendMsg, and can be passed as a Parcelable. writeToParcel writes the
 * base fields first and then these six. The Parcel constructor reads the base fields through
 * super(in) and then the six in the same order. When a field is added, both orders must change
 * together, and CREATOR rebuilds instances through that constructor.
 */
package com.raldetia.im.common.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 添加/好友请求/好友通知 消息
 */
public class IMAddFriendMsg extends IMFriendMsg implements Parcelable {

    /**
     * 申请/邀请 消息 ID
     */
    private String requestId;

    /**
     * 申请时对应的内容
     */
    private String content;

    /**
     * 当前好友请求状态
     */
    private int status = 0;

    /**
     * 好友的备注
     */
    private String memoName;

    /**
     * 个人简介
     */
    private String selfIntroduce;

    /**
     * 扩展字段
     */
    private String extend;

    /**
     * The base constructor sets the creation time and a random message id, and status starts at 0.
     */
    public IMAddFriendMsg() {
        super();
    }

    public void setSelfIntroduce(String selfIntroduce) {
        this.selfIntroduce = selfIntroduce;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
        return "IMAddFriendMsg{" +
                "requestId='" + requestId + '\'' +
                ", content='" + content + '\'' +
                ", status=" + status +
                ", memoName='" + memoName + '\'' +
                ", selfIntroduce='" + selfIntroduce + '\'' +
                ", extend='" + extend + '\'' +
                '}';
    }

    /**
     * Reading back in any other order shifts every later value. status is the only int among these
     * six fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.requestId);
        dest.writeString(this.content);
        dest.writeInt(this.status);
        dest.writeString(this.memoName);
        dest.writeString(this.selfIntroduce);
        dest.writeString(this.extend);
    }

    /**
     * Protected, so only CREATOR and subclasses build an instance from a Parcel.
     */
    protected IMAddFriendMsg(Parcel in) {
        super(in);
        this.requestId = in.readString();
        this.content = in.readString();
        this.status = in.readInt();
        this.memoName = in.readString();
        this.selfIntroduce = in.readString();
        this.extend = in.readString();
    }

    public static final Parcelable.Creator<IMAddFriendMsg> CREATOR = new Parcelable.Creator<IMAddFriendMsg>() {
        @Override
        public IMAddFriendMsg createFromParcel(Parcel source) {
            return new IMAddFriendMsg(source);
        }

        @Override
        public IMAddFriendMsg[] newArray(int size) {
            return new IMAddFriendMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
