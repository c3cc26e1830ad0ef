/*
 * Callbacks a view implements for phone and email code checks, loading state and separate phone
 * and email code-sent notices.
 */
package com.raldetia.mosantim.module.user.login;

import com.raldetia.mosantim.module.base.BaseView;

public interface PasswordResetView extends BaseView {
    void onPhoneCodeChecked(boolean success);

    void onEmailCodeChecked(boolean success);

    void showLoading();

    void hideLoading();

    void onPhoneCodeSent();

    void onEmailCodeSent();
}
