/*
 * Single callback for a screen that displays a list of GroupMember records.
 */
package com.raldetia.mosantim.module.group;

import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

public interface GroupMemberListView extends BaseView {

    void showMemberList(List<GroupMember> memberList);
}
