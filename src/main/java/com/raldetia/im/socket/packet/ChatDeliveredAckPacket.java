/*
 * Acknowledges that a chat message was delivered, sending the message, sender and recipient ids as
 * a MESChatDeliveredAck body under MES_CHAT_DELIVER_ACK.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.proto.ImMes;
import com.raldetia.im.proto.ImPub;

public class ChatDeliveredAckPacket extends SendlessPacket {

    private String msgId; //  通信消息
    private String fromId;
    private String toId;

    public ChatDeliveredAckPacket(String msgId, String fromId, String toId) {

        // All three ids must be non-empty. They are checked in the order msgId, fromId, toId, so
        // the exception names the first bad one.
        Preconditions.requireNotEmpty(msgId, "msgId");
        Preconditions.requireNotEmpty(fromId, "fromId");
        Preconditions.requireNotEmpty(toId, "toId");

        this.msgId = msgId;
        this.fromId = fromId;
        this.toId = toId;
    }

    @Override
    public byte[] getBytes() {
        // A new builder is made on each call, so each getBytes returns a fresh encoding of the
        // same three ids.
        ImMes.MESChatDeliveredAck.Builder builder = ImMes.MESChatDeliveredAck.newBuilder();
        builder.setSFromId(fromId);
        builder.setSToId(toId);
        builder.setSMsgId(msgId);
        ImMes.MESChatDeliveredAck body = builder.build();
        return super.perfectBytes(ImPub.CmdId.MES_CHAT_DELIVER_ACK.getNumber(), body.toByteArray());
    }

    @Override
    public int getCmdID() {
        return ImPub.CmdId.MES_CHAT_DELIVER_ACK.getNumber();
    }

    @Override
    public String toString() {
        return "ChatDeliveredWrapper{" +
                "msgId='" + msgId + '\'' +
                ", fromId='" + fromId + '\'' +
                ", toId='" + toId + '\'' +
                '}';
    }
}
