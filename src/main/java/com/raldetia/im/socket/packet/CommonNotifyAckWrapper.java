package com.raldetia.im.socket.packet;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.proto.ImMes;

/**
 * 通用通知确认接口
 */
public class CommonNotifyAckWrapper extends SendlessPacket {

	public CommonNotifyAckWrapper(String userId, String msgId) {
		this.userId = userId;
		this.msgId = msgId;
		// A null id throws here, so no instance is returned.
		Preconditions.requireNotNull(msgId);
		Preconditions.requireNotNull(userId);
	}

	@Override
	public byte[] getBytes() {
		ImMes.MSGCommonNotifyACK messatge = ImMes.MSGCommonNotifyACK.newBuilder().setSUserId(userId).setSMsgId(msgId)
				.build();
		// This literal command number must stay equal to the one getCmdID returns.
		return super.perfectBytes(45251, messatge.toByteArray());
	}

	@Override
	public int getCmdID() {
		return 45251;
	}

	private String userId;
	private String msgId;
}
