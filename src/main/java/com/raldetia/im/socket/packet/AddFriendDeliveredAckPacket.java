/*
 * Acknowledges delivery of an add-friend request by sending the message id and user id as a
 * MESAddFriendDeliverAck body under MES_ADDFRIEND_DELIVER_ACK.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.im.proto.ImMes;
import com.raldetia.im.proto.ImPub;

public class AddFriendDeliveredAckPacket extends AbstractImPacket {

    private String msgId;
    private String userId;

    public AddFriendDeliveredAckPacket(String userId, String msgId) {
        // No entity and no SendCallback are passed, so no timeout monitor is created and
        // sendAction does nothing. The ids go straight to the builder in getBytes.
        super(null, null);
        this.msgId = msgId;
        this.userId = userId;
    }

    @Override
    public byte[] getBytes() {
        ImMes.MESAddFriendDeliverAck body = ImMes.MESAddFriendDeliverAck.newBuilder()
                .setSMsgId(msgId).setSUserId(userId).build();
        return super.perfectBytes(ImPub.CmdId.MES_ADDFRIEND_DELIVER_ACK.getNumber(), body.toByteArray());
    }

    @Override
    public int getCmdID() {
        return ImPub.CmdId.MES_ADDFRIEND_DELIVER_ACK.getNumber();
    }

    @Override
    public String toString() {
        return "AddFriendDeliveredWrapper{" +
                "msgId='" + msgId + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }

}
