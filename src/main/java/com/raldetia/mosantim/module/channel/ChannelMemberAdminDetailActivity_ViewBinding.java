/*
 * Assigns ChannelMemberAdminDetailActivity's annotated view fields from the source view hierarchy
 * and routes clicks on the delete, member-info and group-nickname rows to target.onClick. Each
 * click listener extends ButterKnife's DebouncingOnClickListener, which drops rapid repeated
 * clicks. unbind may run only once: it clears the target's view fields and removes the listeners,
 * so the views no longer refer to the activity.
 */
package com.raldetia.mosantim.module.channel;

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
import com.raldetia.mosantim.widget.toggle.ToggleButton;

public class ChannelMemberAdminDetailActivity_ViewBinding implements Unbinder {
  private ChannelMemberAdminDetailActivity target;

  /**
   * Each clickable view is kept in a field so unbind can remove its listener.
   */
  private View view2131296432;

  private View view2131296760;

  private View view2131296678;

  @UiThread
  public ChannelMemberAdminDetailActivity_ViewBinding(final ChannelMemberAdminDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is missing from the layout, and the AsType variants also
    // check the view's class. The string names the field in that error message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.memberHeader = Utils.findRequiredViewAsType(source, R.id.memberHeader, "field 'memberHeader'", ImageView.class);
    target.memberName = Utils.findRequiredViewAsType(source, R.id.memberName, "field 'memberName'", TextView.class);
    target.toBeAdmin = Utils.findRequiredViewAsType(source, R.id.toBeAdmin, "field 'toBeAdmin'", ToggleButton.class);
    target.toBeAdminLayout = Utils.findRequiredView(source, R.id.toBeAdminLayout, "field 'toBeAdminLayout'");
    target.contentLL = Utils.findRequiredView(source, R.id.content_ll, "field 'contentLL'");
    target.tvGroupNickname = Utils.findRequiredViewAsType(source, R.id.tv_group_nickname, "field 'tvGroupNickname'", TextView.class);
    // The local variable is reused for each clickable view, so each value is stored in its field
    // before the variable is reassigned.
    view = Utils.findRequiredView(source, R.id.delMember, "method 'onClick'");
    view2131296432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.memberInfoLayout, "method 'onClick'");
    view2131296760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_nickname, "method 'onClick'");
    view2131296678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelMemberAdminDetailActivity target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.memberHeader = null;
    target.memberName = null;
    target.toBeAdmin = null;
    target.toBeAdminLayout = null;
    target.contentLL = null;
    target.tvGroupNickname = null;

    // The listeners are removed too; otherwise the views would keep the anonymous listeners that
    // capture target.
    view2131296432.setOnClickListener(null);
    view2131296432 = null;
    view2131296760.setOnClickListener(null);
    view2131296760 = null;
    view2131296678.setOnClickListener(null);
    view2131296678 = null;
  }
}
