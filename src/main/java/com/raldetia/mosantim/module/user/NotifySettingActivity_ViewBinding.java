/*
 * Binding class for NotifySettingActivity. The constructor looks up each annotated view in the
 * given root, casts it to the field's type and stores it on the activity, then attaches a
 * debounced click listener to the help row that calls onViewClicked. unbind reverses this by
 * nulling every field and detaching the listener.
 */
package com.raldetia.mosantim.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.toggle.ToggleButton;

public class NotifySettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released, so a second unbind
   * throws.
   */
  private NotifySettingActivity target;

  /**
   * Kept apart from the activity's field so unbind can still detach the listener after it has
   * nulled mRlNotifyNewMsg.
   */
  private View notifyNewMsgView;

  @UiThread
  public NotifySettingActivity_ViewBinding(final NotifySettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or has another type; the
    // quoted text names the field in that message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.tbChatSilent = Utils.findRequiredViewAsType(source, R.id.tb_chatSilent, "field 'tbChatSilent'", ToggleButton.class);
    target.tbChatVibrate = Utils.findRequiredViewAsType(source, R.id.tb_chatVibrate, "field 'tbChatVibrate'", ToggleButton.class);
    target.tbInCallSilent = Utils.findRequiredViewAsType(source, R.id.tb_inCallSilent, "field 'tbInCallSilent'", ToggleButton.class);
    target.tbInCallVibrate = Utils.findRequiredViewAsType(source, R.id.tb_inCallVibrate, "field 'tbInCallVibrate'", ToggleButton.class);
    target.mTbNotifyAll = Utils.findRequiredViewAsType(source, R.id.tb_notify_all, "field 'mTbNotifyAll'", ToggleButton.class);
    target.mTbCall = Utils.findRequiredViewAsType(source, R.id.tb_call, "field 'mTbCall'", ToggleButton.class);
    target.mLlNotify = Utils.findRequiredViewAsType(source, R.id.ll_notify, "field 'mLlNotify'", LinearLayout.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.rl_notify_new_msg, "field 'mRlNotifyNewMsg' and method 'onViewClicked'");
    target.mRlNotifyNewMsg = view;
    notifyNewMsgView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so the help page is not launched twice
    // from one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvNotifyNewMsg = Utils.findRequiredViewAsType(source, R.id.tv_notify_new_msg, "field 'mTvNotifyNewMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is copied to a local and the field is nulled before clearing, so the activity's
    // fields can still be reached in this call.
    this.target = null;

    target.mTitleBar = null;
    target.tbChatSilent = null;
    target.tbChatVibrate = null;
    target.tbInCallSilent = null;
    target.tbInCallVibrate = null;
    target.mTbNotifyAll = null;
    target.mTbCall = null;
    target.mLlNotify = null;
    target.mRlNotifyNewMsg = null;
    target.mTvNotifyNewMsg = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    notifyNewMsgView.setOnClickListener(null);
    notifyNewMsgView = null;
  }
}
