/*
 * Presenter bound to ProfileView, with no behaviour beyond passing the activity to BasePresenter.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;

/**
 * 好友邀请Presenter
 */
public class FriendRequestPresenter extends BasePresenter<ProfileView> {

    public FriendRequestPresenter(BaseActivity activity) {
        super(activity);
    }
}
