/*
 * Completes pending socket requests held in SocketCache. setCallbackValue attaches a result to a
 * cached packet. completeCallback then removes that packet, stops its timeout monitor and passes
 * the error code to dispatchCallback. dispatchCallback picks the callback interface from the
 * packet's callback type and calls its success or error method. A key that is not cached does
 * nothing; a packet without a callback is still removed, but nothing is called.
 */
package com.raldetia.im.socket.receiver;

import com.raldetia.im.common.ErrorMessages;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.SyncResult;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.sdk.callback.BooleanCallback;
import com.raldetia.im.sdk.callback.EventListener;
import com.raldetia.im.sdk.callback.MessageStatusListener;
import com.raldetia.im.sdk.callback.PullPageCallback;
import com.raldetia.im.sdk.callback.RequestCallback;
import com.raldetia.im.sdk.callback.StringCallback;
import com.raldetia.im.sdk.callback.SuccessCallback;
import com.raldetia.im.sdk.callback.TaskListener;
import com.raldetia.im.socket.SocketCache;
import com.raldetia.im.socket.packet.AbstractImPacket;
import com.raldetia.im.socket.packet.SystemPingPacket;
import com.raldetia.log.Logger;

import java.util.Map;

/**
 * socket回调分发类
 */
public class SocketCallbackDispatcher {



	/**
	 * Does nothing when the key is absent, so it must run before completeCallback removes the
	 * entry.
	 */
	public static void setCallbackValue(final String key, final Object value) {
		if (SocketCache.getInstance().contains(key)) {
			final AbstractImPacket wrapper = SocketCache.getInstance().get(key);
			if (wrapper != null) {
				wrapper.setValue(value);
			}
		}
	}

	public static void completeCallback(final String key, final int errorCode) {
		completeCallbackFromMap(SocketCache.getInstance().getCache(), key, errorCode);
	}


	private static void completeCallbackFromMap(final Map<String, AbstractImPacket> callbackMap, final String key, final int errorCode) {
		if (callbackMap.containsKey(key)) {
			// The entry is removed before its callback runs, so a duplicate ack for the same key
			// finds nothing and no callback fires twice.
			final AbstractImPacket wrapper = callbackMap.remove(key);
			if (wrapper != null) {
				// The timeout monitor is cancelled even when the packet turns out to have no
				// callback.
				wrapper.cancelTimeoutMonitor();
				Object callback = wrapper.getCallback();

				Logger.debug("cacheKey=" + key + " callback=" + callback);
				if (callback == null) {
					return;
				}
				dispatchCallback(errorCode, wrapper, callback);
			}
		}
	}

	/**
	 * 错误码 32768 表示成功，33536 对布尔回调同样视为成功，41492 表示超时
	 */
	public static void dispatchCallback(int errorCode, AbstractImPacket wrapper, Object callback) {
		// Each branch casts the callback and stored value to the types its callback type implies;
		// a mismatch throws ClassCastException.
		switch (wrapper.getCallbackType()) {
			case READ_MSG:
				// A value that is not a String only logs an error, and neither read receipt method
				// is called.
				if (wrapper.getValue() != null && wrapper.getValue() instanceof String) {
					final String msgIds = (String) wrapper.getValue();

					if (ImPub.ErrCode.NON_ERR_VALUE == errorCode) {
						((EventListener) callback).onReadReceiptSent(msgIds);
					} else {
						((EventListener) callback).onReadReceiptFailed(msgIds, errorCode, ErrorMessages.getErrorMessage(errorCode));
					}
				} else {
					Logger.error("数据格式错误 value=" + wrapper.getValue() + " wrapper=" + wrapper);
				}
				break;

			case OFFLINE_MSG:
				if (ImPub.ErrCode.NON_ERR_VALUE == errorCode) {
					((PullPageCallback) callback).onPullPage((SyncResult) wrapper.getValue());
				} else {
					((PullPageCallback) callback).onError(errorCode, ErrorMessages.getErrorMessage(errorCode));
				}
				break;
			case IM_MSG_LISTENER:
				IMMessage message = (IMMessage) wrapper.getValue();
				if (ImPub.ErrCode.NON_ERR_VALUE == errorCode) {
					((MessageStatusListener) callback).onMessageSent(message);
				} else {
					// The failure path writes the code into the stored message before handing it
					// to onMessageFailed.
					message.setErrorCode(errorCode);
					((MessageStatusListener) callback).onMessageFailed(message);
				}
				break;
			case IM_CALLBACK_C:

				if (ImPub.ErrCode.NON_ERR_VALUE == errorCode || ImPub.ErrCode.INFO_GROUP_PENDING_VALUE == errorCode) {
					((BooleanCallback) callback).onResult((Boolean) wrapper.getValue());
				} else {
					((BooleanCallback) callback).onError(errorCode, ErrorMessages.getErrorMessage(errorCode));
				}

				break;
			case IM_CALLBACK_D:
				if (ImPub.ErrCode.NON_ERR_VALUE == errorCode) {
					((StringCallback) callback).onResult((String) wrapper.getValue());
				} else {
					((StringCallback) callback).onError(errorCode, ErrorMessages.getErrorMessage(errorCode));
				}
				break;
			case IM_LOGIN_CALLBACK:
				if (ImPub.ErrCode.NON_ERR_VALUE == errorCode) {
					((TaskListener) callback).onStart();
				} else {
					// A login failure reports the stored server time, or 0 when none was stored;
					// success calls only onStart.
					long msgTime = wrapper.getValue() == null ? 0 : (long) wrapper.getValue();
					((TaskListener) callback).onFinish(errorCode, ErrorMessages.getErrorMessage(errorCode), msgTime);
				}
				break;
			case SYSTEM_PING:
				// Wrappers that are not SystemPingPacket call nothing. On success the packet's
				// getExpTime value is reported as the delay, 41492 goes to overTime, and any other
				// code goes to onError.
				if (wrapper instanceof SystemPingPacket) {
					if (ImPub.ErrCode.NON_ERR_VALUE == errorCode) {
						long delay = ((SystemPingPacket) wrapper).getExpTime();
						((RequestCallback) callback).onCallback(delay);
					} else if (41492 == errorCode) {
						((RequestCallback) callback).overTime();
					} else {
						((RequestCallback) callback).onError("unknow error");
					}
				}
				break;
			// Any other callback type is treated as a SuccessCallback.
			default:
				if (ImPub.ErrCode.NON_ERR_VALUE == errorCode) {
					((SuccessCallback) callback).onSuccess();
				} else {
					((SuccessCallback) callback).onError(errorCode, ErrorMessages.getErrorMessage(errorCode));
				}
		}
	}

}
