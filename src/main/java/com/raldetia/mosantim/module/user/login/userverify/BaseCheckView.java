package com.raldetia.mosantim.module.user.login.userverify;

import com.raldetia.mosantim.module.base.BaseView;

/**
 * What every login check step shows while it loads and after it submits.
 */
public interface BaseCheckView extends BaseView {

    void showLoading();

    void hideLoading();

    /**
     * success tells whether the server accepted the selection.
     */
    void onNextStepResult(boolean success);
}
