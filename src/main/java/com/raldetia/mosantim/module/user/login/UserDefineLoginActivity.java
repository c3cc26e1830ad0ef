/*
 * Runs a login screen that takes an account and password and passes them, with a device id, to a
 * LoginPresenter. The login button is enabled only while both fields hold text. Taps on the back
 * button, the password eye icon and the login button all arrive at one onClick, which branches on
 * the view id. onClick and onResume cast the inherited presenter field to LoginPresenter, so the
 * presenter must come from createLoginPresenter.
 */
package com.raldetia.mosantim.module.user.login;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.global.InputUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.ClickThrottle;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.StatusBarUtils;

public class UserDefineLoginActivity extends BaseActivity implements LoginView, LoginMarker {

    @BindView(R.id.switchLook)
    ImageView switchLook;

    @BindView(R.id.et_account)
    EditText etAccount;

    @BindView(R.id.et_password)
    EditText etPwd;

    @BindView(R.id.bt_login)
    Button btLogin;

    @Override
    protected BasePresenter createPresenter() {
        return createLoginPresenter();
    }

    @Override
    protected void initViews() {
        // The light-status-bar flag asks for dark status-bar icons, so they stay readable on the
        // toolbar colour set on the next line.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtils.setStatusBarColor(this, SystemUtils.getColor(R.color.bg_toolbar_normal));
        // Both fields share one watcher, so an edit in either field re-checks whether the button
        // is enabled.
        etAccount.addTextChangedListener(textWatcher);
        etPwd.addTextChangedListener(textWatcher);
    }

    /**
     * createPresenter delegates here, so a subclass can override this to supply a different
     * LoginPresenter without touching the cast in onClick.
     */
    protected LoginPresenter createLoginPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.bt_login, R.id.btnBack, R.id.switchLook})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.switchLook:
                // This is an equality test against the bare visible-password value, which is
                // exactly what the next line sets. Any other type, including the
                // class-text-plus-password type set in the else branch, counts as hidden. Each tap
                // therefore flips between the two states and swaps the eye icon.
                if (etPwd.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    switchLook.setImageResource(R.mipmap.dr_eye_on);
                } else {
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    switchLook.setImageResource(R.mipmap.dr_eye_down);
                }
                // Puts the cursor after the last character, so typing after a toggle continues at
                // the end of the password.
                etPwd.setSelection(etPwd.getText().length());
                break;

            case R.id.btnBack:
                finish();
                break;

            case R.id.bt_login:
                // a rapid repeat tap is ignored, and so is invalid input
                if (ClickThrottle.isRapidCall() || InputUtils.isInputInvalid(etPwd)) {
                    break;
                }

                // The fields are read only after the throttle and input checks pass.
                String account = etAccount.getText().toString();
                String pwd = etPwd.getText().toString();
                // After the device id is read, the same tap calls checkAccount with a null first
                // argument and then login with the account, password and device id, in that order.
                String deviceId = SystemUtils.getDeviceId();

                ((LoginPresenter) presenter).checkAccount(null, account);
                ((LoginPresenter) presenter).login(account, pwd, deviceId);
                break;
        }

    }

    @Override
    public void onResume() {
        // Each time the screen comes back to the foreground, a line is logged through the
        // presenter.
        super.onResume();
        ((LoginPresenter) presenter).log("UserDefineLoginActivity onResumt");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_define_login;
    }

    /**
     * The watcher is created with the activity, before initViews attaches it. Only onTextChanged
     * acts; the other two callbacks are empty.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, account "a" with an empty password disables the button, and "a" with
            // "x" enables it. Whitespace counts as text, so "   " keeps the button enabled.
            if (TextUtils.isEmpty(etAccount.getText()) || TextUtils.isEmpty(etPwd.getText())) {
                btLogin.setEnabled(false);
            } else {
                btLogin.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
