package com.raldetia.mosantim.module.group;

import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

/**
 * View for picking group members, with kick results and loading state.
 */
public interface GroupMemberSelectView extends BaseView {

    void showMemberList(List<GroupMember> memberList);

    void onMemberKicked(String userId);

    void showLoadingState();

    void hideLoadingState();

}
