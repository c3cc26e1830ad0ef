package com.raldetia.mosantim.module.setting;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.bean.Wallpaper;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.module.user.CleanCacheActivity;
import com.raldetia.mosantim.module.user.FriendDetailSettingActivity;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.chats.SessionActivity;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.user.GeneralSetActivity;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;

import static com.raldetia.mosantim.Screens.*;
import static com.raldetia.mosantim.module.user.hide.HideModeJobTest.friend;
import static com.raldetia.mosantim.module.user.hide.HideModeJobTest.row;
import static com.raldetia.mosantim.module.user.hide.HideModeJobTest.withFriend;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The general settings' chat background shows in the chat; clean cache clears the chats it lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // the stand-in layouts stack every view, so the lists need a tall screen
public class GeneralSetJobTest {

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

    /** What the chat screen shows behind its content. */
    private static Drawable background(Activity chat) {
        return ((ViewGroup) ((ViewGroup) chat.getWindow().getDecorView()).getChildAt(0)).getChildAt(0).getBackground();
    }

    @Test
    public void wallpaperShowsAndCacheCleans() throws Exception {
        Bitmap blue = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        blue.compress(Bitmap.CompressFormat.PNG, 100, png);
        servers.offerWallpaper("blue.png", png.toByteArray());
        MainActivity main = withFriend("wallpaper16");

        // The general settings' chat background offers the server's wallpaper after the built-in one.
        tap(main, R.id.rlMine);
        tap(main, R.id.rl_setting);
        SettingActivity settings = follow(SettingActivity.class);
        tap(settings, R.id.rl_general);
        GeneralSetActivity general = follow(GeneralSetActivity.class);
        tap(general, R.id.rl_chat_background);
        AppWallpaperActivity wallpapers = follow(AppWallpaperActivity.class);
        GridView grid = wallpapers.findViewById(R.id.gridView);
        await(() -> grid.getCount() == 2 && grid.getChildCount() == 2);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        await(wallpapers::isDestroyed);
        general.onBackPressed();
        settings.onBackPressed();

        // The chat shows it; its own background, the built-in one, then shows instead.
        tap(main, R.id.rlCommunication);
        await(() -> row(main)).performClick();
        SessionActivity chat = follow(SessionActivity.class);
        Bitmap shown = await(() -> background(chat) instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) background(chat)).getBitmap() : null);
        assertEquals(40, shown.getWidth());
        assertEquals(60, shown.getHeight());
        type(chat, R.id.mInputText, "hello");
        tap(chat, R.id.mMessageSend);
        chat.mTitleBar.getRightImage().performClick();
        FriendDetailSettingActivity chatSettings = follow(FriendDetailSettingActivity.class);
        tap(chatSettings, R.id.tvChangeBg);
        GridView own = follow(UserWallpaperActivity.class).findViewById(R.id.gridView);
        await(() -> own.getCount() == 2 && own.getChildCount() == 2);
        own.performItemClick(own.getChildAt(0), 0, 0);
        await(() -> shadowOf(background(chat)).getCreatedFromResId() == R.mipmap.ic_session_bg);
        chatSettings.onBackPressed();
        chat.onBackPressed();

        // A background picked from a built-in picture this version no longer ships: the chat opens with the built-in one.
        AndroidApplication.wallpaperStore.saveWallpaperFor(friend, new Wallpaper("ic_session_bg_retired", false));
        await(() -> row(main)).performClick();
        SessionActivity again = follow(SessionActivity.class);
        await(() -> background(again) != null && shadowOf(background(again)).getCreatedFromResId() == R.mipmap.ic_session_bg);
        again.onBackPressed();

        // Clean cache lists the chat, checked; deleting clears its messages.
        assertNotNull(MessageInfoDaoUtils.getInstance().queryLastMessageByUserId(friend));
        tap(main, R.id.rlMine);
        tap(main, R.id.rl_setting);
        tap(follow(SettingActivity.class), R.id.rl_general);
        tap(follow(GeneralSetActivity.class), R.id.rl_clear_cache);
        CleanCacheActivity clean = follow(CleanCacheActivity.class);
        ListView sessions = clean.findViewById(R.id.listView);
        await(() -> sessions.getCount() == 1 && sessions.getChildCount() == 1);
        tap(clean, R.id.titleBarRightText);
        confirm();
        await(clean::isDestroyed);
        assertNull(MessageInfoDaoUtils.getInstance().queryLastMessageByUserId(friend));
    }
}
