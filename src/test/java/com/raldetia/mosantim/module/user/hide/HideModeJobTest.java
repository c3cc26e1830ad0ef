package com.raldetia.mosantim.module.user.hide;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldetia.mosantim.AndroidApplication;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.StubLogin;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.user.session.UserSession;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import static com.raldetia.mosantim.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: hide mode, from the session list and the hide mode settings. */
@RunWith(RobolectricTestRunner.class)
public class HideModeJobTest {

    private static StubServers servers;
    /** The user id of the signed-in user's friend. */
    private static String friend;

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

    /** Signs in as a new user who has a friend, whose acceptance is the first session. */
    private static MainActivity withFriend(String name) throws Exception {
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

    private static void call(Observable<?> request) throws Exception {
        Object[] done = new Object[1];
        request.subscribe(o -> done[0] = o, e -> done[0] = e);
        assertFalse(String.valueOf(done[0]), await(() -> done[0]) instanceof Throwable);
    }

    /** The session list's row of the friend's session, null while the list doesn't show it. */
    private static View row(MainActivity main) {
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
    private static void pullDown(MainActivity main) {
        View drag = main.findViewById(R.id.dragLayout);
        long t = SystemClock.uptimeMillis();
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y < drag.getHeight(); y += 20) {
            drag.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, drag.getHeight(), 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void hiddenSessionComesBack() throws Exception {
        MainActivity main = withFriend("hider");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        RecyclerView l = main.findViewById(R.id.mRecyclerView);
        BaseQuickAdapter<SessionInfo, ?> ss = (BaseQuickAdapter<SessionInfo, ?>) l.getAdapter();
        System.out.println("DBG friend=" + friend + " list h=" + l.getHeight() + " shown=" + l.isShown() + " count=" + ss.getItemCount() + " headers=" + ss.getHeaderLayoutCount() + " children=" + l.getChildCount());
        for (android.view.ViewParent vp = l.getParent(); vp instanceof View; vp = vp.getParent()) System.out.println("DBG P " + vp + " h=" + ((View) vp).getHeight());
        for (SessionInfo si : ss.getData()) System.out.println("DBG session " + si.getUserId() + " " + si.getMsgType());
        await(() -> row(main)).performLongClick();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.hideOperation).performClick();
        await(() -> row(main) == null);
        pullDown(main);
        System.out.println("HIDE " + AndroidApplication.imManager.isHideMode());
        tap(main, R.id.btn_enter);
        await(() -> row(main));
    }
}
