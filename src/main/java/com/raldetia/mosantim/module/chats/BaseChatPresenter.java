package com.raldetia.mosantim.module.chats;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMExprMsgBody;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.module.base.BaseActivity;

import java.util.List;

/**
 * 单聊、群聊、频道聊天界面的 presenter 基类。发送、收藏、撤回等操作由 ChatMessageActionPresenter
 * 完成；这里给出会话界面调用它们用的名字，并把它的回调交给各聊天 presenter 的实现。
 */
public abstract class BaseChatPresenter<T extends ChatMessageView> extends ChatMessageActionPresenter<T> {

    public BaseChatPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * A message was collected; showTips says whether the screen tells the user.
     */
    public abstract void collectMessage(IMMessage message, boolean showTips);

    /**
     * A collected message was un-collected.
     */
    public abstract void uncollectMessage(MessageInfo message, boolean showTips);

    /**
     * The messages of these ids were collected.
     */
    public abstract void collectMessages(List<String> msgIds);

    /**
     * The server took back the message; the local copy becomes a revoke notice.
     */
    public abstract void onMessageRevoked(IMMessage message);

    /**
     * Read receipts for messages of the session userId that the screen has shown.
     */
    public abstract void sendReadReceipts(String userId, List<IMMessage> messages);

    @Override
    public void onMessageCollected(IMMessage message, boolean scroll) {
        collectMessage(message, scroll);
    }

    @Override
    public void onMessageUncollected(MessageInfo msgInfo, boolean refresh) {
        uncollectMessage(msgInfo, refresh);
    }

    @Override
    public void onMessagesCollected(List<String> keyIdList) {
        collectMessages(keyIdList);
    }

    @Override
    public void handleMessageList(String callId, List<IMMessage> messageList) {
        sendReadReceipts(callId, messageList);
    }

    @Override
    public void onMessageCancelled(IMMessage message) {
        onMessageRevoked(message);
    }

    // ---------- operations of the session screens ----------

    /**
     * The answer comes back through onRecordPermissionResult, which starts voice recording.
     */
    public void checkRecordPermission() {
        checkPermissions();
    }

    public void saveMessage(MessageInfo messageInfo) {
        storeMessage(messageInfo);
    }

    public void deleteMessage(IMMessage message) {
        deleteMessageAndReport(message);
    }

    public void collectMessage(IMMessage message, boolean isGroupSession, boolean isCollect, boolean scroll) {
        collectSingleMessage(message, isGroupSession, isCollect, scroll);
    }

    public void collectMessages(List<IMMessage> messages, boolean isGroupSession) {
        collectMessageList(messages, isGroupSession);
    }

    public void cancelCollect(MessageInfo messageInfo, boolean isGroupSession) {
        cancelCollectMessage(messageInfo, isGroupSession);
    }

    public void addSticker(IMExprMsgBody body) {
        collectEmotion(body);
    }

    public void sendReadReceipt(String userId, List<IMMessage> messages) {
        sendReadReceipts(userId, messages);
    }

    public void sendTextMessage(IMMessage message) {
        sendMessageNow(message);
    }

    /**
     * content is the text as typed; the message body already holds the @ form.
     */
    public void sendAtTextMessage(IMMessage message, String content) {
        sendTextMessage(message, content);
    }

    public void sendImageMessage(IMMessage message) {
        sendMessageWithProgress(message);
    }

    public void sendVoiceMessage(IMMessage message) {
        sendMessageNoProgress(message);
    }

    public void sendFileMessage(IMMessage message) {
        sendBasicMessage(message);
    }

    public void sendEmojiMessage(IMMessage message) {
        sendExprMessage(message);
    }

    public void sendVisitCardMessage(IMMessage message) {
        sendGenericMessage(message);
    }

    public void sendLocationMessage(IMMessage message) {
        sendSimpleMessage(message);
    }
}
