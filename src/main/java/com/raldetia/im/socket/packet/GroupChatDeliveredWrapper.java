/*
 * Reports that a group chat message was delivered by sending a MESGrpChatDeliveredAck with the
 * message, sender and group ids under MES_GRPCHAT_DELIVER_ACK.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.proto.ImMes;
import com.raldetia.im.proto.ImPub;

/**
 * 组聊天消息已送达回执消息
 */
public class GroupChatDeliveredWrapper extends SendlessPacket {

	public GroupChatDeliveredWrapper(String msgId, String fromId, String groupId) {
		// All three ids are required here, so getBytes sets them without checks. The argument
		// order is msgId, fromId, groupId, unlike the join and notify acks, which take msgId,
		// groupId, userId.
		Preconditions.requireNotNull(msgId, "msgId");
		Preconditions.requireNotNull(fromId, "fromId");
		Preconditions.requireNotNull(groupId, "groupId");
		this.msgId = msgId;
		this.fromId = fromId;
		this.groupId = groupId;
	}

	/**
	 * 序列化自己
	 */
	@Override
	public byte[] getBytes() {
		ImMes.MESGrpChatDeliveredAck.Builder msg = ImMes.MESGrpChatDeliveredAck.newBuilder();
		msg.setSFromId(fromId);
		msg.setSGrpId(groupId);
		msg.setSMsgId(msgId);

		byte[] body = msg.build().toByteArray();
		return super.perfectBytes(ImPub.CmdId.MES_GRPCHAT_DELIVER_ACK.getNumber(), body);
	}

	@Override
	public int getCmdID() {
		return ImPub.CmdId.MES_GRPCHAT_DELIVER_ACK.getNumber();
	}

	private String msgId;
	private String fromId;
	private String groupId;

	@Override
	public String toString() {
		return "GroupChatDeliveredWrapper{" +
				"msgId='" + msgId + '\'' +
				", fromId='" + fromId + '\'' +
				", groupId='" + groupId + '\'' +
				'}';
	}
}
