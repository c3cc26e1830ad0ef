package com.raldetia.mosantim.rxbus.event;

public class CMServerLoginEvent {
    private boolean login;

    public CMServerLoginEvent(boolean login) {
        this.login = login;
    }
}
