/*
 * Binds the single-item preview activity's views: the history list button and view pager become
 * fields, and clicks on the history button and the close button both go to target.onClick through
 * debouncing listeners. unbind clears them once and throws on a second call.
 */
package com.raldetia.mosantim.module.chats;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.ViewPagerFixed;

public class SessionImagePreviewActivity_ViewBinding implements Unbinder {
  private SessionImagePreviewActivity target;

  private View historyListView;

  private View closeView;

  @UiThread
  public SessionImagePreviewActivity_ViewBinding(final SessionImagePreviewActivity target,
      View source) {
    this.target = target;

    View view;
    // The view id and the field name differ; both are used here exactly as given.
    view = Utils.findRequiredView(source, R.id.ivistoryImageList, "field 'btnVisitoryList' and method 'onClick'");
    target.btnVisitoryList = view;
    historyListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPagerFixed.class);
    // The close button is bound only for its click and has no field on the target; closeView keeps
    // it so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.previewClose, "method 'onClick'");
    closeView = view;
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
    SessionImagePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first so that any later unbind fails instead of clearing the fields
    // twice.
    this.target = null;

    target.btnVisitoryList = null;
    target.mViewPager = null;

    historyListView.setOnClickListener(null);
    historyListView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
