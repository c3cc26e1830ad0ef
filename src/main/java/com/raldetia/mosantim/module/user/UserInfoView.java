/*
 * View callbacks for a user detail screen: showing a user, a sent friend request, loading state,
 * and errors given by code or by exception.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.module.base.BaseView;

/**
 * 用户详情View
 */
public interface UserInfoView extends BaseView {
    void showUserInfo(UserInfo user);

    void onFriendApplySent(String toUserId);

    void showLoading();

    void hideLoading();

    void showError(int code, String msg);

    void showException(Exception e);
}
