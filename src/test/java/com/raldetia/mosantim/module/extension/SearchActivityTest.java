package com.raldetia.mosantim.module.extension;

import static com.raldetia.mosantim.Screens.await;
import static com.raldetia.mosantim.Screens.follow;
import static com.raldetia.mosantim.Screens.launch;
import static com.raldetia.mosantim.Screens.tap;
import static com.raldetia.mosantim.Screens.type;
import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldetia.json.GsonUtils;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.StubLogin;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local search from the contact tab, with the matched part of each name highlighted. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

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

    private static TextView shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void searchHighlightsTheMatchInAGroupName() throws Exception {
        StubLogin.login("searcher");
        MainActivity main = launch(MainActivity.class);
        GroupInfoDaoUtils.getInstance().insertOrUpdateGroup(GsonUtils.fromJson(
                "{\"group_id\":\"g-1\",\"name\":\"Dream Team\",\"is_hidden\":0,\"is_ingroup\":1}", GroupInfo.class));
        tap(main, R.id.tabContact);
        main.getContactFragment().getView().findViewById(R.id.search_ll).performClick();
        SearchActivity search = follow(SearchActivity.class);
        type(search, R.id.etSearch, "TEAM");
        Spanned name = (Spanned) await(() -> shown(search.findViewById(R.id.mSearchListView), "Dream Team")).getText();
        ForegroundColorSpan[] highlight = name.getSpans(0, name.length(), ForegroundColorSpan.class);
        assertEquals(1, highlight.length);
        assertEquals(6, name.getSpanStart(highlight[0]));
        assertEquals(10, name.getSpanEnd(highlight[0]));
    }
}
