/*
 * Connects GroupChooseActivity to its layout by assigning four required views to its fields, and
 * unbind clears them again; no click listeners are installed here.
 */
package com.raldetia.mosantim.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.SlideView;
import com.raldetia.mosantim.widget.TitleBar;

public class GroupChooseActivity_ViewBinding implements Unbinder {
  private GroupChooseActivity target;

  @UiThread
  public GroupChooseActivity_ViewBinding(GroupChooseActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.groupList, "field 'mRecyclerView'", RecyclerView.class);
    // emptyView is bound as a plain View, so any view type at empty_ll is accepted.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_ll, "field 'emptyView'");
    target.mSlideView = Utils.findRequiredViewAsType(source, R.id.mslideView, "field 'mSlideView'", SlideView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChooseActivity target = this.target;
    // unbind works once; the nulled target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.emptyView = null;
    target.mSlideView = null;
  }
}
