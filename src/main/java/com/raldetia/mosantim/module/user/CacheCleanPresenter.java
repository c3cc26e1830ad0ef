/*
 * Loads the chat sessions that can be cleaned and clears chosen caches, driving a CacheCleanView
 * through loading, results and the clean outcome. Loading reads sessions on an IO thread and
 * delivers them on the main thread. Cleaning hands the chosen caches to RecordCleaner and reports
 * its Boolean result to the view. Every view call first checks that a view is still attached,
 * except the opening showLoading.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.bean.CleanCache;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.local.RecordCleaner;
import com.raldetia.mosantim.manager.SessionManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.RxUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

class CacheCleanPresenter extends BasePresenter<CacheCleanView>{

    CacheCleanPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Calls getView().showLoading() without a null check, so it expects a view to be attached when
     * it is called.
     */
    public void loadCleanableSessions() {
        getView().showLoading();
        // The session read runs on Schedulers.io() and the result is observed on the main thread;
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so no
        // result arrives after that.
        Observable.create(new ObservableOnSubscribe<Optional<List<CleanCache>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<CleanCache>>> e) throws Exception {
                List<SessionInfo> sessions = SessionManager.getInstance().getSessionList();
                // The return value is ignored, so the list used below is the same instance that
                // was passed to the filter.
                DisplayUtils.filterVisibleSessions(sessions);
                // The filtered sessions are copied into a new list sized to match and wrapped with
                // RxUtils.wrap, so exactly one value is emitted before completion.
                List caches = new ArrayList<>(sessions.size());
                caches.addAll(sessions);
                e.onNext(RxUtils.wrap(caches));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Optional<List<CleanCache>>>() {
                    @Override
                    public void accept(Optional<List<CleanCache>> listOptional) throws Exception {
                        onCleanableLoaded(listOptional);
                    }

                    public void onCleanableLoaded(Optional<List<CleanCache>> listOptional) {
                        // The view may have detached while the IO work ran, so hiding loading and
                        // showing caches are skipped if it is gone.
                        if(getView() != null) {
                            getView().hideLoading();
                            getView().showCaches(listOptional.getIncludeNull());
                        }
                    }
                });
    }

    public void cleanCache(List<CleanCache> caches) {
        // A null or empty selection returns before any loading indicator is shown or any cleaning
        // starts.
        if(caches == null || caches.size() <=0) {
            return;
        }
        if(getView() != null) {
            getView().showLoading();
        }
        // The selected caches are converted by RecordCleaner.transform and cleaned; the Boolean
        // the cleaner passes back goes unchanged to onCleanResult after loading is hidden.
        RecordCleaner.cleanUserAndGroup(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                onCleanFinished(aBoolean);
            }

            public void onCleanFinished(Boolean aBoolean) {
                if(getView() != null) {
                    getView().hideLoading();
                    getView().onCleanResult(aBoolean);
                }
            }
        }, RecordCleaner.transform(caches));
    }
}
