/*
 * Pairs a message id with its CollectInfo. Both are passed to the constructor, and each can be
 * replaced through a setter.
 */
package com.raldetia.mosantim.rxbus.event;

import com.raldetia.mosantim.api.bean.CollectInfo;

public class CollectMsgUpdateEvent {
    //触发收藏消息后返回收藏信息
    private String msgId;
    /**
     * Stored as given; a null CollectInfo is accepted with no check.
     */
    private CollectInfo collectInfo;

    public CollectMsgUpdateEvent(String msgId, CollectInfo collectInfo) {
        this.msgId = msgId;
        this.collectInfo = collectInfo;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public CollectInfo getCollectInfo() {
        return collectInfo;
    }

    public void setCollectInfo(CollectInfo collectInfo) {
        this.collectInfo = collectInfo;
    }
}
