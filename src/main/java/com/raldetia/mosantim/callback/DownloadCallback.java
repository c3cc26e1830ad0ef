package com.raldetia.mosantim.callback;

/**
 * Reports a downloaded file's path, progress updates, or an error code with text.
 */
public interface DownloadCallback {
  void onSuccess(String filePath);

  void onProgress(int progress);

  void onError(int code, String message);
}
