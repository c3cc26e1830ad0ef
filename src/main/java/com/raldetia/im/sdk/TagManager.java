/*
 * Thin wrapper over a ChatService for group-listener registration and the deleteDecFailMsg calls,
 * for a single id or a list.
 */
package com.raldetia.im.sdk;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.sdk.callback.GroupEventListener;
import com.raldetia.im.sdk.client.ChatService;

import java.util.List;

public class TagManager {
    private final ChatService channel;

    public TagManager(ChatService channel) {
        this.channel = channel;
    }

    public void addGroupListener(GroupEventListener listener) {
        channel.addGroupListener(listener);
    }

    /**
     * An empty msgId fails the precondition.
     */
    public boolean deleteDecFailMsg(String msgId) {
        Preconditions.requireNotEmpty(msgId);
        return channel.deleteDecFailMsg(msgId);
    }

    public int deleteDecFailMsgList(List<String> msgIds) {
        // A null or empty list returns 0 without calling the channel; otherwise the channel's
        // count is returned unchanged.
        return msgIds == null || msgIds.isEmpty() ? 0 : channel.deleteDecFailMsgList(msgIds);
    }
}
