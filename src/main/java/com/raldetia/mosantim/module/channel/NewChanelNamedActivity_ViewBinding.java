/*
 * Binds the title bar, member grid, name field, clear icon and header image of
 * NewChanelNamedActivity into its fields. Clicks on the clear icon and the header go to its
 * onClick through debouncing listeners. This binding has no base binding, so unbind itself nulls
 * every field it set and detaches both listeners.
 */
package com.raldetia.mosantim.module.channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

public class NewChanelNamedActivity_ViewBinding implements Unbinder {
  private NewChanelNamedActivity target;

  private View clearView;
  private View channelHeaderView;

  @UiThread
  public NewChanelNamedActivity_ViewBinding(NewChanelNamedActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the view is missing or is not of the given
    // type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.gv_menberGrid = Utils.findRequiredViewAsType(source, R.id.gv_menberGrid, "field 'gv_menberGrid'", GridView.class);
    target.et_channel_name = Utils.findRequiredViewAsType(source, R.id.et_channel_name, "field 'et_channel_name'", EditText.class);
    View view;
    // One lookup serves both the field and the click listener, and castView then checks that the
    // view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onClick'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.channelHeader, "field 'channelHeader' and method 'onClick'");
    target.channelHeader = Utils.castView(view, R.id.channelHeader, "field 'channelHeader'", ImageView.class);
    channelHeaderView = view;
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
    NewChanelNamedActivity target = this.target;
    // A second unbind throws, because target was nulled on the first. The local copy lets the
    // fields still be cleared after that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.gv_menberGrid = null;
    target.et_channel_name = null;
    target.mIvClear = null;
    target.channelHeader = null;

    // Both click listeners are detached so the views no longer call back into the activity.
    clearView.setOnClickListener(null);
    clearView = null;
    channelHeaderView.setOnClickListener(null);
    channelHeaderView = null;
  }
}
