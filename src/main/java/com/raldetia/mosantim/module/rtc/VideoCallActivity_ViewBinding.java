/*
 * Wires VideoCallActivity for ButterKnife. The constructor looks up each required view, stores it
 * in the activity's fields, and sends clicks on seven views, including the root layout, to the
 * activity's single onClick. The binding keeps its own references to the clickable views so that
 * unbind can remove their listeners. unbind then clears both those references and the activity's
 * fields.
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

public class VideoCallActivity_ViewBinding implements Unbinder {
  private VideoCallActivity target;

  /**
   * These references exist so unbind can detach the click listeners; the last one, activityView,
   * has no matching field on the activity.
   */
  private View rtcReceiveView;

  private View rtcRefuseView;

  private View rtcHangupView;

  private View switchCameraView;

  private View toggleMicView;

  private View smallWindowView;

  private View activityView;

  @UiThread
  public VideoCallActivity_ViewBinding(final VideoCallActivity target, View source) {
    this.target = target;

    View view;
    // Views without click handling, such as the two renderers, are only looked up and assigned. A
    // missing id or wrong type throws during binding.
    target.fullscreenRenderer = Utils.findRequiredViewAsType(source, R.id.fullscreen_video_view, "field 'fullscreenRenderer'", SurfaceViewRenderer.class);
    target.pipRenderer = Utils.findRequiredViewAsType(source, R.id.pip_video_view, "field 'pipRenderer'", SurfaceViewRenderer.class);
    // The lookup description names both the field and the method, so an error message points at
    // either binding.
    view = Utils.findRequiredView(source, R.id.rtcReceive, "field 'rtcReceive' and method 'onClick'");
    target.rtcReceive = view;
    rtcReceiveView = view;
    // Each listener forwards to target.onClick, which has to tell the views apart by id. The
    // debouncing base class filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtcRefuse, "field 'rtcRefuse' and method 'onClick'");
    target.rtcRefuse = view;
    rtcRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtcHangup, "field 'rtcHangup' and method 'onClick'");
    target.rtcHangup = view;
    rtcHangupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchCamera, "field 'switchCamera' and method 'onClick'");
    target.switchCamera = view;
    switchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toggleMic, "field 'toggleMic' and method 'onClick'");
    // toggleMic is looked up as a plain View for the listener and then cast, because the field is
    // a TextView; a mismatched type throws here.
    target.toggleMic = Utils.castView(view, R.id.toggleMic, "field 'toggleMic'", TextView.class);
    toggleMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.beingCallTips = Utils.findRequiredViewAsType(source, R.id.beingCallTips, "field 'beingCallTips'", TextView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contactName, "field 'contactName'", TextView.class);
    target.contactHeader = Utils.findRequiredViewAsType(source, R.id.headView, "field 'contactHeader'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.smallWindow, "field 'smallWindow' and method 'onClick'");
    target.smallWindow = view;
    smallWindowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.timeClock = Utils.findRequiredViewAsType(source, R.id.timeClock, "field 'timeClock'", TextView.class);
    target.videoCover = Utils.findRequiredView(source, R.id.videoCover, "field 'videoCover'");
    target.logView = Utils.findRequiredViewAsType(source, R.id.logView, "field 'logView'", TextView.class);
    target.headerShadow = Utils.findRequiredView(source, R.id.headerShadow, "field 'headerShadow'");
    target.functionPad = Utils.findRequiredView(source, R.id.functionPad, "field 'functionPad'");
    // Taps on the root layout also reach onClick, with id R.id.activity_video_call and no field
    // assigned for it.
    view = Utils.findRequiredView(source, R.id.activity_video_call, "method 'onClick'");
    activityView = view;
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
    VideoCallActivity target = this.target;
    // A second unbind throws IllegalStateException, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullscreenRenderer = null;
    target.pipRenderer = null;
    target.rtcReceive = null;
    target.rtcRefuse = null;
    target.rtcHangup = null;
    target.switchCamera = null;
    target.toggleMic = null;
    target.beingCallTips = null;
    target.contactName = null;
    target.contactHeader = null;
    target.smallWindow = null;
    target.timeClock = null;
    target.videoCover = null;
    target.logView = null;
    target.headerShadow = null;
    target.functionPad = null;

    // Each anonymous listener captured the activity, so removing the listeners drops those
    // references as well.
    rtcReceiveView.setOnClickListener(null);
    rtcReceiveView = null;
    rtcRefuseView.setOnClickListener(null);
    rtcRefuseView = null;
    rtcHangupView.setOnClickListener(null);
    rtcHangupView = null;
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
    toggleMicView.setOnClickListener(null);
    toggleMicView = null;
    smallWindowView.setOnClickListener(null);
    smallWindowView = null;
    activityView.setOnClickListener(null);
    activityView = null;
  }
}
