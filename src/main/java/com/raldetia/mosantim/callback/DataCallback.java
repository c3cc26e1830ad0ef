/*
 * Declares a callback that reports either the data or a failure code with its message.
 */
package com.raldetia.mosantim.callback;

public interface DataCallback<T> {

  void onFailure(int code, String errorMsg);

  void onData(T data);
}
