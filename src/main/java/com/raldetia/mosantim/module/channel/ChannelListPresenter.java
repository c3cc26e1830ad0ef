/*
 * Reads the channels not marked deleted from the local database on an IO pool, sorts them by
 * pinyin and hands the list to a ChannelListView. No network request is made.
 */
package com.raldetia.mosantim.module.channel;

import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.ChannelUtils;

import java.util.List;

public class ChannelListPresenter extends BasePresenter<ChannelListView> {

    public ChannelListPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 从本地加载频道列表
     */
    public void loadChannelList() {
        // onExecute runs on the IO pool and its return value is passed to onCallback, which keeps
        // the database query off the caller's thread.
        TaskRunner.executeOnIoPool(new BackgroundTask<List<ChannelInfo>>() {

            @Override
            public List<ChannelInfo> onExecute() {
                return queryLocalChannels();
            }

            @Override
            public void onCallback(List<ChannelInfo> channelInfos) {
                showChannels(channelInfos);
            }

            private List<ChannelInfo> queryLocalChannels() {
                List<ChannelInfo> channelInfos = ChannelInfoDaoUtils.getInstance().queryLocalUnDeleteChannelList();
                // The return value of sortByPinyin is not used, so the order shown depends on it
                // reordering this same list.
                ChannelUtils.sortByPinyin(channelInfos);
                return channelInfos;
            }

            private void showChannels(List<ChannelInfo> channelInfos) {
                // The view may have been detached while the query ran; in that case the list is
                // dropped.
                if (getView() != null) {
                    getView().showChannels(channelInfos);
                }
            }
        });
    }
}
