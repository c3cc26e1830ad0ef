/*
 * Fills LoadMoreView's three child-view fields by resource id and clears them again on unbind. The
 * one-argument constructor searches inside the target view itself. A missing view or one of the
 * wrong type makes the lookup throw.
 */
package com.raldetia.mosantim.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;

public class LoadMoreView_ViewBinding implements Unbinder {
  private LoadMoreView target;

  @UiThread
  public LoadMoreView_ViewBinding(LoadMoreView target) {
    this(target, target);
  }

  @UiThread
  public LoadMoreView_ViewBinding(LoadMoreView target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.load_more_text, "field 'textView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.load_more_progress, "field 'progressBar'", ProgressBar.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.bottom_refresh, "field 'refresh'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadMoreView target = this.target;
    // A second unbind throws instead of clearing fields silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its target first, so the cleared state holds even while the fields below
    // are being nulled.
    this.target = null;

    target.textView = null;
    target.progressBar = null;
    target.refresh = null;
  }
}
