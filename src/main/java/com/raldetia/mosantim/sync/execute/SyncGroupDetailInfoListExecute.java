/*
 * Syncs the user's group list and then, in the background, loads the members of each group.
 * execute calls GroupActions.loadMyGroups and reports success as soon as the list arrives. The
 * member loading runs afterwards on an RxJava io thread, so its progress and errors never reach
 * the ExecuteState.
 */
package com.raldetia.mosantim.sync.execute;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.sync.annotation.ImportantTask;
import com.raldetia.mosantim.user.GroupActions;
import com.raldetia.mosantim.user.GroupMemberActions;

import java.util.List;
import java.util.Map;

@ImportantTask
public class SyncGroupDetailInfoListExecute implements SyncExecute {

    @Override
    public void execute(Map<String, String> paramMap, ExecuteState state) {
        final ExecuteState syncState = state;
        // The cast picks the BaseActivity overload while passing null.
        GroupActions.loadMyGroups((BaseActivity) null, new RequestCallback<List<GroupInfo>>() {
            @Override
            public void onStart() {
                Logger.error("开始同步群组列表------");
            }

            @Override
            public void onSuccess(List<GroupInfo> groupInfoList) {
                // A null list skips member loading but is still reported as success.
                if (groupInfoList != null) {
                    startLoadGroupMemberList(groupInfoList);
                }
                syncState.onSuccess();
                Logger.error("------群组列表同步成功---------");
            }

            @Override
            public void onError(int errCode, String msg, Exception e) {
                Logger.error("SyncGroupListExecute 群组列表同步失败");
                syncState.onFailed();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Member requests run in order on one io thread; the Observable emits nothing and is
     * subscribed without handlers.
     */
    private void startLoadGroupMemberList(final List<GroupInfo> groupInfoList) {
        Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter e) {
                for (int i = 0; i < groupInfoList.size(); i++) {
                    GroupInfo groupInfo = groupInfoList.get(i);
                    try {
                        // A null callback is passed, so results of each member load are not
                        // observed here.
                        GroupMemberActions.loadGroupMembers(groupInfo.getGroupId(), null);
                        // pause every fifth group to throttle the member requests
                        if (i % 5 == 0) {
                            // With 12 groups, the sleep runs after indices 0, 5 and 10, giving
                            // three one-second pauses, the first right after the first group.
                            Thread.sleep(1000);
                        }
                    } catch (Exception e1) {

                    }
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();

    }
}
