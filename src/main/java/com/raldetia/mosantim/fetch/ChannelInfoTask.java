package com.raldetia.mosantim.fetch;

public class ChannelInfoTask implements FetchTask {
    private String userId;

    public ChannelInfoTask(String userId) {
        this.userId = userId;
    }

    @Override
    public String getKey() {
        // Key is prefix plus id, e.g. "channelInfo_42"; a null id gives "channelInfo_null".
        return "channelInfo_" + userId;
    }

    @Override
    public void execute(CallbackLoader loader) {
        // userId is passed as the channelId argument.
        FetchExecutor.fetchChannelInfo(loader, userId);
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
        // Not batchable, so each id is fetched by its own request.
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
