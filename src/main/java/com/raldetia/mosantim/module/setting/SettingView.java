/*
 * Callbacks through which SettingPresenter drives the logout dialog, completion and failure.
 */
package com.raldetia.mosantim.module.setting;

import com.raldetia.mosantim.module.base.BaseView;

public  interface SettingView extends BaseView{

    void showLogoutLoading();

    void performLogout();

    void onLogoutError();

    void hideLogoutLoading();
}
