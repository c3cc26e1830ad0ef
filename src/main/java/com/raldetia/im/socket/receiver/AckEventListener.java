package com.raldetia.im.socket.receiver;

import com.raldetia.im.common.message.SyncResult;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.socket.StatusCallback;

/**
 * description: 服务器响应的相关的
 */
public interface AckEventListener extends StatusCallback {

	/**
	 * 心跳响应
	 */
	void onHeartbeatAck();

	/**
	 * 拉取离线消息的服务器响应
	 */
	void onOfflineMsgAck(SyncResult result, String msgId, int errCode);

	/**
	 * 以成功码完成指定的回调
	 */
	void onSystemPingAck(String msgId);

	/**
	 * 撤销响应
	 */
	void onRevokeAck(String msgId, int errCode);

	/**
	 * 登录响应，附带服务器时间
	 */
	void onLoginAck(String userId, int errCode, long msgTime);

	/**
	 * 消息发送的 服务器响应
	 */
	void onMessageAck(String msgId, long msgTime, String cacheId, ImPub.ErrCode errCode);


	/**
	 * 已读回执的服务器响应
	 */
	void onReadAck(String userId, String msgId, int code);

	/**
	 * 撤回通知的响应
	 */
	void onRevokeNotify(String msgId, int code);

	/**
	 * 请求密钥 服务器响应
	 */
	void onEncryptKeyAck(String msgId, String groupId, int errCode);

	/**
	 * 对方撤销了消息 状态 提示
	 */
	void onRevokeStatus(String msgId, int errCode);

	/**
	 * 通知类指令的服务器响应
	 */
	void onNotifyAck(String toId, String msgId, int errCode);

	/**
	 * 通知类指令的服务器响应
	 */
	void onNotifyAckD(String toId, String msgId, int errCode);

	/**
	 * 通知类指令的服务器响应
	 */
	void onNotifyAckE(String msgId, String toId, int errCode);

	/**
	 * 通用通知的服务器响应
	 */
	void onCommonNotifyAck(String msgId, String userId, int errCode);
}
