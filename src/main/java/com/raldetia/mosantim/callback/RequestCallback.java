/*
 * Declares a request callback with start, success, error (code, message and exception) and
 * completion hooks.
 */
package com.raldetia.mosantim.callback;

public interface RequestCallback<T> {

  void onStart();

  void onSuccess(T result);

  void onError(int errCode, String errMsg, Exception exception);

  void onComplete();
}
