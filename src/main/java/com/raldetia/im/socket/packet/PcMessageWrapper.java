/*
 * Syncs a message from the phone to the PC gateway. The IMMessage fields are copied into an
 * IMPCSynMessage, converted to JSON, and sent as the synmsg string of an AppSynMessageToGw. The
 * outer sender and receiver are both the current user id, read from ImSocketManager at
 * serialization time rather than taken from the message. No callback is registered, and the
 * message id is the cache key.
 */
package com.raldetia.im.socket.packet;

import android.text.TextUtils;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMPCSynMessage;
import com.raldetia.im.proto.ImDesktop;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.socket.ImSocketManager;

/**
 * 消息同步,用于手机发送给PC网关
 */
public class PcMessageWrapper extends AbstractImPacket<IMMessage> {

	public PcMessageWrapper(IMMessage message) {
		super(message, null);
	}

	/**
	 * 序列化自己
	 */
	@Override
	public byte[] getBytes() {
        IMPCSynMessage synMessageFromApp = new IMPCSynMessage();
        synMessageFromApp.setMsgType(IMPCSynMessage.convertMsgTypeFromIMMessage(entity));
        synMessageFromApp.setFromId(entity.getFromId());
        synMessageFromApp.setToId(entity.getToId());
        synMessageFromApp.setMsgTime(entity.getMsgTime());
        // The encrypt flag and the already encrypted content travel inside the JSON, and the same
        // flag is also passed to perfectBytes.
        synMessageFromApp.setEncrypt(entity.getEncryptFlag());
        synMessageFromApp.setContent(entity.getEncryptContent());
        synMessageFromApp.setErrorCode(entity.getErrorCode());

        // At-all and notify users are copied for every msgType except 1; for type 1 they stay
        // unset in the JSON.
        if (1 != entity.getMsgType()) {
            synMessageFromApp.setAtAll(entity.isAtAll());
            synMessageFromApp.setNotifyUsers(entity.getNotifyUsers());
        }

        String json = IMPCSynMessage.getJson(synMessageFromApp);

        ImDesktop.AppSynMessageToGw.Builder packetBuilder = ImDesktop.AppSynMessageToGw.newBuilder()
                .setSfromid(ImSocketManager.getInstance().getUserId())
                .setStoid(ImSocketManager.getInstance().getUserId())
                .setSynctype(1)
                .setMsgid(entity.getMsgId())
                .setSynmsg(json);

        // Extend is optional and is placed on the outer packet, not inside the JSON.
        if (!TextUtils.isEmpty(entity.getExtend())) {
            packetBuilder.setExtended(entity.getExtend());
        }

        return super.perfectBytes(getCmdID(), packetBuilder.build().toByteArray(), entity.getEncryptFlag());
	}

	@Override
	public String getCacheKey() {
		return entity.getMsgId();
	}

	@Override
	public int getCmdID() {
		return ImPub.CmdId.PC_APPSYNMESSAGETOGW_VALUE;
	}

    @Override
    public String toString() {
        return "IMPCMessageWrapper{" +
                "entity=" + String.valueOf(entity) +
                "} " + super.toString();
    }

}
