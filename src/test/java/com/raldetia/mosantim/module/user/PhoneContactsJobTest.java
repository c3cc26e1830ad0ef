package com.raldetia.mosantim.module.user;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.apply.ApplyActivity;
import com.raldetia.mosantim.module.chats.SessionActivity;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.user.login.LoginGuideActivity;
import com.raldetia.stubserver.AndroidKeyStore;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.raldetia.mosantim.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Phone contacts sync: the phone's address book (Bob, who uses the app, and Carol, who does not) is
 * matched on the server and offered on the invite screen: Carol gets an SMS, Bob a friend request.
 * Bob accepts, chats, and in the contact's settings mutes the contact and clears the history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PhoneContactsJobTest {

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
    public void matchInviteAndSettings() throws Exception {
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        MainActivity main = register(launch(LoginGuideActivity.class), servers, "13800138092");
        String bob = AccountManager.getInstance().getUserId();
        main = register(logOut(main), servers, "13800138091");
        String me = AccountManager.getInstance().getUserId();

        tap(main, R.id.rlContact);
        tap(main, R.id.iv_more);
        tap(follow(FriendAddActivity.class), R.id.contactsLayout);
        InviteContactActivity invite = follow(InviteContactActivity.class);
        button(invite, "Carol").performClick();
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("smsto:13700137000", sms.getDataString());
        button(invite, "Bob").performClick();
        tap(follow(StrangeContactInfoActivity.class), R.id.btnAdd);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();

        // Bob accepts, writes, and mutes the contact and clears the chat from its settings.
        main = logIn(logOut(main), "13800138092");
        tap(main, R.id.rlContact);
        tap(main, R.id.tvNewRequest);
        ApplyActivity apply = follow(ApplyActivity.class);
        tap(apply, R.id.btnAccept);
        apply.onBackPressed();
        SessionActivity chat = chatWith(main, "u" + me);
        type(chat, R.id.mInputText, "hi");
        tap(chat, R.id.mMessageSend);
        await(() -> MessageInfoDaoUtils.getInstance().queryLastMessageByUserId(me));
        chat.mTitleBar.getRightImage().performClick();
        FriendDetailSettingActivity settings = follow(FriendDetailSettingActivity.class);
        settings.tbMute.toggle();
        await(() -> call(UserAPIService.queryContactInfo(me)).getIncludeNull().isUndisturb());
        tap(settings, R.id.tvClearHistory);
        confirm();
        await(() -> MessageInfoDaoUtils.getInstance().queryLastMessageByUserId(me) == null);
    }

    /** The invite screen's button on the row of a name. */
    private static View button(InviteContactActivity invite, String name) throws Exception {
        View row = invite.mRecyclerView.findContainingItemView(await(() -> find(invite.mRecyclerView, name)));
        return row.findViewById(R.id.btnInvite);
    }

    /** The answer of a request, which must succeed. */
    @SuppressWarnings("unchecked")
    private static <T> T call(io.reactivex.Observable<T> request) throws Exception {
        Object[] done = new Object[1];
        request.subscribe(o -> done[0] = o, e -> done[0] = e);
        Object result = await(() -> done[0]);
        assertFalse(String.valueOf(result), result instanceof Throwable);
        return (T) result;
    }

    /** The phone's address book: contacts, their numbers (no emails), one raw version each. */
    public static class PhoneBook extends ContentProvider {
        private static final String[][] PEOPLE = {{"1", "Bob", "13800138092"}, {"2", "Carol", "13700137000"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String path = uri.getPath();
            MatrixCursor c = new MatrixCursor(path.endsWith("phones") ? new String[]{"display_name", "data1", "photo_id", "contact_id"}
                    : new String[]{"_id", "display_name", "data1", "version"});
            for (String[] p : PEOPLE) {
                if (path.equals("/contacts")) c.addRow(new Object[]{p[0], p[1], null, 1});
                else if (path.endsWith("phones") && selection.endsWith("= " + p[0])) c.addRow(new Object[]{p[1], p[2], 0, p[0]});
                else if (path.endsWith("raw_contacts") && selection.endsWith("= " + p[0])) c.addRow(new Object[]{p[0], p[1], null, 1});
            }
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
