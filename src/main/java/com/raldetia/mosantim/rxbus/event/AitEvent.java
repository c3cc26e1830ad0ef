package com.raldetia.mosantim.rxbus.event;

public class AitEvent {
    private String displayName;
    private String userId;
    private String realName;
    private boolean aitAll;

    public AitEvent(String displayName, String userId, String realName) {
        this.displayName = displayName;
        this.userId = userId;
        this.realName = realName;
    }

    public AitEvent(boolean aitAll) {
        this.aitAll = aitAll;
    }
}
