/*
 * Binds GroupActivity's four annotated view fields by id from the given root view and clears them
 * again in unbind. target is nulled on unbind, so a second call fails with IllegalStateException.
 */
package com.raldetia.mosantim.module.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.SlideView;
import com.raldetia.mosantim.widget.TitleBar;

public class GroupActivity_ViewBinding implements Unbinder {
  private GroupActivity target;

  @UiThread
  public GroupActivity_ViewBinding(GroupActivity target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is absent from the layout or
    // the view has another type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.groupList, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_ll, "field 'emptyView'");
    target.mSlideView = Utils.findRequiredViewAsType(source, R.id.mslideView, "field 'mSlideView'", SlideView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.emptyView = null;
    target.mSlideView = null;
  }
}
