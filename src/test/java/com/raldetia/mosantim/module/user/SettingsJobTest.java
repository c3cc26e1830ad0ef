package com.raldetia.mosantim.module.user;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.StubLogin;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.setting.SettingActivity;
import com.raldetia.mosantim.module.webview.WebViewActivity;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import static com.raldetia.mosantim.Screens.*;
import static com.raldetia.mosantim.module.user.ProfileJobTest.self;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: settings take effect where the app reads them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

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

    @Test
    public void settingsTakeEffect() throws Exception {
        StubLogin.login("settings16");
        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.rlMine);
        tap(main, R.id.rl_setting);
        SettingActivity settings = follow(SettingActivity.class);

        // New-message notices switched off reach the server and the notifier's check.
        tap(settings, R.id.rl_notify);
        View all = follow(NotifySettingActivity.class).findViewById(R.id.tb_notify_all);
        long t = SystemClock.uptimeMillis();
        all.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        all.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        await(() -> !self().isNoticeNewMsg());
        assertFalse(AndroidApplication.imManager.isNewMsgNotice());

        // Traditional Chinese restarts the main screen; help, terms and privacy then open the
        // website's pages in it.
        tap(settings, R.id.rl_general);
        tap(follow(GeneralSetActivity.class), R.id.rl_language_setting);
        LanguageSettingActivity language = follow(LanguageSettingActivity.class);
        tap(language, R.id.ll_complex_chinese);
        tapText(language.findViewById(R.id.mTitleBar), language.getString(R.string.text_save));
        MainActivity restarted = follow(MainActivity.class);
        tap(restarted, R.id.rl_help);
        UserHelpActivity help = follow(UserHelpActivity.class);
        int[] rows = {R.id.tv_common_q, R.id.serviceTerms, R.id.privacyPolicy};
        String[] titles = {"常見問題", "服務條款", "隱私政策"};
        for (int i = 0; i < rows.length; i++) {
            tap(help, rows[i]);
            WebViewActivity web = follow(WebViewActivity.class);
            assertEquals(titles[i], title(web.findViewById(R.id.mWebView)));
            web.onBackPressed();
        }
    }

    /**
     * The title of the page the web view was asked to load. The host's web view loads no pages (its
     * shadow keeps the address and gives it as the title), so the page is fetched as a web view does.
     */
    private static String title(WebView view) throws Exception {
        URLConnection page = new URL(shadowOf(view).getLastLoadedUrl()).openConnection();
        assertTrue(page.getContentType().startsWith("text/html"));
        try (InputStream in = page.getInputStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        }
    }
}
