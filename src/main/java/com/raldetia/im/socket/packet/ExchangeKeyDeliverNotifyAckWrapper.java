/*
 * Acknowledges a key-exchange delivered notification with a MESExchangeKeyDeliverNotifyAck that
 * carries the message id and user id, sent under MES_EXCHANGE_KEY_DELIVERD_NOTIFY_ACK.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.proto.ImMes;
import com.raldetia.im.proto.ImPub;

/**
 * 密钥交换确认推送接口
 */
public class ExchangeKeyDeliverNotifyAckWrapper extends SendlessPacket {

	private final String msgId;
	private final String userId;

	/**
	 * msgId	消息的ID
	 */
	public ExchangeKeyDeliverNotifyAckWrapper(String userId, String msgId) {
		// Both values are checked before the final fields are assigned, so getBytes hands them to
		// the protobuf setters, which reject null, without further checks. The argument order is
		// userId, then msgId.
		Preconditions.requireNotNull(msgId, "msgId");
		Preconditions.requireNotNull(userId, "userId");
		this.msgId = msgId;
		this.userId = userId;
	}

	@Override
	public byte[] getBytes() {
		ImMes.MESExchangeKeyDeliverNotifyAck.Builder builder = ImMes.MESExchangeKeyDeliverNotifyAck.newBuilder();
		builder.setSMsgId(msgId);
		builder.setSUserId(userId);
		return super.perfectBytes(ImPub.CmdId.MES_EXCHANGE_KEY_DELIVERD_NOTIFY_ACK.getNumber(), builder.build().toByteArray());
	}

	@Override
	public int getCmdID() {
		return ImPub.CmdId.MES_EXCHANGE_KEY_DELIVERD_NOTIFY_ACK.getNumber();
	}

	@Override
	public String toString() {
		return "ExcKeyDeliNotifAckWrapper{" +
				"msgId='" + msgId + '\'' +
				", userId='" + userId + '\'' +
				'}';
	}

}
