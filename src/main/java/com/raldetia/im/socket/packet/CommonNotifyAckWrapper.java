/*
 * Acknowledges a common notification by sending an MSGCommonNotifyACK with the user and message
 * ids under MS_COMMONNOTIFY_DELIVER_ACK.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.proto.ImMes;
import com.raldetia.im.proto.ImPub;

/**
 * 通用通知确认接口
 */
public class CommonNotifyAckWrapper extends SendlessPacket {

	public CommonNotifyAckWrapper(String userId, String msgId) {
		this.userId = userId;
		this.msgId = msgId;
		Preconditions.requireNotNull(msgId);
		Preconditions.requireNotNull(userId);
	}

	@Override
	public byte[] getBytes() {
		ImMes.MSGCommonNotifyACK messatge = ImMes.MSGCommonNotifyACK.newBuilder().setSUserId(userId).setSMsgId(msgId)
				.build();
		// Uses the same _VALUE int constant that getCmdID returns, so the command passed here and
		// the one reported cannot differ.
		return super.perfectBytes(ImPub.CmdId.MS_COMMONNOTIFY_DELIVER_ACK_VALUE, messatge.toByteArray());
	}

	@Override
	public int getCmdID() {
		return ImPub.CmdId.MS_COMMONNOTIFY_DELIVER_ACK_VALUE;
	}

	private String userId;
	private String msgId;
}
