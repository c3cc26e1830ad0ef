/*
 * Connects ChannelQrCodeActivity's five view fields to views in the given layout: the title bar,
 * name text, avatar, QR image and the layout that is captured when saving. Each view is found by
 * id and cast to the field's type. unbind nulls all five fields and the stored activity. The
 * stored reference is cleared first, so a second unbind throws IllegalStateException.
 */
package com.raldetia.mosantim.module.channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

public class ChannelQrCodeActivity_ViewBinding implements Unbinder {
  private ChannelQrCodeActivity target;

  @UiThread
  public ChannelQrCodeActivity_ViewBinding(ChannelQrCodeActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.channelName = Utils.findRequiredViewAsType(source, R.id.channel_name, "field 'channelName'", TextView.class);
    target.channelHeader = Utils.findRequiredViewAsType(source, R.id.channelHeader, "field 'channelHeader'", ImageView.class);
    target.channelQrCode = Utils.findRequiredViewAsType(source, R.id.channel_QrCode, "field 'channelQrCode'", ImageView.class);
    // This container is what the save action hands to ScreenshotUtils, so it must be found here
    // before saving can work.
    target.llScreenshot = Utils.findRequiredViewAsType(source, R.id.screenshot_ll, "field 'llScreenshot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelQrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.channelName = null;
    target.channelHeader = null;
    target.channelQrCode = null;
    target.llScreenshot = null;
  }
}
