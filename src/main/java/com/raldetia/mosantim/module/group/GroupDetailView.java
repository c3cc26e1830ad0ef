package com.raldetia.mosantim.module.group;

import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

/**
 * View for the group detail screen: group info, member list, loading, settings, and result
 * messages with a code.
 */
public interface GroupDetailView extends BaseView {

    void showGroupInfo(GroupInfo groupInfo);

    void showMemberList(List<GroupMember> memberList);

    void resetPopupDialog();

    void showProgress();

    void hideProgress();

    void showMember(GroupMember groupMember);

    void showMasterChangePrompt();

    void showResultMessage(int resultCode, String message);

    void showUndisturb(int isUndisturb);

    void showVerifyWay(int verifyWay);
}
