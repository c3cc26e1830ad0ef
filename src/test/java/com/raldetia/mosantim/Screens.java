package com.raldetia.mosantim;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.module.apply.ApplyActivity;
import com.raldetia.mosantim.module.chats.SessionActivity;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.media.ImageGridActivity;
import com.raldetia.mosantim.module.media.ImagePreviewActivity;
import com.raldetia.mosantim.module.setting.SettingActivity;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.user.FriendAddActivity;
import com.raldetia.mosantim.module.user.FriendDetailInfoActivity;
import com.raldetia.mosantim.module.user.StrangeContactInfoActivity;
import com.raldetia.mosantim.module.user.UserSearchActivity;
import com.raldetia.mosantim.module.user.login.AccountSettingActivity;
import com.raldetia.mosantim.module.user.login.LoginActivity;
import com.raldetia.mosantim.module.user.login.PasswordSettingActivity;
import com.raldetia.mosantim.module.user.login.RegisterActivity;
import com.raldetia.mosantim.module.user.login.RegisterVerifyActivity;
import com.raldetia.storage.StorageFactory;
import com.raldetia.stubserver.StubServers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app's screens as a user does: lets background work finish, follows started screens. */
public final class Screens {

    public static final String PASSWORD = "secret123";
    private static final List<ActivityController<? extends Activity>> SHOWN = new ArrayList<>();

    /** Runs the main looper (its clock kept with the real one) until check gives a value other than null or false. */
    public static <T> T await(Callable<T> check) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        for (long last = System.currentTimeMillis(), now; ; last = now) {
            now = System.currentTimeMillis();
            ShadowLooper.idleMainLooper(now - last, TimeUnit.MILLISECONDS);
            destroyFinished();
            T value = check.call();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting: " + check);
            Thread.sleep(20);
        }
    }

    /** Runs load while the store is busy and, once it waits for the store, set on a second thread; returns when both have ended. */
    public static void setWhileLoading(Runnable load, Runnable set) throws Exception {
        Thread loader = new Thread(load), setter = new Thread(set);
        synchronized (StorageFactory.class) {
            loader.start();
            await(() -> loader.getState() == Thread.State.BLOCKED);
            setter.start();
            await(() -> setter.getState() == Thread.State.BLOCKED);
        }
        loader.join();
        setter.join();
    }

    /** Starts the launcher screen, as a tap on the app's icon does, with what the app asks allowed, and follows it to a screen of type cls. */
    public static <A extends Activity> A launch(Class<A> cls) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return show(intent, cls);
    }

    /** Follows the screens the app starts until one of type cls shows. */
    public static <A extends Activity> A follow(Class<A> cls) throws Exception {
        return show(await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()), cls);
    }

    /** Shows the screen over the one in front, which pauses and stops, as the system does. */
    private static <A extends Activity> A show(Intent intent, Class<A> cls) throws Exception {
        ActivityController<? extends Activity> below = SHOWN.isEmpty() ? null : SHOWN.get(SHOWN.size() - 1);
        if (below != null) below.pause();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(Class.forName(
                intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        if (below != null) below.stop();
        SHOWN.add(screen);
        return cls.isInstance(screen.get()) ? cls.cast(screen.get()) : follow(cls);
    }

    /**
     * Destroys the screens that finished; when the one in front went, the one below comes back. A
     * screen that finished as it started another stays until that one shows.
     */
    private static void destroyFinished() {
        if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) return;
        // Screens of an earlier test belong to an app that is gone.
        SHOWN.removeIf(screen -> screen.get().getApplication() != RuntimeEnvironment.getApplication());
        ActivityController<? extends Activity> top = SHOWN.isEmpty() ? null : SHOWN.get(SHOWN.size() - 1);
        boolean topGone = top != null && top.get().isFinishing();
        if (topGone) top.pause();
        for (Iterator<ActivityController<? extends Activity>> i = SHOWN.iterator(); i.hasNext(); ) {
            ActivityController<? extends Activity> screen = i.next();
            if (screen != top && screen.get().isFinishing()) {
                screen.destroy();
                i.remove();
            }
        }
        if (topGone) {
            SHOWN.remove(top);
            if (!SHOWN.isEmpty()) SHOWN.get(SHOWN.size() - 1).restart().resume();
            top.stop().destroy();
        }
    }

    /** A user looks at the screen a moment before the next tap; the app's clock runs on meanwhile. */
    private static void userPause() throws Exception {
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() >= end);
    }

    /** Types text into a field of the screen. */
    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps a view of the screen once it shows, a moment later as a user does, and lets the main looper run. */
    public static void tap(Activity a, int id) throws Exception {
        View view = await(() -> a.<View>findViewById(id));
        userPause();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps a text shown in a part of the screen: the nearest view around it that takes taps gets the click. */
    public static void tapText(View part, String text) throws Exception {
        View view = await(() -> find(part, text));
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        userPause();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Registers a phone number (area code 86) from a screen with a register button, and names the account by its id, up to the main screen. */
    public static MainActivity register(Activity from, StubServers servers, String phone) throws Exception {
        tap(from, R.id.btnRegister);
        RegisterActivity register = follow(RegisterActivity.class);
        type(register, R.id.et_areaCode, "86");
        type(register, R.id.et_phone, phone);
        tap(register, R.id.btnPhoneRegister);
        confirm();
        RegisterVerifyActivity verify = follow(RegisterVerifyActivity.class);
        type(verify, R.id.et_verifyInput, await(() -> servers.lastCode(phone)));
        tap(verify, R.id.btnNextStep);
        PasswordSettingActivity password = follow(PasswordSettingActivity.class);
        type(password, R.id.et_password, PASSWORD);
        type(password, R.id.et_confirm_password, PASSWORD);
        tap(password, R.id.btn_complete);
        // A new account names itself, here by its id.
        AccountSettingActivity name = follow(AccountSettingActivity.class);
        type(name, R.id.et_pwd, AccountManager.getInstance().getUserInfo().getMid());
        tap(name, R.id.btn_complete);
        return follow(MainActivity.class);
    }

    /** Logs out through the mine tab and the settings screen. */
    public static LoginActivity logOut(MainActivity main) throws Exception {
        tap(main, R.id.rlMine);
        tap(main, R.id.rl_setting);
        tap(follow(SettingActivity.class), R.id.exit);
        return follow(LoginActivity.class);
    }

    /** Logs in by phone number (area code 86) and password. */
    public static MainActivity logIn(LoginActivity login, String phone) throws Exception {
        type(login, R.id.et_areaCode, "86");
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, PASSWORD);
        tap(login, R.id.bt_phoneLogin);
        return follow(MainActivity.class);
    }

    /** Waits for the app's alert dialog and taps its positive button. */
    public static void confirm() throws Exception {
        AlertDialog dialog = await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
        });
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The logged-in user asks the user of phone to be friends; that user logs in and accepts. Gives that user's main screen. */
    public static MainActivity befriend(MainActivity main, String phone) throws Exception {
        tap(main, R.id.rlContact);
        tap(main, R.id.iv_more);
        tap(follow(FriendAddActivity.class), R.id.et_search);
        UserSearchActivity search = follow(UserSearchActivity.class);
        type(search, R.id.etSearch, phone);
        ((EditText) search.findViewById(R.id.etSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = search.findViewById(R.id.mSearchListView);
        await(() -> found.getCount() > 0);
        found.performItemClick(null, 0, 0);
        tap(follow(StrangeContactInfoActivity.class), R.id.btnAdd);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        main = logIn(logOut(main), phone);
        tap(main, R.id.rlContact);
        tap(main, R.id.tvNewRequest);
        ApplyActivity apply = follow(ApplyActivity.class);
        tap(apply, R.id.btnAccept);
        apply.onBackPressed();
        return main;
    }

    /** Opens the one-to-one chat with a friend from the contact tab, through the friend's detail screen. */
    public static SessionActivity chatWith(MainActivity main, String name) throws Exception {
        tap(main, R.id.rlContact);
        tapText(main.getContactFragment().getView(), name);
        tap(follow(FriendDetailInfoActivity.class), R.id.ivChat);
        return follow(SessionActivity.class);
    }

    /** The last message to a user, once it has a body of the kind and the server took it. */
    public static MessageInfo sent(String userId, Class<?> body) throws Exception {
        return await(() -> {
            MessageInfo m = MessageInfoDaoUtils.getInstance().queryLastMessageByUserId(userId);
            return m != null && body.isInstance(m.getMsgBody()) && m.getSendStatus() == MessageInfo.SendStatus.STATUS_SENDED ? m : null;
        });
    }

    /** Sends a blue 300x200 gallery photo from the chat's function panel: picked, previewed, sent. */
    public static void sendPhoto(Activity chat) throws Exception {
        gallery(new File(chat.getCacheDir(), "photo.png"), 300, 200, Color.BLUE);
        tap(chat, R.id.functionChooseImage);
        ImageGridActivity grid = follow(ImageGridActivity.class);
        GridView photos = grid.findViewById(R.id.imageGrid);
        await(() -> photos.getChildCount() > 0);
        photos.getChildAt(0).findViewById(R.id.cb_check).performClick();
        tap(grid, R.id.btn_preview);
        tap(follow(ImagePreviewActivity.class), R.id.titleBarRightText);
    }

    /** The device's gallery holds one photo: a picture of one colour, saved as PNG to the file. */
    public static void gallery(File photo, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MatrixCursor images = new MatrixCursor(new String[]{"_display_name", "_data", "_size", "mime_type", "date_added"});
        images.addRow(new Object[]{photo.getName(), photo.getPath(), photo.length(), "image/png", 1L});
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return images; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    /** Hands the result that a finished screen set to the screen that started it for one, as the system does. */
    public static void returnResult(Activity from, Activity to) throws Exception {
        await(from::isFinishing);
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }
}
