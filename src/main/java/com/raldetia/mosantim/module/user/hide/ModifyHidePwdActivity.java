/*
 * Screen that sets or changes the hidden-mode password: two password fields, each with a clear
 * icon and a visibility toggle, and a complete button enabled only while both fields hold text. On
 * complete, throttled and validated input goes to UserRequests.updateHidePassword; success marks
 * the account as having a hidden password, posts HidePwdChangeEvent for HideModeSettingActivity,
 * stores the new password and closes the screen. The "IS_MODIFY " extra only picks the title and
 * tip text; the request is the same in both modes.
 */
package com.raldetia.mosantim.module.user.hide;

import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.global.InputValidator;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseView;
import com.raldetia.mosantim.rxbus.event.HidePwdChangeEvent;
import com.raldetia.mosantim.user.UserRequests;
import com.raldetia.mosantim.utils.ClickThrottle;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.DrawableEditText;
import com.raldetia.mosantim.widget.SimpleTextWatcher;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.statistics.StatiSDK;

/**
 * 设置和更改隐身密码
 *
 */
public class ModifyHidePwdActivity extends BaseHideModeSwipeBackActivity<BaseView, BasePresenter<BaseView>> {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.et_password)
    DrawableEditText etPwd;
    @BindView(R.id.iv_pwdClear)
    ImageView mIvPwdClear;
    @BindView(R.id.et_confirm_password)
    DrawableEditText etConfPwd;
    @BindView(R.id.iv_pwdConfirmClear)
    ImageView mIvPwdConfirmClear;
    @BindView(R.id.btn_complete)
    Button btnComplete;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_hide_pwd;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {

        // A missing extra defaults to false, so a launch without it shows the set-password texts.
        // The key, trailing space included, must match the sender's.
        if (getIntent().getBooleanExtra("IS_MODIFY ", false)) {
            //true为修改密码
            mTitleBar.setTitleBarLeftTitle(getString(R.string.text_modify_hide_password));
            mTvTips.setText(R.string.tips_modify_hide_pwd);
        } else {
            //否则为设置密码
            mTitleBar.setTitleBarLeftTitle(getString(R.string.text_set_hide_password));
            mTvTips.setText(R.string.tips_set_hide_pwd);
        }

        etPwd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit so the complete button tracks the contents of both fields.
                updateSubmitState();
                if (s.length() > 0) {
                    mIvPwdClear.setVisibility(View.VISIBLE);
                } else {
                    mIvPwdClear.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Gaining or losing focus shows the clear icon only while the field both has focus and
        // holds text, whereas the text watcher above shows it on any non-empty edit regardless of
        // focus.
        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (etPwd.getText().length() == 0) {
                    mIvPwdClear.setVisibility(View.INVISIBLE);
                    return;
                }
                if (hasFocus) {
                    mIvPwdClear.setVisibility(View.VISIBLE);
                } else {
                    mIvPwdClear.setVisibility(View.INVISIBLE);
                }
            }
        });


        // Mirrors the first field's watcher for the confirm field and its own clear icon.
        etConfPwd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();

                if (s.length() > 0) {
                    mIvPwdConfirmClear.setVisibility(View.VISIBLE);
                } else {
                    mIvPwdConfirmClear.setVisibility(View.INVISIBLE);
                }
            }
        });
        etConfPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (etConfPwd.getText().length() == 0) {
                    mIvPwdConfirmClear.setVisibility(View.INVISIBLE);
                    return;
                }
                if (hasFocus) {
                    mIvPwdConfirmClear.setVisibility(View.VISIBLE);
                } else {
                    mIvPwdConfirmClear.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Tapping the field's right drawable switches between hidden and shown characters.
        etPwd.setRightListener(new DrawableEditText.OnClickListener() {
            @Override
            public void onClick() {
                EditTextUtils.togglePasswordVisibility(etPwd);
            }
        });
        etConfPwd.setRightListener(new DrawableEditText.OnClickListener() {
            @Override
            public void onClick() {
                EditTextUtils.togglePasswordVisibility(etConfPwd);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Only checks that neither field is empty; whether they match is left to InputValidator on
     * submit. Example: "abc" with an empty confirm field keeps the button disabled.
     */
    private void updateSubmitState() {
        boolean isNotEmptyPwd = etPwd.getText().length() > 0;
        boolean isNotEmptyPwdCon = etConfPwd.getText().length() > 0;
        btnComplete.setEnabled(isNotEmptyPwd && isNotEmptyPwdCon);
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    private void resetPassword(final String password) {
        // The stored hidden password is cleared and saved again only on success.
        UserRequests.updateHidePassword(activity, password, new RequestCallback<String>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                resetSuccess(result);
            }

            private void resetSuccess(String result) {
                hideLoadingDialog();
                ToastUtils.showToast(activity, R.string.tip_hide_mode_pwd_reset_success);
                // The flag is set before the event is posted so listeners that read AccountManager
                // see the new state.
                AccountManager.getInstance().updateHiddenPassword(true);

                //隐身密码已经设置成功，发送消息
                RxBus.getInstance().post(new HidePwdChangeEvent());
                AccountManager.getInstance().clearHidePassword();
                AccountManager.getInstance().saveHidePassword(password);
                // Closing returns to the screen that opened this one, which has already received
                // the event.
                finish();
            }

            @Override
            public void onError(int code, String error, Exception e) {
                hideLoadingDialog();
                // The server's message is shown as-is, and the fields keep their content for
                // another try.
                ToastUtils.showToast(activity, error);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @OnClick({R.id.btn_complete, R.id.iv_pwdClear, R.id.iv_pwdConfirmClear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pwdClear:
                // Clearing fires the text watcher, which hides the icon and disables the complete
                // button.
                etPwd.setText("");
                break;
            case R.id.iv_pwdConfirmClear:
                etConfPwd.setText("");
                break;
            case R.id.btn_complete:
                // The text is read before the checks, and the statistics event is recorded even
                // when the click is then throttled or rejected.
                String pwd = etPwd.getText().toString();

                StatiSDK.onEvent("190502", 7);
                // Returns early with no request when ClickThrottle.isRapidCall reports true.
                if (ClickThrottle.isRapidCall()) {
                    return;
                }
                // InputValidator receives both fields; on false the click ends without a request.
                if (!InputValidator.isPasswordConfirmed(etPwd, etConfPwd)) {
                    return;
                }
                resetPassword(pwd);
                break;
            default:
                break;
        }
    }

}
