/*
 * Serializes a LoginInfo into a CMLogin request under CM_LOGIN. It is retried on a network-aware
 * policy while fewer than three failures are recorded, and it is reported through the login
 * callback type.
 */
package com.raldetia.im.socket.packet;

import android.content.Context;
import android.text.TextUtils;

import com.raldetia.im.common.bean.LoginInfo;
import com.raldetia.im.proto.ImCm;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.socket.send.SendCallback;
import com.raldetia.im.socket.retry.NetworkAwareRetryPolicy;

/**
 * 登陆
 */
public class LoginWrapper extends AbstractImPacket<LoginInfo> {

	public LoginWrapper(LoginInfo loginInfo, Context context, SendCallback callback) {
		super(loginInfo, callback, new NetworkAwareRetryPolicy(context));
	}

	@Override
	public byte[] getBytes() {

		ImCm.CMLogin.Builder message = ImCm.CMLogin.newBuilder();
		message.setSUserId(entity.getUserId());
		message.setSLoginToken(entity.getUserToken());
		// A missing device token is sent as an empty string, while a missing push token is left
		// unset. Protobuf setters reject null, so userId, userToken and versionCode must be
		// present.
		message.setSDeviceToken(TextUtils.isEmpty(entity.getDeviceToken()) ? "" : entity.getDeviceToken());
		if (!TextUtils.isEmpty(entity.getPushToken())) {
			message.setSPushToken(entity.getPushToken());
		}
		message.setNPushType(entity.getPushType());
		message.setSVersionCode(entity.getVersionCode());

		return super.perfectBytes(ImPub.CmdId.CM_LOGIN.getNumber(), message.build().toByteArray());
	}

	@Override
	public int getCmdID() {
		return ImPub.CmdId.CM_LOGIN.getNumber();
	}

	@Override
	public String toString() {
		return "LoginWrapper{" + "entity=" + String.valueOf(entity) + "}";
	}

	@Override
	public boolean needRetry() {
		// With 0, 1 or 2 failures the packet is retried; the third failure stops it.
		return getFailTimes() < 3;
	}

	@Override
	public String getCacheKey() {
		// One cache slot per user, e.g. user 42 → LOGIN_42.
		return "LOGIN_" + entity.getUserId();
	}

	@Override
	public CallbackType getCallbackType() {
		return CallbackType.IM_LOGIN_CALLBACK;
	}
}
