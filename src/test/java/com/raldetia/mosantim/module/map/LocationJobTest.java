package com.raldetia.mosantim.module.map;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMLocationMsgBody;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.chats.SessionActivity;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.user.login.LoginGuideActivity;
import com.raldetia.stubserver.AndroidKeyStore;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static com.raldetia.mosantim.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Location in the one-to-one chat, on a phone with Google Play services: the first user
 * picks a place near the GPS fix on the map screen and sends it; the second opens it on the map
 * preview.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp", shadows = LocationJobTest.PlayServices.class)
public class LocationJobTest {

    /** The device has Google Play services. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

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
    public void locationSentAndPreviewed() throws Exception {
        MainActivity main = register(launch(LoginGuideActivity.class), servers, "13800138071");
        String first = AccountManager.getInstance().getUserId();
        main = register(logOut(main), servers, "13800138072");
        String second = AccountManager.getInstance().getUserId();
        main = befriend(main, "13800138071");

        // The phone's GPS has a fix by the Eiffel Tower, with a cafe nearby.
        servers.offerPlace("Cafe du Champ", "5 Avenue Anatole France", 48.8570, 2.2960);
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8584);
        fix.setLongitude(2.2945);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());

        // The first user picks the near place on the map screen and sends it.
        SessionActivity chat = chatWith(main, "u" + second);
        tap(chat, R.id.functionChooseLocate);
        MapChoiceActivity choice = follow(MapChoiceActivity.class);
        ListView places = choice.findViewById(R.id.listView);
        await(() -> {
            shadowOf(gps).simulateLocation(fix);
            // Where the fix failed, the user taps the refresh button to locate again.
            if (choice.findViewById(R.id.refreshView).isShown()) choice.findViewById(R.id.refreshView).performClick();
            return find(places, "Cafe du Champ");
        });
        View near = (View) find(places, "Cafe du Champ").getParent();
        places.performItemClick(near, places.getPositionForView(near), 0);
        tapText(choice.findViewById(R.id.mTitleBar), choice.getString(R.string.title_send));
        MessageInfo sent = await(() -> {
            MessageInfo m = MessageInfoDaoUtils.getInstance().queryLastMessageByUserId(second);
            return m != null && m.getMsgBody() instanceof IMLocationMsgBody && m.getSendStatus() == MessageInfo.SendStatus.STATUS_SENDED ? m : null;
        });
        chat.onBackPressed();

        // The second user opens it from the chat: the preview shows the place.
        main = logIn(logOut(main), "13800138072");
        tapText(main.getCommunicationFragment().getView(), "u" + first);
        SessionActivity read = follow(SessionActivity.class);
        await(() -> content(read.getWindow().getDecorView(), sent.getMsgId())).performClick();
        MapPreviewActivity preview = follow(MapPreviewActivity.class);
        assertEquals("Cafe du Champ", ((TextView) preview.findViewById(R.id.tvName)).getText().toString());
        assertEquals("5 Avenue Anatole FranceCafe du Champ", ((TextView) preview.findViewById(R.id.tvContent)).getText().toString());
        assertEquals(48.8570, preview.getIntent().getDoubleExtra("extra_lat", 0), 1e-9);
    }

    /** The shown content of a message, the view that takes its taps. */
    private static View content(View view, String msgId) {
        Object tag = view.getTag(R.id.tag_session_item_view_click);
        if (tag instanceof IMMessage && msgId.equals(((IMMessage) tag).getMsgId())) return view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = content(((android.view.ViewGroup) view).getChildAt(i), msgId);
            if (found != null) return found;
        }
        return null;
    }
}
