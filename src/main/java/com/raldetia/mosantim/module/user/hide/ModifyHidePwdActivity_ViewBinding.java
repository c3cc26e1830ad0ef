/*
 * Connects the hide-password screen's title bar, two password fields, complete button, two clear
 * icons and tips text to the fields of a ModifyHidePwdActivity. Clicks on the complete button and
 * on both clear icons are sent to the activity's single onViewClicked method. The constructor
 * needs a root view that already contains every listed id, because each lookup is required and
 * throws if the view is missing or has another type. unbind undoes all of this and may run only
 * once.
 */
package com.raldetia.mosantim.module.user.hide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.DrawableEditText;
import com.raldetia.mosantim.widget.TitleBar;

public class ModifyHidePwdActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards means the bindings are already cleared.
     */
    private ModifyHidePwdActivity target;

    /**
     * Kept only so unbind can detach the click listener from this view.
     */
    private View completeView;

    private View pwdClearView;

    private View pwdConfirmClearView;

    @UiThread
    public ModifyHidePwdActivity_ViewBinding(final ModifyHidePwdActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPwd'", DrawableEditText.class);
        target.etConfPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfPwd'", DrawableEditText.class);
        // Looks up the view once so the same instance both fills the field and gets the listener;
        // the quoted description is what appears in the error if the id is missing.
        view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onViewClicked'");
        target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
        completeView = view;
        // The debouncing listener drops rapid repeat taps before they reach the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three clickable views call this one method, so onViewClicked must tell them
                // apart by the view's id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pwdClear, "field 'mIvPwdClear' and method 'onViewClicked'");
        target.mIvPwdClear = Utils.castView(view, R.id.iv_pwdClear, "field 'mIvPwdClear'", ImageView.class);
        pwdClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pwdConfirmClear, "field 'mIvPwdConfirmClear' and method 'onViewClicked'");
        target.mIvPwdConfirmClear = Utils.castView(view, R.id.iv_pwdConfirmClear, "field 'mIvPwdConfirmClear'", ImageView.class);
        pwdConfirmClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The tips text is bound but has no click handler.
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyHidePwdActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any later call to unbind fails at the check above.
        this.target = null;

        target.mTitleBar = null;
        target.etPwd = null;
        target.etConfPwd = null;
        target.btnComplete = null;
        target.mIvPwdClear = null;
        target.mIvPwdConfirmClear = null;
        target.mTvTips = null;

        // Removing each listener drops the listener's reference to the activity, which was
        // captured as the final target.
        completeView.setOnClickListener(null);
        completeView = null;
        pwdClearView.setOnClickListener(null);
        pwdClearView = null;
        pwdConfirmClearView.setOnClickListener(null);
        pwdConfirmClearView = null;
    }
}
