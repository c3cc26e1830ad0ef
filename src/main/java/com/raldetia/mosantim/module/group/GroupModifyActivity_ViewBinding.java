/*
 * Binds the group-edit screen's title bar, avatar image and nickname text to fields of a
 * GroupModifyActivity, and sends clicks on the head and nickname rows to the activity's single
 * onViewClicked. The constructor finds each view by id in the given root and throws at once if one
 * is missing or has the wrong type. unbind then clears those fields and both listeners, and it may
 * run only once.
 */
package com.raldetia.mosantim.module.group;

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

public class GroupModifyActivity_ViewBinding implements Unbinder {
  private GroupModifyActivity target;

  /**
   * The row views are kept only so that unbind can detach their click listeners later.
   */
  private View rlHead;

  private View rlNickname;

  @UiThread
  public GroupModifyActivity_ViewBinding(final GroupModifyActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'onViewClicked'");
    rlHead = view;
    // The debouncing listener ignores taps that come in quick succession, so a double tap on a row
    // triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nickname, "method 'onViewClicked'");
    rlNickname = view;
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
    GroupModifyActivity target = this.target;
    // A second call throws instead of running again, because the target and the row views would
    // already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mIvHead = null;
    target.etNickname = null;

    rlHead.setOnClickListener(null);
    rlHead = null;
    rlNickname.setOnClickListener(null);
    rlNickname = null;
  }
}
