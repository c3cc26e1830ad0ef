/*
 * Looks up the photo view and title bar by id and stores them in AvatarPreviewActivity's fields;
 * unbind clears them and may run only once.
 */
package com.raldetia.mosantim.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.photoview.PhotoView;

/**
 * 查看并更新头像
 */
public class AvatarPreviewActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    private AvatarPreviewActivity activity;

    @UiThread
    public AvatarPreviewActivity_ViewBinding(final AvatarPreviewActivity activity, View view) {
        this.activity = activity;
        activity.mPhotoView = Utils.findRequiredViewAsType(view, R.id.mPhotoView, "field 'mPhotoView'", PhotoView.class);
        activity.mTitleBar = Utils.findRequiredViewAsType(view, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AvatarPreviewActivity target = activity;
        if (target == null) {
            // A repeated unbind throws instead of clearing the fields again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;
        target.mPhotoView = null;
        target.mTitleBar = null;
    }
}
