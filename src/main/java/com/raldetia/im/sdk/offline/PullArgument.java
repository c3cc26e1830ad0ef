/*
 * Describes one offline pull task: a command id, a user id, a page size of 30 and a budget of 50
 * requests.
 */
package com.raldetia.im.sdk.offline;

public class PullArgument {
    private int count = 30;
    private int pullTimes = 50;
    private int cmdId;
    private String userId;

    PullArgument(int cmdId, String userId) {
        this.cmdId = cmdId;
        this.userId = userId;
    }

    public int getCmdId() {
        return cmdId;
    }

    public String getUserId() {
        return userId;
    }

    public int getCount() {
        return count;
    }

    /**
     * Decrements before comparing, so exactly 50 calls return true: at 1 it becomes 0, which is
     * true; at 0 it becomes -1, which is false, and so is every later call.
     */
    public boolean consumePullTimes() {
        return --pullTimes >= 0;
    }

    @Override
    public String toString() {
        return "PullArgument{" +
                "cmdId=" + cmdId +
                ", count=" + count +
                ", userId='" + userId + '\'' +
                ", pullTimes=" + pullTimes +
                '}';
    }
}
