/*
 * Declares a callback that receives a single result of type T.
 */
package com.raldetia.mosantim.callback;

public interface ResultCallback<T> {
    void onResult(T result);
}
