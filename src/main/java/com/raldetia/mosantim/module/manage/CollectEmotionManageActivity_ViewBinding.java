/*
 * Binds the activity's title bar and grid fields to views found by id in the given root view, and
 * clears them again on unbind.
 */
package com.raldetia.mosantim.module.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

public class CollectEmotionManageActivity_ViewBinding implements Unbinder {
    private CollectEmotionManageActivity target;

    @UiThread
    public CollectEmotionManageActivity_ViewBinding(CollectEmotionManageActivity target, View source) {
        this.target = target;

        // These are required lookups, so a layout lacking either id, or holding a view of another
        // type, fails here instead of leaving a null field.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectEmotionManageActivity target = this.target;
        // Unbinding twice throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mGridView = null;
    }
}
