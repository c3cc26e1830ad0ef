package com.raldetia.mosantim.callback;

/**
 * Sends text, either the whole string or the part from fromIndex to toIndex.
 */
public interface TextSendCallback extends MessageSendCallback {

  void sendText(String text);

  void onUploadProgress(String msgId, int stage, int percent);
}
