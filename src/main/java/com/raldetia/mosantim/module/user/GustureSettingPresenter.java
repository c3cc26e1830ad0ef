package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;

/**
 * Presenter of the gesture password setting screen, which has no logic of its own yet.
 */
public class GustureSettingPresenter extends BasePresenter<GustureSettingView> {

    public GustureSettingPresenter(BaseActivity activity) {
        super(activity);
    }
}
