package com.raldetia.mosantim.extra;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.raldetia.im.sdk.IMClient;
import com.raldetia.json.GsonUtils;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.StubLogin;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.stubserver.StubServers;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Pushes as the IM SDK and the push SDKs deliver them, and the notifications they show. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {

    private static StubServers servers;
    private static int accounts;
    private Application app;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = new StubServers();
        servers.start();
    }

    @AfterClass
    public static void stopServers() {
        servers.stop();
    }

    @Before
    public void login() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StubLogin.login("pushed" + ++accounts);
    }

    @After
    public void logOut() {
        AndroidApplication.logout(); // a login left stored reconnects at the next case's start and reopens its database
    }

    /** The IM SDK's broadcast for a new message (type 1: from a contact) while no screen shows. */
    private List<Notification> push(String contactJson) {
        ContactInfo contact = GsonUtils.fromJson(contactJson, ContactInfo.class);
        ContactInfoDaoUtils.getInstance().insertOrUpdateContact(contact);
        app.sendBroadcast(new Intent("com.lorlario.kimi.ACTION_NOTIFY").putExtra("type", 1).putExtra("userId", contact.getUserId()));
        ShadowLooper.idleMainLooper();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aMessageFromAContactShowsANotificationThatOpensTheApp() {
        Notification shown = push("{\"userId\":\"20001\",\"remark_name\":\"Ann\",\"status\":1}").get(0);
        assertEquals(app.getString(R.string.you_have_new_msg), shadowOf(shown).getContentText().toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("{\"notify_type\":1,\"id\":\"20001\"}", tap.getStringExtra("data"));
    }

    @Test
    public void silentContactsAndTheNoticeSwitchKeepNotificationsAway() {
        // A hidden contact stays quiet outside hide mode, and shows in it.
        String hidden = "{\"userId\":\"20002\",\"status\":1,\"is_hidden\":1}";
        assertEquals(0, push(hidden).size());
        AndroidApplication.settingsManager.setHideMode(true);
        assertEquals(1, push(hidden).size());
        AndroidApplication.settingsManager.setHideMode(false);
        assertEquals(1, push("{\"userId\":\"20003\",\"status\":1,\"is_undisturb\":1}").size());
        // New-message notice off (the notify settings' main switch): nothing more shows.
        AccountManager.getInstance().getUserInfo().setNoticeNewMsg(0);
        assertEquals(1, push("{\"userId\":\"20004\",\"status\":1}").size());
    }

    @Test
    public void aHuaweiTokenBecomesThePushTokenOfTheImClient() {
        ShadowBuild.setManufacturer("HUAWEI");
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.REGISTRATION")
                .putExtra("device_token", "hw-token-1".getBytes(StandardCharsets.UTF_8)));
        ShadowLooper.idleMainLooper();
        assertEquals("hw-token-1", IMClient.getInstance().getPushToken());
    }
}
