package com.raldetia.mosantim.module.user;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.mosantim.global.ServerConfig;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.IMManager;
import com.raldetia.mosantim.module.chats.SessionImageHistoryPreviewActivity;
import com.raldetia.mosantim.module.chats.SessionImagePreviewActivity;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.chats.SessionActivity;
import com.raldetia.mosantim.module.extension.SearchSessionDetailActivity;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.raldetia.mosantim.Screens.*;
import static com.raldetia.mosantim.module.user.hide.HideModeJobTest.friend;
import static com.raldetia.mosantim.module.user.hide.HideModeJobTest.row;
import static com.raldetia.mosantim.module.user.hide.HideModeJobTest.withFriend;
import static org.junit.Assert.*;

/** A chat's history search finds a sent text and opens the chat at it; the chat's images show in the image history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // the stand-in layouts stack every view, so the lists need a tall screen
public class SessionSearchJobTest {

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
    public void imageHistoryAndTextSearch() throws Exception {
        MainActivity main = withFriend("searcher");
        // The friend's image arrives, stored as the app stores what the chat socket hands it.
        IMMessage image = IMMessage.createImageMessage(ServerConfig.mediaUrl("image") + "/view.jpg");
        image.setMsgId("image-1");
        image.setFromId(friend);
        image.setToId(AccountManager.getInstance().getUserId());
        image.setMsgTime(System.currentTimeMillis());
        image.decryptSuccess();
        IMManager.getInstance().onMessageFilter(image);
        await(() -> row(main)).performClick();
        SessionActivity chat = follow(SessionActivity.class);

        // The image opens in the preview, whose history grid shows the chat's images.
        await(() -> chat.<View>findViewById(R.id.mImageView)).performClick();
        tap(follow(SessionImagePreviewActivity.class), R.id.ivistoryImageList);
        SessionImageHistoryPreviewActivity history = follow(SessionImageHistoryPreviewActivity.class);
        GridView grid = history.findViewById(R.id.mGridView);
        await(() -> grid.getCount() > 0);
        history.onBackPressed();

        for (String text : new String[]{"lunch at noon", "see you later"}) {
            type(chat, R.id.mInputText, text);
            tap(chat, R.id.mMessageSend);
        }

        // The chat's settings open its history search, whose search bar searches the chat's texts.
        chat.mTitleBar.getRightImage().performClick();
        tap(follow(FriendDetailSettingActivity.class), R.id.tvFindHistory);
        tap(follow(SessionSearchActivity.class), R.id.searchBar);
        SearchSessionDetailActivity search = follow(SearchSessionDetailActivity.class);
        type(search, R.id.etSearch, "nothing like it");
        assertEquals(View.VISIBLE, search.findViewById(R.id.empty_ll).getVisibility());
        type(search, R.id.etSearch, "NOON");
        ListView found = search.findViewById(R.id.messageList);
        assertEquals(1, found.getCount());
        found.performItemClick(await(() -> found.getChildAt(0)), 0, 0);
        SessionSearchActivity at = follow(SessionSearchActivity.class);
        assertEquals("lunch at noon", await(() -> at.<TextView>findViewById(R.id.mMessageContent)).getText().toString());
    }
}
