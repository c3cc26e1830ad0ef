/*
 * Runs a PC login-authorization request and relays its lifecycle to an optional RequestCallback:
 * onStart when subscribed, onSuccess for each item, onError with the API code and display message,
 * and onComplete at the end. The request is tied to the activity with bindUntilEvent(DESTROY), so
 * reaching DESTROY cuts the stream short.
 */
package com.raldetia.mosantim.user;

import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

public class PcAuthHelper {
    /**
     * activity must be non-null, since its lifecycle transformer is applied unconditionally.
     */
    public static void pcAuthLogin(final BaseActivity activity,
                                   String userID,
                                   String loginToken,
                                   String accessToken,
                                   String netType, final RequestCallback callback) {
        UserAPIService.pcAuthLogin(userID, loginToken, accessToken, netType)
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(final Disposable disposable) throws Exception {
                        // Fires on subscription, before the request has produced a result, so
                        // callers can show progress here.
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        if(callback == null){
                            return;
                        }
                        callback.onSuccess(object);
                    }
                    @Override
                    protected void onError(ApiException e) {
                        e.printStackTrace();

                        if (callback != null) {
                            // The ApiException itself is passed along, so callers can inspect more
                            // than the code and message.
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
    }
}
