/*
 * Group chat callbacks: GroupChatPresenter sends loaded message pages to showGroupMessageList and
 * received voice messages to showMessage.
 */
package com.raldetia.mosantim.module.group;

import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.module.chats.ChatMessageView;

import java.util.List;

public interface GroupChatView extends ChatMessageView {

    void showGroupMessageList(List<GroupMessageInfo> messageList); //待信息列表加载完成，将信息显示出来。

    void showMessage(GroupMessageInfo groupMessage);

}
