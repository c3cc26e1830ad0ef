/*
 * Base class for the app's screens, binding each activity to its presenter and styling it for the
 * app's normal or "hide mode" theme. onCreate first lets SplashRedirector veto the start, then
 * creates the presenter, inflates the layout and binds views before the subclass's initViews and
 * initData hooks run. A HideModelEvent posted on the RxBus by postHideModelEvent finishes every
 * subscribed ContentViewProvider screen and repaints its bars. Each resume re-checks the IM login,
 * clears notifications and may reopen an ongoing audio or video call screen. The class also
 * provides shared dialog, loading, vibration, swipe-back and transition helpers, and releases
 * subscriptions, presenter and input-method references in onDestroy.
 */
package com.raldetia.mosantim.module.base;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import butterknife.ButterKnife;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.bumptech.glide.Glide;
import com.raldetia.eventbus.RxBus;
import com.raldetia.im.sdk.CallInfo;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.network.NetworkUtils;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.manager.IMManager;
import com.raldetia.mosantim.manager.SplashRedirector;
import com.raldetia.mosantim.module.chats.BaseSessionActivity;
import com.raldetia.mosantim.module.rtc.AudioCallActivity;
import com.raldetia.mosantim.module.rtc.IMFloatWindowService;
import com.raldetia.mosantim.module.rtc.VideoCallActivity;
import com.raldetia.mosantim.notification.NotificationSender;
import com.raldetia.mosantim.rxbus.event.HideModelEvent;
import com.raldetia.mosantim.utils.LocaleUtils;
import com.raldetia.mosantim.utils.StatusBarUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.TaskUtils;
import com.raldetia.mosantim.widget.SessionTitleBar;
import com.raldetia.mosantim.widget.SwipeBackLayout;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.dialog.LoadingDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.lang.reflect.Field;

/**
 * Subclasses supply the layout, presenter and two init hooks; V must be an interface this activity
 * itself implements, because onCreate casts this to V when handing the view to the presenter.
 */
public abstract class BaseActivity<V extends BaseView, T extends BasePresenter<V>> extends RxAppCompatActivity {
    /**
     * Set once in onCreate from createPresenter and may stay null, either because the subclass
     * returns none or because SplashRedirector stopped onCreate early.
     */
    protected T presenter;
    /**
     * Gates the slide transitions in both startActivityWithAnimation variants and in finish.
     */
    protected boolean animationEnabled = true;
    /**
     * Holds the dialog most recently built by showAlertDialog or showPositiveDialog; each call
     * overwrites it.
     */
    protected AlertDialog dialog;
    /**
     * Self reference assigned at the start of onCreate; the dialog helpers read it for screen
     * width and button colours.
     */
    public BaseActivity activity;
    /**
     * Set true at the start of onDestroy; the dialog and loading helpers return early once it is
     * true.
     */
    public boolean destroyed = false;
    /**
     * At most one loading dialog is tracked; showing a new one replaces this reference.
     */
    private LoadingDialog loadingDialog;
    /**
     * Filled only for ContentViewProvider screens and restyled by applyTitleBarTheme; it stays
     * null elsewhere, which makes that method a no-op.
     */
    private View titleBar;
    /**
     * Created only for SearchViewMarker screens in onCreate and attached to the window in
     * onPostCreate.
     */
    private SwipeBackLayout swipeBackLayout;
    /**
     * Background requested through setContentBackground before swipeBackLayout existed; onCreate
     * applies it once the layout is created.
     */
    private Drawable pendingBackground;


    public T getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the redirect check so the reference is set even when onCreate stops
        // early.
        activity = this;

        // When the check fails nothing below runs: no presenter, layout, bindings or event
        // subscription are set up, and onDestroy copes through its null checks.
        if (!SplashRedirector.checkActivity(this)) return;

        presenter = createPresenter();
        if (presenter != null) {
            presenter.setView((V) this);
        }

        int layoutId = getLayoutId();
        // A layout id of -1 skips setContentView, leaving the subclass to provide its own content.
        if (layoutId != -1) {
            setContentView(layoutId);
        }

        // Binding must follow setContentView so the views exist, and initViews runs afterwards so
        // it can use the bound fields.
        ButterKnife.bind(this);
        applyStatusBarStyle();
        initViews();
        initData();

        if (this instanceof ContentViewProvider) {
            titleBar = ((ContentViewProvider) this).getTitleView();
            applyTitleBarTheme();
            // The subscription is kept in eventDisposable and disposed in onDestroy so the bus
            // stops calling back into a destroyed activity.
            eventDisposable = RxBus.getInstance().toObservable(HideModelEvent.class)
                    .subscribe(new Consumer<HideModelEvent>() {
                        @Override
                        public void accept(HideModelEvent hideModelEvent) throws Exception {
                            onHideModelEvent(hideModelEvent);
                        }

                        public void onHideModelEvent(HideModelEvent event) {
                            // Every subscribed screen finishes on the event, then restyles its
                            // title and status bars from the hide-mode flag already cleared by
                            // postHideModelEvent.
                            finish();
                            applyTitleBarTheme();
                            applyStatusBarStyle();
                        }
                    });
        }
        if (this instanceof SearchViewMarker) {
            // Color 0 is fully transparent, so the window paints no background of its own behind
            // the swipe layout.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            swipeBackLayout = new SwipeBackLayout(this);
            if (pendingBackground != null) {
                // Deferred to the view's message queue so it runs after onPostCreate has attached
                // the layout; the decor content is still null-checked.
                swipeBackLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        View content = swipeBackLayout.getDecorContent();
                        if (content != null) {
                            content.setBackground(pendingBackground);
                        }
                    }
                });
            }
            // 默认情况下可侧滑
            swipeBackLayout.setEnableScroll(true);
        }

        // 除 API 26 外，非 ChatViewMarker 页面固定竖屏
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && !(this instanceof ChatViewMarker)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every activity context is wrapped by LocaleUtils, so resources and strings resolve
        // through the locale it chooses.
        super.attachBaseContext(LocaleUtils.wrapContext(newBase));
    }

    /**
     * 根据不同情况设置不同的样式
     */
    private void applyTitleBarTheme() {
        // Both branches pick the same setters and differ only in resources: hide-mode colours and
        // a white back icon, or normal colours and a black back icon, with session bars using
        // their own normal background.
        if (AndroidApplication.settingsManager.isHideMode()) {
            if (titleBar != null) {
                if (titleBar instanceof TitleBar) {
                    TitleBar bar = (TitleBar) titleBar;
                    bar.setTitleBgColor(getResources().getColor(R.color.bg_toolbar_hide));
                    bar.setBackResource(R.mipmap.ic_white_back);
                    bar.setTitleBarLeftTitleColor(getResources().getColor(R.color.title_hide));
                    bar.setTitleBarRightTextColor(getResources().getColorStateList(R.color.title_bar_hide_text_color_selector));

                    // A stored drawable wins over a resource id, and an id of 0 means none was
                    // set, leaving the current image untouched.
                    if (bar.getRightImageHideDrawable() != null) {
                        bar.getRightImage().setImageDrawable(bar.getRightImageHideDrawable());
                    } else if (bar.getRightImageHideId() != 0) {
                        bar.getRightImage().setImageResource(bar.getRightImageHideId());
                    }

                } else if (titleBar instanceof SessionTitleBar) {
                    SessionTitleBar sessionTitleBar = (SessionTitleBar) titleBar;
                    sessionTitleBar.setTitleBgColor(getResources().getColor((R.color.bg_toolbar_hide)));
                    sessionTitleBar.setBackResource((R.mipmap.ic_white_back));
                    sessionTitleBar.setTitleBarLeftTitleColor(getResources().getColor((R.color.title_hide)));
                    sessionTitleBar.settitleBarRightTextColor(getResources().getColor((R.color.title_hide)));
                    sessionTitleBar.setNumColor(getResources().getColor((R.color.title_hide)));

                    // The right icon and the function pad icon are swapped only when their
                    // hide-mode ids are non-zero.
                    if (sessionTitleBar.getRightImageHideId() != 0) {
                        sessionTitleBar.getRightImage().setImageResource(sessionTitleBar.getRightImageHideId());
                    }
                    if (sessionTitleBar.getFunctionImageHideId() != 0) {
                        sessionTitleBar.getTitleBarFunctionPad().setImageResource(sessionTitleBar.getFunctionImageHideId());
                    }
                }
            }
        } else {
            if (titleBar != null) {
                if (titleBar instanceof TitleBar) {
                    TitleBar bar = (TitleBar) titleBar;
                    bar.setTitleBgColor(getResources().getColor(R.color.bg_toolbar_normal));
                    bar.setBackResource(R.mipmap.ic_black_back);
                    bar.setTitleBarLeftTitleColor(getResources().getColor(R.color.title_normal));
                    bar.setTitleBarRightTextColor(getResources().getColorStateList(R.color.title_bar_text_color_selector));

                    // Mirrors the hide-mode branch using the normal drawable or id.
                    if (bar.getRightImageDrawable() != null) {
                        bar.getRightImage().setImageDrawable(bar.getRightImageDrawable());
                    } else if (bar.getRightImageId() != 0) {
                        bar.getRightImage().setImageResource(bar.getRightImageId());
                    }

                } else if (titleBar instanceof SessionTitleBar) {
                    SessionTitleBar sessionTitleBar = (SessionTitleBar) titleBar;
                    sessionTitleBar.setTitleBgColor(getResources().getColor((R.color.bg_toolbar_session)));
                    sessionTitleBar.setBackResource((R.mipmap.ic_black_back));
                    sessionTitleBar.setTitleBarLeftTitleColor(getResources().getColor((R.color.title_normal)));
                    sessionTitleBar.settitleBarRightTextColor(getResources().getColor((R.color.title_normal)));
                    sessionTitleBar.setNumColor(getResources().getColor((R.color.title_normal)));

                    if (sessionTitleBar.getRightImageId() != 0) {
                        sessionTitleBar.getRightImage().setImageResource(sessionTitleBar.getRightImageId());
                    }
                    if (sessionTitleBar.getFunctionImageId() != 0) {
                        sessionTitleBar.getTitleBarFunctionPad().setImageResource(sessionTitleBar.getFunctionImageId());
                    }
                }
            }
        }
    }

    public void setContentBackground(final Drawable background) {
        // Before onCreate builds the swipe layout the background is only stored; on screens that
        // never build one it stays stored and is never shown.
        if (swipeBackLayout == null) {
            pendingBackground = background;
            return;
        }
        View content = swipeBackLayout.getDecorContent();
        if (content != null) {
            content.setBackground(background);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (this instanceof SearchViewMarker) {
            if (swipeBackLayout != null) {
                // The swipe edge is a fifth of the screen width, e.g. 1080 px gives a 216 px edge.
                swipeBackLayout.attachToActivity(this, 1);
                swipeBackLayout.setEdgeSize(getResources().getDisplayMetrics().widthPixels / 5);
            }
        }
    }

    /**
     * Return -1 to skip setContentView in onCreate.
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * May return null; every presenter use in this class is null-checked.
     */
    protected abstract T createPresenter();

    /**
     * Runs after setContentView and view binding, before initData.
     */
    protected abstract void initViews();

    /**
     * Runs after initViews and before the title bar is themed and the hide event subscription is
     * made.
     */
    protected abstract void initData();

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs after each resume so a call still in progress brings its call screen back.
        checkRTCBeingCall();
    }

    /**
     * 判断Activity是否需要恢复视频或语音界面
     */
    private void checkRTCBeingCall() {
        // Any failure while querying the call state is logged and ignored so resuming never
        // crashes here.
        try {
            final CallInfo callInfo = IMClient.getInstance().getCallInfo();
            // Nothing happens unless the IM client reports an active call and the app is in the
            // foreground.
            if (callInfo != null && callInfo.isCalling() && TaskUtils
                    .isAppForeground()) {
                int callType = callInfo.getCallType();
                // 1: 语音通话, 0: 视频通话
                if (callType == 1) {
                    // The audio screen is reopened only if its call flag is set, it is not already
                    // on top, no floating window is running or shown, and this activity is not
                    // itself a BaseRTCActivity.
                    if (AudioCallActivity.inCall && !TaskUtils.isTopActivity(this, AudioCallActivity.class.getName())
                            && !IMFloatWindowService.isRunning && !AudioCallActivity.isFloating
                            && !(this instanceof BaseRTCActivity)) {
                        Intent intent = new Intent(this, AudioCallActivity.class);
                        startActivityWithAnimation(intent);
                    }
                } else if (callType == 0 && VideoCallActivity.inCall
                        && !TaskUtils.isTopActivity(this, VideoCallActivity.class.getName())
                        && !IMFloatWindowService.isRunning && !VideoCallActivity.isFloating) {
                    // The video branch applies the same checks except the BaseRTCActivity
                    // exclusion.
                    Intent intent = new Intent(this, VideoCallActivity.class);
                    startActivityWithAnimation(intent);
                }
            }
        } catch (Exception e) {
            Logger.error("_checkRTCBeingCall error:" + e.toString());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manager can be null here, so re-login is attempted only when it exists.
        IMManager imManager = IMManager.getInstance();
        if (imManager != null) {
            imManager.reLoginIfNeeded();
        }
        clearNotifications();
    }

    /**
     * Runs on every resume, so notifications are removed whenever any screen comes to the front.
     */
    private void clearNotifications() {
        NotificationManager notificationManager =
                (NotificationManager) (getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE));
        if (notificationManager != null) {
            try {
                // Push-SDK failures are caught so the remaining notification clearing still runs.
                com.xiaomi.mipush.sdk.MiPushClient.clearNotification(getApplicationContext());//小米推送
            } catch (Exception e) {
                e.printStackTrace();
            }
            // While a call screen is the top activity only NotificationSender's notifications are
            // cancelled rather than every notification of the app.
            if (!TaskUtils.isAppTopActivity(this, AudioCallActivity.class.getName())
                    && !TaskUtils.isAppTopActivity(this, VideoCallActivity.class.getName())) {
                notificationManager.cancelAll();
            } else {
                NotificationSender.cancelAll(this);
            }
        }
    }

    /**
     * 根据activity的主题来设置状态栏的样式
     */
    protected void applyStatusBarStyle() {
        // The status bar follows the same hide-mode flag as the title bar so the two stay in step.
        if (AndroidApplication.settingsManager.isHideMode()) {
            setLightStatusBar();
        } else {
            setDarkStatusBar();
        }
    }

    public void setLightStatusBar() {
        // Replacing all system UI flags with LAYOUT_STABLE alone clears the light-status-bar flag,
        // so the icons are drawn light over the hide-mode colour.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        StatusBarUtils.setStatusBarColor(this, SystemUtils.getColor(R.color.bg_toolbar_hide));
    }

    public void setDarkStatusBar() {
        // Setting LIGHT_STATUS_BAR alone gives dark icons and drops any other UI flags; session
        // screens get their own bar colour.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (this instanceof BaseSessionActivity) {
            StatusBarUtils.setStatusBarColor(this, SystemUtils.getColor(R.color.bg_toolbar_session));
        } else {
            StatusBarUtils.setStatusBarColor(this, SystemUtils.getColor(R.color.bg_toolbar_normal));
        }
    }

    protected void postHideModelEvent() {
        // The flag is cleared before posting so subscribers restyling in their handlers already
        // read normal mode.
        AndroidApplication.settingsManager.setHideMode(false);
        vibrate(300);
        RxBus.getInstance().post(new HideModelEvent());
    }

    public void showAlertDialog(final String title, final String message,
                                final String negativeButton, final DialogInterface.OnClickListener negativeClickListner,
                                final String positiveButton, final DialogInterface.OnClickListener positiveClickListner,
                                final boolean canceledOnTouchOutside) {
        // No dialog is built once the activity is finishing or destroyed.
        if (isFinishing()) {
            return;
        }
        if (destroyed) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // An empty or null title skips setTitle, which is how showAlertDialogWithTitle's "" yields
        // a dialog without a title.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // The canceledOnTouchOutside argument is what gets passed to setCancelable.
        dialog = builder
                .setMessage(message)
                .setNegativeButton(negativeButton, negativeClickListner)
                .setPositiveButton(positiveButton, positiveClickListner)
                .setCancelable(canceledOnTouchOutside).create();

        // Showing comes first because the window attributes and buttons are only usable once the
        // dialog is shown.
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        int width = SystemUtils.getScreenWidth(activity);
        // The dialog is sized to 80% of the screen width, e.g. 1080 px gives 864 px.
        params.width = (int) (0.8 * width);
        dialog.getWindow().setAttributes(params);

        Button negativeButton1 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negativeButton1 != null) {
            // Both buttons keep their text as written instead of all caps; only the negative one
            // gets the dialog_btn colour.
            negativeButton1.setTextColor(ContextCompat.getColor(activity, R.color.dialog_btn));
            negativeButton1.setAllCaps(false);
        }
        Button positiveButton1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveButton1 != null) {
            positiveButton1.setAllCaps(false);
        }
    }

    public void showAlertDialogWithTitle(final String message, final String negativeButton,
                                         final DialogInterface.OnClickListener negativeClickListner,
                                         final String positiveButton,
                                         final DialogInterface.OnClickListener positiveClickListner, final boolean canceledOnTouchOutside) {
        // Passes an empty title, so despite its name it shows no title.
        showAlertDialog("", message, negativeButton, negativeClickListner,
                positiveButton, positiveClickListner, canceledOnTouchOutside);
    }

    public void showAlertDialogDefault(final String message, final String negativeButton,
                                       final DialogInterface.OnClickListener negativeClickListner,
                                       final String positiveButton,
                                       final DialogInterface.OnClickListener positiveClickListner) {
        // Defaults the cancelable flag to true.
        showAlertDialogWithTitle(message, negativeButton, negativeClickListner, positiveButton, positiveClickListner, true);
    }

    public void showAlertDialogSwapped(final String message, final String positiveButton,
                                       final String negativeButton,
                                       final DialogInterface.OnClickListener positiveClickListner,
                                       final DialogInterface.OnClickListener negativeClickListner,
                                       final boolean canceledOnTouchOutside) {
        // Only the argument order differs; positive and negative parts still reach the matching
        // buttons.
        showAlertDialogWithTitle(message, negativeButton, negativeClickListner, positiveButton, positiveClickListner, canceledOnTouchOutside);
    }

    public void showAlertDialogCancelable(final String message, final String positiveButton,
                                          final String negativeButton, final boolean canceledOnTouchOutside,
                                          final DialogInterface.OnClickListener positiveClickListner,
                                          final DialogInterface.OnClickListener negativeClickListner) {
        // Same mapping as showAlertDialogSwapped with the cancelable flag moved to the fourth
        // parameter.
        showAlertDialogWithTitle(message, negativeButton, negativeClickListner, positiveButton, positiveClickListner, canceledOnTouchOutside);
    }

    public void showAlertDialogSimple(final String message, final String positiveButton,
                                      final String negativeButton,
                                      final DialogInterface.OnClickListener positiveClickListner) {
        // The negative button gets no listener, so tapping it just closes the dialog.
        showAlertDialogWithTitle(message, negativeButton, null, positiveButton, positiveClickListner, true);
    }

    public AlertDialog showPositiveDialog(final String message, final String positiveButton,
                                          final boolean canceledOnTouchOutside,
                                          final DialogInterface.OnClickListener positiveClickListner) {
        // Returns null instead of a dialog when finishing or destroyed, so callers must check the
        // result.
        if (isFinishing()) {
            return null;
        }
        if (destroyed) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Builds a single-button dialog and stores it in the shared dialog field like
        // showAlertDialog.
        dialog = builder
                .setMessage(message)
                .setCancelable(canceledOnTouchOutside)
                .setPositiveButton(positiveButton, positiveClickListner).create();

        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        int width = SystemUtils.getScreenWidth(activity);
        params.width = (int) (0.8 * width);
        dialog.getWindow().setAttributes(params);

        Button negativeButton1 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negativeButton1 != null) {
            negativeButton1.setTextColor(ContextCompat.getColor(activity, R.color.dialog_btn));
            negativeButton1.setAllCaps(false);
        }
        Button positiveButton1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveButton1 != null) {
            positiveButton1.setAllCaps(false);
        }
        return dialog;
    }

    public AlertDialog showPositiveDialogDefault(final String message, final String positiveButton,
                                                 final DialogInterface.OnClickListener positiveClickListner) {
        // Cancelable defaults to true.
        return showPositiveDialog(message, positiveButton, true, positiveClickListner);
    }

    /**
     * 检查网络是否可用
     */
    public boolean checkNetworkAvailable() {
        // 判断网络是否可用
        if (!NetworkUtils.isNetworkConnected(this)) {
            // When offline the user gets one button that opens the system Settings screen.
            showPositiveDialogDefault(getString(R.string.tips_network_disable),
                    getString(R.string.text_open_network),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }
            );
            // Returns false after showing the prompt so callers can stop their network action.
            return false;
        }
        return true;
    }

    public void showLoadingDialog() {
        // Defaults to a cancelable dialog.
        showLoadingDialog(true);
    }

    public void showLoadingDialog(final boolean cancelable) {
        if (isFinishing()) {
            return;
        }

        if (destroyed) {
            return;
        }
        // Any previous loading dialog is dismissed whether or not it is showing, so only one stays
        // on screen.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(cancelable);
        // An empty message shows the progress indicator without text.
        loadingDialog.showProgress("");
    }

    public void showLoadingWithMessage(final String message) {
        showLoadingDialogWithMessage(message, true);
    }

    public void showLoadingDialogWithMessage(final String message, final boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (destroyed) {
            return;
        }
        // Unlike showLoadingDialog, a tracked dialog that is not showing is replaced without
        // calling dismiss.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.showProgress(message);
    }

    public void hideLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (destroyed) {
            return;
        }
        // The reference is kept after dismissing, so setProgressDismissListener can still reach
        // it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void setProgressDismissListener(DialogInterface.OnDismissListener listener) {
        if (loadingDialog != null) {
            // Applies only to the current loading dialog; a later show creates a new one without
            // this listener.
            loadingDialog.setOnDismissListener(listener);
        }
    }

    public void startActivityWithAnimation(Intent intent) {
        startActivity(intent);
        if (animationEnabled) {
            // The new screen slides in from the right while the current one stays still
            // (anim_null).
            overridePendingTransition(R.anim.slide_right_in, R.anim.anim_null);
        }
    }

    public void startActivityClassWithAnimation(Class clazz) {
        // Same as startActivityWithAnimation but builds a plain explicit Intent for the given
        // class.
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        if (animationEnabled) {
            overridePendingTransition(R.anim.slide_right_in, R.anim.anim_null);
        }
    }

    /**
     * 震动反馈
     */
    public void vibratePattern() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Per the Vibrator pattern API the first value is a 20 ms pause and the second a 50 ms
        // vibration; -1 plays it once without repeating.
        long[] pattern = {20, 50};
        vibrator.vibrate(pattern, -1);
    }

    public void vibrate(long time) {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates once for the given milliseconds; postHideModelEvent uses 300.
        vibrator.vibrate(time);
    }

    /**
     * Null unless this is a ContentViewProvider screen that got past the redirect check.
     */
    private Disposable eventDisposable;

    @Override
    protected void onDestroy() {
        // Marked first so dialog helpers called during teardown return early.
        destroyed = true;
        if (eventDisposable != null && !eventDisposable.isDisposed()) {
            eventDisposable.dispose();
        }
        if (presenter != null) {
            // Detaching lets the presenter drop its view reference before the activity is gone.
            presenter.detachView();
        }
        super.onDestroy();

        // Runs after super.onDestroy so the input method's hold on this activity's views is
        // cleared last.
        fixInputMethodLeak(this);
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 解决输入法持有Activity上下文引用的泄露问题
     */
    public static void fixInputMethodLeak(Context context) {
        // Null context or a missing input method service returns without doing anything.
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // These are InputMethodManager's private view fields, read and cleared by reflection.
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field f;
        Object obj_get;
        // Each field is cleared only when it holds a View belonging to this context; the first
        // View owned by another context stops the scan, leaving later fields untouched.
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                f = imm.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    View v = (View) obj_get;
                    if (v.getContext() == context) {
                        f.set(imm, null);
                    } else {
                        break;
                    }
                }
            } catch (Throwable t) {
                // A missing field or denied access on this platform version is printed and the
                // loop moves on.
                t.printStackTrace();
            }
        }
    }

    @Override
    public void finish() {
        // Dismissing here keeps a loading dialog from outliving the finishing activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (animationEnabled) {
            // The closing screen slides out to the right with no enter animation for the one
            // below.
            overridePendingTransition(0, R.anim.slide_right_out);
        }
        super.finish();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Glide's memory cache is emptied when the system reports low memory.
        Glide.get(this).clearMemory();
    }
}
