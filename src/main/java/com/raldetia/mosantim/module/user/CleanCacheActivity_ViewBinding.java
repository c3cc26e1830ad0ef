/*
 * Looks up the four views CleanCacheActivity uses in the given source view and assigns them to its
 * fields; unbind clears them again.
 */
package com.raldetia.mosantim.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

public class CleanCacheActivity_ViewBinding implements Unbinder {
  private CleanCacheActivity target;

  @UiThread
  public CleanCacheActivity_ViewBinding(CleanCacheActivity target, View source) {
    this.target = target;

    // A missing view or one of the wrong type throws, and the quoted field name appears in that
    // error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.allChooseCB = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'allChooseCB'", ImageView.class);
    target.checkAllLL = Utils.findRequiredViewAsType(source, R.id.check_all_ll, "field 'checkAllLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanCacheActivity target = this.target;
    // Unbinding twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.listView = null;
    target.allChooseCB = null;
    target.checkAllLL = null;
  }
}
