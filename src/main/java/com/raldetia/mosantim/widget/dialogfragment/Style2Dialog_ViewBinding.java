/*
 * Connects Style2Dialog's listView field and onItemClick handler to the list in the inflated
 * layout, and undoes both in unbind.
 */
package com.raldetia.mosantim.widget.dialogfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Style2Dialog_ViewBinding implements Unbinder {
  private Style2Dialog target;

  private View view16908298;

  @UiThread
  public Style2Dialog_ViewBinding(final Style2Dialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, android.R.id.list, "field 'listView' and method 'onItemClick'");
    target.listView = Utils.castView(view, android.R.id.list, "field 'listView'", ListView.class);
    // Kept so unbind can clear the item listener. Taps are forwarded straight to onItemClick,
    // without the debouncing the button binding uses.
    view16908298 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        target.onItemClick(parent, v, position, id);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Style2Dialog target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    ((AdapterView<?>) view16908298).setOnItemClickListener(null);
    view16908298 = null;
  }
}
