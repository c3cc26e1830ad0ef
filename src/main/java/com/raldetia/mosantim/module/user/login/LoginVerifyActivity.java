/*
 * Collects a verification code sent to the phone or email given in the intent, checks it through
 * VerifyCodePresenter and then completes login. initData reads the extras, asks the presenter to
 * send the first code, shows a tip with the account highlighted and starts a 60-second resend
 * countdown driven by a Handler. The presenter's send callbacks restart that countdown, and a
 * successful check stores the token and navigates on. accountType (1 phone, 2 email) selects every
 * presenter call and every message. Both the back key and the back button go through a
 * confirmation dialog.
 */
package com.raldetia.mosantim.module.user.login;

import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.bean.TokenInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.user.session.UserSession;
import com.raldetia.mosantim.utils.ClickThrottle;
import com.raldetia.mosantim.utils.StatusBarUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.widget.DrawableEditText;
import com.raldetia.mosantim.widget.SimpleTextWatcher;

public class LoginVerifyActivity extends BaseActivity implements CodeSendView, LoginMarker {

    @BindView(R.id.et_verifyInput)
    DrawableEditText mVerifyInputText;
    @BindView(R.id.verifySendTip)
    TextView verifySendTip;
    @BindView(R.id.btnResend)
    TextView btnResend;
    @BindView(R.id.btnNextStep)
    Button btnNextStep;

    /**
     * Phone number or email address, shown in the tip and sent with every send and verify request.
     */
    private String verifyAccount;
    // 1: phone, 2: email
    private int accountType = 1;
    /**
     * Read from the intent and passed unchanged to both verify calls.
     */
    private String verifyToken;
    /**
     * Used only by the SMS send and verify calls.
     */
    private String areaCode;
    /**
     * Built while the activity is constructed on the main thread, so the runnable it posts can
     * update views.
     */
    private Handler handler = new Handler();
    /**
     * Seconds left before resend is allowed; set to 60 at each start and decremented once per
     * tick.
     */
    private int countdown;

    /**
     * Reposts itself every second without any stop condition; it stops only when removeCallbacks
     * runs. Starting from 60 it shows 60s down to 1s; from 0 on it enables resend and sets the
     * resend label on every tick while countdown keeps going negative.
     */
    private Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {
            if (countdown <= 0) {
                btnResend.setEnabled(true);
                btnResend.setText(getString(R.string.text_login_verify_code_resend));
            } else {
                btnResend.setText(countdown + "s");
            }
            // Decrementing after the text update makes the first tick show the full 60s.
            countdown--;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_verify;
    }

    @Override
    protected void initViews() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtils.setStatusBarColor(this, SystemUtils.getColor(R.color.bg_toolbar_normal));

        // Next is enabled only when at least one character is entered, and the clear icon appears
        // only then.
        mVerifyInputText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    btnNextStep.setEnabled(true);
                    mVerifyInputText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ct_note_fork, 0);
                } else {
                    btnNextStep.setEnabled(false);
                    mVerifyInputText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        });

        // Clearing the text also triggers the watcher above, which disables Next and hides the
        // icon.
        mVerifyInputText.setRightListener(new DrawableEditText.OnClickListener() {
            @Override
            public void onClick() {
                mVerifyInputText.setText("");
            }
        });
    }

    @Override
    protected void initData() {
        // A missing extra defaults to phone; any type other than 1 or 2 sends no code and leaves
        // the tip empty.
        accountType = getIntent().getIntExtra("ACCOUNT_TYPE", 1);
        verifyAccount = getIntent().getStringExtra("VERIFY_ACCOUNT");
        areaCode = getIntent().getStringExtra("AREA_CODE");
        verifyToken = getIntent().getStringExtra("VERIFY_TOKEN");

        // The first send passes false as the last argument; the resend button passes true.
        if (accountType == 1) {
            ((VerifyCodePresenter) presenter).sendSmsCode(verifyAccount, areaCode, false);
        } else if (accountType == 2) {
            ((VerifyCodePresenter) presenter).sendEmailCode(verifyAccount, false);
        }
        switch (accountType) {
            case 1:
                SpannableString phoneSend = buildSendTip(getString(R.string.text_already_send_phone_verify_code));
                verifySendTip.setText(phoneSend);
                break;
            case 2:
                SpannableString emailSend = buildSendTip(getString(R.string.text_already_send_email_verify_code));
                verifySendTip.setText(emailSend);
                break;
        }

        // The countdown starts without waiting for the send result; the presenter callbacks
        // restart it.
        countdown = 60;
        btnResend.setEnabled(false);
        handler.post(countdownRunnable);
    }

    private SpannableString buildSendTip(String tipText) {
        int start = tipText.length() - 2;
        int end = start + verifyAccount.length();
        SpannableString span = new SpannableString(String.format(tipText, this.verifyAccount));
        int primaryColor = 0xfc666666;
        span.setSpan(new ForegroundColorSpan(primaryColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 24dp converted to pixels for the highlighted account.
        span.setSpan(new AbsoluteSizeSpan(SystemUtils.dpToPx(24)), start, end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createVerifyCodePresenter();
    }

    /**
     * Every presenter call casts to VerifyCodePresenter, so an override must still return one.
     */
    protected VerifyCodePresenter createVerifyCodePresenter() {
        return new VerifyCodePresenter(this);
    }

    @OnClick({R.id.btnBack, R.id.btnResend, R.id.btnNextStep})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                showExitDialog();
                break;

            case R.id.btnResend:
                // Rapid repeat taps return early; while the countdown runs the button is disabled
                // and gets no clicks.
                if (ClickThrottle.isRapidCall()) {
                    return;
                }
                if (accountType == 1) {
                    ((VerifyCodePresenter) presenter).sendSmsCode(verifyAccount, areaCode, true);
                } else if (accountType == 2) {
                    ((VerifyCodePresenter) presenter).sendEmailCode(verifyAccount, true);
                }
                break;

            case R.id.btnNextStep:
                // 判断验证码是否有效
                String verifyCode = mVerifyInputText.getText().toString();
                if (accountType == 1) {
                    ((VerifyCodePresenter) presenter).verifySmsCode(areaCode, verifyAccount, verifyCode, verifyToken);
                } else if (accountType == 2) {
                    ((VerifyCodePresenter) presenter).verifyEmailCode(verifyAccount, verifyCode, verifyToken);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Message depends on accountType and is empty for any other value; confirm finishes the
     * screen, wait only dismisses the dialog.
     */
    private void showExitDialog() {
        String msg = "";
        if (accountType == 1) {
            msg = getString(R.string.tips_exit);
        } else if (accountType == 2) {
            msg = getString(R.string.tips_email_exit);
        }
        showAlertDialogDefault(msg,
            getString(R.string.text_confirm_back),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            },
            getString(R.string.text_wait),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }
        );
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Stops the countdown so no tick touches views after the activity is destroyed.
            handler.removeCallbacks(countdownRunnable);
            handler = null;
        }
        super.onDestroy();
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
    public void onSendCodeSuccess() {
        // Removing the pending tick first keeps a second copy from running, which would decrement
        // twice per second.
        handler.removeCallbacks(countdownRunnable);
        countdown = 60;
        btnResend.setEnabled(false);
        handler.post(countdownRunnable);
    }

    @Override
    public void onSendCodeError() {
        handler.removeCallbacks(countdownRunnable);
        countdown = 60;
        btnResend.setEnabled(false);
        handler.post(countdownRunnable);
    }

    @Override
    public void onPhoneCodeChecked(boolean isBound) {
        // When isBound is false nothing happens here.
        if (isBound) {
            saveTokenAndFinish(1);
        }
    }

    @Override
    public void onEmailCodeChecked(boolean isSuccess) {
        if (isSuccess) {
            saveTokenAndFinish(2);
        }
    }

    /**
     * Passes the stored token to UserSession with the type (1 phone, 2 email) when one is present,
     * then navigates on in both cases.
     */
    private void saveTokenAndFinish(int type) {

        TokenInfo tokenInfo = AccountManager.getInstance().getTokenInfo();
        if (tokenInfo != null)
            UserSession.handleLoginSuccess(tokenInfo, type);

        UserSession.navigateAfterLogin(this, true);
    }
}
