/*
 * View callbacks for a password check: the verified password, or an error code with a message.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.module.base.BaseView;

/**
 * 密码更改通知View
 */
public interface PasswordView extends BaseView {
    void onPasswordVerified(String password);

    void showError(int code, String msg);
}
