package com.raldetia.mosantim.module.home;

import static com.raldetia.mosantim.Screens.await;
import static com.raldetia.mosantim.Screens.confirm;
import static com.raldetia.mosantim.Screens.follow;
import static com.raldetia.mosantim.Screens.launch;
import static com.raldetia.mosantim.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldetia.json.GsonUtils;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.StubLogin;
import com.raldetia.mosantim.adapter.CommunicationListAdapter;
import com.raldetia.mosantim.bean.SearchItemInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.manager.SessionManager;
import com.raldetia.mosantim.module.chats.SessionActivity;
import com.raldetia.mosantim.module.extension.SearchActivity;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Job 5: the session tab shows each chat with its unread count; top, delete and search work from it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // the stand-in layouts stack every view, so the list needs a tall screen
public class SessionListJobTest {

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

    /** A friend and the chat with them: unread messages, the last at time. */
    private static void chat(String id, String name, int unread, long time) {
        ContactInfoDaoUtils.getInstance().insertOrUpdateContact(GsonUtils.fromJson("{\"userId\":\"" + id
                + "\",\"remark_name\":\"" + name + "\",\"status\":1,\"is_del\":0,\"is_hidden\":0}", ContactInfo.class));
        SessionInfo session = new SessionInfo();
        session.setUserId(id);
        session.setMsgType(1);
        session.setNewAddMessageNum(unread);
        session.setTime(time);
        session.setSortTime(time);
        SessionManager.getInstance().updateSession(session, true);
    }

    /** The name and unread count of the row at position; empty while the list does not show it. */
    private static String row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position + ((CommunicationListAdapter) list.getAdapter()).getHeaderLayoutCount());
        if (holder == null) return "";
        View row = holder.itemView;
        return ((TextView) row.findViewById(R.id.contactName)).getText() + " " + ((TextView) row.findViewById(R.id.tv_unread_count)).getText();
    }

    /** Long-presses the row at position and taps an entry of its menu. */
    private static void menu(RecyclerView list, int position, int entry) throws Exception {
        list.findViewHolderForAdapterPosition(position + ((CommunicationListAdapter) list.getAdapter()).getHeaderLayoutCount()).itemView.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sessionsShowUnreadAndCanBeToppedDeletedAndFound() throws Exception {
        StubLogin.login("sessions");
        chat("20001", "Ann", 2, 1000L);
        chat("20002", "Bob", 1, 2000L);
        MainActivity main = launch(MainActivity.class);
        RecyclerView list = main.getCommunicationFragment().getView().findViewById(R.id.mRecyclerView);
        TextView badge = main.findViewById(R.id.unReadTipSession);
        await(() -> row(list, 1).equals("Ann 2") && "3".contentEquals(badge.getText()));
        assertEquals("Bob 1", row(list, 0));

        menu(list, 1, R.id.toTop);
        await(() -> row(list, 0).equals("Ann 2"));

        menu(list, 1, R.id.delete);
        confirm();
        await(() -> list.getAdapter().getItemCount() == 1 + ((CommunicationListAdapter) list.getAdapter()).getHeaderLayoutCount());
        assertEquals("Ann 2", row(list, 0));
        // The tab's badge drops by the deleted session's unread count, and the session is gone from the store.
        await(() -> "2".contentEquals(badge.getText()) && SessionManager.getInstance().getSessionByUserId("20002") == null);

        main.getCommunicationFragment().getView().findViewById(R.id.rl_search).performClick();
        SearchActivity search = follow(SearchActivity.class);
        type(search, R.id.etSearch, "ann");
        ListView found = search.findViewById(R.id.mSearchListView);
        // The screen opens on the session list and turns to the results of the search.
        await(() -> Integer.valueOf(1).equals(found.getTag()) && found.getCount() > found.getHeaderViewsCount() + found.getFooterViewsCount());
        assertEquals("20001", ((SearchItemInfo) found.getItemAtPosition(found.getHeaderViewsCount())).getContactInfo().getUserId());
        found.performItemClick(null, found.getHeaderViewsCount(), found.getItemIdAtPosition(found.getHeaderViewsCount()));
        follow(SessionActivity.class);
    }
}
