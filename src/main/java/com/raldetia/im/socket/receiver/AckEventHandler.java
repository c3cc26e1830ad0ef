/*
 * Turns server acknowledgements into completions of pending socket requests. Most handlers rebuild
 * the key the request was cached under in SocketCache. That key is a prefix such as LOGIN_,
 * REVOKE_ or REQUEST_OFFLINE_MSG_ plus an id, or the bare msgId. A handler may attach a result
 * with SocketCallbackDispatcher.setCallbackValue, then calls completeCallback, which removes the
 * entry and fires its callback. The value must be set before completion, because afterwards the
 * entry is gone. Heartbeat, key-exchange and common-notify acks are only logged.
 */
package com.raldetia.im.socket.receiver;

import android.text.TextUtils;

import com.raldetia.im.common.message.SyncResult;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.socket.SocketCache;
import com.raldetia.im.socket.packet.AbstractImPacket;
import com.raldetia.im.socket.packet.ChatMessageWrapper;
import com.raldetia.im.socket.send.SenderApi;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.log.Logger;

import java.util.Map;

public class AckEventHandler implements AckEventListener {

	/**
	 * Set by onStatus only when the given id is non-empty, so an empty status keeps the previous
	 * id.
	 */
	private String userId;
	private SenderApi session;

	public AckEventHandler(SenderApi session) {
		this.session = session;
	}

	@Override
	public void onHeartbeatAck() {
		Logger.debug("心跳成功");
	}

	@Override
	public void onOfflineMsgAck(SyncResult result, String msgId, int errCode) {
		// The SyncResult is stored on the cached packet so the OFFLINE_MSG branch of
		// dispatchCallback can hand it to onPullPage on success.
		final String cacheKey = "REQUEST_OFFLINE_MSG_" + msgId;
		SocketCallbackDispatcher.setCallbackValue(cacheKey, result);
		SocketCallbackDispatcher.completeCallback(cacheKey, errCode);
	}

	@Override
	public void onReadAck(String userId, String msgId, int errCode) {
		SocketCallbackDispatcher.setCallbackValue("MES_READ_"+msgId, msgId);
		SocketCallbackDispatcher.completeCallback("MES_READ_"+msgId, errCode);

	}


	@Override
	public void onLoginAck(String userId, int errCode, long msgTime) {
		Logger.debug("收到LoginEventAck userId=" + userId + " errCode=0x" + Integer.toHexString(errCode));
		final String cacheKey = "LOGIN_" + userId;
		// The login branch of dispatchCallback reads this server time only on failure; if nothing
		// is cached under the key, both calls do nothing.
		SocketCallbackDispatcher.setCallbackValue(cacheKey, msgTime);
		SocketCallbackDispatcher.completeCallback(cacheKey, errCode);
	}

	@Override
	public void onMessageAck(String msgId, long msgTime, String cacheId, ImPub.ErrCode errCode) {


		Logger.debug("消息的响应->\n" + msgId + " code=0x" + Integer.toHexString(errCode.getNumber()));

		final Map<String, AbstractImPacket> map = SocketCache.getInstance().getCache();

		// The entry under msgId is cast to ChatMessageWrapper, and the updated message is put back
		// as its value. The IM_MSG_LISTENER branch then receives it with the error code and
		// cacheId already set.
		if (map.containsKey(msgId)) {
			final ChatMessageWrapper wrapper = (ChatMessageWrapper) map.get(msgId);
			IMMessage message = wrapper.getMessage();
			message.setErrorCodeEnum(errCode);

			message.setCacheId(cacheId);
			wrapper.setValue(message);
		}

		// Runs even when no entry was found; completeCallback then does nothing.
		SocketCallbackDispatcher.completeCallback(msgId, errCode.getNumber());
	}


	@Override
	public void onStatus(String userId, String userToken) {
		if (!TextUtils.isEmpty(userId)) {
			this.userId = userId;
		}

	}

	@Override
	public void onEncryptKeyAck(String msgId, String groupId, int errCode) {
		Logger.debug("交换密钥结果 msgId=" + msgId + " groupId=" + groupId + " errCode=0x" + Integer.toHexString(errCode));
	}

	@Override
	public void onRevokeAck(String msgId, int errCode) {
		// All three revoke handlers share this key, so whichever arrives first completes the
		// request and later ones find no entry.
		final String cacheKey = "REVOKE_" + msgId;
		SocketCallbackDispatcher.completeCallback(cacheKey, errCode);
	}

	@Override
	public void onRevokeNotify(String msgId, int errCode) {
		final String cacheKey = "REVOKE_" + msgId;
		SocketCallbackDispatcher.completeCallback(cacheKey, errCode);
	}

	@Override
	public void onRevokeStatus(String msgId, int errCode) {
		final String cacheKey = "REVOKE_" + msgId;
		SocketCallbackDispatcher.completeCallback(cacheKey, errCode);
	}

	@Override
	public void onNotifyAck(String toId, String msgId, int errCode) {
		// Notify acks use the bare msgId as key, the same form as chat message acks.
		SocketCallbackDispatcher.completeCallback(msgId, errCode);
	}

	@Override
	public void onNotifyAckD(String toId, String msgId, int errCode) {
		SocketCallbackDispatcher.completeCallback(msgId, errCode);
	}

	@Override
	public void onNotifyAckE(String msgId, String toId, int errCode) {
		// This ack completes the callback stored under msgId, not toId.
		SocketCallbackDispatcher.completeCallback(msgId, errCode);
	}

	@Override
	public void onCommonNotifyAck(String msgId, String userId, int errCode) {
		Logger.debug("commonNotifyAck msgId=" + msgId + " userId=" + userId + " errCode=0x" + Integer.toHexString(errCode));
	}

	@Override
	public void onSystemPingAck(String cacheKey) {

		// NON_ERR 为成功码
		SocketCallbackDispatcher.completeCallback(cacheKey, ImPub.ErrCode.NON_ERR_VALUE);

	}
}
