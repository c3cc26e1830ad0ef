/*
 * Edits the current user's nickname in a group or a channel, with the case chosen by the TYPE
 * extra. Type 1 uses GROUP_INFO and the local group member record. Type 2 uses CHANNEL_INFO and
 * the local channel member, fetching it through the presenter when it is absent. Type 3 takes both
 * the channel and the member straight from the intent. initData fills the type-specific fields,
 * and the confirm handler later passes them to the matching presenter update. The presenter
 * answers through the ChannelMemberView methods below with loading state, a fetched member, a
 * result message or a finished update.
 */
package com.raldetia.mosantim.module.group;

import android.content.Intent;
import android.text.Editable;
import android.view.View;

import butterknife.BindView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.global.InputValidator;
import com.raldetia.mosantim.local.utils.ChannelMemberDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMemberDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.DrawableEditText;
import com.raldetia.mosantim.widget.SimpleTextWatcher;
import com.raldetia.mosantim.widget.TitleBar;

public class GroupNicknameModifyActivity extends BaseHideModeSwipeBackActivity
        implements ChannelMemberView {
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.et_nickname)
    DrawableEditText etNickname;

    /**
     * Selects the target. It is 0 when the extra is absent; then initData loads nothing and
     * confirm matches no branch, so no request is sent.
     */
    private int type;
    private GroupInfo groupInfo;
    private ChannelInfo channelInfo;

    private GroupMember groupMember;
    private ChannelMemberInfo channelMemberInfo;
    /**
     * This is the signed-in account's id, used to look up this user's member record in the group
     * or channel.
     */
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_name_modify;
    }

    @Override
    public View getTitleView() {
        return null;
    }

    @Override
    protected GroupNicknamePresenter createPresenter() {
        return new GroupNicknamePresenter(this);
    }

    /**
     * Group entry point, which always sets TYPE to 1 and passes only the group.
     */
    public static void start(BaseActivity context, GroupInfo groupInfo) {
        Intent intent = new Intent(context, GroupNicknameModifyActivity.class);
        intent.putExtra("GROUP_INFO", groupInfo);
        intent.putExtra("TYPE", 1);
        context.startActivityWithAnimation(intent);
    }

    /**
     * Channel entry point, where the caller picks the type. With type 2, initData ignores the
     * CHANNEL_MEMBER extra and looks the member up itself.
     */
    public static void start(BaseActivity context,
                             ChannelInfo channelInfo, ChannelMemberInfo channelMemberInfo,
                             int type) {
        Intent intent = new Intent(context, GroupNicknameModifyActivity.class);
        intent.putExtra("CHANNEL_INFO", channelInfo);
        intent.putExtra("CHANNEL_MEMBER", channelMemberInfo);
        intent.putExtra("TYPE", type);
        context.startActivityWithAnimation(intent);
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_modify_group_nickname));
        mTitleBar.setTitleBarRightText(getString(R.string.text_sure));
        mTitleBar.setTitleBarRightTextEnable(false);
        EditTextUtils.showKeyboardDelayed(etNickname);
        mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed and validated first. An invalid name sends no request.
                String nickname = etNickname.getText().toString().trim();
                boolean valid = InputValidator.isValidName(nickname);
                if (!valid) {
                    return;
                }

                // Dispatches on type. groupMember or channelMemberInfo is passed on as is, and it
                // can be null if no record was found or loaded.
                if (1 == type) {
                    ((GroupNicknamePresenter) presenter).updateGroupNickname(groupInfo.getGroupId(), nickname, groupMember);
                } else if (2 == type) {
                    ((GroupNicknamePresenter) presenter).updateChannelNickname(channelInfo.getChannelId(), nickname, channelMemberInfo);
                } else if (3 == type) {
                    ((GroupNicknamePresenter) presenter).updateChannelNicknameById(channelInfo.getChannelId(), nickname, channelMemberInfo);
                }
            }
        });
        etNickname.setRightListener(new DrawableEditText.OnClickListener() {
            @Override
            public void onClick() {
                etNickname.setText("");
            }
        });
        etNickname.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows the raw length, and confirm follows the trimmed length.
                // Text made only of spaces shows the icon but keeps confirm disabled.
                if (s.length() > 0) {
                    etNickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ct_note_fork, 0);
                } else {
                    etNickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                if (s.toString().trim().length() > 0) {
                    mTitleBar.setTitleBarRightTextEnable(true);
                } else {
                    mTitleBar.setTitleBarRightTextEnable(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // TYPE is read before the branches and defaults to 0, so a missing extra skips every
        // branch.
        type = getIntent().getIntExtra("TYPE", 0);
        userId = AccountManager.getInstance().getUserId();
        if (type == 1) {
            groupInfo = getIntent().getParcelableExtra("GROUP_INFO");
            // Without group info there is nothing to look up, so the field stays empty.
            if (groupInfo == null) return;
            groupMember = GroupMemberDaoUtils.getInstance()
                    .queryMemberInfoByGroupIdAndUserId(groupInfo.getGroupId(), userId);
            if (groupMember != null) {
                etNickname.setText(groupMember.getGroupNickname());
                etNickname.setSelection(etNickname.getText().length());
            }
        } else if (type == 2) {
            channelInfo = getIntent().getParcelableExtra("CHANNEL_INFO");
            if (channelInfo == null) return;
            // The local channel member record is tried first. If it is missing, the presenter
            // loads it by channel and user id, and the result arrives later in showChannelMember.
            channelMemberInfo = ChannelMemberDaoUtils.getInstance()
                    .queryMemberInfoByChannelIdAndUserId(channelInfo.getChannelId(), userId);
            if (channelMemberInfo != null) {
                etNickname.setText(channelMemberInfo.getGroupNickname());
                etNickname.setSelection(etNickname.getText().length());
            } else {
                ((GroupNicknamePresenter) presenter).loadChannelMember(channelInfo.getChannelId(), userId);
            }
        } else if (type == 3) {
            // Type 3 uses the member from the intent as is and does no local or remote lookup.
            channelInfo = getIntent().getParcelableExtra("CHANNEL_INFO");
            channelMemberInfo = getIntent().getParcelableExtra("CHANNEL_MEMBER");
            if (channelMemberInfo != null) {
                etNickname.setText(channelMemberInfo.getGroupNickname());
                etNickname.setSelection(etNickname.getText().length());
            }
        }
    }

    @Override
    public void showLoadingState() {
        showLoadingDialog();
    }

    @Override
    public void hideLoadingState() {
        hideLoadingDialog();
    }

    /**
     * The new nickname is not used here. A finished update only closes the screen.
     */
    @Override
    public void onNicknameUpdated(String nickname) {
        finish();
    }

    @Override
    public void showResultMessage(int code, String errorMessage) {
        // The update-failure code gets a generic localized toast, and any other code shows the
        // given message as is.
        if (code == HttpCode.ERR_UPDATE_GROUP_INFO_FAIL) {
            ToastUtils.showToast(activity, R.string.text_operation_fail);
        } else {
            ToastUtils.showToast(activity, errorMessage);
        }
    }

    /**
     * This receives the result of loadChannelMember in the type 2 case. It stores the member so
     * the confirm handler can pass it on, and it prefills the field only when a member was found.
     */
    @Override
    public void showChannelMember(ChannelMemberInfo cmi) {
        this.channelMemberInfo = cmi;
        if (channelMemberInfo != null) {
            etNickname.setText(channelMemberInfo.getGroupNickname());
            etNickname.setSelection(etNickname.getText().length());
        }
    }
}
