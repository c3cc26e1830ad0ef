package com.raldetia.mosantim.module.home;

import static com.raldetia.mosantim.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMTextMsgBody;
import com.raldetia.json.GsonUtils;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.StubLogin;
import com.raldetia.mosantim.adapter.CommunicationListAdapter;
import com.raldetia.mosantim.bean.SearchItemInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.local.DBManager;
import com.raldetia.mosantim.local.dbdao.GroupMessageInfoDao;
import com.raldetia.mosantim.local.dbdao.MessageInfoDao;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.IMManager;
import com.raldetia.mosantim.manager.SessionManager;
import com.raldetia.mosantim.manager.UndisturbManager;
import com.raldetia.mosantim.manager.UnreadManager;
import com.raldetia.mosantim.module.chats.SessionActivity;
import com.raldetia.mosantim.module.extension.SearchActivity;
import com.raldetia.mosantim.utils.TimeFormatUtils;
import com.raldetia.stubserver.StubServers;

import org.greenrobot.greendao.database.Database;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The session tab shows each chat with its unread count and its newest message; top, delete
 * and search work from it.
 */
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

    /** The row at position, below the list's headers; null while the list does not show it. */
    private static View rowView(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position + ((CommunicationListAdapter) list.getAdapter()).getHeaderLayoutCount());
        return holder == null ? null : holder.itemView;
    }

    /** The name and unread count of the row at position; empty while the list does not show it. */
    private static String row(RecyclerView list, int position) {
        View row = rowView(list, position);
        if (row == null) return "";
        return ((TextView) row.findViewById(R.id.contactName)).getText() + " " + ((TextView) row.findViewById(R.id.tv_unread_count)).getText();
    }

    /** Long-presses the row at position and taps an entry of its menu. */
    private static void menu(RecyclerView list, int position, int entry) throws Exception {
        rowView(list, position).performLongClick();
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

        // A friend writes two texts and a photo while the user is away: the row shows the photo, then
        // the user's own newer text.
        main = register(logOut(main), servers, "13800138201");
        String me = AccountManager.getInstance().getUserId();
        main = register(logOut(main), servers, "13800138202");
        String bruno = AccountManager.getInstance().getUserId();
        main = logIn(logOut(befriend(main, "13800138201")), "13800138202");
        SessionActivity chat = chatWith(main, "u" + me);
        for (String text : new String[]{"Bruno here: lunch at 12?", "Also bring the tickets please"}) {
            type(chat, R.id.mInputText, text);
            tap(chat, R.id.mMessageSend);
        }
        sendPhoto(chat);
        String photo = sent(me, IMImageMsgBody.class).getMsgId();
        chat.onBackPressed();
        main = logIn(logOut(main), "13800138201");
        View rows = main.getCommunicationFragment().getView();
        String image = main.getString(R.string.msg_digest_image);
        await(() -> shows(rows, "u" + bruno, image, photo));
        tapText(rows, "u" + bruno);
        SessionActivity reply = follow(SessionActivity.class);
        type(reply, R.id.mInputText, "See you there");
        tap(reply, R.id.mMessageSend);
        String text = sent(bruno, IMTextMsgBody.class).getMsgId();
        reply.onBackPressed();
        await(() -> shows(rows, "u" + bruno, "See you there", text));
    }

    @Test
    public void offlineGroupBatchFillsTheSessionItsUnreadCountMade() throws Exception {
        StubLogin.login("offline-group");
        GroupInfoDaoUtils.getInstance().insertOrUpdateGroup(GsonUtils.fromJson(
                "{\"group_id\":\"g-1\",\"name\":\"Team\",\"is_hidden\":0,\"is_ingroup\":1}", GroupInfo.class));
        // A live message counts first, making the group's session with no message and no time.
        UnreadManager.getInstance().increaseGroupUnread("g-1");
        MainActivity main = launch(MainActivity.class);
        RecyclerView list = main.getCommunicationFragment().getView().findViewById(R.id.mRecyclerView);
        await(() -> row(list, 0).equals("Team 1"));
        assertEquals("", ((TextView) rowView(list, 0).findViewById(R.id.mMessageTime)).getText().toString());
        // Then the offline batch comes.
        List<IMMessage> batch = new ArrayList<>();
        for (String text : new String[]{"Who is in?", "Meet at 9"}) {
            IMMessage message = IMMessage.createTextMessage(text);
            message.setMsgType(5);
            message.setFromId("20001");
            message.setToId("g-1");
            message.decryptSuccess();
            batch.add(message);
        }
        assertTrue(IMManager.getInstance().onMessagesPulled(batch));
        // Each new message of the batch counts too: 1 + 2.
        await(() -> row(list, 0).equals("Team 3") && shows(list, "Team", "Meet at 9", batch.get(1).getMsgId()));
    }

    @Test
    public void offlineBatchThatCannotBeSavedIsNotTakenAsHandled() throws Exception {
        StubLogin.login("offline-unsaved");
        // The store fails the writes: the batch is not handled, so the pull does not confirm it.
        Database db = DBManager.getInstance().getDaoSession().getDatabase();
        MessageInfoDao.dropTable(db, false);
        GroupMessageInfoDao.dropTable(db, false);
        for (int type : new int[]{1, 5}) {
            IMMessage message = IMMessage.createTextMessage("Kept?");
            message.setMsgType(type);
            message.setFromId("20001");
            message.setToId(type == 1 ? AccountManager.getInstance().getUserId() : "g-1");
            message.decryptSuccess();
            assertFalse(IMManager.getInstance().onMessagesPulled(Collections.singletonList(message)));
        }
        AndroidApplication.logout(); // the other cases start signed out
    }

    @Test
    public void undisturbFlagSetWhileTheFlagsLoadIsKept() throws Exception {
        StubLogin.login("undisturb-load");
        UndisturbManager.getInstance().setUndisturb("20001", 1, 1);
        UndisturbManager.clearAll();
        // The first user of the flags loads them while the store is busy; a second one sets a flag meanwhile.
        setWhileLoading(UndisturbManager::init, () -> UndisturbManager.getInstance().setUndisturb("20002", 1, 1));
        assertEquals(Integer.valueOf(1), UndisturbManager.getInstance().getUndisturb("20001", 1));
        assertEquals(Integer.valueOf(1), UndisturbManager.getInstance().getUndisturb("20002", 1));
        AndroidApplication.logout(); // the other cases start signed out
    }

    /** Whether the row of the named session shows the preview and the time of the message. */
    private static boolean shows(View list, String name, String preview, String msgId) {
        View row = find(list, name);
        while (row != null && !(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        MessageInfo m = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(msgId);
        if (m == null) m = GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByMsgId(msgId);
        return row != null && m != null && preview.contentEquals(((TextView) row.findViewById(R.id.mMessageContent)).getText())
                && TimeFormatUtils.formatChatTime(new Date(m.getMsgTime())).contentEquals(((TextView) row.findViewById(R.id.mMessageTime)).getText());
    }
}
