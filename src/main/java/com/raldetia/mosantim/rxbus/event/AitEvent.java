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

    public String getDisplayName() {
        return displayName;
    }

    public String getUserId() {
        return userId;
    }

    public String getRealName() {
        return realName;
    }

    public boolean isAitAll() {
        return aitAll;
    }
}
