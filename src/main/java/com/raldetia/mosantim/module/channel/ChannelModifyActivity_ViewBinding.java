/*
 * Connects ChannelModifyActivity's title bar, avatar and name fields to views found by id, and
 * sends taps on the two rows to onViewClicked. The row views are kept only so unbind can detach
 * their listeners. unbind then clears the fields and fails if called twice.
 */
package com.raldetia.mosantim.module.channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

public class ChannelModifyActivity_ViewBinding implements Unbinder {
    private ChannelModifyActivity target;

    private View viewHead;
    private View viewNickname;

    @UiThread
    public ChannelModifyActivity_ViewBinding(final ChannelModifyActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", TextView.class);
        // The avatar row has no field; it is looked up only to attach a debounced click that
        // passes the view on, so onViewClicked can switch on its id.
        view = Utils.findRequiredView(source, R.id.rl_head, "method 'onViewClicked'");
        viewHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The name row is wired the same way and reaches the same handler.
        view = Utils.findRequiredView(source, R.id.rl_nickname, "method 'onViewClicked'");
        viewNickname = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChannelModifyActivity target = this.target;
        // Calling unbind again throws, because target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mIvHead = null;
        target.etNickname = null;

        // Detaching the listeners keeps the row views from holding the activity after unbind.
        viewHead.setOnClickListener(null);
        viewHead = null;
        viewNickname.setOnClickListener(null);
        viewNickname = null;
    }
}
