/*
 * Wires GroupDetailSettingActivity's views to a layout tree: the constructor looks up each
 * required view by id in source, stores it in the activity's fields and attaches click listeners
 * that forward to the activity's onClick or onViewClicked. Views that carry a listener are also
 * kept in this object's own fields, so unbind can later detach those listeners and drop every
 * reference. After unbind the activity's bound fields are null. The constructor is marked to run
 * on the UI thread before the activity uses any bound field, and unbind may be called only once.
 */
package com.raldetia.mosantim.module.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.MTextView;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.toggle.ToggleButton;

public class GroupDetailSettingActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private GroupDetailSettingActivity target;

    /**
     * Each of these holds a view that received a click listener, so unbind can clear the listener
     * even when the activity has no field for that view.
     */
    private View groupQrCodeView;
    private View groupHeaderView;
    private View groupNameView;
    private View groupFindHistoryView;
    private View exitGroupView;
    private View groupClearHistoryView;
    private View groupShareView;
    private View llGroupNicknameView;
    private View tvChangeBgView;
    private View ivChatView;

    @UiThread
    public GroupDetailSettingActivity_ViewBinding(GroupDetailSettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the field from the given
        // description, if the id is missing from source or the view is not a TitleBar.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
        View view;
        // groupQrCode is stored as a plain View, so no cast is done; its clicks go to onClick,
        // while groupHeader, groupName, tvChangeBg and ivChat go to onViewClicked.
        view = Utils.findRequiredView(source, R.id.groupQrCode, "field 'groupQrCode' and method 'onClick'");
        target.groupQrCode = view;
        groupQrCodeView = view;
        // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.groupHeader, "field 'groupHeader' and method 'onViewClicked'");
        // castView checks the view already found against ImageView and reports the field name on a
        // mismatch; the same view is kept untyped in groupHeaderView for unbind.
        target.groupHeader = Utils.castView(view, R.id.groupHeader, "field 'groupHeader'", ImageView.class);
        groupHeaderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.groupName, "field 'groupName' and method 'onViewClicked'");
        target.groupName = Utils.castView(view, R.id.groupName, "field 'groupName'", MTextView.class);
        groupNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views get no listener, so they are only assigned to the activity and are cleared
        // in unbind without a matching field here.
        target.groupSilent = Utils.findRequiredViewAsType(source, R.id.groupSilent, "field 'groupSilent'", ToggleButton.class);
        target.groupVerify = Utils.findRequiredViewAsType(source, R.id.groupVerify, "field 'groupVerify'", ToggleButton.class);
        target.groupEnjoyVerifyLayout = Utils.findRequiredView(source, R.id.groupEnjoyVerifyLayout, "field 'groupEnjoyVerifyLayout'");
        target.mGvMenberGrid = Utils.findRequiredViewAsType(source, R.id.gv_menberGrid, "field 'mGvMenberGrid'", GridView.class);
        target.hideModeTag = Utils.findRequiredView(source, R.id.hideModeTag, "field 'hideModeTag'");
        target.tvGroupNickname = Utils.findRequiredViewAsType(source, R.id.tv_group_nickname, "field 'tvGroupNickname'", TextView.class);
        // The activity has no field for this view; only the listener is attached, and
        // groupFindHistoryView is its only reference for unbind.
        view = Utils.findRequiredView(source, R.id.groupFindHistory, "method 'onClick'");
        groupFindHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.exitGroup, "method 'onClick'");
        exitGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.groupClearHistory, "method 'onClick'");
        groupClearHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.groupShare, "method 'onClick'");
        groupShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_group_nickname, "method 'onClick'");
        llGroupNicknameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvChangeBg, "method 'onViewClicked'");
        tvChangeBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivChat, "method 'onViewClicked'");
        ivChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local before nulling the field lets the rest of unbind clear the
        // activity, while a repeat call finds null and throws.
        GroupDetailSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields stops it from reaching views of a torn-down layout.
        target.mTitleBar = null;
        target.groupQrCode = null;
        target.groupHeader = null;
        target.groupName = null;
        target.groupSilent = null;
        target.groupVerify = null;
        target.groupEnjoyVerifyLayout = null;
        target.mGvMenberGrid = null;
        target.hideModeTag = null;
        target.tvGroupNickname = null;

        // Removing each listener breaks the link from the view to the activity held by the
        // anonymous listeners, which capture target.
        groupQrCodeView.setOnClickListener(null);
        groupQrCodeView = null;
        groupHeaderView.setOnClickListener(null);
        groupHeaderView = null;
        groupNameView.setOnClickListener(null);
        groupNameView = null;
        groupFindHistoryView.setOnClickListener(null);
        groupFindHistoryView = null;
        exitGroupView.setOnClickListener(null);
        exitGroupView = null;
        groupClearHistoryView.setOnClickListener(null);
        groupClearHistoryView = null;
        groupShareView.setOnClickListener(null);
        groupShareView = null;
        llGroupNicknameView.setOnClickListener(null);
        llGroupNicknameView = null;
        tvChangeBgView.setOnClickListener(null);
        tvChangeBgView = null;
        ivChatView.setOnClickListener(null);
        ivChatView = null;
    }
}
