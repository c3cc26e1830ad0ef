/*
 * Describes a fetch of one user's membership in a channel. It is batchable, and its key prefix
 * carries the channel ID so requests for one channel can share a batch. Its type 6 routes that
 * batch to FetchExecutor.fetchChannelMembers.
 */
package com.raldetia.mosantim.fetch;

public class ChannelMemberTask implements FetchTask {
    private String userId;
    private String channelId;

    public ChannelMemberTask(String channelId, String userId) {
        this.userId = userId;
        this.channelId = channelId;
    }

    @Override
    public String getKey() {
        // Example: channel "c1" and user "u2" give key "channel_member_c1-u2" and prefix
        // "channel_member_c1".
        return "channel_member_" + channelId + "-" + userId;
    }

    @Override
    public String getKeyPrefix() {
        return "channel_member_" + channelId;
    }

    @Override
    public String getParentId() {
        return channelId;
    }

    @Override
    public String getMemberId() {
        return userId;
    }

    @Override
    public void execute(CallbackLoader loader) {
        FetchExecutor.fetchChannelMember(loader, channelId, userId);
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public boolean isBatchable() {
        return true;
    }
}
