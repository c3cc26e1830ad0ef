package com.raldetia.mosantim.bean;

/**
 * A channel and the message index a pull starts from.
 */
public class IndexReqParam {
    private String channelId;
    private String baseIndex;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getBaseIndex() {
        return baseIndex;
    }

    public void setBaseIndex(String baseIndex) {
        this.baseIndex = baseIndex;
    }
}
