/*
 * Binds GroupDetailInfoActivity's seven view fields by id and routes clicks on btnJoin to the
 * activity's onClick. The route goes through a DebouncingOnClickListener, which drops a tap
 * arriving before the previous one has been handled. unbind clears the fields, removes that click
 * listener and nulls target, so a second unbind throws IllegalStateException.
 */
package com.raldetia.mosantim.module.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

public class GroupDetailInfoActivity_ViewBinding implements Unbinder {
  private GroupDetailInfoActivity target;

  /**
   * Kept so unbind can detach the click listener from the join button after the activity's fields
   * are cleared.
   */
  private View joinClickBinding;

  @UiThread
  public GroupDetailInfoActivity_ViewBinding(GroupDetailInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.groupHeader = Utils.findRequiredViewAsType(source, R.id.groupHeader, "field 'groupHeader'", ImageView.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.groupName, "field 'groupName'", TextView.class);
    // The description names both the field and the method, so a missing btnJoin id fails with a
    // message covering both bindings.
    view = Utils.findRequiredView(source, R.id.btnJoin, "field 'btnJoin' and method 'onClick'");
    target.btnJoin = view;
    joinClickBinding = view;
    // The listener captures target, so it keeps calling into the activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentLL = Utils.findRequiredView(source, R.id.content_ll, "field 'contentLL'");
    target.emptyLL = Utils.findRequiredView(source, R.id.empty_ll, "field 'emptyLL'");
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailInfoActivity target = this.target;
    // Guards against a repeated unbind once the bindings have been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.groupHeader = null;
    target.groupName = null;
    target.btnJoin = null;
    target.contentLL = null;
    target.emptyLL = null;
    target.emptyText = null;

    // Removing the listener drops the button's hold on the listener, which would otherwise still
    // reach the old activity.
    joinClickBinding.setOnClickListener(null);
    joinClickBinding = null;
  }
}
