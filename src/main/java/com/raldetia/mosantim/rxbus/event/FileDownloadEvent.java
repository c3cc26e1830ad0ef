package com.raldetia.mosantim.rxbus.event;

public class FileDownloadEvent {
    private String msgId;
    private int status;
    private int progress;
    private String remoteUrl;
    private String downloadFilePath;
    private String errMsg;

    public FileDownloadEvent(String msgId, int status) {
        this.msgId = msgId;
        this.status = status;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getDownloadFilePath() {
        return downloadFilePath;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setDownloadFilePath(String downloadFilePath) {
        this.downloadFilePath = downloadFilePath;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
