/*
 * Connects ModifyPwdActivity's annotated fields to the views of its layout and routes clicks on
 * the complete button and both clear icons to onViewClicked. unbind reverses all of it, and may be
 * called only once.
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

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  private ModifyPwdActivity target;

  /**
   * Kept so that unbind can detach the click listener it set on this view.
   */
  private View pwdClearView;

  private View pwdConfirmClearView;

  private View completeView;

  /**
   * Each lookup throws, naming the field or method in its message, if the id is missing from
   * source or the view has the wrong type.
   */
  @UiThread
  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPwd'", DrawableEditText.class);
    target.etConfPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfPwd'", DrawableEditText.class);
    // This one lookup serves both the btnComplete field and the click method. The view is found
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onViewClicked'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
    completeView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession before
    // onViewClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pwdClear, "field 'mIvPwdClear' and method 'onViewClicked'");
    target.mIvPwdClear = Utils.castView(view, R.id.iv_pwdClear, "field 'mIvPwdClear'", ImageView.class);
    pwdClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pwdConfirmClear, "field 'mIvPwdConfirmClear' and method 'onViewClicked'");
    target.mIvPwdConfirmClear = Utils.castView(view, R.id.iv_pwdConfirmClear, "field 'mIvPwdConfirmClear'", ImageView.class);
    pwdConfirmClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.etPwd = null;
    target.etConfPwd = null;
    target.btnComplete = null;
    target.mIvPwdClear = null;
    target.mIvPwdConfirmClear = null;

    // The listeners are detached so the views no longer hold the activity through the anonymous
    // click classes.
    completeView.setOnClickListener(null);
    completeView = null;
    pwdClearView.setOnClickListener(null);
    pwdClearView = null;
    pwdConfirmClearView.setOnClickListener(null);
    pwdConfirmClearView = null;
  }
}
