/*
 * Adds click handling for the back icon, the search entry and the clear icon on top of the base
 * contact-choose binding, all routed to the activity's onClick. unbind detaches these listeners,
 * drops the references and then lets the base class unbind its own views.
 */
package com.raldetia.mosantim.module.group;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.base.BaseContactChooseActivity_ViewBinding;

public class InviteGroupMemberActivity_ViewBinding extends BaseContactChooseActivity_ViewBinding {
  private InviteGroupMemberActivity target;

  private View ivSearchBackView;
  private View searchLayoutView;
  private View ivClearView;

  @UiThread
  public InviteGroupMemberActivity_ViewBinding(final InviteGroupMemberActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description text is used in the error thrown when a required view id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.ivSearchBack, "method 'onClick'");
    ivSearchBackView = view;
    // DebouncingOnClickListener drops a tap that comes before it re-enables itself, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchLayout, "method 'onClick'");
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClear, "method 'onClick'");
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Listeners are removed before the view references are nulled, then the base class unbinds its
    // own fields.
    ivSearchBackView.setOnClickListener(null);
    ivSearchBackView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;

    super.unbind();
  }
}
