package com.raldetia.mosantim.rxbus.event;

public class OnContactRemoveEvent {
    private String userId;

    public OnContactRemoveEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
