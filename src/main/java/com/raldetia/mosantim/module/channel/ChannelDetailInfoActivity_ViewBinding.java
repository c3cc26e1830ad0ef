/*
 * Binds views for ChannelDetailInfoActivity in the ButterKnife style. The constructor looks up
 * each required view in source, stores it in the activity's fields and routes clicks on the entry
 * button to the activity's onClick. unbind reverses this, and it may run only once.
 */
package com.raldetia.mosantim.module.channel;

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

public class ChannelDetailInfoActivity_ViewBinding implements Unbinder {
  private ChannelDetailInfoActivity target;

  private View viewBtnEntry;

  @UiThread
  public ChannelDetailInfoActivity_ViewBinding(final ChannelDetailInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.channelHeader = Utils.findRequiredViewAsType(source, R.id.channelHeader, "field 'channelHeader'", ImageView.class);
    target.channelName = Utils.findRequiredViewAsType(source, R.id.channelName, "field 'channelName'", TextView.class);
    target.contentLL = Utils.findRequiredView(source, R.id.content_ll, "field 'contentLL'");
    target.emptyLL = Utils.findRequiredView(source, R.id.empty_ll, "field 'emptyLL'");
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    // The description string goes into the error that Utils raises when the view is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.btnEntry, "method 'onClick'");
    viewBtnEntry = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset runs, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelDetailInfoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.channelHeader = null;
    target.channelName = null;
    target.contentLL = null;
    target.emptyLL = null;
    target.emptyText = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewBtnEntry.setOnClickListener(null);
    viewBtnEntry = null;
  }
}
