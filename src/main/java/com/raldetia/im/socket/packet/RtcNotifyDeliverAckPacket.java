/*
 * Acknowledges delivery of a call state notification, sending the message id and user id in a
 * SIGHangUpDeliverAck body under SIG_P2PCALLSTATENOTIFYDElIVER_ACK.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.proto.ImSig;

public class RtcNotifyDeliverAckPacket extends SendlessPacket {

    private String userId;
    private String msgId;

    public RtcNotifyDeliverAckPacket(String userId, String msgId) {
        super();
        this.userId = userId;
        this.msgId = msgId;
        // The fields are set before the checks, but an empty id still makes the constructor throw.
        Preconditions.requireNotEmpty(userId);
        Preconditions.requireNotEmpty(msgId);
    }

    @Override
    public byte[] getBytes() {
        ImSig.SIGHangUpDeliverAck ack = ImSig.SIGHangUpDeliverAck.newBuilder().setSMsgId(msgId)
                .setSUserId(userId).build();
        byte[] body = ack.toByteArray();
        // The command id here must match getCmdID.
        return super.perfectBytes(ImPub.CmdId.SIG_P2PCALLSTATENOTIFYDElIVER_ACK.getNumber(), body);
    }

    @Override
    public int getCmdID() {
        return ImPub.CmdId.SIG_P2PCALLSTATENOTIFYDElIVER_ACK.getNumber();
    }

    @Override
    public String toString() {
        return "RTCNotifyDeliverAckWrapper{" +
                "userId='" + userId + '\'' +
                ", msgId='" + msgId + '\'' +
                '}';
    }
}
