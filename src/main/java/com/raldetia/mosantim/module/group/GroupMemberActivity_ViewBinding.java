/*
 * Binds GroupMemberActivity's title bar and member grid from source by id, throwing
 * IllegalStateException if either is missing or of the wrong type. unbind nulls both fields and
 * its own target, so a second unbind call finds target null and throws instead of touching the
 * activity again.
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

public class GroupMemberActivity_ViewBinding implements Unbinder {
    private GroupMemberActivity target;

    @UiThread
    public GroupMemberActivity_ViewBinding(GroupMemberActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
        target.menberGridView = Utils.findRequiredViewAsType(source, R.id.menberGridView, "field 'menberGridView'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupMemberActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.menberGridView = null;
    }
}
