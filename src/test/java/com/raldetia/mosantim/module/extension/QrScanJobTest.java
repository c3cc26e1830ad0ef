package com.raldetia.mosantim.module.extension;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.global.StoragePaths;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.SessionManager;
import com.raldetia.mosantim.module.chats.GroupCreatePresenter;
import com.raldetia.mosantim.module.group.GroupDetailInfoActivity;
import com.raldetia.mosantim.module.group.GroupQrCodeActivity;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.media.ImageGridActivity;
import com.raldetia.mosantim.module.user.FriendAddActivity;
import com.raldetia.mosantim.module.user.PersonalQrCodeActivity;
import com.raldetia.mosantim.module.user.StrangeContactInfoActivity;
import com.raldetia.mosantim.module.user.login.LoginGuideActivity;
import com.raldetia.stubserver.AndroidKeyStore;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static com.raldetia.mosantim.Screens.*;

/** QR codes saved to the album from their screens, picked there in the scanner, open a user or join a group. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the saved pictures are drawn
public class QrScanJobTest {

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

    /** The picture the gallery holds. */
    private static File picture;

    /** Saves the code a screen shows with its Save, which says so; the picture the album got. */
    public static File keepCode(Activity screen, int code) throws Exception {
        await(() -> ((ImageView) screen.findViewById(code)).getDrawable() instanceof BitmapDrawable);
        ShadowToast.reset();
        tap(screen, R.id.titleBarRightText);
        await(() -> screen.getString(R.string.session_file_download_success).equals(ShadowToast.getTextOfLatestToast()));
        File[] album = new File(StoragePaths.getAlbumDir(screen)).listFiles();
        Arrays.sort(album);
        return album[album.length - 1];
    }

    /** Scans a picture, the gallery's only one, from the album of the scanner that the friend-add screen opens. */
    private static void scan(FriendAddActivity add, File code) throws Exception {
        picture = code;
        tap(add, R.id.scanLayout);
        QRCodeScanActivity scan = follow(QRCodeScanActivity.class);
        tapText(scan.findViewById(R.id.mTitleBar), scan.getString(R.string.text_album));
        GridView photos = follow(ImageGridActivity.class).findViewById(R.id.imageGrid);
        await(() -> photos.getAdapter() != null && photos.getAdapter().getCount() > 1);
        photos.getAdapter().getView(1, null, photos).findViewById(R.id.iv_thumb).performClick();
    }

    @Test
    public void userCodeOpensTheUserAndGroupCodeJoinsTheGroup() throws Exception {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor images = new MatrixCursor(new String[]{"_display_name", "_data", "_size", "mime_type", "date_added"});
                images.addRow(new Object[]{picture.getName(), picture.getPath(), picture.length(), "image/jpeg", 1L});
                return images;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        // The first user shows the own code and the code of a new group.
        MainActivity main = register(launch(LoginGuideActivity.class), servers, "13800138041");
        String first = AccountManager.getInstance().getUserId();
        new GroupCreatePresenter(main).createGroup("Scan Team", "", new ArrayList<>());
        String group = await(() -> SessionManager.getInstance().getSessionList().isEmpty() ? null
                : SessionManager.getInstance().getSessionList().get(0).getUserId());
        tap(main, R.id.rlContact);
        tap(main, R.id.iv_more);
        FriendAddActivity add = follow(FriendAddActivity.class);
        tap(add, R.id.ll_qrcode);
        PersonalQrCodeActivity mine = follow(PersonalQrCodeActivity.class);
        File userCode = keepCode(mine, R.id.userQrCode);
        mine.finish();
        add.finish();
        GroupQrCodeActivity.start(main, GroupInfoDaoUtils.getInstance().queryGroupByGroupId(group));
        GroupQrCodeActivity shown = follow(GroupQrCodeActivity.class);
        File groupCode = keepCode(shown, R.id.groupQrCode);
        shown.finish();

        // The second user scans the first one's code and sees that user.
        main = register(logOut(main), servers, "13800138042");
        tap(main, R.id.rlContact);
        tap(main, R.id.iv_more);
        add = follow(FriendAddActivity.class);
        scan(add, userCode);
        TextView name = follow(StrangeContactInfoActivity.class).findViewById(R.id.userNickname);
        await(() -> ("u" + first).contentEquals(name.getText()));

        // The group's code opens the group, which the second user joins.
        scan(add, groupCode);
        tap(follow(GroupDetailInfoActivity.class), R.id.btnJoin);
        await(() -> GroupInfoDaoUtils.getInstance().queryGroupByGroupId(group) != null
                && GroupInfoDaoUtils.getInstance().queryGroupByGroupId(group).isInGroup());
    }
}
