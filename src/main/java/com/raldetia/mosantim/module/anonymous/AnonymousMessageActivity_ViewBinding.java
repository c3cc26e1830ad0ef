/*
 * Connects the activity's bound view fields to views found under a layout root, and routes taps on
 * the share-link view to the activity's onClick. The constructor looks up each required id and
 * assigns the fields. unbind reverses this, nulling the fields and detaching the click listener.
 * Taps pass through ButterKnife's DebouncingOnClickListener, which filters rapid repeat clicks.
 */
package com.raldetia.mosantim.module.anonymous;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.refreshview.RefreshRecycleView;

public class AnonymousMessageActivity_ViewBinding implements Unbinder {
  private AnonymousMessageActivity activity;

  private View shareLinkView;

  @UiThread
  public AnonymousMessageActivity_ViewBinding(AnonymousMessageActivity activity, View view) {
    this.activity = activity;

    activity.mTitleBar = Utils.findRequiredViewAsType(view, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.mRecyclerView, "field 'mRecyclerView'", RefreshRecycleView.class);
    activity.emptyView = Utils.findRequiredView(view, R.id.emptyView, "field 'emptyView'");
    activity.emptyText = Utils.findRequiredViewAsType(view, R.id.emptyText, "field 'emptyText'", TextView.class);
    // The view parameter is reused for the share-link view and kept in shareLinkView, so unbind
    // can detach its listener.
    view = Utils.findRequiredView(view, R.id.shareLink, "field 'shareLink' and method 'onClick'");
    activity.shareLink = view;
    shareLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnonymousMessageActivity activity = this.activity;
    // A second unbind throws, because the first call has already cleared the activity reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mTitleBar = null;
    activity.mRecyclerView = null;
    activity.emptyView = null;
    activity.emptyText = null;
    activity.shareLink = null;

    shareLinkView.setOnClickListener(null);
    shareLinkView = null;
  }
}
