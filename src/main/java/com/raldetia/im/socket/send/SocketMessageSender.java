/*
 * Turns each SenderApi call into a packet object and puts it on the shared send queue. Requests
 * that wait for a reply (login, heartbeat, offline sync and ping) get the caller's callback and
 * are stored in SocketCache under their cache key before being enqueued; all but heartbeat must
 * first pass DuplicateFilter. Acknowledgements are enqueued without a callback. The current user
 * id and token come from onStatus and are stamped into packets built afterwards. exchangeKey and
 * GroupKeyExchanger fetch a peer's public key and send the own group private key encrypted with
 * it.
 */
package com.raldetia.im.socket.send;

import android.content.Context;
import android.text.TextUtils;

import com.raldetia.error.ApiException2;
import com.raldetia.im.common.bean.KeyExchangeInfo;
import com.raldetia.im.common.bean.LoginInfo;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.net.IIMNet;
import com.raldetia.im.proto.ImMes;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.im.sdk.callback.PullPageCallback;
import com.raldetia.im.sdk.callback.RequestCallback;
import com.raldetia.im.sdk.callback.SuccessCallback;
import com.raldetia.im.sdk.callback.TaskListener;
import com.raldetia.im.sdk.crypto.MessageCrypto;
import com.raldetia.im.socket.IMSocket;
import com.raldetia.im.socket.SocketCache;
import com.raldetia.im.socket.packet.AbstractImPacket;
import com.raldetia.im.socket.packet.AddFriendAnsDeliveredAckPacket;
import com.raldetia.im.socket.packet.AddFriendDeliveredAckPacket;
import com.raldetia.im.socket.packet.ChatCancelAckPacket;
import com.raldetia.im.socket.packet.ChatDeliveredAckPacket;
import com.raldetia.im.socket.packet.ChatDeliveredNotifAckPacket;
import com.raldetia.im.socket.packet.ChatReadDeliveredWrapper;
import com.raldetia.im.socket.packet.CommonNotifyAckWrapper;
import com.raldetia.im.socket.packet.ExchangeKeyDeliverAckWrapper;
import com.raldetia.im.socket.packet.ExchangeKeyDeliverNotifyAckWrapper;
import com.raldetia.im.socket.packet.GroupChatDeliveredWrapper;
import com.raldetia.im.socket.packet.GroupJoinAckWrapper;
import com.raldetia.im.socket.packet.GroupNotifyAckWrapper;
import com.raldetia.im.socket.packet.HangUpDeliverAckPacket;
import com.raldetia.im.socket.packet.HeartbeatWrapper;
import com.raldetia.im.socket.packet.LoginWrapper;
import com.raldetia.im.socket.packet.OfflineMsgDeliveredAckPacket;
import com.raldetia.im.socket.packet.OfflineMsgRequestPacket;
import com.raldetia.im.socket.packet.P2PCallNatInfoDeliverAckPacket;
import com.raldetia.im.socket.packet.PcHeartBeatAckPacket;
import com.raldetia.im.socket.packet.PcStatusAckPacket;
import com.raldetia.im.socket.packet.RadioJoinAckPacket;
import com.raldetia.im.socket.packet.RtcNotifyDeliverAckPacket;
import com.raldetia.im.socket.packet.SponsorCallAnsDeliveredAckPacket;
import com.raldetia.im.socket.packet.SponsorCallDeliveredAckPacket;
import com.raldetia.im.socket.packet.SystemPingPacket;
import com.raldetia.im.socket.retry.FixedRetryPolicy;
import com.raldetia.log.Logger;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 消息发送器
 */
public class SocketMessageSender implements SenderApi {

    /**
     * Held weakly so the sender does not keep the Context alive; login reads it at call time and
     * may get null once it has been collected.
     */
    private WeakReference<Context> contextRef;
    /**
     * Both stay null until onStatus supplies non-empty values, and packets built before then
     * carry null for the current user.
     */
    private String userId;
    private String userToken;

    /**
     * Every packet built here goes to this queue, and it is also handed to each GroupKeyExchanger.
     */
    private SendQueue2 sendQueue;
    /**
     * Given only to the login, heartbeat, offline sync and ping packets, which report send
     * timeouts to it.
     */
    private SendCallback retryHandler;//发送超时回调

    public SocketMessageSender(IMSocket ssm, Context context,
                        SendCallback retryHandler, SendQueue2 queue) {
        contextRef = new WeakReference<>(context);
        this.sendQueue = queue;
        this.retryHandler = retryHandler;
    }

    @Override
    public void login(LoginInfo loginInfo, TaskListener callback) {
        LoginWrapper wrapper = new LoginWrapper(loginInfo, contextRef.get(), retryHandler);
        // A login whose cache key is rejected as a duplicate is dropped, and its callback is never
        // called.
        if (DuplicateFilter.isNotDuplicate(wrapper.getCacheKey())) {
            // Callback and cache entry are set before enqueueing, so a reply or timeout can find
            // the packet by its key as soon as it is sent; TimeoutHandler ignores packets missing
            // from SocketCache.
            wrapper.setCallback(callback);
            SocketCache.getInstance().put(wrapper);
            sendQueue.enqueue(wrapper);
        } else {
            Logger.debug("重复登录，不处理");
        }
    }

    @Override
    public HeartbeatWrapper sendHeartbeat(SuccessCallback callback) {
        // No duplicate check: each call caches and enqueues a new heartbeat, returned so the
        // caller can track it.
        HeartbeatWrapper wrapper = new HeartbeatWrapper(retryHandler);
        wrapper.setCallback(callback);
        SocketCache.getInstance().put(wrapper);
        sendQueue.enqueue(wrapper);
        return wrapper;
    }

    @Override
    public void sendChatReadDelivered(String userId, String msgId) {
        // Here userId is the parameter, which shadows the field; the same holds for the other
        // methods that take a userId argument.
        sendQueue.enqueue(new ChatReadDeliveredWrapper(userId, msgId));
    }

    @Override
    public void sendChatDeliveredAck(String msgId, String fromId, String toId) {
        sendQueue.enqueue(new ChatDeliveredAckPacket(msgId, fromId, toId));
    }

    @Override
    public void sendChatDeliveredNotifAck(String userId, String msgId) {
        sendQueue.enqueue(new ChatDeliveredNotifAckPacket(userId, msgId));
    }

    @Override
    public void sendGroupKeyToPeer(String peerUserId, String groupId, int encryptType) {
        // A new exchanger is built per call with the current userId.
        GroupKeyExchanger keyChanger =
                new GroupKeyExchanger(userId, userToken, sendQueue);
        keyChanger.requestPeerKeyAndSend(peerUserId, groupId, encryptType);
    }

    @Override
    public void sendGroupNotifyAck(String msgId, String groupId) {
        // Uses the current user from the field, like the other acknowledgements that have no
        // userId parameter.
        sendQueue.enqueue(new GroupNotifyAckWrapper(msgId, groupId, userId));
    }

    @Override
    public void sendAddFriendDeliveredAck(String fromId, String msgId) {
        // The packet carries the current user and msgId; the fromId argument plays no part.
        AddFriendDeliveredAckPacket ack = new AddFriendDeliveredAckPacket(userId, msgId);
        sendQueue.enqueue(ack);
    }

    @Override
    public void sendAddFriendAnsDeliveredAck(String fromId, String msgId) {
        AddFriendAnsDeliveredAckPacket ack = new AddFriendAnsDeliveredAckPacket(userId, msgId);
        sendQueue.enqueue(ack);
    }

    @Override
    public void sendExchangeKeyDeliverAck(String fromId, String msgId) {
        Logger.debug("收到秘钥改变回复");
        // The acknowledgement names the sender of the key change and its msgId, with the mode and
        // flag set below.
        KeyExchangeInfo exchangeInfo = new KeyExchangeInfo();
        // The exchange mode and encrypt flag are fixed.
        exchangeInfo.setExchMode(16);
        exchangeInfo.setEncrypt(1);
        exchangeInfo.setFromId(fromId);
        exchangeInfo.setMsgId(msgId);
        ExchangeKeyDeliverAckWrapper wrapper =
                new ExchangeKeyDeliverAckWrapper(exchangeInfo);
        sendQueue.enqueue(wrapper);
    }

    @Override
    public void sendGroupJoinAck(String msgId, String groupId) {
        // Group join and radio join acks add the current user to the ids they acknowledge.
        GroupJoinAckWrapper wrapper = new GroupJoinAckWrapper(msgId, groupId, userId);
        sendQueue.enqueue(wrapper);
    }

    @Override
    public void sendRadioJoinAck(String msgId, String radioId, boolean isRequest) {
        RadioJoinAckPacket wrapper = new RadioJoinAckPacket(msgId, radioId, userId, isRequest);
        sendQueue.enqueue(wrapper);
    }

    @Override
    public void sendExchangeKeyDeliverNotifyAck(String msgId) {
        ExchangeKeyDeliverNotifyAckWrapper wrapper = new ExchangeKeyDeliverNotifyAckWrapper(userId, msgId);
        sendQueue.enqueue(wrapper);
    }

    @Override
    public void sendGroupChatDelivered(String msgId, String fromId, String groupId) {
        // The group chat delivery ack carries the original sender and group as given, not the
        // current user.
        GroupChatDeliveredWrapper wrapper = new GroupChatDeliveredWrapper(msgId, fromId, groupId);
        sendQueue.enqueue(wrapper);
    }

    @Override
    public void sendChatCancelAck(String msgId) {
        // Cancel acks carry the current user with the cancelled msgId.
        ChatCancelAckPacket wrapper = new ChatCancelAckPacket(msgId, userId);
        sendQueue.enqueue(wrapper);
    }

    /**
     * 更新当前用户ID和用户token，空值不覆盖
     */
    @Override
    public void onStatus(String userId, String userToken) {
        // For example, onStatus("", "t2") keeps the previous user id and only replaces the token;
        // a later null or empty value cannot clear either field.
        if (!TextUtils.isEmpty(userId)) {
            this.userId = userId;
        }
        if (!TextUtils.isEmpty(userToken)) {
            this.userToken = userToken;
        }
    }

    @Override
    public void sendOfflineMsgDeliveredAck(String msgId, List<ImMes.OfflineDeliveredMsg> deliveredMsgs) {
        // The offline acknowledgement names the current user alongside the acknowledged msgId and
        // the delivered list.
        OfflineMsgDeliveredAckPacket ack = new OfflineMsgDeliveredAckPacket(msgId, userId, deliveredMsgs);
        sendQueue.enqueue(ack);
    }

    @Override
    public void sendSponsorCallDeliveredAck(String userId, String msgId) {
        // The call-related acks below use the caller's userId, not the field.
        SponsorCallDeliveredAckPacket ack = new SponsorCallDeliveredAckPacket(userId, msgId);
        sendQueue.enqueue(ack);
    }

    @Override
    public void sendRtcNotifyDeliverAck(String userId, String msgId) {
        RtcNotifyDeliverAckPacket ack = new RtcNotifyDeliverAckPacket(userId, msgId);
        sendQueue.enqueue(ack);
    }

    @Override
    public void sendHangUpDeliverAck(String userId, String msgId) {
        HangUpDeliverAckPacket ack = new HangUpDeliverAckPacket(userId, msgId);
        sendQueue.enqueue(ack);
    }

    @Override
    public void sendP2PCallNatInfoDeliverAck(String userId, String msgId) {
        P2PCallNatInfoDeliverAckPacket deliverAckPacket = new P2PCallNatInfoDeliverAckPacket(userId, msgId);
        sendQueue.enqueue(deliverAckPacket);
    }

    @Override
    public void sendSponsorCallAnsDeliveredAck(String userId, String msgId) {
        SponsorCallAnsDeliveredAckPacket ack = new SponsorCallAnsDeliveredAckPacket(userId, msgId);
        sendQueue.enqueue(ack);
    }

    @Override
    public void sendCommonNotifyAck(String userId, String msgId) {
        CommonNotifyAckWrapper wrapper = new CommonNotifyAckWrapper(userId, msgId);
        sendQueue.enqueue(wrapper);
    }

    /**
     * 换密钥,首先去服务获取密钥后送给对方
     *
     * @param info
     */
    @Override
    public void exchangeKey(final KeyExchangeInfo info) {
        // Set before the lookup so that even the onError path sends the acknowledgement from the
        // current user.
        info.setFromId(userId);
        IIMNet.Listener listener = new IIMNet.Listener() {
            @Override
            public void onSuccess(Object result) {
                onPublicKey((String) result);
            }

            public void onPublicKey(String publicKey) {
                try {
                    // With an empty public key the acknowledgement is still sent, carrying no key.
                    if (!TextUtils.isEmpty(publicKey)) {
                        String groupId = info.getGroupId();
                        int encrypt = info.getEncrypt();
                        // The userId field is read when the callback runs, not when exchangeKey
                        // was called, and getOrCreatePriKey shares its lock with
                        // GroupKeyExchanger.
                        String priKey = GroupKeyExchanger.getOrCreatePriKey(groupId, userId);
                        if (TextUtils.isEmpty(priKey)) {
                            Logger.debug("和对方交换密钥时，无法获取自己的群密钥");
                            // Unlike the empty public key case, a missing own key sends nothing.
                            return;
                        }
                        String groupPriKey = MessageCrypto.encryptText(encrypt, publicKey, priKey);
                        if (TextUtils.isEmpty(groupPriKey)) {
                            // An empty encryption result throws, so the catch below logs it and
                            // nothing is sent.
                            throw new ApiException2();
                        }
                        // The key is the own group private key, encrypted with the peer's public
                        // key by MessageCrypto.
                        info.setKey(groupPriKey);
                        info.setFromId(userId);
                    }
                    sendQueue.enqueue(new ExchangeKeyDeliverAckWrapper(info));
                } catch (Exception e) {
                    Logger.error("发送给对方自己的秘钥失败：" + e);
                }
            }

            @Override
            public void onError(String errMsg) {
                // A failed lookup still enqueues the acknowledgement, without a key.
                sendQueue.enqueue(new ExchangeKeyDeliverAckWrapper(info));
                Logger.error(errMsg);
            }
        };
        // The public key looked up belongs to the exchange's toId.
        IMClient.getInstance().getNet().getPubKey(info.getToId(), listener);
    }

    @Override
    public void syncOfflineMessages(int offlineType, String fromId, String toId, int count,
                                    List<ImMes.OfflineDeliveredMsg> deliveredItems, PullPageCallback callback) {
        // A fresh random message id is drawn for each sync request.
        String msgId = IMMessage.getRandomMsgId();
        // Returns silently when no message id or to id is available, and the callback is never
        // called.
        if (TextUtils.isEmpty(msgId) || TextUtils.isEmpty(toId)) {
            return;
        }
        AbstractImPacket wrapper = new OfflineMsgRequestPacket(msgId, offlineType, fromId, toId,
                count, deliveredItems, retryHandler);
        // If DuplicateFilter rejects the packet's key, the request is dropped and the callback is
        // never called.
        if (DuplicateFilter.isNotDuplicate(wrapper.getCacheKey())) {
            wrapper.setCallback(callback);
            SocketCache.getInstance().put(wrapper);
            sendQueue.enqueue(wrapper);
        }
    }

    /**
     * 返回当前用户ID
     */
    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void ping(long timeout, RequestCallback callback) {
        // The timeout is in milliseconds.
        FixedRetryPolicy retryPolicy = new FixedRetryPolicy(timeout, TimeUnit.MILLISECONDS);
        // For example, ping(3000, cb) gives the ping packet a FixedRetryPolicy of 3000 ms,
        // alongside the shared retry handler.
        AbstractImPacket pg = new SystemPingPacket(retryHandler, retryPolicy);
        // A ping rejected by DuplicateFilter is dropped without calling its callback.
        if (DuplicateFilter.isNotDuplicate(pg.getCacheKey())) {
            pg.setCallback(callback);
            SocketCache.getInstance().put(pg);
            sendQueue.enqueue(pg);
        }
    }

    @Override
    public void sendPcHeartBeatAck(String msgId, String fromId, long msgTime) {
        // Acks for PC heartbeat and PC status pass the message time through unchanged.
        PcHeartBeatAckPacket wrapper = new PcHeartBeatAckPacket(msgId, fromId, msgTime);
        sendQueue.enqueue(wrapper);
    }

    @Override
    public void sendPcStatusAck(String msgId, String userId, long msgTime) {
        PcStatusAckPacket wrapper = new PcStatusAckPacket(msgId, userId, msgTime);
        sendQueue.enqueue(wrapper);
    }
}
