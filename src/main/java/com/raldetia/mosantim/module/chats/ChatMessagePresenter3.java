/*
 * Persists chat messages and answers incoming messages with read receipts. sendReadReceipt
 * registers a listener on the SDK message manager. It then sends a receipt only when the sender's
 * session allows it. A confirmed receipt converts the message, marks it read and stores it, but
 * only if it is a single message.
 */
package com.raldetia.mosantim.module.chats;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMReadMsg;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.im.sdk.MessageManager;
import com.raldetia.im.sdk.callback.EventListener;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.MessageInfoHelper;

public class ChatMessagePresenter3 extends BasePresenter<ChatRecordView> {
    public ChatMessagePresenter3(BaseActivity activity) {
        super(activity);
    }

    /**
     * The message is saved only when isSingleMessage is true. Any other message returns without a
     * write, so markMessageRead persists nothing for it.
     */
    public void storeSingleMessage(MessageInfo messageInfo) {
        if (!messageInfo.isSingleMessage()) {
            return;
        }
        MessageInfoHelper.saveMessageInfo(messageInfo);
    }

    /**
     * Unlike storeSingleMessage, this writes every message regardless of type, through
     * insertOrUpdateMessage with false as its second argument.
     */
    public void saveMessage(MessageInfo messageInfo) {
        MessageInfoHelper.insertOrUpdateMessage(messageInfo, false);
    }

    public void sendReadReceipt(final IMMessage message) {
        final MessageManager messageManager = IMClient.getInstance().getMessageManager();
        Logger.debug("回复消息已读,解密" + (message.isDecrypt() ? "成功" : "失败"));
        // The null check comes after the log, so a missing manager still logs the decrypt outcome
        // but registers no listener and sends nothing.
        if (messageManager == null) return;
        // The listener is added before the receipt is sent, so the reply cannot arrive unheard. It
        // removes itself on the first success or failure for the original message id. Only
        // onReadReceiptSent marks the message read locally.
        final EventListener listener = new EventListener() {
            @Override
            public void onReadReceiptSent(String messageId) {
                if (message.getMsgId().equals(messageId)) {
                    messageManager.removeEventListener(this);
                    markMessageRead(message);
                }
            }

            @Override
            public void onReadReceiptFailed(String messageId, int event, String desc) {
                if (message.getMsgId().equals(messageId)) {
                    messageManager.removeEventListener(this);
                }
            }
        };
        messageManager.addEventListener(listener);
        // The setting is looked up by the sender id. The receipt goes from toId back to fromId
        // under a fresh random id, while the original message id travels inside IMReadMsg, which
        // is what the listener matches on.
        boolean isReply = AndroidApplication.settingsManager.isSessionReadReceiptEnabled(message.getFromId());
        if (isReply) {
            // 回执码区分解密成功与失败
            int code = message.isDecrypt() ? 32768 : 33315;
            messageManager.sendReadReceipt(IMMessage.getRandomMsgId(), message.getToId(), message.getFromId(), new IMReadMsg(message.getMsgId(), code));
        } else {
            // With receipts off no reply will ever arrive, so the listener is removed at once
            // instead of staying registered.
            messageManager.removeEventListener(listener);
            Logger.debug("已读回执 被关闭，不发送已读回执");
        }
    }

    /**
     * Builds a new MessageInfo from the IMMessage. It creates a ReceivedStatus when the converted
     * one is null so setRead never runs on null, then saves through storeSingleMessage.
     * sendReadReceipt ignores the returned object.
     */
    private MessageInfo markMessageRead(IMMessage message) {
        MessageInfo messageInfo = MessageInfoHelper.toMessageInfo(message);
        MessageInfo.ReceivedStatus receivedStatus = messageInfo.getReceivedStatus();
        if (receivedStatus == null) {
            receivedStatus = new MessageInfo.ReceivedStatus();
        }
        receivedStatus.setRead();
        messageInfo.setReceivedStatus(receivedStatus);
        storeSingleMessage(messageInfo);
        return messageInfo;
    }
}
