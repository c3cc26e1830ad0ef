package com.raldetia.mosantim.module.group;

import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.StubLogin;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.chats.NewConversationActivity;
import com.raldetia.mosantim.module.chats.NewGroupNamedActivity;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.user.GroupChooseActivity;
import com.raldetia.mosantim.module.user.session.UserSession;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.Observable;

import static com.raldetia.mosantim.Screens.*;
import static org.junit.Assert.*;

/**
 * Groups from the group list: a group with one friend (a blank name is not taken), a second friend
 * invited from its settings, and the group opened again from a new conversation's group choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // the stand-in layouts stack every view, so the lists need a tall screen
public class GroupInviteJobTest {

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
    public void groupFromTheGroupListWithAnInvitedFriend() throws Exception {
        // Two friends of the owner, made through the app's API service; the owner's app starts.
        AccountManager account = AccountManager.getInstance();
        String[] pals = {"pal1", "pal2"}, ids = new String[2], tokens = new String[2];
        for (int i = 0; i < 2; i++) {
            StubLogin.login(pals[i]);
            ids[i] = account.getUserId();
            tokens[i] = account.getToken();
            UserSession.logout("switch");
        }
        StubLogin.login("owner");
        String me = account.getUserId(), myToken = account.getToken();
        for (int i = 0; i < 2; i++) {
            call(UserAPIService.applyFriend(pals[i], "", null));
            account.saveLogin(ids[i], tokens[i]);
            call(UserAPIService.applyFriend("owner", "", null));
            account.saveLogin(me, myToken);
        }
        MainActivity main = launch(MainActivity.class);

        tap(main, R.id.rlContact);
        tap(main, R.id.newGroup);
        tap(follow(GroupActivity.class), R.id.chooseGroupLayout);
        CreateNewGroupActivity choose = follow(CreateNewGroupActivity.class);
        GroupJobTest.pick(choose.findViewById(R.id.mContactListView), ids[0]);
        tap(choose, R.id.titleBarRightText);
        NewGroupNamedActivity named = follow(NewGroupNamedActivity.class);
        type(named, R.id.et_groupName, "   ");
        assertFalse(named.findViewById(R.id.titleBarRightText).isEnabled());
        type(named, R.id.et_groupName, "Pals");
        tap(named, R.id.titleBarRightText);
        GroupSessionActivity chat = follow(GroupSessionActivity.class);

        // The second friend, invited from the settings, joins the member grid.
        chat.mTitleBar.getRightImage().performClick();
        GroupDetailSettingActivity settings = follow(GroupDetailSettingActivity.class);
        GridView grid = settings.findViewById(R.id.gv_menberGrid);
        await(() -> grid.getCount() == 4); // +, two members, -
        grid.performItemClick(null, 0, 0);
        InviteGroupMemberActivity invite = follow(InviteGroupMemberActivity.class);
        GroupJobTest.pick(invite.findViewById(R.id.mContactListView), ids[1]);
        tap(invite, R.id.titleBarRightText);
        returnResult(invite, settings);
        await(() -> grid.getCount() == 5);
        settings.onBackPressed();
        chat.onBackPressed();

        // A new conversation's group choice lists the group and opens it.
        tap(main, R.id.rlCommunication);
        tap(main, R.id.iv_more);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.text_create_session));
        tap(follow(NewConversationActivity.class), R.id.chooseGroupLayout);
        RecyclerView rows = follow(GroupChooseActivity.class).findViewById(R.id.groupList);
        await(() -> rows.findViewHolderForAdapterPosition(0)).itemView.performClick();
        follow(GroupSessionActivity.class);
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
