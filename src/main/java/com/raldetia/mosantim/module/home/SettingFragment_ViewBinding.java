/*
 * Connects SettingFragment's annotated view fields and its click handler to the inflated layout,
 * and undoes that on unbind. The constructor looks up each id in the source view and assigns the
 * view fields on the fragment. It also attaches a debouncing listener to each click target, and
 * every listener forwards to fragment.onClick, which switches on the view id. Each view with a
 * listener is also kept in a field here so unbind can remove its listener. Unbind may run only
 * once; a second call throws IllegalStateException.
 */
package com.raldetia.mosantim.module.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.base.BaseFragment_ViewBinding;

public class SettingFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * The fragment being bound. It is set to null in unbind and also serves to detect a repeated
     * unbind.
     */
    private SettingFragment fragment;

    /**
     * Views that carry forwarding click listeners, held only so unbind can detach them.
     */
    private View rlHideModelView;
    private View tvMidView;
    private View qrCodeView;
    private View baseInfoView;
    private View accountView;
    private View notifyView;
    private View generalView;
    private View secretView;
    private View collectView;
    private View helpView;
    private View shareView;

    @UiThread
    public SettingFragment_ViewBinding(final SettingFragment fragment, View source) {
        super(fragment, source);

        this.fragment = fragment;

        // findRequiredViewAsType fails with the quoted description if the id is missing or has the
        // wrong type, so the layout must contain all of these ids.
        fragment.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        fragment.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        // rl_hide_model is both a field and a click target, so the same view goes into the
        // fragment field and into rlHideModelView.
        View view = Utils.findRequiredView(source, R.id.rl_hide_model, "field 'rlHideModel' and method 'onClick'");
        fragment.rlHideModel = view;
        rlHideModelView = view;
        // DebouncingOnClickListener ignores taps that follow too quickly after one already
        // handled, so a double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        fragment.itemLine = Utils.findRequiredView(source, R.id.item_line, "field 'itemLine'");
        // tv_mid is found as a plain View so its listener can be attached, then cast to TextView
        // for the fragment field.
        view = Utils.findRequiredView(source, R.id.tv_mid, "field 'tvMid' and method 'onClick'");
        fragment.tvMid = Utils.castView(view, R.id.tv_mid, "field 'tvMid'", TextView.class);
        tvMidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        // From here on the ids are click targets only, with no fragment field, and each listener
        // calls the same onClick.
        view = Utils.findRequiredView(source, R.id.iv_qrCode, "method 'onClick'");
        qrCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_baseInfo, "method 'onClick'");
        baseInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_account, "method 'onClick'");
        accountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_notify, "method 'onClick'");
        notifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_general, "method 'onClick'");
        generalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_secret, "method 'onClick'");
        secretView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_collect, "method 'onClick'");
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_help, "method 'onClick'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_share, "method 'onClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingFragment target = fragment;
        // The fragment field doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        // The view fields are set to null so the fragment keeps no views once its layout is gone.
        target.ivHead = null;
        target.tvUsername = null;
        target.rlHideModel = null;
        target.itemLine = null;
        target.tvMid = null;

        // Listeners are removed before the references are dropped, since each listener captures
        // the fragment.
        rlHideModelView.setOnClickListener(null);
        rlHideModelView = null;
        tvMidView.setOnClickListener(null);
        tvMidView = null;
        qrCodeView.setOnClickListener(null);
        qrCodeView = null;
        baseInfoView.setOnClickListener(null);
        baseInfoView = null;
        accountView.setOnClickListener(null);
        accountView = null;
        notifyView.setOnClickListener(null);
        notifyView = null;
        generalView.setOnClickListener(null);
        generalView = null;
        secretView.setOnClickListener(null);
        secretView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        helpView.setOnClickListener(null);
        helpView = null;
        shareView.setOnClickListener(null);
        shareView = null;

        // The base binding is released last, after this subclass's own views.
        super.unbind();
    }
}
