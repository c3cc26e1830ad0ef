/*
 * Sends a peer-to-peer call state notification from an RTCNotifyInfo as a SIGP2PCallStateNotify
 * body under SIG_P2PCALLSTATENOTIFY. The constructor requires non-empty message, call, sender and
 * recipient ids. The packet is cached under the bare message id.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.common.bean.RTCNotifyInfo;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.proto.ImSig;
import com.raldetia.im.socket.send.SendCallback;

public class RtcCallStateNotifyPacket extends AbstractImPacket<RTCNotifyInfo> {

    public RtcCallStateNotifyPacket(RTCNotifyInfo info, SendCallback callback) {
        super(info, callback);

        // Calling a getter on info here throws NullPointerException if info is null, since super
        // accepted it unchecked.
        Preconditions.requireNotEmpty(info.getMsgId(), "msgId");
        Preconditions.requireNotEmpty(info.getCallId(), "callId");
        Preconditions.requireNotEmpty(info.getFromId(), "fromId");
        Preconditions.requireNotEmpty(info.getToId(), "toId");

    }

    @Override
    public byte[] getBytes() {
        ImSig.SIGP2PCallStateNotify.Builder builder = ImSig.SIGP2PCallStateNotify.newBuilder();
        builder.setSFromId(entity.getFromId());
        builder.setSToId(entity.getToId());
        builder.setSMsgId(entity.getMsgId());
        builder.setScallId(entity.getCallId());
        builder.setMsgTime(entity.getMsgTime());
        // The entity's notifyStatus goes into the body's notifyValue field, next to notifyType.
        // Neither value is checked.
        builder.setNotifyType(entity.getNotifyType());
        builder.setNotifyValue(entity.getNotifyStatus());
        byte[] body = builder.build().toByteArray();
        return super.perfectBytes(ImPub.CmdId.SIG_P2PCALLSTATENOTIFY.getNumber(), body);
    }

    @Override
    public int getCmdID() {
        return ImPub.CmdId.SIG_P2PCALLSTATENOTIFY.getNumber();
    }

    @Override
    public String toString() {
        return "RTCNotifyWrapper{" +
                "notifyInfo=" + entity +
                '}';
    }

    @Override
    public String getCacheKey() {
        // There is no prefix, unlike the revoke packets, so the key is the message id itself.
        return entity.getMsgId();
    }
}
