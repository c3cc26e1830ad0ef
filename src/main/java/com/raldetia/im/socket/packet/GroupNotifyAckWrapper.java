/*
 * Acknowledges a group notification by serializing the group, user and message ids into a
 * MESGrpNotifyDeliverAck under MES_GRPNOTIFY_DELIVER_ACK.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.im.proto.ImMes;
import com.raldetia.im.proto.ImPub;

/**
 * 组通知确认接口
 */
public class GroupNotifyAckWrapper extends SendlessPacket {

	/**
	 * Stores the ids unchecked, so a null only surfaces when getBytes calls the protobuf setters.
	 * The argument order is msgId, groupId, userId.
	 */
	public GroupNotifyAckWrapper(String msgId, String groupId, String userId) {
		this.msgId = msgId;
		this.groupId = groupId;
		this.userId = userId;
	}

	/**
	 * 序列化自己
	 */
	@Override
	public byte[] getBytes() {
		ImMes.MESGrpNotifyDeliverAck.Builder msg = ImMes.MESGrpNotifyDeliverAck.newBuilder();
		msg.setSGrpId(groupId);
		msg.setSUserId(userId);
		msg.setSMsgId(msgId);

		byte[] body = msg.build().toByteArray();
		return super.perfectBytes(ImPub.CmdId.MES_GRPNOTIFY_DELIVER_ACK.getNumber(), body);
	}

	@Override
	public int getCmdID() {
		return ImPub.CmdId.MES_GRPNOTIFY_DELIVER_ACK.getNumber();
	}

	private String msgId;
	private String groupId;
	private String userId;

	@Override
	public String toString() {
		return "GroupNotifyAckWrapper{" +
				"msgId='" + msgId + '\'' +
				", groupId='" + groupId + '\'' +
				", userId='" + userId + '\'' +
				'}';
	}
}
