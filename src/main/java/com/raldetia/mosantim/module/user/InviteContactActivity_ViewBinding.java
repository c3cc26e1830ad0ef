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

/**
 * Binds the activity's four view fields to the views inflated from its layout.
 */
public class InviteContactActivity_ViewBinding implements Unbinder {
  private InviteContactActivity target;

  @UiThread
  public InviteContactActivity_ViewBinding(InviteContactActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids fails here instead of leaving
    // a field null.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.contactList, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyLL = Utils.findRequiredView(source, R.id.empty_ll, "field 'emptyLL'");
    target.mSlideView = Utils.findRequiredViewAsType(source, R.id.mslideView, "field 'mSlideView'", SlideView.class);
  }

  /**
   * Nulling target first means a second unbind throws instead of clearing fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    InviteContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.emptyLL = null;
    target.mSlideView = null;
  }
}
