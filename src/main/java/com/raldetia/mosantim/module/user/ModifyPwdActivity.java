/*
 * Lets a signed-in user set a new password, given the current one passed in by the caller.
 * initViews wires the two password fields so that each field's clear icon and the complete button
 * follow what has been typed. initData reads the old password, which must be present before the
 * screen is used. A valid tap on complete hands the new and old passwords to PasswordPresenter,
 * which reports back through showSuccess or showError. On success the IM connection and the app
 * session are logged out and the login screen is opened.
 */
package com.raldetia.mosantim.module.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.im.sdk.IMClient;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.global.InputValidator;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.user.login.LoginActivity;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.ClickThrottle;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.DrawableEditText;
import com.raldetia.mosantim.widget.SimpleTextWatcher;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.statistics.StatiSDK;

/*修改密码*/
public class ModifyPwdActivity extends BaseHideModeSwipeBackActivity implements ModifyPwdView {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;

    @BindView(R.id.et_password)
    DrawableEditText etPwd;

    @BindView(R.id.et_confirm_password)
    DrawableEditText etConfPwd;

    @BindView(R.id.btn_complete)
    Button btnComplete;

    @BindView(R.id.iv_pwdClear)
    ImageView mIvPwdClear;

    @BindView(R.id.iv_pwdConfirmClear)
    ImageView mIvPwdConfirmClear;

    /**
     * Read once in initData and sent with the new password on every submit; it is never shown or
     * edited on this screen.
     */
    private String oldPassword;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter so a subclass can swap the presenter; onViewClicked casts the
        // result to PasswordPresenter.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected void initViews() {
        StatiSDK.onEvent("170103", 7);
        mTitleBar.setTitleBarLeftTitle(getString(R.string.text_modify_password));
        mTitleBar.setTitleBarRightImageVisibility(View.GONE);

        //监听输入框显示隐藏清除按钮
        etPwd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable s) {
                // The clear icon follows the text only, not focus, so typing shows it even when
                // the focus listener below has hidden it.
                if (s.length() > 0) {
                   mIvPwdClear.setVisibility(View.VISIBLE);
                } else {
                    mIvPwdClear.setVisibility(View.INVISIBLE);
                }

                // Both watchers repeat this check so that editing either field enables complete
                // only when neither field is empty. For example, "abc" and "" leaves the button
                // disabled.
                if(!TextUtils.isEmpty(etPwd.getText().toString()) && !TextUtils.isEmpty(etConfPwd.getText().toString())){
                    btnComplete.setEnabled(true);
                }else{
                    btnComplete.setEnabled(false);
                }
            }
        });

        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // An empty field keeps its clear icon hidden whatever the focus. Otherwise the
                // icon shows only while the field has focus.
                if(etPwd.getText().length() == 0){
                    mIvPwdClear.setVisibility(View.INVISIBLE);
                    return;
                }
                if(hasFocus){
                    mIvPwdClear.setVisibility(View.VISIBLE);
                }else{
                    mIvPwdClear.setVisibility(View.INVISIBLE);
                }
            }
        });

        etConfPwd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable s) {
                if (s.length() > 0) {
                    mIvPwdConfirmClear.setVisibility(View.VISIBLE);
                } else {
                    mIvPwdConfirmClear.setVisibility(View.INVISIBLE);
                }
                if(!TextUtils.isEmpty(etPwd.getText().toString()) && !TextUtils.isEmpty(etConfPwd.getText().toString())){
                    btnComplete.setEnabled(true);
                }else{
                    btnComplete.setEnabled(false);
                }
            }
        });

        etConfPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(etConfPwd.getText().length() == 0){
                    mIvPwdConfirmClear.setVisibility(View.INVISIBLE);
                    return;
                }
                if(hasFocus){
                    mIvPwdConfirmClear.setVisibility(View.VISIBLE);
                }else{
                    mIvPwdConfirmClear.setVisibility(View.INVISIBLE);
                }
            }
        });

        // A tap on the field's right-hand drawable switches that field between masked and plain
        // text. Each field toggles on its own.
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
        // A missing or empty extra throws here, so callers must always pass the current password
        // under this key.
        oldPassword = getIntent().getStringExtra("extra_old_pwd");
        if (TextUtils.isEmpty(oldPassword)) {
            throw new NullPointerException();
        }
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @OnClick({R.id.btn_complete,R.id.iv_pwdClear,R.id.iv_pwdConfirmClear})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.btn_complete:
                // The event is recorded on every tap, before the throttle and validation checks
                // below.
                StatiSDK.onEvent("170104", 7);
                String pwd = etPwd.getText().toString();
				// The request is sent only when ClickThrottle does not report a rapid repeat and
				// InputValidator accepts the pair. Otherwise nothing is sent and no dialog is
				// shown.
				if(!ClickThrottle.isRapidCall() && InputValidator.isPasswordConfirmed(etPwd, etConfPwd)){
                    // showError hides this dialog again. showSuccess does not, and leaves for the
                    // login screen instead.
                    showLoadingDialog(false);
                    ((PasswordPresenter) presenter).modifyPassword(pwd, oldPassword);
                }
                break;
            case R.id.iv_pwdClear:
                // Clearing the field also runs its text watcher, which hides the icon and disables
                // complete.
                etPwd.setText("");
                break;
            case R.id.iv_pwdConfirmClear:
                etConfPwd.setText("");
                break;
        }
    }

    @Override
    public void showSuccess() {
        ToastUtils.showToast(activity, R.string.modify_pwd_success);
        // Logs the session's elapsed active seconds, as ChatStatistics reports them for the
        // ACTIVE_DURATION key, before any logout runs.
        StatiSDK.onEvent("120101", 4, ChatStatistics.getElapsedSeconds("ACTIVE_DURATION"), true);
        // The IM connection is closed first, then the app session, and only after both is the
        // login screen started. After a password change the old credentials can no longer be used.
        IMClient.getInstance().getConnection().logout("密码修改成功");
        AndroidApplication.logout();
        Intent intent = new Intent(activity, LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK starts the login screen in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityWithAnimation(intent);
    }

    @Override
    public void showError(int code, String message) {
        hideLoadingDialog();
        ToastUtils.showToast(activity, message);
    }

    /**
     * Any override must return a PasswordPresenter or a subclass of it, or the cast in
     * onViewClicked fails.
     */
    protected PasswordPresenter newPresenter() {
        return new PasswordPresenter(this);
    }
}
