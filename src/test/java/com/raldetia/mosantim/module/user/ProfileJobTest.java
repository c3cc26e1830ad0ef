package com.raldetia.mosantim.module.user;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.StubLogin;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.media.HeaderCropActivity;
import com.raldetia.mosantim.module.media.ImageGridActivity;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;

import static com.raldetia.mosantim.Screens.*;

/** Job 15: the profile's name and avatar, from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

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
    public void nameAndAvatar() throws Exception {
        StubLogin.login("profile15");
        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.rlMine);
        tap(main, R.id.rl_baseInfo);
        BaseInfoSettingActivity info = follow(BaseInfoSettingActivity.class);
        info.findViewById(R.id.et_nickname).requestFocus();
        type(info, R.id.et_nickname, "Lena");
        tap(info, R.id.root_view);
        await(() -> "Lena".equals(self().getNickName()));

        // The gallery holds one photo; it is picked, cropped and uploaded as the avatar.
        File photo = new File(info.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MatrixCursor images = new MatrixCursor(new String[]{"_display_name", "_data", "_size", "mime_type", "date_added"});
        images.addRow(new Object[]{"photo.png", photo.getPath(), photo.length(), "image/png", 1L});
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return images; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        tap(info, R.id.rl_head);
        ImageGridActivity grid = follow(ImageGridActivity.class);
        GridView photos = grid.findViewById(R.id.imageGrid);
        await(() -> photos.getAdapter() != null && photos.getAdapter().getCount() > 1);
        photos.getAdapter().getView(1, null, photos).findViewById(R.id.iv_thumb).performClick();
        HeaderCropActivity crop = follow(HeaderCropActivity.class);
        tapText(crop.findViewById(R.id.mTitleBar), crop.getString(R.string.text_complete));
        await(() -> self().getAvatar());
        info.finish();
        await(() -> "Lena".contentEquals(((TextView) main.findViewById(R.id.tv_username)).getText()));
        ImageView head = main.findViewById(R.id.iv_head);
        // The avatar shows once it is fetched back from the upload server (the placeholder before).
        await(() -> head.getDrawable().getCurrent() instanceof GlideBitmapDrawable);
    }

    /** The user's profile as the server holds it. */
    static MyUserInfo self() throws Exception {
        MyUserInfo[] self = new MyUserInfo[1];
        UserAPIService.getSelfInfo().subscribe(o -> self[0] = o.getIncludeNull());
        return await(() -> self[0]);
    }
}
