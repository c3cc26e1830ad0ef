/*
 * View contract for a message list screen, adding to ToastView whole-list changes, single-message
 * updates, read state, counts, progress, errors and collection results. BaseChatPresenter uses
 * showProgress, hideProgress, showErrorTip, showError, onEmotionCollected and onMessageRecalled.
 */
package com.raldetia.mosantim.module.base;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;

import java.util.List;

public interface MessageListView extends ToastView {

    void showMessages(List<? extends MessageInfo> msgList);

    void addMessages(List<? extends MessageInfo> msgList);

    void removeMessages(List<? extends MessageInfo> msgList);

    void onMessageAdded(MessageInfo msg);

    void onMessageUpdated(MessageInfo msg, boolean fromEdit);

    void onMessageDeleted(MessageInfo msg);

    void showProgress();

    void hideProgress();

    void setMessageRead(MessageInfo messageInfo, boolean read);

    void setMessageCount(int messageCount);

    void showErrorTip(String msg);

    void showError(int code, String msg);

    void onEmotionCollected(EmotionCollect emotionCollect);

    void onMessageRecalled(IMMessage message);
}
