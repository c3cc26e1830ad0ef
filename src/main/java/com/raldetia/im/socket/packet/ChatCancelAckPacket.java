/*
 * Acknowledges a chat revoke by sending the user id, the message id and error code NON_ERR as a
 * MESChatCancelAck body under MES_CHATCANCEL_DELIVER_ACK.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.proto.ImMes;
import com.raldetia.im.proto.ImPub;

public class ChatCancelAckPacket extends SendlessPacket {

    private String userId;
    private String msgId;

    /**
     * Takes msgId first and userId second, the reverse of the ack packets that take userId first.
     */
    public ChatCancelAckPacket(String msgId, String userId) {
        super();
        this.msgId = msgId;
        this.userId = userId;
        // The checks run after the fields are set, but an empty id still makes the constructor
        // throw.
        Preconditions.requireNotEmpty(msgId);
        Preconditions.requireNotEmpty(userId);
    }

    @Override
    public byte[] getBytes() {
        // Always reports NON_ERR. MES_CHATCANCEL_DELIVER_ACK must match getCmdID.
        ImMes.MESChatCancelAck body = ImMes.MESChatCancelAck.newBuilder().setSUserId(userId)
                .setSMsgId(msgId).setErrcode(ImPub.ErrCode.NON_ERR).build();
        return super.perfectBytes(ImPub.CmdId.MES_CHATCANCEL_DELIVER_ACK_VALUE, body.toByteArray());
    }

    @Override
    public int getCmdID() {
        return ImPub.CmdId.MES_CHATCANCEL_DELIVER_ACK_VALUE;
    }
}
