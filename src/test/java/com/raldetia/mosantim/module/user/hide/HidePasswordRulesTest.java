package com.raldetia.mosantim.module.user.hide;

import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.raldetia.mosantim.Screens.await;
import static com.raldetia.mosantim.module.user.hide.HideModeJobTest.*;
import static org.junit.Assert.*;

/** The rules of the hide password that hide mode rests on. */
@RunWith(RobolectricTestRunner.class)
public class HidePasswordRulesTest {

    private static StubServers servers;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = new StubServers();
        servers.start();
    }

    @AfterClass
    public static void stopServers() {
        servers.stop();
    }

    /**
     * A wrong hide password is refused and shows nothing hidden; the login password typed there
     * wipes the hidden contact instead.
     */
    @Test
    public void hidePasswordRules() throws Exception {
        MainActivity main = withFriend("rules");
        hide(main);
        setHidePassword(Robolectric.buildActivity(ModifyHidePwdActivity.class).setup().get(), "hide5678");
        unlock(main, "wrong999");
        await(() -> main.getString(R.string.error_pwd).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AndroidApplication.settingsManager.isHideMode());
        assertNull(row(main));
        frames(main);
        unlock(main, "pass-1234");
        await(() -> ContactInfoDaoUtils.getInstance().queryContactByUserId(friend) == null);
        assertFalse(AndroidApplication.settingsManager.isHideMode());
    }
}
