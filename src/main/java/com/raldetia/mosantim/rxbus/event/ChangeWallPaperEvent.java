/*
 * Carries one user id, fixed at construction because no setter exists.
 */
package com.raldetia.mosantim.rxbus.event;

public class ChangeWallPaperEvent {
    private String userId;

    public ChangeWallPaperEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
