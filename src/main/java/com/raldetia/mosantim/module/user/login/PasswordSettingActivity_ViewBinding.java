/*
 * Binds this activity's view fields by resource id and attaches debounced click listeners: the
 * complete button routes to onClick, and both clear icons route to onViewClicked. unbind reverses
 * this once. It nulls the target and its fields, then detaches the listeners through the view
 * references kept for that purpose.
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
import com.raldetia.mosantim.widget.TitleBar;

public class PasswordSettingActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which also marks the binding as cleared.
     */
    private PasswordSettingActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View viewBtnComplete;
    private View viewPwdClear;
    private View viewPwdConfirmClear;

    @UiThread
    public PasswordSettingActivity_ViewBinding(final PasswordSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout, and the description
        // string is used in that error message.
        view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClick'");
        target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
        viewBtnComplete = view;
        // DebouncingOnClickListener ignores further clicks on any such listener until the main
        // thread re-enables it, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPwd'", DrawableEditText.class);
        target.etConfPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfPwd'", DrawableEditText.class);
        view = Utils.findRequiredView(source, R.id.iv_pwdClear, "field 'mIvPwdClear' and method 'onViewClicked'");
        target.mIvPwdClear = Utils.castView(view, R.id.iv_pwdClear, "field 'mIvPwdClear'", ImageView.class);
        viewPwdClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pwdConfirmClear, "field 'mIvPwdConfirmClear' and method 'onViewClicked'");
        target.mIvPwdConfirmClear = Utils.castView(view, R.id.iv_pwdConfirmClear, "field 'mIvPwdConfirmClear'", ImageView.class);
        viewPwdConfirmClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PasswordSettingActivity target = this.target;
        // A second unbind call fails here, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnComplete = null;
        target.etPwd = null;
        target.etConfPwd = null;
        target.mIvPwdClear = null;
        target.mIvPwdConfirmClear = null;
        target.mTitleBar = null;

        // The anonymous listeners capture the activity, so they are removed to stop the views from
        // keeping it alive.
        viewBtnComplete.setOnClickListener(null);
        viewBtnComplete = null;
        viewPwdClear.setOnClickListener(null);
        viewPwdClear = null;
        viewPwdConfirmClear.setOnClickListener(null);
        viewPwdConfirmClear = null;
    }
}
