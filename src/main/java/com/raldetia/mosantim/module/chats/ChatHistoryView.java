/*
 * Chat view that adds, on top of the ChatMessageView callbacks, a way to show a list of history
 * messages.
 */
package com.raldetia.mosantim.module.chats;

import com.raldetia.mosantim.bean.greenDao.MessageInfo;

import java.util.List;

public interface ChatHistoryView extends ChatMessageView {

    void showHistory(List<MessageInfo> messages);
}
