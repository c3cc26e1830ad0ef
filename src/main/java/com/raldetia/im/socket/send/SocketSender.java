/*
 * Turns IMClient calls into packets on a SendQueue2 and hands connection, listener and login calls
 * to IMSocket. Most sending methods follow one path: an optional login gate, optional encryption
 * and validity checks, building a packet that carries the shared SendCallback, dropping it when
 * DuplicateFilter finds its key in SocketCache, attaching a result callback, then putting it in
 * SocketCache before enqueueing. That cache put is what lets later duplicates be rejected. Results
 * reach callers through ImMessageDispatcher for chat messages and read receipts, or through
 * adapters onto StateCallback and NotifyCallback. userId and userToken come only from onStatus and
 * are needed for group key checks and push token sync.
 */
package com.raldetia.im.socket.send;

import android.text.TextUtils;

import com.raldetia.error.ApiException2;
import com.raldetia.im.common.ErrorMessages;
import com.raldetia.im.common.bean.CandidateExchangeInfo;
import com.raldetia.im.common.bean.ChatCancel;
import com.raldetia.im.common.bean.ExchangeKeyInfo;
import com.raldetia.im.common.bean.LoginInfo;
import com.raldetia.im.common.bean.RTCCallANSInfo;
import com.raldetia.im.common.bean.RTCCallInfo;
import com.raldetia.im.common.bean.RTCNotifyInfo;
import com.raldetia.im.common.bean.RadioCancelChat;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMReadMsg;
import com.raldetia.im.db.ImDbManager;
import com.raldetia.im.listener.FriendListener;
import com.raldetia.im.listener.GroupListener;
import com.raldetia.im.listener.IMClient;
import com.raldetia.im.listener.MessageBatchListener;
import com.raldetia.im.listener.MessageFilter;
import com.raldetia.im.listener.MessageListener;
import com.raldetia.im.listener.NotifyCallback;
import com.raldetia.im.listener.ReceiveCallback;
import com.raldetia.im.listener.RequestCallback;
import com.raldetia.im.listener.RtcListener;
import com.raldetia.im.listener.StateCallback;
import com.raldetia.im.listener.TransferCallback;
import com.raldetia.im.sdk.callback.SuccessCallback;
import com.raldetia.im.sdk.crypto.MessageCrypto;
import com.raldetia.im.sdk.dao.DecFailMsgDao;
import com.raldetia.im.socket.IMSocket;
import com.raldetia.im.socket.ImMessageDispatcher;
import com.raldetia.im.socket.SocketCache;
import com.raldetia.im.socket.StatusCallback;
import com.raldetia.im.socket.Validatable;
import com.raldetia.im.socket.packet.AbstractImPacket;
import com.raldetia.im.socket.packet.CandidateExchangePacket;
import com.raldetia.im.socket.packet.ChatCancelPacket;
import com.raldetia.im.socket.packet.ChatMessageWrapper;
import com.raldetia.im.socket.packet.ExchangeKeyWrapper;
import com.raldetia.im.socket.packet.HangUpPacket;
import com.raldetia.im.socket.packet.MsgReadRequest;
import com.raldetia.im.socket.packet.PcMessageAckWrapper;
import com.raldetia.im.socket.packet.PcMessageWrapper;
import com.raldetia.im.socket.packet.PcNotifyWrapper;
import com.raldetia.im.socket.packet.PushTokenSyncRequest;
import com.raldetia.im.socket.packet.RadioChatCancelPacket;
import com.raldetia.im.socket.packet.RadioRevokePacket;
import com.raldetia.im.socket.packet.RtcCallStateNotifyPacket;
import com.raldetia.im.socket.packet.RtcInvitePacket;
import com.raldetia.im.socket.packet.SponsorCallAnsPacket;
import com.raldetia.log.Logger;

import java.util.List;

/**
 * Turns IMClient calls into packets on SendQueue2. Connection, listener and login calls are handed
 * straight to IMSocket. As a StatusCallback it receives the login userId and user token.
 */
public class SocketSender implements IMClient , StatusCallback {



    /**
     * Created once in the constructor; message and read-receipt failures are reported to it, and
     * setMessageListener and setReceiveCallback install their listeners on it.
     */
    private ImMessageDispatcher resultHandler;

    /**
     * Used both for the isLoggedIn gates and for every delegated connection and listener call.
     */
    private IMSocket socketClient;

    /**
     * Also handed to each GroupKeyExchanger created here, so key exchange packets go through the
     * same queue.
     */
    private SendQueue2 queue;

    /**
     * Null until onStatus supplies a non-empty value; later empty values never clear it.
     */
    private String userId;

    private String userToken;

    /**
     * Error code and message reported when a isLoggedIn gate rejects a call.
     */
    private int defaultErrorCode = 41494;

    /**
     * Looked up once at construction for code 41494, the same code verifyLogin reports.
     */
    private String defaultErrorMessage = ErrorMessages.getErrorMessage(41494);

    private SendCallback callback;

    public SocketSender(IMSocket socketClient, SendCallback callback, SendQueue2 queue) {
        this.queue = queue;
        this.socketClient = socketClient;
        this.callback = callback;
        this.resultHandler = new ImMessageDispatcher();
    }


    @Override
    public void login(LoginInfo loginInfo) {
        socketClient.login(loginInfo);
    }

    @Override
    public void logout(String reason) {
        socketClient.logout(reason);
    }

    @Override
    public boolean isConnected() {
        // Reports the socket's login state, not just whether a connection is open.
        return socketClient.isLoggedIn("isLogin");
    }

    @Override
    public long getConnectTime() {
        return socketClient.getConnectTime();
    }

    /**
     * Casts to IMMessage on failure, so only IMMessage instances may be passed; an invalid one
     * gets error 41538 and is reported through the dispatcher.
     */
    private boolean checkMessageValid(Validatable validatable, String key) {
        if (!validatable.isValid()) {
            IMMessage imMessage  = (IMMessage) validatable;
            imMessage.setErrorCode(41538);
            resultHandler.onMessageFailed(imMessage);
            return false;
        }
        return true;
    }

    @Override
    public void sendMessage(final IMMessage imMessage) {
        // The duplicate check uses the message id before any key exchange or encryption work is
        // done.
        if (!DuplicateFilter.isNotDuplicate(imMessage.getMsgId())) {
            return;
        }

        // Message type 5 without a public key starts a group key check, with toId as the group and
        // fromId as the user; unlike checkGroupKeyPair below, only userId is tested here.
        if (5 == imMessage.getMsgType() && TextUtils.isEmpty(imMessage.getPubKey())
                && !TextUtils.isEmpty(this.userId)) {
            GroupKeyExchanger groupKeyExchanger = new GroupKeyExchanger(this.userId, this.userToken, queue);
            groupKeyExchanger.checkGroupKeyPair(imMessage.getToId(), imMessage.getFromId());
        }

        IMMessage msg;
        try {
            // On encryption failure the original message gets 41542, is reported as failed, and
            // nothing is queued.
            msg = MessageCrypto.encryptMessage(imMessage);
        } catch (ApiException2 e) {
            imMessage.setErrorCode(41542);
            resultHandler.onMessageFailed(imMessage);
            Logger.errorException(e);
            return;
        }

        // The validity check runs on the encrypted message, not the caller's original.
        if (!checkMessageValid(msg, msg.getMsgId())) {
            return;
        }

        AbstractImPacket<IMMessage> socketPacket = new ChatMessageWrapper(msg, callback);
        socketPacket.setCallback(resultHandler);
        socketPacket.setValue(msg);
        // Caching before enqueueing means a second sendMessage with the same id is filtered for as
        // long as the entry stays in SocketCache.
        SocketCache.getInstance().put(socketPacket);
        queue.enqueue(socketPacket);
    }

    @Override
    public void sendToPc(final IMMessage imMessage) {
        if (!DuplicateFilter.isNotDuplicate(imMessage.getMsgId())) {
            return;
        }
        IMMessage msg = imMessage;
        try {
            msg = MessageCrypto.encryptMessage(msg);
        } catch (Exception e) {
            Logger.errorException(e);
            return;
        }

        if (!msg.isValid()) {
            return;
        }
        final PcMessageWrapper socketPacket = new PcMessageWrapper(msg);
        queue.enqueue(socketPacket);
    }

    @Override
    public void sendAckToPc(final IMMessage imMessage) {
        if (!DuplicateFilter.isNotDuplicate(imMessage.getMsgId())) {
            return;
        }

        final PcMessageAckWrapper socketPacket = new PcMessageAckWrapper(imMessage);
        queue.enqueue(socketPacket);
    }

    @Override
    public void sendPcNotify(final String notifyContent) {
        final PcNotifyWrapper socketPacket = new PcNotifyWrapper(notifyContent);
        queue.enqueue(socketPacket);
    }

    @Override
    public void setFriendListener(FriendListener friendListener) {
        socketClient.registerFriendListener(friendListener);
    }

    @Override
    public void setBatchListener(MessageBatchListener messageBatchListener) {
        socketClient.registerBatchListener(messageBatchListener);
    }

    @Override
    public void setTransferCallback(TransferCallback transferCallback) {
        socketClient.registerTransferCallback(transferCallback);
    }

    @Override
    public void setMessageListener(MessageListener msgListener) {
        this.resultHandler.setMessageListener(msgListener);
    }

    @Override
    public void setReceiveCallback(ReceiveCallback receiveCallback) {
        this.resultHandler.setAckListener(receiveCallback);
    }

    @Override
    public void markRead(String msgId, final String fromId, String toId, boolean readReceiptOff, final List<IMReadMsg> readMsgs) {
        // When the gate fails, the default error goes to the dispatcher as a read-receipt failure
        // keyed by msgId.
        if (!socketClient.isLoggedIn("messageRead")) {
            resultHandler.onReadReceiptFailed(msgId, defaultErrorCode, defaultErrorMessage);
            return;
        }
        // The packet is built before the duplicate check because the key comes from its
        // getCacheKey.
        AbstractImPacket socketPacket = new MsgReadRequest(msgId, fromId, toId, readReceiptOff, readMsgs, callback);
        if (!DuplicateFilter.isNotDuplicate(socketPacket.getCacheKey())) {
            return;
        }
        socketPacket.setCallback(resultHandler);
        SocketCache.getInstance().put(socketPacket);
        queue.enqueue(socketPacket);
    }

    @Override
    public void setGroupListener(GroupListener groupListener) {
        socketClient.registerGroupListener(groupListener);
    }

    @Override
    public void setMessageFilter(MessageFilter messageFilter) {
        socketClient.registerMessageFilter(messageFilter);
    }

    @Override
    public void sendChatCancel(final ChatCancel chatCancel, final StateCallback stateCallback) {
        if (!verifyLogin(socketClient, stateCallback)) {
            return;
        }
        AbstractImPacket<ChatCancel> socketPacket = new ChatCancelPacket(chatCancel, callback);
        if (!DuplicateFilter.isNotDuplicate(socketPacket.getCacheKey())) {
            return;
        }

        // Adapts the packet result to StateCallback: success becomes onStart, errors pass through
        // with their code and message.
        socketPacket.setCallback(new SuccessCallback() {
            @Override
            public void onSuccess() {
                invokeSuccess(stateCallback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                invokeError(stateCallback, errCode, errMsg);
            }
        });
        SocketCache.getInstance().put(socketPacket);
        queue.enqueue(socketPacket);
    }

    @Override
    public void sendRadioCancel(final RadioCancelChat chatCancel, final StateCallback stateCallback) {
        if (!verifyLogin(socketClient, stateCallback)) {
            return;
        }
        AbstractImPacket<RadioCancelChat> socketPacket = new RadioRevokePacket(chatCancel, callback);
        if (!DuplicateFilter.isNotDuplicate(socketPacket.getCacheKey())) {
            return;
        }
        socketPacket.setCallback(new SuccessCallback() {
            @Override
            public void onSuccess() {
                invokeSuccess(stateCallback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                invokeError(stateCallback, errCode, errMsg);
            }
        });

        SocketCache.getInstance().put(socketPacket);
        queue.enqueue(socketPacket);
    }

    @Override
    public void cancelRadioChat(RadioCancelChat chatCancel, final StateCallback stateCallback) {
        if (!verifyLogin(socketClient, stateCallback)) {
            return;
        }
        AbstractImPacket<RadioCancelChat> socketPacket = new RadioChatCancelPacket(chatCancel, callback);
        if (!DuplicateFilter.isNotDuplicate(socketPacket.getCacheKey())) {
            return;
        }
        socketPacket.setCallback(new SuccessCallback() {
            @Override
            public void onSuccess() {
                invokeSuccess(stateCallback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                invokeError(stateCallback, errCode, errMsg);
            }
        });

        SocketCache.getInstance().put(socketPacket);
        queue.enqueue(socketPacket);
    }

    /**
     * Passes the code and message through unchanged.
     */
    private static void invokeError(StateCallback callback, int code, String msg) {
        callback.onFailed(code, msg);
    }

    /**
     * Success is reported through onStart, the only StateCallback success hook used in this class.
     */
    private static void invokeSuccess(StateCallback callback) {
        callback.onStart();
    }

    @Override
    public void disconnect() {
        socketClient.disconnect("disconnect");
    }

    @Override
    public void checkGroupKeyPair(String groupId, String userId) {
        Logger.error("checkGroupKeyPair userId=" + userId + " loginUserId=" + this.userId);
        if (TextUtils.isEmpty(this.userId) || TextUtils.isEmpty(this.userToken)) {
            Logger.error("checkGroupKeyPair error ! loginUserId=" + this.userId);
            return;
        }
        GroupKeyExchanger groupKeyExchanger= new GroupKeyExchanger(this.userId, this.userToken, queue);
        groupKeyExchanger.checkGroupKeyPair(groupId, userId);
    }

    @Override
    public void notifyKeyUpdate(String userId) {
        Logger.debug("通知秘钥改变");
        // The given userId is both the target and fromId; with no login gate the packet is simply
        // queued, and SendThread caches it if sending is not yet allowed.
        ExchangeKeyInfo groupKeyInfo = new ExchangeKeyInfo(userId, 16);
        groupKeyInfo.setFromId(userId);
        ExchangeKeyWrapper exchangeKeyWrapper = new ExchangeKeyWrapper(groupKeyInfo);
        queue.enqueue(exchangeKeyWrapper);
    }

    @Override
    public void updatePushToken(String token, int deviceType) {
        // Uses the userId field, which stays null until onStatus has supplied one.
        PushTokenSyncRequest packet = new PushTokenSyncRequest(userId, token, deviceType);
        queue.enqueue(packet);
    }

    @Override
    public void onStatus(String userId, String userToken) {
        if (!TextUtils.isEmpty(userId)) {
            this.userId = userId;
        }
        if (!TextUtils.isEmpty(userToken)) {
            this.userToken = userToken;
        }
    }

    /**
     * Package-private and static so it can gate any IMSocket; it reports the literal 41494, the
     * same value as defaultErrorCode.
     */
    static boolean verifyLogin(IMSocket socketClient, StateCallback callback) {
        if (socketClient.isLoggedIn("verifyLogin")) {
            return true;
        }
        invokeError(callback, 41494,
                ErrorMessages.getErrorMessage(41494));
        return false;
    }

    @Override
    public void connect() {
        socketClient.connect();
    }

    @Override
    public void setRtcListener(RtcListener rtcListener) {
        socketClient.registerRtcListener(rtcListener);
    }

    @Override
    public void startRtcCall(RTCCallInfo callInfo, final StateCallback stateCallback) {
        // Failures are reported in order: 41494 when not logged in, 41542 on encryption failure,
        // 41538 when encryption yields empty content.
        if (!socketClient.isLoggedIn("startRTCCall")) {
            stateCallback.onFailed(defaultErrorCode, defaultErrorMessage);
            return;
        }
        RTCCallInfo encryptedCallInfo;
        try {
            encryptedCallInfo = MessageCrypto.encryptCallInfo(callInfo);
        } catch (ApiException2 e) {
            // The code is always 41542, but the message text is looked up from the exception's own
            // error code.
            stateCallback.onFailed(41542, ErrorMessages.getErrorMessage(e.getErrCode()));
            Logger.errorException(e);
            return;
        }
        if (TextUtils.isEmpty(encryptedCallInfo.getEncryptContent())) {
            stateCallback.onFailed(41538,
                    ErrorMessages.getErrorMessage(41538));
            return;
        }

        RtcInvitePacket callPacket = new RtcInvitePacket(encryptedCallInfo, callback);
        if (!DuplicateFilter.isNotDuplicate(callPacket.getCacheKey())) {
            return;
        }
        callPacket.setCallback(new SuccessCallback() {
            @Override
            public void onSuccess() {
                invokeSuccess(stateCallback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                invokeError(stateCallback, errCode, errMsg);
            }
        });
        SocketCache.getInstance().put(callPacket);
        queue.enqueue(callPacket);
    }

    @Override
    public void sendCandidate(final CandidateExchangeInfo exchangeInfo, final NotifyCallback notifyCallback) {

        if (!socketClient.isLoggedIn("exchangeCandidate")) {
            notifyCallback.onNotifyDetail(exchangeInfo.getFromId(), exchangeInfo.getToId(),
                    41494,
                    ErrorMessages.getErrorMessage(41494));
            return;
        }
        AbstractImPacket<CandidateExchangeInfo> packet = new CandidateExchangePacket(exchangeInfo, callback);
        if (!DuplicateFilter.isNotDuplicate(packet.getCacheKey())) {
            return;
        }
        packet.setCallback(new SuccessCallback() {
            @Override
            public void onSuccess() {
                notifyCallback.onNotify(exchangeInfo.getFromId(), exchangeInfo.getToId());
            }

            @Override
            public void onError(int errCode, String errMsg) {
                notifyCallback.onNotifyDetail(exchangeInfo.getFromId(), exchangeInfo.getToId(), errCode, errMsg);
            }
        });
        SocketCache.getInstance().put(packet);
        queue.enqueue(packet);
    }

    @Override
    public void answerRtcCall(RTCCallANSInfo answerCallInfo) {
        if (!socketClient.isLoggedIn("answerRTCCall")) {
            return;
        }
        RTCCallANSInfo encryptedCallInfo;
        try {
             encryptedCallInfo = MessageCrypto.encryptCallAnsInfo(answerCallInfo);
        } catch (ApiException2 e) {
            Logger.errorWithException("呼叫应答加密失败", e);
            return;
        }
        // 同意需要秘钥
        if (encryptedCallInfo.isAccepted()) {
            if (TextUtils.isEmpty(encryptedCallInfo.getEncryptContent())) {
                Logger.error(ErrorMessages.getErrorMessage(41538));
                return;
            }
        }

        SponsorCallAnsPacket ansPacket = new SponsorCallAnsPacket(encryptedCallInfo);
        queue.enqueue(ansPacket);
    }

    @Override
    public void hangUp(String fromId, String toId, String callId) {
        // Returns silently when not logged in; no duplicate check or cache entry.
        if (!socketClient.isLoggedIn("rtcHangUp")) {
            return;
        }
        HangUpPacket hangUpPacket = new HangUpPacket(fromId, toId, callId);
        queue.enqueue(hangUpPacket);
    }

    @Override
    public void sendRtcNotify(final RTCNotifyInfo rtcNotifyInfo, final StateCallback stateCallback) {
        if (!socketClient.isLoggedIn("sendRtcNotify")) {
            stateCallback.onFailed(41494,
                    ErrorMessages.getErrorMessage(41494));
            return;
        }
        AbstractImPacket<RTCNotifyInfo> packet = new RtcCallStateNotifyPacket(rtcNotifyInfo, callback);
        if (!DuplicateFilter.isNotDuplicate(packet.getCacheKey())) {
            return;
        }

        packet.setCallback(new SuccessCallback() {
            @Override
            public void onSuccess() {
                invokeSuccess(stateCallback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                invokeError(stateCallback, errCode, errMsg);
            }
        });
        SocketCache.getInstance().put(packet);
        queue.enqueue(packet);
    }

    @Override
    public void startPing(int type, final RequestCallback requestCallback) {
        // A missing login is reported as the plain string "no server connect".
        if (!socketClient.isLoggedIn("startPing")) {
            requestCallback.onRequestError("no server connect");
            return;
        }
        // Maps the SDK callback onto the listener's: each timing becomes progress, overTime
        // becomes done, errors pass through.
        socketClient.startPing(type, new com.raldetia.im.sdk.callback.RequestCallback() {
            @Override
            public void onCallback(long time) {
                requestCallback.onRequestProgress(time);
            }

            @Override
            public void overTime() {
                requestCallback.onRequestDone();
            }

            @Override
            public void onError(String message) {
                requestCallback.onRequestError(message);
            }
        });
    }

    @Override
    public void release() {
        // Logs out and closes the socket in one call.
        socketClient.logoutAndClose();
    }

    @Override
    public boolean deleteDecFailMsg(String msgId) {
        try {
            // Any exception from the DAO becomes false.
            return ImDbManager.getInstance().getDao(DecFailMsgDao.class).deleteFailMsg(msgId);
        } catch (Exception e) {
            Logger.error("deleteDecFailMsg error:" + e.getMessage());
            return false;
        }
    }

    @Override
    public int deleteDecFailMsgList(List<String> msgIds) {
        try {
            // Any exception becomes 0, which callers cannot tell apart from nothing being deleted.
            return ImDbManager.getInstance().getDao(DecFailMsgDao.class).deleteFailMsgList(msgIds);
        } catch (Exception e) {
            Logger.error("deleteDecFailMsgList error:" + e.getMessage());
            return 0;
        }
    }
}
