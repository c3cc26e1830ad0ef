package com.raldetia.mosantim.module.user.login.userverify;

import com.raldetia.mosantim.bean.greenDao.UserInfo;

import java.util.List;

/**
 * Login check step: choose maxSelect of your friends.
 */
public interface CheckOldFriendView extends BaseCheckView {

    void showFriends(List<UserInfo> friends, int maxSelect);
}
