/*
 * Acknowledges delivery of a callee's answer to a call invitation. It encodes a
 * SIGSponsorCallAnsDeliverACK with the user id and message id, framed under its command id. As a
 * SendlessPacket it has no callback, and its sendAction does nothing.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.proto.ImSig;

/**
 * RTCInviteANSDeliveredAckWrapper
 */

public class SponsorCallAnsDeliveredAckPacket extends SendlessPacket {

    private String msgId;
    private String userId;

    /**
     * Arguments come as userId then msgId, but both must be non-empty before the object is usable.
     */
    public SponsorCallAnsDeliveredAckPacket(String userId, String msgId) {
        this.msgId = msgId;
        this.userId = userId;
        Preconditions.requireNotEmpty(msgId);
        Preconditions.requireNotEmpty(userId);
    }

    @Override
    public byte[] getBytes() {
        ImSig.SIGSponsorCallAnsDeliverACK request = ImSig.SIGSponsorCallAnsDeliverACK.newBuilder()
                .setSUserId(userId).setSMsgId(msgId).build();
        return perfectBytes(ImPub.CmdId.SIG_SPONSORP2PCALL_ANS_DELIVER_ACK_VALUE, request.toByteArray());
    }

    @Override
    public String toString() {
        return "RTCInviteANSDeliveredAckWrapper{" +
                "msgId='" + msgId + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }

    @Override
    public int getCmdID() {
        return ImPub.CmdId.SIG_SPONSORP2PCALL_ANS_DELIVER_ACK_VALUE;
    }
}
