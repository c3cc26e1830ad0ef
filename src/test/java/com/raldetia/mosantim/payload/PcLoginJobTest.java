package com.raldetia.mosantim.payload;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.chats.SessionActivity;
import com.raldetia.mosantim.module.extension.QRCodeScanActivity;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.setting.SettingActivity;
import com.raldetia.mosantim.module.user.NotifySettingActivity;
import com.raldetia.mosantim.module.user.login.LoginGuideActivity;
import com.raldetia.mosantim.zxing.ZXingView;
import com.raldetia.mosantim.zxing.core.QRCodeView;
import com.raldetia.stubserver.AndroidKeyStore;
import com.raldetia.stubserver.Desktop;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static com.raldetia.mosantim.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user scans a desktop's login code with the camera; the desktop (the stub server's,
 * in memory) comes online, which the session list and the app's foreground service show. A text
 * typed on the desktop goes out from the phone and shows in its chat, a text sent on the phone
 * reaches the desktop, and a desktop that goes quiet for 15 s counts as signed out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // the stand-in layouts stack every view, so the lists need a tall screen
public class PcLoginJobTest {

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
    public void desktopSignsInAndSyncsMessages() throws Exception {
        MainActivity main = register(launch(LoginGuideActivity.class), servers, "13800138181");
        String friend = AccountManager.getInstance().getUserId();
        MainActivity mine = register(logOut(main), servers, "13800138182");
        Application app = RuntimeEnvironment.getApplication();

        // The main screen's menu opens the scanner; the camera sees the desktop's login code.
        Desktop desktop = servers.desktop("mac");
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        tap(mine, R.id.iv_more);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), mine.getString(R.string.title_qrcode_scan));
        QRCodeScanActivity scan = follow(QRCodeScanActivity.class);
        ZXingView view = scan.findViewById(R.id.zxingview);
        view.surfaceCreated(null);
        BitMatrix code = new QRCodeWriter().encode(desktop.loginCode(), BarcodeFormat.QR_CODE, 640, 480);
        byte[] frame = new byte[640 * 480 * 3 / 2];
        for (int i = 0; i < 640 * 480; i++) frame[i] = (byte) (code.get(i % 640, i / 640) ? 0 : 255);
        Field camera = QRCodeView.class.getDeclaredField("camera");
        camera.setAccessible(true);
        shadowOf((Camera) camera.get(view)).invokePreviewCallback(frame);
        await(scan::isFinishing);

        // Online: the session list's bar, from the first time it shows, and the foreground service's
        // notification name the desktop's system.
        TextView bar = await(() -> mine.getCommunicationFragment().getView().<TextView>findViewById(R.id.tvPCLoginStatus));
        assertEquals(app.getString(R.string.tips_mac_login), bar.getText().toString());
        Intent service = new Intent(app, PCForegroundService.class);
        assertTrue(shadowOf(app).getAllStartedServices().stream().anyMatch(service::filterEquals));
        Notification notice = shadowOf(Robolectric.buildService(PCForegroundService.class, service).create().startCommand(0, 1).get())
                .getLastForegroundNotification();
        assertEquals(app.getString(R.string.tips_mac_login), shadowOf(notice).getContentTitle().toString());

        // A text typed on the desktop goes out from the phone, is acknowledged, and shows in the chat.
        String typed = desktop.send(friend, "from my desk");
        await(() -> desktop.acked.contains(typed));
        tapText(mine.getCommunicationFragment().getView(), "u" + friend);
        SessionActivity chat = follow(SessionActivity.class);
        TextView shown = await(() -> chat.findViewById(R.id.mMessageContent));
        assertEquals("from my desk", shown.getText().toString());

        // A text sent on the phone reaches the desktop.
        type(chat, R.id.mInputText, "from my phone");
        tap(chat, R.id.mMessageSend);
        await(() -> desktop.got.contains("from my phone"));

        // A setting changed on the phone is told to the desktop.
        chat.onBackPressed();
        tap(mine, R.id.rlMine);
        tap(mine, R.id.rl_setting);
        tap(follow(SettingActivity.class), R.id.rl_notify);
        View all = follow(NotifySettingActivity.class).findViewById(R.id.tb_notify_all);
        long t = SystemClock.uptimeMillis();
        all.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        all.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        await(() -> desktop.notices.stream().anyMatch(n -> n.contains("\"notifytype\":2")));

        // The desktop goes quiet: 15 s later the bar is gone and the service stopped.
        desktop.drop();
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        await(() -> mine.getCommunicationFragment().getView().findViewById(R.id.tvPCLoginStatus) == null);
        assertTrue(service.filterEquals(shadowOf(app).getNextStoppedService()));
    }
}
