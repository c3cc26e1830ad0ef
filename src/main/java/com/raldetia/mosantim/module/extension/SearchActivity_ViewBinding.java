/*
 * Binds SearchActivity's views. The constructor finds each required view under the root, stores it
 * in the activity's fields, and routes the back and clear buttons to onClick through debounced
 * listeners. unbind reverses this and can run only once.
 */
package com.raldetia.mosantim.module.extension;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity activity;

  private View searchBackView;
  private View clearView;

  /**
   * Each required lookup throws if the id is absent or the view has the wrong type, so the layout
   * must contain all eight ids.
   */
  @UiThread
  public SearchActivity_ViewBinding(SearchActivity activity, View view) {
    this.activity = activity;

    activity.mTitleBar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'mTitleBar'", LinearLayout.class);
    View searchBackView = Utils.findRequiredView(view, R.id.ivSearchBack, "field 'ivSearchBack' and method 'onClick'");
    activity.ivSearchBack = Utils.castView(searchBackView, R.id.ivSearchBack, "field 'ivSearchBack'", ImageView.class);
    // The button views are kept here so that unbind can detach their listeners after the activity
    // fields are nulled.
    this.searchBackView = searchBackView;
    searchBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onClick(view);
      }
    });
    activity.etSearch = Utils.findRequiredViewAsType(view, R.id.etSearch, "field 'etSearch'", EditText.class);
    View clearView = Utils.findRequiredView(view, R.id.ivClear, "field 'ivClear' and method 'onClick'");
    activity.ivClear = clearView;
    this.clearView = clearView;
    clearView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onClick(view);
      }
    });
    activity.mSearchList = Utils.findRequiredViewAsType(view, R.id.mSearchListView, "field 'mSearchList'", ListView.class);
    activity.emptyView = Utils.findRequiredViewAsType(view, R.id.emptyView, "field 'emptyView'", TextView.class);
    activity.loadingView = Utils.findRequiredView(view, R.id.loading, "field 'loadingView'");
    activity.contentView = Utils.findRequiredView(view, R.id.content, "field 'contentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity activity = this.activity;
    // The activity reference is cleared before the fields, so a second unbind throws instead of
    // repeating the work.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mTitleBar = null;
    activity.ivSearchBack = null;
    activity.etSearch = null;
    activity.ivClear = null;
    activity.mSearchList = null;
    activity.emptyView = null;
    activity.loadingView = null;
    activity.contentView = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // activity.
    searchBackView.setOnClickListener(null);
    searchBackView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
