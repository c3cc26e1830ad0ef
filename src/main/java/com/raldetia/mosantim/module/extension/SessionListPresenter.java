/*
 * Feeds a session list screen and its search. loadSessions reads sessions from SessionManager and
 * filters them with DisplayUtils.filterVisibleSessions on an io thread, then hands them to the
 * view on the main thread. searchSessions shows a searching state, searches with a lower-cased
 * key, and then either shows the SearchHelper results or clears them. openChat and openChannel
 * only start background loads of group or channel info and tell the view nothing. All Rx work is
 * bound to the activity's DESTROY event.
 */
package com.raldetia.mosantim.module.extension;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.bean.SearchItemInfo;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.manager.SessionManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.ChannelActions;
import com.raldetia.mosantim.user.GroupActions;
import com.raldetia.mosantim.user.SearchHelper;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.RxUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SessionListPresenter extends BasePresenter<SessionSearchView> {

    public SessionListPresenter(BaseActivity context) {
        super(context);
    }

    public void loadSessions(){
        Observable.create(new ObservableOnSubscribe<Optional<List<SessionInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<SessionInfo>>> e) {
                List<SessionInfo> sessionInfoList = SessionManager.getInstance().getSessionList();
                // The same list object is emitted afterwards, so the view receives it as
                // filterVisibleSessions left it.
                DisplayUtils.filterVisibleSessions(sessionInfoList);
                e.onNext(RxUtils.wrap(sessionInfoList));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity2.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Optional<List<SessionInfo>>>() {
                    @Override
                    public void accept(Optional<List<SessionInfo>> optional) throws Exception {
                        onSessionsLoaded(optional);
                    }

                    private void onSessionsLoaded(Optional<List<SessionInfo>> optional) {
                        if (getView() != null) {
                            // With no view attached, the loaded sessions are discarded.
                            getView().showSessions(optional.getIncludeNull());
                        }
                    }
                });
    }

    /**
     * Only starts loading group info for groupId, with a null callback, and ignores empty ids.
     * Nothing is opened here.
     */
    public void openChat(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        GroupActions.loadGroup(groupId, null, true);
    }

    /**
     * Only starts fetching channel info with a null callback, and ignores empty ids.
     */
    public void openChannel(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        ChannelActions.fetchChannelInfo(activity2, channelId, null, true);
    }

    /**
     * searchKey must not be null. Matching uses the lower-cased key, but the view receives the key
     * as typed. For example, "Bob" is searched as "bob" and the results are shown under "Bob". The
     * subscription is not kept, and the lifecycle binding ends it.
     */
    @SuppressLint("CheckResult")
    public void searchSessions(final String searchKey) {
        final String lowerKey = searchKey.toLowerCase();
        if (getView() != null) {
            getView().showSearching();
        }
        Observable.create(new ObservableOnSubscribe<Optional<List<SearchItemInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<SearchItemInfo>>> e) {
                List<SearchItemInfo> searchItemInfoList = SearchHelper.search(lowerKey);
                e.onNext(RxUtils.wrap(searchItemInfoList));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity2.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Optional<List<SearchItemInfo>>>() {
                    @Override
                    public void accept(Optional<List<SearchItemInfo>> optional) throws Exception {
                        onSearchResults(optional);
                    }

                    private void onSearchResults(Optional<List<SearchItemInfo>> optional) {
                        List<SearchItemInfo> searchItemInfos = optional.getIncludeNull();
                        if (getView() != null) {
                            getView().hideSearching();
                            // A null list clears earlier results instead of showing an empty one.
                            // Either way, hideSearching has already run when a view is attached.
                            if (searchItemInfos != null) {
                                getView().showSearchResults(searchKey, searchItemInfos);
                            } else {
                                getView().clearSearchResults();
                            }
                        }
                    }
                });
    }
}
