/*
 * Connects the list, letter bar and title bar of an AbsAreaCodeChooseActivity from the given root
 * view, and clears them in unbind. No click listeners are set here, because row taps and letter
 * changes are wired in the activity's initViews. Each lookup is required and throws if the id is
 * missing or has another type.
 */
package com.raldetia.mosantim.module.user.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.SlideView;
import com.raldetia.mosantim.widget.TitleBar;

public class AbsAreaCodeChooseActivity_ViewBinding implements Unbinder {
    /**
     * Uses the raw type, so the same binding serves every subclass whatever its entity type.
     */
    private AbsAreaCodeChooseActivity target;

    @UiThread
    public AbsAreaCodeChooseActivity_ViewBinding(AbsAreaCodeChooseActivity target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.areaCodeListView, "field 'listView'", ListView.class);
        target.slideView = Utils.findRequiredViewAsType(source, R.id.mslideView, "field 'slideView'", SlideView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AbsAreaCodeChooseActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.slideView = null;
        target.mTitleBar = null;
    }
}
