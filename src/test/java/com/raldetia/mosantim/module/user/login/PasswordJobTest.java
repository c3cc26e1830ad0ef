package com.raldetia.mosantim.module.user.login;

import android.provider.Settings;
import android.widget.TextView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.setting.SettingActivity;
import com.raldetia.mosantim.module.user.AccountSetActivity;
import com.raldetia.mosantim.module.user.ModifyPwdActivity;
import com.raldetia.mosantim.module.user.VerifyPwdActivity;
import com.raldetia.mosantim.module.user.session.UserSession;
import com.raldetia.stubserver.AndroidKeyStore;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.raldetia.mosantim.Screens.*;
import static org.junit.Assert.*;

/**
 * Log in and password through the app's screens: a login from another phone passes the code the server
 * sends to the number (a wrong one refused first); a forgotten password is reset by code and logs
 * in; the password is changed in the account settings (which show the number) and the old one is
 * refused afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobTest {

    private static final String PHONE = "13800138002";
    private static StubServers servers;

    @BeforeClass
    public static void startServers() throws Exception {
        AndroidKeyStore.install();
        servers = new StubServers();
        servers.start();
    }

    @AfterClass
    public static void stopServers() {
        servers.stop();
    }

    /** The code the server sends next to the phone. */
    private static String nextCode(String last) throws Exception {
        return await(() -> last.equals(servers.lastCode(PHONE)) ? null : servers.lastCode(PHONE));
    }

    @Test
    public void newPhoneResetAndChange() throws Exception {
        LoginActivity login = logOut(register(launch(LoginGuideActivity.class), servers, PHONE));
        String code = servers.lastCode(PHONE);

        // Another phone: the login waits for the code sent to the number.
        Settings.System.putString(login.getContentResolver(), Settings.System.ANDROID_ID, "another-phone");
        type(login, R.id.et_areaCode, "86");
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, PASSWORD);
        tap(login, R.id.bt_phoneLogin);
        confirm();
        LoginVerifyActivity verify = follow(LoginVerifyActivity.class);
        code = nextCode(code);
        type(verify, R.id.et_verifyInput, "0" + code);
        tap(verify, R.id.btnNextStep);
        assertEquals(verify.getString(R.string.error_verify_code_error), await(ShadowToast::getTextOfLatestToast));
        type(verify, R.id.et_verifyInput, code);
        tap(verify, R.id.btnNextStep);
        login = logOut(follow(MainActivity.class));

        // The password forgotten: reset by the code sent to the number, then the login takes it.
        type(login, R.id.et_areaCode, "86");
        type(login, R.id.et_phone, PHONE);
        tap(login, R.id.phoneLoginForgetPass);
        tap(follow(PasswordResetActivity.class), R.id.bt_next);
        confirm();
        ResetPasswordVerifyActivity resetVerify = follow(ResetPasswordVerifyActivity.class);
        type(resetVerify, R.id.et_verifyInput, nextCode(code));
        tap(resetVerify, R.id.btnNextStep);
        PasswordSettingActivity reset = follow(PasswordSettingActivity.class);
        type(reset, R.id.et_password, "secret456");
        type(reset, R.id.et_confirm_password, "secret456");
        tap(reset, R.id.btn_complete);
        login = follow(LoginActivity.class);
        assertEquals(login.getString(R.string.tips_password_reset_success), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "secret456");
        tap(login, R.id.bt_phoneLogin);
        MainActivity main = follow(MainActivity.class);

        // Changed in the settings after the old one is checked; the login then takes the new one only.
        tap(main, R.id.rlMine);
        tap(main, R.id.rl_setting);
        tap(follow(SettingActivity.class), R.id.rl_account);
        AccountSetActivity account = follow(AccountSetActivity.class);
        assertEquals(PHONE, ((TextView) account.findViewById(R.id.tv_account)).getText().toString());
        tap(account, R.id.rl_modify_password);
        VerifyPwdActivity old = follow(VerifyPwdActivity.class);
        type(old, R.id.et_password, "secret456");
        tap(old, R.id.btn_next);
        ModifyPwdActivity modify = follow(ModifyPwdActivity.class);
        type(modify, R.id.et_password, "secret789");
        type(modify, R.id.et_confirm_password, "secret789");
        tap(modify, R.id.btn_complete);
        login = follow(LoginActivity.class);
        assertFalse(UserSession.isLoggedIn());
        ShadowToast.reset();
        type(login, R.id.et_areaCode, "86");
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, "secret456");
        tap(login, R.id.bt_phoneLogin);
        assertEquals(login.getString(R.string.error_account_or_password_error), await(ShadowToast::getTextOfLatestToast));
        type(login, R.id.et_password, "secret789");
        tap(login, R.id.bt_phoneLogin);
        follow(MainActivity.class);
        assertTrue(UserSession.isLoggedIn());
    }
}
