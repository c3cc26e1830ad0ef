/*
 * Connects FilePickerActivity's annotated fields and its folder-button click to the views in a
 * layout, and releases them again. The constructor looks each view up by id, failing if one is
 * missing or of the wrong type, and routes taps on the folder button to the activity's onClick.
 * unbind clears the fields and the listener; it may be called only once.
 */
package com.raldetia.mosantim.module.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.refreshview.EmptyRecyclerView;

public class FilePickerActivity_ViewBinding implements Unbinder {
  private FilePickerActivity target;

  private View viewBtnDir;

  @UiThread
  public FilePickerActivity_ViewBinding(final FilePickerActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.mEmptyView, "field 'mEmptyView'");
    // The folder button is kept in viewBtnDir so unbind can remove its click listener later.
    view = Utils.findRequiredView(source, R.id.btn_dir, "field 'mBtnDir' and method 'onClick'");
    target.mBtnDir = Utils.castView(view, R.id.btn_dir, "field 'mBtnDir'", Button.class);
    viewBtnDir = view;
    // A debouncing listener ignores repeat taps that come too quickly, so a double tap cannot
    // toggle the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mFooterBar = Utils.findRequiredView(source, R.id.footer_bar, "field 'mFooterBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FilePickerActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mBtnDir = null;
    target.mFooterBar = null;

    viewBtnDir.setOnClickListener(null);
    viewBtnDir = null;
  }
}
