/*
 * Binds the activity's single title bar field from the root view and sets it to null on unbind. A
 * second unbind throws IllegalStateException because activity is already null.
 */
package com.raldetia.mosantim.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

public class GustureSettingActivity_ViewBinding implements Unbinder {
    private GustureSettingActivity activity;

    @UiThread
    public GustureSettingActivity_ViewBinding(GustureSettingActivity source, View root) {
        activity = source;

        // Throws if the layout has no mTitleBar id or if that view is not a TitleBar.
        source.mTitleBar = Utils.findRequiredViewAsType(root, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GustureSettingActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.mTitleBar = null;
    }
}
