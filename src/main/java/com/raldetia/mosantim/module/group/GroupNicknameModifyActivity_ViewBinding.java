/*
 * Connects GroupNicknameModifyActivity's title bar and DrawableEditText to views found by id in
 * the given root, and throws at once if either is missing or has another type. unbind clears the
 * stored target first and then both fields, so calling it a second time throws.
 */
package com.raldetia.mosantim.module.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.DrawableEditText;
import com.raldetia.mosantim.widget.TitleBar;

public class GroupNicknameModifyActivity_ViewBinding implements Unbinder {
  private GroupNicknameModifyActivity target;

  @UiThread
  public GroupNicknameModifyActivity_ViewBinding(GroupNicknameModifyActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", DrawableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupNicknameModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.etNickname = null;
  }
}
