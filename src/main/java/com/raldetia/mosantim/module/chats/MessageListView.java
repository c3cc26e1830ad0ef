/*
 * Shows single-chat or group message lists, along with loading, network-error and empty states.
 * The two kinds of list arrive through separate methods because they use different record types.
 */
package com.raldetia.mosantim.module.chats;

import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

public interface MessageListView extends BaseView {

    void showMessages(List<MessageInfo> messageInfos);

    void showGroupMessages(List<GroupMessageInfo> groupMessageInfos);

    void showLoading();

    void hideLoading();

    void showNetworkError();

    void showEmptyView();

    void hideEmptyView();
}
