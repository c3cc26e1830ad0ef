/*
 * Wraps three UserAPIService requests and forwards their outcomes to an optional RequestCallback,
 * checking it for null before each call. The country or city list is bound to the activity's
 * lifetime and reports start, success, error and completion. The upgrade info request reports the
 * same events but is not bound. The host list reply is handed to HostManager and logged, and only
 * success and errors are reported.
 */
package com.raldetia.mosantim.user;

import com.raldetia.common.HostManager;
import com.raldetia.common.bean.HostInfo;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.api.bean.CountryListWrapper;
import com.raldetia.mosantim.api.bean.UpgradeInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class SystemInfoHelper {

    /**
     * type and id are passed to the request untouched; which countries or cities come back is
     * decided by the server.
     */
    public static void fetchCountryOrCityList(BaseActivity activity, int type, int id,
                                              final RequestCallback<CountryListWrapper> callback) {
        // The binding applied after doOnSubscribe disposes the request on the activity's DESTROY
        // event, after which no callback here fires.
        UserAPIService.getCountryOrCityList(type, id)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Optional<CountryListWrapper>>() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    @Override
                    public void onNext(final Optional<CountryListWrapper> o) {
                        if (callback != null) {
                            // The unwrapped value may be null and is forwarded without a check.
                            callback.onSuccess(o.getIncludeNull());
                        }
                    }
                });
    }


    /**
     * Takes no activity, so the request outlives any screen that started it.
     */
    public static void fetchAppUpgradeInfo(final RequestCallback<UpgradeInfo> callback) {
        UserAPIService.getAppUpgradeInfo()
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .subscribe(new RxSubscriber<Optional<UpgradeInfo>>() {

                    @Override
                    protected void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onNext(Optional<UpgradeInfo> value) {
                        if (callback != null) {
                            callback.onSuccess(value.getIncludeNull());
                        }
                    }
                });
    }

    public static void fetchHostList(final RequestCallback<List<HostInfo>> callback) {
        // observeOn moves onNext and onError onto an io scheduler thread, so a callback here runs
        // off the calling thread.
        UserAPIService.getHostList()
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new RxSubscriber<Optional<List<HostInfo>>>() {

                    @Override
                    protected void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    // Completion is swallowed, and there is no doOnSubscribe, so callers of this
                    // method get neither onStart nor onComplete.
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Optional<List<HostInfo>> value) {
                        // HostManager is refreshed before the callback runs, so a callback that
                        // reads HostManager sees the new list. The value may be null and is handed
                        // over without a check.
                        HostManager.getInstance().refreshHostList(value.getIncludeNull());
                        Logger.error("socket 服务器备选" + value.getIncludeNull());
                        if (callback != null) {
                            callback.onSuccess(value.getIncludeNull());
                        }
                    }
                });
    }
}
