/*
 * Runs the remote base-data sync and reports progress, success or failure to a UserCountView. A
 * LoadSyncListener is set on the shared BaseInfoSyncManager, then the sync is started. On
 * completion or failure the manager is shut down, and view updates are posted to the UI thread.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.sync.BaseInfoSyncManager;
import com.raldetia.mosantim.sync.LoadSyncListener;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.DisplayUtils;

public class DataSyncPresenter extends BasePresenter<UserCountView> {

    public DataSyncPresenter(BaseActivity activity){
        super(activity);
    }

    public void startDataSync(){
        BaseInfoSyncManager syncManager = BaseInfoSyncManager.getInstance();
        // The listener is installed before syncRemoteData starts the sync, so callbacks from the
        // start reach it.
        syncManager.setSyncListener(new LoadSyncListener() {

            @Override
            public void onCompleted() {
                // The first-load flag and shutdown happen even when no view is attached. View
                // calls are posted with runOnUiThread because these callbacks may run off the UI
                // thread.
                Logger.error("-----------数据同步完成-------------");
                DisplayUtils.setFirstDataLoaded(AccountManager.getInstance().getUserId(), true);
                BaseInfoSyncManager.shutdown();
                if(getView() != null) {
                    AppContextUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(getView() != null) {
                                getView().onSyncCompleted();
                            }
                        }
                    });
                }
            }

            @Override
            public void onProgress(final int actual, final int expectedCount) {
                // No percentage is computed or posted when no view is attached.
                if(getView() != null) {
                    int progress = 0;
                    // Guards division by zero: expectedCount 0 leaves progress at 0; otherwise 3
                    // of 8 gives 37.5, truncated to 37.
                    if(expectedCount != 0){
                        progress = (int) (actual * 100.0f / expectedCount);
                    }
                    final int finalProgress = progress;
                    AppContextUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(getView() != null) {
                                // Values above 100 are clamped, so 12 of 10 gives 120 and shows
                                // 100; the view is checked again because it may detach before the
                                // runnable runs.
                                getView().showCount(finalProgress <= 100 ? finalProgress : 100);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(String exceptionMsg) {
                Logger.error("接口同步失败："+exceptionMsg);
                // Shutdown happens on failure as well as completion, before any view update, and
                // even when no view is attached.
                BaseInfoSyncManager.shutdown();
                if(getView() != null) {
                    AppContextUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(getView() != null) {
                                getView().showSyncFailed();
                            }
                        }
                    });
                }
            }
        });
        syncManager.syncRemoteData();
    }
}
