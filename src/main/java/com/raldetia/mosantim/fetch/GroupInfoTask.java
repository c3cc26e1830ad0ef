/*
 * Describes a one-off group info fetch: the key is built from the group ID, execution goes to
 * FetchExecutor.fetchGroupInfo, and the task is not batchable and has no parent or member ID.
 */
package com.raldetia.mosantim.fetch;

public class GroupInfoTask implements FetchTask {
    private String groupId;

    public GroupInfoTask(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getKey() {
        // Example: group "g1" gives key "groupInfo_g1".
        return "groupInfo_" + groupId;
    }

    @Override
    public void execute(CallbackLoader loader) {
        FetchExecutor.fetchGroupInfo(loader, groupId);
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String getKeyPrefix() {
        return "groupInfo_";
    }

    @Override
    public boolean isBatchable() {
        return false;
    }

    @Override
    public String getParentId() {
        return null;
    }

    @Override
    public String getMemberId() {
        return null;
    }
}
