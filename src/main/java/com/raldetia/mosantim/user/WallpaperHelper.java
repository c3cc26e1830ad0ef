/*
 * Fetches the wallpaper list and caches it as JSON in shared preferences, under a key specific to
 * the logged-in user. Start, result, error and completion are reported to an optional
 * RequestCallback.
 */
package com.raldetia.mosantim.user;

import com.raldetia.json.GsonUtils;
import com.raldetia.json.SpHelper;
import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.api.bean.WallpaperWrapper;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class WallpaperHelper {

    /**
     * activity may be null; in that case the request is not tied to any lifetime and runs to its
     * end.
     */
    public static void fetchWallpaper(BaseActivity activity, final RequestCallback<WallpaperWrapper> callback) {
        Observable<Optional<WallpaperWrapper>> observable = UserAPIService.getWallpaper()
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                });

        if (activity != null) {
            // compose returns a new Observable, so the result must be reassigned for the binding
            // to take effect.
            observable = observable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
        observable.subscribe(new RxSubscriber<Optional<WallpaperWrapper>>() {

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
            public void onNext(Optional<WallpaperWrapper> value) {
                WallpaperWrapper wrapper = value.getIncludeNull();
                if (wrapper != null) {
                    // The key appends the current user id, so each account keeps its own cache;
                    // for example, id "42" gives "wallpaper_url42". Only getLists is stored, not
                    // the whole wrapper.
                    SpHelper.putString("wallpaper_url" + AccountManager.getInstance().getUserId(),
                            GsonUtils.toJson(wrapper.getLists()));
                }
                // A null wrapper leaves the cached value unchanged but is still passed to
                // onSuccess.
                if (callback != null) {
                    callback.onSuccess(wrapper);
                }
            }
        });
    }

}
