/*
 * Acknowledges that an add-friend answer was delivered. It holds a message id and a user id,
 * rejects empty ones at construction, and encodes them as a MESAddFriendAnsDeliverACK body under
 * command MES_ADDFRIEND_ANS_DELIVER_ACK.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.proto.ImMes;
import com.raldetia.im.proto.ImPub;

public class AddFriendAnsDeliveredAckPacket extends SendlessPacket {

    private String msgId;
    private String userId;

    public AddFriendAnsDeliveredAckPacket(String userId, String msgId) {
        // Fails here, with the field name, rather than later when getBytes builds the protobuf.
        Preconditions.requireNotEmpty(msgId, "msgId");
        Preconditions.requireNotEmpty(userId, "userId");
        this.msgId = msgId;
        this.userId = userId;
    }

    @Override
    public byte[] getBytes() {
        ImMes.MESAddFriendAnsDeliverACK body = ImMes.MESAddFriendAnsDeliverACK.newBuilder()
                .setSMsgId(msgId).setSUserId(userId).build();
        // The command id here and the one in getCmdID must stay the same.
        return super.perfectBytes(ImPub.CmdId.MES_ADDFRIEND_ANS_DELIVER_ACK.getNumber(), body.toByteArray());
    }

    @Override
    public int getCmdID() {
        return ImPub.CmdId.MES_ADDFRIEND_ANS_DELIVER_ACK.getNumber();
    }

    @Override
    public String toString() {
        return "AddFriendAnsDeliveredAckWrapper{" +
                "msgId='" + msgId + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
