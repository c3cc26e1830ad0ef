package com.raldetia.mosantim.module.channel;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.chats.NewConversationActivity;
import com.raldetia.mosantim.module.extension.QRCodeScanActivity;
import com.raldetia.mosantim.module.extension.QrScanJobTest;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.raldetia.mosantim.Screens.*;
import static org.junit.Assert.*;

/**
 * Channels from the channel's QR code: the owner saves it to the album; a user who is no friend
 * scans that picture, joins from the channel's chat and @s the owner, found by the member search;
 * the owner pulls the text with the @.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // the stand-in layouts stack every view, so the lists need a tall screen
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the saved picture is drawn
public class ChannelCodeJoinTest {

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
    public void codeJoinsAndAitFoundBySearch() throws Exception {
        // The gallery holds one picture: the channel's code, saved below.
        File[] code = new File[1];
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor images = new MatrixCursor(new String[]{"_display_name", "_data", "_size", "mime_type", "date_added"});
                images.addRow(new Object[]{code[0].getName(), code[0].getPath(), code[0].length(), "image/jpeg", 1L});
                return images;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });

        // The owner creates a channel and saves its code.
        MainActivity main = register(launch(LoginGuideActivity.class), servers, "13800138075");
        String owner = "u" + AccountManager.getInstance().getUserId();
        tap(main, R.id.rlContact);
        tap(main, R.id.imChannel);
        tap(follow(ChannelActivity.class), R.id.newChannelLayout);
        tap(follow(CreateNewChannelActivity.class), R.id.titleBarRightText);
        NewChanelNamedActivity named = follow(NewChanelNamedActivity.class);
        type(named, R.id.et_channel_name, "Open");
        tap(named, R.id.titleBarRightText);
        ChannelSessionActivity chat = follow(ChannelSessionActivity.class);
        chat.mTitleBar.getRightImage().performClick();
        tap(follow(ChannelDetailSettingActivity.class), R.id.groupQrCode);
        code[0] = QrScanJobTest.keepCode(follow(ChannelQrCodeActivity.class), R.id.channel_QrCode);

        // Another user scans the saved picture from the album, enters the channel and joins.
        main = register(logOut(main), servers, "13800138076");
        tap(main, R.id.rlContact);
        tap(main, R.id.iv_more);
        tap(follow(FriendAddActivity.class), R.id.scanLayout);
        QRCodeScanActivity scan = follow(QRCodeScanActivity.class);
        tapText(scan.findViewById(R.id.mTitleBar), scan.getString(R.string.text_album));
        GridView photos = follow(ImageGridActivity.class).findViewById(R.id.imageGrid);
        await(() -> photos.getAdapter() != null && photos.getAdapter().getCount() > 1);
        photos.getAdapter().getView(1, null, photos).findViewById(R.id.iv_thumb).performClick();
        tap(follow(ChannelDetailInfoActivity.class), R.id.btnEntry);
        ChannelSessionActivity joined = follow(ChannelSessionActivity.class);
        tap(joined, R.id.btn_apply_add);
        await(() -> joined.findViewById(R.id.mInputText).isShown());

        // "@" opens the members; the owner is found by the search and picked; the text goes out.
        type(joined, R.id.mInputText, "@");
        tap(follow(AitChannelMemberActivity.class), R.id.search_ll);
        AitChannelMemberSearchActivity search = follow(AitChannelMemberSearchActivity.class);
        type(search, R.id.etSearch, owner);
        ((EditText) search.findViewById(R.id.etSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        tapText(search.findViewById(R.id.mSearchListView), owner);
        EditText input = joined.findViewById(R.id.mInputText);
        await(() -> input.getText().toString().startsWith("@" + owner));
        input.append("hi");
        tap(joined, R.id.mMessageSend);

        // The owner, back, opens the channel from a new chat's channel choice and pulls the text with the @.
        main = logIn(logOut(main), "13800138075");
        tap(main, R.id.iv_more);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.text_create_session));
        tap(follow(NewConversationActivity.class), R.id.chooseChannelpLayout);
        tapText(follow(ChannelChooseActivity.class).getWindow().getDecorView(), "Open");
        ChannelSessionActivity got = follow(ChannelSessionActivity.class);
        TextView text = (TextView) await(() -> find(got.getWindow().getDecorView(), "@" + owner + " hi"));
        assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), ForegroundColorSpan.class).length);
    }
}
