/*
 * Attaches ResetPasswordVerifyActivity to its layout. Each view is found by id in source, and
 * typed views are written into the activity's fields. Taps on resend, next step and back all reach
 * the activity's onClick. The three clickable views are remembered so unbind can remove their
 * listeners after clearing those fields; a second unbind call throws.
 */
package com.raldetia.mosantim.module.user.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.DrawableEditText;

public class ResetPasswordVerifyActivity_ViewBinding implements Unbinder {
    private ResetPasswordVerifyActivity target;

    private View viewBtnResend;
    private View viewBtnNextStep;
    private View viewBtnBack;

    @UiThread
    public ResetPasswordVerifyActivity_ViewBinding(ResetPasswordVerifyActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an exception if the id is missing or the view is of another
        // type; the quoted description names the field in that message.
        target.mVerifyInputText = Utils.findRequiredViewAsType(source, R.id.et_verifyInput, "field 'mVerifyInputText'", DrawableEditText.class);
        target.verifySendTip = Utils.findRequiredViewAsType(source, R.id.verifySendTip, "field 'verifySendTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnResend, "field 'btnResend' and method 'onClick'");
        target.btnResend = Utils.castView(view, R.id.btnResend, "field 'btnResend'", TextView.class);
        viewBtnResend = view;
        // Wrapping the tap in a debouncing listener suppresses rapid repeat taps before
        // target.onClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnNextStep, "field 'btnNextStep' and method 'onClick'");
        target.btnNextStep = Utils.castView(view, R.id.btnNextStep, "field 'btnNextStep'", Button.class);
        viewBtnNextStep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The back button is wired for clicks only, with no activity field.
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
        viewBtnBack = view;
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
        ResetPasswordVerifyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");

        }
        // Target is cleared just after the null check, so the check catches any repeated unbind.
        this.target = null;

        target.mVerifyInputText = null;
        target.verifySendTip = null;
        target.btnResend = null;
        target.btnNextStep = null;

        // Removing the listeners breaks the path from the views back to the activity through the
        // captured target.
        viewBtnResend.setOnClickListener(null);
        this.viewBtnResend = null;
        viewBtnNextStep.setOnClickListener(null);
        this.viewBtnNextStep = null;
        viewBtnBack.setOnClickListener(null);
        this.viewBtnBack = null;
    }
}
