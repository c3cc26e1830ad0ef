/*
 * Connects a FriendAddActivity to its layout. The constructor looks up the title bar and the
 * search field by id and stores them on the activity. It also attaches a debouncing click listener
 * to six views, and every one of them forwards to the activity's single onClick. unbind undoes
 * this: it clears the activity's fields, detaches each listener and drops the held views. It can
 * succeed only once, because a second call finds target null and throws.
 */
package com.raldetia.mosantim.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

public class FriendAddActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private FriendAddActivity target;

  /**
   * This and the other View fields are held only so unbind can detach their click listeners.
   */
  private View searchView;

  private View qrcodeView;

  private View scanView;

  private View createGroupView;

  private View contactsView;

  private View shareView;

  @UiThread
  public FriendAddActivity_ViewBinding(FriendAddActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception if the id is missing, and the quoted text names
    // the field or method in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
    // et_search is both a TextView field and a click target, so the same view is cast for the
    // field and kept in searchView for the listener.
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", TextView.class);
    searchView = view;
    // ButterKnife's debouncing listener ignores a quick second tap, so onClick is not run twice
    // for one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining five views bind only a click. The activity tells all six apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_qrcode, "method 'onClick'");
    qrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scanLayout, "method 'onClick'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.createGroupLayout, "method 'onClick'");
    createGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contactsLayout, "method 'onClick'");
    contactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareLayout, "method 'onClick'");
    shareView = view;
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
    // The target is copied locally and the field is nulled before the clearing, so any later
    // unbind fails at the check above.
    FriendAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.etSearch = null;

    // Removing each listener stops the view from keeping the activity reachable through the
    // anonymous listener.
    searchView.setOnClickListener(null);
    searchView = null;
    qrcodeView.setOnClickListener(null);
    qrcodeView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    createGroupView.setOnClickListener(null);
    createGroupView = null;
    contactsView.setOnClickListener(null);
    contactsView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
