package com.raldetia.im.socket.packet;

import com.raldetia.im.proto.ImMes;

/**
 * 行政群申请加群ack包
 */

public class RadioJoinAckPacket extends SendlessPacket {

    private String msgId;
    private String radioId;
    private String fromId;
    private boolean isRequest;

    /**
     * No ids are checked, and a null id makes getBytes throw, since protobuf setters reject null.
     * isRequest is not sent in the body.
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
        // Uses getCmdID, so the frame command always follows isRequest.
        return super.perfectBytes(getCmdID(), body.toByteArray());
    }

    @Override
    public int getCmdID() {
        // isRequest picks 49429; otherwise 49431.
        return isRequest ?
                49429 : 49431;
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
