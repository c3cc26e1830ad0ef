/*
 * Fetches the wallpaper list through WallpaperHelper and hands it to WallpaperView. The loading
 * dialog is shown only on request, and any reply hides it.
 */
package com.raldetia.mosantim.module.setting;

import com.raldetia.mosantim.api.bean.WallpaperWrapper;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.WallpaperHelper;

public class WallpaperPresenter extends BasePresenter<WallpaperView> {

    /**
     * Package-private, so only classes in this package, such as WallpaperActivity.buildPresenter,
     * can create it.
     */
    WallpaperPresenter(BaseActivity activity) {
        super(activity);

    }

    public void loadWallpapers(final boolean showLoading) {
        WallpaperHelper.fetchWallpaper(activity, new RequestCallback() {
            @Override
            public void onStart() {
                // The dialog appears only for the first load with no usable cache; a cached list
                // refreshes without a dialog.
                if (showLoading && getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onSuccess(Object response) {
                // The success payload is cast to WallpaperWrapper; another type would throw
                // ClassCastException here.
                onWallpapersLoaded((WallpaperWrapper) response);
            }

            @Override
            public void onError(int code, String msg, Exception e) {
                if (getView() != null) {
                    // On error only the dialog is hidden; the grid keeps its cached or placeholder
                    // entries, and placeholders stay untappable.
                    getView().hideLoading();
                }
            }

            @Override
            public void onComplete() {

            }

            public void onWallpapersLoaded(WallpaperWrapper wrapper) {
                if (getView() != null) {
                    // hideLoading runs even when showLoading was false, before any null check on
                    // the reply.
                    getView().hideLoading();
                }
                if (wrapper == null) {
                    // A null wrapper leaves the grid unchanged and listReady false.
                    return;
                }
                if (getView() != null) {
                    // The list goes straight to showWallpapers, which inserts into it, so it must
                    // be a non-null, mutable list.
                    getView().showWallpapers(wrapper.getLists());
                }
            }
        });
    }
}
