/*
 * Acknowledges delivery of a call invitation. It encodes a SIGSponsorCallDeliverAck with the user
 * id and message id, framed under its command id. As a SendlessPacket it has no callback, and its
 * sendAction does nothing.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.proto.ImSig;

/**
 * RTCInviteDeliveredAckWrapper
 */

public class SponsorCallDeliveredAckPacket extends SendlessPacket {

    private String msgId;
    private String userId;

    /**
     * Arguments come as userId then msgId; both are validated after assignment.
     */
    public SponsorCallDeliveredAckPacket(String userId, String msgId) {
        this.msgId = msgId;
        this.userId = userId;
        Preconditions.requireNotEmpty(msgId);
        Preconditions.requireNotEmpty(userId);
    }

    @Override
    public byte[] getBytes() {
        ImSig.SIGSponsorCallDeliverAck request = ImSig.SIGSponsorCallDeliverAck.newBuilder()
                .setSUserId(userId).setSMsgId(msgId).build();
        return perfectBytes(ImPub.CmdId.SIG_SPONSORP2PCALL_DELIVER_ACK_VALUE, request.toByteArray());
    }

    @Override
    public String toString() {
        return "RTCInviteDeliveredAckWrapper{" +
                "msgId='" + msgId + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }

    @Override
    public int getCmdID() {
        return ImPub.CmdId.SIG_SPONSORP2PCALL_DELIVER_ACK_VALUE;
    }
}
