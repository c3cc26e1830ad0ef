/*
 * Extends CallbackListener so one object receives either a value or an exception.
 */
package com.raldetia.mosantim.callback;

public interface ExceptionCallback<T> extends CallbackListener<T> {

    void onException(Exception exception);
}
