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
     * One page of delivered messages travels with the call, and the outcome comes back through
     * PullPageCallback.
     */
    void syncOfflineMessages(int page, String fromId, String toId, int size, List<ImMes.OfflineDeliveredMsg> messages, PullPageCallback callback);

    void ping(long timeout, RequestCallback callback);

    void exchangeKey(KeyExchangeInfo info);

    /**
     * The login outcome goes to the TaskListener; nothing is returned.
     */
    void login(LoginInfo loginInfo, TaskListener listener);

    void sendExchangeKeyDeliverNotifyAck(String id);

    void sendChatReadDelivered(String fromId, String toId);

    void sendOfflineMsgDeliveredAck(String id, List<ImMes.OfflineDeliveredMsg> messages);

    void sendChatDeliveredAck(String userId, String userAccount, String id);

    void sendRadioJoinAck(String fromId, String toId, boolean online);

    void sendGroupKeyToPeer(String fromId, String toId, int type);

    void sendPcHeartBeatAck(String fromId, String toId, long time);

    void sendChatCancelAck(String id);

    void sendPcStatusAck(String fromId, String toId, long time);

    void sendGroupChatDelivered(String fromId, String toId, String content);

    void sendChatDeliveredNotifAck(String groupId, String userId);

    void sendGroupNotifyAck(String groupId, String userId);

    void sendAddFriendDeliveredAck(String groupId, String userId);

    void sendAddFriendAnsDeliveredAck(String groupId, String userId);

    void sendExchangeKeyDeliverAck(String groupId, String userId);

    void sendGroupJoinAck(String groupId, String userId);

    void sendSponsorCallDeliveredAck(String groupId, String userId);

    void sendRtcNotifyDeliverAck(String groupId, String userId);

    void sendHangUpDeliverAck(String groupId, String userId);

    void sendP2PCallNatInfoDeliverAck(String groupId, String userId);

    void sendSponsorCallAnsDeliveredAck(String groupId, String userId);

    void sendCommonNotifyAck(String groupId, String userId);

    /**
     * Queues a heartbeat that reports to the callback, and returns its HeartbeatWrapper.
     */
    HeartbeatWrapper sendHeartbeat(SuccessCallback callback);

}
