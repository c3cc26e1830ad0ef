package com.raldetia.mosantim.module.user.login.userverify;

import com.raldetia.mosantim.api.bean.LoginDeviceInfo;

import java.util.List;

/**
 * Login check step: choose a device you logged in with before.
 */
public interface CheckDeviceView extends BaseCheckView {

    void showDevices(List<LoginDeviceInfo> devices);
}
