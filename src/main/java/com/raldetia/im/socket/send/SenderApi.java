/*
 * Declares the socket-level send operations: login, ping, key exchange, offline-message sync,
 * heartbeat creation and a long set of delivery, read and notify acknowledgements, most keyed by a
 * message id plus the peer, group or radio id they concern. Extending StatusCallback means any
 * implementer also receives the onStatus user id and token updates. Every method here except
 * getUserId and sendHeartbeat returns void, so results come back only through the callback or
 * listener parameters, where a method has one.
 */
package com.raldetia.im.socket.send;

import com.raldetia.im.common.bean.KeyExchangeInfo;
import com.raldetia.im.common.bean.LoginInfo;
import com.raldetia.im.proto.ImMes;
import com.raldetia.im.sdk.callback.PullPageCallback;
import com.raldetia.im.sdk.callback.RequestCallback;
import com.raldetia.im.sdk.callback.SuccessCallback;
import com.raldetia.im.sdk.callback.TaskListener;
import com.raldetia.im.socket.StatusCallback;
import com.raldetia.im.socket.packet.HeartbeatWrapper;

import java.util.List;

/**
 * 统一SOCKET类接口
 */
public interface SenderApi extends StatusCallback {

    /**
     * Returns the current user id, or null until onStatus has supplied one.
     */
    String getUserId();

    /**
     * Returns nothing; the page of offline messages, or a failure, can reach the caller only
     * through the PullPageCallback.
     */
    void syncOfflineMessages(int offlineType, String fromId, String toId, int count, List<ImMes.OfflineDeliveredMsg> messages, PullPageCallback callback);

    /**
     * The RequestCallback is the only channel for the ping result.
     */
    void ping(long timeout, RequestCallback callback);

    void exchangeKey(KeyExchangeInfo info);

    /**
     * The login outcome reaches the caller only through the TaskListener.
     */
    void login(LoginInfo loginInfo, TaskListener listener);

    void sendExchangeKeyDeliverNotifyAck(String msgId);

    void sendChatReadDelivered(String userId, String msgId);

    void sendOfflineMsgDeliveredAck(String msgId, List<ImMes.OfflineDeliveredMsg> messages);

    void sendChatDeliveredAck(String msgId, String fromId, String toId);

    /**
     * The isRequest flag is passed alongside the message and radio ids in the same
     * acknowledgement.
     */
    void sendRadioJoinAck(String msgId, String radioId, boolean isRequest);

    void sendGroupKeyToPeer(String peerUserId, String groupId, int encryptType);

    void sendPcHeartBeatAck(String msgId, String fromId, long time);

    void sendChatCancelAck(String msgId);

    void sendPcStatusAck(String msgId, String userId, long time);

    void sendGroupChatDelivered(String msgId, String fromId, String groupId);

    void sendChatDeliveredNotifAck(String userId, String msgId);

    void sendGroupNotifyAck(String msgId, String groupId);

    void sendAddFriendDeliveredAck(String fromId, String msgId);

    void sendAddFriendAnsDeliveredAck(String fromId, String msgId);

    void sendExchangeKeyDeliverAck(String fromId, String msgId);

    void sendGroupJoinAck(String msgId, String groupId);

    void sendSponsorCallDeliveredAck(String userId, String msgId);

    void sendRtcNotifyDeliverAck(String userId, String msgId);

    void sendHangUpDeliverAck(String userId, String msgId);

    void sendP2PCallNatInfoDeliverAck(String userId, String msgId);

    void sendSponsorCallAnsDeliveredAck(String userId, String msgId);

    void sendCommonNotifyAck(String userId, String msgId);

    /**
     * Queues a heartbeat that reports to the callback, and returns its HeartbeatWrapper.
     */
    HeartbeatWrapper sendHeartbeat(SuccessCallback callback);

}
