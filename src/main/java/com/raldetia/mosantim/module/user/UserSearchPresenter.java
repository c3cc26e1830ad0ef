/*
 * Presenter bound to ContactSelectView that only hands the activity to BasePresenter.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;

/**
 * 用户相关Presenter
 */
public class UserSearchPresenter extends BasePresenter<ContactSelectView> {

    public UserSearchPresenter(BaseActivity activity) {
        super(activity);
    }
}
