/*
 * Acknowledges a delivered-notification for a chat message, sending the message id and user id as
 * a MESChatDeliveredNotificationAck body under MES_CHAT_DELIVERED_NOTIFICATION_ACK.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.proto.ImMes;
import com.raldetia.im.proto.ImPub;

public class ChatDeliveredNotifAckPacket extends SendlessPacket {

    /**
     * Both fields are final and set once from arguments already checked to be non-empty.
     */
    private final String msgId;
    private final String userId;

    /**
     * Takes userId first and msgId second, but validates msgId first.
     */
    public ChatDeliveredNotifAckPacket(String userId, String msgId) {
        Preconditions.requireNotEmpty(msgId, "msgId");
        Preconditions.requireNotEmpty(userId, "userId");
        this.msgId = msgId;
        this.userId = userId;
    }

    @Override
    public byte[] getBytes() {
        ImMes.MESChatDeliveredNotificationAck.Builder builder = ImMes.MESChatDeliveredNotificationAck.newBuilder();
        builder.setSMsgId(msgId);
        builder.setSUserId(userId);
        ImMes.MESChatDeliveredNotificationAck body = builder.build();
        return super.perfectBytes(ImPub.CmdId.MES_CHAT_DELIVERED_NOTIFICATION_ACK.getNumber(), body.toByteArray());
    }

    @Override
    public int getCmdID() {
        return ImPub.CmdId.MES_CHAT_DELIVERED_NOTIFICATION_ACK.getNumber();
    }

    @Override
    public String toString() {
        return "ChatDeliveredNotifAckWrapper{" +
                "msgId='" + msgId + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
