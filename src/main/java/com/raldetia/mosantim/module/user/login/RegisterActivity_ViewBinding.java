/*
 * Connects RegisterActivity to its layout. The constructor finds each view by id in the source
 * view and stores the typed ones in the activity's fields. It routes clicks on the phone tab, the
 * email tab and the login button to the activity's single onClick. The clicked views are kept here
 * so that unbind can later detach their listeners and clear the activity's fields, and unbind may
 * run only once per binding.
 */
package com.raldetia.mosantim.module.user.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;

public class RegisterActivity_ViewBinding  implements Unbinder {
    private RegisterActivity target;

    private View viewPhoneRegistTab;
    private View viewEmailRegistTab;
    private View viewBtnLogin;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        View view;
        // A missing view, or one of the wrong type, makes the lookup throw; the quoted text only
        // names the field in that error.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.phoneRegistTab, "field 'mPhoneRegistTab' and method 'onClick'");
        target.mPhoneRegistTab = Utils.castView(view, R.id.phoneRegistTab, "field 'mPhoneRegistTab'", TextView.class);
        viewPhoneRegistTab = view;
        // The debouncing listener suppresses quick repeat taps before it forwards the view to
        // target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.emailRegistTab, "field 'mEmailRegisterTab' and method 'onClick'");
        target.mEmailRegisterTab = Utils.castView(view, R.id.emailRegistTab, "field 'mEmailRegisterTab'", TextView.class);
        viewEmailRegistTab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The login button is wired only for clicks; the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onClick'");
        viewBtnLogin = view;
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
        RegisterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");

        }
        // Clearing target right after the check makes any second unbind call fail with the
        // exception above.
        this.target = null;

        target.mViewPager = null;
        target.mPhoneRegistTab = null;
        target.mEmailRegisterTab = null;

        // Removing the listeners drops the references to the activity that the listener objects
        // hold through the captured target.
        viewPhoneRegistTab.setOnClickListener(null);
        this.viewPhoneRegistTab = null;
        viewEmailRegistTab.setOnClickListener(null);
        this.viewEmailRegistTab = null;
        viewBtnLogin.setOnClickListener(null);
        this.viewBtnLogin = null;
    }
}
