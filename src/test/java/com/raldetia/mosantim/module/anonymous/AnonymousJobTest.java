package com.raldetia.mosantim.module.anonymous;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.StubLogin;
import com.raldetia.mosantim.adapter.CommunicationListAdapter;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.bean.serialize.DisplayParams;
import com.raldetia.mosantim.local.utils.GroupMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.chats.ServiceSessionActivity;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ThreadPoolExecutor;

import static com.raldetia.mosantim.Screens.*;

/**
 * The service session with the service desk (user "2"); anonymous messages left for the
 * user on the server, one while the app is away and one while it runs (the desk's notice), show in
 * the anonymous message screen (not as a session), where one is marked, found again in the marked
 * list and removed.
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
    public void serviceDeskAndAnonymousMessages() throws Exception {
        StubLogin.login("anon");
        String me = AccountManager.getInstance().getUserId();
        servers.serviceMessage(me, "Welcome");
        servers.leaveAnonymous(me, "older");
        MainActivity main = launch(MainActivity.class);

        // Anonymous messages, one left while the app was away and one noticed now by the desk, make
        // no session: the session tab shows the desk's row alone and its badge counts the desk's text.
        // The row keeps its name Customer service once the lookup of its name, started when the row
        // was drawn, has run on the IO pool and its result has come back to the main thread.
        RecyclerView sessions = main.getCommunicationFragment().getView().findViewById(R.id.mRecyclerView);
        TextView badge = main.findViewById(R.id.unReadTipSession);
        await(() -> find(sessions, "Welcome"));
        servers.leaveAnonymous(me, "newer");
        await(() -> MessageInfoDaoUtils.getInstance().queryMessageInfoByUserId("-10000", 0, 18).size() == 2);
        await(() -> find(sessions, "Welcome") != null && "1".contentEquals(badge.getText())
                && sessions.getAdapter().getItemCount() == 1 + ((CommunicationListAdapter) sessions.getAdapter()).getHeaderLayoutCount()
                && ((DisplayParams) sessions.findContainingItemView(find(sessions, "Welcome")).findViewById(R.id.contactName).getTag(R.id.session_async_tag)).userName != null
                && ((ThreadPoolExecutor) ReflectionHelpers.getStaticField(TaskRunner.class, "ioPool")).getActiveCount() == 0
                && Looper.getMainLooper().getQueue().isIdle() && find(sessions, main.getString(R.string.contact_service)) != null);

        // The service session, from the contacts' header, shows what the desk wrote while the app
        // was away and what it writes now, and sends the user's text (type 10, kept with the
        // messages that are not one-to-one).
        tap(main, R.id.rlContact);
        tap(main, R.id.imService);
        ServiceSessionActivity service = follow(ServiceSessionActivity.class);
        await(() -> find(service.getWindow().getDecorView(), "Welcome"));
        type(service, R.id.mInputText, "Help me");
        tap(service, R.id.mMessageSend);
        await(() -> {
            for (GroupMessageInfo m : GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByGroupId("2")) {
                if ("Help me".equals(m.getMsgBody().getContent())) return m.getSendStatus() == MessageInfo.SendStatus.STATUS_SENDED;
            }
            return false;
        });
        servers.serviceMessage(me, "How can we help?");
        await(() -> find(service.getWindow().getDecorView(), "How can we help?"));
        service.onBackPressed();

        // The anonymous message screen lists both.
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
