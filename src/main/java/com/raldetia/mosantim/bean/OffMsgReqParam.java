/*
 * Mutable parameter bean for pulling messages on a channel from a base index. It holds a
 * direction, a count and an isContain flag, and toString prints all five fields.
 */
package com.raldetia.mosantim.bean;

public class OffMsgReqParam {
    private String channelId;
    /**
     * The base index is held as a String, not as a number.
     */
    private String baseIndex;
    /**
     * This is a plain int; the PullDirection values 0 and 1 fit it, but nothing here enforces
     * them.
     */
    private int direction;
    private int count;
    /**
     * This is an int rather than a boolean, and the class places no limit on its value.
     */
    private int isContain;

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

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIsContain() {
        return isContain;
    }

    public void setIsContain(int isContain) {
        this.isContain = isContain;
    }

    @Override
    public String toString() {
        return "OffMsgReqParam{" +
                "channelId='" + channelId + '\'' +
                ", baseIndex='" + baseIndex + '\'' +
                ", direction=" + direction +
                ", count=" + count +
                ", isContain=" + isContain +
                '}';
    }
}
