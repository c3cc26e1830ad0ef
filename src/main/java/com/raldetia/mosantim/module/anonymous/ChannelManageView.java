/*
 * Callbacks the presenter uses to report loading and outcomes to the manage screen. Each flag
 * callback carries the requested op value: 1 for on, 0 for off.
 */
package com.raldetia.mosantim.module.anonymous;

import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.module.base.BaseView;

public interface ChannelManageView extends BaseView {
    void onModifySuccess();
    void onOperationError(int error, String message);
    void onChannelFetched(ChannelInfo channelInfo);

    void showLoading();
    void hideLoading();

    void onUnvisitOtherSuccess(int op);
    void onUnvisitOtherError(int op);
    void onUnspeekingAllSuccess(int op);
    void onUnspeekingAllError(int op);
}
