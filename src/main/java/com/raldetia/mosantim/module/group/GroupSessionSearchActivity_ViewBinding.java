/*
 * Binds four views of the group search screen to the activity's onClick: the three multi-select
 * action buttons and the search bar. This happens after the base search binding has made its own
 * bindings. unbind reverses this, then releases the base bindings.
 */
package com.raldetia.mosantim.module.group;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.base.BaseSessionSearchActivity_ViewBinding;

public class GroupSessionSearchActivity_ViewBinding extends BaseSessionSearchActivity_ViewBinding {
  /**
   * Cleared by unbind; a null here makes a repeated unbind throw.
   */
  private GroupSessionSearchActivity target;

  private View multiCollectView;
  private View multiDeleteView;
  private View multiShareView;
  private View searchBarView;

  @UiThread
  public GroupSessionSearchActivity_ViewBinding(final GroupSessionSearchActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each id must exist in the layout, or findRequiredView throws. Each listener is debounced and
    // passes the clicked view, so onClick can switch on its id.
    view = Utils.findRequiredView(source, R.id.multiCollect, "method 'onClick'");
    multiCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.multiDelete, "method 'onClick'");
    multiDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.multiShare, "method 'onClick'");
    multiShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchBar, "method 'onClick'");
    searchBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed before the fields are nulled, so the views stop holding the activity
    // through them.
    multiCollectView.setOnClickListener(null);
    multiCollectView = null;
    multiDeleteView.setOnClickListener(null);
    multiDeleteView = null;
    multiShareView.setOnClickListener(null);
    multiShareView = null;
    searchBarView.setOnClickListener(null);
    searchBarView = null;

    super.unbind();
  }
}
