/*
 * Acknowledges receipt of a peer's NAT info exchange by encoding a
 * SIGP2PCallExchangeNatInfoDeliverAck with the user id and message id, framed under its command
 * id. It inherits SendlessPacket's empty sendAction.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.proto.ImSig;

public class P2PCallNatInfoDeliverAckPacket extends SendlessPacket {

    private String msgId;
    private String userId;

    /**
     * Takes userId first and msgId second, the same order as the other delivery acks.
     */
    public P2PCallNatInfoDeliverAckPacket(String userId, String msgId) {
        this.msgId = msgId;
        this.userId = userId;
        Preconditions.requireNotEmpty(msgId);
        Preconditions.requireNotEmpty(userId);
    }

    @Override
    public byte[] getBytes() {
        ImSig.SIGP2PCallExchangeNatInfoDeliverAck request = ImSig.SIGP2PCallExchangeNatInfoDeliverAck.newBuilder()
                .setSUserId(userId).setSMsgId(msgId).build();
        return perfectBytes(ImPub.CmdId.SIG_P2PCALL_EXCHANGE_NATINFO_DELIVER_ACK_VALUE, request.toByteArray());
    }

    @Override
    public int getCmdID() {
        return ImPub.CmdId.SIG_P2PCALL_EXCHANGE_NATINFO_DELIVER_ACK_VALUE;
    }
}
