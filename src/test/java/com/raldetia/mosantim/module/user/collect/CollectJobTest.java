package com.raldetia.mosantim.module.user.collect;

import android.view.View;
import android.widget.TextView;

import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;

import java.util.ArrayList;
import java.util.List;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.chats.SessionActivity;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.raldetia.mosantim.Screens.*;
import static com.raldetia.mosantim.module.user.hide.HideModeJobTest.call;
import static com.raldetia.mosantim.module.user.hide.HideModeJobTest.friend;
import static com.raldetia.mosantim.module.user.hide.HideModeJobTest.row;
import static com.raldetia.mosantim.module.user.hide.HideModeJobTest.withFriend;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A text collected from its long-press menu is kept on the server and shows in the collect screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // the stand-in layouts stack every view, so the lists need a tall screen
public class CollectJobTest {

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
    public void collectedTextIsListedOpenedAndFound() throws Exception {
        MainActivity main = withFriend("collector");
        await(() -> row(main)).performClick();
        SessionActivity chat = follow(SessionActivity.class);
        type(chat, R.id.mInputText, "keep this note");
        tap(chat, R.id.mMessageSend);
        TextView sent = await(() -> chat.findViewById(R.id.mMessageContent));
        assertEquals("keep this note", sent.getText().toString());
        sent.performLongClick();
        tapText(shadowOf(chat.getApplication()).getLatestPopupWindow().getContentView(), chat.getString(R.string.session_function_collect));
        String msgId = MessageInfoDaoUtils.getInstance().queryLastMessageByUserId(friend).getMsgId();

        // The server keeps it.
        List<CollectInfo> kept = new ArrayList<>();
        await(() -> {
            kept.clear();
            call(UserAPIService.getCollectMessageList(null, 10).doOnNext(o -> kept.addAll(o.getIncludeNull())));
            return kept.size() == 1 && msgId.equals(kept.get(0).getMsgId());
        });

        // The mine tab's collect list shows it; its row opens the detail.
        chat.onBackPressed();
        tap(main, R.id.rlMine);
        tap(main, R.id.rl_collect);
        CollectMessageListActivity list = follow(CollectMessageListActivity.class);
        tapText(list.findViewById(R.id.mRecyclerView), "keep this note");
        CollectMessageDetailActivity detail = follow(CollectMessageDetailActivity.class);
        assertEquals("keep this note", ((TextView) detail.findViewById(R.id.textMessageContent)).getText().toString());
        detail.onBackPressed();

        // The search finds it by a word of its text, and nothing by another word.
        tap(list, R.id.searchLayout);
        CollectMessageSearchActivity search = follow(CollectMessageSearchActivity.class);
        type(search, R.id.etSearch, "absent");
        await(() -> search.findViewById(R.id.empty_ll).getVisibility() == View.VISIBLE);
        type(search, R.id.etSearch, "NOTE");
        tapText(search.findViewById(R.id.mRecyclerView), "keep this note");
        follow(CollectMessageDetailActivity.class).onBackPressed();

        // Blank text brings back the filters; a filter then shows the list again.
        type(search, R.id.etSearch, "");
        tap(search, R.id.filterLink);
        assertTrue("the link filter shows the list", search.findViewById(R.id.mRecyclerView).isShown());
    }
}
