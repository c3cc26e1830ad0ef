package com.raldetia.mosantim.callback;

import com.raldetia.im.common.message.IMMessage;

/**
 * Reports how a message send ended: success, failure with a reason, or a refusal notice with its
 * code.
 */
public interface MessageSendCallback {

  void onSuccess(IMMessage message);

  void onFailure(IMMessage message, int errorCode, String reason);

  void onFailureNotice(IMMessage message, int code);
}
