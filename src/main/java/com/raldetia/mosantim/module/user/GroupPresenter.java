/*
 * Presenter bound to PhoneListView that adds nothing beyond passing the activity to BasePresenter.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;

/**
 * 用户相关Presenter
 */
public class GroupPresenter extends BasePresenter<PhoneListView> {

    public GroupPresenter(BaseActivity activity) {
        super(activity);
    }
}
