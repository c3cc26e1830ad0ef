/*
 * View contract that receives a list of groups to display, as delivered by GroupListPresenter.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

public interface CommonGroupView extends BaseView {
    void showGroupList(List<GroupInfo> groupList);
}
