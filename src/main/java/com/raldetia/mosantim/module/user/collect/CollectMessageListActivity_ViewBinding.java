/*
 * Binds the collect list screen's title bar, list and empty view into CollectMessageListActivity's
 * fields and routes debounced taps on the search layout to its onClick. unbind, which is allowed
 * only once, nulls those fields and removes the listener.
 */
package com.raldetia.mosantim.module.user.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.refreshview.RefreshRecycleView;

public class CollectMessageListActivity_ViewBinding implements Unbinder {
  private CollectMessageListActivity target;

  /**
   * Kept only so unbind can remove the search listener, since the activity has no field for this
   * view.
   */
  private View searchLayoutView;

  @UiThread
  public CollectMessageListActivity_ViewBinding(final CollectMessageListActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RefreshRecycleView.class);
    target.emptyLL = Utils.findRequiredView(source, R.id.empty_ll, "field 'emptyLL'");
    view = Utils.findRequiredView(source, R.id.searchLayout, "method 'onClick'");
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectMessageListActivity target = this.target;
    // A second unbind fails here before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.emptyLL = null;

    // Dropping the listener releases its reference to the activity.
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
  }
}
