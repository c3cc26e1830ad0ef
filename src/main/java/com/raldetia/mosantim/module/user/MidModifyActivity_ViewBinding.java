package com.raldetia.mosantim.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.DrawableEditText;
import com.raldetia.mosantim.widget.TitleBar;

/**
 * Binds the mid input and the title bar for MidModifyActivity.
 */
public class MidModifyActivity_ViewBinding implements Unbinder {
  private MidModifyActivity target;

  @UiThread
  public MidModifyActivity_ViewBinding(MidModifyActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    // The required lookup fails at bind time if the layout lacks et_mid or it is not a
    // DrawableEditText.
    target.etMid = Utils.findRequiredViewAsType(source, R.id.et_mid, "field 'etMid'", DrawableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a repeated unbind throw instead of silently succeeding.
    MidModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.etMid = null;
  }
}
