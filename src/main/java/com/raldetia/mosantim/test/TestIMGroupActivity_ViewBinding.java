/*
 * Binds the activity's list view from the inflated layout and clears it again on unbind. The
 * constructor looks up lv_content as a required ListView. unbind drops both the target and the
 * field, and a second unbind throws IllegalStateException.
 */
package com.raldetia.mosantim.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;

public class TestIMGroupActivity_ViewBinding implements Unbinder {
  private TestIMGroupActivity target;

  @UiThread
  public TestIMGroupActivity_ViewBinding(TestIMGroupActivity target, View source) {
    this.target = target;

    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestIMGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_content = null;
  }
}
