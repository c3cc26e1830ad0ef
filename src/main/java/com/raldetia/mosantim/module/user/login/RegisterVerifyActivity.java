/*
 * Verifies the code sent to an account being registered. The account, its type and an area code
 * come from the launching Intent, and a code is requested once when the screen opens; the user
 * then types the code and submits it. Button clicks call RegisterPresenter2 methods chosen by
 * account type. The presenter answers through the PasswordResetView callbacks, which either
 * restart the resend countdown or move on to PasswordSettingActivity. One Handler and a
 * self-rescheduling runnable drive the 60-second resend countdown, which initData and the
 * code-sent callbacks share.
 */
package com.raldetia.mosantim.module.user.login;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.raldetia.mosantim.api.HttpParams;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.ClickThrottle;
import com.raldetia.mosantim.utils.StatusBarUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.widget.DrawableEditText;
import com.raldetia.mosantim.widget.SimpleTextWatcher;

public class RegisterVerifyActivity extends BaseActivity<PasswordResetView, RegisterPresenter2> implements PasswordResetView,LoginMarker {

    @BindView(R.id.et_verifyInput)
    DrawableEditText mVerifyInputText;
    @BindView(R.id.verifySendTip)
    TextView verifySendTip;
    @BindView(R.id.btnResend)
    TextView btnResend;
    @BindView(R.id.btnNextStep)
    Button btnNextStep;

    //账号类型：1 手机，2 邮箱
    private int accountType = 1;
    /**
     * Both are read from Intent extras in initData; account must be non-null before buildTipSpan
     * runs, because its length is read there.
     */
    private String account;
    private String areaCode;

    /**
     * Seconds left before resend is allowed; the value keeps falling below zero while the runnable
     * keeps ticking.
     */
    private int countdownSeconds;
    private Handler handler = new Handler();
    /**
     * Runs once a second. While the count is above zero it shows the seconds left; at 0 or below
     * it enables btnResend with its resend label. It reposts itself unconditionally, so only
     * removeCallbacks stops it. Starting at 60, the first run shows "60s" at once, and the run 60
     * seconds later sees 0 and enables the button.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdownSeconds <= 0) {
                btnResend.setEnabled(true);
                btnResend.setText(getString(R.string.text_login_verify_code_resend));
            } else {
                btnResend.setText(countdownSeconds + "s");
            }
            countdownSeconds--;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected RegisterPresenter2 createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_verify;
    }

    @Override
    protected void initViews() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtils.setStatusBarColor(this, SystemUtils.getColor(R.color.bg_toolbar_normal));

        // The next-step button is enabled, and the clear icon on the right shown, only while the
        // code field has text; tapping that icon empties the field, which disables the button
        // again.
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
        mVerifyInputText.setRightListener(new DrawableEditText.OnClickListener() {
            @Override
            public void onClick() {
                mVerifyInputText.setText("");
            }
        });
    }

    @Override
    protected void initData() {
        // A missing ACCOUNT_TYPE extra falls back to 1.
        accountType = getIntent().getIntExtra("ACCOUNT_TYPE", 1);
        account = getIntent().getStringExtra("VERIFY_ACCOUNT");
        areaCode = getIntent().getStringExtra("VERIFY_AREACODE");

        //该页面打开才需要发一次验证码
        if (accountType == HttpParams.RegisterType.PHONE) {
            // false marks the automatic first request; the resend button passes true.
            presenter.sendRegisterCode(account, areaCode, false);
        } else if (accountType == HttpParams.RegisterType.EMAIL) {
            presenter.sendCode(account, false);
        }

        SpannableString spannableString;
        // Any type other than 1 or 2 leaves verifySendTip unchanged.
        switch (accountType) {
            case 1:
                spannableString = buildTipSpan(getString(R.string.text_already_send_phone_verify_code));
                verifySendTip.setText(spannableString);
                break;
            case 2:
                spannableString = buildTipSpan(getString(R.string.text_already_send_email_verify_code));
                verifySendTip.setText(spannableString);
                break;
        }

        // The countdown starts as soon as the first request is issued, without waiting for
        // onPhoneCodeSent or onEmailCodeSent.
        countdownSeconds = 60;
        btnResend.setEnabled(false);
        handler.post(countdownRunnable);
    }

    private SpannableString buildTipSpan(String tipText) {
        //提示语以%s结尾，账号从该处开始着色放大
        int start = tipText.length() - 2;
        int end = start + account.length();
        SpannableString spannableString = new SpannableString(String.format(tipText, account));
        spannableString.setSpan(new ForegroundColorSpan(0xfc666666), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(SystemUtils.dpToPx(24)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    protected RegisterPresenter2 buildPresenter() {
        return new RegisterPresenter2(this);
    }

    @OnClick({R.id.btnBack, R.id.btnResend, R.id.btnNextStep})
    public void onClick(View view) {
        // Each button's action depends on accountType; a type that is neither phone nor email
        // makes next step and resend do nothing.
        switch (view.getId()) {
            case R.id.btnNextStep:
                String verifyText = mVerifyInputText.getText().toString();
                if (accountType == HttpParams.RegisterType.PHONE) {
                    presenter.register(areaCode, account, verifyText);
                } else if (accountType == HttpParams.RegisterType.EMAIL) {
                    presenter.verifyEmailCode(account, verifyText);
                }
                break;
            case R.id.btnBack:
                showExitDialog();
                break;
            case R.id.btnResend:
                // Besides the binding's debounced listener, ClickThrottle is checked, and a call
                // it reports as rapid sends no request.
                if (!ClickThrottle.isRapidCall()) {
                    if (accountType == HttpParams.RegisterType.PHONE) {
                        presenter.sendRegisterCode(account, areaCode, true);
                    } else if (accountType == HttpParams.RegisterType.EMAIL) {
                        presenter.sendCode(account, true);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    private void showExitDialog() {
        // An unmatched account type leaves the dialog message empty. Confirming finishes the
        // activity, while the second button's listener does nothing.
        String tipText = "";
        if (accountType == HttpParams.RegisterType.PHONE) {
            tipText = getString(R.string.tips_exit);
        } else if (accountType == HttpParams.RegisterType.EMAIL) {
            tipText = getString(R.string.tips_email_exit);
        }
        showAlertDialogDefault(tipText, getString(R.string.text_confirm_back),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                }, getString(R.string.text_wait), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The countdown runnable reposts itself forever, so it must be removed here or it would
        // keep updating btnResend after the activity is destroyed.
        if (handler != null) {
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
    public void onPhoneCodeSent() {
        // Removing the pending runnable first stops a second copy from ticking, which would count
        // down twice per second.
        handler.removeCallbacks(countdownRunnable);
        countdownSeconds = 60;
        btnResend.setEnabled(false);
        handler.post(countdownRunnable);
    }

    @Override
    public void onEmailCodeSent() {
        // Starts the same 60-second wait as onPhoneCodeSent.
        handler.removeCallbacks(countdownRunnable);
        countdownSeconds = 60;
        btnResend.setEnabled(false);
        handler.post(countdownRunnable);
    }

    @Override
    public void onPhoneCodeChecked(boolean isSuggest) {
        // Continues only when isSuggest is true. The account details and SET_TYPE 1 go to
        // PasswordSettingActivity, and finish removes this screen from the back stack.
        if (isSuggest){
            Intent intent = new Intent(RegisterVerifyActivity.this, PasswordSettingActivity.class);
            intent.putExtra("VERIFY_ACCOUNT", account);
            intent.putExtra("VERIFY_AREACODE", areaCode);
            intent.putExtra("ACCOUNT_TYPE", accountType);
            intent.putExtra("SET_TYPE", 1);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onEmailCodeChecked(boolean isSuggest) {
        if (isSuggest){
            // Unlike onPhoneCodeChecked, no area code is forwarded here.
            Intent intent = new Intent(RegisterVerifyActivity.this, PasswordSettingActivity.class);
            intent.putExtra("VERIFY_ACCOUNT", account);
            intent.putExtra("ACCOUNT_TYPE", accountType);
            intent.putExtra("SET_TYPE", 1);
            startActivity(intent);
            finish();
        }
    }
}
