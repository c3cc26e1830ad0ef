/*
 * Binds BaseSessionSearchActivity's title bar, session list, multi-select action views and search
 * bar, on top of the bindings made by BaseVoicePlayActivity_ViewBinding. The superclass
 * constructor runs first. unbind clears this class's fields before it hands on to super.unbind.
 */
package com.raldetia.mosantim.module.base;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.SessionTitleBar;
import com.raldetia.mosantim.widget.refreshview.RefreshRecycleView;

public class BaseSessionSearchActivity_ViewBinding extends BaseVoicePlayActivity_ViewBinding {
    private BaseSessionSearchActivity target;

    @UiThread
    public BaseSessionSearchActivity_ViewBinding(BaseSessionSearchActivity target, View source) {
        super(target, source);

        this.target = target;

        // mTitleBar is looked up as a SessionTitleBar, so the layout must use that type at this
        // id.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", SessionTitleBar.class);
        target.mSessionRecyclerView = Utils.findRequiredViewAsType(source, R.id.mSessionRecyclerView, "field 'mSessionRecyclerView'", RefreshRecycleView.class);
        target.multiLayout = Utils.findRequiredView(source, R.id.multiLayout, "field 'multiLayout'");
        target.multiCollect = Utils.findRequiredView(source, R.id.multiCollect, "field 'multiCollect'");
        target.multiDelete = Utils.findRequiredView(source, R.id.multiDelete, "field 'multiDelete'");
        target.multiShare = Utils.findRequiredView(source, R.id.multiShare, "field 'multiShare'");
        target.searchBar = Utils.findRequiredView(source, R.id.searchBar, "field 'searchBar'");
    }

    @Override
    public void unbind() {
        BaseSessionSearchActivity target = this.target;
        // A second unbind throws at this level, before the superclass is reached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mSessionRecyclerView = null;
        target.multiLayout = null;
        target.multiCollect = null;
        target.multiDelete = null;
        target.multiShare = null;
        target.searchBar = null;

        // Called last, so this class's own reference is already cleared when the superclass clears
        // its fields.
        super.unbind();
    }
}
