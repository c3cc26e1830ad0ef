/*
 * Presenter bound to UserSettingsView that only passes the activity to BasePresenter.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;

/**
 * 用户相关Presenter
 */
public class ProfilePresenter extends BasePresenter<UserSettingsView> {

    public ProfilePresenter(BaseActivity activity) {
        super(activity);
    }
}
