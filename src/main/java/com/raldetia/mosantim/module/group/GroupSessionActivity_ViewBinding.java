/*
 * Connects eleven clickable views in the group chat layout to the activity's single onClick
 * handler, on top of the bindings made by the base session binding. The constructor runs the base
 * binding first. It then looks up each view by id in the source view, keeps it in a field and
 * gives it a debouncing listener that forwards the clicked view to target.onClick, so the activity
 * tells the buttons apart by view id. unbind clears the target, detaches and drops every listener,
 * and only then lets the base class release its own bindings.
 */
package com.raldetia.mosantim.module.group;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.chats.BaseSessionActivity_ViewBinding;

public class GroupSessionActivity_ViewBinding extends BaseSessionActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private GroupSessionActivity target;

  /**
   * Each view is kept only so unbind can remove the listener set on it; all are null after unbind.
   */
  private View historyUnreadTipsView;
  private View newUnreadTipsView;
  private View chooseImageView;
  private View takePhotoView;
  private View chooseContactView;
  private View chooseLocateView;
  private View chooseFileView;
  private View multiCollectView;
  private View multiDeleteView;
  private View multiShareView;
  private View topAtMeView;

  @UiThread
  public GroupSessionActivity_ViewBinding(final GroupSessionActivity target, View source) {
    // The base bindings are made first, before any listener added here can fire.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the id and the "method 'onClick'"
    // description if the layout lacks this id, so every id bound below must exist in the layout.
    view = Utils.findRequiredView(source, R.id.hitoryUnreadTips, "method 'onClick'");
    historyUnreadTipsView = view;
    // The debouncing listener ignores a further click until a re-enable posted to the main thread
    // runs, so a quick double tap reaches onClick once; the same holds for every listener below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_newUnreadTips, "method 'onClick'");
    newUnreadTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.functionChooseImage, "method 'onClick'");
    chooseImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.function_take_photo, "method 'onClick'");
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.functionChooseContact, "method 'onClick'");
    chooseContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.functionChooseLocate, "method 'onClick'");
    chooseLocateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.functionChooseFile, "method 'onClick'");
    chooseFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.multiCollect, "method 'onClick'");
    multiCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.multiDelete, "method 'onClick'");
    multiDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.multiShare, "method 'onClick'");
    multiShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_top_at_me, "method 'onClick'");
    topAtMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here instead of calling setOnClickListener on fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so these views
    // stop referencing it.
    historyUnreadTipsView.setOnClickListener(null);
    historyUnreadTipsView = null;
    newUnreadTipsView.setOnClickListener(null);
    newUnreadTipsView = null;
    chooseImageView.setOnClickListener(null);
    chooseImageView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    chooseContactView.setOnClickListener(null);
    chooseContactView = null;
    chooseLocateView.setOnClickListener(null);
    chooseLocateView = null;
    chooseFileView.setOnClickListener(null);
    chooseFileView = null;
    multiCollectView.setOnClickListener(null);
    multiCollectView = null;
    multiDeleteView.setOnClickListener(null);
    multiDeleteView = null;
    multiShareView.setOnClickListener(null);
    multiShareView = null;
    topAtMeView.setOnClickListener(null);
    topAtMeView = null;

    // The base class is released last, after this subclass has cleared everything it added.
    super.unbind();
  }
}
