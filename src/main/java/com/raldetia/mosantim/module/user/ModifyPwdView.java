/*
 * Receives PasswordPresenter's password change result: success, or an error code with a message.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.module.base.BaseView;

public interface ModifyPwdView extends BaseView {
    void showSuccess();

    void showError(int code, String msg);
}
