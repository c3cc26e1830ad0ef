package com.raldetia.mosantim.module.user.login;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.user.session.UserSession;
import com.raldetia.stubserver.AndroidKeyStore;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.raldetia.mosantim.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Register and log in by email through the app's screens: "lena@" offers the app's mail hosts and a tap
 * completes the address; it registers by the code the server sent to it, logs out and logs in by
 * email and password, a wrong password refused and an address that is no email not sent at all.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailAccountJobTest {

    private static final String EMAIL = "lena@gmail.com";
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
    public void emailRegisterLogOutLogIn() throws Exception {
        tap(launch(LoginGuideActivity.class), R.id.btnRegister);
        RegisterActivity register = follow(RegisterActivity.class);
        tap(register, R.id.emailRegistTab);
        type(register, R.id.et_email, "lena@");
        ListView hosts = (ListView) shadowOf(register.getApplication()).getLatestPopupWindow().getContentView();
        List<Object> offered = new ArrayList<>();
        for (int i = 0; i < hosts.getAdapter().getCount(); i++) offered.add(hosts.getAdapter().getItem(i));
        assertEquals(Arrays.asList(register.getResources().getStringArray(R.array.email_auto_complete_type_array)), offered);
        hosts.performItemClick(null, 0, 0);
        assertEquals(EMAIL, ((TextView) register.findViewById(R.id.et_email)).getText().toString());
        tap(register, R.id.btnEmailRegister);
        confirm();
        RegisterVerifyActivity verify = follow(RegisterVerifyActivity.class);
        type(verify, R.id.et_verifyInput, await(() -> servers.lastCode(EMAIL)));
        tap(verify, R.id.btnNextStep);
        PasswordSettingActivity password = follow(PasswordSettingActivity.class);
        type(password, R.id.et_password, PASSWORD);
        type(password, R.id.et_confirm_password, PASSWORD);
        tap(password, R.id.btn_complete);
        AccountSettingActivity name = follow(AccountSettingActivity.class);
        type(name, R.id.et_pwd, "Lena");
        tap(name, R.id.btn_complete);

        LoginActivity login = logOut(follow(MainActivity.class));
        tap(login, R.id.emailLoginTab);
        View page = login.findViewById(R.id.et_email);
        while (!(page.getParent() instanceof ViewPager)) page = (View) page.getParent();
        TextView email = page.findViewById(R.id.et_email), pwd = page.findViewById(R.id.et_password);
        ShadowToast.reset();
        email.setText("lena@gmail");
        pwd.setText(PASSWORD);
        tap(login, R.id.bt_emailLogin);
        email.setText(EMAIL);
        pwd.setText("secret124");
        tap(login, R.id.bt_emailLogin);
        assertEquals(login.getString(R.string.error_account_or_password_error), await(ShadowToast::getTextOfLatestToast));
        assertEquals(1, ShadowToast.shownToastCount());
        pwd.setText(PASSWORD);
        tap(login, R.id.bt_emailLogin);
        follow(MainActivity.class);
        assertTrue(UserSession.isLoggedIn());
    }
}
