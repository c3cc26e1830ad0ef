package com.raldetia.mosantim.rxbus.event;

public class EmotionGenerateEvent {
    private boolean success;
    private int errorCode;
    private String url;

    public EmotionGenerateEvent(boolean success, int errorCode, String url) {
        this.success = success;
        this.errorCode = errorCode;
        this.url = url;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
