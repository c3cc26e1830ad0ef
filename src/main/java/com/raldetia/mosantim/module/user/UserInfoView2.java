package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.module.base.BaseView;

/**
 * showError takes the error code alongside the message text.
 */
public interface UserInfoView2 extends BaseView {
    void hideLoading();

    void showUserInfo(MyUserInfo info);

    void showLoading();

    void showError(int code, String msg);
}
