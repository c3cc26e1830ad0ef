/*
 * Connects an AitChannelMemberSearchActivity to the views of an inflated layout. The constructor
 * finds each required view by id and stores it in the activity's fields. It also attaches
 * debounced click listeners that forward to the activity's onViewClicked and onClick handlers.
 * unbind must follow the constructor exactly once: it nulls the activity's view fields and
 * detaches both listeners, and a second call throws.
 */
package com.raldetia.mosantim.module.channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.refreshview.RefreshRecycleView;

public class AitChannelMemberSearchActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can clear the activity's fields; it becomes null after the first unbind,
     * which is how a repeated unbind is detected.
     */
    private AitChannelMemberSearchActivity target;
    /**
     * Kept apart from the activity's own field so unbind can still detach the listener after that
     * field has been nulled.
     */
    private View searchBackView;
    private View clearView;

    @UiThread
    public AitChannelMemberSearchActivity_ViewBinding(AitChannelMemberSearchActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", LinearLayout.class);
        // One lookup serves both the ivSearchBack field and its click listener, and the
        // description names both, so a missing id reports each use.
        view = Utils.findRequiredView(source, R.id.ivSearchBack, "field 'ivSearchBack' and method 'onViewClicked'");
        target.ivSearchBack = Utils.castView(view, R.id.ivSearchBack, "field 'ivSearchBack'", ImageView.class);
        searchBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onClick'");
        target.ivClear = view;
        clearView = view;
        // The clicked view is passed through, so the activity's onClick can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mSearchListView = Utils.findRequiredViewAsType(source, R.id.mSearchListView, "field 'mSearchListView'", RefreshRecycleView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AitChannelMemberSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.ivSearchBack = null;
        target.etSearch = null;
        target.ivClear = null;
        target.mSearchListView = null;
        target.emptyView = null;

        // Listeners are detached only after the activity's fields are cleared, through this
        // binding's own references to the two clickable views.
        searchBackView.setOnClickListener(null);
        searchBackView = null;
        clearView.setOnClickListener(null);
        clearView = null;
    }
}
