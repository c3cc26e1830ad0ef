package com.raldetia.mosantim.module.channel;

import com.raldetia.mosantim.module.base.BaseView;

/**
 * 频道创建/编辑 的view
 */
public interface ChannelEditView extends BaseView {
    /**
     * Called once the channel is created, with its id.
     * @param channelId
     */
    void onChannelCreated(String channelId);

    /**
     * 显示错误信息
     * @param code
     * @param desc
     */
    void showSaveError(int code, String desc);


    /**
     * 显示提示框
     */
    void showProgress();

    /**
     * 隐藏提示框
     */
    void hideProgress();
}
