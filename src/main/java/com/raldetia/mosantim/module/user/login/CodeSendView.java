/*
 * Callbacks for loading state, phone or email code-check results, and the outcome of sending a
 * code.
 */
package com.raldetia.mosantim.module.user.login;

import com.raldetia.mosantim.module.base.BaseView;

public interface CodeSendView extends BaseView{
    void onPhoneCodeChecked(boolean success);

    void onEmailCodeChecked(boolean success);

    void showLoading();

    void hideLoading();

    void onSendCodeSuccess();

    void onSendCodeError();
}
