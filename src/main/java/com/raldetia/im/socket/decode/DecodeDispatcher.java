/*
 * Receives raw packets, hands each one to a pool of eight worker threads, and decodes it by
 * command id into protobuf messages. Those messages become app beans that are passed to
 * MessageHandler or AckEventListener. put fills a bounded queue of 200, and a daemon loop started
 * by start() takes each packet and submits a DecodeWorkRunnable. The runnable's run method filters
 * on login state and then switches to one handler per command. Many delivery handlers parse the
 * body, call a matching apply method that builds the bean and calls the listener, and send an ACK
 * through SenderApi only when the listener returns true; the offline batch handler reuses those
 * apply methods but collects delivered records instead. Group messages that fail to decrypt are
 * stored through DecFailMsgDao and retried when a key for that group and sender arrives.
 */
package com.raldetia.im.socket.decode;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.protobuf.MessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.raldetia.im.common.bean.CandidateExchangeInfo;
import com.raldetia.im.common.bean.ChatCancel;
import com.raldetia.im.common.bean.CommonNotifyInfo;
import com.raldetia.im.common.bean.DecFailMsgInfo;
import com.raldetia.im.common.bean.GroupKey;
import com.raldetia.im.common.bean.GroupModifyInfo;
import com.raldetia.im.common.bean.JoinGroupInfo;
import com.raldetia.im.common.bean.KeyExchangeInfo;
import com.raldetia.im.common.bean.RTCCallANSInfo;
import com.raldetia.im.common.bean.RTCCallInfo;
import com.raldetia.im.common.bean.RTCNotifyInfo;
import com.raldetia.im.common.bean.RadioCancelChat;
import com.raldetia.im.common.message.IMAddFriendMsg;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMReadMsg;
import com.raldetia.im.common.message.SyncResult;
import com.raldetia.im.common.message.expand.IMPCSynMessage;
import com.raldetia.im.db.ImDbManager;
import com.raldetia.im.proto.ImCm;
import com.raldetia.im.proto.ImDesktop.AppSynMessageToGwAck;
import com.raldetia.im.proto.ImDesktop.AppSynNotifyToGwAck;
import com.raldetia.im.proto.ImDesktop.CheckAppActive;
import com.raldetia.im.proto.ImDesktop.GwSynMessageToApp;
import com.raldetia.im.proto.ImDesktop.PcStatusSynToApp;
import com.raldetia.im.proto.ImMes;
import com.raldetia.im.proto.ImMes.GroupChatAck;
import com.raldetia.im.proto.ImMes.GroupChatCancelAck;
import com.raldetia.im.proto.ImMes.MESAddFriend;
import com.raldetia.im.proto.ImMes.MESAddFriendAns;
import com.raldetia.im.proto.ImMes.MESChat;
import com.raldetia.im.proto.ImMes.MESChatAck;
import com.raldetia.im.proto.ImMes.MESChatCancel;
import com.raldetia.im.proto.ImMes.MESChatCancelAck;
import com.raldetia.im.proto.ImMes.MESChatDeliveredAck;
import com.raldetia.im.proto.ImMes.MESChatRead;
import com.raldetia.im.proto.ImMes.MESChatReadAck;
import com.raldetia.im.proto.ImMes.MESExchangeKeyAck;
import com.raldetia.im.proto.ImMes.MESExchangeKeyDeliver;
import com.raldetia.im.proto.ImMes.MESExchangeKeyDeliverAck;
import com.raldetia.im.proto.ImMes.MESGrpChat;
import com.raldetia.im.proto.ImMes.MESGrpNotify;
import com.raldetia.im.proto.ImMes.MESJoinGrp;
import com.raldetia.im.proto.ImMes.MESOfflineMsgAck;
import com.raldetia.im.proto.ImMes.MESOfflineMsgDelivered;
import com.raldetia.im.proto.ImMes.MSGCommonNotify;
import com.raldetia.im.proto.ImMes.MSGCommonNotifyACK;
import com.raldetia.im.proto.ImMes.MsgReadResult;
import com.raldetia.im.proto.ImMes.OfflineDeliveredMsg;
import com.raldetia.im.proto.ImMes.OfflineMsgData;
import com.raldetia.im.proto.ImMes.RadioChat;
import com.raldetia.im.proto.ImMes.RadioChatAck;
import com.raldetia.im.proto.ImMes.RadioJoin;
import com.raldetia.im.proto.ImPub.CmdId;
import com.raldetia.im.proto.ImPub.ErrCode;
import com.raldetia.im.proto.ImPub.SystemPing;
import com.raldetia.im.proto.ImSig.SIGHangUp;
import com.raldetia.im.proto.ImSig.SIGHangUpAck;
import com.raldetia.im.proto.ImSig.SIGP2PCallExchangeNatInfo;
import com.raldetia.im.proto.ImSig.SIGP2PCallExchangeNatInfoAck;
import com.raldetia.im.proto.ImSig.SIGP2PCallStateNotify;
import com.raldetia.im.proto.ImSig.SIGP2PCallStateNotifyACK;
import com.raldetia.im.proto.ImSig.SIGSponsorCall;
import com.raldetia.im.proto.ImSig.SIGSponsorCallAck;
import com.raldetia.im.proto.ImSig.SIGSponsorCallAns;
import com.raldetia.im.proto.ImSig.SIGSponsorCallAnsAck;
import com.raldetia.im.proto.OfflineFactory;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.im.sdk.crypto.MessageCrypto;
import com.raldetia.im.sdk.dao.DecFailMsgDao;
import com.raldetia.im.socket.IMSocket;
import com.raldetia.im.socket.Packet;
import com.raldetia.im.socket.receiver.AckEventListener;
import com.raldetia.im.socket.receiver.MessageHandler;
import com.raldetia.im.socket.send.SenderApi;
import com.raldetia.log.Logger;
import com.raldetia.truetime.TrueTime;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 解码调度者
 */
public class DecodeDispatcher<T extends Packet> extends ConnectionPool<T> {

    /**
     * Holds tasks waiting for the eight workers. It is unbounded, so execute queues work instead
     * of rejecting it while the pool runs, and stop walks it to interrupt the threads recorded in
     * waiting tasks. Being static, it is shared by every DecodeDispatcher instance.
     */
    private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
    /**
     * Core and maximum size are both eight, so the pool keeps eight threads and the one-second
     * keep-alive does not shrink it by default. Packets go to whichever worker is free, so two
     * packets taken in order can be handled at the same time and finish out of order.
     */
    private final static ThreadPoolExecutor executor = new ThreadPoolExecutor(8, 8, 1L, keepAliveUnit, taskQueue);
    /**
     * Bounded hand-off between put and the dispatcher loop. With 200 packets waiting, put blocks
     * its caller until the loop takes one.
     */
    private final ArrayBlockingQueue<T> queue = new ArrayBlockingQueue<T>(200);
    /**
     * These four collaborators are passed unchanged into each DecodeWorkRunnable: sendInner sends
     * ACKs and key exchanges and reports the own user id, connectApi answers the login and logout
     * checks, ackReceiver gets replies to requests this client sent, and receiveListener gets
     * incoming deliveries.
     */
    private final SenderApi sendInner;
    private final IMSocket connectApi;
    private final AckEventListener ackReceiver;
    private final MessageHandler receiveListener;
    /**
     * Set by start(); stop() interrupts it, which ends the dispatcher loop. The loop tests its own
     * thread, as the field is only assigned after that thread has started.
     */
    private Thread decodeThread;

    /**
     * Only stores the collaborators. No thread runs until start is called, so packets put before
     * that wait in the queue.
     */
    public DecodeDispatcher(SenderApi sendInner, IMSocket connectApi, AckEventListener ackReceiver, MessageHandler receiveListener) {
        this.sendInner = sendInner;
        this.connectApi = connectApi;
        this.ackReceiver = ackReceiver;
        this.receiveListener = receiveListener;
    }

    /**
     * Live group chat path. The parsed chat is converted and, through decodeGroupChat, either
     * stored as a decryption failure with a key request or used to retry stored failures. A null
     * conversion is acknowledged at once without reaching the listener, while a listener refusal
     * sends no ACK.
     */
    private static void handleGroupChat(SenderApi sendInner, MessageHandler receiveListener, Packet imPack) throws IOException {
        // 1.解析protobuf包
        MESGrpChat grpChat = MESGrpChat.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.MES_GRPCHAT_DELIVER_VALUE, grpChat);
        IMMessage imMessage = decodeGroupChat(sendInner, receiveListener, grpChat);
        // 3.发送ack
        if (imMessage != null) {
            if (receiveListener.onMessageReceived(imMessage)) {
                sendInner.sendGroupChatDelivered(grpChat.getSMsgId(), grpChat.getSToId(), grpChat.getSGrpId());
            } else {
                Logger.error("群聊消息上层处理失败不进行ack回复，msgId:" + grpChat.getSMsgId());
            }
        } else {
            sendInner.sendGroupChatDelivered(grpChat.getSMsgId(), grpChat.getSToId(), grpChat.getSGrpId());
            Logger.error("接收到群聊脏数据，直接回复ACK：" + grpChat.toString());
        }
    }

    /**
     * 撤回消息的处理
     */
    private static void handleChatCancel(SenderApi sendInner, MessageHandler receiveListener, Packet imPack) throws InvalidProtocolBufferException {
        // The ACK is sent only when applyChatCancel returns true, which for cancel type 1 also
        // requires that deleting the stored decryption failure did not throw.
        MESChatCancel chatCancel = MESChatCancel.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.MES_CHATCANCEL_DELIVER_VALUE, chatCancel);
        boolean cancelResult = applyChatCancel(chatCancel, receiveListener);
        if (cancelResult) {
            sendInner.sendChatCancelAck(chatCancel.getSMsgId());
        } else {
            Logger.error("消息撤回上层处理失败，不进行ACK回复");
        }
    }

    /**
     * Handles RADIO_ADMIN_CANCEL_CHAT_DELIVER. It differs from the notify variant only in the
     * isNotify flag. Neither variant sends an ACK on success or failure, and sendInner is unused.
     */
    private static void handleRadioCancelChat(SenderApi sendInner, MessageHandler receiveListener, Packet imPack) throws InvalidProtocolBufferException {
        ImMes.RadioCancelChat radioCancelChat = ImMes.RadioCancelChat.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.RADIO_ADMIN_CANCEL_CHAT_DELIVER_VALUE, radioCancelChat);
        // false selects the admin variant in handleRadioCancel; the notify handler below passes
        // true with otherwise identical steps.
        boolean cancelResult = applyRadioCancelChat(radioCancelChat, receiveListener, false);
        if (!cancelResult) {
            Logger.error("频道消息撤回上层处理失败，不进行ACK回复");
        }
    }

    /**
     * Handles RADIO_CANCEL_CHAT_DELIVER with isNotify true. No ACK is sent on any path.
     */
    private static void handleRadioCancelChatNotify(SenderApi sendInner, MessageHandler receiveListener, Packet imPack) throws InvalidProtocolBufferException {
        ImMes.RadioCancelChat radioCancelChat = ImMes.RadioCancelChat.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.RADIO_CANCEL_CHAT_DELIVER_VALUE, radioCancelChat);
        boolean cancelResult = applyRadioCancelChat(radioCancelChat, receiveListener, true);
        if (!cancelResult) {
            Logger.error("频道消息撤回上层处理失败，不进行ACK回复");
        }
    }

    /**
     * RADIO_NOTIFY_DELIVER is always converted with isTimeCorrect true. The message passes through
     * MessageCrypto.decryptMessageChecked before the listener, and no ACK is sent either way.
     */
    private static void handleRadioChat(SenderApi sendInner, MessageHandler receiveListener, Packet imPack) throws IOException {
        RadioChat radioChat = RadioChat.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.RADIO_NOTIFY_DELIVER_VALUE, radioChat);
        // 1.通知上层处理
        IMMessage imMessage = toRadioIMMessage(radioChat, true);
        boolean result = receiveListener.onReceiveChannelNotifyMessage( MessageCrypto.decryptMessageChecked(imMessage));
        if (!result) {
            Logger.error("频道通知消息处理失败!");
        }
    }

    /**
     * Copies the cancel into a ChatCancel bean, with sendState stored as the chat type. For cancel
     * type 1 the stored decryption-failure record with the same message id is deleted first, which
     * is skipped when no database manager exists. Any exception there returns false before the
     * listener runs; otherwise the listener's result is returned. The live handler and the offline
     * batch both use this result to decide on acknowledgment.
     */
    private static boolean applyChatCancel(MESChatCancel chatCancel, MessageHandler receiveListener) throws InvalidProtocolBufferException {
        ChatCancel chatCancel1 = new ChatCancel();
        chatCancel1.setFromId(chatCancel.getSFromId());
        chatCancel1.setToId(chatCancel.getSToId());
        chatCancel1.setGroupId(chatCancel.getSGroupId());
        chatCancel1.setCancelType(chatCancel.getNCancelType());
        chatCancel1.setMsgId(chatCancel.getSMsgId());
        chatCancel1.setMsgTime(chatCancel.getMsgTime());
        chatCancel1.setCancelTime(chatCancel.getCancelTime());
        chatCancel1.setChatType(chatCancel.getSendState());
        try {
            if (chatCancel.getNCancelType() == 1) {
                // 删除解密失败的消息记录
                ImDbManager imDbManager = ImDbManager.getInstance();
                if (imDbManager != null) {
                    DecFailMsgDao decFailMsgDao = imDbManager.getDao(DecFailMsgDao.class);
                    decFailMsgDao.deleteFailMsg(chatCancel.getSMsgId());
                }
            }
        } catch (Exception e) {
            Logger.error("撤回消息处理失败：" + e);
            return false;
        }
        return receiveListener.handleChatCancel(chatCancel1);
    }

    /**
     * Builds a RadioCancelChat bean with the channel id taken from sRadioId and the cache id from
     * sIndex. isNotify is passed straight to the listener.
     */
    private static boolean applyRadioCancelChat(ImMes.RadioCancelChat radioCancelChat, MessageHandler receiveListener, boolean isNotify) throws InvalidProtocolBufferException {
        RadioCancelChat chatCancel1 = new RadioCancelChat();
        chatCancel1.setFromId(radioCancelChat.getSFromId());
        chatCancel1.setChannelId(radioCancelChat.getSRadioId());
        chatCancel1.setToId(radioCancelChat.getSToId());
        chatCancel1.setMsgId(radioCancelChat.getSMsgId());
        chatCancel1.setMsgTime(radioCancelChat.getMsgTime());
        chatCancel1.setExtend(radioCancelChat.getExtend());
        chatCancel1.setCacheId(radioCancelChat.getSIndex());
        return receiveListener.handleRadioCancel(chatCancel1, isNotify);
    }

    /**
     * Command GROUP_CHATCANCEL_ACK is parsed as the group-chat variant. Every other command routed
     * here, MES_CHATCANCEL_ACK, is parsed as a one-to-one cancel ack. Both report the raw error
     * number.
     */
    private static void handleChatCancelAck(AckEventListener ackReceiver, Packet imPack) throws InvalidProtocolBufferException {
        String msgId;
        int errCode;
        if (CmdId.GROUP_CHATCANCEL_ACK_VALUE == imPack.getCmdId()) {
            GroupChatCancelAck cancelAck = GroupChatCancelAck.parseFrom(imPack.getBody());
            Logger.logRead(CmdId.GROUP_CHATCANCEL_ACK_VALUE, cancelAck);
            msgId = cancelAck.getSMsgId();
            errCode = cancelAck.getErrcodeValue();
        } else {
            MESChatCancelAck cancelAck = MESChatCancelAck.parseFrom(imPack.getBody());
            Logger.logRead(CmdId.MES_CHATCANCEL_ACK_VALUE, cancelAck);
            msgId = cancelAck.getSMsgId();
            errCode = cancelAck.getErrcodeValue();
        }
        ackReceiver.onRevokeAck(msgId, errCode);
    }

    /**
     * Reply to a user's own channel cancel: the message id and raw error number go to
     * onRevokeNotify. The admin variant below reads the same RadioChatAck fields but reports
     * through onRevokeStatus.
     */
    private static void handleRadioChatAck(AckEventListener ackReceiver, Packet imPack) throws InvalidProtocolBufferException {
        RadioChatAck radioChatAck = RadioChatAck.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.RADIO_CANCEL_CHAT_ACK_VALUE, radioChatAck);
        ackReceiver.onRevokeNotify(radioChatAck.getSMsgId(), radioChatAck.getErrcodeValue());
    }

    private static void handleRadioChatAckCode(AckEventListener ackReceiver, Packet imPack) throws InvalidProtocolBufferException {
        RadioChatAck chatAck = RadioChatAck.parseFrom(imPack.getBody());
        String msgId = chatAck.getSMsgId();
        Logger.logRead(CmdId.RADIO_ADMIN_CANCEL_CHAT_ACK_VALUE, chatAck);
        ackReceiver.onRevokeStatus(msgId, chatAck.getErrcode().getNumber());
    }

    /**
     * A peer's reply carrying its group key. applyExchangeKeyDeliverAck stores it and may retry
     * stored failures; the ACK is sent afterwards whatever the key outcome, including an empty or
     * undecryptable key.
     */
    private static void handleExchangeKeyDeliverAck(SenderApi sendInner, MessageHandler receiveListener, Packet imPack) throws InvalidProtocolBufferException {
        MESExchangeKeyDeliverAck exchangeKeyAck = MESExchangeKeyDeliverAck.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.MES_EXCHANGE_KEY_DELIVERD_NOTIFY_VALUE, exchangeKeyAck);
        //1.通知上层对方发过来的群密钥
        applyExchangeKeyDeliverAck(receiveListener, exchangeKeyAck, false);
        //2.ack回复
        sendInner.sendExchangeKeyDeliverNotifyAck(exchangeKeyAck.getSMsgId());
    }

    /**
     * key stays empty when the peer sent none or MessageCrypto.decryptText returned empty, and the info is
     * still forwarded. For offline delivery, a positive msgTime goes through the extra setter.
     * Stored failures from this sender in this group are retried only when keyExchangeInfo.getKey() is
     * non-empty after the listener has run.
     */
    private static void applyExchangeKeyDeliverAck(MessageHandler receiveListener, MESExchangeKeyDeliverAck exchangeKeyAck, boolean isOffline) throws InvalidProtocolBufferException {
        // Starts empty so a missing or undecryptable key still yields a forwarded info object
        // instead of none.
        String key = "";
        if (!TextUtils.isEmpty(exchangeKeyAck.getSKey())) {
            key = MessageCrypto.decryptText(exchangeKeyAck.getEncrypt(), exchangeKeyAck.getSKey());
            if (TextUtils.isEmpty(key)) {
                Logger.debug("解密对方的群密钥失败 --->\n" + exchangeKeyAck);
            }
        } else {
            Logger.debug(exchangeKeyAck.getSFromId() + " 发过来的群密钥为空");
        }
        KeyExchangeInfo keyExchangeInfo = new KeyExchangeInfo();
        // ack时存MsgId
        keyExchangeInfo.setMsgId(exchangeKeyAck.getSMsgId());
        keyExchangeInfo.setKey(key);
        keyExchangeInfo.setEncrypt(exchangeKeyAck.getEncrypt());
        keyExchangeInfo.setFromId(exchangeKeyAck.getSFromId());
        keyExchangeInfo.setGroupId(exchangeKeyAck.getSGrpId());
        // Mode 1 is set here regardless of what the peer sent; applyExchangeKeyDeliver instead
        // copies the incoming exchange mode.
        keyExchangeInfo.setExchMode(1);
        keyExchangeInfo.setMsgTime(exchangeKeyAck.getMsgTime());
        if (isOffline && exchangeKeyAck.getMsgTime() > 0) {
            keyExchangeInfo.setSortTime(exchangeKeyAck.getMsgTime());
        }
        receiveListener.onKeyExchange(keyExchangeInfo);
        if (!TextUtils.isEmpty(keyExchangeInfo.getKey())) {
            reDecodeFailMessages(receiveListener, exchangeKeyAck.getSGrpId(), exchangeKeyAck.getSFromId());
            Logger.debug("拿到了" + exchangeKeyAck.getSFromId() + "的群密钥去重新解密之前的消息");
        }
    }

    /**
     * Retries every stored decryption failure for one sender in one group and returns the messages
     * that now decrypt, each already passed to onMessageReceived. Returns null, not an empty list,
     * when no database manager exists, when nothing is stored, or when any step throws, so callers
     * must handle null. An exception partway leaves earlier records already delivered and deleted.
     */
    private static List<IMMessage> reDecodeFailMessages(MessageHandler receiveListener, String sGroupId, String sUserId) throws InvalidProtocolBufferException {
        ImDbManager imDbManager = ImDbManager.getInstance();
        if (imDbManager == null) {
            Logger.debug("dbManager 为空，未执行重解解密失败消息");
            return null;
        }
        try {
            DecFailMsgDao decFailMsgDao = imDbManager.getDao(DecFailMsgDao.class);
            // 重新解密
            List<DecFailMsgInfo> list = decFailMsgDao.queryAll(new DecFailMsgInfo(sGroupId, sUserId));
            if (list != null && list.size() > 0) {
                List<IMMessage> reMsgList = new ArrayList<>(list.size());
                Logger.debug("查到群  " + sGroupId + " 里的 " + sUserId + " 有 " + list.size() + " 个解密失败的消息待重新解密");
                // Each record ends one of three ways. If it decrypts, it is delivered and deleted.
                // If it still fails and info.isMaxFailed() is false, it is saved with info.incrementFailTimes() applied. If
                // it still fails and info.isMaxFailed() is true, it is deleted without delivery. Records
                // with empty content or a null conversion are left as they are.
                for (DecFailMsgInfo info : list) {
                    // Records hold the serialized MESGrpChat written by saveDecFailMessage, so
                    // they are parsed back with the same type and decrypted through
                    // toGroupIMMessage with time correction on. A record that fails to parse
                    // throws to the outer catch and stops the remaining records.
                    MESGrpChat grpChat = MESGrpChat.parseFrom(info.getMsgData());
                    if (grpChat != null && !TextUtils.isEmpty(grpChat.getSContent())) {
                        IMMessage imMessage = toGroupIMMessage(grpChat, true);
                        if (imMessage != null) {
                            if (imMessage.isDecrypt()) {
                                receiveListener.onMessageReceived(imMessage);
                                reMsgList.add(imMessage);
                            }
                            if (!imMessage.isDecrypt() && !info.isMaxFailed()) {
                                Logger.debug("增加解密失败次数后更新本地记录 " + info.toString());
                                info.incrementFailTimes(); //解密失败次数加1
                                // 更新本地数据库
                                decFailMsgDao.saveOrUpdateKey(info);
                            } else {
                                decFailMsgDao.delete(info);
                                if (imMessage.isDecrypt()) {
                                    Logger.debug("解密成功后将本地记录删除");
                                } else {
                                    Logger.debug("解密失败次数过多,将本地记录删除:" + imMessage.getMsgId());
                                }
                            }
                        } else {
                            Logger.debug("重解密数据有误：" + info);
                        }
                    } else {
                        Logger.debug("存储的解密失败的消息数据格式有误,无法重新解密");
                    }
                }
                return reMsgList;
            }
        } catch (Exception e) {
            Logger.error("reDecodeFailMsg error:" + e);
        }
        return null;
    }

    /**
     * Reply to this client's own key exchange request; message id, group id and raw error number
     * go to onEncryptKeyAck on the AckEventListener parameter.
     */
    private static void handleExchangeKeyAck(AckEventListener sendInnerPack, MessageHandler receiveListener, Packet imPack) throws InvalidProtocolBufferException {
        MESExchangeKeyAck exchangeKeyAck = MESExchangeKeyAck.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.MES_EXCHANGE_KEY_ACK_VALUE, exchangeKeyAck);
        sendInnerPack.onEncryptKeyAck(exchangeKeyAck.getSMsgId(), exchangeKeyAck.getSGrpId(), exchangeKeyAck.getErrcodeValue());
    }

    /**
     * Live group notify with isTimeCorrect false, so applyGroupNotify uses
     * TrueTime.currentTimeMillis() as the sort time. The ACK carries message id and group id and
     * is sent only when the notify path returns true.
     */
    private static void handleGroupNotify(SenderApi sendInner, MessageHandler receiveListener, Packet imPack) throws InvalidProtocolBufferException {
        MESGrpNotify grpNotify = MESGrpNotify.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.MES_GRPNOTIFY_DELIVER_VALUE, grpNotify);
        boolean result = applyGroupNotify(sendInner, receiveListener, grpNotify, false, false);
        if (result) {
            sendInner.sendGroupNotifyAck(grpNotify.getSMsgId(), grpNotify.getSGrpId());
        } else {
            Logger.error("群通知上层处理失败，不进行ACK回复");
        }
    }

    /**
     * Switches on the notify type; errCodeValue holds the notify type number, not the error code.
     * correctTime is the server msgTime only for offline replays with a positive msgTime, and
     * TrueTime.currentTimeMillis() otherwise. For example, an offline notify with msgTime 0 uses TrueTime.currentTimeMillis().
     * Types with no case leave result true, so they are acknowledged without reaching the
     * listener.
     */
    private static boolean applyGroupNotify(SenderApi sendInner, MessageHandler receiveListener, MESGrpNotify grpNotify, boolean isTimeCorrect, boolean isOffline) {
        ErrCode errCode = grpNotify.getErrcode();
        int errCodeValue = grpNotify.getNotifyType().getNumber();
        String msg = grpNotify.getSContent();
        String msgId = grpNotify.getSMsgId();
        String extend = grpNotify.getExtend();
        boolean result = true;
        long correctTime = isTimeCorrect && grpNotify.getMsgTime() > 0 ? grpNotify.getMsgTime() : TrueTime.currentTimeMillis();
        switch (errCodeValue) {
            case 1://修改群信息
                GroupModifyInfo modifyInfo = new GroupModifyInfo();
                modifyInfo.setMsgId(grpNotify.getSMsgId());
                modifyInfo.setGroupId(grpNotify.getSGrpId());
                modifyInfo.setOprUserId(grpNotify.getSOprUserId());
                modifyInfo.setContent(msg);
                modifyInfo.setExtend(grpNotify.getExtend());
                modifyInfo.setMsgTime(grpNotify.getMsgTime());
                modifyInfo.setSortTime(correctTime);
                result = receiveListener.onGroupModified(modifyInfo);
                break;
            case 2:
                result = receiveListener.onGroupMemberQuit(msgId, grpNotify.getSGrpId(), grpNotify.getSOprUserId(), extend, grpNotify.getMsgTime(), correctTime);
                // GroupKey.removeGroupKey runs for the operator whatever the listener returned.
                GroupKey.removeGroupKey(grpNotify.getSGrpId(), grpNotify.getSOprUserId());
                break;
            case 3:
                // With no affected members, result stays true and the notify is acknowledged
                // without calling the listener. With members, one successful callback is enough:
                // member results false, true, false give true.
                if (grpNotify.getSMnpledUserIdCount() > 0) {
                    // 只要有一个成员处理成功即视为成功
                    result = false;
                    for (String sMnpledUserId : grpNotify.getSMnpledUserIdList()) {
                        boolean result_1 = receiveListener.onGroupMemberRemoved(msgId, grpNotify.getSGrpId(), grpNotify.getSOprUserId(), sMnpledUserId, extend, grpNotify.getMsgTime(), correctTime);
                        if (result_1) result = true;
                        // GroupKey.removeGroupKey runs for each member regardless of that member's listener
                        // result.
                        GroupKey.removeGroupKey(grpNotify.getSGrpId(), sMnpledUserId);
                    }
                }

                break;
            case 4:
                if (grpNotify.getSMnpledUserIdCount() > 0) {
                    // Each listed member is handled separately: the own id from
                    // sendInner.getUserId() goes to onJoinGroupAgreed, others to
                    // onGroupMemberJoined. result is overwritten on each pass, so only the last
                    // member's callback decides; with members [self, u2], a failed
                    // onJoinGroupAgreed followed by a successful onGroupMemberJoined gives true.
                    if (ErrCode.NON_ERR == errCode) {
                        for (String sMnpedUserId : grpNotify.getSMnpledUserIdList()) {
                            if (TextUtils.equals(sMnpedUserId, sendInner.getUserId())) {
                                //是自己被拉群
                                result = receiveListener.onJoinGroupAgreed(msgId, grpNotify.getSGrpId(), grpNotify.getSOprUserId(), extend, grpNotify.getMsgTime(), correctTime);
                            } else {
                                result = receiveListener.onGroupMemberJoined(msgId, grpNotify.getSGrpId(), sMnpedUserId, grpNotify.getSOprUserId(), extend, grpNotify.getMsgTime(), correctTime);
                            }
                        }
                    } else {
                        // Any error code other than NON_ERR is handled as a refusal, and the
                        // notify content msg is passed along with the operator.
                        result = receiveListener.onJoinGroupRefused(msgId, grpNotify.getSGrpId(), grpNotify.getSOprUserId(), msg, grpNotify.getMsgTime(), correctTime);
                    }
                }
                break;
            case 5:
                if (grpNotify.getSMnpledUserIdCount() > 0) {
                    // Key requests with mode 1 go out to every added member except this user
                    // before the listener runs, so they are sent even if the listener then fails.
                    for (String mnpedUserId : grpNotify.getSMnpledUserIdList()) {
                        //请求与其他成员交换密钥
                        if (!TextUtils.equals(mnpedUserId, sendInner.getUserId())) {
                            sendInner.sendGroupKeyToPeer(mnpedUserId, grpNotify.getSGrpId(), 1);
                        }
                    }
                    result = receiveListener.onGroupMembersAdded(msgId, grpNotify.getSGrpId(), grpNotify.getSMnpledUserIdList(), grpNotify.getSOprUserId(), extend, grpNotify.getMsgTime(), correctTime);
                }
                break;
            case 6:
                // Passes the first affected member id alongside the operator id.
                result = receiveListener.onGroupOwnerChanged(msgId, grpNotify.getSGrpId(), grpNotify.getSOprUserId(), grpNotify.getSMnpledUserId(0), extend, grpNotify.getMsgTime(), correctTime);
                break;
            case 7:
                result = receiveListener.onGroupActivated(msgId, grpNotify.getSGrpId(), extend, grpNotify.getMsgTime(), correctTime);
                break;
            case 10:
                // Nickname change passes only group id, first affected member and content; message
                // id, times and extend are not forwarded.
                result = receiveListener.onGroupNicknameChanged(grpNotify.getSGrpId(), grpNotify.getSMnpledUserId(0), grpNotify.getSContent());
                break;
        }
        return result;
    }

    /**
     * Live join request: no time correction and not offline. The ACK is sent only on success,
     * which includes reqType values that reach no listener.
     */
    private static void handleJoinGroup(SenderApi sendInner, MessageHandler receiveListener, Packet imPack) throws InvalidProtocolBufferException {
        MESJoinGrp joinGrp = MESJoinGrp.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.MES_JOINGRP_DELIVER_VALUE, joinGrp);
        boolean result = applyJoinGroup(receiveListener, joinGrp, false, false);
        if (result) {
            // 申请入群/邀请入群ack回复
            sendInner.sendGroupJoinAck(joinGrp.getSMsgId(), joinGrp.getSGrpId());
        } else {
            Logger.error("申请入群/邀请入群上层处理失败，不进行ack回复");
        }
    }

    /**
     * reqType 0 and 1 go to different listener methods. Any other value returns true, so it is
     * acknowledged without handling. For offline replays, a positive message time is copied with
     * setSortTime.
     */
    private static boolean applyJoinGroup(MessageHandler receiveListener, MESJoinGrp joinGrp, boolean isTimeCorrect, boolean isOffline) {
        JoinGroupInfo joinGrpInfo = new JoinGroupInfo();
        joinGrpInfo.setRequestId(joinGrp.getSOperId());
        joinGrpInfo.setMsgId(joinGrp.getSMsgId());
        joinGrpInfo.setFromId(joinGrp.getSFromId());
        joinGrpInfo.setToId(joinGrp.getSToId());
        joinGrpInfo.setGroupId(joinGrp.getSGrpId());
        joinGrpInfo.setSelfIntroduce(joinGrp.getSSelfIntroduce());
        joinGrpInfo.setDesc(joinGrp.getSDesc());
        joinGrpInfo.setReqType(joinGrp.getReqType());
        joinGrpInfo.setMsgTime(joinGrp.getMsgTime());
        if (isTimeCorrect && joinGrpInfo.getMsgTime() > 0) {
            joinGrpInfo.setSortTime(joinGrpInfo.getMsgTime());
        }
        joinGrpInfo.setExtend(joinGrp.getExtend());
        boolean result = true;
        // 0 主动入群 1 邀请入群
        if (0 == joinGrp.getReqType()) {
            result = receiveListener.onJoinGroupApply(joinGrpInfo, isOffline);
        } else if (1 == joinGrp.getReqType()) {
            result = receiveListener.onJoinGroupInvite(joinGrpInfo, isOffline);
        }
        return result;
    }

    /**
     * The log record for this packet is written inside applyRadioJoin, which picks
     * RADIO_APPLY_DELIVER or RADIO_INVITE_DELIVER from isApply.
     */
    private static void handleRadioJoin(SenderApi sendInner, MessageHandler receiveListener, Packet imPack, boolean isApply) throws InvalidProtocolBufferException {
        // Only parses here; the log record and the listener choice come from isApply inside
        // applyRadioJoin. The ACK also carries isApply along with message id and channel id.
        RadioJoin radioJoin = RadioJoin.parseFrom(imPack.getBody());

        boolean result = applyRadioJoin(receiveListener, radioJoin, false, false, isApply);
        if (result) {
            sendInner.sendRadioJoinAck(radioJoin.getSMsgId(), radioJoin.getSRadioId(), isApply);
        } else {
            Logger.error("申请入群/邀请入超级群上层处理失败，不进行ack回复");
        }
    }

    /**
     * Same shape as applyJoinGroup but for channels: the channel id goes into the group id field,
     * no request id or reqType is set, and isApply alone chooses between onRadioApply and
     * onRadioInvite. Time correction sets the sort time only for a positive msgTime.
     */
    private static boolean applyRadioJoin(MessageHandler receiveListener, RadioJoin radioJoin, boolean isTimeCorrect, boolean isOffline, boolean isApply) {
        JoinGroupInfo joinGrpInfo = new JoinGroupInfo();
        joinGrpInfo.setMsgId(radioJoin.getSMsgId());
        joinGrpInfo.setFromId(radioJoin.getSFromId());
        joinGrpInfo.setToId(radioJoin.getSToId());
        joinGrpInfo.setGroupId(radioJoin.getSRadioId());
        joinGrpInfo.setSelfIntroduce(radioJoin.getSSelfIntroduce());
        joinGrpInfo.setDesc(radioJoin.getSDesc());
        joinGrpInfo.setMsgTime(radioJoin.getMsgTime());
        if (isTimeCorrect && joinGrpInfo.getMsgTime() > 0) {
            joinGrpInfo.setSortTime(joinGrpInfo.getMsgTime());
        }
        joinGrpInfo.setExtend(radioJoin.getExtend());
        if (isApply) {
            Logger.logRead(CmdId.RADIO_APPLY_DELIVER_VALUE, radioJoin);
            return receiveListener.onRadioApply(joinGrpInfo, isOffline);
        } else {
            Logger.logRead(CmdId.RADIO_INVITE_DELIVER_VALUE, radioJoin);
            return receiveListener.onRadioInvite(joinGrpInfo, isOffline);
        }
    }

    /**
     * Exchange mode 16 takes a separate path. Only the sender id goes to the listener, the packet
     * is acknowledged through sendInner.sendExchangeKeyDeliverAck, and no key is read or sent back. Other modes store the
     * incoming key and then reply with the local key, passing the incoming message id along. That
     * reply is sent even when the incoming key was empty or could not be decrypted.
     */
    private static void handleExchangeKeyDeliver(SenderApi sendInner, MessageHandler receiveListener, Packet imPack) throws InvalidProtocolBufferException {
        MESExchangeKeyDeliver keyDeliver = MESExchangeKeyDeliver.parseFrom(imPack.getBody());
        if (keyDeliver.getExchangeMode() == 16) {
            receiveListener.onContactKeyChanged(keyDeliver.getSFromId());
            sendInner.sendExchangeKeyDeliverAck(keyDeliver.getSFromId(), keyDeliver.getSMsgId());
        } else {
            // isTimeCorrect is false here, so no sort time is set, and the returned info is not
            // used on this path.
            applyExchangeKeyDeliver(keyDeliver, receiveListener, false);
            // 回复自己的密钥
            sendKeyExchange(sendInner, keyDeliver.getSGrpId(), keyDeliver.getSFromId(), keyDeliver.getEncrypt(), keyDeliver.getSMsgId());
        }
    }

    /**
     * Builds a reply request with mode 1, the peer's encryption mode, the peer as recipient and
     * the given message id. No key is set on this object before it goes to sendInner.exchangeKey.
     * Both the live and offline key-deliver paths use it.
     */
    private static void sendKeyExchange(SenderApi sendInner, String grpId, String sFromId, int encrypt, String sMsgId) {
        KeyExchangeInfo keyExchangeInfo = new KeyExchangeInfo();
        keyExchangeInfo.setGroupId(grpId);
        keyExchangeInfo.setExchMode(1);
        keyExchangeInfo.setEncrypt(encrypt);
        keyExchangeInfo.setToId(sFromId);
        keyExchangeInfo.setMsgId(sMsgId);
        sendInner.exchangeKey(keyExchangeInfo);
    }

    /**
     * Stores an incoming key request. The listener is called only when the request carries a key
     * string, and an undecryptable key is still forwarded with whatever decryptText returned. With
     * no key string the info comes back with no key set, which mergeRedecodedMessages treats as
     * empty and skips the retry. Only the offline batch uses the returned object.
     */
    private static KeyExchangeInfo applyExchangeKeyDeliver(MESExchangeKeyDeliver keyDeliver, MessageHandler receiveListener, boolean isTimeCorrect) {
        Logger.logRead(CmdId.MES_EXCHANGE_KEY_DELIVER_VALUE, keyDeliver);
        Logger.debug("MES_EXCHANGE_KEY_DELIVER_VALUE deliver = " + keyDeliver);

        KeyExchangeInfo exchangeInfo = new KeyExchangeInfo();
        // 存交换密钥的MsgID
        exchangeInfo.setMsgId(keyDeliver.getSMsgId());
        exchangeInfo.setEncrypt(keyDeliver.getEncrypt());
        exchangeInfo.setExchMode(keyDeliver.getExchangeMode());
        exchangeInfo.setFromId(keyDeliver.getSFromId());
        exchangeInfo.setGroupId(keyDeliver.getSGrpId());
        exchangeInfo.setMsgTime(keyDeliver.getMsgTime());
        if (isTimeCorrect && keyDeliver.getMsgTime() > 0) {
            exchangeInfo.setSortTime(keyDeliver.getMsgTime());
        }
        exchangeInfo.setOprUserId(keyDeliver.getSOprUserId());
        if (!TextUtils.isEmpty(keyDeliver.getSKey())) {
            String key = MessageCrypto.decryptText(keyDeliver.getEncrypt(), keyDeliver.getSKey());
            if (TextUtils.isEmpty(key)) {
                Logger.error("对方请求交换密钥时携带的key解密失败 deliver=" + keyDeliver);
            }
            exchangeInfo.setKey(key);
            receiveListener.onKeyExchange(exchangeInfo);
        } else {
            Logger.error("对方请求交换密钥时携带的key为空 deliver=" + keyDeliver);
        }
        return exchangeInfo;
    }

    /**
     * Live friend-request answer; the ACK names the answering user and the message id and is sent
     * only on listener success.
     */
    private static void handleAddFriendAns(SenderApi sendInner, MessageHandler receiveListener, Packet imPack) throws InvalidProtocolBufferException {
        MESAddFriendAns addFriendAns = MESAddFriendAns.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.MES_ADDFRIEND_ANS_DELIVER_VALUE, addFriendAns);
        boolean result = applyAddFriendAns(receiveListener, addFriendAns, false, false);
        if (result) {
            // 好友申请应答处理
            sendInner.sendAddFriendAnsDeliveredAck(addFriendAns.getSFromId(), addFriendAns.getSMsgId());
        } else {
            Logger.error("好友申请应答上层处理失败，不进行ACK回复");
        }
    }

    /**
     * Status is 1 for NON_ERR and 2 for any error code. createTime takes msgTime even when it is
     * zero, while receiveTime is set only with time correction and a positive msgTime.
     */
    private static boolean applyAddFriendAns(MessageHandler receiveListener, MESAddFriendAns addFriendAns, boolean isTimeCorrect, boolean isOffline) {
        IMAddFriendMsg addFriendMsg = new IMAddFriendMsg();
        addFriendMsg.setMsgId(addFriendAns.getSMsgId());
        addFriendMsg.setUserId(addFriendAns.getSFromId());
        addFriendMsg.setToUserId(addFriendAns.getSToId());
        addFriendMsg.setMsgId(addFriendAns.getSMsgId());
        addFriendMsg.setCreateTime(addFriendAns.getMsgTime());
        if (isTimeCorrect && addFriendAns.getMsgTime() > 0) {
            addFriendMsg.setReceiveTime(addFriendAns.getMsgTime());
        }
        addFriendMsg.setContent(addFriendAns.getSAns());
        ErrCode errcode = addFriendAns.getErrcode();
        if (ErrCode.NON_ERR == errcode) {
            addFriendMsg.setStatus(1);
        } else {
            addFriendMsg.setStatus(2);
        }
        addFriendMsg.setExtend(addFriendAns.getExtend());
        return receiveListener.handleAddFriendResult(addFriendMsg, isOffline);
    }

    private static void handleAddFriend(SenderApi sendInner, MessageHandler receiveListener, Packet imPack) throws InvalidProtocolBufferException {
        MESAddFriend addFriend = MESAddFriend.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.MES_ADDFRIEND_DELIVER_VALUE, addFriend);
        boolean result = applyAddFriend(receiveListener, addFriend, false, false);
        if (result) {
            // 好友申请ack回复
            sendInner.sendAddFriendDeliveredAck(addFriend.getSFromId(), addFriend.getSMsgId());
        } else {
            Logger.error("好友申请上层处理失败，不进行ACK回复");
        }
    }

    /**
     * A request missing sender, recipient or message id returns true without calling the listener,
     * so it is acknowledged on the live path and recorded as delivered offline. createTime is set
     * only for a positive msgTime, unlike the answer path.
     */
    private static boolean applyAddFriend(MessageHandler receiveListener, MESAddFriend addFriend, boolean isTimeCorrect, boolean isOffline) {
        if (TextUtils.isEmpty(addFriend.getSFromId()) || TextUtils.isEmpty(addFriend.getSToId()) || TextUtils.isEmpty(addFriend.getSMsgId())) {
            Logger.debug("服务器转发过来的对方申请添加好友请求缺少参数");
            return true;
        }
        IMAddFriendMsg addFriendMsg = new IMAddFriendMsg();
        addFriendMsg.setRequestId(addFriend.getSOperId());
        addFriendMsg.setContent(addFriend.getSDesc());
        addFriendMsg.setUserId(addFriend.getSFromId());
        addFriendMsg.setToUserId(addFriend.getSToId());
        if (isTimeCorrect && addFriend.getMsgTime() > 0) {
            addFriendMsg.setReceiveTime(addFriend.getMsgTime());
        }
        addFriendMsg.setMsgId(addFriend.getSMsgId());
        addFriendMsg.setSelfIntroduce(addFriend.getSSelfIntroduce());
        if (addFriend.getMsgTime() > 0) {
            addFriendMsg.setCreateTime(addFriend.getMsgTime());
        }
        addFriendMsg.setExtend(addFriend.getExtend());
        return receiveListener.handleAddFriend(addFriendMsg, isOffline);
    }

    /**
     * Only entries whose cmdId is the delivered-notification command reach the listener, but the
     * whole list is acknowledged. The ack receiver is told of success with TrueTime.currentTimeMillis() as the
     * time.
     */
    private static void handleOfflineMsgDelivered(SenderApi sendInner, AckEventListener ackReceiver, MessageHandler receiveListener, Packet imPack) throws InvalidProtocolBufferException {
        MESOfflineMsgDelivered delivered = MESOfflineMsgDelivered.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.MES_OFFLINEMSG_DELIVERED_NOTIFICATION_VALUE, delivered);
        List<OfflineDeliveredMsg> deliveredMsgList = delivered.getLsMsgsList();
        for (OfflineDeliveredMsg msg : deliveredMsgList) {
            if (CmdId.MES_CHAT_DELIVERED_NOTIFICATION.getNumber() == msg.getCmdId()) {
                receiveListener.onChatDelivered(msg.getSMsgId());
            }
        }
        sendInner.sendOfflineMsgDeliveredAck(delivered.getSMsgId(), deliveredMsgList);
        ackReceiver.onMessageAck(delivered.getSMsgId(), TrueTime.currentTimeMillis(), null, ErrCode.NON_ERR);
    }

    /**
     * Processes one page of offline messages. Each entry is parsed by command and handled through
     * the same apply methods as live packets, but instead of per-message ACKs a delivered record
     * is added to deliveredMsgList only when the entry was handled, so failed or unparsable
     * entries are left out. Converted chat messages are gathered into imMessageList and handed
     * with the delivered list to onOfflineMsgAck in one SyncResult. Groups whose messages
     * decrypted are retried for stored failures only after that callback.
     */
    private static void handleOfflineMsgAck(SenderApi sendInner, AckEventListener ackReceiver, MessageHandler receiveListener, Packet imPack) throws InvalidProtocolBufferException {
        // 解密成功后需要重新解密其他失败消息的群
        List<String> reDecodeGroupIds = new ArrayList<>();
        // 1.解析protobuf
        MESOfflineMsgAck msgAck = MESOfflineMsgAck.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.MES_OFFLINEMSG_ACK_VALUE, msgAck);
        // 2.回调给上层消息列表
        ErrCode errcode = msgAck.getErrcode();
        List<IMMessage> imMessageList = new ArrayList<>();
        List<OfflineDeliveredMsg> deliveredMsgList = new ArrayList<>();

        // On any error code other than NON_ERR no entry is processed; the callback below still
        // runs with empty lists and that code.
        if (errcode == ErrCode.NON_ERR) {
            // 循环处理收到的离线消息
            List<OfflineMsgData> offlineMsgList = msgAck.getMsglistList();
            if (offlineMsgList != null && !offlineMsgList.isEmpty()) {
                // Keys are group id followed by sender id, so g1 and u2 give g1u2, and each group
                // and sender pair triggers at most one key request per page no matter how many of
                // its messages fail.
                List<String> reDecFailKeys = new ArrayList<>();
                for (OfflineMsgData offlineMsg : offlineMsgList) {
                    int cmdId = offlineMsg.getCmdId();
                    // The entry's status is used only as the call status for
                    // SIG_SPONSORP2PCALL_DELIVER entries.
                    int errCode = offlineMsg.getStatus();
                    // 离线群聊消息按GROUP_CHAT解析处理
                    if (cmdId == CmdId.MES_GRPCHAT_DELIVER_VALUE) {
                        cmdId = CmdId.GROUP_CHAT_VALUE;
                    }

                    MessageLite message = OfflineFactory.parse(cmdId, offlineMsg.getSMsgData());
                    // An entry that OfflineFactory cannot parse gets no delivered record, so it is
                    // not acknowledged in this page.
                    if (null == message) {
                        continue;
                    }
                    switch (cmdId) {
                        case CmdId.MES_CHAT_DELIVER_VALUE:
                            ImMes.MESChat chat = (ImMes.MESChat) message;
                            IMMessage chatIMMessage = toChatIMMessage(chat, true);
                            // With a message id, a delivered record is added even if conversion
                            // returned null, so bad data is acknowledged without reaching the
                            // listener. Without a message id the entry is neither delivered nor
                            // acknowledged.
                            if (!TextUtils.isEmpty(chat.getSMsgId())) {
                                // Delivered records take message id and sender from the offline
                                // wrapper, recipient from the page, and the command id after any
                                // remapping.
                                OfflineDeliveredMsg deliveredMsg = OfflineDeliveredMsg.newBuilder().setSMsgId(offlineMsg.getSMsgId()).setSFromId(offlineMsg.getSFromId()).setSToId(msgAck.getSToId()).setCmdId(cmdId).build();
                                deliveredMsgList.add(deliveredMsg);
                                if (null != chatIMMessage) {
                                    imMessageList.add(chatIMMessage);
                                } else {
                                    Logger.debug("离线数据有误：" + deliveredMsg);
                                }
                            } else {
                                Logger.debug("该离线消息没有msgId " + chat);
                            }
                            break;
                        case CmdId.MES_CHAT_DELIVERED_NOTIFICATION_VALUE:
                            MESChatDeliveredAck deliveredAck = (MESChatDeliveredAck) message;
                            // Delivery notices reach the listener and are recorded as delivered
                            // regardless of what the listener does.
                            receiveListener.onChatDelivered(deliveredAck.getSMsgId());
                            deliveredMsgList.add(OfflineDeliveredMsg.newBuilder().setSMsgId(offlineMsg.getSMsgId()).setSFromId(offlineMsg.getSFromId()).setSToId(msgAck.getSToId()).setCmdId(cmdId).build());
                            break;
                        case CmdId.MES_CHAT_READ_DELIVER_VALUE:
                            //1.回调上层处理
                            boolean success = applyChatRead(receiveListener, (MESChatRead) message);
                            if (success) {
                                deliveredMsgList.add(OfflineDeliveredMsg.newBuilder().setSMsgId(offlineMsg.getSMsgId()).setSFromId(offlineMsg.getSFromId()).setSToId(msgAck.getSToId()).setCmdId(cmdId).build());
                            } else {
                                Logger.error("离线已读通知上层处理失败，不进行ack回复");
                            }
                            break;
                        case CmdId.MES_GRPNOTIFY_DELIVER_VALUE:
                            // isTimeCorrect and isOffline are both true, so a positive server time
                            // becomes the sort time of the notify.
                            boolean groupNotify = applyGroupNotify(sendInner, receiveListener, (MESGrpNotify) message, true, true);
                            if (groupNotify) {
                                deliveredMsgList.add(OfflineDeliveredMsg.newBuilder().setSMsgId(offlineMsg.getSMsgId()).setSFromId(offlineMsg.getSFromId()).setSToId(msgAck.getSToId()).setCmdId(cmdId).build());
                            } else {
                                Logger.error("群通知上层处理失败，不进行ACK回复");
                            }
                            break;
                        case CmdId.GROUP_CHAT_VALUE:
                            ImMes.MESGrpChat grpChatData = (ImMes.MESGrpChat) message;
                            if (!TextUtils.isEmpty(grpChatData.getSContent())) {
                                IMMessage grpChatMsg = toGroupIMMessage(grpChatData, true);
                                if (null != grpChatMsg) {
                                    // A message that could not be decrypted is stored and still
                                    // added to the batch as is, alongside the key request.
                                    if (!grpChatMsg.isDecrypt()) {
                                        // 解密失败的存储
                                        saveDecFailMessage(grpChatData.toByteArray(),grpChatMsg);
                                        // 发起密钥交换
                                        String groupKey = grpChatData.getSGrpId() + grpChatData.getSFromId();
                                        if (!reDecFailKeys.contains(groupKey)) {
                                            reDecFailKeys.add(groupKey);
                                            // 交换群密钥
                                            sendInner.sendGroupKeyToPeer(grpChatMsg.getFromId(), grpChatMsg.getToId(), grpChatMsg.getEncrypt());
                                            Logger.debug("解密离线消息失败,请求交换密钥,gid=" + grpChatData.getSGrpId() + " uid=" + grpChatMsg.getFromId());
                                        }
                                    } else if (grpChatMsg.getEncrypt() == 1) {
                                        // 解密成功，成功解密该条消息后再尝试解密其他解密失败消息
                                        if (!TextUtils.isEmpty(grpChatData.getSGrpId()) && !reDecodeGroupIds.contains(grpChatData.getSGrpId())) {
                                            reDecodeGroupIds.add(grpChatData.getSGrpId());
                                        }
                                    }
                                    imMessageList.add(grpChatMsg);
                                } else {
                                    Logger.debug("该群离线消息内容不符合协议 " + grpChatData);
                                }
                            } else {
                                Logger.debug("该群离线没有内容 " + grpChatData);
                            }
                            // Acknowledgment depends only on the message id, so empty content or a
                            // failed conversion is still recorded as delivered.
                            if (!TextUtils.isEmpty(grpChatData.getSMsgId())) {
                                deliveredMsgList.add(OfflineDeliveredMsg.newBuilder().setSMsgId(offlineMsg.getSMsgId()).setSFromId(offlineMsg.getSFromId()).setSToId(msgAck.getSToId()).setCmdId(CmdId.MES_GRPCHAT_DELIVER_VALUE).build());
                            } else {
                                Logger.debug("该群离线消息没有msgId " + grpChatData);
                            }
                            break;
                        case CmdId.MES_EXCHANGE_KEY_DELIVER_VALUE:
                            MESExchangeKeyDeliver keyDeliver = (MESExchangeKeyDeliver) message;
                            OfflineDeliveredMsg recordMsg = OfflineDeliveredMsg.newBuilder().setSMsgId(offlineMsg.getSMsgId()).setSFromId(offlineMsg.getSFromId()).setSToId(msgAck.getSToId()).setCmdId(cmdId).build();
                            // Mode 16 only reports a contact key change and, unlike the live path,
                            // sends no separate ACK; the delivered record below covers it.
                            if (keyDeliver.getExchangeMode() == 16) {
                                receiveListener.onContactKeyChanged(keyDeliver.getSFromId());
                            } else {
                                // The key is stored first. Then this sender's stored failures in
                                // the group are re-decoded and delivered, their entries are removed
                                // from the batch, and only then is the local key sent. The reply carries the offline
                                // entry's message id rather than the one inside keyDeliver.
                                KeyExchangeInfo info = applyExchangeKeyDeliver(keyDeliver, receiveListener, true);
                                //查询解密失败的群成员消息，进行重解密
                                mergeRedecodedMessages(receiveListener, imMessageList, keyDeliver.getSGrpId(), keyDeliver.getSFromId(), info);
                                sendKeyExchange(sendInner, keyDeliver.getSGrpId(), keyDeliver.getSFromId(), keyDeliver.getEncrypt(), recordMsg.getSMsgId());
                            }
                            // Recorded whichever mode was taken.
                            deliveredMsgList.add(recordMsg);
                            break;
                        case CmdId.MES_EXCHANGE_KEY_DELIVERD_NOTIFY_VALUE:
                            MESExchangeKeyDeliverAck keyDeliverAck = (MESExchangeKeyDeliverAck) message;
                            applyExchangeKeyDeliverAck(receiveListener, keyDeliverAck, true);
                            deliveredMsgList.add(OfflineDeliveredMsg.newBuilder().setSMsgId(offlineMsg.getSMsgId()).setSFromId(offlineMsg.getSFromId()).setSToId(msgAck.getSToId()).setCmdId(cmdId).build());
                            break;
                        case CmdId.MES_JOINGRP_DELIVER_VALUE:
                            // A join request whose listener fails gets no record and, unlike the
                            // neighbouring cases, no error log.
                            boolean result = applyJoinGroup(receiveListener, (MESJoinGrp) message, true, true);
                            if (result) {
                                deliveredMsgList.add(OfflineDeliveredMsg.newBuilder().setSMsgId(offlineMsg.getSMsgId()).setSFromId(offlineMsg.getSFromId()).setSToId(msgAck.getSToId()).setCmdId(cmdId).build());
                            }
                            break;
                        case CmdId.RADIO_APPLY_DELIVER_VALUE:
                            result = applyRadioJoin(receiveListener, (RadioJoin) message, true, true, true);
                            if (result) {
                                deliveredMsgList.add(OfflineDeliveredMsg.newBuilder().setSMsgId(offlineMsg.getSMsgId()).setSFromId(offlineMsg.getSFromId()).setSToId(msgAck.getSToId()).setCmdId(cmdId).build());
                            } else {
                                Logger.error("超级群离线申请进群上传处理失败，不回复ACK");
                            }
                            break;
                        case CmdId.RADIO_INVITE_DELIVER_VALUE:
                            result = applyRadioJoin(receiveListener, (RadioJoin) message, true, true, false);
                            if (result) {
                                deliveredMsgList.add(OfflineDeliveredMsg.newBuilder().setSMsgId(offlineMsg.getSMsgId()).setSFromId(offlineMsg.getSFromId()).setSToId(msgAck.getSToId()).setCmdId(cmdId).build());
                            } else {
                                Logger.error("超级群离线邀请进群上传处理失败，不回复ACK");
                            }
                            break;
                        case CmdId.MES_ADDFRIEND_DELIVER_VALUE:
                            MESAddFriend friend = (MESAddFriend) message;
                            Logger.debug(friend.getSDesc());
                            result = applyAddFriend(receiveListener, friend, true, true);
                            if (result) {
                                // 好友申请ack回复
                                deliveredMsgList.add(OfflineDeliveredMsg.newBuilder().setSMsgId(offlineMsg.getSMsgId()).setSFromId(offlineMsg.getSFromId()).setSToId(msgAck.getSToId()).setCmdId(cmdId).build());
                            } else {
                                Logger.error("离线好友申请上层处理失败，不进行ACK回复");
                            }
                            break;
                        case CmdId.MES_ADDFRIEND_ANS_DELIVER_VALUE:
                            result = applyAddFriendAns(receiveListener, (MESAddFriendAns) message, true, true);
                            if (result) {
                                // 好友申请应答处理
                                deliveredMsgList.add(OfflineDeliveredMsg.newBuilder().setSMsgId(offlineMsg.getSMsgId()).setSFromId(offlineMsg.getSFromId()).setSToId(msgAck.getSToId()).setCmdId(cmdId).build());
                            } else {
                                Logger.error("离线好友申请应答上层处理失败，不进行ACK回复");
                            }
                            break;
                        case CmdId.MES_CHATCANCEL_DELIVER_VALUE://撤回消息
                            result = applyChatCancel((MESChatCancel) message, receiveListener);
                            if (result) {
                                deliveredMsgList.add(OfflineDeliveredMsg.newBuilder().setSMsgId(offlineMsg.getSMsgId()).setSFromId(offlineMsg.getSFromId()).setSToId(msgAck.getSToId()).setCmdId(cmdId).build());
                            } else {
                                Logger.error("离线撤回失败，不进行ACK回复");
                            }
                            break;
                        case CmdId.SIG_SPONSORP2PCALL_DELIVER_VALUE:// 通话请求
                            // Offline calls carry the wrapper status into the call info and, with
                            // time correction, set the sort time from a positive msgTime.
                            result = applyCallSponsor(receiveListener, (SIGSponsorCall) message, errCode, true);
                            if (result) {
                                deliveredMsgList.add(OfflineDeliveredMsg.newBuilder().setSMsgId(offlineMsg.getSMsgId()).setSFromId(offlineMsg.getSFromId()).setSToId(msgAck.getSToId()).setCmdId(cmdId).build());
                            } else {
                                Logger.error("离线呼叫上层处理失败，不进行ACK回复");
                            }
                            break;
                        case CmdId.SIG_SPONSORP2PCALL_ANS_DELIVER_VALUE:
                            result = applyCallAns(receiveListener, (SIGSponsorCallAns) message);
                            if (result) {
                                deliveredMsgList.add(OfflineDeliveredMsg.newBuilder().setSMsgId(offlineMsg.getSMsgId()).setSFromId(offlineMsg.getSFromId()).setSToId(msgAck.getSToId()).setCmdId(cmdId).build());
                            } else {
                                Logger.error("离线通话邀请回复上层处理失败，不进行ACK回复");
                            }
                            break;
                        case CmdId.SIG_P2PCALLHANGUPDElIVER_VALUE://通话挂断
                            result = applyHangUp(receiveListener, (SIGHangUp) message);
                            if (result) {
                                deliveredMsgList.add(OfflineDeliveredMsg.newBuilder().setSMsgId(offlineMsg.getSMsgId()).setSFromId(offlineMsg.getSFromId()).setSToId(msgAck.getSToId()).setCmdId(cmdId).build());
                            } else {
                                Logger.error("离线通话挂断上层处理失败，不进行ACK回复");
                            }
                            break;
                        case CmdId.SIG_P2PCALL_EXCHANGE_NATINFO_DELIVER_VALUE:
                            result = applyP2PCallNat(receiveListener, (SIGP2PCallExchangeNatInfo) message);
                            if (result) {
                                deliveredMsgList.add(OfflineDeliveredMsg.newBuilder().setSMsgId(offlineMsg.getSMsgId()).setSFromId(offlineMsg.getSFromId()).setSToId(msgAck.getSToId()).setCmdId(cmdId).build());
                            } else {
                                Logger.error("离线candidate 上层处理失败，不进行ACK回复");
                            }
                            break;
                        case CmdId.MS_COMMONNOTIFY_DELIVER_VALUE:
                            result = applyCommonNotify(receiveListener, (MSGCommonNotify) message);
                            if (result) {
                                deliveredMsgList.add(OfflineDeliveredMsg.newBuilder().setSMsgId(offlineMsg.getSMsgId()).setSFromId(offlineMsg.getSFromId()).setSToId(msgAck.getSToId()).setCmdId(cmdId).build());
                            } else {
                                Logger.error("离线通用通知上层处理失败，不回复ACK");
                            }
                            break;
                        // MS_COMMONNOTIFY_ACK is acknowledged without any handling.
                        case CmdId.MS_COMMONNOTIFY_ACK_VALUE:
                            deliveredMsgList.add(OfflineDeliveredMsg.newBuilder().setSMsgId(offlineMsg.getSMsgId()).setSFromId(offlineMsg.getSFromId()).setSToId(msgAck.getSToId()).setCmdId(cmdId).build());
                            break;
                        // Any other parsed command is recorded as delivered without processing.
                        default:
                            deliveredMsgList.add(OfflineDeliveredMsg.newBuilder().setSMsgId(offlineMsg.getSMsgId()).setSFromId(offlineMsg.getSFromId()).setSToId(msgAck.getSToId()).setCmdId(cmdId).build());
                            break;
                    }
                }
            }
        }
        Logger.debug("回调给上层数量：" + imMessageList.size());
        // The second SyncResult argument is true only when the server page itself had no entries,
        // not when imMessageList is empty: a page holding three key exchanges yields no messages
        // but false.
        ackReceiver.onOfflineMsgAck(new SyncResult(imMessageList, msgAck.getMsglistList().isEmpty(), deliveredMsgList), msgAck.getSMsgId(), errcode.getNumber());
        // Retries run after the batch callback, so stored failures that now decrypt reach
        // onMessageReceived after the batch has been handed over. Every sender with stored
        // failures in a queued group is retried, not only the sender whose message decrypted.
        if(!reDecodeGroupIds.isEmpty()) {
            ImDbManager imDbManager = ImDbManager.getInstance();
            if (imDbManager != null) {
                for (String groupId : reDecodeGroupIds) {
                    try {
                        DecFailMsgDao decFailMsgDao = imDbManager.getDao(DecFailMsgDao.class);
                        // 查询该群所有群聊解密失败的
                        DecFailMsgInfo decFailMsgInfo = new DecFailMsgInfo();
                        decFailMsgInfo.setGroupId(groupId);
                        List<DecFailMsgInfo> failList = decFailMsgDao.queryAll(decFailMsgInfo);
                        // 去除重复的人员
                        List<String> uidList = new ArrayList<>();
                        if (failList != null && !failList.isEmpty()) {
                            for (DecFailMsgInfo info : failList) {
                                if (!uidList.contains(info.getUserId())) {
                                    uidList.add(info.getUserId());
                                }
                            }
                        }
                        if(uidList.size() > 0) {
                            for (String uid : uidList) {
                                reDecodeFailMessages(receiveListener, groupId, uid);
                            }
                        }
                    } catch (Exception e){
                        Logger.error("decodeOffline Message reDecFailMessage error:" + e);
                    }
                }
            }else {
                Logger.debug("dbManager 为空，未执行重解解密失败消息");
            }
        }
    }

    /**
     * Runs only when exchangeInfo.getKey() is non-empty. The retry already hands each re-decoded
     * message to the listener, so batch entries with the same message id are removed and nothing is
     * appended. For example, batch [A, B, C] with retry result [B', D] becomes [A, C]. If the batch
     * holds the same id twice, both are removed.
     */
    private static void mergeRedecodedMessages(MessageHandler receiveListener, List<IMMessage> imMessageList, String sGrpId, String sFromId, KeyExchangeInfo exchangeInfo) throws InvalidProtocolBufferException {
        if(!TextUtils.isEmpty(exchangeInfo.getKey())){
            List<IMMessage> redecList = reDecodeFailMessages(receiveListener, sGrpId,sFromId);
            if(redecList != null && !redecList.isEmpty()) {
                Set<String> redecIds = new HashSet<>(redecList.size());
                for (IMMessage message : redecList) {
                    redecIds.add(message.getMsgId());
                }
                // 倒序删除，避免删除后下标错位
                for (int index = imMessageList.size() - 1; index >= 0; index--) {
                    if (redecIds.contains(imMessageList.get(index).getMsgId())) {
                        imMessageList.remove(index);
                    }
                }
            }
        }
    }

    @NonNull
    private static IMMessage toChatIMMessage(ImMes.MESChat chat, boolean isTimeCorrect) {
        // Message type 1. With isTimeCorrect, a positive server time becomes the sort time. The
        // result is whatever MessageCrypto.decryptMessage returns, and callers test it for null.
        IMMessage chatIMMessage = IMMessage.createEmptyMessage();
        chatIMMessage.setEncrypt(chat.getEncrypt());
        chatIMMessage.setMsgTime(chat.getMsgTime());
        if (isTimeCorrect && chat.getMsgTime() > 0) {
            chatIMMessage.setSortTime(chat.getMsgTime());
        }
        chatIMMessage.setMsgType(1);
        chatIMMessage.setMsgId(chat.getSMsgId());
        chatIMMessage.setFromId(chat.getSFromId());
        chatIMMessage.setToId(chat.getSToId());
        //可能要解密
        chatIMMessage.setEncryptContent(chat.getSContent());
        chatIMMessage.setExtend(chat.getExtend());
        return MessageCrypto.decryptMessage(chatIMMessage);

    }

    /**
     * Returns null when the sync payload cannot be turned into a bean. For encryption mode 2, the
     * key from the key manager is set on the message before MessageCrypto.decryptMessage runs.
     */
    private static IMMessage toPcSyncIMMessage(GwSynMessageToApp msgToApp, boolean isTimeCorrect) {
        IMPCSynMessage bean = IMPCSynMessage.getBean(msgToApp.getSynmsg());
        if (bean == null) {
            return null;
        }
        IMMessage chatIMMessage = IMMessage.createEmptyMessage();
        chatIMMessage.setExtend(msgToApp.getExtended());
        chatIMMessage.setEncrypt(bean.getEncrypt());
        if (bean.getEncrypt() == 2) {
            chatIMMessage.setTeaKey(IMClient.getInstance().getPcManager().loadPcKey());
        }
        chatIMMessage.setMsgTime(bean.getMsgTime());
        if (isTimeCorrect && bean.getMsgTime() > 0) {
            chatIMMessage.setSortTime(bean.getMsgTime());
        }
        // The message type is derived from the bean by IMPCSynMessage.convertMsgType2IMMessage,
        // rather than fixed as in the chat and group converters.
        chatIMMessage.setMsgType(IMPCSynMessage.convertMsgType2IMMessage(bean));
        chatIMMessage.setMsgId(msgToApp.getMsgid());
        chatIMMessage.setFromId(bean.getFromId());
        chatIMMessage.setToId(bean.getToId());
        //可能要解密
        chatIMMessage.setEncryptContent(bean.getContent());
        chatIMMessage.setAtAll(bean.isAtAll());
        chatIMMessage.setNotifyUsers(bean.getNotifyUsers());
        chatIMMessage.setExtend(msgToApp.getExtended());
        return MessageCrypto.decryptMessage(chatIMMessage);

    }

    /**
     * Copies call fields and decrypts the content through MessageCrypto.decryptCallInfo, returning
     * whatever that call returns. Status and sort time are set afterwards by applyCallSponsor.
     */
    @NonNull
    private static RTCCallInfo toRtcCallInfo(SIGSponsorCall call) {
        RTCCallInfo callInfo = new RTCCallInfo();
        callInfo.setCallId(call.getScallId());
        callInfo.setMsgId(call.getSMsgId());
        callInfo.setFromId(call.getSFromId());
        callInfo.setInviteId(call.getSInviteId());
        callInfo.setMsgTime(call.getMsgTime());
        callInfo.setEncrypt(call.getEncrypt());
        callInfo.setEncryptContent(call.getSContent());
        callInfo.setCallType(call.getCallType());
        return MessageCrypto.decryptCallInfo(callInfo);
    }

    /**
     * Maps the answer error to an accept status: NON_ERR gives 0, ERR_CALL_BUSY gives 2 and any
     * other code gives 1. Only an accepted answer goes through MessageCrypto.decryptCallAnsInfo;
     * other answers return with the content still in its encrypted field.
     */
    @NonNull
    private static RTCCallANSInfo toRtcCallAnsInfo(SIGSponsorCallAns callAns) {
        RTCCallANSInfo callInfo = new RTCCallANSInfo();
        callInfo.setCallId(callAns.getScallId());
        callInfo.setMsgId(callAns.getSMsgId());
        callInfo.setFromId(callAns.getSFromId());
        callInfo.setToId(callAns.getSToId());
        callInfo.setMsgTime(callAns.getMsgTime());
        callInfo.setEncrypt(callAns.getEncrypt());
        if (callAns.getErrcode() == ErrCode.NON_ERR) {
            callInfo.setAcceptStatus(0);
        } else if (callAns.getErrcode() == ErrCode.ERR_CALL_BUSY) {
            callInfo.setAcceptStatus(2);
        } else {
            callInfo.setAcceptStatus(1);
        }
        callInfo.setEncryptContent(callAns.getSContent());
        if (callAns.getErrcode() == ErrCode.NON_ERR) {
            return MessageCrypto.decryptCallAnsInfo(callInfo);
        } else {
            return callInfo;
        }
    }

    /**
     * Message type 5 with the group id as recipient. An nNotifyCount of -1 marks the message as
     * addressed to everyone, and listed notify users are added one by one. Content is set only
     * when non-empty, and the result is whatever MessageCrypto.decryptMessage returns; callers
     * check isDecrypt on it.
     */
    private static IMMessage toGroupIMMessage(ImMes.MESGrpChat grpChat, boolean isTimeCorrect) {
        IMMessage groupMessage = IMMessage.createEmptyMessage();
        groupMessage.setEncrypt(grpChat.getEncrypt());
        groupMessage.setMsgTime(grpChat.getMsgTime());
        if (isTimeCorrect && grpChat.getMsgTime() > 0) {
            groupMessage.setSortTime(grpChat.getMsgTime());
        }
        groupMessage.setMsgType(5);
        groupMessage.setMsgId(grpChat.getSMsgId());
        groupMessage.setFromId(grpChat.getSFromId());
        groupMessage.setToId(grpChat.getSGrpId());
        groupMessage.setExtend(grpChat.getExtend());
        if (null != grpChat.getSNotifyUsersList() && grpChat.getSNotifyUsersList().size() > 0) {
            for (String item : grpChat.getSNotifyUsersList()) {
                groupMessage.addNotifyUser(item);
            }
        }
        if (grpChat.getNNotifyCount() == -1) {
            groupMessage.atAll();
        }
        if (!TextUtils.isEmpty(grpChat.getSContent())) {
            //可能要解密
            groupMessage.setEncryptContent(grpChat.getSContent());
        }
        return MessageCrypto.decryptMessage(groupMessage);
    }

    /**
     * Called for live group chats. toId holds the group id here, so the key request and the stored
     * record both name the group and the sender. An exception in the retry is printed and not
     * propagated, so the live message is still delivered afterwards.
     */
    private static void handleUndecryptedMessage(SenderApi sendInner, MessageHandler receiveListener, byte[] grpChatBytes, IMMessage imMessage) {
        if (!imMessage.isDecrypt()) {
            // 持久化解密失败的消息
            saveDecFailMessage(grpChatBytes, imMessage);
            // 交换群密钥
            sendInner.sendGroupKeyToPeer(imMessage.getFromId(), imMessage.getToId(), imMessage.getEncrypt());
        } else {
            // 消息解密成功,尝试重新解密之前解密失败的消息
            try {
                if (imMessage.getEncrypt() == 1) {
                    reDecodeFailMessages(receiveListener, imMessage.getToId(), imMessage.getFromId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the serialized chat under group id and sender id so reDecodeFailMessages can find it
     * by that pair. Records lacking either id are only logged. If ImDbManager.getInstance()
     * returns null, getDao throws and the catch logs it, so nothing is stored.
     */
    private static void saveDecFailMessage(byte[] grpChatBytes, IMMessage imMessage) {
        // 持久化解密失败的消息
        ImDbManager imDbManager = ImDbManager.getInstance();
        try {
            DecFailMsgDao decFailMsgDao = imDbManager.getDao(DecFailMsgDao.class);
            if(!TextUtils.isEmpty(imMessage.getToId()) && !TextUtils.isEmpty(imMessage.getFromId())) {
                boolean result =  decFailMsgDao.saveEntity(new DecFailMsgInfo(imMessage.getToId(), imMessage.getFromId(), imMessage.getMsgId(), grpChatBytes));
                Logger.debug("存解密失败的群消息结果" + (result? " 成功":"失败"));
            } else {
                Logger.debug("解密失败并且未存的消息 " + imMessage.toString());
            }
        }catch (Exception e) {
            Logger.error("未执行保存解密失败消息:" + e);
        }
    }

    /**
     * Returns the converted message even when decryption failed, and handleGroupChat still passes
     * it to the listener.
     */
    private static IMMessage decodeGroupChat(SenderApi sendInner, MessageHandler receiveListener, MESGrpChat grpChat) {
        // 2.解密群消息
        IMMessage imMessage = toGroupIMMessage(grpChat, false);
        if (null != imMessage) {
            handleUndecryptedMessage(sendInner, receiveListener, grpChat.toByteArray(), imMessage);
        }
        return imMessage;
    }

    /**
     * Kickout is one of the commands processed while logged out, so it reaches the listener even
     * without a session.
     */
    private static void handleKickout(MessageHandler receiveListener, Packet imPack) throws InvalidProtocolBufferException {
        ImCm.CMKickoutNotification kickout = ImCm.CMKickoutNotification.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.CM_KICKOUT_NOTIFICATION_VALUE, kickout);
        Logger.debug("我的账号在别的地方登录，所以服务器把我踢掉了");
        receiveListener.onKickout();
    }

    /**
     * Both the server ACK and the ack-receiver report happen only after the listener succeeds. The
     * receiver is given TrueTime.currentTimeMillis() and NON_ERR.
     */
    private static void handleChatRead(AckEventListener ackReceiver, SenderApi sendInner, MessageHandler receiveListener, Packet imPack) throws InvalidProtocolBufferException {
        //1.获取MESChatRead
        MESChatRead msgChatRead = MESChatRead.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.MES_CHAT_READ_DELIVER_VALUE, msgChatRead);
        //2.回调给上层已读列表
        boolean success = applyChatRead(receiveListener, msgChatRead);
        //3.发送ack给服务器
        if (success) {
            sendInner.sendChatReadDelivered(msgChatRead.getSToId(), msgChatRead.getSMsgId());
            ackReceiver.onMessageAck(msgChatRead.getSMsgId(), TrueTime.currentTimeMillis(), null, ErrCode.NON_ERR);
        } else {
            Logger.error("已读通知上层处理失败，不进行ack回复");
        }
    }

    /**
     * Every read result is passed on, including ones carrying an error code, and the listener gets
     * an empty list when there are none. The second argument is true only when readReceiptOff
     * equals 1.
     */
    private static boolean applyChatRead(MessageHandler receiveListener, MESChatRead msgChatRead) {
        List<IMReadMsg> imReadMsgList = new ArrayList<>();
        for (MsgReadResult result : msgChatRead.getReadResultsList()) {
            String sMsgId = result.getSMsgId();
            ErrCode errCode = result.getErrcode();
            imReadMsgList.add(new IMReadMsg(sMsgId, errCode.getNumber()));
        }
        return receiveListener.handleReadReceipts(imReadMsgList, 1 == msgChatRead.getReadReceiptOff());
    }

    /**
     * The delivered notice is acknowledged before the listener runs, so a listener failure does
     * not hold back the ACK.
     */
    private static void handleChatDeliveredAck(SenderApi sendInner, MessageHandler receiveListener, Packet imPack) throws InvalidProtocolBufferException {
        // 1.解析消息
        MESChatDeliveredAck deliveredAck = MESChatDeliveredAck.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.MES_CHAT_DELIVERED_NOTIFICATION_VALUE, deliveredAck);
        // 2.ack回复
        sendInner.sendChatDeliveredNotifAck(deliveredAck.getSToId(), deliveredAck.getSMsgId());
        receiveListener.onChatDelivered(deliveredAck.getSMsgId());
    }

    /**
     * Dispatched before the body and login checks in run, so it is handled even with an empty
     * body.
     */
    private static void handleHeartbeatAck(AckEventListener ackReceiver) {
        Logger.debug("收到服务发过来的心跳响应");
        // 1.心跳回复
        ackReceiver.onHeartbeatAck();
    }

    /**
     * Dispatched before the body and login checks. The listener is told first; a parse failure
     * afterwards propagates as IOException to run, so no ACK is sent. The ACK echoes the request's
     * message id, sender and time.
     */
    private static void handlePcHeartbeat(SenderApi sendInner, MessageHandler receiveListener, Packet imPack) throws InvalidProtocolBufferException {
        Logger.debug("收到服务发过来的PC心跳");
        receiveListener.onPcHeartbeat();
        CheckAppActive activeApp = CheckAppActive.parseFrom(imPack.getBody());
        sendInner.sendPcHeartBeatAck(activeApp.getMsgid(), activeApp.getSfromid(), activeApp.getTime());
    }

    /**
     * No ACK is sent for PC sync messages here, and a null conversion is only logged.
     */
    private static void handlePcSyncMessage(SenderApi sendInner, MessageHandler receiveListener, Packet imPack) throws InvalidProtocolBufferException {
        GwSynMessageToApp msgToApp = GwSynMessageToApp.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.PC_GWSYNMESSAGETOAPP_VALUE, msgToApp);
        //1.回调给上层
        IMMessage imMessage = toPcSyncIMMessage(msgToApp, false);
        if (imMessage != null) {
            Logger.debug("收到PC新消息解密后-> msgId=" + imMessage.getMsgId());
            receiveListener.onPcMessage(imMessage);
        } else {
            Logger.error("接收到PC新消息脏数据" + msgToApp.toString());
        }
    }

    /**
     * Both PC sync reply handlers only parse and log the reply; nothing is forwarded.
     */
    private static void handlePcSyncMessageAck(SenderApi sendInner, MessageHandler receiveListener, Packet imPack) throws InvalidProtocolBufferException {
        AppSynMessageToGwAck msgToAppAck = AppSynMessageToGwAck.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.PC_APPSYNMESSAGETOGWACK_VALUE, msgToAppAck);
    }

    private static void handlePcSyncNotifyAck(SenderApi sendInner, MessageHandler receiveListener, Packet imPack) throws InvalidProtocolBufferException {
        AppSynNotifyToGwAck gwAck = AppSynNotifyToGwAck.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.PC_APPSYNNOTIFYTOGWACK_VALUE, gwAck);
    }

    /**
     * Dispatched before the body and login checks. The status goes to the listener first, then the
     * ACK echoes message id, user id and time.
     */
    private static void handlePcStatusSync(SenderApi sendInner, MessageHandler receiveListener, Packet imPack) throws InvalidProtocolBufferException {
        PcStatusSynToApp msgToApp = PcStatusSynToApp.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.PC_PCSTATUSSYNTOAPP_VALUE, msgToApp);
        //1.回调给上层
        receiveListener.onPcLoginStatus(msgToApp.getPcstatus());
        // 回复
        sendInner.sendPcStatusAck(msgToApp.getMsgid(), msgToApp.getUserid(), msgToApp.getTime());
    }

    /**
     * One handler for the three send replies. Group and one-to-one replies use sendtime and leave
     * msgIndex null; channel replies use msgTime and also pass sIndex. Any command other than
     * GROUP_CHAT_ACK and RADIO_CHAT_ACK is parsed as MESChatAck.
     */
    private static void handleSendAck(AckEventListener ackReceiver, Packet imPack) throws InvalidProtocolBufferException {
        String msgId;
        ErrCode errCode;
        long sendTime;
        String msgIndex = null;
        if (CmdId.GROUP_CHAT_ACK.getNumber() == imPack.getCmdId()) {
            GroupChatAck sendAck = GroupChatAck.parseFrom(imPack.getBody());
            errCode = sendAck.getErrcode();
            msgId = sendAck.getSMsgId();
            sendTime = sendAck.getSendtime();
            Logger.logRead(CmdId.GROUP_CHAT_ACK_VALUE, sendAck);
        } else if (CmdId.RADIO_CHAT_ACK.getNumber() == imPack.getCmdId()) {
            RadioChatAck sendAck = RadioChatAck.parseFrom(imPack.getBody());
            errCode = sendAck.getErrcode();
            msgId = sendAck.getSMsgId();
            sendTime = sendAck.getMsgTime();
            msgIndex = sendAck.getSIndex();
            Logger.logRead(CmdId.RADIO_CHAT_ACK_VALUE, sendAck);
        } else {
            MESChatAck sendAck = MESChatAck.parseFrom(imPack.getBody());
            errCode = sendAck.getErrcode();
            msgId = sendAck.getSMsgId();
            sendTime = sendAck.getSendtime();
            Logger.logRead(CmdId.MES_CHAT_ACK_VALUE, sendAck);
        }
        Logger.debug("消息发送回执-->mgsId= " + msgId + " code=0x" + Integer.toHexString(errCode.getNumber()));
        ackReceiver.onMessageAck(msgId, sendTime, msgIndex, errCode);
    }

    /**
     * Live one-to-one chat with no time correction. As with group chat, a null conversion is
     * acknowledged without reaching the listener, while a listener refusal sends no ACK. The ACK
     * carries message id, recipient and sender.
     */
    private static void handleChat(SenderApi sendInner, MessageHandler receiveListener, Packet imPack) throws IOException {
        // 1.解析MES消息
        MESChat chat = MESChat.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.MES_CHAT_DELIVER_VALUE, chat);
        // 2.生成IMMessage
        IMMessage chatIMMessage = toChatIMMessage(chat, false);
        if (null != chatIMMessage) {
            Logger.debug("收到新消息解密后-> msgId=" + chatIMMessage.getMsgId());
            // 3.回调给上层新消息列表
            boolean imMessageResult = receiveListener.onMessageReceived(chatIMMessage);
            // 接收到新消息的回调后回复ack
            if (imMessageResult) {
                // 服务器ack回复
                sendInner.sendChatDeliveredAck(chat.getSMsgId(), chat.getSToId(), chat.getSFromId());
            } else {
                Logger.error("单聊消息上层处理失败不进行ack回复，msgId:" + chat.getSMsgId());
            }
        } else {
            sendInner.sendChatDeliveredAck(chat.getSMsgId(), chat.getSToId(), chat.getSFromId());
            Logger.error("接收到单聊脏数据，直接回复ACK：" + chat.toString());
        }
    }

    private static void handleChatReadAck(AckEventListener ackReceiver, Packet imPack) throws InvalidProtocolBufferException {
        ImMes.MESChatReadAck chatReadAck = MESChatReadAck.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.MES_CHAT_READ_ACK_VALUE, chatReadAck);
        //2.上层进行回调
        ackReceiver.onReadAck(chatReadAck.getSUserId(), chatReadAck.getSMsgId(), chatReadAck.getErrcodeValue());
    }

    /**
     * Processed even while logged out; reports user id, error number and last login time to
     * onLoginAck.
     */
    private static void handleLoginAck(AckEventListener ackReceiver, Packet imPack) throws InvalidProtocolBufferException {

        ImCm.CMLoginAck loginAckEvent = ImCm.CMLoginAck.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.CM_LOGIN_ACK_VALUE, loginAckEvent);
        ErrCode errCode = loginAckEvent.getNErr();
        // 2.回调登录结果
        ackReceiver.onLoginAck(loginAckEvent.getSUserId(), errCode.getNumber(), loginAckEvent.getNLastLoginTime());
    }

    /**
     * Reports recipient, message id and error number to onNotifyAck, in that order.
     */
    private static void handleCallSponsorAck(AckEventListener ackReceiver, Packet imPack) throws InvalidProtocolBufferException {
        SIGSponsorCallAck sponsorCallAck = SIGSponsorCallAck.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.SIG_SPONSORP2PCALL_ACK_VALUE, sponsorCallAck);
        ErrCode errCode = sponsorCallAck.getErrcode();
        //1.发起ack回调
        ackReceiver.onNotifyAck(sponsorCallAck.getSToId(), sponsorCallAck.getSMsgId(), errCode.getNumber());
    }

    /**
     * Live calls always use status 0 and no sort time; the offline batch passes the entry status
     * instead. The ACK names sInviteId and the message id.
     */
    private static void handleCallSponsor(SenderApi sendInner, MessageHandler receiveListener, Packet imPack) throws IOException {
        //1.解析SIGSponsorCall消息
        SIGSponsorCall sponsorCall = SIGSponsorCall.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.SIG_SPONSORP2PCALL_DELIVER_VALUE, sponsorCall);
        Logger.debug("收到通话请求->\n" + sponsorCall);
        //2.解密
        // 3.ACK给服务器 通过上层回调
        boolean result = applyCallSponsor(receiveListener, sponsorCall, 0, false);
        if (result) {
            sendInner.sendSponsorCallDeliveredAck(sponsorCall.getSInviteId(), sponsorCall.getSMsgId());
        } else {
            Logger.error("通话上层处理失败，不进行ACK回复");
        }
    }

    /**
     * Offline replays copy callInfo.getMsgTime() through setSortTime when it is positive; live calls skip that.
     */
    private static boolean applyCallSponsor(MessageHandler receiveListener, SIGSponsorCall sponsorCall, int errcode, boolean isTimeCorrect) {
        RTCCallInfo callInfo = toRtcCallInfo(sponsorCall);
        if (isTimeCorrect && callInfo.getMsgTime() > 0) {
            callInfo.setSortTime(callInfo.getMsgTime());
        }
        callInfo.setStatus(errcode);
        return receiveListener.handleRtcCall(callInfo);
    }

    /**
     * onNotifyAckD receives recipient, message id and error number.
     */
    private static void handleP2PCallNatAck(AckEventListener ackReceiver, Packet imPack) throws InvalidProtocolBufferException {
        SIGP2PCallExchangeNatInfoAck exchangeNatInfoAck = SIGP2PCallExchangeNatInfoAck.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.SIG_P2PCALL_EXCHANGE_NATINFO_ACK_VALUE, exchangeNatInfoAck);
        ErrCode errCode = exchangeNatInfoAck.getErrcode();
        //1.发起ack回调
        ackReceiver.onNotifyAckD(exchangeNatInfoAck.getSToId(), exchangeNatInfoAck.getSMsgId(), errCode.getNumber());
    }

    private static void handleP2PCallNat(SenderApi sendInner, MessageHandler receiveListener, Packet imPack) throws InvalidProtocolBufferException {
        //1.解析SIGP2PCallExchangeNatInfo消息
        SIGP2PCallExchangeNatInfo exchangeNatInfo = SIGP2PCallExchangeNatInfo.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.SIG_P2PCALL_EXCHANGE_NATINFO_DELIVER_VALUE, exchangeNatInfo);
        // 2.ACK给服务器 通过上层回调
        boolean result = applyP2PCallNat(receiveListener, exchangeNatInfo);
        if (result) {
            sendInner.sendP2PCallNatInfoDeliverAck(exchangeNatInfo.getSToId(), exchangeNatInfo.getSMsgId());
        } else {
            Logger.error("candidate 上层处理失败，不进行ACK回复");
        }
    }

    /**
     * Candidate data is read from the JSON in sContent by setCandidateFromJson; no decryption step
     * is applied.
     */
    private static boolean applyP2PCallNat(MessageHandler receiveListener, SIGP2PCallExchangeNatInfo exchangeNatInfo) {
        CandidateExchangeInfo connectInfo = new CandidateExchangeInfo();
        connectInfo.setCallId(exchangeNatInfo.getScallId());
        connectInfo.setFromId(exchangeNatInfo.getSFromId());
        connectInfo.setToId(exchangeNatInfo.getSToId());
        connectInfo.setMsgTime(exchangeNatInfo.getMsgTime());
        connectInfo.setMsgId(exchangeNatInfo.getSMsgId());
        connectInfo.setCandidateFromJson(exchangeNatInfo.getSContent());
        return receiveListener.handleCandidate(connectInfo);
    }

    /**
     * Call answer replies and hang-up replies are only logged; no listener is called.
     */
    private static void handleCallAnsAck(MessageHandler receiveListener, Packet imPack) throws InvalidProtocolBufferException {
        SIGSponsorCallAnsAck callAnsAck = SIGSponsorCallAnsAck.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.SIG_SPONSORP2PCALL_ANS_ACK_VALUE, callAnsAck);
        ErrCode errCode = callAnsAck.getErrcode();
        if (errCode != ErrCode.NON_ERR) {
            Logger.error("呼叫应答发送失败,错误码:" + errCode.getNumber());
        } else {
            Logger.debug("呼叫应答发送成功");
        }
    }

    /**
     * The ACK is sent only on listener success; busy and refused answers also reach the listener
     * first.
     */
    private static void handleCallAns(SenderApi sendInner, MessageHandler receiveListener, Packet imPack) throws IOException {
        SIGSponsorCallAns callAns = SIGSponsorCallAns.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.SIG_SPONSORP2PCALL_ANS_DELIVER_VALUE, callAns);
        boolean result = applyCallAns(receiveListener, callAns);
        // 通过上层回调
        if (result) {
            sendInner.sendSponsorCallAnsDeliveredAck(callAns.getSToId(), callAns.getSMsgId());
        } else {
            Logger.error("通话邀请回复上层处理失败，不进行ACK回复");
        }
    }

    private static boolean applyCallAns(MessageHandler receiveListener, SIGSponsorCallAns callAns) {
        RTCCallANSInfo callAnsInfo = toRtcCallAnsInfo(callAns);
        return receiveListener.handleRtcAnswer(callAnsInfo);
    }

    private static void handleHangUpAck(MessageHandler receiveListener, Packet imPack) throws IOException {
        SIGHangUpAck hangUpAck = SIGHangUpAck.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.SIG_P2PCALLHANGUP_ACK_VALUE, hangUpAck);
        ErrCode errCode = hangUpAck.getErrcode();
        if (errCode != ErrCode.NON_ERR) {//失败
            Logger.error("挂断失败,错误码:" + errCode.getNumber());
        } else {
            Logger.debug("挂断成功");
        }
    }

    private static void handleHangUp(SenderApi sendInner, MessageHandler receiveListener, Packet imPack) throws IOException {
        SIGHangUp hangUp = SIGHangUp.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.SIG_P2PCALLHANGUPDElIVER_VALUE, hangUp);
        Logger.debug("收到通话挂断通知->\n" + hangUp);
        //回调给上层
        boolean result = applyHangUp(receiveListener, hangUp);
        // ACK给服务器
        if (result) {
            sendInner.sendHangUpDeliverAck(hangUp.getSToId(), hangUp.getSMsgId());
        } else {
            Logger.error("通话挂断上层处理失败，不进行ACK回复");
        }
    }

    /**
     * Passes message id, sender, recipient, call id and time directly, with no bean and no
     * decryption.
     */
    private static boolean applyHangUp(MessageHandler receiveListener, SIGHangUp hangUp) {
        return receiveListener.handleRtcHangUp(hangUp.getSMsgId(), hangUp.getSFromId(), hangUp.getSToId(), hangUp.getScallId(), hangUp.getMsgTime());
    }

    /**
     * onNotifyAckE takes message id before recipient, the reverse of the order used for
     * onNotifyAck.
     */
    private static void handleP2PCallStateAck(AckEventListener ackReceiver, Packet imPack) throws IOException {
        SIGP2PCallStateNotifyACK stateAck = SIGP2PCallStateNotifyACK.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.SIG_P2PCALLSTATENOTIFY_ACK_VALUE, stateAck);
        ErrCode errCode = stateAck.getErrcode();
        //可回调给前端
        ackReceiver.onNotifyAckE(stateAck.getSMsgId(), stateAck.getSToId(), errCode.getNumber());
    }

    private static void handleP2PCallStateNotify(SenderApi sendInner, MessageHandler receiveListener, Packet imPack) throws IOException {
        SIGP2PCallStateNotify stateNotify = SIGP2PCallStateNotify.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.SIG_P2PCALLSTATENOTIFYDElIVER_VALUE, stateNotify);
        sendInner.sendRtcNotifyDeliverAck(stateNotify.getSToId(), stateNotify.getSMsgId()); // 不管成不成功都需要ACK

        RTCNotifyInfo notifyModel = new RTCNotifyInfo();
        notifyModel.setCallId(stateNotify.getScallId());
        notifyModel.setMsgId(stateNotify.getSMsgId());
        notifyModel.setFromId(stateNotify.getSFromId());
        notifyModel.setToId(stateNotify.getSToId());
        notifyModel.setMsgTime(stateNotify.getMsgTime());
        notifyModel.setNotifyType(stateNotify.getNotifyType());
        notifyModel.setNotifyStatus(stateNotify.getNotifyValue());
        Logger.debug("RTC 通知->\n" + notifyModel);
        receiveListener.onRtcNotify(notifyModel);
    }

    /**
     * onCommonNotifyAck receives message id, user id and error number.
     */
    private static void handleCommonNotifyAck(AckEventListener ackReceiver, Packet imPack) throws IOException {
        MSGCommonNotifyACK ack = MSGCommonNotifyACK.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.MS_COMMONNOTIFY_ACK_VALUE, ack);
        ErrCode errCode = ack.getErrcode();
        //可回调给前端
        ackReceiver.onCommonNotifyAck(ack.getSMsgId(), ack.getSUserId(), errCode.getNumber());
    }

    /**
     * The ACK names the notify's sender and is sent only on listener success.
     */
    private static void handleCommonNotify(SenderApi sendInner, MessageHandler receiveListener, Packet imPack) throws IOException {
        MSGCommonNotify notify = MSGCommonNotify.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.MS_COMMONNOTIFY_DELIVER_VALUE, notify);
        // 回调
        boolean result = applyCommonNotify(receiveListener, notify);
        if (result) {
            sendInner.sendCommonNotifyAck(notify.getSFromId(), notify.getSMsgId());
        } else {
            Logger.error("通用通知上层处理失败，不回复ACK");
        }
    }

    /**
     * The notify type is passed as its raw number and the content as the parameter string.
     */
    private static boolean applyCommonNotify(MessageHandler receiveListener, MSGCommonNotify notify) {
        CommonNotifyInfo info = new CommonNotifyInfo();
        info.setMsgId(notify.getSMsgId());
        info.setFromId(notify.getSFromId());
        info.setToId(notify.getSToId());
        info.setNotifyType(notify.getNotifyTypeValue());
        info.setNotifyParams(notify.getSContent());
        info.setMsgTime(notify.getMsgTime());
        return receiveListener.handleCommonNotify(info);
    }

    /**
     * Only the ping's message id is reported; nothing is logged or sent back.
     */
    private static void handleSystemPing(AckEventListener ackReceiver, Packet imPack) throws IOException {
        SystemPing systemPing = SystemPing.parseFrom(imPack.getBody());
        ackReceiver.onSystemPingAck(systemPing.getMsgId());
    }

    /**
     * RADIO_CHAT_DELIVER reaches the listener without a MessageCrypto step in this method. No ACK
     * is sent from here on any path.
     */
    private static void handleRadioChatMsg(SenderApi sendInner, MessageHandler receiveListener, Packet imPack) throws IOException {
        RadioChat radioChat = RadioChat.parseFrom(imPack.getBody());
        Logger.logRead(CmdId.RADIO_CHAT_DELIVER_VALUE, radioChat);
        IMMessage radioMsg = toRadioIMMessage(radioChat, true);
        if (radioMsg != null) {
            boolean result = receiveListener.onChannelMessageReceived(radioMsg);
            if (!result) {
                Logger.error("超级群消息上层处理失败不进行ack回复，msgId:" + radioChat.getSMsgId());
            }
        } else {
            Logger.error("接收到超级群脏数据，直接回复ACK：" + radioChat.toString());
        }
    }

    /**
     * Message type 9, with the channel id as recipient. The cache id and increment id are carried
     * over. No MessageCrypto call is made here; RADIO_NOTIFY_DELIVER applies
     * MessageCrypto.decryptMessageChecked at its call site and RADIO_CHAT_DELIVER passes the result
     * on as built.
     */
    @NonNull
    private static IMMessage toRadioIMMessage(ImMes.RadioChat radioChat, boolean isTimeCorrect) {
        IMMessage imMessage = IMMessage.createEmptyMessage();
        imMessage.setEncrypt(radioChat.getEncrypt());
        imMessage.setMsgTime(radioChat.getMsgTime());
        if (isTimeCorrect && radioChat.getMsgTime() > 0) {
            imMessage.setSortTime(radioChat.getMsgTime());
        }
        if (null != radioChat.getSNotifyUsersList() && radioChat.getSNotifyUsersList().size() > 0) {
            for (String item : radioChat.getSNotifyUsersList()) {
                imMessage.addNotifyUser(item);
            }
        }
        if (radioChat.getNNotifyCount() == -1) {
            imMessage.atAll();
        }
        imMessage.setMsgType(9);
        imMessage.setMsgId(radioChat.getSMsgId());
        imMessage.setFromId(radioChat.getSFromId());
        imMessage.setToId(radioChat.getSRadioId());
        //可能要解密
        imMessage.setEncryptContent(radioChat.getSContent());
        imMessage.setExtend(radioChat.getExtend());
        imMessage.setCacheId(radioChat.getSId());
        imMessage.setIncreaseId(radioChat.getNIncrId()); //增量ID
        return imMessage;
    }

    @Override
    public void put(T imPack) {
        try {
            queue.put(imPack);
        } catch (InterruptedException e) {
            Logger.errorWithException("put 异常 ", e);
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Dispatcher loop: takes packets one at a time and submits each to the shared pool, so no
     * decoding runs on this thread. Any exception, including the InterruptedException from take
     * after stop, sets the interrupt flag and leaves the loop; the thread then ends and start must
     * be called again to resume.
     */
    private final Runnable decodeRunnable = new Runnable() {

        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    T imPack = queue.take();
                    // The task is built on this loop thread, which is the thread it records as
                    // ownerThread.
                    executor.execute(new DecodeWorkRunnable(imPack, connectApi, sendInner, ackReceiver, receiveListener));
                } catch (Exception e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
    };

    @Override
    public void start() {
        // Each call starts a new daemon thread and replaces the field, so stop interrupts only the
        // most recent one.
        decodeThread = startThread(decodeRunnable);
    }

    @Override
    public void stop() {
        // Interrupting the loop ends its take, and the call does nothing if start was never run.
        // cancelAll then interrupts the threads recorded by tasks still queued; those tasks stay
        // queued and tasks already running are not touched.
        interruptThread(decodeThread);
        cancelAll(taskQueue);
    }

    /**
     * Daemon so it does not keep the process alive; named after the runtime class.
     */
    private Thread startThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        thread.setName(this.getClass().getSimpleName());
        thread.start();
        return thread;
    }

    private static void interruptThread(Thread thread) {
        if (thread != null) {
            thread.interrupt();
        }
    }


    /**
     * Snapshots the queue into a typed array sized by size(); if the queue shrank in between,
     * trailing slots stay null and are skipped. Each task's ownerThread is interrupted, and no
     * task is removed.
     */
    static void cancelAll(BlockingQueue<Runnable> tQueue) {
        DecodeWorkRunnable[] runnables = new DecodeWorkRunnable[tQueue.size()];
        tQueue.toArray(runnables);
        for (DecodeWorkRunnable runnableTask : runnables) {
            if (runnableTask != null) {
                Thread thread = runnableTask.ownerThread;
                if (thread != null) {
                    Logger.debug("中断线程池");
                    thread.interrupt();
                }
            }
        }
    }

    /**
     * One decode job per packet. It carries the collaborators and runs the command switch on a
     * pool thread.
     */
    private static class DecodeWorkRunnable implements Runnable {
        private final IMSocket connectApi;
        private final SenderApi sendInner;
        private final AckEventListener ackReceiver;
        private MessageHandler receiveListener;
        private Packet packet;
        /**
         * Set in the constructor to the creating thread, which is the dispatcher loop rather than
         * the pool thread that later runs the task; cancelAll interrupts this thread.
         */
        private Thread ownerThread;

        DecodeWorkRunnable(Packet packet, IMSocket connectApi, SenderApi sendInner, AckEventListener ackReceiver, MessageHandler receiveListener) {
            this.packet = packet;
            this.connectApi = connectApi;
            this.sendInner = sendInner;
            this.ackReceiver = ackReceiver;
            this.receiveListener = receiveListener;
            this.ownerThread = Thread.currentThread();
        }

        /**
         * Filters in a fixed order: unknown command, three commands handled without body or login
         * checks, empty body, login state, logout in progress, then the command switch. Only
         * IOException, which covers protobuf parse errors, is caught and logged; other exceptions
         * leave run to the pool.
         */
        @Override
        public void run() {
            try {
                // forNumber returns null for numbers the enum does not know.
                CmdId cmdId = CmdId.forNumber(packet.getCmdId());
                // debug日志放在最前面
                Logger.debug("cmdId=" + cmdId + "      thread id = " + Thread.currentThread().getId());
                if (null == cmdId) {
                    Logger.debug("cmdId is null , value=0x" + Integer.toHexString(packet.getCmdId()));
                    return;
                }
                // Heartbeat ack, PC status and PC activity check run before the body and login
                // checks, so they are handled even with an empty body or no session.
                if (cmdId == CmdId.SYSTEM_HEARTBEAT_ACK) {
                    // 回调到上层进行心跳回复
                    handleHeartbeatAck(ackReceiver);
                    return;
                }
                if (cmdId == CmdId.PC_PCSTATUSSYNTOAPP) {// PC状态变化通知
                    handlePcStatusSync(sendInner, receiveListener, this.packet);
                    return;
                }
                if (cmdId == CmdId.PC_CHECKAPPACTIVE) {//PC活跃检查
                    handlePcHeartbeat(sendInner, receiveListener, this.packet);
                    return;
                }
                // 内容为空不解析
                if (packet.getBody() == null || packet.getBody().length <= 0) {
                    Logger.debug("读到的protobuf内容为空");
                    return;
                }
                // 未登录时只处理少数几种协议，其余丢弃
                if (cmdId.getNumber() != CmdId.CM_LOGIN_ACK_VALUE && cmdId.getNumber() != CmdId.CM_KICKOUT_NOTIFICATION_VALUE && cmdId.getNumber() != CmdId.CM_LOGOUT_ACK_VALUE && !connectApi.isLoggedIn("DecodeWorkRunnable")) {
                    Logger.debug("没有登录不处理 imPack=" + packet);
                    return;
                }
                // Checked after the login gate and applied to every remaining command, including
                // login ack and kickout.
                if (connectApi.isLoggingOut("DecodeWorkRunnable")) {
                    Logger.debug("已经退出登录，不进行处理 imPack=" + packet);
                    return;
                }
                // Each case calls one static handler; handlers that only report a reply take
                // ackReceiver, while delivery handlers take sendInner and receiveListener.
                switch (cmdId.getNumber()) {
                    case CmdId.SYSTEM_PING_ACK_VALUE:
                        handleSystemPing(ackReceiver, packet);
                        break;
                    case CmdId.CM_LOGIN_ACK_VALUE:
                        handleLoginAck(ackReceiver, packet);
                        break;
                    // CM_PUSHTOKENSYNC_ACK is accepted and ignored on purpose, so it does not reach
                    // the unknown-protocol log.
                    case CmdId.CM_PUSHTOKENSYNC_ACK_VALUE:
                        break;
                    case CmdId.RADIO_NOTIFY_DELIVER_VALUE:
                        handleRadioChat(sendInner, receiveListener, packet);
                        break;
                    case CmdId.RADIO_CHAT_DELIVER_VALUE:
                        handleRadioChatMsg(sendInner, receiveListener, packet);
                        break;
                    case CmdId.CM_KICKOUT_NOTIFICATION_VALUE:
                        handleKickout(receiveListener, this.packet);
                        break;
                    case CmdId.RADIO_CHAT_ACK_VALUE:
                    case CmdId.MES_CHAT_ACK_VALUE:
                    case CmdId.GROUP_CHAT_ACK_VALUE:
                        handleSendAck(ackReceiver, packet);
                        break;
                    case CmdId.RADIO_ADMIN_CANCEL_CHAT_DELIVER_VALUE:
                        handleRadioCancelChat(sendInner, receiveListener, packet);
                        break;
                    case CmdId.RADIO_CANCEL_CHAT_DELIVER_VALUE:
                        handleRadioCancelChatNotify(sendInner, receiveListener, packet);
                        break;
                    case CmdId.RADIO_ADMIN_CANCEL_CHAT_ACK_VALUE:
                        handleRadioChatAckCode(ackReceiver, packet);
                        break;
                    case CmdId.RADIO_CANCEL_CHAT_ACK_VALUE:
                        handleRadioChatAck(ackReceiver, packet);
                        break;
                    case CmdId.RADIO_INVITE_DELIVER_VALUE: // 邀请进超级群
                        handleRadioJoin(sendInner, receiveListener, packet, false);
                        break;
                    case CmdId.RADIO_APPLY_DELIVER_VALUE: // 申请进超级群
                        handleRadioJoin(sendInner, receiveListener, packet, true);
                        break;
                    case CmdId.MES_CHAT_DELIVER_VALUE:
                        handleChat(sendInner, receiveListener, packet);
                        break;
                    case CmdId.MES_CHAT_DELIVERED_NOTIFICATION_VALUE:
                        handleChatDeliveredAck(sendInner, receiveListener, packet);
                        break;
                    case CmdId.MES_CHATCANCEL_DELIVER_VALUE:
                        handleChatCancel(sendInner, receiveListener, packet);
                        break;
                    case CmdId.GROUP_CHATCANCEL_ACK_VALUE:
                    case CmdId.MES_CHATCANCEL_ACK_VALUE:
                        handleChatCancelAck(ackReceiver, packet);
                        break;
                    case CmdId.MES_CHAT_READ_DELIVER_VALUE:
                        handleChatRead(ackReceiver, sendInner, receiveListener, packet);
                        break;
                    case CmdId.MES_CHAT_READ_ACK_VALUE:
                        handleChatReadAck(ackReceiver, packet);
                        break;
                    case CmdId.MES_GRPCHAT_DELIVER_VALUE:
                        handleGroupChat(sendInner, receiveListener, packet);
                        break;
                    case CmdId.MES_GRPNOTIFY_DELIVER_VALUE:
                        handleGroupNotify(sendInner, receiveListener, packet);
                        break;
                    case CmdId.MES_EXCHANGE_KEY_ACK_VALUE:
                        handleExchangeKeyAck(ackReceiver, receiveListener, packet);
                        break;
                    case CmdId.MES_EXCHANGE_KEY_DELIVER_VALUE:
                        handleExchangeKeyDeliver(sendInner, receiveListener, packet);
                        break;
                    case CmdId.MES_JOINGRP_DELIVER_VALUE:
                        handleJoinGroup(sendInner, receiveListener, packet);
                        break;
                    case CmdId.MES_ADDFRIEND_DELIVER_VALUE:
                        handleAddFriend(sendInner, receiveListener, packet);
                        break;
                    case CmdId.MES_ADDFRIEND_ANS_DELIVER_VALUE:
                        handleAddFriendAns(sendInner, receiveListener, packet);
                        break;
                    case CmdId.MES_OFFLINEMSG_ACK_VALUE:
                        handleOfflineMsgAck(sendInner, ackReceiver, receiveListener, packet);
                        break;
                    case CmdId.MES_OFFLINEMSG_DELIVERED_NOTIFICATION_VALUE:
                        handleOfflineMsgDelivered(sendInner, ackReceiver, receiveListener, packet);
                        break;
                    case CmdId.MES_EXCHANGE_KEY_DELIVERD_NOTIFY_VALUE:
                        handleExchangeKeyDeliverAck(sendInner, receiveListener, packet);
                        break;
                    case CmdId.SIG_SPONSORP2PCALL_ACK_VALUE:
                        handleCallSponsorAck(ackReceiver, this.packet);
                        break;
                    case CmdId.SIG_SPONSORP2PCALL_DELIVER_VALUE:
                        handleCallSponsor(sendInner, receiveListener, packet);
                        break;
                    case CmdId.SIG_SPONSORP2PCALL_ANS_ACK_VALUE:
                        handleCallAnsAck(receiveListener, this.packet);
                        break;
                    case CmdId.SIG_SPONSORP2PCALL_ANS_DELIVER_VALUE:
                        handleCallAns(sendInner, receiveListener, this.packet);
                        break;
                    case CmdId.SIG_P2PCALLHANGUP_ACK_VALUE:
                        handleHangUpAck(receiveListener, this.packet);
                        break;
                    case CmdId.SIG_P2PCALLHANGUPDElIVER_VALUE:
                        handleHangUp(sendInner, receiveListener, this.packet);
                        break;
                    case CmdId.SIG_P2PCALLSTATENOTIFY_ACK_VALUE:
                        handleP2PCallStateAck(ackReceiver, this.packet);
                        break;
                    case CmdId.SIG_P2PCALLSTATENOTIFYDElIVER_VALUE:
                        handleP2PCallStateNotify(sendInner, receiveListener, this.packet);
                        break;
                    case CmdId.SIG_P2PCALL_EXCHANGE_NATINFO_DELIVER_VALUE:
                        handleP2PCallNat(sendInner, receiveListener, this.packet);
                        break;
                    case CmdId.SIG_P2PCALL_EXCHANGE_NATINFO_ACK_VALUE:
                        handleP2PCallNatAck(ackReceiver, this.packet);
                        break;
                    case CmdId.MS_COMMONNOTIFY_ACK_VALUE:
                        handleCommonNotifyAck(ackReceiver, this.packet);
                        break;
                    case CmdId.MS_COMMONNOTIFY_DELIVER_VALUE:
                        handleCommonNotify(sendInner, receiveListener, this.packet);
                        break;
                    case CmdId.PC_GWSYNMESSAGETOAPP_VALUE://PC同步消息通知
                        handlePcSyncMessage(sendInner, receiveListener, this.packet);
                        break;
                    case CmdId.PC_APPSYNMESSAGETOGWACK_VALUE:
                        handlePcSyncMessageAck(sendInner, receiveListener, this.packet);
                        break;
                    case CmdId.PC_APPSYNNOTIFYTOGWACK_VALUE:
                        handlePcSyncNotifyAck(sendInner, receiveListener, this.packet);
                        break;
                    // Known commands without a case land here and are only logged.
                    default:
                        Logger.error("未知协议类型 cmdID=" + cmdId);
                        break;
                }
            } catch (IOException e) {
                Logger.errorWithException("编解码异常", e);
            }

        }
    }
}
