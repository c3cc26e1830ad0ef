/*
 * Lets the user rename a channel. The current name arrives through the launching intent and is
 * shown for editing. The title bar's confirm action validates the trimmed text and sends it
 * through ChannelActions.editChannelInfo. An unchanged name closes the screen without a request, a
 * successful request also closes it, and a failed one leaves it open with a toast. Confirm is
 * enabled only while the field holds non-blank text, and the clear icon shows only while it holds
 * any text.
 */
package com.raldetia.mosantim.module.channel;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.user.ChannelActions;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.global.InputValidator;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseView;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.DrawableEditText;
import com.raldetia.mosantim.widget.SimpleTextWatcher;
import com.raldetia.mosantim.widget.TitleBar;

/**
 * @Description 修改频道名称
 */

public class ChannelNameModifyActivity extends BaseHideModeSwipeBackActivity<BaseView, BasePresenter<BaseView>> {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.et_nickname)
    DrawableEditText etNickname;

    /**
     * Channel being renamed, read from the intent in initData; its id is the request target and
     * its name is the value the input is compared against.
     */
    private ChannelInfo channelInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_name_modify;
    }

    @Override
    public View getTitleView() {
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {

        mTitleBar.setTitleBarLeftTitle(getString(R.string.text_modify_channel_name));
        mTitleBar.setTitleBarRightText(getString(R.string.text_sure));
        // Starts disabled; the text watcher below enables it once the field holds non-whitespace
        // text.
        mTitleBar.setTitleBarRightTextEnable(false);
        EditTextUtils.showKeyboardDelayed(etNickname);
        mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so leading or trailing spaces are neither sent nor judged by the
                // validator; if InputValidator rejects the name, the click does nothing further.
                String channelName = etNickname.getText().toString().trim();
                if (!InputValidator.isValidName(channelName)) {
                    return;
                }

                // 更新频道名称
                updateChannelName(channelInfo, channelName);
            }
        });

        etNickname.setRightListener(new DrawableEditText.OnClickListener() {
            @Override
            public void onClick() {
                // Clearing the field fires the watcher below, which hides the clear icon and
                // disables confirm.
                etNickname.setText("");
            }
        });

        etNickname.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Untrimmed length drives the clear icon and trimmed length drives confirm, so a
                // field of only spaces, such as "  ", shows the icon but leaves confirm disabled.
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
        // Expects the launching intent to carry the ChannelInfo under the key "channel_info".
        channelInfo = getIntent().getParcelableExtra("channel_info");
        etNickname.setText(channelInfo.getName());
        // Puts the cursor after the prefilled name, for example at index 4 for "Test".
        etNickname.setSelection(etNickname.getText().length());
    }

    public void updateChannelName(final ChannelInfo channelInfo, String nickname) {

        // Compares the trimmed input with the stored name, so entering "Test " for a channel named
        // "Test" counts as unchanged.
        if (TextUtils.equals(nickname, channelInfo.getName())) {
            // 两次名称一样，直接返回
            finish();
            return;
        }

        // Only the new name is supplied; the argument before it is passed as null.
        ChannelActions.editChannelInfo(this, channelInfo.getChannelId(), null, nickname, new RequestCallback() {
            @Override
            public void onStart() {
                // The loading dialog shown here is hidden again in both onSuccess and onError.
                showLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                Logger.debug("频道名称修改成功");
                hideLoadingDialog();
                finish();

            }

            @Override
            public void onError(int errCode, String errMsg, Exception e) {
                Logger.error("频道名称修改失败:" + errCode + ";error");
                hideLoadingDialog();
                // 特定错误码时显示通用的操作失败提示
                if (errCode == 39019) {
                    ToastUtils.showToast(activity, R.string.text_operation_fail);
                } else {
                    // For any other code the error message from the callback is shown as given.
                    ToastUtils.showToast(activity, errMsg);
                }
            }

            @Override
            public void onComplete() {

            }

        });
    }
}
