package com.raldetia.mosantim.module.group;

import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

/**
 * View for picking group members, with a search keyword and loading state.
 */
public interface GroupMemberSelectView extends BaseView {

    void showMemberList(List<GroupMember> memberList);

    void showSearchKeyword(String keyword);

    void showLoadingState();

    void hideLoadingState();

}
