/*
 * Connects GeneralSetActivity to its layout. The constructor assigns the required title bar and
 * makes three rows forward taps to the activity's onClick(View) through debouncing listeners. Each
 * row is kept in a field so that unbind can detach its listener. unbind clears everything once and
 * throws if called again.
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

public class GeneralSetActivity_ViewBinding implements Unbinder {
  private GeneralSetActivity target;

  private View chatBackgroundView;

  private View clearCacheView;

  private View languageSettingView;

  @UiThread
  public GeneralSetActivity_ViewBinding(GeneralSetActivity target, View source) {
    this.target = target;

    View view;
    // This throws with a message naming mTitleBar if the id is absent or the view is not a
    // TitleBar.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.rl_chat_background, "method 'onClick'");
    chatBackgroundView = view;
    // The listener holds target, so every tap reaches the activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'onClick'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_language_setting, "method 'onClick'");
    languageSettingView = view;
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
    GeneralSetActivity target = this.target;
    // The binding keeps no target after the first unbind, so a repeated call is reported as an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;

    chatBackgroundView.setOnClickListener(null);
    chatBackgroundView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    languageSettingView.setOnClickListener(null);
    languageSettingView = null;
  }
}
