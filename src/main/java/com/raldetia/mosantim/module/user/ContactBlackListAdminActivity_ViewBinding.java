/*
 * Looks up the title bar, contact list and empty view for ContactBlackListAdminActivity in the
 * given source view and assigns them to its fields; unbind clears them again.
 */
package com.raldetia.mosantim.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

public class ContactBlackListAdminActivity_ViewBinding implements Unbinder {
  private ContactBlackListAdminActivity target;

  @UiThread
  public ContactBlackListAdminActivity_ViewBinding(ContactBlackListAdminActivity target,
      View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mContactListView = Utils.findRequiredViewAsType(source, R.id.mContactListView, "field 'mContactListView'", ListView.class);
    // The empty view is bound as a plain View, so only its presence is checked, not its type.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_ll, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactBlackListAdminActivity target = this.target;
    // Unbinding twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mContactListView = null;
    target.emptyView = null;
  }
}
