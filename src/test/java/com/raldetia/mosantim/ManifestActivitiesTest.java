package com.raldetia.mosantim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMExprMsgBody;
import com.raldetia.im.common.message.expand.IMFileMsgBody;
import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.api.bean.UpgradeInfo;
import com.raldetia.mosantim.bean.MediaFileItem;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.user.login.LoginGuideActivity;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static com.raldetia.mosantim.Screens.*;
import static org.junit.Assert.assertEquals;

/** Every activity of the manifest opens and inflates its layout. */
@RunWith(RobolectricTestRunner.class)
public class ManifestActivitiesTest {

    private static StubServers servers;

    @BeforeClass
    public static void startServers() throws Exception {
        ShadowLog.stream = System.out;
        servers = new StubServers();
        servers.start();
    }

    @AfterClass
    public static void stopServers() {
        servers.stop();
    }

    @Test
    public void everyActivityOpens() throws Exception {
        launch(LoginGuideActivity.class); // through the splash, as the app starts
        StubLogin.login("walker"); // every screen past the login expects a logged-in user

        // The device plays the call screens' tones (10 minutes of sound each).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        Context context = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_ACTIVITIES).activities;
        StringBuilder faults = new StringBuilder();
        for (ActivityInfo info : activities) {
            Intent intent = intentFor(new Intent().setClassName(context, info.name));
            try {
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                        Class.forName(info.name).asSubclass(Activity.class), intent).setup();
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                screen.pause().stop().destroy();
            } catch (Throwable e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                faults.append(info.name).append(": ").append(trace).append('\n');
            }
        }
        assertEquals("", faults.toString());
    }

    /** The extras each screen's callers put: a contact, group or channel of the list, a message of the chat. */
    private static Intent intentFor(Intent intent) {
        ContactInfo contact = new ContactInfo();
        contact.setUserId("10009");
        contact.setContactName("Ann");
        GroupInfo group = new GroupInfo();
        group.setGroupId("20001");
        group.setGroupName("Team");
        ChannelInfo channel = new ChannelInfo();
        channel.setChannelId("30001");
        channel.setName("News");
        MediaFileItem image = new MediaFileItem();
        image.path = "/sdcard/DCIM/a.jpg";
        image.mimeType = "image/jpeg";
        switch (intent.getComponent().getShortClassName().replaceAll(".*\\.", "")) {
            case "ChannelManageActivity": case "ChannelDetailSettingActivity": case "ChannelModifyActivity": case "ChannelNameModifyActivity":
                return intent.putExtra("channel_info", channel);
            case "AitChannelMemberActivity": case "AitChannelMemberSearchActivity": case "ChannelAdminSettingActivity":
            case "ChannelMemberAdminActivity": case "ChannelMemberSearchActivity": case "ChannelSessionActivity": case "ChannelDetailInfoActivity":
                return intent.putExtra("CHANNEL_INFO", channel);
            case "ChannelMemberAdminDetailActivity":
                return intent.putExtra("CHANNEL_INFO", channel).putExtra("OPR_MEMBER_ID", "10009");
            case "SessionActivity": case "FriendDetailSettingActivity": case "SessionSearchActivity": case "SessionImageHistoryPreviewActivity":
            case "AudioBusyCallActivity": case "VideoBusyCallActivity": case "AudioCallActivity": case "VideoCallActivity":
                return intent.putExtra("CONTACT_INFO", contact).putExtra("RTC_CALL_ID", "c1");
            case "SessionImagePreviewActivity":
                return intent.putExtra("CONTACT_INFO", contact).putExtra("CURRENT_MESSAGE", new MessageInfo(IMMessage.createImageMessage("http://127.0.0.1/a.jpg")));
            case "SessionFileDetailActivity":
                IMFileMsgBody file = new IMFileMsgBody();
                file.setFileName("a.pdf");
                file.setUrl("http://127.0.0.1/a.pdf");
                MessageInfo fileMessage = new MessageInfo();
                fileMessage.setMsgBody(file);
                return intent.putExtra("extra_msg", fileMessage);
            case "ContactRemarkSettingActivity":
                return intent.putExtra("extra_contact_info", contact);
            case "GroupDetailInfoActivity": case "GroupDetailSettingActivity": case "GroupMemberActivity": case "GroupMemberManagerActivity":
            case "GroupSessionActivity": case "GroupModifyActivity": case "GroupSessionSearchActivity":
                return intent.putExtra("GROUP_INFO", group);
            case "ModifyGroupMasterChooseActivity":
                return intent.putExtra("GROUP_INFO", group).putExtra("MODIFY_TYPE", 1);
            case "CollectMessageDetailActivity":
                CollectInfo collect = new CollectInfo();
                collect.setContentType(1);
                collect.setFromId(AccountManager.getInstance().getUserId());
                return intent.putExtra("COLLECT_INFO", collect);
            case "StickerEditActivity":
                return intent.putExtra("CHOOSE_ITEM", image);
            case "AppUpgradeActivity":
                UpgradeInfo upgrade = new UpgradeInfo();
                upgrade.setVersionName("2.0");
                upgrade.setNeedUpgrade(1);
                upgrade.setIsForceUpgrade(1);
                return intent.putExtra("upgrade_info", upgrade);
            case "SessionStickerDetailActivity":
                IMExprMsgBody sticker = new IMExprMsgBody();
                sticker.setContent("http://127.0.0.1/s.gif");
                MessageInfo stickerMessage = new MessageInfo();
                stickerMessage.setMsgBody(sticker);
                return intent.putExtra("BUNDLE_STICKER_URL", sticker.getContent()).putExtra("MESSAGE_INFO", stickerMessage);
            case "MapPreviewActivity":
                return intent.putExtra("extra_lat", 22.5).putExtra("extra_lon", 114.0)
                        .putExtra("extra_msg", new MessageInfo(IMMessage.createLocationMessage("114.0", "22.5", "Road 1", "Park")));
            case "ImagePreviewActivity":
                return intent.putExtra("extra_image_items", new ArrayList<>(Collections.singletonList(image)));
            case "SendShareActivity":
                return intent.setAction(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello");
            case "MidModifyActivity":
                return intent.putExtra("USER_INFO", AccountManager.getInstance().getUserInfo());
            case "ModifyPwdActivity":
                return intent.putExtra("extra_old_pwd", "pass-1234");
            case "LoginVerifyActivity":
                return intent.putExtra("VERIFY_ACCOUNT", "13800138002").putExtra("AREA_CODE", "86").putExtra("VERIFY_TOKEN", "t");
            case "PasswordResetActivity":
                return intent.putExtra("reset_account", "13800138002").putExtra("reset_area_cdoe", "86");
            case "RegisterVerifyActivity": case "ResetPasswordVerifyActivity":
                return intent.putExtra("VERIFY_ACCOUNT", "13800138002").putExtra("VERIFY_AREACODE", "86");
            default:
                return intent;
        }
    }
}
