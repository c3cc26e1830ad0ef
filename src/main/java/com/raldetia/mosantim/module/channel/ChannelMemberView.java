package com.raldetia.mosantim.module.channel;

import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.module.base.BaseView;

/**
 * View for a channel's members: single entries, the do-not-disturb value and the join verification.
 */
public interface ChannelMemberView extends BaseView {

    /**
     * 显示成员
     * @param member
     */
    void showMember(ChannelMemberInfo member);

    /**
     * 显示免打扰设置
     * @param isUndisturb
     */
    void showUndisturb(int isUndisturb);

    void showVerifyWay(int verifyWay);

    /**
     * 显示提示框
     */
    void showProgress();

    void hideProgress();

    void showMasterChangePrompt();

}
