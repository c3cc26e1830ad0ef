package com.raldetia.mosantim.module.channel;

import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.module.base.BaseView;

/**
 * View for one channel's details, with progress, timed-out, load-failed and dismissed states.
 */
public interface ChannelInfoView extends BaseView {
    /**
     * 显示频道信息
     *
     * @param channelInfo
     */
    void showChannelInfo(ChannelInfo channelInfo);

    /**
     * Shows the empty panel with the timed-out text.
     */
    void showTimedOut();

    /**
     * Shows the empty panel for a failed load.
     */
    void showLoadFailed();

    void showProgress();

    void hideProgress();

    void showDismissed();

}
