package com.raldetia.mosantim.module.channel;

import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.module.base.BaseView;

/**
 * View for one channel member. Result callbacks pass both an outcome flag and a code/desc pair, so
 * the view chooses its message from both together.
 */
public interface ChannelMemberDetailView extends BaseView {

    /**
     * Shows a failed load of the member's info.
     * @param code
     * @param desc
     */
    void showMemberLoadError(int code, String desc);

    /**
     * 显示成员
     * @param channelMemberInfo
     */
    void showMemberInfo(ChannelMemberInfo channelMemberInfo);

    /**
     * Shows the result of removing the member from the channel.
     * @param success
     * @param code
     * @param desc
     */
    void showRemoveResult(boolean success, int code, String desc);

    /**
     * Shows the result of making the member an admin or taking the admin role away.
     * @param success
     * @param isToAdmin
     * @param member
     * @param code
     * @param desc
     */
    void showMemberOperationResult(boolean success, boolean isToAdmin, ChannelMemberInfo member, int code, String desc);


    /**
     * 显示提示
     */
    void showProgress();

    void hideProgress();

}
