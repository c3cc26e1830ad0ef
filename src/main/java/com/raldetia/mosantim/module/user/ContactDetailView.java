/*
 * View contract for the contact detail screen: shows the contact and shared groups, and receives
 * blacklist and delete outcomes; ContactDetailPresenter2 passes error code 0 on success.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

public interface ContactDetailView extends BaseView {
    void showContact(ContactInfo userInfo);

    void showCommonGroups(List<GroupInfo> groupList);

    void onBlacklistResult(boolean success, String showName, int errorCode);

    void onDeleteResult(boolean success, int errorCode);

    void showLoading();

    void hideLoading();
}
