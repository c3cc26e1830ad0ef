package com.raldetia.mosantim.module.home;

import com.raldetia.mosantim.module.base.BaseView;

/**
 * Screens chosen by HomeEntryPresenter's permission results.
 */
public interface HomeEntryView extends BaseView {
    void openMainOrLoginPage();

    void showPhoneStatePermissionDialog();

    void showStoragePermissionDialog();
}
