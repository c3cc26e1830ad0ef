/*
 * Runs as a sync task that asks PhoneListHelper for the user's phone list and turns the request
 * callback into the task state: success on a result, failure on an error. The fetched list itself
 * is not used here; only the outcome is reported to ExecuteState.
 */
package com.raldetia.mosantim.sync.execute;

import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.user.PhoneListHelper;
import com.raldetia.mosantim.bean.greenDao.PhoneInfo;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.sync.annotation.ImportantTask;
import com.raldetia.mosantim.utils.ActivityStack;
import com.raldetia.log.Logger;

import java.util.List;
import java.util.Map;

/**
 * 获取用户的号码信息
 */
@ImportantTask
public class SyncPhoneInfoExecute implements SyncExecute {

    @Override
    public void execute(Map<String, String> params, final ExecuteState syncState) {
            // The current top activity is handed to the query, so it must be a BaseActivity for
            // the cast to succeed; params are not read.
            PhoneListHelper.queryPhoneList((BaseActivity) ActivityStack.getCurrentActivity(), new RequestCallback<List<PhoneInfo>>() {
                @Override
                public void onStart() {
                    Logger.error("------------开始同步号码信息----------");
                }

                @Override
                public void onSuccess(List<PhoneInfo> phoneInfos) {
                    syncState.onSuccess();
                    Logger.error("------------同步号码信息成功----------");
                }

                @Override
                public void onError(int errorCode, String msg, Exception e) {
                    syncState.onFailed();
                    Logger.error("------------同步号码信息失败----------");
                }

                @Override
                public void onComplete() {

                }
            });

        }

}
