/*
 * Connects BaseChooseActivity to its layout. It looks up each view by id and stores it in the
 * activity's protected and package fields. Taps on the search back icon, the clear icon and the
 * search entry are routed through debouncing listeners to the activity's onClick. unbind nulls
 * every field, detaches the listeners, and may run only once.
 */
package com.raldetia.mosantim.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

/**
 * 基础选择
 */
public class BaseChooseActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    private BaseChooseActivity target;
    private View viewSearchBack;
    private View viewClear;
    private View viewSearchLayout;

    @UiThread
    public BaseChooseActivity_ViewBinding(final BaseChooseActivity target,
                                          View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source,
                R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.searchTitleBar = Utils.findRequiredView(source,
                R.id.searchTitleBar, "field 'searchTitleBar'");
        // The search back icon is both a field and a click target, so it is found once and then
        // cast to ImageView.
        View view = Utils.findRequiredView(source,
                R.id.ivSearchBack, "field 'ivSearchBack' and method 'onClick'");
        target.ivSearchBack = Utils.castView(view,
                R.id.ivSearchBack, "field 'ivSearchBack'", ImageView.class);
        viewSearchBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source,
                R.id.etSearch, "field 'etSearch'", EditText.class);
        // ivClear is stored as a plain View because it is only shown, hidden and clicked.
        view = Utils.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onClick'");
        target.ivClear = view;
        viewClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.emptyLL = Utils.findRequiredView(source, R.id.empty_ll, "field 'emptyLL'");
        // The searchLayout field is bound to the search_ll id, while the click below uses a
        // separate searchLayout id.
        target.searchLayout = Utils.findRequiredView(source, R.id.search_ll, "field 'searchLayout'");
        target.contactEmptyLL = Utils.findRequiredView(source, R.id.contact_empty_ll, "field 'contactEmptyLL'");

        // Only the click is bound for this id; the view is kept solely so unbind can detach the
        // listener.
        view = Utils.findRequiredView(source,
                R.id.searchLayout, "method 'onClick'");
        viewSearchLayout = view;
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
        BaseChooseActivity target = this.target;
        if (target == null) {
            // A second unbind throws here instead of clearing again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.mRecyclerView = null;
        target.searchTitleBar = null;
        target.ivSearchBack = null;
        target.etSearch = null;
        target.ivClear = null;
        target.emptyLL = null;
        target.searchLayout = null;
        target.contactEmptyLL = null;

        // Each stored click view has its listener removed, so taps after unbind no longer reach
        // the activity.
        viewSearchBack.setOnClickListener(null);
        viewSearchBack = null;
        viewClear.setOnClickListener(null);
        viewClear = null;
        viewSearchLayout.setOnClickListener(null);
        viewSearchLayout = null;
    }
}
