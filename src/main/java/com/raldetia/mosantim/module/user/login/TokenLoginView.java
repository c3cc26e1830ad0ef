/*
 * Receives PasswordLoginPresenter results: loading toggles, a TokenInfo after registration, and
 * notice of a successful reset.
 */
package com.raldetia.mosantim.module.user.login;

import com.raldetia.mosantim.api.bean.TokenInfo;
import com.raldetia.mosantim.module.base.BaseView;

public interface TokenLoginView extends BaseView {
    void showLoading();

    void onLoginSuccess(TokenInfo info);

    void onPasswordReset();

    void hideLoading();
}
