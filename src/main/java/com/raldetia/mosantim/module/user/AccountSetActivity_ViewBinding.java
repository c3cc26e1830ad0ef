/*
 * Connects AccountSetActivity to its layout. It looks up the title bar, account and area views by
 * id, stores them in the activity's fields, and routes taps on the modify-password row through a
 * debouncing listener to the activity's onClick. unbind reverses all of this and may run only
 * once.
 */
package com.raldetia.mosantim.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

/**
 * 账号设置
 */

public class AccountSetActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
     */
    private AccountSetActivity activity;
    private View viewModifyPassword;

    @UiThread
    public AccountSetActivity_ViewBinding(final AccountSetActivity activity, View source) {
        this.activity = activity;

        activity.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
        activity.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        activity.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);

        // Kept in a field so that unbind can detach its click listener.
        viewModifyPassword = Utils.findRequiredView(source, R.id.rl_modify_password, "method 'onClick'");
        viewModifyPassword.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountSetActivity target = activity;
        if (target == null) {
            // A second unbind fails here instead of touching fields that were already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.mTitleBar = null;
        target.tvAccount = null;
        target.tvArea = null;

        viewModifyPassword.setOnClickListener(null);
        viewModifyPassword = null;
    }
}
