/*
 * Answers a desktop status sync with a PcStatusSynToAppAck carrying the message id, user id and
 * time. It is framed under the command id returned by getCmdID and has SendlessPacket's empty
 * sendAction.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.im.proto.ImDesktop;
import com.raldetia.im.proto.ImPub;

/**
 * PCStatusAckWrapper
 */

public class PcStatusAckPacket extends SendlessPacket {

    private String msgId;
    private String userId;
    private long time;

    /**
     * Values are stored without any checks, unlike the signalling acks.
     */
    public PcStatusAckPacket(String msgId, String userId, long time) {
        this.msgId = msgId;
        this.userId = userId;
        this.time = time;
    }

    @Override
    public byte[] getBytes() {
        ImDesktop.PcStatusSynToAppAck.Builder builder = ImDesktop.PcStatusSynToAppAck.newBuilder()
                .setMsgid(msgId).setUserid(userId).setTime(time);
        // Reuses getCmdID, so the frame header and the reported command id always match.
        return perfectBytes(getCmdID(), builder.build().toByteArray());
    }

    @Override
    public String toString() {
        return "PCStatusAckWrapper{" +
                "msgId='" + msgId + '\'' +
                ", userId='" + userId + '\'' +
                ", time=" + time + "} " + super.toString();
    }

    @Override
    public int getCmdID() {
        return ImPub.CmdId.PC_PCSTATUSSYNTOAPPACK_VALUE;
    }
}
