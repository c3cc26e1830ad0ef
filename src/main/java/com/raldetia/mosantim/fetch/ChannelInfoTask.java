/*
 * Describes a one-off channel info fetch: the key is built from the channel ID, execution goes to
 * FetchExecutor.fetchChannelInfo, and the task is not batchable and has no parent or member ID.
 */
package com.raldetia.mosantim.fetch;

public class ChannelInfoTask implements FetchTask {
    private String channelId;

    public ChannelInfoTask(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public String getKey() {
        // Example: channel "c1" gives key "channelInfo_c1".
        return "channelInfo_" + channelId;
    }

    @Override
    public void execute(CallbackLoader loader) {
        FetchExecutor.fetchChannelInfo(loader, channelId);
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public String getKeyPrefix() {
        return "channelInfo_";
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
