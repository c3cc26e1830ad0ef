/*
 * Connects AccountSettingActivity's avatar image, nickname field and complete button to its
 * fields. Clicks on the avatar, the complete button and the "next time" text are all sent to
 * onViewClicked. The "next time" view is bound only for its click and gets no field. Every lookup
 * is required, so a missing id or the wrong view type throws while the constructor runs. unbind
 * clears the fields and listeners and may be called once.
 */
package com.raldetia.mosantim.module.user.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.DrawableEditText;

public class AccountSettingActivity_ViewBinding implements Unbinder {
    private AccountSettingActivity target;

    /**
     * These three views are kept only so unbind can detach their listeners.
     */
    private View headView;

    private View completeView;

    private View nextTimeView;

    @UiThread
    public AccountSettingActivity_ViewBinding(final AccountSettingActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'onViewClicked'");
        target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        headView = view;
        // The debounced listener ignores rapid repeat taps, and the activity tells the three
        // sources apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The nickname field is looked up under the et_pwd id.
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtName'", DrawableEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_complete, "field 'mBtnComplete' and method 'onViewClicked'");
        target.mBtnComplete = Utils.castView(view, R.id.btn_complete, "field 'mBtnComplete'", Button.class);
        completeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only the click is bound here, so this view is reached just through this field and never
        // assigned to the activity.
        view = Utils.findRequiredView(source, R.id.tv_next_time, "method 'onViewClicked'");
        nextTimeView = view;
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
        AccountSettingActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHead = null;
        target.mEtName = null;
        target.mBtnComplete = null;

        // Detaching the listeners drops their captured reference to the activity.
        headView.setOnClickListener(null);
        headView = null;
        completeView.setOnClickListener(null);
        completeView = null;
        nextTimeView.setOnClickListener(null);
        nextTimeView = null;
    }
}
