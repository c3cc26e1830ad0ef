/*
 * Keeps the local message store and the chat view in step for one conversation screen. Pages of
 * stored messages are read on an io thread and handed to the view on the main thread. Collect and
 * revoke events rewrite stored rows before the view is told, and read receipts go out through the
 * IM client's message manager. Every view call is guarded by getView() != null, because results
 * can arrive after the view has gone.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMReadMsg;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.expand.IMNotifyMsgBody;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.im.sdk.MessageManager;
import com.raldetia.im.sdk.callback.EventListener;
import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.bean.ApplyFriendWrapper;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo.ReceivedStatus;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BaseChatPresenter;
import com.raldetia.mosantim.user.ApplyRequests;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Presenter for MessageView. The activity given to the constructor goes to BaseChatPresenter, and
 * the activity2 field used below for resources and requests is inherited from that base.
 */
public class ChatMessagePresenter extends BaseChatPresenter<MessageView> {

    public ChatMessagePresenter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void storeMessage(MessageInfo info) {
        // Hands the row to saveMessageInfo, so it takes the same
        // MessageInfoHelper.saveMessageInfoAsync path as revoked and received messages.
        saveMessageInfo(info);
    }

    @Override
    protected void loadMessages(final String userId, final int offset, final int messageCount) {
        // Reads messageCount rows for userId, starting at offset, on an io scheduler thread, then
        // delivers them on the main thread to showMessages. RxJava 2 rejects null items, so the
        // list travels wrapped by RxUtils.wrap and is unwrapped with getIncludeNull on the main
        // thread.
        Observable.create(new ObservableOnSubscribe<Optional<List<MessageInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<MessageInfo>>> emitter) {
                final List<MessageInfo> list = MessageInfoDaoUtils.getInstance().queryMessageInfoByUserId(userId, offset, messageCount);
                emitter.onNext(RxUtils.wrap(list));
                emitter.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Optional<List<MessageInfo>>>() {
                    @Override
                    public void accept(Optional<List<MessageInfo>> list) throws Exception {
                        onMessagesLoaded(list);
                    }

                    public void onMessagesLoaded(Optional<List<MessageInfo>> data) {
                        final List<MessageInfo> list = data.getIncludeNull();
                        // The view may have detached before this main-thread callback runs, so the
                        // result is dropped in that case.
                        if (getView() != null) {
                            getView().showMessages(list);
                        }
                    }
                });
    }

    @Override
    public void loadMessagesToAppend(final String userId, final int offset, final int messageCount) {
        // Runs the same page query as loadMessages, but the page goes to removeMessages.
        Observable.create(new ObservableOnSubscribe<Optional<List<MessageInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<MessageInfo>>> emitter) {
                final List<MessageInfo> list = MessageInfoDaoUtils.getInstance().queryMessageInfoByUserId(userId, offset, messageCount);
                emitter.onNext(RxUtils.wrap(list));
                emitter.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Optional<List<MessageInfo>>>() {
                    @Override
                    public void accept(Optional<List<MessageInfo>> list) throws Exception {
                        onMessagesLoaded(list);
                    }

                    public void onMessagesLoaded(Optional<List<MessageInfo>> data) {
                        final List<MessageInfo> list = data.getIncludeNull();
                        if (getView() != null) {
                            getView().removeMessages(list);
                        }
                    }
                });
    }

    @Override
    public void countMessagesBefore(final String userId, final String msgId) {
        // Filled only by the worker scan and read on the UI thread after that scan has ended.
        final List<MessageInfo> allList = new ArrayList<>();
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                int offset = 0;
                final int messageCount = 20;
                boolean contains = true;
                // contains is cleared only together with the labelled break, so the loop ends
                // either by break outer on a match or by the plain break on an empty or null page.
                outer: while (contains) {
                    List<MessageInfo> list = MessageInfoDaoUtils.getInstance().queryMessageInfoByUserId(userId, offset, messageCount);
                    if (list != null && list.size() > 0) {
                        for (MessageInfo info : list) {
                            // offset advances for every row, nulls included, so the next page
                            // starts right after the last row read, while null rows are left out
                            // of the count.
                            offset++;
                            if (info == null) {
                                continue;
                            }
                            // The matching row itself is not added, so the count covers only rows
                            // read before it.
                            if (info.getMsgId().equals(msgId)) {
                                contains = false;
                                break outer;
                            } else {
                                allList.add(info);
                            }
                        }
                    } else {
                        // Running out of rows without a match clears the list, so the reported
                        // count is 0 rather than the total number of rows scanned.
                        allList.clear();
                        break;
                    }
                }
                // The count is posted to the UI thread because the view is touched there, and the
                // view may be gone by then.
                AppContextUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            getView().setMessageCount(allList.size());
                        }
                    }
                });
            }
        });
    }

    /**
     * storeMessage, onMessageRevoked and saveReceivedMessage save through here. The collect
     * handlers write with MessageInfoDaoUtils directly on the calling thread.
     */
    public void saveMessageInfo(MessageInfo info) {
        MessageInfoHelper.saveMessageInfoAsync(info);
    }

    @Override
    protected void onMessageCollected(IMMessage msg, boolean isItemRemoved) {
        MessageInfo info = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(msg.getMsgId());
        if (info == null) {
            info = MessageInfoHelper.toMessageInfo(msg);
        }
        info.setCollect(true);

        MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfo(info);

        if (getView() != null) {
            getView().onMessageUpdated(info, isItemRemoved);
        }
    }

    @Override
    protected void onMessagesCollected(List<String> msgIdList) {
        List<MessageInfo> msgInfoList = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgIdList(msgIdList);
        if (msgInfoList != null) {
            for (MessageInfo msgInfo : msgInfoList) {
                if (msgInfo != null) {
                    msgInfo.setCollect(true);
                }
            }
            MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfoList(msgInfoList);
        }
        if (getView() != null) {
            getView().hideProgress();
            getView().addMessages(msgInfoList);
        }
    }

    @Override
    protected void onMessageUncollected(MessageInfo msg, boolean isItemRemoved) {
        MessageInfo info = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(msg.getMsgId());
        if (info == null) {
            info = msg;
        }
        info.setCollect(false);
        MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfo(info);
        if (getView() != null) {
            getView().setMessageRead(info, isItemRemoved);
        }
    }

    @Override
    public void onMessageRevoked(IMMessage message) {
        MessageInfo msg = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(message.getMsgId());
        // Called with the stored row before the null fallback below, so it receives null when the
        // message was never stored.
        MessageInfoHelper.deleteLocalFiles(msg);

        if (msg == null) {
            msg = new MessageInfo(message);
        }
        msg.setEncrypt(0);
        msg.setMsgType(1);
        String notifyMsg = activity2.getString(R.string.notify_self_message_revoke_success);
        msg.setMsgBody(new IMNotifyMsgBody(notifyMsg));

        saveMessageInfo(msg);
        if (getView() != null) {
            // The old entry is removed by id first, then the notice row is added in its place.
            getView().removeMessageById(message.getMsgId());

            getView().onMessageAdded(msg);
        }
    }

    /**
     * Sends a friend request. Progress shows on start and hides on either outcome, and the result
     * goes to showApplyFriendResult.
     */
    public void applyFriend(String friendMid, String reason, String realName, String kjm) {

        // friendMid, reason, realName and kjm go to ApplyRequests.sendFriendApply unchanged. Each
        // callback checks the view, since the request can finish after it detaches.
        ApplyRequests.sendFriendApply(activity2, friendMid, reason, realName, kjm, new RequestCallback<ApplyFriendWrapper>() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showProgress();
                }
            }

            @Override
            public void onSuccess(ApplyFriendWrapper applyFriend) {
                onApplySuccess(applyFriend);
            }

            @Override
            public void onError(int code, String msg, Exception e) {
                if (getView() != null) {
                    getView().hideProgress();

                    // The failure code from onError is passed on to the view, while onApplySuccess
                    // always reports code 0.
                    getView().showApplyFriendResult(false, code);
                }
            }

            // Progress is already hidden in both onError and onApplySuccess, so nothing is left to
            // do here.
            @Override
            public void onComplete() {
            }

            public void onApplySuccess(ApplyFriendWrapper value) {
                if (getView() != null) {
                    getView().hideProgress();

                    getView().showApplyFriendResult(true, 0);
                }
            }
        });
    }

    /**
     * Marks a message as read locally and may send a read receipt, depending on
     * isSessionReadReceiptEnabled for the sender's id. With the setting off, a receipt call is
     * made only for messages that failed to decrypt, and a decrypted message is saved as read at
     * once. With it on, a receipt is sent for every message, and a decrypted one is saved only
     * after its onReadReceiptSent arrives. Undecrypted messages are never saved here.
     */
    public void sendReadReceipt(final IMMessage message) {
        final MessageManager messageManager = IMClient.getInstance().getMessageManager();
        if (!AndroidApplication.settingsManager.isSessionReadReceiptEnabled(message.getFromId())) {

            // A fresh request id for this send; no listener waits for its outcome in this branch.
            final String msgId = IMMessage.getRandomMsgId();
            // Reached only for undecrypted messages, so the ternary below always picks
            // ERR_CHAT_DEENCRY_FAILED_VALUE here.
            if (!message.isDecrypt() && messageManager != null) {
                messageManager.sendReadReceipt(msgId, message.getToId(), message.getFromId(), true,
                        new IMReadMsg(message.getMsgId(), (message.isDecrypt() ? ImPub.ErrCode.NON_ERR_VALUE : ImPub.ErrCode.ERR_CHAT_DEENCRY_FAILED_VALUE)));
            }
            Logger.debug("已读回执 被关闭，不发送已读回执");
            if (message.isDecrypt()) {
                final MessageInfo newMessage = saveReceivedMessage(message);
                // Only content type VOICE triggers onMessageDeleted. Other types are saved without a
                // view callback.
                if (getView() != null && message.getContentType() == IMContentType.VOICE) {
                    getView().onMessageDeleted(newMessage);
                }
            }
        } else {
            // Without a message manager no receipt can be sent, and the message is not saved
            // either.
            if (messageManager == null) {
                return;
            }

            Logger.debug("回复消息已读,解密"+(message.isDecrypt() ? "成功" : "失败"));
            // Links this send to its callbacks; the listener ignores events that carry any other
            // id.
            final String requestId = IMMessage.getRandomMsgId();
            // Registered before sendReadReceipt so it is in place before any callback for this id
            // can arrive. It removes itself when its own id comes back, on either success or
            // failure.
            messageManager.addEventListener(new EventListener() {
                @Override
                public void onReadReceiptFailed(String requestId1, int vertify, String errMsg) {
                    // On failure the listener is removed and nothing is saved, so the message is
                    // not recorded as read.
                    if (requestId.equals(requestId1)) {
                        messageManager.removeEventListener(this);
                    }
                }

                @Override
                public void onReadReceiptSent(String requestId1) {
                    if (requestId.equals(requestId1)) {
                        messageManager.removeEventListener(this);
                        // Same save and VOICE-only view callback as the disabled-receipt branch,
                        // run only once this request has been sent.
                        if (message.isDecrypt()) {
                            final MessageInfo newMessage = saveReceivedMessage(message);
                            if (getView() != null && message.getContentType() == IMContentType.VOICE) {
                                getView().onMessageDeleted(newMessage);
                            }
                        }
                    }
                }
            });


            //已读回执
            messageManager.sendReadReceipt(requestId, message.getToId(), message.getFromId(),
                    new IMReadMsg(message.getMsgId(), (message.isDecrypt() ? ImPub.ErrCode.NON_ERR_VALUE : ImPub.ErrCode.ERR_CHAT_DEENCRY_FAILED_VALUE)));
        }
    }

    /**
     * Builds a read-marked row from message and saves it, returning the same object so the caller
     * can hand it to the view.
     */
    private MessageInfo saveReceivedMessage(IMMessage message) {
        MessageInfo msgInfo = buildReceivedInfo(message);

        saveMessageInfo(msgInfo);
        return msgInfo;
    }

    /**
     * Converts the message with MessageInfoHelper.toMessageInfo and marks its received status as
     * read. A ReceivedStatus is created when the converted row has none, so setRead is never
     * called on null.
     */
    private MessageInfo buildReceivedInfo(IMMessage message) {
        MessageInfo info = MessageInfoHelper.toMessageInfo(message);
        ReceivedStatus receivedStatus = info.getReceivedStatus();
        if (receivedStatus == null) {
            receivedStatus = new ReceivedStatus();
        }
        receivedStatus.setRead();
        info.setReceivedStatus(receivedStatus);
        return info;
    }

}
