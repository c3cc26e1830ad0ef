/*
 * Records a message that failed to decrypt, with its group, sender, message id and raw bytes, plus
 * a retry counter that callers raise with incrementFailTimes and check with isMaxFailed.
 */
package com.raldetia.im.common.bean;

import java.util.Arrays;

public class DecFailMsgInfo {
    private String groupId;//群id
    /**
     * Starts at 0 in every constructor; after five incrementFailTimes calls it reaches 5 and
     * isMaxFailed turns true.
     */
    private int failTimes;//失败次数，达到5次视为上限
    private String userId;//用户id
    private String msgId;//收到的消息id
    private byte[] msgData;//收到的msgData

    public DecFailMsgInfo() {
    }

    public DecFailMsgInfo(String groupId, String userId) {
        this.groupId = groupId;
        this.userId = userId;
    }

    /**
     * Keeps the caller's msgData array by reference, so later changes to that array show here too.
     */
    public DecFailMsgInfo(String groupId, String userId, String msgId, byte[] msgData) {
        this.groupId = groupId;
        this.userId = userId;
        this.msgId = msgId;
        this.msgData = msgData;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public byte[] getMsgData() {
        return msgData;
    }

    public void setMsgData(byte[] msgData) {
        this.msgData = msgData;
    }

    public int getFailTimes() {
        return failTimes;
    }

    public void setFailTimes(int failTimes) {
        this.failTimes = failTimes;
    }

    public void incrementFailTimes() {
        this.failTimes += 1;
    }

    /**
     * Uses >= rather than ==, so a count pushed past 5 through setFailTimes still reads as maxed
     * out.
     */
    public boolean isMaxFailed() {
        return failTimes >= 5;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public String toString() {
        // Prints the byte contents through Arrays.toString rather than the array's identity hash.
        return "DecFailMsgInfo{" +
                ", failTimes=" + failTimes +
                ", groupId='" + groupId + '\'' +
                ", userId='" + userId + '\'' +
                ", msgId='" + msgId + '\'' +
                ", msgData=" + Arrays.toString(msgData) +
                '}';
    }

}
