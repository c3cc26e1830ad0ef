/*
 * First step of changing the password: the user enters the current password, and the Next button
 * sends it to the presenter's checkPassword. The PasswordView callbacks then either open
 * ModifyPwdActivity or report the error. A text watcher keeps Next and the clear icon in step with
 * whether anything is typed, and the field's right drawable toggles whether the password is
 * visible.
 */
package com.raldetia.mosantim.module.user;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.utils.ClickThrottle;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.DrawableEditText;
import com.raldetia.mosantim.widget.SimpleTextWatcher;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.statistics.StatiSDK;

/**
 * 输入原密码页面
 *
 */

public class VerifyPwdActivity extends BaseHideModeSwipeBackActivity<PasswordView, FriendActionPresenter> implements PasswordView {
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_pwdClear)
    ImageView mIvPwdClear;

    @BindView(R.id.et_password)
    DrawableEditText etPwd;
    @BindView(R.id.btn_next)
    Button btnNext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_pwd;
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.text_modify_password));
        etPwd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only when at least one character is typed. The clear icon turns
                // INVISIBLE rather than GONE, so it keeps its space in the layout.
                if (s.length() > 0) {
                    btnNext.setEnabled(true);
                    mIvPwdClear.setVisibility(View.VISIBLE);
                } else {
                    btnNext.setEnabled(false);
                    mIvPwdClear.setVisibility(View.INVISIBLE);
                }
            }
        });
        etPwd.setRightListener(new DrawableEditText.OnClickListener() {
            @Override
            public void onClick() {
                EditTextUtils.togglePasswordVisibility(etPwd);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected FriendActionPresenter createPresenter() {
        return newPresenter();
    }

    protected FriendActionPresenter newPresenter() {
        return new FriendActionPresenter(this);
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }


    @OnClick({R.id.btn_next, R.id.iv_pwdClear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // The event is logged before the throttle check, so rapid repeat taps are still
                // counted even though they send no request.
                StatiSDK.onEvent("170102", 7);
                if (ClickThrottle.isRapidCall()) {
                    break;
                }
                // Loading is shown before the request; onPasswordVerified and showError both hide it.
                showLoadingDialog();
                // The password is sent as typed, without trimming.
                String pwd = etPwd.getText().toString();
                presenter.checkPassword(pwd);
                break;
            case R.id.iv_pwdClear:
                etPwd.setText("");
                break;
        }
    }

    @Override
    public void onPasswordVerified(String password) {
        hideLoadingDialog();
        // On success the verified password is passed on as extra_old_pwd to the next step.
        Intent intent = new Intent(activity, ModifyPwdActivity.class);
        intent.putExtra("extra_old_pwd", password);
        startActivityWithAnimation(intent);
    }

    @Override
    public void showError(int errorCode, String error) {
        hideLoadingDialog();
        // For the wrong-password code the field is emptied, which through the text watcher also
        // disables Next and hides the clear icon. The server's message is shown as a toast for
        // every error code.
        if (errorCode == HttpCode.PWD_ERR)
            etPwd.setText("");
        ToastUtils.showToast(activity, error);
    }
}
