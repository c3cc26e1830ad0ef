/*
 * View contract whose one extra method shows a toast with the given text.
 */
package com.raldetia.mosantim.module.base;

public interface ToastView extends BaseView{

    void showToast(String message);
}
