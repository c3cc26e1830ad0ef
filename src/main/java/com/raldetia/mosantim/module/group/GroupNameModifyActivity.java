/*
 * Lets the user rename a group. The field is prefilled with the group's display name from the
 * GROUP_INFO extra, and the title bar's confirm text sends the new name through
 * GroupActions.editGroupInfo. The confirm handler reads groupInfo, which initData fills from the
 * intent. On success the group object is changed, stored locally and announced through GroupUtils,
 * and then the screen closes. On failure a toast is shown and the screen stays open for another
 * try.
 */
package com.raldetia.mosantim.module.group;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.global.InputValidator;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BaseView;
import com.raldetia.mosantim.user.GroupActions;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.utils.GroupUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.DrawableEditText;
import com.raldetia.mosantim.widget.SimpleTextWatcher;
import com.raldetia.mosantim.widget.TitleBar;

public class GroupNameModifyActivity extends BaseHideModeSwipeBackActivity<BaseView, BasePresenter<BaseView>> {
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.et_nickname)
    DrawableEditText etNickname;

    /**
     * This is the group being renamed. initData reads it from the intent, and it is changed in
     * place after a successful rename.
     */
    private GroupInfo groupInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_name_modify;
    }

    @Override
    public View getTitleView() {
        return null;
    }

    /**
     * There is no presenter, so the rename request is made directly from this activity.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.text_modify_group_name));
        mTitleBar.setTitleBarRightText(getString(R.string.text_sure));
        // Confirm starts disabled. The text watcher below enables it only while the field holds
        // non-blank text.
        mTitleBar.setTitleBarRightTextEnable(false);
        EditTextUtils.showKeyboardDelayed(etNickname);
        mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before validation, so " Team " is checked and sent as
                // "Team". A name that fails validation returns here without a request.
                String nickname = etNickname.getText().toString().trim();
                boolean valid = InputValidator.isValidName(nickname);
                if (!valid) {
                    return;
                }

                updateGroupName(groupInfo,nickname);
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
                // The clear icon follows the raw length, but confirm follows the trimmed length.
                // For example, typing only two spaces shows the icon and leaves confirm disabled.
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
        groupInfo = getIntent().getParcelableExtra("GROUP_INFO");
        etNickname.setText(DisplayUtils.getGroupDisplayName(groupInfo));
        // The cursor is moved past the prefilled name so that typing continues after it.
        etNickname.setSelection(etNickname.getText().length());
    }

    /**
     * No request is sent when the name is unchanged. TextUtils.equals also counts two nulls as
     * equal. Otherwise only the group id and the new name go to editGroupInfo, with null for the
     * other three values.
     */
    public void updateGroupName(GroupInfo group, final String groupName) {
        if (TextUtils.equals(groupName, group.getGroupName())) {
            finish();
            return;
        }

        GroupActions.editGroupInfo(this, group.getGroupId(), groupName, null, null, null,
                new RequestCallback() {
                    @Override
                    public void onStart() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        Logger.debug("群组名称修改成功");
                        // The group object is changed before it is stored and announced, so both
                        // the saved copy and the notified copy carry the new name. The dialog is
                        // hidden and the screen closed only after that.
                        group.setGroupName(groupName);
                        GroupInfoDaoUtils.getInstance().insertOrUpdateGroup(group);
                        GroupUtils.notifyGroupInfoChanged(group);
                        hideLoadingDialog();
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage, Exception exception) {
                        Logger.error("群组名称修改失败:"+errorCode+";error");
                        hideLoadingDialog();
                        // The known update-failure code gets a generic localized message. Any
                        // other code shows the callback's own message text.
                        if (errorCode == HttpCode.ERR_UPDATE_GROUP_INFO_FAIL) {
                            ToastUtils.showToast(activity, R.string.text_operation_fail);
                        } else {
                            ToastUtils.showToast(activity, errorMessage);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
