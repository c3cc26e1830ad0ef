/*
 * Wires the views of a NewGroupNamedActivity layout to its fields and click handlers, then undoes
 * that wiring on unbind. The constructor looks up each view in source, stores it on the target and
 * installs debounced click listeners. unbind clears the target's fields and detaches those
 * listeners. It works once per binding: a second call throws IllegalStateException because target
 * is already null.
 */
package com.raldetia.mosantim.module.chats;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

public class NewGroupNamedActivity_ViewBinding implements Unbinder {
    private NewGroupNamedActivity target;

    /**
     * These are kept only so unbind can remove the click listeners on these two views; the
     * target's own fields are cleared separately.
     */
    private View ivClearView;
    private View groupHeaderView;

    @UiThread
    public NewGroupNamedActivity_ViewBinding(final NewGroupNamedActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
        target.gv_menberGrid = Utils.findRequiredViewAsType(source, R.id.gv_menberGrid, "field 'gv_menberGrid'", GridView.class);
        target.et_groupName = Utils.findRequiredViewAsType(source, R.id.et_groupName, "field 'et_groupName'", EditText.class);
        // findRequiredView throws if the id is absent from source, and the description string
        // names both the field and the method in that error.
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
        target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
        ivClearView = view;
        // The listener closes over the constructor's target parameter rather than the field, so
        // the activity stays reachable through this view until unbind detaches it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.groupHeader, "field 'groupHeader' and method 'onClick'");
        target.groupHeader = Utils.castView(view, R.id.groupHeader, "field 'groupHeader'", ImageView.class);
        groupHeaderView = view;
        // Unlike iv_clear, which calls the no-argument onViewClicked, this listener passes the
        // clicked view on to onClick.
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
        NewGroupNamedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.gv_menberGrid = null;
        target.et_groupName = null;
        target.mIvClear = null;
        target.groupHeader = null;

        ivClearView.setOnClickListener(null);
        ivClearView = null;
        groupHeaderView.setOnClickListener(null);
        groupHeaderView = null;
    }
}
