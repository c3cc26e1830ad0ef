/*
 * Event describing a taken photo to send: the chat type, the local file path and whether it goes
 * out as the original. The constructor sets all three, and the setters can change them afterwards.
 */
package com.raldetia.mosantim.rxbus.event;

/**
 * 拍照发送图片事件
 */

public class TakePictureEvent {

    private int chatType;
    private String localPath;
    private boolean isOrigin;

    public TakePictureEvent(int chatType, String localPath, boolean isOrigin) {
        this.chatType = chatType;
        this.localPath = localPath;
        this.isOrigin = isOrigin;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public boolean isOrigin() {
        return isOrigin;
    }

    public void setOrigin(boolean origin) {
        isOrigin = origin;
    }
}
