package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

/**
 * Members can be shown as a keyword search result or as a plain list.
 */
public interface GroupMemberView extends BaseView {
    void showSearchResult(String keyword, List<GroupMember> members);

    void showMembers(List<GroupMember> members);
}
