/*
 * Wraps an outgoing IMMessage and serializes it into one of three protobuf bodies chosen by
 * msgType: type 5 becomes MESGrpChat, type 9 becomes RadioChat, and every other type becomes
 * MESChat. The constructor validates the required fields once. getBytes and getCmdID then branch
 * on the same msgType, so the body and the command id stay paired. Retries use a
 * ProgressiveRetryPolicy limited by needRetry, and the message id serves as the cache key.
 */
package com.raldetia.im.socket.packet;

import android.text.TextUtils;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.proto.ImMes;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.socket.send.SendCallback;
import com.raldetia.im.socket.retry.ProgressiveRetryPolicy;

import java.util.List;

/**
 * 聊天消息（单聊、群聊、电台）
 */
public class ChatMessageWrapper extends AbstractImPacket<IMMessage> {

    public ChatMessageWrapper(IMMessage message, SendCallback callback) {
        super(message, callback, new ProgressiveRetryPolicy());
        // Validation reads entity, so it has to follow the super call.
        validateFields(message.getMsgType());
    }

    public IMMessage getMessage() {
        return entity;
    }

    @Override
    public byte[] getBytes() {
        byte[] body;
        // getCmdID uses the same 5 / 9 / other split. A new type must be added in both places, or
        // the command id will not match the body.
        if (5 == entity.getMsgType()) {//群消息
            ImMes.MESGrpChat.Builder msg = ImMes.MESGrpChat.newBuilder().setEncrypt(entity.getEncrypt()).setSFromId(entity.getFromId())
                    .setSGrpId(entity.getToId()).setSMsgId(entity.getMsgId()).setMsgTime(entity.getMsgTime()).setSContent(entity.getEncryptContent());

            if (entity.isAtAll()) {
                msg.setNNotifyCount(-1);//@全体,设置private int notifycount = -1
            }
            // At-all and an explicit notify list are independent, so a message can carry both. An
            // empty or null list is skipped, and no repeated entries are written.
            List<String> ids = entity.getNotifyUsers();
            if (ids != null && ids.size() > 0) {
                msg.addAllSNotifyUsers(ids);
            }

            if (!TextUtils.isEmpty(entity.getExtend())) {
                msg.setExtend(entity.getExtend());
            }
            body = msg.build().toByteArray();
            return super.perfectBytes(ImPub.CmdId.GROUP_CHAT.getNumber(), body, entity.getEncrypt());
        } else if (9 == entity.getMsgType()) {//电台消息
            ImMes.RadioChat.Builder msg = ImMes.RadioChat.newBuilder().setSFromId(entity.getFromId())
                    .setSMsgId(entity.getMsgId()).setMsgTime(entity.getMsgTime())
                    .setEncrypt(entity.getEncrypt()).setSContent(entity.getEncryptContent());
            // Radio messages may lack a target, because validateFields skips toId for type 9. The
            // id is therefore set only when present, since protobuf setters reject null.
            if (entity.getToId() != null) {
                msg.setSRadioId(entity.getToId());
            }
            if (entity.isAtAll()) {
                msg.setNNotifyCount(-1);//@全体,设置private int notifycount = -1
            }
            List<String> ids = entity.getNotifyUsers();
            if (ids != null && ids.size() > 0) {
                msg.addAllSNotifyUsers(ids);
            }
            if (!TextUtils.isEmpty(entity.getExtend())) {
                msg.setExtend(entity.getExtend());
            }
            body = msg.build().toByteArray();
            return super.perfectBytes(ImPub.CmdId.RADIO_CHAT.getNumber(), body, entity.getEncrypt());
        } else {//单聊消息
            // The one-to-one path writes no notify fields, and it puts msgType into the body,
            // which the group and radio bodies do not carry.
            ImMes.MESChat.Builder msg = ImMes.MESChat.newBuilder().setMsgTime(entity.getMsgTime())
                    .setMsgType(entity.getMsgType()).setSFromId(entity.getFromId()).setSToId(entity.getToId())
                    .setSMsgId(entity.getMsgId()).setEncrypt(entity.getEncrypt())
                    .setSContent(entity.getEncryptContent());
            if (!TextUtils.isEmpty(entity.getExtend())) {
                msg.setExtend(entity.getExtend());
            }
            body = msg.build().toByteArray();
            return super.perfectBytes(ImPub.CmdId.MES_CHAT.getNumber(), body, entity.getEncrypt());
        }

    }

    private void validateFields(int msgType) {
        Preconditions.requireNotNull(entity.getMsgTime(), "msgTime");
        Preconditions.requireNotNull(entity.getMsgType(), "msgType");
        Preconditions.requireNotNull(entity.getFromId(), "fromId");

        // Only type 9 may omit toId. The group and one-to-one branches of getBytes set it without
        // a null check.
        if (msgType != 9) {
            Preconditions.requireNotNull(entity.getToId(), "toId");
        }
        Preconditions.requireNotNull(entity.getMsgId(), "msgId");
        Preconditions.requireNotNull(entity.getEncryptContent(), "encryptContent");
    }

    @Override
    public int getCmdID() {
        // Matches getBytes: 9 → RADIO_CHAT, 5 → GROUP_CHAT, and anything else, e.g. 1, → MES_CHAT.
        return 9 == entity.getMsgType() ? ImPub.CmdId.RADIO_CHAT.getNumber() : (5 == entity.getMsgType() ? ImPub.CmdId.GROUP_CHAT.getNumber() : ImPub.CmdId.MES_CHAT.getNumber());
    }

    @Override
    public boolean needRetry() {
        // Retries while fewer than 14 failures are recorded: 13 → true, 14 → false.
        return getFailTimes() < 14;
    }

    @Override
    public String toString() {
        return "IMMessageWrapper{" +
                "message=" + entity.toString() +
                '}';
    }

    @Override
    public CallbackType getCallbackType() {
        return CallbackType.IM_MSG_LISTENER;
    }

    @Override
    public String getCacheKey() {
        // Keyed by message id, so two wrappers with the same msgId share one cache slot.
        return entity.getMsgId();
    }
}
