package com.raldetia.mosantim.module.channel;

import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.module.base.BaseView;

/**
 * View for one channel member. Result callbacks pass both an outcome flag and a code/desc pair, so
 * the view chooses its message from both together.
 */
public interface ChannelMemberDetailView extends BaseView {

    /**
     * 显示成员获取失败
     * @param code
     * @param desc
     */
    void showMemberInfoError(int code, String desc);

    /**
     * 显示成员
     * @param channelMemberInfo
     */
    void showMemberInfo(ChannelMemberInfo channelMemberInfo);

    /**
     * 显示移除结果
     * @param success
     * @param code
     * @param desc
     */
    void showRemoveResult(boolean success, int code, String desc);

    /**
     * 显示设置/取消频道管理员结果
     * @param success
     * @param toAdmin
     * @param member
     * @param code
     * @param desc
     */
    void showMemberOperationResult(boolean success, boolean toAdmin, ChannelMemberInfo member, int code, String desc);


    /**
     * 显示提示
     */
    void showProgress();

    void hideProgress();

}
