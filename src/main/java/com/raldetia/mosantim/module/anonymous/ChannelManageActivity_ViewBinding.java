/*
 * Connects ChannelManageActivity's annotated fields to views found in a source hierarchy and
 * routes clicks on the transfer and dissolve views to onViewClicked. The constructor does all the
 * lookups; unbind reverses them and may run only once per instance.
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
import com.raldetia.mosantim.widget.toggle.ToggleButton;

public class ChannelManageActivity_ViewBinding implements Unbinder {
  private ChannelManageActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View transferChannelView;

  private View dissolveChannelView;

  @UiThread
  public ChannelManageActivity_ViewBinding(final ChannelManageActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, and the quoted text
    // names the field in the message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.allSilent = Utils.findRequiredViewAsType(source, R.id.allSilent, "field 'allSilent'", ToggleButton.class);
    target.tbUnvisitOther = Utils.findRequiredViewAsType(source, R.id.tb_unvisit_other, "field 'tbUnvisitOther'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.transferChannel, "field 'transferChannel' and method 'onViewClicked'");
    target.transferChannel = Utils.castView(view, R.id.transferChannel, "field 'transferChannel'", TextView.class);
    transferChannelView = view;
    // Butter Knife's debouncing listener drops extra clicks that land in quick succession. This
    // keeps a double tap from starting the member picker or the dissolve dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dissolveChannel, "field 'dissolveChannel' and method 'onViewClicked'");
    target.dissolveChannel = Utils.castView(view, R.id.dissolveChannel, "field 'dissolveChannel'", TextView.class);
    dissolveChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelManageActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.allSilent = null;
    target.tbUnvisitOther = null;
    target.transferChannel = null;
    target.dissolveChannel = null;

    // Listeners are removed so the views no longer hold the activity once the bindings are
    // cleared.
    transferChannelView.setOnClickListener(null);
    transferChannelView = null;
    dissolveChannelView.setOnClickListener(null);
    dissolveChannelView = null;
  }
}
