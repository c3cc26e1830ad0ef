package com.raldetia.mosantim.rxbus.event;

public class OnVideoRecordedEvent {
    private String thumbPath;
    private String videoPath;
    private int duration;
    private int chatType;

    public OnVideoRecordedEvent(String thumbPath, String videoPath, int duration) {
        this.thumbPath = thumbPath;
        this.videoPath = videoPath;
        this.duration = duration;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public int getDuration() {
        return duration;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }
}
