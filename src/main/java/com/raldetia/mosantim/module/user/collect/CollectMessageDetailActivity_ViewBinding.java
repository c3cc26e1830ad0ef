/*
 * Binds the detail screen's views to CollectMessageDetailActivity: the constructor looks up each
 * required view under source and stores it in the activity's fields. It also attaches debounced
 * click listeners that all forward to the single target.onClick, which has to tell the views apart
 * by id. Five clickable views are kept here as well, so unbind can strip their listeners. unbind
 * can run only once and nulls every field the constructor set.
 */
package com.raldetia.mosantim.module.user.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

public class CollectMessageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind, so a null value marks bindings
   * already released.
   */
  private CollectMessageDetailActivity target;

  private View btnTransmitView;

  /**
   * The videoPlay view gets a click listener but no activity field, so this reference is the only
   * handle unbind has on it.
   */
  private View videoPlayView;

  private View imageContentView;

  private View btnDeleteView;

  private View voicePlayView;

  @UiThread
  public CollectMessageDetailActivity_ViewBinding(CollectMessageDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.userHeader = Utils.findRequiredViewAsType(source, R.id.userHeader, "field 'userHeader'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.messageTime = Utils.findRequiredViewAsType(source, R.id.messageTime, "field 'messageTime'", TextView.class);
    target.textMessageContent = Utils.findRequiredViewAsType(source, R.id.textMessageContent, "field 'textMessageContent'", TextView.class);
    // The view is looked up untyped first, so the same reference can be cast into the ImageView
    // field and also kept in imageContentView for listener removal.
    view = Utils.findRequiredView(source, R.id.imageMessaegContent, "field 'imageMessaegContent' and method 'onClick'");
    target.imageMessaegContent = Utils.castView(view, R.id.imageMessaegContent, "field 'imageMessaegContent'", ImageView.class);
    imageContentView = view;
    // DebouncingOnClickListener ignores further taps until the main thread has run the re-enable
    // it posts after a click, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.voiceMessageContent = Utils.findRequiredView(source, R.id.voiceMessageContent, "field 'voiceMessageContent'");
    view = Utils.findRequiredView(source, R.id.voicePlay, "field 'voicePlay' and method 'onClick'");
    target.voicePlay = Utils.castView(view, R.id.voicePlay, "field 'voicePlay'", ImageView.class);
    voicePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.voiceTime = Utils.findRequiredViewAsType(source, R.id.voiceTime, "field 'voiceTime'", TextView.class);
    target.voiceProgress = Utils.findRequiredViewAsType(source, R.id.voiceProgress, "field 'voiceProgress'", ProgressBar.class);
    target.videoMessageContent = Utils.findRequiredView(source, R.id.videoMessageContent, "field 'videoMessageContent'");
    target.videoThumb = Utils.findRequiredViewAsType(source, R.id.videoThumb, "field 'videoThumb'", ImageView.class);
    target.locationMessageContent = Utils.findRequiredView(source, R.id.locationMessageContent, "field 'locationMessageContent'");
    view = Utils.findRequiredView(source, R.id.btnTransmit, "field 'btnTransmit' and method 'onClick'");
    // btnTransmit and btnDelete are stored as plain View, so no cast is needed.
    target.btnTransmit = view;
    btnTransmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = view;
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.videoPlay, "method 'onClick'");
    videoPlayView = view;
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
    CollectMessageDetailActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.userHeader = null;
    target.userName = null;
    target.messageTime = null;
    target.textMessageContent = null;
    target.imageMessaegContent = null;
    target.voiceMessageContent = null;
    target.voicePlay = null;
    target.voiceTime = null;
    target.voiceProgress = null;
    target.videoMessageContent = null;
    target.videoThumb = null;
    target.locationMessageContent = null;
    target.btnTransmit = null;
    target.btnDelete = null;

    // Listeners are removed as well as fields nulled, since each listener holds target and would
    // otherwise keep the activity referenced from the views.
    imageContentView.setOnClickListener(null);
    imageContentView = null;
    voicePlayView.setOnClickListener(null);
    voicePlayView = null;
    btnTransmitView.setOnClickListener(null);
    btnTransmitView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    videoPlayView.setOnClickListener(null);
    videoPlayView = null;
  }
}
