/*
 * Binds ChannelAdminSettingActivity's title bar and refreshable list by id. unbind nulls both
 * fields once and throws IllegalStateException on any later call, because the target reference is
 * cleared first.
 */
package com.raldetia.mosantim.module.channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.refreshview.RefreshRecycleView;

public class ChannelAdminSettingActivity_ViewBinding implements Unbinder {
    private ChannelAdminSettingActivity target;

    @UiThread
    public ChannelAdminSettingActivity_ViewBinding(ChannelAdminSettingActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
        // The typed lookup requires a RefreshRecycleView, whose header, refresh toggle and
        // decoration methods the activity calls; a view of another type fails here.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RefreshRecycleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChannelAdminSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mRecyclerView = null;
    }
}
