/*
 * Binds the views of a VerifyPwdActivity in the ButterKnife style. The constructor finds the title
 * bar, password field, next button and clear icon in source and stores them on the target. Clicks
 * on the button and the icon go to target.onClick through DebouncingOnClickListener. unbind
 * reverses this once, clearing fields and listeners, and a second call throws
 * IllegalStateException.
 */
package com.raldetia.mosantim.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.DrawableEditText;
import com.raldetia.mosantim.widget.TitleBar;

public class VerifyPwdActivity_ViewBinding implements Unbinder {
  private VerifyPwdActivity target;

  /**
   * Kept so unbind can detach the click listeners from the same view objects.
   */
  private View viewBtnNext;

  private View viewIvPwdClear;

  @UiThread
  public VerifyPwdActivity_ViewBinding(final VerifyPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // string names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPwd'", DrawableEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pwdClear, "field 'mIvPwdClear' and method 'onClick'");
    target.mIvPwdClear = Utils.castView(view, R.id.iv_pwdClear, "field 'mIvPwdClear'", ImageView.class);
    viewIvPwdClear = view;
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
    VerifyPwdActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.etPwd = null;
    target.btnNext = null;
    target.mIvPwdClear = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewIvPwdClear.setOnClickListener(null);
    viewIvPwdClear = null;
  }
}
