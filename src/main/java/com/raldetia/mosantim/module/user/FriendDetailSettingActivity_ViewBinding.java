/*
 * Connects a FriendDetailSettingActivity to its layout. The constructor finds required views in
 * source by id and fills the activity's title bar, toggle, avatar and name fields. Five views
 * forward taps to the activity's onClick(View). The avatar view headView is both a field and a
 * click target, so it is looked up once and then cast. Clickable views are remembered here so that
 * unbind can detach their listeners; unbind works once and throws on a second call.
 */
package com.raldetia.mosantim.module.user;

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

public class FriendDetailSettingActivity_ViewBinding implements Unbinder {
  private FriendDetailSettingActivity target;

  private View contactHeaderView;

  private View clearHistoryView;

  private View findHistoryView;

  private View changeBgView;

  private View createGroupView;

  @UiThread
  public FriendDetailSettingActivity_ViewBinding(FriendDetailSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.tbMute = Utils.findRequiredViewAsType(source, R.id.tbMute, "field 'tbMute'", ToggleButton.class);
    target.tbReadCallback = Utils.findRequiredViewAsType(source, R.id.tbReadCallback, "field 'tbReadCallback'", ToggleButton.class);
    // One lookup serves both uses, and the description names both the field and the method, so an
    // error for a missing headView mentions both.
    view = Utils.findRequiredView(source, R.id.headView, "field 'contactHeader' and method 'onClick'");
    // castView checks that the found view really is an ImageView before assigning it to
    // contactHeader.
    target.contactHeader = Utils.castView(view, R.id.headView, "field 'contactHeader'", ImageView.class);
    contactHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contactName, "field 'contactName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvClearHistory, "method 'onClick'");
    clearHistoryView = view;
    // Each debouncing listener captures target and calls the same onClick, which branches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFindHistory, "method 'onClick'");
    findHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChangeBg, "method 'onClick'");
    changeBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_create_group, "method 'onClick'");
    createGroupView = view;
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
    FriendDetailSettingActivity target = this.target;
    // A cleared target marks this binding as already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.tbMute = null;
    target.tbReadCallback = null;
    target.contactHeader = null;
    target.contactName = null;

    // Detaching listeners drops the references from the views back to the activity, which each
    // anonymous listener holds.
    contactHeaderView.setOnClickListener(null);
    contactHeaderView = null;
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
    findHistoryView.setOnClickListener(null);
    findHistoryView = null;
    changeBgView.setOnClickListener(null);
    changeBgView = null;
    createGroupView.setOnClickListener(null);
    createGroupView = null;
  }
}
