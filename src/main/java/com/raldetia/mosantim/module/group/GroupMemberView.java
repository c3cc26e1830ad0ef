/*
 * Receives member lists from GroupMemberPresenter: cached members first, then again after a server
 * refresh.
 */
package com.raldetia.mosantim.module.group;

import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

public interface GroupMemberView extends BaseView {

    void showMemberList(List<GroupMember> memberList);

}
