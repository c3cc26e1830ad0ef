/*
 * Binds the member admin screen's title bar, refresh list, network error container and its retry
 * text from source into ChannelMemberAdminActivity's fields. Construction fails if any id is
 * missing or a typed view has the wrong class. unbind nulls those fields and throws if it is
 * called a second time.
 */
package com.raldetia.mosantim.module.channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.refreshview.RefreshRecycleView;

public class ChannelMemberAdminActivity_ViewBinding implements Unbinder {
  private ChannelMemberAdminActivity target;

  @UiThread
  public ChannelMemberAdminActivity_ViewBinding(ChannelMemberAdminActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RefreshRecycleView.class);
    target.networkErrorLL = Utils.findRequiredView(source, R.id.network_error, "field 'networkErrorLL'");
    target.errorText = Utils.findRequiredView(source, R.id.error_text, "field 'errorText'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelMemberAdminActivity target = this.target;
    // The target field doubles as the cleared flag, so a second call is rejected before any field
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.networkErrorLL = null;
    target.errorText = null;
  }
}
