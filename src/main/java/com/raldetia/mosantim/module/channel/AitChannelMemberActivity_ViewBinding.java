/*
 * Binds the five views of AitChannelMemberActivity by id from the given source view, and clears
 * them again. The constructor assigns mTitleBar and mRecyclerView with a type check against
 * TitleBar and RefreshRecycleView, and assigns the other three as plain views. Each lookup is
 * required, so a missing id fails at bind time. unbind drops the target reference first, so a
 * second call throws IllegalStateException; it then nulls every bound field.
 */
package com.raldetia.mosantim.module.channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.refreshview.RefreshRecycleView;

public class AitChannelMemberActivity_ViewBinding implements Unbinder {
    private AitChannelMemberActivity target;

    @UiThread
    public AitChannelMemberActivity_ViewBinding(AitChannelMemberActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RefreshRecycleView.class);
        target.networkErrorLL = Utils.findRequiredView(source, R.id.network_error, "field 'networkErrorLL'");
        target.errorText = Utils.findRequiredView(source, R.id.error_text, "field 'errorText'");
        target.searchLL = Utils.findRequiredView(source, R.id.search_ll, "field 'searchLL'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AitChannelMemberActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mRecyclerView = null;
        target.networkErrorLL = null;
        target.errorText = null;
        target.searchLL = null;
    }
}
