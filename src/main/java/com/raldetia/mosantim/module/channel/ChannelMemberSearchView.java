package com.raldetia.mosantim.module.channel;

import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

/**
 * showLoading is called only for page 1. hideLoading is called on both success and error.
 */
public interface ChannelMemberSearchView extends BaseView {

    void showUsers(boolean isSuccess, List<UserInfo> userInfos);

    void showLoading();

    void hideLoading();
}
