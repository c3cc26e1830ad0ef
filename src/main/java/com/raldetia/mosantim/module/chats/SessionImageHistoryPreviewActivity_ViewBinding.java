/*
 * Binds the views of the media history grid activity. It looks up the title bar, grid, four action
 * buttons and action bar in source, assigns them to the target's fields, and routes clicks on the
 * four buttons to target.onClick through debouncing listeners. unbind undoes this once.
 */
package com.raldetia.mosantim.module.chats;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

public class SessionImageHistoryPreviewActivity_ViewBinding implements Unbinder {
  private SessionImageHistoryPreviewActivity target;

  /**
   * Each button is also kept here so that unbind can detach its listener after the target's fields
   * are cleared.
   */
  private View shareView;

  private View collectView;

  private View deleteView;

  private View downloadView;

  @UiThread
  public SessionImageHistoryPreviewActivity_ViewBinding(final SessionImageHistoryPreviewActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when a view id is missing from the layout, so every id listed
    // here must exist in the activity layout.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onClick'");
    target.ivShare = view;
    shareView = view;
    // All four buttons share target.onClick, which tells them apart by view id;
    // DebouncingOnClickListener ignores repeated clicks in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCollect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = view;
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = view;
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDownload, "field 'ivDownload' and method 'onClick'");
    target.ivDownload = view;
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.functionLayout = Utils.findRequiredView(source, R.id.functionLayout, "field 'functionLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionImageHistoryPreviewActivity target = this.target;
    // A second unbind throws, because the target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mGridView = null;
    target.ivShare = null;
    target.ivCollect = null;
    target.ivDelete = null;
    target.ivDownload = null;
    target.functionLayout = null;

    // Listeners are removed through the kept references, since the target's fields are already
    // null at this point.
    shareView.setOnClickListener(null);
    shareView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
