/*
 * View callbacks to show a list of users and to show or hide loading.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

public interface UserListView extends BaseView {

    void showUserList(List<UserInfo> users);

    void showLoading();

    void hideLoading();
}
