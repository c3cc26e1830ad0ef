/*
 * Acknowledges delivery of a radio-channel join apply or invite, sending the sender, message and
 * radio ids as a RadioJoinAck body. The isRequest flag picks the command. getBytes reads the
 * command through getCmdID, so the frame header and getCmdID always agree.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.im.proto.ImMes;
import com.raldetia.im.proto.ImPub;

/**
 * 行政群申请加群ack包
 */

public class RadioJoinAckPacket extends SendlessPacket {

    private String msgId;
    private String radioId;
    private String fromId;
    private boolean isRequest;

    /**
     * All four values are stored as given, without checks.
     */
    public RadioJoinAckPacket(String msgId, String radioId, String fromId, boolean isRequest) {
        this.msgId = msgId;
        this.radioId = radioId;
        this.fromId = fromId;
        this.isRequest = isRequest;
    }

    @Override
    public byte[] getBytes() {
        ImMes.RadioJoinAck.Builder builder = ImMes.RadioJoinAck.newBuilder();
        builder.setSFromId(fromId);
        builder.setSMsgId(msgId);
        builder.setSRadioId(radioId);
        ImMes.RadioJoinAck body = builder.build();
        // Reusing getCmdID keeps the encoded command in step with whatever getCmdID reports.
        return super.perfectBytes(getCmdID(), body.toByteArray());
    }

    @Override
    public int getCmdID() {
        // isRequest picks RADIO_APPLY_DELIVER_ACK; otherwise RADIO_INVITE_DELIVER_ACK.
        return isRequest ?
                ImPub.CmdId.RADIO_APPLY_DELIVER_ACK_VALUE : ImPub.CmdId.RADIO_INVITE_DELIVER_ACK_VALUE;
    }

    @Override
    public String toString() {
        return "ApplyJoinChannelAckWrapper{" +
                "msgId='" + msgId + '\'' +
                ", radioId='" + radioId + '\'' +
                ", fromId='" + fromId + '\'' +
                ", isRequest=" + isRequest +
                '}';
    }

}
