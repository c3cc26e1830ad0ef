package com.raldetia.mosantim.module.chats;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMExprMsgBody;
import com.raldetia.im.common.message.expand.IMVisitCardBody;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.apply.ApplyActivity;
import com.raldetia.mosantim.module.extension.TransmitActivity;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.user.FriendAddActivity;
import com.raldetia.mosantim.module.user.FriendDetailInfoActivity;
import com.raldetia.mosantim.module.user.NameCardShareContactChooseActivity;
import com.raldetia.mosantim.module.user.StrangeContactInfoActivity;
import com.raldetia.mosantim.module.user.UserSearchActivity;
import com.raldetia.mosantim.module.user.login.LoginGuideActivity;
import com.raldetia.mosantim.widget.emotion.StickerAdapter;
import com.raldetia.stubserver.AndroidKeyStore;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.raldetia.mosantim.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 7 and 8 in the one-to-one chat: the first user, friend of two others, sends the second a
 * name card of the third and a sticker, and forwards the sticker to the third. The second opens the
 * card and the sticker; the third gets the forwarded sticker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MediaForwardJobTest {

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
    public void nameCardStickerForward() throws Exception {
        MainActivity main = register(launch(LoginGuideActivity.class), servers, "13800138041");
        String first = AccountManager.getInstance().getUserId();
        main = befriend(main, "13800138041", "13800138042");
        String second = lastFriend;
        main = befriend(main, "13800138041", "13800138043");
        String third = lastFriend;

        // The first user opens the chat with the second and sends the third's card and a sticker.
        tap(main, R.id.rlContact);
        tapText(main.getContactFragment().getView(), "u" + second);
        tap(follow(FriendDetailInfoActivity.class), R.id.ivChat);
        SessionActivity chat = follow(SessionActivity.class);
        tap(chat, R.id.functionChooseContact);
        NameCardShareContactChooseActivity choose = follow(NameCardShareContactChooseActivity.class);
        tapRow(choose.findViewById(R.id.mContactListView), "u" + third);
        MessageInfo card = sent(second, IMVisitCardBody.class);
        assertEquals(third, ((IMVisitCardBody) card.getMsgBody()).getId());

        tap(chat, R.id.ivEmo);
        ViewPager pager = await(() -> find(chat.mEmotionLayout, ViewPager.class));
        pager.setCurrentItem(2);
        GridView stickers = (GridView) await(() -> find(pager, v -> v instanceof GridView && ((GridView) v).getAdapter() instanceof StickerAdapter));
        stickers.performItemClick(stickers.getAdapter().getView(0, null, stickers), 0, 0);
        MessageInfo sticker = sent(second, IMExprMsgBody.class);

        // It forwards the sticker to the third, found by name on the forward screen.
        content(chat, sticker.getMsgId()).performLongClick();
        tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                chat.getString(R.string.session_function_transmit));
        TransmitActivity transmit = follow(TransmitActivity.class);
        type(transmit, R.id.etSearch, "u" + third);
        tapRow(transmit.findViewById(R.id.mContactListView), "u" + third);
        tapText(transmit.findViewById(R.id.mTitleBar), transmit.getString(R.string.text_sure));
        String forwarded = sent(third, IMExprMsgBody.class).getMsgId();
        chat.onBackPressed();

        // The second user opens the card and the sticker.
        main = logIn(logOut(main), "13800138042");
        tapText(main.getCommunicationFragment().getView(), "u" + first);
        SessionActivity read = follow(SessionActivity.class);
        await(() -> content(read, card.getMsgId())).performClick();
        assertEquals(third, follow(StrangeContactInfoActivity.class).getIntent().getStringExtra("user_id"));
        await(() -> content(read, sticker.getMsgId())).performClick();
        follow(SessionStickerDetailActivity.class);

        // The third user has the forwarded sticker.
        main = logIn(logOut(main), "13800138043");
        assertTrue(await(() -> message(forwarded)).getMsgBody() instanceof IMExprMsgBody);
    }

    private static String lastFriend;

    /** Registers a new user, who asks the logged-in one to be friends; that one logs in again and accepts. */
    private static MainActivity befriend(MainActivity main, String account, String phone) throws Exception {
        main = register(logOut(main), servers, phone);
        lastFriend = AccountManager.getInstance().getUserId();
        tap(main, R.id.rlContact);
        tap(main, R.id.iv_more);
        tap(follow(FriendAddActivity.class), R.id.et_search);
        UserSearchActivity search = follow(UserSearchActivity.class);
        type(search, R.id.etSearch, account);
        ((EditText) search.findViewById(R.id.etSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = search.findViewById(R.id.mSearchListView);
        await(() -> found.getCount() > 0);
        found.performItemClick(null, 0, 0);
        tap(follow(StrangeContactInfoActivity.class), R.id.btnAdd);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        main = logIn(logOut(main), account);
        tap(main, R.id.rlContact);
        tap(main, R.id.tvNewRequest);
        ApplyActivity apply = follow(ApplyActivity.class);
        tap(apply, R.id.btnAccept);
        apply.onBackPressed();
        return main;
    }

    /** The last message to a user, once it has a body of the kind and the server took it. */
    private static MessageInfo sent(String userId, Class<?> body) throws Exception {
        return await(() -> {
            MessageInfo m = MessageInfoDaoUtils.getInstance().queryLastMessageByUserId(userId);
            return m != null && body.isInstance(m.getMsgBody()) && m.getSendStatus() == MessageInfo.SendStatus.STATUS_SENDED ? m : null;
        });
    }

    private static MessageInfo message(String msgId) {
        return MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(msgId);
    }

    /** The shown content of a message in the chat, the view that takes its taps. */
    private static View content(Activity chat, String msgId) {
        return find(chat.getWindow().getDecorView(), v -> v.getTag(R.id.tag_session_item_view_click) instanceof IMMessage
                && msgId.equals(((IMMessage) v.getTag(R.id.tag_session_item_view_click)).getMsgId()));
    }

    /** Taps the row of a list that shows the text. */
    private static void tapRow(ListView list, String text) throws Exception {
        View row = await(() -> find(list, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())));
        while (row.getParent() != list) row = (View) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static <V extends View> V find(View view, Class<V> type) {
        return type.cast(find(view, type::isInstance));
    }

    private static View find(View view, java.util.function.Predicate<View> match) {
        if (match.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }
}
