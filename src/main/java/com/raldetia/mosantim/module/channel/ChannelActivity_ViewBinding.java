/*
 * Assigns ChannelActivity's four bound views from the inflated layout by id. unbind clears them
 * again, and because the target reference is dropped on the first call, a second unbind throws
 * IllegalStateException.
 */
package com.raldetia.mosantim.module.channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.SlideView;
import com.raldetia.mosantim.widget.TitleBar;

public class ChannelActivity_ViewBinding implements Unbinder {
    private ChannelActivity target;

    @UiThread
    public ChannelActivity_ViewBinding(ChannelActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
        // The groupList id is bound to the field named mRecyclerView. The description names the
        // field, so a missing view is reported under the field name rather than the id.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.groupList, "field 'mRecyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_ll, "field 'emptyView'");
        target.mSlideView = Utils.findRequiredViewAsType(source, R.id.mslideView, "field 'mSlideView'", SlideView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChannelActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mRecyclerView = null;
        target.emptyView = null;
        target.mSlideView = null;
    }
}
