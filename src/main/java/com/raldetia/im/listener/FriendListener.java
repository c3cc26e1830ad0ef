/*
 * Receives friend events: add requests and their results with an offline flag, friend messages,
 * contact key changes, delivery and cancel notices, read receipts with a receipt-off flag, and
 * common notifications.
 */
package com.raldetia.im.listener;

import com.raldetia.im.common.bean.ChatCancel;
import com.raldetia.im.common.bean.CommonNotifyInfo;
import com.raldetia.im.common.message.IMAddFriendMsg;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMReadMsg;

import java.util.List;

/**
 * Every method except onChatDelivered returns a boolean.
 */
public interface FriendListener {

    boolean handleAddFriend(IMAddFriendMsg imMsg, boolean isOffline);

    boolean handleFriendMessage(IMMessage imMessage);

    boolean handleAddFriendResult(IMAddFriendMsg friendResult, boolean isOffline);

    boolean onContactKeyChanged(String userId);

    /**
     * Takes only the message id.
     */
    void onChatDelivered(String msgId);

    boolean handleChatCancel(ChatCancel imMsg);

    /**
     * readReceiptOff is the packet's readReceiptOff field, true when it is 1.
     */
    boolean handleReadReceipts(List<IMReadMsg> imReadMsgs, boolean readReceiptOff);

    boolean handleCommonNotify(CommonNotifyInfo notifyInfo);

}
