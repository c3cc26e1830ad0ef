/*
 * Forwards a raw notification string to the PC gateway in an AppSynNotifyToGw addressed from and
 * to the current user.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.proto.ImDesktop;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.socket.ImSocketManager;

/**
 * 为PC转发通知
 */
public class PcNotifyWrapper extends AbstractImPacket<String> {

	public PcNotifyWrapper(String entity) {
		super(entity, null);
	}

	/**
	 * 序列化自己
	 */
	@Override
	public byte[] getBytes() {
        String fromAndToId = ImSocketManager.getInstance().getUserId();
        // The message id is not stored on the wrapper. Each getBytes call asks
        // IMMessage.getRandomMsgId again, so serializing twice can produce different ids.
        String msgId = IMMessage.getRandomMsgId();
        ImDesktop.AppSynNotifyToGw.Builder packetBuilder = ImDesktop.AppSynNotifyToGw.newBuilder()
                .setFromid(fromAndToId)
                .setToid(fromAndToId)
                .setMsgid(msgId)
                .setNotifycontent(entity); // entity为raw string

        return super.perfectBytes(getCmdID(), packetBuilder.build().toByteArray());
	}

	@Override
	public int getCmdID() {
		return ImPub.CmdId.PC_APPSYNNOTIFYTOGW_VALUE;
	}

    @Override
    public String toString() {
        return "IMPCNotifyWrapper{" +
                "entity=" + String.valueOf(entity) +
                "} " + super.toString();
    }

}
