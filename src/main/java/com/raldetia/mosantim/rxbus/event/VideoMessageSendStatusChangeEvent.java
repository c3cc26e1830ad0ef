/*
 * Event reporting a change in the send state of a video message identified by message id, with
 * upload progress and an error code.
 */
package com.raldetia.mosantim.rxbus.event;

public class VideoMessageSendStatusChangeEvent {

    private String msgId;
    private int sendStatus;//发送状态
    private int uploadPercent;//上传进度
    private int errCode;//错误码

    public VideoMessageSendStatusChangeEvent(String msgId, int sendStatus, int uploadPercent) {
        this.msgId = msgId;
        this.sendStatus = sendStatus;
        this.uploadPercent = uploadPercent;
    }

    /**
     * This form leaves uploadPercent at 0. Neither constructor sets errCode, so it stays 0 until
     * setErrCode is called.
     */
    public VideoMessageSendStatusChangeEvent(String msgId, int sendStatus) {
        this.sendStatus = sendStatus;
        this.msgId = msgId;
    }

    public int getUploadPercent() {
        return uploadPercent;
    }

    public void setUploadPercent(int uploadPercent) {
        this.uploadPercent = uploadPercent;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }
}
