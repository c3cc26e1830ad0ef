/*
 * Chat view contract for ChatMessagePresenter, adding friend-request results and removal by
 * message id to MessageListView.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.module.base.MessageListView;

public interface MessageView extends MessageListView {
    void showApplyFriendResult(boolean success, int code);

    @Override
    void onMessageAdded(MessageInfo msg);

    void removeMessageById(String msgId);
}
