package com.raldetia.mosantim.module.user.login.userverify;

import com.raldetia.mosantim.bean.greenDao.UserInfo;

import java.util.List;

/**
 * Login check step: choose your newest friend.
 */
public interface CheckNewFriendView extends BaseCheckView {

    void showFriends(List<UserInfo> friends);
}
