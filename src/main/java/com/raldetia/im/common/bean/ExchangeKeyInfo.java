/*
 * Collects the per-user keys a sender hands out in one key-exchange message. A constructor fixes
 * the sender, the mode and a fresh random message id, and addKey then appends each GroupUserKey.
 */
package com.raldetia.im.common.bean;

import com.raldetia.im.common.message.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class ExchangeKeyInfo {

    private String msgId;//消息id
    private String fromId;//发起方id
    /**
     * Starts empty and is never replaced; getKeyList hands out this same list, so callers that
     * modify it change this object.
     */
    private List<GroupUserKey> keyList = new ArrayList<>();
    private String groupId;//group id
    private int exchMode = 1;//key交换的方式
    private int encrypt;//消息是否加密
    /**
     * msgTime and oprUserId have getters but no setter or constructor assignment in this class.
     */
    private long msgTime;//消息时间
    private String oprUserId;//操作用户的id

    /**
     * Leaves groupId null, takes exchMode from the argument and marks the message encrypted.
     */
    public ExchangeKeyInfo(String fromId, int exchMode) {
        this.fromId = fromId;
        this.msgId = IMMessage.getRandomMsgId();
        this.exchMode = exchMode;
        this.encrypt = 1;
    }

    /**
     * Group variant: exchMode is always 1 here, and encrypt is 1 as in the other constructor, so
     * every instance starts marked encrypted.
     */
    public ExchangeKeyInfo(String fromId, String groupId) {
        this.fromId = fromId;
        this.groupId = groupId;
        this.exchMode = 1;
        this.msgId = IMMessage.getRandomMsgId();
        this.encrypt = 1;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getOprUserId() {
        return oprUserId;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public List<GroupUserKey> getKeyList() {
        return keyList;
    }

    public void addKey(GroupUserKey user) {
        keyList.add(user);
    }

    public String getGroupId() {
        return groupId;
    }

    public int getExchMode() {
        return exchMode;
    }

    @Override
    public String toString() {
        return "ExchangeKeyInfo{" +
                "msgId='" + msgId + '\'' +
                ", fromId='" + fromId + '\'' +
                ", keyList=" + keyList +
                ", groupId='" + groupId + '\'' +
                ", exchMode=" + exchMode +
                ", encrypt=" + encrypt +
                ", msgTime=" + msgTime +
                ", oprUserId='" + oprUserId + '\'' +
                '}';
    }
}
