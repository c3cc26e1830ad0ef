/*
 * Presenter, typed on GroupSettingsView, whose one method hands a MyUserInfo and a column number
 * with the activity to UpdateUserInfoExecute; it never calls the view.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.sync.execute.UpdateUserInfoExecute;

public class UserInfoUpdatePresenter extends BasePresenter<GroupSettingsView> {

    public UserInfoUpdatePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * No loading is shown and no result comes back here.
     */
    public void updateUserInfo(MyUserInfo info, int column){
        UpdateUserInfoExecute.updateUserInfo(activity, info, column);
    }
}
