/*
 * Presenter for a FriendRequestView that adds nothing beyond the BasePresenter constructor taking
 * the activity.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;

public class NewFriendPresenter extends BasePresenter<FriendRequestView> {
    public NewFriendPresenter(BaseActivity activity){
        super(activity);
    }
}
