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

/**
 * Binds every view of AudioCallActivity. All ids are required; the six buttons share
 * target.onClick, which branches on the view id.
 */
public class AudioCallActivity_ViewBinding implements Unbinder {
  private AudioCallActivity target;

  private View[] clickViews;

  @UiThread
  public AudioCallActivity_ViewBinding(final AudioCallActivity target, View source) {
    this.target = target;

    target.contactHeader = Utils.findRequiredViewAsType(source, R.id.headView, "field 'contactHeader'", ImageView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contactName, "field 'contactName'", TextView.class);
    target.timeClock = Utils.findRequiredViewAsType(source, R.id.timeClock, "field 'timeClock'", TextView.class);
    target.beingCallTips = Utils.findRequiredViewAsType(source, R.id.beingCallTips, "field 'beingCallTips'", TextView.class);
    target.rtcHangup = Utils.findRequiredView(source, R.id.rtcHangup, "field 'rtcHangup' and method 'onClick'");
    target.rtcReceive = Utils.findRequiredView(source, R.id.rtcReceive, "field 'rtcReceive' and method 'onClick'");
    target.rtcRefuse = Utils.findRequiredView(source, R.id.rtcRefuse, "field 'rtcRefuse' and method 'onClick'");
    target.smallWindow = Utils.findRequiredView(source, R.id.smallWindow, "field 'smallWindow' and method 'onClick'");
    target.toggleMic = Utils.findRequiredViewAsType(source, R.id.toggleMic, "field 'toggleMic' and method 'onClick'", TextView.class);
    target.toggleSpeaker = Utils.findRequiredViewAsType(source, R.id.toggleSpeaker, "field 'toggleSpeaker' and method 'onClick'", TextView.class);
    clickViews = new View[]{target.rtcHangup, target.rtcReceive, target.rtcRefuse, target.smallWindow, target.toggleMic, target.toggleSpeaker};
    // Debounced, so rapid repeated taps count once.
    for (View view : clickViews) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
    target.contactHeader = null;
    target.contactName = null;
    target.timeClock = null;
    target.beingCallTips = null;
    target.rtcHangup = null;
    target.rtcReceive = null;
    target.rtcRefuse = null;
    target.smallWindow = null;
    target.toggleMic = null;
    target.toggleSpeaker = null;
  }
}
