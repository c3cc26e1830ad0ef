/*
 * Acknowledges a batch of delivered offline messages. It encodes a MESOfflineMsgDeliveredNotifyAck
 * with the notice's message id, the sender id and every delivered entry, framed under its command
 * id. As a SendlessPacket it has no entity or callback, and its sendAction does nothing.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.proto.ImMes;
import com.raldetia.im.proto.ImPub;

import java.util.List;

/**
 * OfflineMsgDeliveredAckWrapper
 */

public class OfflineMsgDeliveredAckPacket extends SendlessPacket {

    private final String msgId;
    private final String fromId;
    /**
     * Stored as given. getBytes adds every entry in list order, and toString prints the list.
     */
    private final List<ImMes.OfflineDeliveredMsg> deliveredMsgs;

    public OfflineMsgDeliveredAckPacket(String msgId, String fromId,
                                        List<ImMes.OfflineDeliveredMsg> deliveredMsgs) {
        Preconditions.requireNotEmpty(msgId, "msgId");
        Preconditions.requireNotEmpty(msgId, "fromId");
        this.msgId = msgId;
        this.fromId = fromId;
        this.deliveredMsgs = deliveredMsgs;
    }

    @Override
    public byte[] getBytes() {
        ImMes.MESOfflineMsgDeliveredNotifyAck.Builder builder = ImMes.MESOfflineMsgDeliveredNotifyAck.newBuilder()
                .setSMsgId(msgId).setSFromId(fromId).addAllLsMsgs(deliveredMsgs);
        return perfectBytes(ImPub.CmdId.MES_OFFLINEMSG_DELIVERED_NOTIFICATION_ACK_VALUE,
                builder.build().toByteArray());
    }

    @Override
    public String toString() {
        return "OfflineMsgDeliveredAckWrapper{" +
                "msgId='" + msgId + '\'' +
                ", fromId='" + fromId + '\'' +
                ", deliveredMsgs=" + deliveredMsgs.toString() +
                '}';
    }

    @Override
    public int getCmdID() {
        return ImPub.CmdId.MES_OFFLINEMSG_DELIVERED_NOTIFICATION_ACK_VALUE;
    }
}
