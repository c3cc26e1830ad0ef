/*
 * Callbacks a view implements for phone and email code checks, code sending, loading state and
 * binding failure.
 */
package com.raldetia.mosantim.module.user.login;

import com.raldetia.mosantim.module.base.BaseView;

public interface BindAccountView extends BaseView {
    void onPhoneCodeChecked(boolean success);

    void onEmailCodeChecked(boolean success);

    void showLoading();

    void hideLoading();

    void onCodeSent();

    void onBindError();
}
