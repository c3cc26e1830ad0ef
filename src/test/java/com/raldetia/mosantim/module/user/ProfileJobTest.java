package com.raldetia.mosantim.module.user;

import android.graphics.Color;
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

import java.io.File;

import static com.raldetia.mosantim.Screens.*;

/** The profile's name and avatar, from the mine tab. */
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
        gallery(new File(info.getCacheDir(), "photo.png"), 600, 600, Color.RED);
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
