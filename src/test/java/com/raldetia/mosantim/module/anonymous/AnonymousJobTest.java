package com.raldetia.mosantim.module.anonymous;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.StubLogin;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.raldetia.mosantim.Screens.*;

/**
 * Job 12, anonymous messages: left for the user on the server, one while the app is away and one
 * while it runs (the service desk's notice), they show in the anonymous message screen, where one
 * is marked, found again in the marked list and removed there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AnonymousJobTest {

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
    public void markAndRemove() throws Exception {
        StubLogin.login("anon");
        String me = AccountManager.getInstance().getUserId();
        servers.leaveAnonymous(me, "older");
        MainActivity main = launch(MainActivity.class);
        servers.leaveAnonymous(me, "newer");
        await(() -> MessageInfoDaoUtils.getInstance().queryMessageInfoByUserId("-10000", 0, 18).size() == 2);

        main.startActivity(new Intent(main, AnonymousMessageActivity.class));
        AnonymousMessageActivity screen = follow(AnonymousMessageActivity.class);
        RecyclerView list = screen.mRecyclerView.getmRecycleView();
        await(() -> find(list, "newer") != null && find(list, "older") != null);
        row(list, "older").findViewById(R.id.funcCollect).performClick();
        toast(screen.getString(R.string.anonymous_collect_success));

        // The marked list, from the server, holds only the marked one; removed there, it is gone.
        screen.mTitleBar.getRightImage().performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.func_tag_message));
        await(() -> find(list, "newer") == null && find(list, "older") != null);
        row(list, "older").findViewById(R.id.funcDelete).performClick();
        toast(screen.getString(R.string.anonymous_message_remove_success));
        await(() -> screen.emptyText.getText().toString().equals(screen.getString(R.string.anonymous_tag_list_empty)));
    }

    private static void toast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static View row(RecyclerView list, String text) throws Exception {
        return list.findContainingItemView(await(() -> find(list, text)));
    }
}
