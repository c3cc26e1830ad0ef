/*
 * Declares a callback that receives a single value of type T.
 */
package com.raldetia.mosantim.callback;

public interface CallbackListener<T> {

    void onCallback(T t);
}
