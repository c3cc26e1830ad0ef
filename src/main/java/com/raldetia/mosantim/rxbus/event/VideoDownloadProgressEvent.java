package com.raldetia.mosantim.rxbus.event;

public class VideoDownloadProgressEvent {
    private String msgId;
    private int progress;

    public VideoDownloadProgressEvent(String msgId, int progress) {
        this.msgId = msgId;
        this.progress = progress;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getProgress() {
        return progress;
    }
}
