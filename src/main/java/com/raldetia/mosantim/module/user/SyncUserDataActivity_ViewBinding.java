/*
 * Binds SyncUserDataActivity's three views from the layout and sends debounced clicks on the
 * failure panel to its onClick, which restarts the sync. unbind nulls those fields, removes the
 * click listener and throws if the bindings were already cleared.
 */
package com.raldetia.mosantim.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;

public class SyncUserDataActivity_ViewBinding implements Unbinder {
    private SyncUserDataActivity target;

    /**
     * Held so unbind can remove the listener after target.failLayout has been nulled.
     */
    private View failLayoutView;

    @UiThread
    public SyncUserDataActivity_ViewBinding(final SyncUserDataActivity target, View source) {
        this.target = target;

        View view;
        target.loadingTips = Utils.findRequiredViewAsType(source, R.id.loading_tips, "field 'loadingTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.failLayout, "field 'failLayout' and method 'onClick'");
        target.failLayout = view;
        failLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.progressLayout = Utils.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SyncUserDataActivity target = this.target;
        // Calling unbind twice throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingTips = null;
        target.failLayout = null;
        target.progressLayout = null;

        failLayoutView.setOnClickListener(null);
        failLayoutView = null;
    }
}
