/*
 * Connects LoginActivity's view pager, phone and email tabs, keyboard-aware root layout, scroll
 * container and its content, and bottom area to its fields. Clicks on both tabs and on the
 * register button go to the activity's onClick. The register button is bound only for its click
 * and gets no field. Every lookup is required and throws on a missing id or the wrong type. unbind
 * clears all fields and listeners and may be called once.
 */
package com.raldetia.mosantim.module.user.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.KeyBoardRelativeLayout;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards marks the bindings as cleared.
     */
    private LoginActivity target;

    /**
     * These three views are kept only so unbind can detach their listeners.
     */
    private View phoneLoginTabView;

    private View emailLoginTabView;

    private View registerView;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.loginViewPager, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.phoneLoginTab, "field 'mPhoneLoginTab' and method 'onClick'");
        target.mPhoneLoginTab = Utils.castView(view, R.id.phoneLoginTab, "field 'mPhoneLoginTab'", TextView.class);
        phoneLoginTabView = view;
        // The debounced listener ignores rapid repeat taps, and the shared onClick must tell tabs
        // and register apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.emailLoginTab, "field 'mEmailLoginTab' and method 'onClick'");
        target.mEmailLoginTab = Utils.castView(view, R.id.emailLoginTab, "field 'mEmailLoginTab'", TextView.class);
        emailLoginTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboardLayout, "field 'keyboardLayout'", KeyBoardRelativeLayout.class);
        target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scrollLayout, "field 'scrollLayout'", ScrollView.class);
        target.scrollContentLayout = Utils.findRequiredViewAsType(source, R.id.scrollContentLayout, "field 'scrollContentLayout'", LinearLayout.class);
        // The bottom area is bound as a plain View, so no type check or cast is made.
        target.bottomLayout = Utils.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
        // Only the click is bound, so this view is never assigned to the activity.
        view = Utils.findRequiredView(source, R.id.btnRegister, "method 'onClick'");
        registerView = view;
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
        LoginActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mPhoneLoginTab = null;
        target.mEmailLoginTab = null;
        target.keyboardLayout = null;
        target.scrollLayout = null;
        target.scrollContentLayout = null;
        target.bottomLayout = null;

        // Detaching the listeners drops their captured reference to the activity.
        phoneLoginTabView.setOnClickListener(null);
        phoneLoginTabView = null;
        emailLoginTabView.setOnClickListener(null);
        emailLoginTabView = null;
        registerView.setOnClickListener(null);
        registerView = null;
    }
}
