/*
 * Presenter for a one-to-one chat screen. It reads stored messages on an IO thread and hands them
 * to the view on the main thread, and it saves, revokes and collects messages in the local
 * database. It also sends read receipts, forwards friend requests and refreshes contact data. Read
 * receipts take one of two paths depending on the sender's session setting: when the setting is
 * on, a one-shot EventListener keyed by a fresh random id waits for the send result before
 * decrypted messages are marked read. When it is off, undecrypted messages still get a receipt,
 * and decrypted ones are marked read locally at once. Every view call is guarded by a getView()
 * null check, so results that arrive after the view detaches are dropped.
 */
package com.raldetia.mosantim.module.chats;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMReadMsg;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.expand.IMNotifyMsgBody;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.im.sdk.MessageManager;
import com.raldetia.im.sdk.callback.EventListener;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.bean.ApplyFriendWrapper;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.user.ApplyRequests;
import com.raldetia.mosantim.user.ContactActions;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Implements the storage, revoke, batch-receipt and collect hooks of BaseChatPresenter for a view
 * typed as ForwardMessageView.
 */
public class ChatMessagePresenter2 extends BaseChatPresenter<ForwardMessageView> {

    public ChatMessagePresenter2(BaseActivity activity) {
        super(activity);
    }

    /**
     * Loading is shown in onStart and hidden in both onSuccess and onError; onComplete does
     * nothing, so each reply path must hide the loading itself.
     */
    public void sendFriendApply(String userId, String userName, String nickName, String intro) {
        ApplyRequests.sendFriendApply(activity2, userId, userName, nickName, intro, new RequestCallback<ApplyFriendWrapper>() {

            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onSuccess(ApplyFriendWrapper data) {
                onApplySent(data);
            }

            public void onApplySent(ApplyFriendWrapper data) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(int code, String message, Exception e) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The query runs on an IO thread and the result is delivered on the main thread. The list
     * travels inside an Optional because RxJava 2 does not accept null items, and getIncludeNull
     * unwraps it for the view.
     */
    public void loadMessagesByUserId(final String userId, final int offset, final int limit) {
        Observable.create(new ObservableOnSubscribe<Optional<List<MessageInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<MessageInfo>>> e) throws Exception {
                List<MessageInfo> list = MessageInfoDaoUtils.getInstance().queryMessageInfoByUserId(userId, offset, limit);
                e.onNext(RxUtils.wrap(list));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Optional<List<MessageInfo>>>() {
                    @Override
                    public void accept(Optional<List<MessageInfo>> listOptional) throws Exception {
                        onLoaded(listOptional);
                    }

                    public void onLoaded(Optional<List<MessageInfo>> listOptional) {
                        if (getView() != null) {
                            getView().showMessageList(listOptional.getIncludeNull());
                        }
                    }
                });
    }


    /**
     * The save is queued on an IO thread and nothing observes it, so this returns before the row
     * is written; callers must not read the row back expecting the new state.
     */
    public void persistMessage(final MessageInfo message) {
        Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter e) throws Exception {
                MessageInfoHelper.saveMessageInfo(message);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public void storeMessage(MessageInfo messageInfo) {
        persistMessage(messageInfo);
    }

    /**
     * Replaces a revoked message with a notification entry. The stored row is reused when one
     * exists, otherwise a new record is built from the event, and the body is swapped for a notify
     * body holding the localized revoke tip.
     */
    @Override
    public void onMessageRevoked(IMMessage eventMessage) {
        MessageInfo msgInfo = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(eventMessage.getMsgId());
        // Attached local files are removed before the record is rebuilt, because the notify body
        // that replaces the original no longer refers to them.
        MessageInfoHelper.deleteLocalFiles(msgInfo);
        if (msgInfo == null) {
            msgInfo = new MessageInfo(eventMessage);
        }

        msgInfo.setEncrypt(0);
        msgInfo.setMsgType(1);
        String revokedTip = activity2.getString(R.string.notify_self_message_revoke_success);
        IMNotifyMsgBody notifyMsgBody = new IMNotifyMsgBody(revokedTip);
        msgInfo.setMsgBody(notifyMsgBody);
        persistMessage(msgInfo);
        // The old entry is removed by the event's id before the rebuilt record is shown, so the
        // view is not left holding both the original and the tip.
        if (getView() != null) {
            getView().removeMessageById(eventMessage.getMsgId());
            getView().showMessage(msgInfo);
        }
    }

    /**
     * Sends a receipt for one message. With receipts on, local read marking waits for the send
     * result; with receipts off, only an undecrypted message gets a receipt, and a decrypted one
     * is marked read at once.
     */
    public void sendReadReceipt(final IMMessage message) {
        final MessageManager messageManager = IMClient.getInstance().getMessageManager();
        // The setting is looked up by the sender's id, so each conversation partner can have
        // receipts switched on or off separately.
        boolean isReadReceiptEnabled = AndroidApplication.settingsManager.isSessionReadReceiptEnabled(message.getFromId());

        if (isReadReceiptEnabled) {//发动消息已读回执
            // Without a message manager nothing happens, not even local read marking.
            if (messageManager == null) {
                return;
            }
            String isSuccess = message.isDecrypt() ? "成功" : "失败";
            Logger.debug("回复消息已读,解密" + isSuccess);

            // The fresh id names this one send; the listener compares callbacks against it, so
            // results for other receipts sent at the same time are ignored.
            final String msgId = IMMessage.getRandomMsgId();
            messageManager.addEventListener(new EventListener() {
                @Override
                public void onReadReceiptSent(String s) {
                    if (msgId.equals(s)) {

                        // The listener removes itself on the first success or failure for its id,
                        // so it runs at most once and is not left registered.
                        messageManager.removeEventListener(this);
                        if (message.isDecrypt()) {
                            MessageInfo p = markReadAndSave(message);
                            // Among decrypted messages, only voice messages are shown again after
                            // being marked read.
                            if (getView() != null && message.getContentType() == IMContentType.VOICE) {
                                getView().showMessage(p);
                            }
                        }
                    }
                }

                @Override
                public void onReadReceiptFailed(String s, int code, String errMsg) {
                    if (msgId.equals(s)) {
                        messageManager.removeEventListener(this);
                    }
                }
            });

            //发送单聊已读回执
            IMReadMsg build = new IMReadMsg(
                    message.getMsgId(),
                    message.isDecrypt() ? 32768 : 33315);
            // The send comes after addEventListener, so a fast result cannot arrive before
            // anything is listening for it.
            messageManager.sendReadReceipt(msgId, message.getToId(), message.getFromId(), build);
        } else {
            final String msgId = IMMessage.getRandomMsgId();

            if (!message.isDecrypt()) {
                // Returning early here loses nothing, because the local read marking below only
                // runs for decrypted messages.
                if (messageManager == null) {
                    return;
                }
                IMReadMsg build = new IMReadMsg(
                        message.getMsgId(),
                        message.isDecrypt() ? 32768 : 33315);
                // This overload takes an extra true argument that the enabled path does not pass.
                messageManager.sendReadReceipt(msgId, message.getToId(), message.getFromId(), true, build);
            }

            Logger.debug("已读回执 被关闭，不发送已读回执");
            // Decrypted messages are marked read and queued for saving right away, with no send
            // result to wait for.
            if (message.isDecrypt()) {
                MessageInfo p = markReadAndSave(message);
                if (getView() != null && message.getContentType() == IMContentType.VOICE) {
                    getView().showMessage(p);
                }
            }
        }
    }

    /**
     * Batch form of sendReadReceipt for the messages of one sender. With receipts on, every
     * message goes out in one batch under one random id, and local marking waits for success. With
     * receipts off, undecrypted messages go through sendReadReceiptsFiltered and decrypted ones
     * are marked read at once.
     */
    @Override
    public void sendReadReceipts(final String fromId, final List<IMMessage> newReadReceiptMessages) {

        if (newReadReceiptMessages == null) {
            return;
        }

        final MessageManager messageManager = IMClient.getInstance().getMessageManager();
        boolean isReadReceiptEnabled = AndroidApplication.settingsManager.isSessionReadReceiptEnabled(fromId);

        if (isReadReceiptEnabled) {
            if (messageManager == null) {
                return;
            }
            final List<IMReadMsg> imReadMsgList = new ArrayList<>();
            for (IMMessage eventMessage : newReadReceiptMessages) {
                String isSuccess = eventMessage.isDecrypt() ? "成功" : "失败";
                Logger.debug("回复消息已读,解密" + isSuccess);
                IMReadMsg build = new IMReadMsg(
                        eventMessage.getMsgId(),
                        eventMessage.isDecrypt() ? 32768 : 33315);
                imReadMsgList.add(build);
            }
            // An empty input list yields size 0 and returns here, before any listener is
            // registered or any send is made.
            if (imReadMsgList.size() == 0) {
                return;
            }
            final String msgId = IMMessage.getRandomMsgId();

            messageManager.addEventListener(new EventListener() {
                @Override
                public void onReadReceiptSent(String s) {
                    if (msgId.equals(s)) {
                        messageManager.removeEventListener(this);
                        // On success the decrypted messages are turned into read records and
                        // written in one insertOrUpdate call on the callback thread, unlike
                        // markReadAndSave, which queues each save on an IO thread.
                        List<MessageInfo> infoList = new ArrayList<>();
                        for (IMMessage message : newReadReceiptMessages) {
                            if (message.isDecrypt()) {
                                MessageInfo messageInfo = buildReadMessageInfo(message);
                                infoList.add(messageInfo);
                                if (getView() != null && message.getContentType() == IMContentType.VOICE) {
                                    getView().showMessage(messageInfo);
                                }
                            }
                        }

                        MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfoList(infoList);
                    }
                }

                @Override
                public void onReadReceiptFailed(String successMsgId, int statusCode, String s1) {
                    if (msgId.equals(successMsgId)) {
                        messageManager.removeEventListener(this);
                    }
                }
            });

            // The batch names the logged-in account as its source, whereas the single-message form
            // uses the message's toId.
            String userId = AccountManager.getInstance().getUserId();
            messageManager.sendReadReceipts(msgId, userId, fromId, imReadMsgList);
        } else {
            Logger.debug("已读回执 被关闭，不发送已读回执");

            String randomMsgId = IMMessage.getRandomMsgId();
            List<IMReadMsg> imReadMsgList = new ArrayList<>();
            for (IMMessage eventMessage : newReadReceiptMessages) {
                if (!eventMessage.isDecrypt()) {
                    IMReadMsg build = new IMReadMsg(
                            eventMessage.getMsgId(),
                            eventMessage.isDecrypt() ? 32768 : 33315);
                    imReadMsgList.add(build);
                }
            }
            // A missing message manager only skips the send; the local read marking below still
            // runs.
            if (imReadMsgList.size() > 0 && messageManager != null) {
                messageManager.sendReadReceiptsFiltered(randomMsgId, AccountManager.getInstance().getUserId(), fromId, true, imReadMsgList);
            }

            for (IMMessage message : newReadReceiptMessages) {
                if (message.isDecrypt()) {
                    MessageInfo messageInfo = markReadAndSave(message);
                    // Unlike the enabled path, every decrypted message is shown again here, not
                    // only voice messages.
                    if (getView() != null) {
                        getView().showMessage(messageInfo);
                    }
                }

            }
        }
    }

    /**
     * The returned record is the same object that is queued for saving, so the view and the
     * pending save share one instance.
     */
    private MessageInfo markReadAndSave(IMMessage message) {
        MessageInfo msgInfo = buildReadMessageInfo(message);
        persistMessage(msgInfo);
        return msgInfo;
    }


    /**
     * Converts the message and sets its received status to read, creating a status when the
     * converted record has none; nothing is saved here.
     */
    private MessageInfo buildReadMessageInfo(IMMessage message) {
        MessageInfo msgInfo = MessageInfoHelper.toMessageInfo(message);
        MessageInfo.ReceivedStatus status = msgInfo.getReceivedStatus();
        if (status == null) {
            status = new MessageInfo.ReceivedStatus();
        }
        status.setRead();
        msgInfo.setReceivedStatus(status);
        return msgInfo;
    }

    /**
     * Runs on the calling thread. Each non-null stored record is flagged as collected, and the
     * list is written back in one call. The view gets hideLoading and the list even when the query
     * returns null.
     */
    @Override
    public void collectMessages(List<String> msgIds) {
        List<MessageInfo> messageInfoList = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgIdList(msgIds);

        if (messageInfoList != null) {
            for (MessageInfo msg : messageInfoList) {
                if (msg != null) {
                    msg.setCollect(true);
                }
            }
            MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfoList(messageInfoList);
        }

        if (getView() != null) {
            getView().hideLoading();
            getView().setMessages(messageInfoList);
        }
    }

    /**
     * The stored row is preferred so that its other fields are kept. When no row exists, the
     * passed object itself is flagged and inserted, which changes the caller's instance.
     */
    @Override
    public void uncollectMessage(MessageInfo messageInfo, boolean needUpdateUI) {
        MessageInfo msg = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(messageInfo.getMsgId());
        if (msg != null) {
            messageInfo = msg;
        }
        messageInfo.setCollect(false);
        MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfo(messageInfo);
        if (getView() != null) {
            getView().updateMessage(messageInfo, needUpdateUI);
        }
    }

    /**
     * Counterpart of uncollectMessage for an IMMessage: when no stored row exists, a new record is
     * converted from the message. The view is notified through updateMessageState rather than
     * updateMessage.
     */
    @Override
    public void collectMessage(IMMessage message, boolean needUpdateUI) {
        MessageInfo msg = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(message.getMsgId());
        if (msg == null) {
            msg = MessageInfoHelper.toMessageInfo(message);
        }
        msg.setCollect(true);
        MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfo(msg);
        if (getView() != null) {
            getView().updateMessageState(msg, needUpdateUI);
        }
    }

    /**
     * The contact is refreshed for the given user id together with the logged-in account id; a
     * null result is ignored, and the view is left unchanged.
     */
    public void loadContact(String userId) {
        ContactActions.refreshContactWithCallback(activity2, userId, AccountManager.getInstance().getUserId(), new CallbackListener<ContactInfo>() {

            @Override
            public void onCallback(ContactInfo data) {
                onContactLoaded(data);
            }

            public void onContactLoaded(ContactInfo data) {
                if (data != null) {
                    if (getView() != null) {
                        getView().showContact(data);
                    }
                }
            }
        });
    }
}
