package com.raldetia.mosantim.module.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.base.BaseFragment_ViewBinding;
import com.raldetia.mosantim.widget.SlideView;

/**
 * Binds the list, index bar and refresh banner. The banner's clicks are forwarded to onClick.
 */
public class ContactFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ContactFragment target;

    private View viewRefresh;

    @UiThread
    public ContactFragment_ViewBinding(final ContactFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSlideView = Utils.findRequiredViewAsType(source, R.id.mslideView, "field 'mSlideView'", SlideView.class);
        // Required binding, so a missing view id throws at bind time.
        viewRefresh = Utils.findRequiredView(source, R.id.refreshView, "field 'refreshView' and method 'onClick'");
        target.refreshView = viewRefresh;
        // Debouncing drops rapid repeated clicks on the banner.
        viewRefresh.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ContactFragment target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSlideView = null;
        target.refreshView = null;

        // The listener is detached so the view no longer holds this binding.
        viewRefresh.setOnClickListener(null);
        viewRefresh = null;

        super.unbind();
    }
}
