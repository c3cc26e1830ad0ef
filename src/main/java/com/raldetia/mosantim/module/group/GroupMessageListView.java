package com.raldetia.mosantim.module.group;

import com.raldetia.mosantim.module.base.MessageListView;

/**
 * Group message list view: MessageListView plus taking a revoked message off the list.
 */
public interface GroupMessageListView extends MessageListView {

    void removeMessageById(String msgId);
}
