/*
 * Single callback for a screen that displays a list of GroupInfo records.
 */
package com.raldetia.mosantim.module.group;

import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

public interface GroupListView extends BaseView {

    void showGroupList(List<GroupInfo> groupList);
}
