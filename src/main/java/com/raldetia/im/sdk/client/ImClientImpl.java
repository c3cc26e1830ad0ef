/*
 * Adapts a core IMClient to the ChatService API by installing one internal handler per core
 * callback type and fanning each event out to listeners kept in copy-on-write lists. The
 * constructor registers all seven handlers, so events flow from the core into a handler and then
 * to every registered listener, while outbound calls go straight to the core. Message-status
 * callbacks, pull-status changes and the results of cancel, call, candidate, notify and ping
 * requests are posted to the main looper. Group, chat, radio, RTC, read-receipt and batch events
 * run on whatever thread the core calls from. Only one batch sink is held at a time.
 */
package com.raldetia.im.sdk.client;

import android.os.Handler;
import android.os.Looper;

import com.raldetia.im.common.bean.CandidateExchangeInfo;
import com.raldetia.im.common.bean.ChatCancel;
import com.raldetia.im.common.bean.CommonNotifyInfo;
import com.raldetia.im.common.bean.GroupModifyInfo;
import com.raldetia.im.common.bean.JoinGroupInfo;
import com.raldetia.im.common.bean.RTCCallANSInfo;
import com.raldetia.im.common.bean.RTCCallInfo;
import com.raldetia.im.common.bean.RTCNotifyInfo;
import com.raldetia.im.common.bean.RadioCancelChat;
import com.raldetia.im.common.message.IMAddFriendMsg;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMReadMsg;
import com.raldetia.im.listener.FriendListener;
import com.raldetia.im.listener.GroupListener;
import com.raldetia.im.listener.IMClient;
import com.raldetia.im.listener.MessageFilter;
import com.raldetia.im.listener.MessageListener;
import com.raldetia.im.listener.NotifyCallback;
import com.raldetia.im.listener.ReceiveCallback;
import com.raldetia.im.listener.RtcListener;
import com.raldetia.im.listener.StateCallback;
import com.raldetia.im.sdk.CallbackPoster;
import com.raldetia.im.sdk.callback.AckCallback;
import com.raldetia.im.sdk.callback.ChatEventListener;
import com.raldetia.im.sdk.callback.CloseCallback;
import com.raldetia.im.sdk.callback.ErrorCallback;
import com.raldetia.im.sdk.callback.EventListener;
import com.raldetia.im.sdk.callback.GroupEventListener;
import com.raldetia.im.sdk.callback.MessageBatchListener;
import com.raldetia.im.sdk.callback.MessageStatusListener;
import com.raldetia.im.sdk.callback.PairCallback;
import com.raldetia.im.sdk.callback.RefreshCallback;
import com.raldetia.im.sdk.callback.RequestCallback;
import com.raldetia.im.sdk.callback.RtcSignalListener;
import com.raldetia.log.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 功能：内部实现类，耦合核心引擎
 */
public class ImClientImpl implements ChatService {
    /**
     * Listeners for sent or failed outbound messages; each notification is posted to the main
     * thread once per listener. Copy-on-write lists let handlers iterate a snapshot while the app
     * registers or removes listeners, so no ConcurrentModificationException arises.
     */
    private final List<MessageStatusListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<GroupEventListener> groupListeners = new CopyOnWriteArrayList<>();
    /**
     * Peer listeners served by chatEventHandler; the name is fully qualified because the core
     * listener package has its own MessageListener type.
     */
    private final List<com.raldetia.im.sdk.callback.MessageListener> chatListeners = new CopyOnWriteArrayList<>();
    /**
     * Filled by addSessionListener and served only by radioHandler.
     */
    private final List<ChatEventListener> chatEventListeners = new CopyOnWriteArrayList<>();
    /**
     * Filled by addNoticeListener and read only by readReceiptHandler.
     */
    private final List<EventListener> readReceiptListeners = new CopyOnWriteArrayList<>();
    /**
     * Filled by addRtcSignalListener and served by rtcHandler.
     */
    private final List<RtcSignalListener> rtcListeners = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper; every callback this class re-posts runs there, in the order it was
     * posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by the constructor; isConnected checks it for null, and every other method calls it
     * directly.
     */
    private IMClient coreClient;
    /**
     * Only one batch sink is held. setMessageBatchListener replaces it, and while it is null
     * batches go unhandled.
     */
    private MessageBatchListener messageSink;
    /**
     * Forwards read-receipt successes and failures to every registered EventListener, on the
     * calling thread.
     */
    private ReceiveCallback readReceiptHandler = new ReceiveCallback() {
        @Override
        public void onReadReceiptSent(String msgId) {
            for (EventListener listener : ImClientImpl.this.readReceiptListeners) {
                listener.onReadReceiptSent(msgId);
            }
        }

        @Override
        public void onReadReceiptFailed(String msgId, int errorCode, String errorMsg) {
            for (EventListener listener : ImClientImpl.this.readReceiptListeners) {
                listener.onReadReceiptFailed(msgId, errorCode, errorMsg);
            }
        }
    };
    /**
     * Forwards each group event to every GroupEventListener on the core's calling thread and
     * reports it handled with true, even when no listener is registered.
     */
    private GroupListener groupEventHandler = new GroupListener() {
        @Override
        public boolean onJoinGroupInvite(JoinGroupInfo info, boolean offline) {
            for (GroupEventListener listener : ImClientImpl.this.groupListeners) {
                listener.onJoinGroupInvite(info, offline);
            }
            return true;
        }

        // The core's apply event reaches listeners as onJoinGroupRequest.
        @Override
        public boolean onJoinGroupApply(JoinGroupInfo info, boolean offline) {
            for (GroupEventListener listener : ImClientImpl.this.groupListeners) {
                listener.onJoinGroupRequest(info, offline);
            }
            return true;
        }

        @Override
        public boolean onJoinGroupAgreed(String msgId, String groupId, String oprUserId, String extend, long msgTime, long sortTime) {
            for (GroupEventListener listener : ImClientImpl.this.groupListeners) {
                listener.onJoinGroupAgreed(msgId, groupId, oprUserId, extend, msgTime, sortTime);
            }
            return true;
        }

        @Override
        public boolean onJoinGroupRefused(String msgId, String groupId, String oprUserId, String reason, long msgTime, long sortTime) {
            for (GroupEventListener listener : ImClientImpl.this.groupListeners) {
                listener.onJoinGroupRefused(msgId, groupId, oprUserId, reason, msgTime, sortTime);
            }
            return true;
        }

        @Override
        public boolean onGroupMemberJoined(String msgId, String groupId, String userId, String oprUserId, String extend, long msgTime, long sortTime) {
            for (GroupEventListener listener : ImClientImpl.this.groupListeners) {
                listener.onGroupMemberJoined(msgId, groupId, userId, oprUserId, extend, msgTime, sortTime);
            }
            return true;
        }

        @Override
        public boolean onGroupMembersAdded(String msgId, String groupId, List<String> userIds, String oprUserId, String extend, long msgTime, long sortTime) {
            for (GroupEventListener listener : ImClientImpl.this.groupListeners) {
                listener.onGroupMembersAdded(msgId, groupId, userIds, oprUserId, extend, msgTime, sortTime);
            }
            return true;
        }

        @Override
        public boolean onGroupMemberRemoved(String msgId, String groupId, String oprUserId, String kickUserId, String extend, long msgTime, long sortTime) {
            for (GroupEventListener listener : ImClientImpl.this.groupListeners) {
                listener.onGroupMemberRemoved(msgId, groupId, oprUserId, kickUserId, extend, msgTime, sortTime);
            }
            return true;
        }

        @Override
        public boolean onGroupMemberQuit(String msgId, String groupId, String oprUserId, String extend, long msgTime, long sortTime) {
            for (GroupEventListener listener : ImClientImpl.this.groupListeners) {
                listener.onGroupMemberQuit(msgId, groupId, oprUserId, extend, msgTime, sortTime);
            }
            return true;
        }

        // Reaches listeners as onGroupModify.
        @Override
        public boolean onGroupModified(GroupModifyInfo info) {
            for (GroupEventListener listener : ImClientImpl.this.groupListeners) {
                listener.onGroupModify(info);
            }
            return true;
        }

        @Override
        public boolean onGroupOwnerChanged(String msgId, String groupId, String oprUserId, String ownerId, String extend, long msgTime, long sortTime) {
            for (GroupEventListener listener : ImClientImpl.this.groupListeners) {
                listener.onGroupOwnerChanged(msgId, groupId, oprUserId, ownerId, extend, msgTime, sortTime);
            }
            return true;
        }

        @Override
        public boolean onGroupActivated(String msgId, String groupId, String extend, long msgTime, long sortTime) {
            for (GroupEventListener listener : ImClientImpl.this.groupListeners) {
                listener.onGroupActivated(msgId, groupId, extend, msgTime, sortTime);
            }
            return true;
        }

        @Override
        public boolean onGroupNicknameChanged(String groupId, String userId, String nickname) {
            for (GroupEventListener listener : ImClientImpl.this.groupListeners) {
                listener.onGroupNicknameChanged(groupId, userId, nickname);
            }
            return true;
        }
    };
    /**
     * Bridges the core's batch callbacks to the single messageSink: batches pass through
     * synchronously, pull-status changes through the main thread.
     */
    private com.raldetia.im.listener.MessageBatchListener messageHandler = new com.raldetia.im.listener.MessageBatchListener() {
        @Override
        public boolean onBatchReceived(List<IMMessage> messages) {
            // Read once into a local so a concurrent setMessageBatchListener(null) between the
            // null check and the call cannot cause a NullPointerException; without a sink the
            // batch is reported unhandled with false.
            MessageBatchListener sink = ImClientImpl.this.messageSink;
            if (sink != null) {
                return sink.onMessagesPulled(messages);
            }
            return false;
        }

        @Override
        public void onPullStatusChanged(int status) {
            // The sink is read when the Runnable runs on the main thread, not when the status
            // arrives, so a sink set in between receives the status and one cleared in between
            // drops it.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MessageBatchListener sink = ImClientImpl.this.messageSink;
                    if (sink != null) {
                        sink.onPullStatusChanged(status);
                    }
                }
            });
        }
    };
    /**
     * Serves the core's peer-chat callbacks by fanning each one out to chatListeners on the
     * calling thread.
     */
    private FriendListener chatEventHandler = new FriendListener() {
        @Override
        public boolean handleFriendMessage(IMMessage message) {
            // Every listener is asked, with no early exit, and the message counts as handled if
            // any one returns true. Example: listeners answering false, true, false give true
            // after all three ran; with no listeners the result is false.
            boolean handled = false;
            for (com.raldetia.im.sdk.callback.MessageListener listener : ImClientImpl.this.chatListeners) {
                if (listener.onMessageFilter(message)) {
                    handled = true;
                }
            }
            return handled;
        }

        // Delivery confirmations return nothing to the core, so they are only forwarded.
        @Override
        public void onChatDelivered(String msgId) {
            for (com.raldetia.im.sdk.callback.MessageListener listener : ImClientImpl.this.chatListeners) {
                listener.onChatDelivered(msgId);
            }
        }

        @Override
        public boolean handleReadReceipts(List<IMReadMsg> readMsgList, boolean readReceiptOff) {
            // Logs one line per receipt, each repeating the batch size, before any listener sees
            // the batch.
            for (IMReadMsg readMsg : readMsgList) {
                Logger.debug("消息对方已读 msgId=" + readMsg.getMsgId() + " readMsgList.size=" + readMsgList.size());
            }
            for (com.raldetia.im.sdk.callback.MessageListener listener : ImClientImpl.this.chatListeners) {
                listener.onRead(readMsgList, readReceiptOff);
            }
            // Reports handled whatever the listeners do.
            return true;
        }

        @Override
        public boolean onContactKeyChanged(String userId) {
            for (com.raldetia.im.sdk.callback.MessageListener listener : ImClientImpl.this.chatListeners) {
                listener.onContactKeyChanged(userId);
            }
            return true;
        }

        @Override
        public boolean handleAddFriend(IMAddFriendMsg applyFriendMsg, boolean isOffline) {
            // Logged before any listener runs, so the request is recorded even if a listener
            // throws.
            Logger.debug("收到" + applyFriendMsg.getUserId() + "发过来的好友申请，申请内容是:" + applyFriendMsg.getContent());
            for (com.raldetia.im.sdk.callback.MessageListener listener : ImClientImpl.this.chatListeners) {
                listener.onAddFriend(applyFriendMsg, isOffline);
            }
            return true;
        }

        @Override
        public boolean handleAddFriendResult(IMAddFriendMsg addFriendResultMsg, boolean isOffline) {
            Logger.debug(addFriendResultMsg.getUserId() + "处理了我的好友请求");
            for (com.raldetia.im.sdk.callback.MessageListener listener : ImClientImpl.this.chatListeners) {
                listener.onAddFriendResult(addFriendResultMsg, isOffline);
            }
            return true;
        }

        @Override
        public boolean handleChatCancel(ChatCancel chatCancel) {
            Logger.debug(chatCancel.getMsgId() + " 需要撤回");
            for (com.raldetia.im.sdk.callback.MessageListener listener : ImClientImpl.this.chatListeners) {
                listener.onChatCancel(chatCancel);
            }
            return true;
        }

        @Override
        public boolean handleCommonNotify(CommonNotifyInfo commonNotifyInfo) {
            for (com.raldetia.im.sdk.callback.MessageListener listener : ImClientImpl.this.chatListeners) {
                listener.onNotify(commonNotifyInfo);
            }
            return true;
        }
    };
    /**
     * Routes radio and channel traffic to chatEventListeners; the two message handlers return true
     * if any listener accepted, while the cancel, invite and apply handlers return true
     * unconditionally.
     */
    private MessageFilter radioHandler = new MessageFilter() {

        @Override
        public boolean handleMessage(IMMessage message) {
            // Same any-listener-true rule as handleFriendMessage: all listeners run, and a single
            // true is enough.
            boolean handled = false;
            for (ChatEventListener listener : ImClientImpl.this.chatEventListeners) {
                if (listener.onMessage(message)) {
                    handled = true;
                }
            }
            return handled;
        }

        @Override
        public boolean handleChannelNotify(IMMessage message) {
            // Channel notifications follow the same rule; with no listeners they are reported
            // unhandled.
            boolean handled = false;
            for (ChatEventListener listener : ImClientImpl.this.chatEventListeners) {
                if (listener.onChannelNotify(message)) {
                    handled = true;
                }
            }
            return handled;
        }

        @Override
        public boolean handleRadioCancel(RadioCancelChat chatRadioCancel, boolean radioPassive) {
            Logger.debug(chatRadioCancel.getMsgId() + " 需要撤回");
            for (ChatEventListener listener : ImClientImpl.this.chatEventListeners) {
                listener.onRadioCancel(chatRadioCancel, radioPassive);
            }
            return true;
        }

        @Override
        public boolean handleRadioInvite(JoinGroupInfo info, boolean direction) {
            for (ChatEventListener listener : ImClientImpl.this.chatEventListeners) {
                listener.onRadioInvite(info, direction);
            }
            return true;
        }

        @Override
        public boolean handleRadioApply(JoinGroupInfo info, boolean direction) {
            for (ChatEventListener listener : ImClientImpl.this.chatEventListeners) {
                listener.onRadioApply(info, direction);
            }
            return true;
        }
    };
    /**
     * Delivery outcomes do not go to listeners here but through notifyMessageSent and
     * notifyMessageFailed, which move them onto the main thread.
     */
    private MessageListener deliveryHandler = new MessageListener() {
        @Override
        public void onMessageSent(IMMessage message) {
            ImClientImpl.this.notifyMessageSent(message);
        }

        @Override
        public void onMessageFailed(IMMessage message) {
            ImClientImpl.this.notifyMessageFailed(message);
        }
    };
    /**
     * Passes RTC signalling to every RtcSignalListener on the calling thread; the boolean handlers
     * return true regardless of listeners.
     */
    private RtcListener rtcHandler = new RtcListener() {
        @Override
        public boolean handleRtcCall(RTCCallInfo callInfo) {
            // Incoming calls reach listeners as onRtcInvite.
            for (RtcSignalListener listener : ImClientImpl.this.rtcListeners) {
                listener.onRtcInvite(callInfo);
            }
            return true;
        }

        @Override
        public boolean handleCandidate(CandidateExchangeInfo candidateExchangeInfo) {
            for (RtcSignalListener listener : ImClientImpl.this.rtcListeners) {
                listener.onCandidate(candidateExchangeInfo);
            }
            return true;
        }

        @Override
        public boolean handleRtcAnswer(RTCCallANSInfo rtcCallAnsInfo) {
            for (RtcSignalListener listener : ImClientImpl.this.rtcListeners) {
                listener.onRtcAnswerReceived(rtcCallAnsInfo);
            }
            return true;
        }

        @Override
        public boolean handleRtcHangUp(String msgId, String fromId, String toId, String callId, long msgTime) {
            for (RtcSignalListener listener : ImClientImpl.this.rtcListeners) {
                listener.onRtcHangUp(msgId, fromId, toId, callId, msgTime);
            }
            return true;
        }

        // Notifications reach listeners as onRtcSignal and return nothing to the core.
        @Override
        public void onRtcNotify(RTCNotifyInfo rtcNotifyInfo) {
            for (RtcSignalListener listener : ImClientImpl.this.rtcListeners) {
                listener.onRtcSignal(rtcNotifyInfo);
            }
        }
    };

    /**
     * The handler fields are initialised before this body runs, so none of the seven passed to the
     * core is null. Events may arrive as soon as registration happens; with empty lists, group and
     * RTC events still answer true, while batches and filtered messages answer false.
     */
    public ImClientImpl(IMClient client) {
        this.coreClient = client;
        this.coreClient.setMessageListener(deliveryHandler);
        this.coreClient.setFriendListener(chatEventHandler);
        this.coreClient.setReceiveCallback(readReceiptHandler);
        this.coreClient.setGroupListener(groupEventHandler);
        this.coreClient.setRtcListener(rtcHandler);
        this.coreClient.setBatchListener(messageHandler);
        this.coreClient.setMessageFilter(radioHandler);
    }

    @Override
    public void checkGroupKeyPair(String groupId, String userId) {
        this.coreClient.checkGroupKeyPair(groupId, userId);
    }

    @Override
    public void disconnect() {
        this.coreClient.disconnect();
    }

    @Override
    public void hangUp(String fromId, String toId, String callId) {
        this.coreClient.hangUp(fromId, toId, callId);
    }

    /**
     * Adding a listener already present by equals does nothing, so each listener is called once
     * per event.
     */
    @Override
    public void addNoticeListener(EventListener listener) {
        if (!this.readReceiptListeners.contains(listener)) {
            this.readReceiptListeners.add(listener);
        }
    }

    /**
     * Removes only when an element is the very same instance; iterating the copy-on-write snapshot
     * lets remove run inside the loop without error.
     */
    @Override
    public void removeNoticeListener(EventListener listener) {
        if (this.readReceiptListeners.contains(listener)) {
            for (EventListener i : this.readReceiptListeners) {
                if (i == listener) {
                    this.readReceiptListeners.remove(listener);
                }
            }
        }
    }

    @Override
    public void addGroupListener(GroupEventListener listener) {
        if (!this.groupListeners.contains(listener)) {
            this.groupListeners.add(listener);
        }
    }

    /**
     * Same duplicate rule as addNoticeListener.
     */
    @Override
    public void addSessionListener(ChatEventListener listener) {
        if (!this.chatEventListeners.contains(listener)) {
            this.chatEventListeners.add(listener);
        }
    }

    /**
     * StateCallback.onStart is treated as success: onSuccess is posted to the main thread when a
     * callback was given, and failure goes through notifyError.
     */
    @Override
    public void sendChatCancel(ChatCancel chatCancel, final CloseCallback callback) {
        this.coreClient.sendChatCancel(chatCancel, new StateCallback() {

            @Override
            public void onStart() {
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                        }
                    });
                }
            }

            @Override
            public void onFailed(int status, String error) {
                ImClientImpl.this.notifyError(callback, status, error);
            }
        });
    }

    /**
     * Same success and failure routing as sendChatCancel, sent through the core's sendRadioCancel.
     */
    @Override
    public void sendRadioCancel(RadioCancelChat chatRadioCancel, final CloseCallback callback) {
        this.coreClient.sendRadioCancel(chatRadioCancel, new StateCallback() {

            @Override
            public void onStart() {
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                        }
                    });
                }
            }

            @Override
            public void onFailed(int status, String error) {
                ImClientImpl.this.notifyError(callback, status, error);
            }
        });
    }

    /**
     * Same routing as sendChatCancel, but through the core's cancelRadioChat.
     */
    @Override
    public void replyRadioCancel(RadioCancelChat chatRadioCancel, final CloseCallback callback) {
        this.coreClient.cancelRadioChat(chatRadioCancel, new StateCallback() {

            @Override
            public void onStart() {
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                        }
                    });
                }
            }

            @Override
            public void onFailed(int status, String error) {
                ImClientImpl.this.notifyError(callback, status, error);
            }
        });
    }

    /**
     * Shared failure path: a null callback gets only a debug log; otherwise CallbackPoster
     * delivers status and error through the main-thread handler. CloseCallback and AckCallback
     * values reach it as ErrorCallback.
     */
    private void notifyError(ErrorCallback callback, int status, String error) {
        if (callback == null) {
            Logger.debug("callback is null");
            return;
        }
        CallbackPoster.post(mainHandler, callback, status, error);
    }

    /**
     * Posts one Runnable per listener, in list order; the snapshot is taken now, so a listener
     * removed before its Runnable runs is still called.
     */
    private void notifyMessageSent(final IMMessage message) {
        for (final MessageStatusListener listener : this.messageListeners) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMessageSent(message);
                }
            });
        }
    }

    /**
     * Mirror of notifyMessageSent for failures, with the same per-listener posting and snapshot
     * rule.
     */
    private void notifyMessageFailed(final IMMessage message) {
        for (final MessageStatusListener listener : this.messageListeners) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMessageFailed(message);
                }
            });
        }
    }

    @Override
    public void sendMessage(IMMessage message) {
        this.coreClient.sendMessage(message);
    }

    @Override
    public void sendToPc(IMMessage message) {
        this.coreClient.sendToPc(message);
    }

    @Override
    public void sendAckToPc(IMMessage message) {
        this.coreClient.sendAckToPc(message);
    }


    @Override
    public void sendPcNotify(String notifyContent) {
        this.coreClient.sendPcNotify(notifyContent);
    }

    /**
     * Maps to the core's markRead, passing every argument unchanged.
     */
    @Override
    public void reportRead(String msgId, String fromId, String toId, boolean readReceiptOff, List<IMReadMsg> readMsgs) {
        this.coreClient.markRead(msgId, fromId, toId, readReceiptOff, readMsgs);
    }

    /**
     * Replaces any earlier sink; passing null stops batch delivery, and onBatchReceived then
     * returns false.
     */
    @Override
    public void setMessageBatchListener(MessageBatchListener listener) {
        this.messageSink = listener;
    }

    /**
     * Same duplicate rule as the other add methods.
     */
    @Override
    public void addMessageStatusListener(MessageStatusListener listener) {
        if (!this.messageListeners.contains(listener)) {
            this.messageListeners.add(listener);
        }
    }

    /**
     * Removal passes the matched element i; the peer and notice variants pass the listener itself,
     * which is the same instance once matched.
     */
    @Override
    public void removeMessageStatusListener(MessageStatusListener listener) {
        if (this.messageListeners.contains(listener)) {
            for (MessageStatusListener i : this.messageListeners) {
                if (i == listener) {
                    this.messageListeners.remove(i);
                }
            }
        }
    }

    @Override
    public void addPeerListener(com.raldetia.im.sdk.callback.MessageListener listener) {
        if (!this.chatListeners.contains(listener)) {
            this.chatListeners.add(listener);
        }
    }

    /**
     * Same identity-based removal as removeNoticeListener.
     */
    @Override
    public void removePeerListener(com.raldetia.im.sdk.callback.MessageListener listener) {
        if (this.chatListeners.contains(listener)) {
            for (com.raldetia.im.sdk.callback.MessageListener i : this.chatListeners) {
                if (i == listener) {
                    this.chatListeners.remove(listener);
                }
            }
        }
    }

    /**
     * Returns false when there is no core client instead of throwing.
     */
    @Override
    public boolean isConnected() {
        return this.coreClient != null && this.coreClient.isConnected();
    }

    @Override
    public boolean deleteDecFailMsg(String msgId) {
        return this.coreClient.deleteDecFailMsg(msgId);
    }

    /**
     * Returns the core's int result unchanged.
     */
    @Override
    public int deleteDecFailMsgList(List<String> msgIds) {
        return this.coreClient.deleteDecFailMsgList(msgIds);
    }

    /**
     * Same duplicate rule as the other add methods.
     */
    @Override
    public void addRtcSignalListener(RtcSignalListener listener) {
        if (!this.rtcListeners.contains(listener)) {
            this.rtcListeners.add(listener);
        }
    }

    /**
     * onStart counts as success and is posted to the main thread; failure goes through
     * notifyError.
     */
    @Override
    public void sendCallInvite(RTCCallInfo callInfo, final AckCallback callback) {
        this.coreClient.startRtcCall(callInfo, new StateCallback() {
            @Override
            public void onStart() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }

            @Override
            public void onFailed(int status, String error) {
                ImClientImpl.this.notifyError(callback, status, error);
            }
        });
    }

    /**
     * Both core notification forms are posted to the main thread and mapped onto the two onResult
     * overloads of back.
     */
    @Override
    public void sendCandidate(CandidateExchangeInfo callInfo, final PairCallback back) {
        this.coreClient.sendCandidate(callInfo, new NotifyCallback() {
            @Override
            public void onNotify(final String name, final String link) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        back.onResult(name, link);
                    }
                });
            }

            @Override
            public void onNotifyDetail(final String name, final String link, final int kb, final String option) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        back.onResult(name, link, kb, option);
                    }
                });
            }
        });
    }

    @Override
    public void sendCallAnswer(RTCCallANSInfo callInfo) {
        this.coreClient.answerRtcCall(callInfo);
    }

    /**
     * Both outcomes are posted straight to back on the main thread rather than through
     * notifyError.
     */
    @Override
    public void sendCallNotify(RTCNotifyInfo callInfo, final RefreshCallback back) {
        this.coreClient.sendRtcNotify(callInfo, new StateCallback() {
            @Override
            public void onFailed(final int status, final String error) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        back.onError(status, error);
                    }
                });
            }

            @Override
            public void onStart() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        back.onSuccess();
                    }
                });
            }
        });
    }

    /**
     * Translates the core's request callback: progress codes go to onCallback, completion to
     * overTime and errors to onError, each posted to the main thread in arrival order.
     */
    @Override
    public void startPing(int type, final RequestCallback callback) {
        this.coreClient.startPing(type, new com.raldetia.im.listener.RequestCallback() {
            @Override
            public void onRequestProgress(final long code) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCallback(code);
                    }
                });
            }

            @Override
            public void onRequestDone() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.overTime();
                    }
                });
            }

            @Override
            public void onRequestError(final String msg) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(msg);
                    }
                });
            }
        });
    }

    /**
     * Releases only the core; listener lists and the batch sink keep their contents.
     */
    @Override
    public void release() {
        this.coreClient.release();
    }
}
