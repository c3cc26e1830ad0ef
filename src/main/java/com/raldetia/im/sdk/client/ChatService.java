/*
 * Declares the chat side of the SDK client: sending messages and RTC call signals, registering
 * listeners for session, group, peer, status, notice, batch and signal events, and tearing the
 * connection down. Each call-signal method takes its own callback type: AckCallback for invites,
 * PairCallback for candidates, RefreshCallback for notifies and CloseCallback for both kinds of
 * cancel. sendCallAnswer, hangUp, sendMessage, sendToPc and sendPcNotify take no callback at all.
 */
package com.raldetia.im.sdk.client;

import com.raldetia.im.common.bean.CandidateExchangeInfo;
import com.raldetia.im.common.bean.ChatCancel;
import com.raldetia.im.common.bean.RTCCallANSInfo;
import com.raldetia.im.common.bean.RTCCallInfo;
import com.raldetia.im.common.bean.RTCNotifyInfo;
import com.raldetia.im.common.bean.RadioCancelChat;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMReadMsg;
import com.raldetia.im.sdk.callback.AckCallback;
import com.raldetia.im.sdk.callback.ChatEventListener;
import com.raldetia.im.sdk.callback.CloseCallback;
import com.raldetia.im.sdk.callback.EventListener;
import com.raldetia.im.sdk.callback.GroupEventListener;
import com.raldetia.im.sdk.callback.MessageBatchListener;
import com.raldetia.im.sdk.callback.MessageListener;
import com.raldetia.im.sdk.callback.MessageStatusListener;
import com.raldetia.im.sdk.callback.PairCallback;
import com.raldetia.im.sdk.callback.RefreshCallback;
import com.raldetia.im.sdk.callback.RequestCallback;
import com.raldetia.im.sdk.callback.RtcSignalListener;

import java.util.List;

/**
 * Extends ConnectionState, so implementations also provide isConnected(). Only peer, message
 * status and notice listeners have matching remove methods; session, group, message batch and
 * RTC signal listeners can only be added here.
 */
public interface ChatService extends ConnectionState {

    void sendMessage(IMMessage undeliveredMsg);

    void addSessionListener(ChatEventListener sessionEventListener);

    void addGroupListener(GroupEventListener groupEventListener);

    void addPeerListener(MessageListener messageListener);

    void addMessageStatusListener(MessageStatusListener serverMessageListener);

    void addNoticeListener(EventListener noticeListener);

    void setMessageBatchListener(MessageBatchListener messageBatchListener);

    void addRtcSignalListener(RtcSignalListener rtcSignalListener);

    void disconnect();

    void sendToPc(IMMessage recallMsg);

    /**
     * Takes the same RadioCancelChat and CloseCallback pair as sendRadioCancel further down.
     */
    void replyRadioCancel(RadioCancelChat radioCancelChat, CloseCallback callback);

    void sendPcNotify(String notifyContent);

    void removePeerListener(final MessageListener messageListener);

    void removeMessageStatusListener(final MessageStatusListener serverMessageListener);

    void removeNoticeListener(EventListener noticeListener);

    void release();

    void sendAckToPc(IMMessage undeliveredMsg);

    /**
     * Works on a single message id and returns a boolean, while deleteDecFailMsgList takes a list
     * of ids and returns an int.
     */
    boolean deleteDecFailMsg(String msgId);

    void checkGroupKeyPair(String groupId, String userId);

    void hangUp(String fromId, String toId, String callId);

    /**
     * The readReceiptOff flag and the readMsgs batch are passed together with a single msgId and
     * the from and to ids in one call.
     */
    void reportRead(String msgId, String fromId, String toId, boolean readReceiptOff, List<IMReadMsg> readMsgs);

    /**
     * Starts the socket ping of the given strategy type; results come to callback.
     */
    void startPing(final int type, final RequestCallback callback);

    void sendCandidate(final CandidateExchangeInfo exchangeInfo, final PairCallback callback);

    void sendChatCancel(final ChatCancel chatCancel, final CloseCallback callback);

    void sendCallAnswer(final RTCCallANSInfo ansInfo);

    void sendCallInvite(final RTCCallInfo callInfo, final AckCallback callback);

    void sendCallNotify(final RTCNotifyInfo notifyInfo, final RefreshCallback callback);

    void sendRadioCancel(final RadioCancelChat radioCancelChat, CloseCallback callback);

    int deleteDecFailMsgList(List<String> msgIds);
}
