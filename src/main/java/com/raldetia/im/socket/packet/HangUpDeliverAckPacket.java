/*
 * Builds the acknowledgement for a delivered hang-up signal: a SIGHangUpDeliverAck carrying the
 * message id and user id, framed under its command id. Because it extends SendlessPacket, it has
 * no entity or send callback and its sendAction does nothing.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.proto.ImSig;

/**
 * RTCHangUpDeliverAckWrapper
 */

public class HangUpDeliverAckPacket extends SendlessPacket {

    private String userId;

    private String msgId;

    public HangUpDeliverAckPacket(String userId, String msgId) {
        this.userId = userId;
        this.msgId = msgId;
        // Both ids are validated after assignment, so an instance is only created when the
        // requireNotEmpty checks pass.
        Preconditions.requireNotEmpty(userId);
        Preconditions.requireNotEmpty(msgId);
    }

    @Override
    public byte[] getBytes() {
        ImSig.SIGHangUpDeliverAck request = ImSig.SIGHangUpDeliverAck.newBuilder()
                .setSMsgId(msgId)
                .setSUserId(userId)
                .build();
        return perfectBytes(ImPub.CmdId.SIG_P2PCALLHANGUPDElIVER_ACK_VALUE, request.toByteArray());
    }

    @Override
    public String toString() {
        return "RTCHangUpDeliverAckWrapper{" +
                "userId='" + userId + '\'' +
                ", msgId='" + msgId + '\'' +
                '}';
    }

    @Override
    public int getCmdID() {
        return ImPub.CmdId.SIG_P2PCALLHANGUPDElIVER_ACK_VALUE;
    }
}
