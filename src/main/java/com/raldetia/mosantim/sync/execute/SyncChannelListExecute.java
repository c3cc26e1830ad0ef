/*
 * Syncs the channel list through ChannelActions.syncChannelList and reports the outcome to the
 * ExecuteState; the class is marked @ImportantTask.
 */
package com.raldetia.mosantim.sync.execute;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.sync.annotation.ImportantTask;
import com.raldetia.mosantim.user.ChannelActions;

import java.util.List;
import java.util.Map;

@ImportantTask
public class SyncChannelListExecute implements SyncExecute {

    @Override
    public void execute(Map<String, String> paramMap, ExecuteState state) {
        final ExecuteState syncState = state;
        // null and "0" are fixed arguments on every run and paramMap is ignored. onSuccess and
        // onError alone change the state; onStart and onComplete only log.
        ChannelActions.syncChannelList(null, "0", new RequestCallback<List<ChannelInfo>>() {
            @Override
            public void onStart() {
                Logger.error("--------------开始同步频道列表数据-------------");
            }

            @Override
            public void onSuccess(List<ChannelInfo> channelInfos) {
                syncState.onSuccess();
            }

            @Override
            public void onError(int errCode, String msg, Exception e) {
                syncState.onFailed();
            }

            @Override
            public void onComplete() {
                Logger.error("--------------同步频道列表数据完成-------------");
            }
        });

    }
}
