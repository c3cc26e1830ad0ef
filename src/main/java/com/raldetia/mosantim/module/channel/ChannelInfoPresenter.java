/*
 * Loads one channel's details from the server and sends the outcome to a ChannelInfoView. The view
 * gets the channel details, a dismissed screen, a timed-out screen or a generic failure. An empty
 * channel id returns at once, with no request and no view call. Each view call is null-checked, so
 * a result that arrives after the view is gone is dropped.
 */
package com.raldetia.mosantim.module.channel;

import android.text.TextUtils;

import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.ChannelActions;

public class ChannelInfoPresenter extends BasePresenter<ChannelInfoView> {
    public ChannelInfoPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * showLoading only decides whether progress is shown at start. hideProgress is still called on
     * both success and error, so a view must accept a hide that had no matching show.
     */
    public void loadChannelInfo(final String channelId, final boolean showLoading) {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }

        ChannelActions.fetchChannelInfo(activity, channelId, new RequestCallback() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    if (showLoading) {
                        getView().showProgress();
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                // A successful response can still describe a dismissed channel. handleChannelInfo
                // checks that flag, so the user sees the dismissed screen whether it came from an
                // error code or from the data.
                ChannelInfo channelInfo = (ChannelInfo) result;
                handleChannelInfo(channelInfo);
            }

            @Override
            public void onError(int code, String errorMsg, Exception e) {
                if (getView() == null) {
                    return;
                }

                getView().hideProgress();
                // Code 40610 gets the same screen as a dismissed channel, and 40509 gets the
                // timed-out screen. Any other code shows the generic load error.
                if (code == HttpCode.ERR_CHANNEL_DISMISS) {
                    getView().showDismissed();
                } else if (code == HttpCode.ERR_CHANNEL_QUERY_ERR) {
                    getView().showTimedOut();
                } else {
                    getView().showLoadFailed();
                }
            }

            @Override
            public void onComplete() {

            }

            private void handleChannelInfo(ChannelInfo channelInfo) {
                if (getView() == null) {
                    return;
                }

                getView().hideProgress();
                if (channelInfo.isChannelDismiss()) {
                    getView().showDismissed();
                } else {
                    getView().showChannelInfo(channelInfo);
                }
            }
        }, false);
    }
}
