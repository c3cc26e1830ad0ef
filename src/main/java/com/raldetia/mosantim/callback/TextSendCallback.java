package com.raldetia.mosantim.callback;

/**
 * Adds upload hooks for media messages: the upload progress, and the point where the uploaded
 * message is handed on for sending.
 */
public interface TextSendCallback extends MessageSendCallback {

  void onUploaded(String msgId);

  void onUploadProgress(String msgId, int stage, int percent);
}
