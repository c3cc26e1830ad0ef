/*
 * Declares the IM client. Setters register the listeners and callbacks that receive incoming
 * events and results. The remaining methods connect, log in and out, send messages, receipts and
 * notices, manage failed-message records and drive RTC calls.
 */
package com.raldetia.im.listener;

import com.raldetia.im.common.bean.CandidateExchangeInfo;
import com.raldetia.im.common.bean.ChatCancel;
import com.raldetia.im.common.bean.LoginInfo;
import com.raldetia.im.common.bean.RTCCallANSInfo;
import com.raldetia.im.common.bean.RTCCallInfo;
import com.raldetia.im.common.bean.RTCNotifyInfo;
import com.raldetia.im.common.bean.RadioCancelChat;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMReadMsg;

import java.util.List;

public interface IMClient {

    void setTransferCallback(TransferCallback transferCallback);

    void setReceiveCallback(ReceiveCallback receiveCallback);

    void setMessageFilter(MessageFilter messageFilter);

    void setGroupListener(GroupListener groupListener);

    void setFriendListener(FriendListener friendListener);

    void setRtcListener(RtcListener rtcListener);

    void setMessageListener(MessageListener messageListener);

    void setBatchListener(MessageBatchListener batchListener);

    void cancelRadioChat(RadioCancelChat info, final StateCallback callback);

    void connect();

    void login(LoginInfo loginInfo);

    void updatePushToken(String token, int deviceType);

    void disconnect();

    void release();

    /**
     * The single-id form returns a boolean, while deleteDecFailMsgList takes many ids and returns
     * an int.
     */
    boolean deleteDecFailMsg(String msgId);

    boolean isConnected();

    void logout(String reason);

    void sendMessage(IMMessage imMessage);

    /**
     * sendToPc and sendAckToPc both take an IMMessage, while sendPcNotify takes only a string.
     */
    void sendToPc(IMMessage imMessage);

    void notifyKeyUpdate(String fromUserId);

    /**
     * msgId is the receipt's own id; readMsgs carries the individual read entries.
     */
    void markRead(String msgId, String fromId, String toId, boolean readReceiptOff, List<IMReadMsg> readMsgs);

    int deleteDecFailMsgList(List<String> msgIds);

    long getConnectTime();

    void sendAckToPc(IMMessage message);

    void checkGroupKeyPair(String groupId, String userId);

    void hangUp(String fromId, String toId, String callId);

    void sendPcNotify(String notifyContent);

    void sendChatCancel(ChatCancel chatCancel, StateCallback callback);

    /**
     * Candidate exchange reports back through a NotifyCallback, unlike startRtcCall and
     * sendRtcNotify, which use StateCallback.
     */
    void sendCandidate(CandidateExchangeInfo candidateExchangeInfo, NotifyCallback callback);

    /**
     * Answers and hang-ups take no callback.
     */
    void answerRtcCall(RTCCallANSInfo CallANSInfo);

    void startRtcCall(RTCCallInfo callInfo, StateCallback callback);

    void sendRtcNotify(RTCNotifyInfo notifyInfo, StateCallback callback);

    /**
     * Takes the same argument types as cancelRadioChat.
     */
    void sendRadioCancel(RadioCancelChat cancelChat, final StateCallback callback);

    /**
     * Only the ping strategy type is passed; the result comes back through requestCallback.
     */
    void startPing(int type, RequestCallback requestCallback);

}
