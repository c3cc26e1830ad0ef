package com.raldetia.mosantim.rxbus.event;

public class GroupHeaderChooseEvent {
    private String path;

    public GroupHeaderChooseEvent(String path) {
        this.path = path;
    }
}
