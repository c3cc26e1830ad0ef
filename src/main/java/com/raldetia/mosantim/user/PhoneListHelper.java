/*
 * Fetches the phone list for a version or type string, stores it in the local database on a worker
 * thread, saves the highest update version, and then hands the list to a RequestCallback on the UI
 * thread. Because the Rx stream can complete while the database work is still running, two flags
 * hold back onComplete until onSuccess has been delivered. The callback therefore sees onStart,
 * then onSuccess, then onComplete, or onError.
 */
package com.raldetia.mosantim.user;

import android.text.TextUtils;

import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.bean.greenDao.PhoneInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.utils.PhoneInfoDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.PhoneVersionUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class PhoneListHelper {

    public static void queryPhoneList(final BaseActivity activity, final RequestCallback<List<PhoneInfo>> callback) {
        // The type sent to the server comes from the stored phone version.
        String diffVersion = PhoneVersionUtils.getPhoneDiffVersion();
        queryPhoneListByType(activity, diffVersion, callback);
    }

    public static void queryPhoneListByType(final BaseActivity activity, final String type, final RequestCallback<List<PhoneInfo>> callback) {
        Observable<Optional<List<PhoneInfo>>> observable = UserAPIService.phoneList(type).doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                handleSubscribe(disposable);
            }
            public void handleSubscribe(Disposable disposable) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        });

        // Without an activity the stream is not lifecycle-bound and runs until it terminates.
        if (activity != null) {
            observable = observable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        observable.subscribe(new RxSubscriber<Optional<List<PhoneInfo>>>() {
            // True from the moment a result is handed to the worker until onSuccess has run on the
            // UI thread.
            private boolean resultPending;
            // Records that Rx completed while a result was still pending, so the completion can be
            // replayed later.
            private boolean completePending;

            @Override
            public void onNext(Optional<List<PhoneInfo>> listOptional) {
                handleResult(listOptional);
            }
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                if (callback != null) {
                    callback.onError(e.getCode(), e.getDisplayMessage(), e);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    // Example: onNext sets resultPending, then onComplete arrives while the
                    // database write runs, so only completePending is set; later the UI runnable
                    // calls onSuccess and then onComplete.
                    if (resultPending) {
                        completePending = true;
                    } else {
                        // When no item was emitted, completion is reported at once.
                        callback.onComplete();
                    }
                }
            }

            public void handleResult(final Optional<List<PhoneInfo>> listOptional) {
                final List<PhoneInfo> phoneInfoList = listOptional.getIncludeNull();
                // Set before the worker starts, so an onComplete that follows right after onNext
                // is deferred.
                resultPending = true;
                TaskRunner.executeOnWorker(new Runnable() {
                    @Override
                    public void run() {
                        // Type "0" stores the list with the local flag true and no deletion; any
                        // other type first deletes the matching entries.
                        boolean localData = TextUtils.equals("0", type) ? true : false;
                        if (localData) {
                            PhoneInfoDaoUtils.getInstance().insertOrUpdatePhoneList(phoneInfoList, localData);
                        }else {
                            //先删除老的，再插入
                            PhoneInfoDaoUtils.getInstance().deleteEntityList(phoneInfoList);
                            PhoneInfoDaoUtils.getInstance().insertOrUpdatePhoneList(phoneInfoList, localData);
                        }
                        // Persistence and the version save happen even when callback is null.
                        PhoneVersionUtils.saveMaxUpdateVersion(phoneInfoList);
                        if (callback != null) {
                            AppContextUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // onComplete is held back until onSuccess has been delivered.
                                    callback.onSuccess(phoneInfoList);
                                    // Cleared only after onSuccess, so a later onComplete from Rx
                                    // is delivered directly.
                                    resultPending = false;
                                    if (completePending) {
                                        completePending = false;
                                        callback.onComplete();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
    }
}
