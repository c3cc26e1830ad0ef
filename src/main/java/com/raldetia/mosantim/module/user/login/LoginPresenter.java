/*
 * Abstract presenter bound to a CountryListView and built with its hosting activity; concrete
 * subclasses supply loadCountries.
 */
package com.raldetia.mosantim.module.user.login;

import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;

/**
 * 描述: 登录
 */

public abstract class LoginPresenter extends BasePresenter<CountryListView> {
    public LoginPresenter(BaseActivity activity) {
        super(activity);
    }

    public abstract void loadCountries();
}
