/*
 * Fronts a ChatService. Listener registration and plain sends pass straight through, while read
 * receipts and cancel requests are checked first. Read receipts for entries carrying the
 * decrypt-failure code pass through a RateLimiter keyed by message id, which can drop repeat
 * reports. Cancel calls do nothing on the channel while it is disconnected and instead post an
 * error code to the callback on the main thread.
 */
package com.raldetia.im.sdk;

import android.os.Handler;
import android.os.Looper;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.common.ErrorMessages;
import com.raldetia.im.common.bean.ChatCancel;
import com.raldetia.im.common.bean.RadioCancelChat;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMReadMsg;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.sdk.callback.CloseCallback;
import com.raldetia.im.sdk.callback.ErrorCallback;
import com.raldetia.im.sdk.callback.EventListener;
import com.raldetia.im.sdk.callback.MessageBatchListener;
import com.raldetia.im.sdk.callback.MessageListener;
import com.raldetia.im.sdk.callback.MessageStatusListener;
import com.raldetia.im.sdk.client.ChatService;
import com.raldetia.im.sdk.limit.RateLimiter;
import com.raldetia.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class MessageManager {

    /**
     * Bound to the main looper, so CallbackPoster delivers error callbacks on the UI thread
     * whatever thread made the call.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final ChatService channel;
    /**
     * The same tracker sees every batch filtered by this manager for its whole lifetime.
     */
    private final RateLimiter failureTracker;

    MessageManager(ChatService chatService) {
        channel = chatService;
        failureTracker = new RateLimiter();
    }

    public void addMessageStatusListener(MessageStatusListener listener) {
        channel.addMessageStatusListener(listener);
    }

    public void setMessageBatchListener(MessageBatchListener listener) {
        channel.setMessageBatchListener(listener);
    }

    public void removeMessageStatusListener(MessageStatusListener listener) {
        channel.removeMessageStatusListener(listener);
    }

    public void addMessageListener(MessageListener listener) {
        channel.addPeerListener(listener);
    }

    public void removeMessageListener(MessageListener listener) {
        channel.removePeerListener(listener);
    }

    public void addEventListener(EventListener listener) {
        channel.addNoticeListener(listener);
    }

    public void removeEventListener(EventListener listener) {
        channel.removeNoticeListener(listener);
    }


    public void sendMessage(IMMessage message) {
        channel.sendMessage(message);
    }


    public void checkGroupKey(String groupId, String userId) {
        Preconditions.requireNotEmpty(groupId, "groupId");
        Preconditions.requireNotEmpty(userId, "userId");
        Logger.debug("检查群组秘钥对 :" + groupId);
        channel.checkGroupKeyPair(groupId, userId);
    }


    /**
     * Looks up the text for the code through ErrorMessages and posts both together; a null
     * callback means nothing is posted.
     */
    private void notifyResult(final ErrorCallback callback, final int errorCode) {
        CallbackPoster.post(mainHandler, callback, errorCode, ErrorMessages.getErrorMessage(errorCode));
    }

    public void sendReadReceipt(String msgId, String fromId, String toId, IMReadMsg readMsg) {
        sendReadReceipt(msgId, fromId, toId, false, readMsg);
    }

    /**
     * Only this overload validates its input; sendReadReceipts passes its list to the filter
     * unchecked.
     */
    public void sendReadReceipt(String msgId, String fromId, String toId, boolean readReceiptOff, IMReadMsg readMsg) {
        Preconditions.requireNotEmpty(msgId, "msgId");
        Preconditions.requireNotEmpty(fromId, "fromId");
        Preconditions.requireNotEmpty(toId, "toId");
        Preconditions.requireNotNull(readMsg, "readMsg");
        // The entry's own id is checked as well as the msgId argument, because the filter keys its
        // tracker by readMsg.getMsgId().
        Preconditions.requireNotEmpty(readMsg.getMsgId(), "msgId");
        List<IMReadMsg> msgs = new ArrayList<>();
        msgs.add(readMsg);
        sendReadReceiptsFiltered(msgId, fromId, toId, readReceiptOff, msgs);
    }

    public void sendReadReceipts(String msgId, String fromId, String toId, List<IMReadMsg> readMsgs) {
        sendReadReceiptsFiltered(msgId, fromId, toId, false, readMsgs);
    }

    /**
     * A null list throws NullPointerException in the loop; an empty or fully filtered list sends
     * nothing to the channel.
     */
    public void sendReadReceiptsFiltered(String msgId, String fromId, String toId, boolean readReceiptOff, List<IMReadMsg> readMsgs) {
        List<IMReadMsg> readMsgs1 = new ArrayList<>();
        for (IMReadMsg readMsg : readMsgs) {
            // 33315: read-failed status, dropped once its send limit is exceeded
            if (readMsg.getImError() == ImPub.ErrCode.ERR_CHAT_DEENCRY_FAILED_VALUE && failureTracker.recordAndCheck(readMsg.getMsgId())) {
                Logger.error(readMsg.getMsgId() + " 已读失败状态发送次数超限");
            } else {
                readMsgs1.add(readMsg);
            }
        }
        if (!readMsgs1.isEmpty()) {
            channel.reportRead(msgId, fromId, toId, readReceiptOff, readMsgs1);
        }
    }

    public void disconnect() {
        if (channel != null) {
            channel.disconnect();
        }
    }

    public void cancelChat(ChatCancel cancel, CloseCallback callback) {
        Preconditions.requireNotNull(cancel, "cancel");
        // The cancel time must be positive; the radio cancels below have no such check.
        Preconditions.requirePositive(cancel.getCancelTime());
        if (!channel.isConnected()) {
            // While disconnected, the callback gets this code and its ErrorMessages text on the
            // main thread, and the cancel is dropped, not queued.
            notifyResult(callback, 41494);
            return;
        }

        channel.sendChatCancel(cancel, callback);
    }

    public void cancelRadioChat(RadioCancelChat cancel, CloseCallback callback) {
        Preconditions.requireNotNull(cancel, "cancel");
        if (!channel.isConnected()) {
            notifyResult(callback, 41494);
            return;
        }

        channel.sendRadioCancel(cancel, callback);
    }

    /**
     * Same checks as cancelRadioChat, but the request goes to replyRadioCancel instead of
     * sendRadioCancel.
     */
    public void cancelRadioChatAll(RadioCancelChat cancel, CloseCallback callback) {
        Preconditions.requireNotNull(cancel, "cancel");
        if (!channel.isConnected()) {
            notifyResult(callback, 41494);
            return;
        }

        channel.replyRadioCancel(cancel, callback);
    }
}
