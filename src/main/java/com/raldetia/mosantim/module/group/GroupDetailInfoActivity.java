/*
 * Shows a group's avatar and name and lets the user ask to join it. The group comes from intent
 * extras, either a full GroupInfo or just an id, plus a hide-group flag. A GroupInfo passed in is
 * rendered at once and then fetched again by id, while an id alone is fetched directly. Fetched
 * results arrive in showGroupInfo, which redraws without fetching again, so the two methods cannot
 * loop. Non-normal groups and load errors show the empty layout instead of the content.
 */
package com.raldetia.mosantim.module.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.dialog.GroupRequestDescribeDialog;

public class GroupDetailInfoActivity extends BaseHideModeSwipeBackActivity implements GroupInfoView {


    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;

    @BindView(R.id.groupHeader)
    ImageView groupHeader;
    @BindView(R.id.groupName)
    TextView groupName;
    @BindView(R.id.btnJoin)
    View btnJoin;
    @BindView(R.id.content_ll)
    View contentLL;
    @BindView(R.id.empty_ll)
    View emptyLL;
    @BindView(R.id.empty_text)
    TextView emptyText;

    private GroupInfo groupInfo;
    private String groupId;
    private boolean hideGroup;
    private GroupRequestDescribeDialog requestDialog;

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_detail_info;
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_join_group));
        mTitleBar.setTitleBarRightImageVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        groupInfo = getIntent().getParcelableExtra("GROUP_INFO");
        groupId = getIntent().getStringExtra("GROUP_ID");
        hideGroup = getIntent().getBooleanExtra("HIDE_GROUP", false);

        // With neither extra the activity finishes, and both branches below are skipped, since
        // each needs one of them.
        if (groupInfo == null && TextUtils.isEmpty(groupId)) {
            finish();
        }
        if (groupInfo != null) {
            renderGroup(groupInfo, true);
        } else if (!TextUtils.isEmpty(groupId)) {
            ((GroupJoinPresenter) presenter).fetchGroupInfo(groupId, true);
        }
    }

    /**
     * The visibility check reads the field rather than the parameter; both callers pass the field
     * itself, so the two agree. When fetchLocal is true, it asks the presenter for the group with
     * false as the second argument, preferring the stored group's id over the GROUP_ID extra.
     */
    private void renderGroup(GroupInfo groupInfo, boolean fetchLocal) {
        //header
        String avatarUrl = groupInfo.getGroupThumbAvatar();
        // With no thumbnail URL the image view is left unchanged.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.loadRoundedImage(this, avatarUrl, R.mipmap.ic_group_default, 58, groupHeader);
        }
        groupName.setText(DisplayUtils.getGroupDisplayName(groupInfo));
        if (this.groupInfo.isNormal()) {
            setContentVisible(true);
        } else {
            setContentVisible(false);
        }
        if (fetchLocal) {
            if (this.groupInfo != null) {
                ((GroupJoinPresenter) presenter).fetchGroupInfo(this.groupInfo.getGroupId(), false);
            } else if (!TextUtils.isEmpty(groupId)) {
                ((GroupJoinPresenter) presenter).fetchGroupInfo(groupId, false);
            }
        }
    }

    private void renderGroupNoFetch(GroupInfo groupInfo) {
        renderGroup(groupInfo, false);
    }

    protected GroupJoinPresenter buildPresenter() {
        return new GroupJoinPresenter(this);
    }

    @Override
    public void showLoadingState() {
        showLoadingWithMessage("");
    }

    @Override
    public void hideLoadingState() {
        hideLoadingDialog();
    }

    @Override
    public void showGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
        if (this.groupInfo != null) {
            if (this.groupInfo.isNormal()) {
                setContentVisible(true);
                renderGroupNoFetch(this.groupInfo);
            } else {
                setContentVisible(false);
            }
        } else {
            setContentVisible(false);
        }
    }

    private void setContentVisible(boolean enable) {
        if (enable) {
            contentLL.setVisibility(View.VISIBLE);
            emptyLL.setVisibility(View.GONE);
        } else {
            contentLL.setVisibility(View.GONE);
            emptyLL.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadError() {
        setContentVisible(false);
        emptyText.setText(R.string.tips_operation_over_time);
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @OnClick(R.id.btnJoin)
    public void onClick(View v) {
        if (v.getId() == R.id.btnJoin) {
            if (groupInfo == null) {
                return;
            }
            // The default request text is filled with the user's nick or id, or an empty string
            // when that is null.
            final String defaultDescribe = getString(R.string.text_request_group_describe_default);
            String userNick = DisplayUtils.getUserNickOrMid(AccountManager.getInstance().getUserInfo());
            final String describeText = String.format(defaultDescribe, userNick == null ? "" : userNick);
            // A verify way of 2, or a hidden group, opens the describe dialog; a blank entry there
            // falls back to the default text.
            if (groupInfo.getVerifyWay().intValue() == 2 || hideGroup) {
                requestDialog = new GroupRequestDescribeDialog(this, DisplayUtils.getUserNickOrMid(AccountManager.getInstance().getUserInfo()));
                requestDialog.show(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String describe = requestDialog.getRequestDescribeText();
                        if (TextUtils.isEmpty(describe)) {
                            describe = describeText;
                        }
                        // For a hidden group no join request is sent; the user only sees the
                        // waiting-for-acceptance toast.
                        if (hideGroup) {
                            ToastUtils.showToast(activity, R.string.group_join_watting_accept);
                        } else {
                            ((GroupJoinPresenter) presenter).joinGroup(groupInfo.getGroupId(), describe);
                        }
                        requestDialog.dismiss();
                    }
                });
            } else if (hideGroup) {
                ToastUtils.showToast(activity, R.string.group_join_watting_accept);
            } else {
                ((GroupJoinPresenter) presenter).joinGroup(groupInfo.getGroupId(), describeText);
            }
        }
    }
}
