package com.raldetia.mosantim.module.user.login.userverify;

import com.raldetia.mosantim.bean.greenDao.GroupInfo;

import java.util.List;

/**
 * Login check step: choose one of your groups.
 */
public interface CheckGroupView extends BaseCheckView {

    void showGroups(List<GroupInfo> groups);
}
