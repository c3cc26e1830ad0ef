package com.raldetia.mosantim.module.user;

import android.widget.ListView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.StubLogin;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.setting.SettingActivity;
import com.raldetia.mosantim.module.user.session.UserSession;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.Observable;

import static com.raldetia.mosantim.Screens.*;
import static org.junit.Assert.*;

/** Contacts past the friend request: a contact's remark, and the blacklist, from the app's screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // the stand-in layouts stack every view, so the lists need a tall screen
public class ContactJobTest {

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
    public void remarkAndBlacklist() throws Exception {
        // Two users become friends through the app's API service; the second one's app starts.
        AccountManager account = AccountManager.getInstance();
        StubLogin.login("pal");
        String pal = account.getUserId(), palToken = account.getToken();
        UserSession.logout("switch");
        StubLogin.login("owner");
        String me = account.getUserId(), myToken = account.getToken();
        call(UserAPIService.applyFriend("pal", "", null));
        account.saveLogin(pal, palToken);
        call(UserAPIService.applyFriend("owner", "", null));
        account.saveLogin(me, myToken);
        MainActivity main = launch(MainActivity.class);

        // A remark set from the contact's detail reaches the server and names the contact on screen.
        tap(main, R.id.rlContact);
        tapText(main.getContactFragment().getView(), "pal");
        FriendDetailInfoActivity detail = follow(FriendDetailInfoActivity.class);
        tap(detail, R.id.llRemark);
        ContactRemarkSettingActivity remark = follow(ContactRemarkSettingActivity.class);
        type(remark, R.id.et_remark, "Buddy");
        tap(remark, R.id.titleBarRightText);
        await(() -> "Buddy".equals(call(UserAPIService.queryContactInfo(pal)).getIncludeNull().getRemarkName()));
        await(() -> detail.tvShowName.getText().toString().startsWith("Buddy"));
        detail.onBackPressed();

        // Blacklisted from the detail's menu, the contact shows in the blacklist screen until removed.
        tapText(main.getContactFragment().getView(), "Buddy");
        FriendDetailInfoActivity again = follow(FriendDetailInfoActivity.class);
        again.mTitleBar.getRightImage().performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), again.getString(R.string.text_add_to_black_list));
        confirm();
        await(again::isFinishing);
        tap(main, R.id.rlMine);
        tap(main, R.id.rl_setting);
        tap(follow(SettingActivity.class), R.id.rl_secret);
        tap(follow(SecretSettingActivity.class), R.id.rl_black_list);
        ContactBlackListAdminActivity blacklist = follow(ContactBlackListAdminActivity.class);
        ListView list = blacklist.findViewById(R.id.mContactListView);
        await(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        confirm();
        await(() -> list.getCount() == 0);
        assertTrue(call(UserAPIService.queryBlackList()).getIncludeNull().isEmpty());

        // Blacklisted again through the blacklist screen's chooser, the contact is stored as blocked.
        blacklist.mTitleBar.getRightImage().performClick();
        ListView friends = follow(NameCardShareContactChooseActivity.class).findViewById(R.id.mContactListView);
        await(() -> friends.getCount() == 1);
        friends.performItemClick(null, 0, 0);
        confirm();
        await(() -> list.getCount() == 1);
        assertEquals(Integer.valueOf(2), ContactInfoDaoUtils.getInstance().queryContactByUserId(pal).getStatus());
    }

    @Test
    public void cardChooserSearchAfterReload() throws Exception {
        // The card chooser's contacts loaded again hold each contact once, so a search finds it once.
        StubLogin.login("chooser");
        launch(MainActivity.class);
        contact("c1", "Carol");
        NameCardShareContactChooseActivity choose = Robolectric.setupActivity(NameCardShareContactChooseActivity.class);
        ListView list = choose.findViewById(R.id.mContactListView);
        int headers = list.getHeaderViewsCount();
        await(() -> list.getCount() == headers + 1);
        contact("c2", "Dave");
        contact("c3", "Eve");
        ((ContactsPresenter) choose.getPresenter()).loadContacts();
        await(() -> list.getCount() == headers + 3);
        type(choose, R.id.etSearch, "Carol");
        await(() -> list.getCount() != headers + 3);
        assertEquals(headers + 1, list.getCount());
    }

    private static void contact(String userId, String name) {
        ContactInfo c = new ContactInfo();
        c.setUserId(userId);
        c.setRemarkName(name);
        c.setStatus(1);
        c.setIsDel(0);
        c.setIsHidden(0);
        ContactInfoDaoUtils.getInstance().insertOrUpdateContact(c);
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
