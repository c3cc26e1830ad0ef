/*
 * Runs a registration screen with an account field, a password field and a confirmation field. The
 * register button is enabled only while all three fields hold text. On a register tap, the input
 * is checked in a fixed order, and the first failing rule shows a toast and stops the tap. Input
 * that passes every check is handed to a RegisterPresenter together with the device id. Two eye
 * icons switch visibility for the password and the confirmation independently, and the back button
 * closes the screen.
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
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.mosantim.utils.ToastUtils;

public class UserDefineRegisterActivity extends BaseActivity implements RegisterView, LoginMarker {

    @BindView(R.id.etAccount)
    EditText etAccount;

    @BindView(R.id.etPassword)
    EditText etPwd;

    @BindView(R.id.etPasswordSure)
    EditText etConfPwd;

    @BindView(R.id.bt_register)
    Button btRegister;

    @BindView(R.id.switchLookPassword)
    ImageView switchLook;

    @BindView(R.id.switchLookPasswordSure)
    ImageView switchLookPasswordSure;

    @Override
    protected BasePresenter createPresenter() {
        return createRegisterPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtils.setStatusBarColor(this, SystemUtils.getColor(R.color.bg_toolbar_normal));
        // All three fields share one watcher, so an edit in any of them re-checks whether the
        // button is enabled.
        etAccount.addTextChangedListener(textWatcher);
        etPwd.addTextChangedListener(textWatcher);
        etConfPwd.addTextChangedListener(textWatcher);
    }

    /**
     * createPresenter delegates here, so a subclass can supply its own RegisterPresenter. onClick
     * casts presenter to that type.
     */
    protected RegisterPresenter createRegisterPresenter() {
        return new RegisterPresenter(this);
    }

    @OnClick({R.id.btnBack, R.id.switchLookPassword, R.id.switchLookPasswordSure, R.id.bt_register})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnBack:
                finish();
                break;

            case R.id.switchLookPassword:

                // Compares against the bare visible-password value that the next line sets; any
                // other input type counts as hidden. Each tap flips between the two states and
                // swaps the icon.
                if (etPwd.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    switchLook.setImageResource(R.mipmap.dr_eye_on);
                } else {
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    switchLook.setImageResource(R.mipmap.dr_eye_down);
                }

                etPwd.setSelection(etPwd.getText().length());
                break;

            case R.id.switchLookPasswordSure:
                // Works the same as the password toggle but only affects the confirmation field
                // and its own icon, so one field can be visible while the other is hidden.
                if (etConfPwd.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    etConfPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    switchLookPasswordSure.setImageResource(R.mipmap.dr_eye_on);
                } else {
                    etConfPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    switchLookPasswordSure.setImageResource(R.mipmap.dr_eye_down);
                }

                // Puts the cursor at the end of the confirmation text after the input type
                // changes.
                etConfPwd.setSelection(etConfPwd.getText().length());
                break;

            case R.id.bt_register:

                // a tap is dropped when ClickThrottle.isRapidCall() is true or the input check fails
                if (ClickThrottle.isRapidCall() || InputUtils.isInputInvalid(etPwd, etConfPwd)) {
                    break;
                }

                String account = etAccount.getText().toString();
                String pwd = etPwd.getText().toString();
                String confPwd = etConfPwd.getText().toString();

                // The account format rule in StringUtils runs before the length rule, so an
                // account that fails both checks shows only the format error.
                if (!StringUtils.isUserDefineAccount(account)) {
                    ToastUtils.showToast(activity, R.string.error_not_valid_user_define_account);
                    break;
                }

                // The length must be exactly 8. For example, an account of length 7 or 9 that
                // passed the format check stops here with its own message.
                if (account == null || account.length() != 8) {
                    ToastUtils.showToast(activity, R.string.error_user_define_account_no_valid);
                    break;
                }

                // Six characters is the minimum, so "12345" stops here. Any upper limit or
                // character rule comes only from StringUtils.isPassword on the next check.
                if (pwd == null || pwd.length() < 6) {
                    ToastUtils.showToast(activity, R.string.error_password_too_short);
                    break;
                }

                if (!StringUtils.isPassword(pwd)) {
                    ToastUtils.showToast(activity, R.string.error_not_valid_password);
                    break;
                }

                // The match is an exact, case-sensitive comparison that runs only after the
                // password itself has passed. For example, "abc123" against "Abc123" is rejected
                // here.
                if (!pwd.equals(confPwd)) {
                    ToastUtils.showToast(activity, R.string.error_password_not_equal);
                    break;
                }

                // The device id is then sent along: checkAccount is called with a null first
                // argument, then register with the account, the password, false and the device id.
                String deviceId = SystemUtils.getDeviceId();

                ((RegisterPresenter) presenter).checkAccount(null, account);
                ((RegisterPresenter) presenter).register(account, pwd, false, deviceId);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_define_register;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, account "a", password "x" and an empty confirmation keep the button
            // disabled. All three must be non-empty, and whitespace counts as text.
            if (TextUtils.isEmpty(etAccount.getText()) || TextUtils.isEmpty(etPwd.getText()) || TextUtils.isEmpty(etConfPwd.getText())) {
                btRegister.setEnabled(false);
            } else {
                btRegister.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
