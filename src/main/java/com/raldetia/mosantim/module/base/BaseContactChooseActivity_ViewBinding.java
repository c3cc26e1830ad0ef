/*
 * Connects BaseContactChooseActivity's twelve view fields to views found in a given root view, and
 * disconnects them again. The constructor looks up each view by its id, checks the type where a
 * field is narrower than View, and assigns it to the activity. unbind nulls every one of those
 * fields and drops the activity reference, so it can succeed only once.
 */
package com.raldetia.mosantim.module.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

public class BaseContactChooseActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null means the bindings have been cleared.
     */
    private BaseContactChooseActivity target;

    @UiThread
    public BaseContactChooseActivity_ViewBinding(BaseContactChooseActivity target, View source) {
        this.target = target;

        // Each required lookup throws with the field's name if the id is missing from source, and
        // the AsType form also fails if the view is not of the given class.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
        target.searchTitleBar = Utils.findRequiredView(source, R.id.searchTitleBar, "field 'searchTitleBar'");
        target.mContactListView = Utils.findRequiredViewAsType(source, R.id.mContactListView, "field 'mContactListView'", ListView.class);
        target.contactChooseLayout = Utils.findRequiredViewAsType(source, R.id.contactChooseLayout, "field 'contactChooseLayout'", LinearLayout.class);
        target.chooseContactScroll = Utils.findRequiredViewAsType(source, R.id.chooseContactScroll, "field 'chooseContactScroll'", HorizontalScrollView.class);
        target.chooseContactScrollLayout = Utils.findRequiredView(source, R.id.chooseContactScrollLayout, "field 'chooseContactScrollLayout'");
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        target.ivClear = Utils.findRequiredView(source, R.id.ivClear, "field 'ivClear'");
        target.emptyLL = Utils.findRequiredView(source, R.id.empty_ll, "field 'emptyLL'");
        target.searchLayout = Utils.findRequiredView(source, R.id.search_ll, "field 'searchLayout'");
        target.contactEmptyLL = Utils.findRequiredView(source, R.id.contact_empty_ll, "field 'contactEmptyLL'");
        target.ivSearchBack = Utils.findRequiredViewAsType(source, R.id.ivSearchBack, "field 'ivSearchBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseContactChooseActivity target = this.target;
        // A second call throws IllegalStateException instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.searchTitleBar = null;
        target.mContactListView = null;
        target.contactChooseLayout = null;
        target.chooseContactScroll = null;
        target.chooseContactScrollLayout = null;
        target.etSearch = null;
        target.ivClear = null;
        target.emptyLL = null;
        target.searchLayout = null;
        target.contactEmptyLL = null;
        target.ivSearchBack = null;
    }
}
