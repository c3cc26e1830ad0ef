package com.raldetia.mosantim.rxbus.event;

public class OnContactNewAddRemoveEvent {
    private String userId;

    public OnContactNewAddRemoveEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
