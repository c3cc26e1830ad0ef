/*
 * Event announcing a generated video thumbnail through public fields for message type, message id
 * and thumbnail URL.
 */
package com.raldetia.mosantim.rxbus.event;

public class VideoThumbGenerateEvent {
    public int msgType;
    public String msgId;
    public String thumbUrl;

    public VideoThumbGenerateEvent(int msgType, String msgId, String thumbUrl) {
        this.msgType = msgType;
        this.msgId = msgId;
        this.thumbUrl = thumbUrl;
    }
}
