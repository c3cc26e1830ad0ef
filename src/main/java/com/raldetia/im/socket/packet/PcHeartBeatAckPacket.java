/*
 * Answers a desktop client's activity check with a CheckAppActiveAck carrying the message id,
 * sender id and time. It is framed under the command id returned by getCmdID and has
 * SendlessPacket's empty sendAction.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.im.proto.ImDesktop;
import com.raldetia.im.proto.ImPub;

/**
 * PCHeartBeatAckPacket
 */

public class PcHeartBeatAckPacket extends SendlessPacket {

    private String msgId;
    private String fromId;
    private long time;

    /**
     * Values are stored without any checks, unlike the signalling acks.
     */
    public PcHeartBeatAckPacket(String msgId, String fromId, long time) {
        this.msgId = msgId;
        this.fromId = fromId;
        this.time = time;
    }

    @Override
    public byte[] getBytes() {
        ImDesktop.CheckAppActiveAck.Builder builder = ImDesktop.CheckAppActiveAck.newBuilder()
                .setMsgid(msgId).setSfromid(fromId).setTime(time);
        // Reuses getCmdID, so the frame header and the reported command id always match.
        return perfectBytes(getCmdID(), builder.build().toByteArray());
    }

    @Override
    public String toString() {
        return "PCHeartBeatAckWrapper{" +
                "msgId='" + msgId + '\'' +
                ", fromId='" + fromId + '\'' +
                ", time=" + time + "} " + super.toString();
    }

    @Override
    public int getCmdID() {
        return ImPub.CmdId.PC_CHECKAPPACTIVEACK_VALUE;
    }
}
