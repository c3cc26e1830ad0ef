package com.raldetia.mosantim.module.setting;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.user.BaseInfoSettingActivity;
import com.raldetia.mosantim.module.user.MidModifyActivity;
import com.raldetia.mosantim.module.user.SecretSettingActivity;
import com.raldetia.mosantim.module.user.login.LoginActivity;
import com.raldetia.mosantim.module.user.login.LoginGuideActivity;
import com.raldetia.mosantim.widget.toggle.ToggleButton;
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
 * The account id and the mid through the app's screens: the own account id changed (a short one
 * refused first) and "not to be found by search" switched on in the privacy settings; both are
 * back after logging in again.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountIdSecretJobTest {

    private static final String PHONE = "13800138003";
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
    public void accountIdAndPrivacyKept() throws Exception {
        MainActivity main = register(launch(LoginGuideActivity.class), servers, PHONE);
        tap(main, R.id.rlMine);
        tap(main, R.id.rl_baseInfo);
        BaseInfoSettingActivity info = follow(BaseInfoSettingActivity.class);
        tap(info, R.id.rl_mid);
        MidModifyActivity mid = follow(MidModifyActivity.class);
        type(mid, R.id.et_mid, "lena");
        tapText(mid.findViewById(R.id.mTitleBar), mid.getString(R.string.text_sure));
        assertEquals(mid.getString(R.string.mid_rule_one_tip), ShadowToast.getTextOfLatestToast());
        type(mid, R.id.et_mid, "lena2026");
        tapText(mid.findViewById(R.id.mTitleBar), mid.getString(R.string.text_sure));
        confirm();
        await(mid::isFinishing);
        info.finish();

        tap(main, R.id.rl_setting);
        SettingActivity settings = follow(SettingActivity.class);
        tap(settings, R.id.rl_secret);
        SecretSettingActivity secret = follow(SecretSettingActivity.class);
        View hidden = secret.findViewById(R.id.tb_not_searched);
        long t = SystemClock.uptimeMillis();
        hidden.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        hidden.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        secret.finish();
        tap(settings, R.id.exit);

        main = logIn(follow(LoginActivity.class), PHONE);
        tap(main, R.id.rlMine);
        tap(main, R.id.rl_baseInfo);
        info = follow(BaseInfoSettingActivity.class);
        assertEquals("lena2026", ((TextView) info.findViewById(R.id.tv_mid)).getText().toString());
        info.finish();
        tap(main, R.id.rl_setting);
        tap(follow(SettingActivity.class), R.id.rl_secret);
        assertTrue(follow(SecretSettingActivity.class).<ToggleButton>findViewById(R.id.tb_not_searched).getToggleStatus());
    }
}
