/*
 * Wires the settings layout to SettingActivity by assigning the title bar field and sending clicks
 * from five rows to onViewClicked. The clickable views are kept in fields so that unbind can
 * remove their listeners and drop every reference to the activity.
 */
package com.raldetia.mosantim.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private SettingActivity target;

  private View rlAccountView;
  private View rlNotifyView;
  private View rlGeneralView;
  private View rlSecretView;
  private View exitView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // The lookup throws if the layout lacks the id or the view is not a TitleBar; the quoted text
    // names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_account, "method 'onViewClicked'");
    rlAccountView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap on a row does not open a page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notify, "method 'onViewClicked'");
    rlNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_general, "method 'onViewClicked'");
    rlGeneralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_secret, "method 'onViewClicked'");
    rlSecretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "method 'onViewClicked'");
    exitView = view;
    // Exit uses the same debounced listener, which stops a double tap from sending two logout
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind call fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;

    // Each listener is removed before its view reference is dropped, so a later click cannot reach
    // the released activity.
    rlAccountView.setOnClickListener(null);
    rlAccountView = null;
    rlNotifyView.setOnClickListener(null);
    rlNotifyView = null;
    rlGeneralView.setOnClickListener(null);
    rlGeneralView = null;
    rlSecretView.setOnClickListener(null);
    rlSecretView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
