/*
 * Connects UserHelpActivity to its inflated layout. The constructor looks up the three bound views
 * and routes clicks from seven views into the activity's single OnClick method. The seven
 * clickable views are kept in fields only so unbind can detach their listeners. unbind then nulls
 * the activity's bound fields and these references, and it may run only once per binding.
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

public class UserHelpActivity_ViewBinding implements Unbinder {
    private UserHelpActivity target;

    /**
     * One field per click source; tv_version_name is also stored in the activity's mTvVersionName,
     * while the others are only click sources.
     */
    private View versionNameView;
    private View markView;
    private View commonQuestionView;
    private View serviceTermsView;
    private View privacyPolicyView;
    private View feedBackView;
    private View checkUpgradeView;

    @UiThread
    public UserHelpActivity_ViewBinding(UserHelpActivity target, View source) {
        this.target = target;

        View view;
        // The findRequiredView helpers throw when the id is absent from source, so a layout
        // missing any of these ids fails here rather than later with a null field.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
        target.upgradeTag = Utils.findRequiredView(source, R.id.upgradeTag, "field 'upgradeTag'");
        // The version label is looked up once, cast to TextView for the field, and reused as a
        // click source.
        view = Utils.findRequiredView(source, R.id.tv_version_name, "field 'mTvVersionName' and method 'OnClick'");
        target.mTvVersionName = Utils.castView(view, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
        versionNameView = view;
        // Each listener forwards the view to OnClick, which switches on the view id; the
        // debouncing base class drops a click that follows another too quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mark, "method 'OnClick'");
        markView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_common_q, "method 'OnClick'");
        commonQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.serviceTerms, "method 'OnClick'");
        serviceTermsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacyPolicy, "method 'OnClick'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feed_back, "method 'OnClick'");
        feedBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check_upgrade, "method 'OnClick'");
        checkUpgradeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserHelpActivity target = this.target;
        // A second unbind call fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.upgradeTag = null;
        target.mTvVersionName = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // callbacks into the activity.
        versionNameView.setOnClickListener(null);
        versionNameView = null;
        markView.setOnClickListener(null);
        markView = null;
        commonQuestionView.setOnClickListener(null);
        commonQuestionView = null;
        serviceTermsView.setOnClickListener(null);
        serviceTermsView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
        feedBackView.setOnClickListener(null);
        feedBackView = null;
        checkUpgradeView.setOnClickListener(null);
        checkUpgradeView = null;
    }
}
