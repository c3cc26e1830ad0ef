/*
 * The activity collects a new password twice and submits it for an account verified earlier by
 * phone or email, either as a registration (setType 1) or as a password reset (setType 2). The
 * account data arrives as Intent extras read in initData. initViews wires listeners so each clear
 * icon tracks its field and the complete button is enabled only while both fields hold text.
 * onClick validates the pair and calls PasswordLoginPresenter: registration queues initEncryption
 * and then the register call on TaskRunner, while reset calls the presenter directly. The outcome
 * arrives through onLoginSuccess, which stores the session, navigates and posts a
 * RegisterCompleteEvent, or through onPasswordReset, which reopens LoginActivity prefilled with
 * the account.
 */
package com.raldetia.mosantim.module.user.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpParams;
import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.api.bean.TokenInfo;
import com.raldetia.mosantim.global.InputValidator;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.user.session.UserSession;
import com.raldetia.mosantim.rxbus.event.RegisterCompleteEvent;
import com.raldetia.mosantim.utils.ClickThrottle;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.utils.StatusBarUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.DrawableEditText;
import com.raldetia.mosantim.widget.SimpleTextWatcher;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.statistics.StatiSDK;

import java.util.HashMap;
import java.util.Map;

public class PasswordSettingActivity extends BaseActivity implements TokenLoginView, LoginMarker {

    @BindView(R.id.et_password)
    DrawableEditText etPwd;

    @BindView(R.id.et_confirm_password)
    DrawableEditText etConfPwd;

    @BindView(R.id.iv_pwdClear)
    ImageView mIvPwdClear;
    @BindView(R.id.iv_pwdConfirmClear)
    ImageView mIvPwdConfirmClear;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;

    /**
     * Compared against HttpParams.RegisterType.PHONE and EMAIL to choose the presenter call and
     * the analytics event; stays 1 until initData reads the ACCOUNT_TYPE extra.
     */
    private int accountType = 1;
    private String verifyAreaCode, verifyAccount;
    /**
     * 1 takes the register path and 2 takes the reset path in onClick; it also picks the title in
     * initData.
     */
    private int setType = 1;
    /**
     * Passed to the presenter only on the reset path; registration does not use it.
     */
    private String verifyCode;

    @Override
    protected BasePresenter createPresenter() {
        // Routed through newPresenter, whose return type is PasswordLoginPresenter, the type
        // onClick casts presenter to.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_setting;
    }

    @Override
    protected void initViews() {

        //深色状态栏图标
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtils.setStatusBarColor(this, SystemUtils.getColor(R.color.bg_toolbar_normal));

        // Default title; initData replaces it when setType is 2.
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_set_password));

        // Runs after each edit. The icon shows whenever the field has text, and the button checks
        // both fields. For example, password "a" with an empty confirmation leaves the button
        // disabled until the confirmation gets a character.
        etPwd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    mIvPwdClear.setVisibility(View.VISIBLE);
                } else {
                    mIvPwdClear.setVisibility(View.INVISIBLE);
                }
                if (TextUtils.isEmpty(etPwd.getText().toString()) || TextUtils.isEmpty(etConfPwd.getText().toString())) {
                    btnComplete.setEnabled(false);
                } else {
                    btnComplete.setEnabled(true);
                }
            }
        });
        // On focus changes the icon is visible only when the field has text and focus. Typing,
        // through the watcher above, shows it whenever there is text.
        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (etPwd.getText().length() == 0) {
                    mIvPwdClear.setVisibility(View.INVISIBLE);
                } else {
                    if (hasFocus) {
                        mIvPwdClear.setVisibility(View.VISIBLE);
                    } else {
                        mIvPwdClear.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // Mirrors the password watcher, so the button state is right whichever field is typed in
        // last.
        etConfPwd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    mIvPwdConfirmClear.setVisibility(View.VISIBLE);
                } else {
                    mIvPwdConfirmClear.setVisibility(View.INVISIBLE);
                }
                if (TextUtils.isEmpty(etPwd.getText().toString()) || TextUtils.isEmpty(etConfPwd.getText().toString())) {
                    btnComplete.setEnabled(false);
                } else {
                    btnComplete.setEnabled(true);
                }
            }
        });
        etConfPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (etConfPwd.getText().length() == 0) {
                    mIvPwdConfirmClear.setVisibility(View.INVISIBLE);
                } else {
                    if (hasFocus) {
                        mIvPwdConfirmClear.setVisibility(View.VISIBLE);
                    } else {
                        mIvPwdConfirmClear.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // The drawable on the right side of the field toggles the field between masked and plain
        // text.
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
        // Missing int extras fall back to 1, and missing string extras leave the fields null.
        accountType = getIntent().getIntExtra("ACCOUNT_TYPE", 1);
        verifyAccount = getIntent().getStringExtra("VERIFY_ACCOUNT");
        verifyAreaCode = getIntent().getStringExtra("VERIFY_AREACODE");
        setType = getIntent().getIntExtra("SET_TYPE", 1);
        verifyCode = getIntent().getStringExtra("VERIFY_CODE");
        // Values other than 1 and 2 keep the title set in initViews.
        if(setType == 1 ){
            mTitleBar.setTitleBarLeftTitle(getString(R.string.title_set_password));
        }else if(setType == 2 ){
            mTitleBar.setTitleBarLeftTitle(getString(R.string.text_reset_password));
        }
    }

    /**
     * Overridable factory; its declared type keeps the casts in onClick valid.
     */
    protected PasswordLoginPresenter newPresenter() {
        return new PasswordLoginPresenter(this);
    }

    @OnClick({R.id.btn_complete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete:
                // Drops taps that come too quickly after the last one, on top of the debouncing
                // listener in the binding class.
                if (ClickThrottle.isRapidCall()) return;

                // Nothing further happens here when the two entries fail the check.
                if (InputValidator.isPasswordConfirmed(etPwd, etConfPwd)) {
                    showLoading();
                    // Read once and captured as final so the queued Runnable sees the text as it
                    // was when tapped.
                    final String password = etPwd.getText().toString();
                    if (setType == 1) {
                        if (accountType == HttpParams.RegisterType.PHONE) {
                            showLoading();
                            // Inside the single serial task, initEncryption for this area code and
                            // account always finishes before registerByPhone starts.
                            TaskRunner.executeSerial(new Runnable() {
                                @Override
                                public void run() {
                                    ((PasswordLoginPresenter) presenter).initEncryption(verifyAreaCode, verifyAccount);
                                    ((PasswordLoginPresenter) presenter).registerByPhone(verifyAccount, verifyAreaCode, password);
                                }
                            });
                        } else if (accountType == HttpParams.RegisterType.EMAIL) {
                            // An email account has no area code, so initEncryption receives null
                            // for it.
                            showLoading();
                            TaskRunner.executeSerial(new Runnable() {
                                @Override
                                public void run() {
                                    ((PasswordLoginPresenter) presenter).initEncryption(null, verifyAccount);
                                    ((PasswordLoginPresenter) presenter).registerByEmail(verifyAccount, password);
                                }
                            });
                        }
                    } else if (setType == 2) {
                        //settype为2，是从重置密码设置的页面
                        StatiSDK.onEvent("110204", 7, true);
                        // The reset path calls the presenter directly on the click thread with the
                        // verification code. The phone variant also sends the area code.
                        if (accountType == HttpParams.RegisterType.PHONE) {
                            ((PasswordLoginPresenter) presenter).resetPhonePassword(verifyAccount, verifyAreaCode, verifyCode, password);
                        } else if (accountType == HttpParams.RegisterType.EMAIL) {
                            ((PasswordLoginPresenter) presenter).resetPassword(verifyAccount, verifyCode, password);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog(false);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onLoginSuccess(TokenInfo tokenInfo) {
        // The user may be null, in which case the event map goes out without a userId.
        MyUserInfo user = tokenInfo.getUser();
        // Analytics events are sent only after registration, with a different event id for phone
        // and for email accounts.
        if (setType == 1) {
            if (HttpParams.RegisterType.PHONE == accountType) {
                //账号密码登录
                Map<String, String> map = new HashMap<>();
                if (user != null) {
                    map.put("userId", user.getUserId());
                }
                StatiSDK.onEvent("100301", 4, map, true);
            } else if (HttpParams.RegisterType.EMAIL == accountType) {
                //邮箱密码登录
                Map<String, String> map = new HashMap<>();
                if (user != null) {
                    map.put("userId", user.getUserId());
                }
                StatiSDK.onEvent("100302", 4, map, true);
            }
        } else if (setType == 2) {
        }
        // The session is stored before navigation so the next screen sees the logged-in state. The
        // event then carries the account and area code, which may be null for email.
        UserSession.handleLoginSuccess(tokenInfo, accountType);
        UserSession.navigateAfterLogin(this, true);
        RxBus.getInstance().post(new RegisterCompleteEvent(accountType, verifyAccount, verifyAreaCode));
    }

    @Override
    public void onPasswordReset() {
        // Reopens login with the account prefilled. Phone accounts also pass the area code, and
        // email accounts pass select_page 1. finish removes this screen from the back stack.
        ToastUtils.showToast(activity,R.string.tips_password_reset_success);
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("login_account", verifyAccount);
        if (HttpParams.RegisterType.PHONE == accountType) {
            intent.putExtra("login_area_code", verifyAreaCode);
        }else if(HttpParams.RegisterType.EMAIL == accountType){
            intent.putExtra("select_page", 1);
        }
        startActivityWithAnimation(intent);
        finish();
    }


    @OnClick({R.id.iv_pwdClear, R.id.iv_pwdConfirmClear})
    public void onViewClicked(View view) {
        // Clearing the text fires the watcher, which hides the icon and disables the complete
        // button.
        switch (view.getId()) {
            case R.id.iv_pwdClear:
                etPwd.setText("");
                break;
            case R.id.iv_pwdConfirmClear:
                etConfPwd.setText("");
                break;
        }
    }
}
