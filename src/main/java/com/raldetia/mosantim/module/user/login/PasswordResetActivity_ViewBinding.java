/*
 * Connects PasswordResetActivity to its layout. The constructor looks up each required view in the
 * source hierarchy, casts it into the activity's field, and attaches debouncing click listeners
 * that forward five views to onViewClicked or onClick. The views that received listeners are kept
 * in fields so unbind can detach them after clearing the activity's view fields. unbind may run
 * once; a second call throws IllegalStateException.
 */
package com.raldetia.mosantim.module.user.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

public class PasswordResetActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    private PasswordResetActivity target;
    /**
     * Views given click listeners, held only so unbind can remove those listeners.
     */
    private View cancelPhoneView;
    private View cancelEmailView;
    private View locateView;
    private View nextView;
    private View emailPopView;

    @UiThread
    public PasswordResetActivity_ViewBinding(final PasswordResetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout; the description string
        // names the field and method in that failure.
        view = Utils.findRequiredView(source, R.id.mIvCancel, "field 'mIvCancel' and method 'onViewClicked'");
        target.mIvCancel = Utils.castView(view, R.id.mIvCancel, "field 'mIvCancel'", ImageView.class);
        cancelPhoneView = view;
        // DebouncingOnClickListener ignores repeated clicks in quick succession and calls doClick,
        // which forwards the click to the activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mIvEmailCancel, "field 'mIvEmailCancel' and method 'onViewClicked'");
        target.mIvEmailCancel = Utils.castView(view, R.id.mIvEmailCancel, "field 'mIvEmailCancel'", ImageView.class);
        cancelEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Layouts bound as a plain View need no cast.
        target.phoneResetLayout = Utils.findRequiredView(source, R.id.phonePassResetLayout, "field 'phoneResetLayout'");
        target.emailInputText = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'emailInputText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_locate, "field 'tvLocation' and method 'onClick'");
        target.tvLocation = Utils.castView(view, R.id.tv_locate, "field 'tvLocation'", TextView.class);
        locateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etAreaCode = Utils.findRequiredViewAsType(source, R.id.et_areaCode, "field 'etAreaCode'", EditText.class);
        target.phoneInputText = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneInputText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_next, "field 'btnNext' and method 'onClick'");
        // btnNext is a plain View, so no cast is needed; the activity's watchers drive its enabled
        // state.
        target.btnNext = view;
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.emailInputLayout = Utils.findRequiredView(source, R.id.emailInputLayout, "field 'emailInputLayout'");
        view = Utils.findRequiredView(source, R.id.iv_emailPop, "field 'emailPopView' and method 'onClick'");
        target.emailPopView = Utils.castView(view, R.id.iv_emailPop, "field 'emailPopView'", ImageView.class);
        emailPopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PasswordResetActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity no longer holds its views.
        target.mIvCancel = null;
        target.mIvEmailCancel = null;
        target.phoneResetLayout = null;
        target.emailInputText = null;
        target.tvLocation = null;
        target.etAreaCode = null;
        target.phoneInputText = null;
        target.btnNext = null;
        target.emailInputLayout = null;
        target.emailPopView = null;
        target.mTitleBar = null;

        // Listeners are removed so the views stop referencing this binder and, through it, the
        // activity.
        cancelPhoneView.setOnClickListener(null);
        cancelPhoneView = null;
        cancelEmailView.setOnClickListener(null);
        cancelEmailView = null;
        locateView.setOnClickListener(null);
        locateView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        emailPopView.setOnClickListener(null);
        emailPopView = null;
    }
}
