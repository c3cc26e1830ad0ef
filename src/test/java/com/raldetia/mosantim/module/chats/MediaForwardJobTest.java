package com.raldetia.mosantim.module.chats;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMExprMsgBody;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMVisitCardBody;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.local.utils.EmotionCollectDaoUtils;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.extension.TransmitActivity;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.user.NameCardShareContactChooseActivity;
import com.raldetia.mosantim.module.user.StrangeContactInfoActivity;
import com.raldetia.mosantim.module.user.login.LoginGuideActivity;
import com.raldetia.mosantim.module.media.ImageGridActivity;
import com.raldetia.mosantim.module.media.StickerEditActivity;
import com.raldetia.mosantim.rxbus.event.EmotionCollectListChangeEvent;
import com.raldetia.mosantim.user.EmotionCollectHelper;
import com.raldetia.mosantim.widget.emotion.EmotionCollectionAdatper;
import com.raldetia.mosantim.widget.emotion.EmotionCollectionManager;
import com.raldetia.stubserver.AndroidKeyStore;
import com.raldetia.stubserver.StubServers;

import io.reactivex.disposables.Disposable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.raldetia.mosantim.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cards and forwards in the one-to-one chat: the first user, friend of two others, sends the second a
 * name card of the third, a sticker it collects from a photo and a photo, and forwards the sticker
 * and the photo to the third. The second opens the card and the sticker and collects it; the third
 * gets the forwarded sticker and opens the forwarded photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MediaForwardJobTest {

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
    public void nameCardStickerForward() throws Exception {
        MainActivity main = register(launch(LoginGuideActivity.class), servers, "13800138041");
        String first = AccountManager.getInstance().getUserId();
        main = register(logOut(main), servers, "13800138042");
        String second = AccountManager.getInstance().getUserId();
        main = befriend(main, "13800138041");
        main = register(logOut(main), servers, "13800138043");
        String third = AccountManager.getInstance().getUserId();
        main = befriend(main, "13800138041");

        // The first user opens the chat with the second and sends the third's card and a sticker.
        SessionActivity chat = chatWith(main, "u" + second);
        tap(chat, R.id.functionChooseContact);
        NameCardShareContactChooseActivity choose = follow(NameCardShareContactChooseActivity.class);
        tapRow(choose.findViewById(R.id.mContactListView), "u" + third);
        MessageInfo card = sent(second, IMVisitCardBody.class);
        assertEquals(third, ((IMVisitCardBody) card.getMsgBody()).getId());

        // A photo of the gallery is added to the collected stickers from the sticker panel, and sent.
        gallery(new File(chat.getCacheDir(), "smile.png"), 120, 120, Color.YELLOW);
        tap(chat, R.id.ivEmo);
        ViewPager pager = await(() -> find(chat.mEmotionLayout, ViewPager.class));
        pager.setCurrentItem(1);
        GridView collected = (GridView) await(() -> find(pager, v -> v instanceof GridView
                && ((GridView) v).getAdapter() instanceof EmotionCollectionAdatper));
        collected.performItemClick(collected.getChildAt(0), 0, 0);
        ImageGridActivity grid = follow(ImageGridActivity.class);
        GridView photos = grid.findViewById(R.id.imageGrid);
        await(() -> photos.getAdapter() != null && photos.getAdapter().getCount() > 1);
        photos.getAdapter().getView(1, null, photos).findViewById(R.id.iv_thumb).performClick();
        StickerEditActivity edit = follow(StickerEditActivity.class);
        tapText(edit.findViewById(R.id.mTitleBar), edit.getString(R.string.text_sure));
        await(edit::isFinishing);
        shadowOf(grid).receiveResult(new Intent(grid, StickerEditActivity.class), Activity.RESULT_OK, null);
        await(() -> {
            View cell = find(pager, v -> v.isShown() && v.getParent() instanceof GridView && ((GridView) v.getParent()).getAdapter()
                    instanceof EmotionCollectionAdatper && ((GridView) v.getParent()).getPositionForView(v) == 1);
            if (cell != null) ((GridView) cell.getParent()).performItemClick(cell, 1, 1);
            return MessageInfoDaoUtils.getInstance().queryLastMessageByUserId(second).getMsgBody() instanceof IMExprMsgBody;
        });
        MessageInfo sticker = sent(second, IMExprMsgBody.class);

        // It forwards the sticker to the third, found by name on the forward screen.
        forward(chat, sticker.getMsgId(), "u" + third);
        String forwarded = sent(third, IMExprMsgBody.class).getMsgId();

        // It sends a photo from the gallery and forwards it to the third as well.
        sendPhoto(chat);
        forward(chat, sent(second, IMImageMsgBody.class).getMsgId(), "u" + third);
        String photo = sent(third, IMImageMsgBody.class).getMsgId();
        chat.onBackPressed();

        // The second user opens the card and the sticker.
        main = logIn(logOut(main), "13800138042");
        tapText(main.getCommunicationFragment().getView(), "u" + first);
        SessionActivity read = follow(SessionActivity.class);
        await(() -> content(read, card.getMsgId())).performClick();
        assertEquals(third, follow(StrangeContactInfoActivity.class).getIntent().getStringExtra("user_id"));
        await(() -> content(read, sticker.getMsgId())).performClick();
        SessionStickerDetailActivity detail = follow(SessionStickerDetailActivity.class);
        find(detail.findViewById(R.id.mTitleBar), v -> v instanceof ImageView && v.hasOnClickListeners()).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.addSticker).performClick();
        await(() -> detail.getString(R.string.session_sticker_add_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, EmotionCollectionManager.getInstance().getCollectEmotionList().size());
        // A new fetch of the collected stickers posts its change once they are stored (the load that
        // the add started may post too, so a post that finds them stored is awaited).
        EmotionCollectDaoUtils.getInstance().deleteEntityList(EmotionCollectDaoUtils.getInstance().queryEmotionCollectionList());
        List<Integer> stored = new ArrayList<>();
        Disposable heard = RxBus.getInstance().toObservable(EmotionCollectListChangeEvent.class)
                .subscribe(e -> stored.add(EmotionCollectDaoUtils.getInstance().queryEmotionCollectionList().size()));
        EmotionCollectHelper.fetchEmotionCollectList(null);
        await(() -> stored.contains(1));
        heard.dispose();

        // The third user has the forwarded sticker.
        main = logIn(logOut(main), "13800138043");
        assertTrue(await(() -> message(forwarded)).getMsgBody() instanceof IMExprMsgBody);
        // It opens the forwarded photo and sees the blue picture.
        await(() -> message(photo));
        tapText(main.getCommunicationFragment().getView(), "u" + first);
        SessionActivity got = follow(SessionActivity.class);
        await(() -> content(got, photo)).performClick();
        SessionImagePreviewActivity preview = follow(SessionImagePreviewActivity.class);
        ImageView shown = await(() -> preview.findViewById(R.id.photoView));
        Bitmap picture = await(() -> shown.getDrawable().getCurrent() instanceof GlideBitmapDrawable
                ? ((GlideBitmapDrawable) shown.getDrawable().getCurrent()).getBitmap() : null);
        int pixel = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        assertTrue(Color.blue(pixel) > 240 && Color.red(pixel) < 16 && Color.green(pixel) < 16);
    }

    /** Forwards a message of the chat to a friend, found by name on the forward screen. */
    private static void forward(SessionActivity chat, String msgId, String name) throws Exception {
        await(() -> content(chat, msgId)).performLongClick();
        tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                chat.getString(R.string.session_function_transmit));
        TransmitActivity transmit = follow(TransmitActivity.class);
        type(transmit, R.id.etSearch, name);
        tapRow(transmit.findViewById(R.id.mContactListView), name);
        tapText(transmit.findViewById(R.id.mTitleBar), transmit.getString(R.string.text_sure));
    }

    private static MessageInfo message(String msgId) {
        return MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(msgId);
    }

    /** The shown content of a message in the chat, the view that takes its taps. */
    private static View content(Activity chat, String msgId) {
        return find(chat.getWindow().getDecorView(), v -> v.getTag(R.id.tag_session_item_view_click) instanceof IMMessage
                && msgId.equals(((IMMessage) v.getTag(R.id.tag_session_item_view_click)).getMsgId()));
    }

    /** Taps the row of a list that shows the text. */
    private static void tapRow(ListView list, String text) throws Exception {
        View row = await(() -> find(list, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())));
        while (row.getParent() != list) row = (View) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static <V extends View> V find(View view, Class<V> type) {
        return type.cast(find(view, type::isInstance));
    }

    private static View find(View view, java.util.function.Predicate<View> match) {
        if (match.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }
}
