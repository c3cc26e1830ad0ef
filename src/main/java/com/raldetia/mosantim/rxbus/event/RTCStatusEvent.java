package com.raldetia.mosantim.rxbus.event;

public class RTCStatusEvent {
    private int status;
    private Object data;

    public RTCStatusEvent(int status, Object data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public Object getData() {
        return data;
    }
}
