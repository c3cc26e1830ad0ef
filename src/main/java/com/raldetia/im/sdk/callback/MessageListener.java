/*
 * Receives incoming message events: a boolean filter hook for an IMMessage, common notifications,
 * chat cancels, friend requests and their results with an offline flag, read receipts with a
 * receipt-off flag, delivery of a message id, and a contact's key change.
 */
package com.raldetia.im.sdk.callback;

import com.raldetia.im.common.bean.ChatCancel;
import com.raldetia.im.common.bean.CommonNotifyInfo;
import com.raldetia.im.common.message.IMAddFriendMsg;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMReadMsg;

import java.util.List;

/**
 * IM消息监听器
 */
public interface MessageListener {

    boolean onMessageFilter(IMMessage message);

    void onNotify(CommonNotifyInfo notify);

    void onChatCancel(ChatCancel cancel);

    void onAddFriend(IMAddFriendMsg message, boolean isOffline);

    void onRead(List<IMReadMsg> readMsgs, boolean readReceiptOff);

    void onAddFriendResult(IMAddFriendMsg message, boolean isOffline);

    void onChatDelivered(String msgId);

    void onContactKeyChanged(String userId);
}
