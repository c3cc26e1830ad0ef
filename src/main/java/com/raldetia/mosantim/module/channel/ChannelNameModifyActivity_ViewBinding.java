/*
 * Connects ChannelNameModifyActivity's title bar and name field to views in the given layout and
 * later detaches them. The constructor finds each required view by id and casts it to the field's
 * type. unbind clears the activity's fields and may run only once, because a second call throws
 * IllegalStateException.
 */
package com.raldetia.mosantim.module.channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.DrawableEditText;
import com.raldetia.mosantim.widget.TitleBar;

public class ChannelNameModifyActivity_ViewBinding implements Unbinder {
  private ChannelNameModifyActivity target;

  @UiThread
  public ChannelNameModifyActivity_ViewBinding(ChannelNameModifyActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", DrawableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelNameModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.etNickname = null;
  }
}
