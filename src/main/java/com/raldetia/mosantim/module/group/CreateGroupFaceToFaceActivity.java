/*
 * Shows a QR code that others scan to join a group face to face, and enables the button that leads
 * into that group's chat. initData chooses the path. With no group id and no error, it asks the
 * presenter to create a group, and the answer arrives in onGroupCreated or showErrorMessage. With
 * a group id, it fetches the group and builds the QR payload itself. Both paths hand a URL to the
 * presenter, which returns the bitmap through showQrCode. Two bus subscriptions, opened in
 * initViews and closed in onDestroy, enable the button when the group becomes active or the join
 * is approved.
 */
package com.raldetia.mosantim.module.group;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.raldetia.eventbus.RxBus;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.local.utils.UserInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.GroupActiveEvent;
import com.raldetia.mosantim.rxbus.event.GroupAgreeJoinEvent;
import com.raldetia.mosantim.user.GroupActions;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.LocaleUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.TitleBar;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class CreateGroupFaceToFaceActivity extends BaseHideModeSwipeBackActivity implements GroupEditView {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.rl_qr)
    View rlQr;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrCode;
    @BindView(R.id.emptyView)
    TextView emptyView;
    @BindView(R.id.btn_complete)
    Button btn_complete;
    @BindView(R.id.centerGroupHeader)
    ImageView centerGroupHeader;

    //群id
    private String groupId;
    /**
     * Starts as the intent's parcelable extra and is replaced when fetchGroup returns a group;
     * loadCreatorAvatar reads it to find the creator.
     */
    private GroupInfo groupInfo;
    //头像地址
    private String avatar;

    /**
     * The presenter is cast to GroupCreatePresenter at each use, so this must keep returning that
     * type.
     */
    protected GroupCreatePresenter buildPresenter() {
        return new GroupCreatePresenter(this);
    }

    private Disposable groupActiveDisposable;
    private Disposable groupAgreeJoinDisposable;
    /**
     * When waitingMaster is true, updateCompleteButton ignores its argument and shows the disabled
     * waiting-for-master label. Only a GroupAgreeJoinEvent for this group clears it. waitingJoin
     * is read only once, in initData.
     */
    private boolean waitingMaster, waitingJoin;

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_create_group_face_to_face));
        // Events are matched against groupId, which is set only in initData or onGroupCreated, so
        // events for other groups are ignored.
        groupActiveDisposable = RxBus.getInstance().toObservable(GroupActiveEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleActive((GroupActiveEvent) o);
            }

            public void handleActive(GroupActiveEvent event) {
                if (TextUtils.equals(event.getGroupId(), groupId)) {
                    updateCompleteButton(true);
                }
            }
        });
        groupAgreeJoinDisposable = RxBus.getInstance().toObservable(GroupAgreeJoinEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleAgreeJoin((GroupAgreeJoinEvent) o);
            }

            public void handleAgreeJoin(GroupAgreeJoinEvent event) {
                if (TextUtils.equals(event.getGroupId(), groupId)) {
                    // This is cleared before the update, because updateCompleteButton(true) would
                    // otherwise still return early on the waiting-master branch.
                    waitingMaster = false;
                    updateCompleteButton(true);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_group_face_to_face;
    }

    @Override
    protected void initData() {
        groupId = getIntent().getStringExtra("group_id");
        groupInfo = getIntent().getParcelableExtra("group_info");
        String error = getIntent().getStringExtra("error_str");
        avatar = getIntent().getStringExtra("avatar");
        waitingMaster = getIntent().getBooleanExtra("waitting_master", false);
        waitingJoin = getIntent().getBooleanExtra("waitting_join", false);
        // There are three cases: no id and no error starts creation; no id with an error shows the
        // error text instead of the QR; an existing id builds the QR for that group.
        if (TextUtils.isEmpty(groupId)) {
            if (TextUtils.isEmpty(error)) {
                // The button stays disabled until onGroupCreated finds the group stored locally or
                // a GroupActiveEvent arrives.
                updateCompleteButton(false);
                ((GroupCreatePresenter) presenter).createGroup();
            } else {
                showEmptyView(true);
                emptyView.setText(error);
            }
        } else {
            if (!TextUtils.isEmpty(avatar)) {
                ImageLoader.loadRoundedImage(this, avatar, R.mipmap.ic_header_default, 40, centerGroupHeader);
            }
            GroupActions.fetchGroup(groupId, new CallbackListener() {
                @Override
                public void onCallback(Object data) {
                    handleGroupInfo((GroupInfo) data);
                }

                public void handleGroupInfo(GroupInfo groupInfo) {
                    if (groupInfo != null) {
                        CreateGroupFaceToFaceActivity.this.groupInfo = groupInfo;
                        loadCreatorAvatar();
                    }
                }
            });
            int createTeamType;
            // createType is 3 when hide mode is on and 2 otherwise. onGroupCreated repeats
            // this rule, so both must stay in step.
            if (AndroidApplication.settingsManager.isHideMode()) {
                createTeamType = 3;
            } else {
                createTeamType = 2;
            }
            // The JSON is appended to the query as is. For example, with hide mode off, groupId
            // "g1" and no avatar, the data value is a JSON object with createType 2 and groupId
            // "g1".
            String url = "http://www.chatapp.example" + "?"
                    + "version" + "=" + "1" + "&"
                    + "action" + "=" + "1002" + "&";
            Map<String, Object> data = new HashMap<>();
            data.put("createType", createTeamType);
            data.put("groupId", groupId);
            // This path puts in the avatar passed by the intent, while onGroupCreated puts in the
            // signed-in user's thumb avatar.
            if (!TextUtils.isEmpty(avatar)) {
                data.put("avatar", avatar);
            }
            String dataJson = new Gson().toJson(data);
            url = url + "data" + "=" + dataJson;
            Logger.error("生成的二维码:" + url);
            // 170 dp is converted to pixels for the current density. The last argument is false
            // here and true in onGroupCreated.
            int width = SystemUtils.dpToPx(170);
            ((GroupCreatePresenter) presenter).generateQrCode(url, width, false);
            //如果我等待入群或等待群主同意入群，将按钮状态改为等待
            updateCompleteButton(!waitingJoin);
        }
    }

    /**
     * The button has three states: waiting for the master (disabled), active (enabled, enter-chat
     * text), or waiting (disabled). Text size is changed only for some locales, and the active
     * branch never resets it, so a size set earlier is kept.
     */
    private void updateCompleteButton(boolean active) {
        if (waitingMaster) {
            btn_complete.setEnabled(false);
            btn_complete.setText(getString(R.string.text_enter_group_waitting_master));
            if (LocaleUtils.isEnglishSelected()) {
                // The waiting-for-master text gets 14 sp in English and 13 sp in Vietnamese; other
                // locales keep the current size.
                btn_complete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else if (LocaleUtils.isVietnameseSelected()) {
                btn_complete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }
            return;
        }
        if (active) {
            btn_complete.setEnabled(true);
            btn_complete.setText(getString(R.string.text_enter_group_chat));
        } else {
            btn_complete.setEnabled(false);
            btn_complete.setText(getString(R.string.text_enter_group_waitting));
            if (LocaleUtils.isEnglishSelected()) {
                btn_complete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
    }

    @Override
    public void showLoadingState() {
        showLoadingWithMessage("");
    }

    @Override
    public void hideLoadingState() {
        hideLoadingDialog();
    }

    /**
     * The presenter calls this after createGroup succeeds. It stores the new id, so bus events and
     * clicks can match it from now on.
     */
    @Override
    public void onGroupCreated(String groupId) {
        //群创建成功
        ChatStatistics.reportGroupEvent("210102", 7, groupId);
        // This hides any earlier error and shows the QR area before the bitmap arrives.
        showEmptyView(false);
        this.groupId = groupId;
        // The group is stored once it is active, which can be before this answer arrives; its
        // GroupActiveEvent found no groupId then.
        if (GroupInfoDaoUtils.getInstance().queryGroupByGroupId(groupId) != null) {
            updateCompleteButton(true);
        }
        //更新二维码信息
        int createTeamType;
        if (AndroidApplication.settingsManager.isHideMode()) {
            createTeamType = 3;
        } else {
            createTeamType = 2;
        }
        String url = "http://www.chatapp.example" + "?"
                + "version" + "=" + "1" + "&"
                + "action" + "=" + "1002" + "&";
        Map<String, Object> data = new HashMap<>();
        data.put("createType", createTeamType);
        data.put("groupId", groupId);
        // The creator here is the signed-in user, so their thumb avatar goes into the payload. If
        // there is no user or no avatar, the key is left out.
        if (AccountManager.getInstance().getUserInfo() != null) {
            UserInfo userInfo = AccountManager.getInstance().getUserInfo();
            if (!TextUtils.isEmpty(userInfo.getThumbAvatar())) {
                data.put("avatar", userInfo.getThumbAvatar());
            }
        }
        String dataJson = new Gson().toJson(data);
        url = url + "data" + "=" + dataJson;
        Logger.error("生成的二维码:" + url);
        int width = SystemUtils.dpToPx(170);
        ((GroupCreatePresenter) presenter).generateQrCode(url, width, true);
    }

    /**
     * Every code makes the empty view visible. For the empty-user-id and create-fail codes a toast
     * is shown and emptyView keeps whatever text it already had. Codes that match none of the four
     * get the timeout text.
     */
    @Override
    public void showErrorMessage(int errorCode, String errorMsg) {
        showEmptyView(true);
        if (errorCode == HttpCode.ERR_GROUP_OVERCREATION) {
            emptyView.setText(getString(R.string.tips_over_personal_group_num));
        } else if (errorCode == HttpCode.ERR_GROUP_OVERJOIN) {
            emptyView.setText(getString(R.string.tips_over_personal));
        } else if (errorCode == HttpCode.ERR_USER_ID_EMPTY) {
            ToastUtils.showToast(activity, R.string.data_error);
        } else if (errorCode == HttpCode.ERR_CREATE_GROUP_FAIL) {
            ToastUtils.showToast(activity, R.string.text_operation_fail);
        } else {
            emptyView.setText(getString(R.string.tips_operation_over_time));
        }
    }

    /**
     * Exactly one of emptyView and the QR container is visible after each call.
     */
    private void showEmptyView(boolean show) {
        if (show) {
            emptyView.setVisibility(View.VISIBLE);
            rlQr.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            rlQr.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    /**
     * The group is looked up in the local database first. If it is not there, it is fetched from
     * the network, and the chat opens only if that fetch returns a group. With no groupId at all,
     * a toast is shown.
     */
    @OnClick({R.id.btn_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_complete:
                //进入群聊页面
                if (!TextUtils.isEmpty(groupId)) {
                    GroupInfo tempGroup = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(groupId);
                    if (tempGroup != null) {
                        GroupSessionActivity.start(CreateGroupFaceToFaceActivity.this, tempGroup);
                    } else {
                        //网络立即拉取群信息，显示进入群聊天
                        GroupActions.fetchGroup(groupId, new CallbackListener() {
                            @Override
                            public void onCallback(Object data) {
                                handleGroupInfo((GroupInfo) data);
                            }

                            public void handleGroupInfo(GroupInfo groupInfo) {
                                if (groupInfo != null) {
                                    // This screen closes only on the network path; the
                                    // local-database path opens the chat and leaves this screen on
                                    // the stack.
                                    CreateGroupFaceToFaceActivity.this.finish();
                                    GroupSessionActivity.startWithSessionCheck(CreateGroupFaceToFaceActivity.this, groupInfo, true);
                                }
                            }
                        });
                    }
                } else {
                    ToastUtils.showToast(activity, R.string.group_data_error);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null bitmap changes nothing. The master flag picks whose avatar goes in the centre: true
     * means the signed-in user, as after creating the group; false means the group's creator,
     * looked up locally.
     */
    @Override
    public void showQrCode(Bitmap bitmap, boolean master) {
        if (bitmap != null) {
            showEmptyView(false);
            ivQrCode.setImageBitmap(bitmap);
            if (master) {
                UserInfo userInfo = AccountManager.getInstance().getUserInfo();
                if (userInfo != null) {
                    ImageLoader.loadRoundedImage(this, userInfo.getThumbAvatar(), R.mipmap.ic_header_default, 40, centerGroupHeader);
                }
            } else {
                loadCreatorAvatar();
            }
        }
    }

    /**
     * This does nothing until groupInfo is set and the creator exists in the local user store with
     * a non-empty thumb avatar. It is called from both the fetch callback and showQrCode, so
     * whichever comes second finds the data ready.
     */
    private void loadCreatorAvatar() {
        if (groupInfo != null) {
            UserInfo userInfo = UserInfoDaoUtils.getInstance().queryUserInfoById(groupInfo.getCreatorId());
            if (userInfo != null) {
                String userAvatar = userInfo.getThumbAvatar();
                if (!TextUtils.isEmpty(userAvatar)) {
                    ImageLoader.loadRoundedImage(this, userAvatar, R.mipmap.ic_header_default, 40, centerGroupHeader);
                }
            }
        }
    }

    /**
     * Disposing both subscriptions stops bus events from reaching updateCompleteButton after the
     * screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (groupActiveDisposable != null && !groupActiveDisposable.isDisposed()) {
            groupActiveDisposable.dispose();
        }
        if (groupAgreeJoinDisposable != null && !groupAgreeJoinDisposable.isDisposed()) {
            groupAgreeJoinDisposable.dispose();
        }
    }
}
