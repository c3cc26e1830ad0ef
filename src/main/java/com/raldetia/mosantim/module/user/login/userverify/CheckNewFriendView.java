package com.raldetia.mosantim.module.user.login.userverify;

import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

/**
 * Login check step: choose your newest friend.
 */
public interface CheckNewFriendView extends BaseView {

    void showLoading();

    void hideLoading();

    void showFriends(List<UserInfo> friends);

    /**
     * success tells whether the server accepted the selection.
     */
    void onNextStepResult(boolean success);
}
