/*
 * Binds UserVerifyActivity's view pager field and back-button click handler to views found in a
 * source view, and clears both again on unbind.
 */
package com.raldetia.mosantim.module.user.login.userverify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.IndexViewPager;

public class UserVerifyActivity_ViewBinding implements Unbinder {
  private UserVerifyActivity target;

  private View viewBtnBack;

  @UiThread
  public UserVerifyActivity_ViewBinding(final UserVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", IndexViewPager.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    viewBtnBack = view;
    // Clicks go through Butter Knife's debouncing listener, so rapid repeated taps on the back
    // button reach onClick only once.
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
    UserVerifyActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
