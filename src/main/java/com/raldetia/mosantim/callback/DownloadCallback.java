package com.raldetia.mosantim.callback;

/**
 * Reports an upload's remote url, progress updates, or an error code with text. QiniuUploader is
 * its only caller.
 */
public interface DownloadCallback {
  void onSuccess(String url);

  void onProgress(int progress);

  void onError(int code, String message);
}
