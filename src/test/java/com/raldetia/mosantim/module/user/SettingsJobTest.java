package com.raldetia.mosantim.module.user;

import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import static com.raldetia.mosantim.Screens.*;
import static com.raldetia.mosantim.module.user.ProfileJobTest.self;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Settings take effect where the app reads them. */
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
        assertFalse(AndroidApplication.settingsManager.isNewMsgNotice());

        // Each language saved restarts the main screen: its mine tab and the settings screen (title
        // and General row) show that language's texts, which differ from the English ones for all
        // but English (code 2).
        // Traditional Chinese comes last; help then opens the website's page in it.
        Locale[] locales = {Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, Locale.ENGLISH, new Locale("vi"), new Locale("th")};
        int[] rows = {R.id.ll_simple_chinese, R.id.ll_complex_chinese, R.id.ll_english, R.id.ll_vietnamese, R.id.ll_thai};
        for (int lang : new int[]{0, 2, 3, 4, 1}) {
            tap(settings, R.id.rl_general);
            tap(follow(GeneralSetActivity.class), R.id.rl_language_setting);
            LanguageSettingActivity language = follow(LanguageSettingActivity.class);
            tap(language, rows[lang]);
            tapText(language.findViewById(R.id.mTitleBar), language.getString(R.string.text_save));
            main = follow(MainActivity.class);
            tap(main, R.id.rlMine);
            tap(main, R.id.rl_setting);
            settings = follow(SettingActivity.class);
            String mine = text(locales[lang], R.string.title_nav3), title = text(locales[lang], R.string.title_setting);
            assertEquals(mine, ((TextView) main.findViewById(R.id.tv_title_name)).getText().toString());
            assertNotNull(find(settings.findViewById(R.id.mTitleBar), title));
            assertEquals(text(locales[lang], R.string.text_setting_general), ((TextView) settings.findViewById(R.id.rl_general)).getText().toString());
            assertEquals(locales[lang] + " mine tab", lang == 2, mine.equals(text(Locale.ENGLISH, R.string.title_nav3)));
            assertEquals(locales[lang] + " settings title", lang == 2, title.equals(text(Locale.ENGLISH, R.string.title_setting)));
        }
        tap(main, R.id.rl_help);
        UserHelpActivity help = follow(UserHelpActivity.class);
        int[] pages = {R.id.tv_common_q, R.id.serviceTerms, R.id.privacyPolicy};
        String[] titles = {"常見問題", "服務條款", "隱私政策"};
        for (int i = 0; i < pages.length; i++) {
            tap(help, pages[i]);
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

    /** The app's string for the locale, from its own resources. */
    private static String text(Locale locale, int id) {
        Configuration config = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        config.setLocale(locale);
        return RuntimeEnvironment.getApplication().createConfigurationContext(config).getString(id);
    }
}
