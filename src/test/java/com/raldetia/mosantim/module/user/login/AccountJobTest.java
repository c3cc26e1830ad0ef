package com.raldetia.mosantim.module.user.login;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.user.session.UserSession;
import com.raldetia.stubserver.AndroidKeyStore;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.raldetia.mosantim.Screens.*;
import static org.junit.Assert.*;

/**
 * Register and log in through the app's screens: register by phone (a lone sign refused first), area
 * code and the code the server issued (a wrong code refused first), name the new account, log out,
 * log in by password (a wrong one refused first) and find the name kept.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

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

    @Test
    public void registerLogOutLogIn() throws Exception {
        tap(launch(LoginGuideActivity.class), R.id.btnRegister);
        RegisterActivity register = follow(RegisterActivity.class);
        type(register, R.id.et_areaCode, "86");
        type(register, R.id.et_phone, "-");
        tap(register, R.id.btnPhoneRegister);
        assertNull(ShadowDialog.getLatestDialog());
        type(register, R.id.et_phone, "13800138001");
        tap(register, R.id.btnPhoneRegister);
        confirm();
        RegisterVerifyActivity verify = follow(RegisterVerifyActivity.class);
        String code = await(() -> servers.lastCode("13800138001"));
        type(verify, R.id.et_verifyInput, "0" + code);
        tap(verify, R.id.btnNextStep);
        assertEquals(verify.getString(R.string.error_verify_code_error), await(ShadowToast::getTextOfLatestToast));
        type(verify, R.id.et_verifyInput, code);
        tap(verify, R.id.btnNextStep);
        PasswordSettingActivity password = follow(PasswordSettingActivity.class);
        type(password, R.id.et_password, PASSWORD);
        type(password, R.id.et_confirm_password, PASSWORD);
        tap(password, R.id.btn_complete);
        AccountSettingActivity name = follow(AccountSettingActivity.class);
        type(name, R.id.et_pwd, "Lena");
        tap(name, R.id.btn_complete);
        MainActivity main = follow(MainActivity.class);
        assertTrue(UserSession.isLoggedIn());
        String userId = AccountManager.getInstance().getUserId();

        LoginActivity login = logOut(main);
        assertFalse(UserSession.isLoggedIn());
        ShadowToast.reset();
        type(login, R.id.et_areaCode, "86");
        type(login, R.id.et_phone, "13800138001");
        type(login, R.id.et_password, "secret124");
        tap(login, R.id.bt_phoneLogin);
        assertEquals(login.getString(R.string.error_account_or_password_error), await(ShadowToast::getTextOfLatestToast));
        logIn(login, "13800138001");
        assertEquals(userId, AccountManager.getInstance().getUserId());
        assertEquals("Lena", AccountManager.getInstance().getUserInfo().getNickName());
        assertTrue(UserSession.isLoggedIn());
    }
}
