package com.raldetia.mosantim.module.group;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.local.utils.GroupMemberDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.extension.QRCodeScanActivity;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.media.ImageGridActivity;
import com.raldetia.mosantim.module.user.FriendAddActivity;
import com.raldetia.mosantim.module.user.login.LoginGuideActivity;
import com.raldetia.stubserver.AndroidKeyStore;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;

import static com.raldetia.mosantim.Screens.*;
import static org.junit.Assert.*;

/**
 * Groups face to face: the first user makes a group that shows its code and, once the group is
 * active, offers to enter its chat; the second scans the code from the album, joins and enters the
 * chat; the first finds the group in the group list with both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // the stand-in layouts stack every view, so the lists need a tall screen
public class GroupFaceToFaceJobTest {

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
    public void scannedFaceToFaceCodeJoinsTheGroup() throws Exception {
        MainActivity main = register(launch(LoginGuideActivity.class), servers, "13800138071");
        String first = AccountManager.getInstance().getUserId();
        tap(main, R.id.rlContact);
        tap(main, R.id.newGroup);
        GroupActivity groups = follow(GroupActivity.class);
        tap(groups, R.id.createGroupLayout);
        CreateGroupFaceToFaceActivity made = follow(CreateGroupFaceToFaceActivity.class);
        Button enter = made.findViewById(R.id.btn_complete);
        await(() -> made.getString(R.string.text_enter_group_chat).contentEquals(enter.getText()) && enter.isEnabled());
        ImageView code = made.findViewById(R.id.iv_qrcode);
        Bitmap bitmap = await(() -> code.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) code.getDrawable()).getBitmap() : null);
        File picture = File.createTempFile("code", ".png", made.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        made.onBackPressed();
        groups.onBackPressed();

        // The second user picks the code from the album in the scanner and joins.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor images = new MatrixCursor(new String[]{"_display_name", "_data", "_size", "mime_type", "date_added"});
                images.addRow(new Object[]{picture.getName(), picture.getPath(), picture.length(), "image/png", 1L});
                return images;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        main = register(logOut(main), servers, "13800138072");
        String second = AccountManager.getInstance().getUserId();
        tap(main, R.id.rlContact);
        tap(main, R.id.iv_more);
        tap(follow(FriendAddActivity.class), R.id.scanLayout);
        QRCodeScanActivity scan = follow(QRCodeScanActivity.class);
        tapText(scan.findViewById(R.id.mTitleBar), scan.getString(R.string.text_album));
        GridView photos = follow(ImageGridActivity.class).findViewById(R.id.imageGrid);
        await(() -> photos.getAdapter() != null && photos.getAdapter().getCount() > 1);
        photos.getAdapter().getView(1, null, photos).findViewById(R.id.iv_thumb).performClick();
        CreateGroupFaceToFaceActivity joined = follow(CreateGroupFaceToFaceActivity.class);
        tap(joined, R.id.btn_complete);
        GroupSessionActivity chat = follow(GroupSessionActivity.class);
        String group = chat.getIntent().<GroupInfo>getParcelableExtra("GROUP_INFO").getGroupId();
        chat.onBackPressed();

        // The first user finds the group in the group list, with the second among its members.
        main = logIn(logOut(main), "13800138071");
        tap(main, R.id.rlContact);
        tap(main, R.id.newGroup);
        RecyclerView rows = follow(GroupActivity.class).findViewById(R.id.groupList);
        await(() -> rows.findViewHolderForAdapterPosition(1)).itemView.performClick(); // the row under the header
        follow(GroupSessionActivity.class);
        await(() -> GroupMemberDaoUtils.getInstance().queryMemberInfoByGroupIdAndUserId(group, second));
    }
}
