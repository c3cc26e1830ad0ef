/*
 * Builds the read receipt for a one-to-one message: a MESChatReadDelivereAck holding the message
 * id and the reader's user id, sent under MES_CHAT_READ_DELIVER_ACK.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.proto.ImMes;
import com.raldetia.im.proto.ImPub;

/**
 * 单聊消息已读回执消息
 */
public class ChatReadDeliveredWrapper extends SendlessPacket {

	private final String msgId;
	private final String userId;

	/**
	 * msgId	消息的ID
	 */
	public ChatReadDeliveredWrapper(String userId, String msgId) {
		// Both ids are checked before the final fields are assigned. getBytes can therefore pass
		// them to the protobuf setters without further checks. Note that userId comes first in the
		// argument list.
		Preconditions.requireNotNull(msgId, "msgId");
		Preconditions.requireNotNull(userId, "userId");
		this.msgId = msgId;
		this.userId = userId;
	}

	@Override
	public byte[] getBytes() {
		ImMes.MESChatReadDelivereAck.Builder builder = ImMes.MESChatReadDelivereAck.newBuilder();
		builder.setSMsgId(msgId);
		builder.setSUserId(userId);
		return super.perfectBytes(ImPub.CmdId.MES_CHAT_READ_DELIVER_ACK.getNumber(), builder.build().toByteArray());
	}

	@Override
	public int getCmdID() {
		return ImPub.CmdId.MES_CHAT_READ_DELIVER_ACK.getNumber();
	}

	@Override
	public String toString() {
		return "ChatReadDeliveredWrapper{" +
				"msgId='" + msgId + '\'' +
				", userId='" + userId + '\'' +
				'}';
	}
}
