/*
 * Binds the six views of UserSearchActivity and forwards clicks on the back arrow and the clear
 * icon to its onClick. Both click views are kept so unbind can remove their listeners. The
 * constructor throws if any required id is missing from source, and unbind throws if called twice.
 */
package com.raldetia.mosantim.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;

public class UserSearchActivity_ViewBinding implements Unbinder {
    private UserSearchActivity target;

    private View searchBackView;
    private View clearView;

    @UiThread
    public UserSearchActivity_ViewBinding(UserSearchActivity target, View source) {
        this.target = target;

        View view;
        // title_bar and empty_ll are bound as plain Views, matching the activity's field types, so
        // they need no cast.
        target.mTitleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
        view = Utils.findRequiredView(source, R.id.ivSearchBack, "field 'ivSearchBack' and method 'onClick'");
        target.ivSearchBack = Utils.castView(view, R.id.ivSearchBack, "field 'ivSearchBack'", ImageView.class);
        searchBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        target.mSearchListView = Utils.findRequiredViewAsType(source, R.id.mSearchListView, "field 'mSearchListView'", ListView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_ll, "field 'emptyView'");
        view = Utils.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onClick'");
        // ivClear is a plain View field, so the found view is assigned without castView.
        target.ivClear = view;
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.ivSearchBack = null;
        target.etSearch = null;
        target.mSearchListView = null;
        target.emptyView = null;
        target.ivClear = null;

        // Listeners are detached after the activity's fields are nulled; the kept view references
        // are the only path left to them.
        searchBackView.setOnClickListener(null);
        searchBackView = null;
        clearView.setOnClickListener(null);
        clearView = null;
    }
}
