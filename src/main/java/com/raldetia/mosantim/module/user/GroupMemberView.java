package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

/**
 * Members can be shown for a named group or as a plain list.
 */
public interface GroupMemberView extends BaseView {
    void showMembersOfGroup(String groupId, List<GroupMember> members);

    void showMembers(List<GroupMember> members);
}
