/*
 * Binding class for SecretSettingActivity. The constructor resolves the title bar and three
 * toggles into the activity's fields and attaches a debounced listener to the blacklist row that
 * forwards the clicked view to onClick. unbind nulls those four fields, detaches the listener, and
 * throws if called twice.
 */
package com.raldetia.mosantim.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.toggle.ToggleButton;

public class SecretSettingActivity_ViewBinding implements Unbinder {
  private SecretSettingActivity target;

  /**
   * Held here because the row has no field on the activity, so this is the only reference unbind
   * can use to detach the listener.
   */
  private View blackListView;

  @UiThread
  public SecretSettingActivity_ViewBinding(final SecretSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.tbNotSearched = Utils.findRequiredViewAsType(source, R.id.tb_not_searched, "field 'tbNotSearched'", ToggleButton.class);
    target.tbNeedAgree = Utils.findRequiredViewAsType(source, R.id.tb_need_agree, "field 'tbNeedAgree'", ToggleButton.class);
    target.tbReadReceipt = Utils.findRequiredViewAsType(source, R.id.tb_read_receipt, "field 'tbReadReceipt'", ToggleButton.class);
    // The description names only the method, since no field is bound to this row.
    view = Utils.findRequiredView(source, R.id.rl_black_list, "method 'onClick'");
    blackListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecretSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.tbNotSearched = null;
    target.tbNeedAgree = null;
    target.tbReadReceipt = null;

    blackListView.setOnClickListener(null);
    blackListView = null;
  }
}
