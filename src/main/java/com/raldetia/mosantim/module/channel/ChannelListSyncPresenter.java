/*
 * Refreshes the channel list in two steps. syncChannels asks the server for the list, and on
 * success loadLocalChannels reads the non-deleted channels from the local database. It then sorts
 * them by pinyin and gives them to a ChannelInfoListView. loadLocalChannels can also be called on
 * its own to show cached data without a request.
 */
package com.raldetia.mosantim.module.channel;

import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.ChannelActions;
import com.raldetia.mosantim.utils.ChannelUtils;

import java.util.List;

public class ChannelListSyncPresenter extends BasePresenter<ChannelInfoListView> {

    public ChannelListSyncPresenter(BaseActivity activity) {
        super(activity);
    }

    public void syncChannels() {
        // The error and start callbacks do nothing, so after a failed request the view keeps what
        // it already shows and gets no signal.
        ChannelActions.loadChannelList(activity, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object result) {
                List<ChannelInfo> channelInfos = (List<ChannelInfo>) result;
                handleSyncResult(channelInfos);
            }

            @Override
            public void onError(int code, String errorMsg, Exception e) {

            }

            @Override
            public void onComplete() {

            }

            private void handleSyncResult(List<ChannelInfo> channelInfos) {
                // The list returned by the server is not used. What the view shows comes only from
                // the local query.
                loadLocalChannels();
            }
        });
    }

    public void loadLocalChannels() {
        // The query runs in onExecute on the IO pool and its result is handed to onCallback, where
        // the view is null-checked.
        TaskRunner.executeOnIoPool(new BackgroundTask<List<ChannelInfo>>() {

            @Override
            public List<ChannelInfo> onExecute() {
                return queryLocalChannels();
            }

            @Override
            public void onCallback(List<ChannelInfo> channelInfos) {
                showChannelInfos(channelInfos);
            }

            private List<ChannelInfo> queryLocalChannels() {
                List<ChannelInfo> channelInfos = ChannelInfoDaoUtils.getInstance().queryLocalUnDeleteChannelList();
                ChannelUtils.sortByPinyin(channelInfos);
                return channelInfos;
            }

            private void showChannelInfos(List<ChannelInfo> channelInfos) {
                if (getView() != null) {
                    getView().showChannelInfos(channelInfos);
                }
            }
        });
    }
}
