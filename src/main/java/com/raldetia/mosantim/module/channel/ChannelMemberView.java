package com.raldetia.mosantim.module.channel;

import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.module.base.BaseView;

/**
 * View for a channel's settings screen: a looked-up member, changed settings, and progress.
 */
public interface ChannelMemberView extends BaseView {

    /**
     * 显示成员
     * @param member
     */
    void showMember(ChannelMemberInfo member);

    /**
     * Receives the channel's new do-not-disturb value.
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
