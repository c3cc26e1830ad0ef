/*
 * Acknowledges a join-group delivery by serializing the group, user and message ids into a
 * MESJoinGrpDeliverAck under MES_JOINGRP_DELIVER_ACK.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.im.proto.ImMes;
import com.raldetia.im.proto.ImPub;

public class GroupJoinAckWrapper extends SendlessPacket {

	/**
	 * No checks are made here, so all three values must be non-null by the time getBytes runs,
	 * because protobuf string setters reject null.
	 */
	public GroupJoinAckWrapper(String msgId, String groupId, String userId) {
		this.msgId = msgId;
		this.groupId = groupId;
		this.userId = userId;
	}

	@Override
	public byte[] getBytes() {
		ImMes.MESJoinGrpDeliverAck.Builder msg = ImMes.MESJoinGrpDeliverAck
				.newBuilder();
		msg.setSGrpId(groupId);
		msg.setSUserId(userId);
		msg.setSMsgId(msgId);
		byte[] body = msg.build().toByteArray();
		return super.perfectBytes(ImPub.CmdId.MES_JOINGRP_DELIVER_ACK.getNumber(),
				body);
	}

	@Override
	public int getCmdID() {
		return ImPub.CmdId.MES_JOINGRP_DELIVER_ACK.getNumber();
	}

	private String msgId;
	private String groupId;
	private String userId;

	@Override
	public String toString() {
		return "InviteeGroupAckWrapper{" +
				"msgId='" + msgId + '\'' +
				", groupId='" + groupId + '\'' +
				", userId='" + userId + '\'' +
				'}';
	}
}
