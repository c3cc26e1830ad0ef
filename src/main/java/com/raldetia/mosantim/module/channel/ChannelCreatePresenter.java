package com.raldetia.mosantim.module.channel;

import com.raldetia.mosantim.api.bean.ChannelWrapper;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.user.ChannelActions;
import com.raldetia.mosantim.utils.ChannelUtils;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.CommonNotifyUtils;
import com.raldetia.truetime.TrueTime;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.callback.RequestCallback;

import java.util.List;

public class ChannelCreatePresenter extends BasePresenter<ChannelEditView> {

    public ChannelCreatePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Creates the channel with memberInfos as its initial members. Progress is shown on start and
     * hidden on both the success and error paths.
     */
    public void createChannel(String channelName, String channelDesc, List<ContactInfo> memberInfos) {
        ChannelActions.createChannel(activity2, channelName, channelDesc, memberInfos, new RequestCallback() {
            @Override
            public void onStart() {
                if (getView() != null)
                    getView().showProgress();
            }

            @Override
            public void onSuccess(Object ob) {
                // The success payload must be a ChannelWrapper; any other type throws
                // ClassCastException here.
                handleChannelCreated((ChannelWrapper) ob);
            }

            public void handleChannelCreated(ChannelWrapper wrapper) {
                String createNotifyMsgId = wrapper.getCreateNotifyMsgId();
                ChannelInfo ci = ChannelUtils.toChannelInfo(wrapper);
                Logger.error("频道" + ci.getChannelId() + " 创建成功时间:" + ci.getCreateTime());
                // Both timestamps of the local create notice use this one TrueTime value, not the
                // channel's create time logged above.
                long time = TrueTime.now();
                CommonNotifyUtils.generateCreateChannelMessage(createNotifyMsgId, ci.getChannelId(), time, time, true);
                // The view or activity may be gone when the request returns; the notice,
                // statistics and log are still recorded either way.
                if (getView() != null && activity2 != null) {
                    getView().hideProgress();
                    getView().onChannelCreated(ci.getChannelId());
                    ChannelSessionActivity.startChannelSession(activity2, ci, true);
                }
                ChatStatistics.reportChannelEvent("290101", 7, ci.getChannelId());
                Logger.debug("创建频道成功-->channelId=" + ci.getChannelId());

            }

            @Override
            public void onError(int code, String error, Exception e) {
                if (getView() != null) {
                    getView().hideProgress();
                    getView().showSaveError(code, error);
                }
                Logger.error("创建频道失败-->code=" + code + " error=" + error);
            }

            // Nothing to do here, because progress is already hidden in onSuccess and onError.
            @Override
            public void onComplete() {
            }
        });
    }
}
