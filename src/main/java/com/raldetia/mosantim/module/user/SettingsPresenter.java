/*
 * Presenter typed to a BlacklistView that only forwards the activity to the BasePresenter
 * constructor.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;

public class SettingsPresenter extends BasePresenter<BlacklistView> {
    public SettingsPresenter(BaseActivity activity) {
        super(activity);
    }
}
