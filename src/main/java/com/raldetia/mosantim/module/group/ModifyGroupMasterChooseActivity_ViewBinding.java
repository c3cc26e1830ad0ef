/*
 * Finds the title bar and member grid by id and assigns them into the activity's fields. unbind
 * clears them, and a second call throws.
 */
package com.raldetia.mosantim.module.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

public class ModifyGroupMasterChooseActivity_ViewBinding implements Unbinder {
  private ModifyGroupMasterChooseActivity target;

  @UiThread
  public ModifyGroupMasterChooseActivity_ViewBinding(ModifyGroupMasterChooseActivity target,
      View source) {
    this.target = target;

    // Throws if the id is missing from the layout or its view is not of the requested type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.menberGridView = Utils.findRequiredViewAsType(source, R.id.menberGridView, "field 'menberGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is kept so the fields can still be nulled after the stored target is cleared.
    ModifyGroupMasterChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.menberGridView = null;
  }
}
