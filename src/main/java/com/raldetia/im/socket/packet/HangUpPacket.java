/*
 * Builds a hang-up signal for a call: a SIGHangUp protobuf with the sender, recipient and call id,
 * plus a freshly generated message id and a TrueTime timestamp, framed under the hang-up command
 * id. The message id and time are fixed at construction, so every getBytes call encodes the same
 * body. The packet has no entity or callback and is cached by its generated msgId.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.proto.ImSig;
import com.raldetia.truetime.TrueTime;

/**
 * RTCHangUpWrapper
 */

public class HangUpPacket extends AbstractImPacket<Void> {

    private String callId;
    private String fromId;
    private String toId;
    private String msgId;
    private long msgTime;

    public HangUpPacket(String fromId, String toId, String callId) {
        super(null, null);
        this.callId = callId;
        this.fromId = fromId;
        this.toId = toId;
        // Generated once, so getCacheKey and the encoded body always carry the same id.
        msgId = IMMessage.getRandomMsgId();
        // TrueTime supplies the timestamp instead of the device clock.
        msgTime = TrueTime.now();
        Preconditions.requireNotEmpty(fromId);
        Preconditions.requireNotEmpty(toId);
    }

    @Override
    public byte[] getBytes() {
        ImSig.SIGHangUp.Builder builder = ImSig.SIGHangUp.newBuilder();
        builder.setSFromId(fromId);
        builder.setSToId(toId);
        builder.setSMsgId(msgId);
        builder.setScallId(callId);
        builder.setMsgTime(msgTime);
        byte[] body = builder.build().toByteArray();
        return perfectBytes(ImPub.CmdId.SIG_P2PCALLHANGUP_VALUE, body);
    }

    @Override
    public String toString() {
        return "RTCHangUpWrapper{" +
                "fromId='" + fromId + '\'' +
                ", toId='" + toId + '\'' +
                ", msgId='" + msgId + '\'' +
                ", callId='" + callId + '\'' +
                ", msgTime=" + msgTime +
                '}';
    }

    @Override
    public String getCacheKey() {
        return msgId;
    }

    @Override
    public int getCmdID() {
        return ImPub.CmdId.SIG_P2PCALLHANGUP_VALUE;
    }
}
