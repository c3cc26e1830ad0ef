package com.raldetia.mosantim.rxbus.event;

public class MessageHistoryClearEvent {
    private String userId;

    public MessageHistoryClearEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
