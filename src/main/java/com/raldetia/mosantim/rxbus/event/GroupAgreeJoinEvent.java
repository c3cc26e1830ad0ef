/*
 * Carries one group id, which the constructor sets.
 */
package com.raldetia.mosantim.rxbus.event;

public class GroupAgreeJoinEvent {
    private String groupId;

    public GroupAgreeJoinEvent(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Replaces the stored group id, the same value that getGroupId returns.
     */
    public void setJoinGroupInfo(String groupId) {
        this.groupId = groupId;
    }
}
