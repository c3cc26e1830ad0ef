package com.raldetia.mosantim.module.group;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMTextMsgBody;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.bean.greenDao.ApplyInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.local.dbdao.GroupMessageInfoDao;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMemberDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.apply.ApplyActivity;
import com.raldetia.mosantim.module.chats.NewConversationActivity;
import com.raldetia.mosantim.module.chats.NewGroupNamedActivity;
import com.raldetia.mosantim.module.extension.SearchSessionDetailActivity;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.user.login.LoginGuideActivity;
import com.raldetia.stubserver.AndroidKeyStore;
import com.raldetia.stubserver.StubServers;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;

import static com.raldetia.mosantim.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Groups through the app's screens: three users; the first makes a named group with the other two
 * from a new conversation and sends a text; the other two, each at its first login since, read the
 * texts so far once the group keys are exchanged and send one, which the others read; the first
 * renames the group, removes the third and hands the master over, and the second sees each change
 * (the name, the first one's nickname, two members, the new master).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // the stand-in layouts stack every view, so the lists need a tall screen
public class GroupJobTest {

    private static final String A = "13800138061", B = "13800138062", C = "13800138063";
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
    public void namedGroupChatAndChanges() throws Exception {
        MainActivity main = register(launch(LoginGuideActivity.class), servers, A);
        String a = AccountManager.getInstance().getUserId();
        main = register(logOut(main), servers, B);
        String b = AccountManager.getInstance().getUserId();
        call(UserAPIService.applyFriend(A, "", null));
        main = register(logOut(main), servers, C);
        String c = AccountManager.getInstance().getUserId();
        call(UserAPIService.applyFriend(A, "", null));

        // The first user accepts both and makes a named group with them from a new conversation.
        main = logIn(logOut(main), A);
        tap(main, R.id.rlContact);
        tap(main, R.id.tvNewRequest);
        ApplyActivity apply = follow(ApplyActivity.class);
        RecyclerView requests = apply.findViewById(R.id.mRecyclerView);
        for (String id : new String[]{b, c}) {
            View accept = await(() -> {
                for (int i = 0; i < requests.getChildCount(); i++) {
                    View button = requests.getChildAt(i).findViewById(R.id.btnAccept);
                    if (button != null && button.isShown() && id.equals(((ApplyInfo) button.getTag()).getUserId())) return button;
                }
                return null;
            });
            accept.performClick();
            await(() -> ContactInfoDaoUtils.getInstance().queryContactByUserId(id));
        }
        apply.onBackPressed();
        tap(main, R.id.rlCommunication);
        tap(main, R.id.iv_more);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.text_create_session));
        NewConversationActivity choose = follow(NewConversationActivity.class);
        for (String id : new String[]{b, c}) pick(choose.findViewById(R.id.mContactListView), id);
        tap(choose, R.id.titleBarRightText);
        NewGroupNamedActivity named = follow(NewGroupNamedActivity.class);
        type(named, R.id.et_groupName, "Team");
        tap(named, R.id.titleBarRightText);
        GroupSessionActivity chat = follow(GroupSessionActivity.class);
        String group = chat.getIntent().<GroupInfo>getParcelableExtra("GROUP_INFO").getGroupId();
        String msgId = say(chat, group, "hello all");

        // The other two, each in its first login since, read every text so far and add one; then the first one reads theirs.
        Map<String, String> sent = new LinkedHashMap<>();
        sent.put(msgId, "hello all");
        for (String phone : new String[]{B, C, A}) {
            chat.onBackPressed();
            main = logIn(logOut(main), phone);
            tapText(main.getCommunicationFragment().getView(), "Team");
            chat = follow(GroupSessionActivity.class);
            for (Map.Entry<String, String> text : sent.entrySet()) assertEquals(text.getValue(), read(text.getKey()));
            if (!phone.equals(A)) sent.put(say(chat, group, "hi from " + phone), "hi from " + phone);
        }

        // From the group's settings: a new name, an own nickname, the third user removed, the master handed over.
        chat.mTitleBar.getRightImage().performClick();
        GroupDetailSettingActivity settings = follow(GroupDetailSettingActivity.class);
        // The chat history search finds the text and opens the history at it; the group's code shows.
        tap(settings, R.id.groupFindHistory);
        tap(follow(GroupSessionSearchActivity.class), R.id.searchBar);
        SearchSessionDetailActivity search = follow(SearchSessionDetailActivity.class);
        type(search, R.id.etSearch, "hello");
        ListView found = search.findViewById(R.id.messageList);
        View hit = await(() -> found.getCount() == found.getHeaderViewsCount() + 1 ? found.getChildAt(found.getHeaderViewsCount()) : null);
        found.performItemClick(hit, found.getHeaderViewsCount(), found.getItemIdAtPosition(found.getHeaderViewsCount()));
        GroupSessionSearchActivity history = follow(GroupSessionSearchActivity.class);
        assertEquals(msgId, history.getIntent().getStringExtra("START_MESSAGE_ID"));
        history.onBackPressed();
        search.onBackPressed();
        tap(settings, R.id.groupQrCode);
        GroupQrCodeActivity qr = follow(GroupQrCodeActivity.class);
        await(() -> ((ImageView) qr.findViewById(R.id.groupQrCode)).getDrawable() instanceof BitmapDrawable);
        qr.onBackPressed();
        tap(settings, R.id.groupName);
        GroupModifyActivity modify = follow(GroupModifyActivity.class);
        tap(modify, R.id.rl_nickname);
        GroupNameModifyActivity name = follow(GroupNameModifyActivity.class);
        type(name, R.id.et_nickname, "Dream Team");
        tap(name, R.id.titleBarRightText);
        await(name::isFinishing);
        modify.onBackPressed();
        tap(settings, R.id.ll_group_nickname);
        GroupNicknameModifyActivity nickname = follow(GroupNicknameModifyActivity.class);
        type(nickname, R.id.et_nickname, "Boss");
        tap(nickname, R.id.titleBarRightText);
        await(nickname::isFinishing);
        GridView grid = settings.findViewById(R.id.gv_menberGrid);
        await(() -> grid.getCount() == 5); // +, three members, -
        grid.performItemClick(null, 4, 4);
        GroupMemberActivity members = follow(GroupMemberActivity.class);
        tap(members, R.id.titleBarRightText);
        GroupMemberManagerActivity manager = follow(GroupMemberManagerActivity.class);
        pick(manager.findViewById(R.id.menberGridView), c);
        confirm();
        await(() -> ((GridView) manager.findViewById(R.id.menberGridView)).getCount() == 1); // the master is not listed
        manager.onBackPressed();
        members.onBackPressed();
        settings.mTitleBar.getRightImage().performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.text_change_group_own));
        ModifyGroupMasterChooseActivity master = follow(ModifyGroupMasterChooseActivity.class);
        pick(master.findViewById(R.id.menberGridView), b);
        confirm();
        returnResult(master, settings);
        await(() -> b.equals(GroupInfoDaoUtils.getInstance().queryGroupByGroupId(group).getMasterId()));
        tap(settings, R.id.groupName); // no longer the master: the name is not for the first user to change
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        await(() -> !settings.findViewById(R.id.groupVerify).isShown()); // nor its join-verify switch

        // The second user, away since its text, opens the renamed group from the session list and reads all the texts.
        settings.onBackPressed();
        chat.onBackPressed();
        main = logIn(logOut(main), B);
        tapText(main.getCommunicationFragment().getView(), "Dream Team");
        GroupSessionActivity read = follow(GroupSessionActivity.class);
        for (Map.Entry<String, String> text : sent.entrySet()) assertEquals(text.getValue(), read(text.getKey()));
        read.mTitleBar.getRightImage().performClick();
        GridView seen = follow(GroupDetailSettingActivity.class).findViewById(R.id.gv_menberGrid);
        await(() -> seen.getCount() == 4); // +, the first two users, -
        assertEquals(b, GroupInfoDaoUtils.getInstance().queryGroupByGroupId(group).getMasterId());
        assertEquals("Boss", GroupMemberDaoUtils.getInstance().queryMemberInfoByGroupIdAndUserId(group, a).getGroupNickname());
    }

    /** A group image saved on a plain database keeps its thumbnail, both in the row and on the message saved. */
    @Test
    public void savedImageKeepsItsThumbnail() {
        StandardDatabase db = new StandardDatabase(SQLiteDatabase.create(null));
        GroupMessageInfoDao.createTable(db, false);
        GroupMessageInfoDao dao = new GroupMessageInfoDao(new DaoConfig(db, GroupMessageInfoDao.class));
        IMImageMsgBody image = new IMImageMsgBody();
        image.setThumbData("thumb");
        GroupMessageInfo message = new GroupMessageInfo();
        message.setMsgId("m-image");
        message.setMsgBody(image);
        dao.insertOrReplace(message);
        assertEquals("thumb", image.getThumbData());
        assertEquals("thumb", ((IMImageMsgBody) dao.load("m-image").getMsgBody()).getThumbData());
    }

    /** Sends a text in the open group chat and waits until the server has it; gives its id. */
    private static String say(GroupSessionActivity chat, String group, String text) throws Exception {
        type(chat, R.id.mInputText, text);
        tap(chat, R.id.mMessageSend);
        String id = await(() -> {
            GroupMessageInfo last = GroupMessageInfoDaoUtils.getInstance().queryLastMessageByGroupId(group);
            return last != null && last.getMsgBody() != null && text.equals(((IMTextMsgBody) last.getMsgBody()).getContent()) ? last : null;
        }).getMsgId();
        await(() -> GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByMsgId(id).getSendStatus() == MessageInfo.SendStatus.STATUS_SENDED);
        return id;
    }

    /** The text of a group message once it shows decrypted on this device. */
    private static String read(String msgId) throws Exception {
        GroupMessageInfo got = await(() -> {
            GroupMessageInfo m = GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByMsgId(msgId);
            return m != null && m.getMsgBody() != null ? m : null;
        });
        return ((IMTextMsgBody) got.getMsgBody()).getContent();
    }

    /** Taps the row of a list that stands for the user. */
    static void pick(AdapterView<?> list, String userId) throws Exception {
        int at = await(() -> {
            for (int p = 0; p < list.getCount(); p++) {
                Object row = list.getItemAtPosition(p);
                if (row instanceof ContactInfo && userId.equals(((ContactInfo) row).getUserId())
                        || row instanceof GroupMember && userId.equals(((GroupMember) row).getUserId())) return p;
            }
            return null;
        });
        list.performItemClick(null, at, list.getItemIdAtPosition(at));
    }

    /** The answer of a request, which must succeed. */
    @SuppressWarnings("unchecked")
    private static <T> T call(Observable<T> request) throws Exception {
        Object[] done = new Object[1];
        request.subscribe(o -> done[0] = o, e -> done[0] = e);
        Object result = await(() -> done[0]);
        assertFalse(String.valueOf(result), result instanceof Throwable);
        return (T) result;
    }
}
