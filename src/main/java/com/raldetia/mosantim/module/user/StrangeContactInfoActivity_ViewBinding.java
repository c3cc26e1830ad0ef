/*
 * Connects StrangeContactInfoActivity's annotated fields and click handler to views in its layout,
 * in the ButterKnife binding style. The constructor looks up each required view by id and casts it
 * where the field type needs it. Clicks on the avatar and the add button go through debouncing
 * listeners to target.onClick. unbind reverses this by nulling the fields and removing both
 * listeners, and it may run only once per binding.
 */
package com.raldetia.mosantim.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.MTextView;
import com.raldetia.mosantim.widget.TitleBar;

public class StrangeContactInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null value marks the bindings as already released.
     */
    private StrangeContactInfoActivity target;

    /**
     * Kept so unbind can detach the click listeners after the activity's fields have been nulled.
     */
    private View btnAddView;
    private View userHeaderView;

    @UiThread
    public StrangeContactInfoActivity_ViewBinding(final StrangeContactInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
        // findRequiredView throws when the id is missing from the layout. The message names the
        // field and the method bound to it.
        view = Utils.findRequiredView(source, R.id.userHeader, "field 'userHeader' and method 'onClick'");
        target.userHeader = Utils.castView(view, R.id.userHeader, "field 'userHeader'", ImageView.class);
        userHeaderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvShowName = Utils.findRequiredViewAsType(source, R.id.userNickname, "field 'tvShowName'", MTextView.class);
        target.tvMid = Utils.findRequiredViewAsType(source, R.id.tv_mid, "field 'tvMid'", TextView.class);
        target.mAddressCountry = Utils.findRequiredViewAsType(source, R.id.addressCountry, "field 'mAddressCountry'", TextView.class);
        target.userSign = Utils.findRequiredViewAsType(source, R.id.userSign, "field 'userSign'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onClick'");
        target.btnAdd = view;
        btnAddView = view;
        // Rapid repeat clicks are filtered before reaching onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.emptyLL = Utils.findRequiredView(source, R.id.empty_ll, "field 'emptyLL'");
        target.contentLL = Utils.findRequiredView(source, R.id.content_ll, "field 'contentLL'");
    }

    @Override
    @CallSuper
    public void unbind() {
        StrangeContactInfoActivity target = this.target;
        // A second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.userHeader = null;
        target.tvShowName = null;
        target.tvMid = null;
        target.mAddressCountry = null;
        target.userSign = null;
        target.btnAdd = null;
        target.emptyLL = null;
        target.contentLL = null;

        userHeaderView.setOnClickListener(null);
        userHeaderView = null;
        btnAddView.setOnClickListener(null);
        btnAddView = null;
    }
}
