package com.raldetia.mosantim.module.group;

import com.raldetia.mosantim.module.base.MessageListView;

/**
 * Group message list view that adds nothing to MessageListView.
 */
public interface GroupMessageListView extends MessageListView {

}
