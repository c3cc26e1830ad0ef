/*
 * View contract for a load that ends either in completion or in an error code and message.
 */
package com.raldetia.mosantim.module.base;

public interface ErrorCallbackView extends BaseView {

    void onLoadComplete();

    void onError(int code, String msg);
}
