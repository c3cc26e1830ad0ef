package com.raldetia.mosantim.module.extension;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static com.raldetia.mosantim.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A photo that another app shares into the app is sent to the friend chosen, who sees it in the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShareImageJobTest {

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
    public void sharedImageReachesTheChosenFriend() throws Exception {
        MainActivity main = register(launch(LoginGuideActivity.class), servers, "13800138141");
        String first = AccountManager.getInstance().getUserId();
        main = register(logOut(main), servers, "13800138142");
        String second = AccountManager.getInstance().getUserId();
        main = befriend(main, "13800138141");

        // A gallery app shares a green photo from its own provider.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://com.example.gallery/photos/7");
        shadowOf(main.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));

        // A file of the app's own, offered back by its path, is refused; so are several photos at once.
        File own = new File(main.getFilesDir(), "own.png");
        Files.write(own.toPath(), png.toByteArray());
        share(main, new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(own)));
        assertEquals(main.getString(R.string.tip_share_error), ShadowToast.getTextOfLatestToast());
        share(main, new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/png")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Arrays.asList(photo, photo))));
        assertEquals(main.getString(R.string.tips_not_support_multiple_file), ShadowToast.getTextOfLatestToast());

        share(main, new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, photo));
        TransmitActivity transmit = follow(TransmitActivity.class);
        ListView sessions = transmit.findViewById(R.id.mContactListView);
        await(() -> sessions.getCount() > 0);
        sessions.performItemClick(sessions.getAdapter().getView(0, null, sessions), 0, 0);
        tapText(transmit.findViewById(R.id.mTitleBar), transmit.getString(R.string.text_sure));
        MessageInfo sent = await(() -> {
            MessageInfo m = MessageInfoDaoUtils.getInstance().queryLastMessageByUserId(second);
            return m != null && m.getSendStatus() == MessageInfo.SendStatus.STATUS_SENDED ? m : null;
        });
        assertTrue(sent.getMsgBody() instanceof IMImageMsgBody);

        // The friend opens the chat and sees the photo in it.
        main = logIn(logOut(main), "13800138142");
        await(() -> MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(sent.getMsgId()));
        tapText(main.getCommunicationFragment().getView(), "u" + first);
        SessionActivity chat = follow(SessionActivity.class);
        ImageView shown = await(() -> chat.findViewById(R.id.mImageView));
        Bitmap got = await(() -> shown.getDrawable().getCurrent() instanceof GlideBitmapDrawable
                ? ((GlideBitmapDrawable) shown.getDrawable().getCurrent()).getBitmap() : null);
        int pixel = got.getPixel(got.getWidth() / 2, got.getHeight() / 2);
        assertTrue(Color.green(pixel) > 240 && Color.red(pixel) < 16 && Color.blue(pixel) < 16);
    }

    /** Another app shares: the system opens the screen of the app that takes the intent. */
    private static void share(MainActivity main, Intent intent) throws Exception {
        ResolveInfo taker = main.getPackageManager().resolveActivity(intent, 0);
        main.startActivity(intent.setClassName(taker.activityInfo.packageName, taker.activityInfo.name));
        follow(SendShareActivity.class);
    }
}
