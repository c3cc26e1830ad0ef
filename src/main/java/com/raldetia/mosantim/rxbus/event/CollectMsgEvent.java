/*
 * Fixed pair of a message id and a collect flag; both are set at construction, and there are no
 * setters.
 */
package com.raldetia.mosantim.rxbus.event;

public class CollectMsgEvent {
    //触发收藏列表消息收藏状态是否变更
    private String msgId;
    private boolean collect;

    public CollectMsgEvent(String msgId, boolean collect) {
        this.msgId = msgId;
        this.collect = collect;
    }

    public String getMsgId() {
        return msgId;
    }

    public boolean isCollect() {
        return collect;
    }
}
