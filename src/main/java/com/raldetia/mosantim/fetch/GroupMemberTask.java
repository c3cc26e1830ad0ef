/*
 * Describes a fetch of one user's membership in a group. It is batchable, and its key prefix
 * carries the group ID so requests for one group can share a batch. Its type 5 routes that batch
 * to FetchExecutor.fetchGroupMembers.
 */
package com.raldetia.mosantim.fetch;

public class GroupMemberTask implements FetchTask {
    private String groupId;
    private String userId;

    public GroupMemberTask(String groupId, String userId) {
        this.groupId = groupId;
        this.userId = userId;
    }

    @Override
    public String getKey() {
        // Example: group "g1" and user "u2" give key "group_member_g1-u2" and prefix
        // "group_member_g1".
        return "group_member_" + groupId + "-" + userId;
    }

    @Override
    public String getKeyPrefix() {
        return "group_member_" + groupId;
    }

    @Override
    public String getParentId() {
        return groupId;
    }

    @Override
    public String getMemberId() {
        return userId;
    }

    @Override
    public void execute(CallbackLoader loader) {
        FetchExecutor.fetchGroupMember(loader, groupId, userId);
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public boolean isBatchable() {
        return true;
    }
}
