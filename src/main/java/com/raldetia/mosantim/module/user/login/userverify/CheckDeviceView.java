package com.raldetia.mosantim.module.user.login.userverify;

import com.raldetia.mosantim.api.bean.LoginDeviceInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

/**
 * Login check step: choose a device you logged in with before.
 */
public interface CheckDeviceView extends BaseView {

    void showLoading();

    void hideLoading();

    void showDevices(List<LoginDeviceInfo> devices);

    /**
     * success tells whether the server accepted the selection.
     */
    void onNextStepResult(boolean success);
}
