package com.raldetia.mosantim.rxbus.event;

public class PCLoginStatusEvent {
    private boolean login;

    public PCLoginStatusEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
