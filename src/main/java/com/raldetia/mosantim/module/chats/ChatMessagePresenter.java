/*
 * Loads chat history and keeps stored message records in step with read receipts, favourites and
 * revocations. History loading and single-record writes run on the RxJava io scheduler; loaded
 * pages come back on the Android main thread and reach the view only if it is still attached. The
 * read-receipt methods check the per-session setting. When it is on, they register a one-shot
 * EventListener keyed by a random request id, send the receipt, and mark decrypted messages read
 * only after the matching sent event. Collecting, uncollecting and revocation write through the
 * DAO and then refresh the view.
 */
package com.raldetia.mosantim.module.chats;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMReadMsg;
import com.raldetia.im.common.message.expand.IMNotifyMsgBody;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.im.sdk.MessageManager;
import com.raldetia.im.sdk.callback.EventListener;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for a ChatHistoryView. getView() can be null once the view has detached, so every view
 * call here is guarded by a null check.
 */
public class ChatMessagePresenter extends BaseChatPresenter<ChatHistoryView> {

    public ChatMessagePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Queries one page of a user's stored messages, using offset and limit as given, on the io
     * scheduler and delivers it on the main thread. The list is wrapped in an Optional because
     * RxJava 2 rejects null items, and getIncludeNull unwraps it for showHistory.
     */
    public void loadMessages(final String userId, final int offset, final int limit) {
        Observable.create(new ObservableOnSubscribe<Optional<List<MessageInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<MessageInfo>>> e) throws Exception {
                List<MessageInfo> messageInfoList = MessageInfoDaoUtils.getInstance().queryMessageInfoByUserId(userId, offset, limit);
                e.onNext(RxUtils.wrap(messageInfoList));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Optional<List<MessageInfo>>>() {
            @Override
            public void accept(Optional<List<MessageInfo>> optional) throws Exception {
                if (getView() != null) {
                    getView().showHistory(optional.getIncludeNull());
                }
            }
        });
    }

    /**
     * Fire-and-forget insert-or-update on the io scheduler. It returns before the write happens,
     * and callers get no completion or error signal, so a read that follows at once may still see
     * the old record.
     */
    public void persistMessageInfo(final MessageInfo info) {
        Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter e) throws Exception {
                MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfo(info);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Delegates to the asynchronous persist, so the message is not yet stored when this returns.
     */
    @Override
    public void storeMessage(MessageInfo message) {
        persistMessageInfo(message);
    }

    /**
     * Builds a fresh MessageInfo from the IM message, reuses its received status or creates one,
     * sets it to read, queues the asynchronous write and returns the updated record.
     */
    private MessageInfo markMessageRead(IMMessage message) {
        MessageInfo msgInfo = MessageInfoHelper.toMessageInfo(message);
        MessageInfo.ReceivedStatus status = msgInfo.getReceivedStatus();
        if (status == null) {
            status = new MessageInfo.ReceivedStatus();
        }
        status.setRead();
        msgInfo.setReceivedStatus(status);
        persistMessageInfo(msgInfo);
        return msgInfo;
    }

    /**
     * The path depends on the read-receipt flag for the sender. When on, a receipt is sent and the message
     * is marked read only after the notice for this request id arrives. Otherwise only
     * undecryptable messages get a filtered receipt, and decrypted ones are marked read locally at
     * once.
     */
    public void sendReadReceipt(final IMMessage message) {
        // May be null. Each branch below checks it before sending anything.
        final MessageManager manager = IMClient.getInstance().getMessageManager();
        if (AndroidApplication.settingsManager.isSessionReadReceiptEnabled(message.getFromId())) {
            // With receipts enabled and no manager, the method returns without sending and without
            // marking the message read locally.
            if (manager == null) {
                return;
            }
            Logger.debug("回复消息已读,解密"+ (message.isDecrypt() ? "成功" : "失败"));
            // The listener receives events for every receipt sent through the manager, so this
            // random id is how it recognises the callback for this send.
            final String requestId = IMMessage.getRandomMsgId();
            // The listener is registered before sendReadReceipt so that an early callback is not
            // missed.
            manager.addEventListener(new EventListener() {
                @Override
                public void onReadReceiptSent(String msgId) {
                    if (requestId.equals(msgId)) {
                        // Detaches itself on the first matching event, so it runs once and
                        // listeners do not pile up on the manager.
                        manager.removeEventListener(this);
                        if (message.isDecrypt()) {
                            markMessageRead(message);
                        }
                    }
                }

                @Override
                public void onReadReceiptFailed(String msgId, int eventCode, String response) {
                    if (requestId.equals(msgId)) {
                        // On failure the listener only detaches, and the message stays unread in
                        // local storage.
                        manager.removeEventListener(this);
                    }
                }
            });
            // the read state sent depends on whether the message could be decrypted
            manager.sendReadReceipt(requestId, message.getToId(), message.getFromId(), new IMReadMsg(message.getMsgId(), message.isDecrypt() ? 32768 : 33315));
        } else {
            // Receipts are disabled for this sender. A receipt is still sent for a message that
            // could not be decrypted, using the overload with the extra true argument.
            String requestId = IMMessage.getRandomMsgId();
            // In this branch isDecrypt() is false, so the ternary inside always yields 33315.
            if (!message.isDecrypt() && manager != null) {
                manager.sendReadReceipt(
                        requestId,
                        message.getToId(),
                        message.getFromId(),
                        true,
                        new IMReadMsg(message.getMsgId(), message.isDecrypt() ? 32768 : 33315));
            }
            Logger.debug("已读回执 被关闭，不发送已读回执");
            // Decrypted messages are marked read at once, without waiting for any callback, and
            // whether or not a manager exists.
            if (message.isDecrypt()) {
                markMessageRead(message);
            }
        }
    }

    /**
     * Batch form of sendReadReceipt for one conversation, with the same two paths chosen by the
     * setting for targetId.
     */
    @Override
    public void sendReadReceipts(final String targetId, final List<IMMessage> messages) {
        // A null list returns before anything is sent or marked read.
        if (messages == null) {
            return;
        }
        final MessageManager manager = IMClient.getInstance().getMessageManager();
        if (AndroidApplication.settingsManager.isSessionReadReceiptEnabled(targetId)) {
            if (manager == null) {
                return;
            }
            List<IMReadMsg> readMessages = new ArrayList<>();
            for (IMMessage message : messages) {
                Logger.debug("回复消息已读,解密"+ (message.isDecrypt() ? "成功" : "失败"));
                readMessages.add(new IMReadMsg(message.getMsgId(), message.isDecrypt() ? 32768 : 33315));
            }
            // An empty message list yields no entries, so no listener is registered and nothing is
            // sent.
            if (readMessages.size() == 0) {
                return;
            }
            final String requestId = IMMessage.getRandomMsgId();
            manager.addEventListener(new EventListener() {
                @Override
                public void onReadReceiptSent(String msgId) {
                    if (requestId.equals(msgId)) {
                        manager.removeEventListener(this);
                        // The captured original list is walked after the batch is acknowledged.
                        // Only its decrypted messages are marked read, each through its own
                        // asynchronous write.
                        for (IMMessage message : messages) {
                            if (message.isDecrypt()) {
                                markMessageRead(message);
                            }
                        }
                    }
                }

                @Override
                public void onReadReceiptFailed(String msgId, int eventCode, String response) {
                    if (requestId.equals(msgId)) {
                        manager.removeEventListener(this);
                    }
                }
            });
            // The sender id is the logged-in account's user id and the receiver is targetId,
            // unlike the single form, which uses the message's own to/from ids.
            manager.sendReadReceipts(requestId, AccountManager.getInstance().getUserId(), targetId, readMessages);
        } else {
            Logger.debug("已读回执 被关闭，不发送已读回执");
            String requestId = IMMessage.getRandomMsgId();
            // Collects only undecryptable messages. For these the ternary always yields 33315.
            List<IMReadMsg> filterImMessages = new ArrayList<>();
            for (IMMessage message : messages) {
                if (!message.isDecrypt()) {
                    filterImMessages.add(new IMReadMsg(message.getMsgId(), message.isDecrypt() ? 32768 : 33315));
                }
            }
            // The filtered call is skipped when no message failed to decrypt or when there is no
            // manager.
            if (filterImMessages.size() > 0 && manager != null) {
                manager.sendReadReceiptsFiltered(requestId, AccountManager.getInstance().getUserId(), targetId, true, filterImMessages);
            }
            // Runs whatever happened above. For example, with three messages of which one failed
            // to decrypt, the one goes out in the filtered receipt and the other two are marked
            // read locally.
            for (IMMessage message : messages) {
                if (message.isDecrypt()) {
                    markMessageRead(message);
                }
            }
        }
    }

    /**
     * Runs the DAO synchronously on the caller's thread. The stored copy is preferred over the
     * passed object so that other persisted fields are kept, and the passed object is used only
     * when no record exists.
     */
    @Override
    public void uncollectMessage(MessageInfo message, final boolean updateImmediately) {
        MessageInfo latestMessageInfo = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(message.getMsgId());
        if (latestMessageInfo != null) {
            message = latestMessageInfo;
        }
        message.setCollect(false);
        MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfo(message);
        if (getView() != null) {
            getView().updateMessageState(message, updateImmediately);
        }
    }

    /**
     * Uses the stored record if one exists; otherwise converts the IM message into a new record.
     * The write is synchronous, so the view update sees the saved state.
     */
    @Override
    public void collectMessage(final IMMessage message, final boolean updateImmediately) {
        MessageInfo latestMessageInfo = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(message.getMsgId());
        MessageInfo info;
        if (latestMessageInfo == null) {
            info = MessageInfoHelper.toMessageInfo(message);
        } else {
            info = latestMessageInfo;
        }
        info.setCollect(true);
        MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfo(info);
        if (getView() != null) {
            getView().updateMessage(info, updateImmediately);
        }
    }

    /**
     * Marks every stored record found for the ids as collected and saves the list in one call. Ids
     * with no stored record are simply absent from the result.
     */
    @Override
    public void collectMessages(List<String> msgIdList) {
        List<MessageInfo> messages = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgIdList(msgIdList);
        if (null != messages) {
            for (MessageInfo info : messages) {
                if (null != info) {
                    info.setCollect(true);
                }
            }
            MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfoList(messages);
        }
        if (getView() != null) {
            //设置所有的消息
            getView().hideLoading();
            // The view is refreshed and loading hidden even when the query returned null, in which
            // case setMessages receives null.
            getView().setMessages(messages);
        }
    }

    /**
     * Rewrites the revoked message as a local notice. If no record exists, one is built from the
     * IM message so that the notice can still be stored.
     */
    @Override
    public void onMessageRevoked(IMMessage message) {
        MessageInfo info = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(message.getMsgId());
        if (info == null) {
            info = new MessageInfo(message);
        }
        info.setEncrypt(0);
        info.setMsgType(1);
        // The body is replaced with the localized revoke text taken from activity2, so the
        // original content no longer appears in the stored record.
        String text = activity2.getString(R.string.notify_self_message_revoke_success);
        info.setMsgBody(new IMNotifyMsgBody(text));
        // The write is queued asynchronously, while the view below is updated at once from the
        // in-memory record.
        persistMessageInfo(info);
        if (getView() != null) {
            // The original entry is removed by id, then updateMessageBody is given the rewritten
            // notice record.
            getView().removeMessageById(message.getMsgId());
            getView().updateMessageBody(info);
        }
    }
}
