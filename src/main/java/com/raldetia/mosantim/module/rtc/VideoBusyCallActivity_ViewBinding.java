/*
 * Connects VideoBusyCallActivity's fields and click handler to views in its layout for
 * ButterKnife, and undoes that in unbind.
 */
package com.raldetia.mosantim.module.rtc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;

import org.webrtc.SurfaceViewRenderer;

public class VideoBusyCallActivity_ViewBinding implements Unbinder {
  private VideoBusyCallActivity target;

  private View rtcReceiveView;

  private View rtcRefuseView;

  @UiThread
  public VideoBusyCallActivity_ViewBinding(final VideoBusyCallActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type, so the layout must keep these ids and types.
    target.smallRender = Utils.findRequiredViewAsType(source, R.id.fullscreen_video_view, "field 'smallRender'", SurfaceViewRenderer.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contactName, "field 'contactName'", TextView.class);
    target.contactHeader = Utils.findRequiredViewAsType(source, R.id.headView, "field 'contactHeader'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rtcReceive, "method 'onClick'");
    rtcReceiveView = view;
    // Both the accept and refuse buttons route to the same onClick, which switches on the view id.
    // The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtcRefuse, "method 'onClick'");
    rtcRefuseView = view;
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
    VideoBusyCallActivity target = this.target;
    // unbind may run only once, and a second call throws. Clearing the fields and listeners stops
    // the views from keeping the activity referenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smallRender = null;
    target.contactName = null;
    target.contactHeader = null;

    rtcReceiveView.setOnClickListener(null);
    rtcReceiveView = null;
    rtcRefuseView.setOnClickListener(null);
    rtcRefuseView = null;
  }
}
