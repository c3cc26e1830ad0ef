/*
 * Sends a key exchange request. An ExchangeKeyInfo is validated on construction, then serialized
 * into a MESExchangeKey whose repeated user-key list holds one UserKey per GroupUserKey. No send
 * callback is registered.
 */
package com.raldetia.im.socket.packet;

import android.text.TextUtils;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.common.bean.ExchangeKeyInfo;
import com.raldetia.im.common.bean.GroupUserKey;
import com.raldetia.im.proto.ImMes;
import com.raldetia.im.proto.ImPub;

import java.util.List;

/**
 * 密钥交换接口
 */
public class ExchangeKeyWrapper extends AbstractImPacket<ExchangeKeyInfo> {

	public ExchangeKeyWrapper(ExchangeKeyInfo exchangeInfo) {
		super(exchangeInfo, null);

		Preconditions.requireNotNull(entity.getFromId());
		Preconditions.requireNotNull(entity.getMsgId());

		// Example: mode 16 with a null or empty list passes. Any other mode with an empty list
		// throws NullPointerException with the message shown.
		List<GroupUserKey> list = entity.getKeyList();
		// 交换模式16允许没有目标
		if (entity.getExchMode() != 16 &&
				(list == null || list.size() == 0)) {
			throw new NullPointerException("KeyList为空，没有交换密钥的目标");
		}
	}

	/**
	 * 序列化自己
	 */
	@Override
	public byte[] getBytes() {
		ImMes.MESExchangeKey.Builder msg = ImMes.MESExchangeKey.newBuilder();
		// Group id and operator id are optional and written only when non-empty. fromId and msgId
		// were required by the constructor.
		if (!TextUtils.isEmpty(entity.getGroupId()))
			msg.setSGrpId(entity.getGroupId());
		msg.setSFromId(entity.getFromId());
		msg.setExchangeMode(entity.getExchMode());
		msg.setSMsgId(entity.getMsgId());
		msg.setEncrypt(entity.getEncrypt());
		msg.setMsgTime(entity.getMsgTime());

		if (!TextUtils.isEmpty(entity.getOprUserId()))
			msg.setSOprUserId(entity.getOprUserId());
		if (!TextUtils.isEmpty(entity.getOprUserId()))
			msg.setSOprUserId(entity.getOprUserId());

		List<GroupUserKey> keyList = entity.getKeyList();
		// A null list can only reach this point in mode 16, and it yields a packet with no keys.
		// Each item's userId and key must be non-null for the UserKey builder.
		if (keyList != null) {
			for (GroupUserKey item : keyList) {
				msg.addLsUserKeys(ImMes.UserKey.newBuilder().setSUserId(item.getUserId()).setSKey(item.getKey()).build());
			}
		}

		return super.perfectBytes(ImPub.CmdId.MES_EXCHANGE_KEY.getNumber(), msg.build().toByteArray());
	}

	@Override
	public int getCmdID() {
		return ImPub.CmdId.MES_EXCHANGE_KEY.getNumber();
	}

	@Override
	public String toString() {
		return "ExchKeyWrapper{" +
				"info=" + entity +
				'}';
	}

}
