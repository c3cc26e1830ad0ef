package com.raldetia.mosantim.callback;

import com.raldetia.im.common.message.IMMessage;

/**
 * Hands an IMMessage back for sending, optionally with extra values.
 */
public interface MessageSendCallback {

  void onSuccess(IMMessage message);

  void onFailure(IMMessage message, int errorCode, String reason);

  void onFailureNotice(IMMessage message, int code);
}
