/*
 * Reports a request's error, its completion, or progress as a total size.
 */
package com.raldetia.im.listener;

public interface RequestCallback {

    void onRequestError(String errorMsg);

    void onRequestDone();

    void onRequestProgress(long allSize);

}
