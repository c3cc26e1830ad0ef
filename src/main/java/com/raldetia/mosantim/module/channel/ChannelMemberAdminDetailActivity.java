package com.raldetia.mosantim.module.channel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.api.HttpParams;
import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.local.utils.ChannelMemberDaoUtils;
import com.raldetia.mosantim.local.utils.UserInfoDaoUtils;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.group.GroupNicknameModifyActivity;
import com.raldetia.mosantim.rxbus.event.ChannelMemberInfoUpdateEvent;
import com.raldetia.mosantim.rxbus.event.ChannelMemberRemoveEvent;
import com.raldetia.mosantim.utils.ChannelUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.toggle.ToggleButton;

/**
 * Detail screen for one member of a channel. The admin toggle row is shown only when
 * ChannelUtils.isMaster holds for the channel, and the member can also be removed or have their
 * group nickname edited from here.
 */
public class ChannelMemberAdminDetailActivity extends BaseHideModeSwipeBackActivity implements ChannelMemberDetailView {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.memberHeader)
    ImageView memberHeader;
    @BindView(R.id.memberName)
    TextView memberName;
    @BindView(R.id.toBeAdmin)
    ToggleButton toBeAdmin;
    @BindView(R.id.tv_group_nickname)
    TextView tvGroupNickname;
    @BindView(R.id.toBeAdminLayout)
    View toBeAdminLayout;

    @BindView(R.id.content_ll)
    View contentLL;

    private ChannelMemberInfo operationMember;
    private String operationMemberId;
    private ChannelInfo channelInfo;
    private Disposable subscription;


    /**
     * Starts with a full member object. initData binds it at once and takes the user id from it.
     */
    public static void start(Context context, ChannelInfo channelInfo, ChannelMemberInfo operationMember) {
        Intent intent = new Intent(context, ChannelMemberAdminDetailActivity.class);
        intent.putExtra("OPERATION_MEMBER", operationMember);
        intent.putExtra("CHANNEL_INFO", channelInfo);
        context.startActivity(intent);
    }

    /**
     * Starts with only a user id. initData looks the member up locally, or builds a placeholder
     * from the cached user.
     */
    public static void start(Context context, ChannelInfo channelInfo, String operationMemberId) {
        Intent intent = new Intent(context, ChannelMemberAdminDetailActivity.class);
        intent.putExtra("OPR_MEMBER_ID", operationMemberId);
        intent.putExtra("CHANNEL_INFO", channelInfo);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_channel_member_detail));

        // The toggle changes state before the dialog appears. isOn is the new state, and
        // confirming sends it as the requested role.
        toBeAdmin.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(final boolean isOn) {
                if (isOn) {
                    showAlertDialogCancelable(
                            String.format(getString(R.string.tips_channel_member_set_admin), DisplayUtils.getUserNickOrMid(operationMember.getUserInfo())),
                            getString(R.string.text_sure),
                            getString(R.string.text_cancel),
                            false,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ((ChannelMemberManagePresenter) presenter).updateMemberRole(channelInfo.getChannelId(),operationMember.getUserId(),isOn);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel puts the toggle back, since it already flipped when
                                    // the dialog opened.
                                    toBeAdmin.setToggleOff();
                                }
                            }
                    );
                } else {
                    showAlertDialogCancelable(
                            String.format(getString(R.string.tips_channel_member_cancel_admin), DisplayUtils.getUserNickOrMid(operationMember.getUserInfo())),
                            getString(R.string.text_sure),
                            getString(R.string.text_cancel),
                            false,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ((ChannelMemberManagePresenter) presenter).updateMemberRole(channelInfo.getChannelId(),operationMember.getUserId(),isOn);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel puts the toggle back on, since it already flipped off
                                    // when the dialog opened.
                                    toBeAdmin.setToggleOn();
                                }
                            }
                    );
                }
            }
        });

        // Follows member updates posted anywhere, including the ones this screen posts itself.
        // Only the nickname is refreshed here; the header, name and toggle are not rebound.
        subscription = RxBus.getInstance().toObservable(ChannelMemberInfoUpdateEvent.class)
                .subscribe(new Consumer<ChannelMemberInfoUpdateEvent>() {
                    @Override
                    public void accept(ChannelMemberInfoUpdateEvent channelMemberInfoUpdateEvent) throws Exception {
                        final ChannelMemberInfo channelMemberInfo = channelMemberInfoUpdateEvent.getChannelMemberInfo();
                        if (channelMemberInfo == null) {
                            return;
                        }
                        // Both channel id and user id must match, so updates for other members or
                        // channels are ignored.
                        if (TextUtils.equals(channelMemberInfo.getChannelId(), channelInfo.getChannelId())) {
                            if (TextUtils.equals(channelMemberInfo.getUserId(), operationMember.getUserId())) {
                                operationMember = channelMemberInfo;
                                refreshNickname();
                            }
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        operationMember = getIntent().getParcelableExtra("OPERATION_MEMBER");
        channelInfo = getIntent().getParcelableExtra("CHANNEL_INFO");
        operationMemberId = getIntent().getStringExtra("OPR_MEMBER_ID");

        if (channelInfo == null) {
            finish();
        }
        if (operationMember == null && TextUtils.isEmpty(operationMemberId)) {
            finish();
        }
        if (operationMember != null) {
            // When both extras are given, the passed id is kept. Otherwise the id is taken from
            // the member, so fetchMemberInfo below has one.
            if (TextUtils.isEmpty(operationMemberId)) {
                operationMemberId = operationMember.getUserId();
            }
            bindMemberViews();
        } else {
            if (!TextUtils.isEmpty(operationMemberId)) {

                // The local store is read first so something shows before the network fetch. The
                // fetch result arrives in showMemberInfo, which rebinds the whole screen.
                operationMember = ChannelMemberDaoUtils.getInstance().queryMemberInfoByChannelIdAndUserId(channelInfo.getChannelId(), operationMemberId);
                if (operationMember != null) {
                    bindMemberViews();
                } else {
                    // bindMemberViews is not called for the placeholder. Header, name and toggle
                    // keep their layout defaults until showMemberInfo runs.
                    buildMemberFromUser();
                }
            }
        }

        ((ChannelMemberManagePresenter) presenter).fetchMemberInfo(channelInfo.getChannelId(), operationMemberId);

        if (ChannelUtils.isMaster(channelInfo)) {
            toBeAdminLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a placeholder member with role id 1, not deleted and not master. Group nickname and
     * user info are filled only when the user is found in the local store.
     */
    private void buildMemberFromUser() {
        operationMember = new ChannelMemberInfo();
        operationMember.setChannelId(channelInfo.getChannelId());
        operationMember.setRoleId(HttpParams.RoleType.NORMAL);
        operationMember.setIsDelete(0);
        operationMember.setIsMaster(0);
        operationMember.setUserId(operationMemberId);

        UserInfo userInfo = UserInfoDaoUtils.getInstance().queryUserInfoById(operationMemberId);
        if (userInfo != null) {
            operationMember.setGroupNickname(userInfo.getNickName());
            operationMember.setUserInfo(userInfo);
        }
    }

    private void refreshNickname() {
        if (operationMember == null) {
            return;
        }
        String groupNickname = operationMember.getGroupNickname();
        // A null or empty group nickname shows the prompt text instead.
        if (TextUtils.isEmpty(groupNickname)) {
            tvGroupNickname.setText(R.string.tip_set_group_nickname);
        } else {
            tvGroupNickname.setText(operationMember.getGroupNickname());
        }
    }

    private void bindMemberViews() {

        UserInfo userInfo = operationMember.getUserInfo();
        if (userInfo != null) {
            // Header and name are set only when user info is present; otherwise they keep what
            // they showed before.
            ImageLoader.loadRoundedImage(this,
                    userInfo.getThumbAvatar(),
                    R.mipmap.ic_header_default, 45,
                    memberHeader);
            memberName.setText(DisplayUtils.getUserNickOrMid(userInfo));
        }

        // The toggle mirrors the stored role, and this also runs after every fetch.
        if (ChannelUtils.isAdmin(operationMember)) {
            toBeAdmin.setToggleOn();
        } else {
            toBeAdmin.setToggleOff();
        }
        refreshNickname();
    }


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Protected, so a subclass can supply a different presenter.
     */
    protected ChannelMemberManagePresenter newPresenter() {
        return new ChannelMemberManagePresenter(this);
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }


    @Override
    public void showProgress() {
        showLoadingWithMessage("");
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }


    @Override
    public void showMemberLoadError(int code, String errorMessage) {
        //do nothing
    }

    /**
     * On success, a ChannelMemberRemoveEvent carrying the channel and user id is posted before the
     * screen closes. On failure the server message is shown.
     */
    @Override
    public void showRemoveResult(boolean isSuccessful, int code, String message) {
        if (isSuccessful) {
            RxBus.getInstance().post(new ChannelMemberRemoveEvent(channelInfo.getChannelId(), operationMember.getUserId()));
            finish();
        } else {
            ToastUtils.showToast(activity, message);
        }
    }

    /**
     * Each action is skipped while operationMember is null.
     */
    @OnClick({R.id.memberInfoLayout, R.id.delMember,R.id.ll_group_nickname})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_group_nickname:
                if(operationMember != null) {
                    GroupNicknameModifyActivity.start(activity, channelInfo, operationMember, 3);
                }
                break;
            case R.id.delMember:
                if (operationMember == null) {
                    return;
                }
                showAlertDialogCancelable(
                        String.format(getString(R.string.tips_channel_member_del), DisplayUtils.getUserNickOrMid(operationMember.getUserInfo())),
                        getString(R.string.text_move_out),
                        getString(R.string.text_cancel),
                        false,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((ChannelMemberManagePresenter) presenter).removeMember(operationMember);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }
                );
                break;
            case R.id.memberInfoLayout:
                if (operationMember == null) {
                    return;
                }
                DisplayUtils.openContactDetailWithSource(activity, operationMember.getUserId(), 0);
                break;
        }
    }


    /**
     * Answers a role change, with isToAdmin telling which direction was requested. After a plain
     * failure the toggle is flipped back to the role it had before. Codes 40603 and 40605 keep the
     * toggle at the requested state and save the role id locally, with no update event posted.
     */
    @Override
    public void showMemberOperationResult(boolean isSuccessful, boolean isToAdmin, ChannelMemberInfo channelMemberInfo, int code, String message) {
        if (isToAdmin) {
            if (isSuccessful) {
                // The server copy replaces the local member, is saved, and is posted on RxBus. The
                // subscription in initViews picks this up again and refreshes the nickname.
                operationMember = channelMemberInfo;
                ChannelMemberDaoUtils.getInstance().insertOrUpdateChannelMember(operationMember);
                RxBus.getInstance().post(new ChannelMemberInfoUpdateEvent(operationMember, true));
            } else if (HttpCode.ERR_IS_ADMIN_ALREADY == code) {
                toBeAdmin.setToggleOn();
                operationMember.setRoleId(HttpParams.RoleType.ADMIN);
                ChannelMemberDaoUtils.getInstance().insertOrUpdateChannelMember(operationMember);
            } else {
                toBeAdmin.setToggleOff();
            }
        } else {
            if (isSuccessful) {
                // A successful demotion may return no member. In that case the local copy is kept
                // and its role id is forced to 1 before saving.
                if (channelMemberInfo != null) {
                    operationMember = channelMemberInfo;
                }
                if (operationMember != null) {
                    operationMember.setRoleId(HttpParams.RoleType.NORMAL);
                    ChannelMemberDaoUtils.getInstance().insertOrUpdateChannelMember(operationMember);
                    RxBus.getInstance().post(new ChannelMemberInfoUpdateEvent(operationMember, true));
                }
            } else if (HttpCode.ERR_NO_ADMIN_ALREADY == code) {
                toBeAdmin.setToggleOff();
                operationMember.setRoleId(HttpParams.RoleType.NORMAL);
                ChannelMemberDaoUtils.getInstance().insertOrUpdateChannelMember(operationMember);
            } else {
                toBeAdmin.setToggleOn();
            }
        }
    }

    /**
     * The fetched member replaces the local one as a whole and every view is rebound.
     */
    @Override
    public void showMemberInfo(ChannelMemberInfo channelMemberInfo) {
        operationMember = channelMemberInfo;
        bindMemberViews();
    }

    /**
     * Disposes the RxBus subscription so it stops delivering to this activity after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_member_admin_detail;
    }
}
