package com.raldetia.mosantim.module.user.login.userverify;

import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

/**
 * Login check step: choose one of your groups.
 */
public interface CheckGroupView extends BaseView {

    void showLoading();

    void hideLoading();

    void showGroups(List<GroupInfo> groups);

    /**
     * success tells whether the server accepted the selection.
     */
    void onNextStepResult(boolean success);
}
