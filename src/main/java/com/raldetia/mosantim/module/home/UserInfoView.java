package com.raldetia.mosantim.module.home;

import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.module.base.BaseView;

/**
 * Shows the current user's profile info.
 */
public interface UserInfoView extends BaseView {
    void showUserInfo(MyUserInfo info);
}
