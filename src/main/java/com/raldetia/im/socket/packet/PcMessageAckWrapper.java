/*
 * Builds the acknowledgement for a message pushed from the gateway: a GwSynMessageToAppAck that
 * echoes the sender id, message id and error code enum of the received IMMessage.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.proto.ImDesktop;
import com.raldetia.im.proto.ImPub;

/**
 * 手机收到网关端推送过来的消息时，需要给网关端回一个确认。
 */
public class PcMessageAckWrapper extends SendlessPacket<IMMessage> {

	public PcMessageAckWrapper(IMMessage message) {
		super(message);
	}

	/**
	 * 序列化自己
	 */
	@Override
	public byte[] getBytes() {
        ImDesktop.GwSynMessageToAppAck.Builder packetBuilder = ImDesktop.GwSynMessageToAppAck.newBuilder()
                .setSfromid(entity.getFromId())
                .setMsgid(entity.getMsgId())
                .setErrcode(entity.getErrorCodeEnum());

        // Taking the command from getCmdID keeps the body's command and the reported one
        // identical.
        return super.perfectBytes(getCmdID(), packetBuilder.build().toByteArray());
	}

	@Override
	public String getCacheKey() {
		// Keyed by the acknowledged message id, the same key PcMessageWrapper uses for that
		// message.
		return entity.getMsgId();
	}

	@Override
	public int getCmdID() {
		return ImPub.CmdId.PC_GWSYNMESSAGETOAPPACK_VALUE;
	}

    @Override
    public String toString() {
        return "IMPCMessageAckWrapper{" +
                "entity=" + String.valueOf(entity) +
                "} " + super.toString();
    }    
}
