/*
 * Binds HideModeSettingActivity's views: the constructor looks up each required view by id, casts
 * it into the activity's field, and attaches debounced click listeners on the modify-password and
 * exit rows that both call onViewClicked. unbind reverses this once, nulling the fields and
 * detaching the listeners; a second call throws.
 */
package com.raldetia.mosantim.module.user.hide;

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

public class HideModeSettingActivity_ViewBinding implements Unbinder {
  private HideModeSettingActivity target;

  /**
   * Kept, along with viewExitHideMode, so unbind can remove the click listeners after the
   * activity's fields are cleared.
   */
  private View viewModifyHidePwd;

  private View viewExitHideMode;

  @UiThread
  public HideModeSettingActivity_ViewBinding(final HideModeSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout mismatch fails here at bind time.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.tb_flip = Utils.findRequiredViewAsType(source, R.id.tb_flip, "field 'tb_flip'", ToggleButton.class);
    target.tbEnterBackgroundExit = Utils.findRequiredViewAsType(source, R.id.tb_enter_background_exit, "field 'tbEnterBackgroundExit'", ToggleButton.class);
    target.mTbHideNotice = Utils.findRequiredViewAsType(source, R.id.tb_hide_notice, "field 'mTbHideNotice'", ToggleButton.class);
    target.mTbEnableHidePwd = Utils.findRequiredViewAsType(source, R.id.tb_enable_hide_pwd, "field 'mTbEnableHidePwd'", ToggleButton.class);
    // This row is both a field and a click source, hence the combined description used in any
    // error message.
    view = Utils.findRequiredView(source, R.id.rl_modify_hide_pwd, "field 'mRlModifyHidePwd' and method 'onViewClicked'");
    target.mRlModifyHidePwd = view;
    viewModifyHidePwd = view;
    // DebouncingOnClickListener drops repeated clicks in quick succession, so a burst of taps
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvUsingHelpTip = Utils.findRequiredViewAsType(source, R.id.tv_using_help_tip, "field 'mTvUsingHelpTip'", TextView.class);
    target.mIvTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'mIvTip'", ImageView.class);
    // The exit row has no field; it is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.rl_exit_hide_mode, "method 'onViewClicked'");
    viewExitHideMode = view;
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
    HideModeSettingActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.tb_flip = null;
    target.tbEnterBackgroundExit = null;
    target.mTbHideNotice = null;
    target.mTbEnableHidePwd = null;
    target.mRlModifyHidePwd = null;
    target.mTvUsingHelpTip = null;
    target.mIvTip = null;

    viewModifyHidePwd.setOnClickListener(null);
    viewModifyHidePwd = null;
    viewExitHideMode.setOnClickListener(null);
    viewExitHideMode = null;
  }
}
