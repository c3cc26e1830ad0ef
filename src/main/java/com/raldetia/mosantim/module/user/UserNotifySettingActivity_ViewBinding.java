/*
 * Binds the title bar of UserNotifySettingActivity from the layout and clears it on unbind. A
 * missing mTitleBar id makes the constructor throw, and a second unbind throws because target is
 * already null.
 */
package com.raldetia.mosantim.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

public class UserNotifySettingActivity_ViewBinding implements Unbinder {
    private UserNotifySettingActivity target;

    @UiThread
    public UserNotifySettingActivity_ViewBinding(UserNotifySettingActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserNotifySettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks this binding as used.
        this.target = null;

        target.mTitleBar = null;
    }
}
