/*
 * Connects ChannelMemberSearchActivity's bound fields and click handlers to views found by id, and
 * undoes this in unbind. The constructor looks up each required view and casts it. It wraps clicks
 * in DebouncingOnClickListener and keeps the clickable views so unbind can detach their listeners.
 */
package com.raldetia.mosantim.module.channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.refreshview.RefreshRecycleView;

public class ChannelMemberSearchActivity_ViewBinding implements Unbinder {
    private ChannelMemberSearchActivity target;

    private View viewSearchBack;
    private View viewClear;

    @UiThread
    public ChannelMemberSearchActivity_ViewBinding(final ChannelMemberSearchActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", LinearLayout.class);
        // One lookup serves both the ivSearchBack field and its click handler, which calls
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.ivSearchBack, "field 'ivSearchBack' and method 'onViewClicked'");
        target.ivSearchBack = Utils.castView(view, R.id.ivSearchBack, "field 'ivSearchBack'", ImageView.class);
        viewSearchBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        // ivClear is stored as a plain View; its click goes to onClick with the view, which
        // switches on the id.
        view = Utils.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onClick'");
        target.ivClear = view;
        viewClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mSearchListView = Utils.findRequiredViewAsType(source, R.id.mSearchListView, "field 'mSearchListView'", RefreshRecycleView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ChannelMemberSearchActivity target = this.target;
        // A second unbind fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.ivSearchBack = null;
        target.etSearch = null;
        target.ivClear = null;
        target.mSearchListView = null;
        target.emptyView = null;

        // Listeners are removed so the views no longer hold the activity through the click
        // handlers.
        viewSearchBack.setOnClickListener(null);
        viewSearchBack = null;
        viewClear.setOnClickListener(null);
        viewClear = null;
    }
}
