package com.raldetia.mosantim.module.user.hide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.StubLogin;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.HiddenFlagManager;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.user.login.LoginGuideActivity;
import com.raldetia.mosantim.module.user.session.UserSession;
import com.raldetia.mosantim.widget.toggle.ToggleButton;
import com.raldetia.stubserver.AndroidKeyStore;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import static com.raldetia.mosantim.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Hide mode, from the session list and the hide mode settings. */
@RunWith(RobolectricTestRunner.class)
public class HideModeJobTest {

    private static StubServers servers;
    /** The user id of the signed-in user's friend. */
    public static String friend;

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

    /** Signs in as a new user who has a friend, whose acceptance is the first session. */
    public static MainActivity withFriend(String name) throws Exception {
        AccountManager account = AccountManager.getInstance();
        StubLogin.login(name + "F");
        String friendToken = account.getToken();
        friend = account.getUserId();
        UserSession.logout("switch");
        StubLogin.login(name);
        String myId = account.getUserId(), myToken = account.getToken();
        call(UserAPIService.applyFriend(name + "F", "", null));
        account.saveLogin(friend, friendToken);
        call(UserAPIService.applyFriend(name, "", null));
        account.saveLogin(myId, myToken);
        return launch(MainActivity.class);
    }

    public static void call(Observable<?> request) throws Exception {
        Object[] done = new Object[1];
        request.subscribe(o -> done[0] = o, e -> done[0] = e);
        assertFalse(String.valueOf(done[0]), await(() -> done[0]) instanceof Throwable);
    }

    /** The session list's row of the friend's session, null while the list doesn't show it. */
    public static View row(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.mRecyclerView);
        BaseQuickAdapter<SessionInfo, ?> sessions = (BaseQuickAdapter<SessionInfo, ?>) list.getAdapter();
        for (int i = 0; sessions != null && i < sessions.getData().size(); i++) {
            if (friend.equals(sessions.getItem(i).getUserId())) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i + sessions.getHeaderLayoutCount());
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    /** Pulls the session list down past half the screen and lets it go. */
    static void pullDown(MainActivity main) {
        View drag = main.findViewById(R.id.dragLayout);
        long t = SystemClock.uptimeMillis();
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y < drag.getHeight(); y += 20) {
            drag.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, drag.getHeight(), 0));
        frames(main);
    }

    /** Lets a second of display frames pass, so the list's slide animations run to their end. */
    static void frames(MainActivity main) {
        View screen = main.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            screen.draw(canvas);
        }
    }

    /** Hides the friend's session from its long-press menu. */
    static void hide(MainActivity main) throws Exception {
        await(() -> row(main)).performLongClick();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.hideOperation).performClick();
        await(() -> row(main) == null);
    }

    /** Sets the hide password on its screen. */
    static void setHidePassword(ModifyHidePwdActivity modify, String password) throws Exception {
        type(modify, R.id.et_password, password);
        type(modify, R.id.et_confirm_password, password);
        tap(modify, R.id.btn_complete);
        await(modify::isFinishing);
    }

    /** Types a hide password into the pulled-down session list. */
    static void unlock(MainActivity main, String password) throws Exception {
        pullDown(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlHidePwd).getVisibility());
        type(main, R.id.et_pwd, password);
        tap(main, R.id.btn_complete);
    }

    @Test
    public void hiddenSessionComesBack() throws Exception {
        // Both sign up by phone, so that the hider can log in again on the login screen.
        MainActivity first = register(launch(LoginGuideActivity.class), servers, "13800138171");
        first = register(logOut(first), servers, "13800138172");
        friend = AccountManager.getInstance().getUserId();
        MainActivity main = befriend(first, "13800138171");
        tap(main, R.id.rlCommunication);
        hide(main);
        // Pulled down, the list first shows the hide mode tip; entering shows the hidden session.
        pullDown(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlHideTip).getVisibility());
        tap(main, R.id.btn_enter);
        await(() -> row(main));
        frames(main);

        // In hide mode the mine tab opens its settings: a hide password is set, hide mode left.
        tap(main, R.id.rlMine);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_hide_model).getVisibility());
        tap(main, R.id.rl_hide_model);
        HideModeSettingActivity settings = follow(HideModeSettingActivity.class);
        // Each of the four switches shows its label just above it.
        ViewGroup rows = (ViewGroup) settings.findViewById(R.id.tb_flip).getParent();
        for (int label : new int[]{R.string.text_hide_password, R.string.text_background_exit_hide_mode,
                R.string.text_flip_exit_hide_mode, R.string.text_hidden_msg_notice}) {
            assertTrue(rows.getChildAt(rows.indexOfChild(find(rows, settings.getString(label))) + 1) instanceof ToggleButton);
        }
        long t = SystemClock.uptimeMillis();
        settings.findViewById(R.id.tb_enable_hide_pwd).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        setHidePassword(follow(ModifyHidePwdActivity.class), "hide5678");
        assertTrue(AccountManager.getInstance().getUserInfo().isHiddenPassword());
        // A new hide password the server refuses, the login password, keeps the one set before.
        ModifyHidePwdActivity modify = Robolectric.buildActivity(ModifyHidePwdActivity.class).setup().get();
        type(modify, R.id.et_password, PASSWORD);
        type(modify, R.id.et_confirm_password, PASSWORD);
        tap(modify, R.id.btn_complete);
        await(() -> modify.getString(R.string.error_hide_pwd_equal_login_pwd).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AccountManager.getInstance().checkHidePassword("hide5678"));
        tap(settings, R.id.rl_exit_hide_mode);
        await(() -> row(main) == null);

        // After a new login the switch is on: pulled down, the list asks for the password, refuses a
        // wrong one and shows the hidden session for the right one.
        MainActivity again = logIn(logOut(main), "13800138171");
        unlock(again, "wrong999");
        await(() -> again.getString(R.string.error_pwd).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(row(again));
        frames(again);
        unlock(again, "hide5678");
        await(() -> row(again));
        tap(again, R.id.rlMine);
        tap(again, R.id.rl_hide_model);
        assertTrue(follow(HideModeSettingActivity.class).<ToggleButton>findViewById(R.id.tb_enable_hide_pwd).getToggleStatus());
    }

    @Test
    public void hiddenFlagSetWhileTheFlagsLoadIsKept() throws Exception {
        StubLogin.login("hidden-load");
        HiddenFlagManager.getInstance().setHidden("20001", 1, 1);
        HiddenFlagManager.clear();
        // The first user of the flags loads them while the store is busy; a second one sets a flag meanwhile.
        setWhileLoading(HiddenFlagManager::init, () -> HiddenFlagManager.getInstance().setHidden("20002", 1, 1));
        assertEquals(Integer.valueOf(1), HiddenFlagManager.getInstance().getHidden("20001", 1));
        assertEquals(Integer.valueOf(1), HiddenFlagManager.getInstance().getHidden("20002", 1));
        AndroidApplication.logout(); // the other cases start signed out
    }
}
