/*
 * Screen for the hide-mode switches: it loads the current user info, shows three switches plus the
 * hidden-password switch, and writes each toggle back to the in-memory user info and through
 * UpdateSwitchSetExecute. The hidden-password switch is not flipped by touch: a press either opens
 * a confirm dialog that leads to disableHidePwd or opens ModifyHidePwdActivity, and the switch is
 * redrawn by refreshHidePwdState when disabling succeeds or a HidePwdChangeEvent arrives.
 * initViews builds the help link and the locale tip image; initData must run before
 * refreshHidePwdState because it sets userInfo. The event subscription lives until onDestroy.
 */
package com.raldetia.mosantim.module.user.hide;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.api.request.ApiRequestBuilder;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseView;
import com.raldetia.mosantim.module.user.UserHelpActivity;
import com.raldetia.mosantim.module.webview.WebViewActivity;
import com.raldetia.mosantim.rxbus.event.FlipWatcherEvent;
import com.raldetia.mosantim.rxbus.event.HidePwdChangeEvent;
import com.raldetia.mosantim.sync.execute.UpdateSwitchSetExecute;
import com.raldetia.mosantim.user.UserRequests;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.LocaleUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.toggle.ToggleButton;
import com.raldetia.statistics.StatiSDK;

/**
 * 隐身模式设置
 *
 */
public class HideModeSettingActivity extends BaseHideModeSwipeBackActivity<BaseView, BasePresenter<BaseView>> {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.tb_flip)
    ToggleButton tb_flip;
    @BindView(R.id.tb_enter_background_exit)
    ToggleButton tbEnterBackgroundExit;
    @BindView(R.id.tb_hide_notice)
    ToggleButton mTbHideNotice;
    @BindView(R.id.tb_enable_hide_pwd)
    ToggleButton mTbEnableHidePwd;
    @BindView(R.id.rl_modify_hide_pwd)
    View mRlModifyHidePwd;
    @BindView(R.id.tv_using_help_tip)
    TextView mTvUsingHelpTip;
    @BindView(R.id.iv_tip)
    ImageView mIvTip;

    /**
     * The user info object AccountManager returns at initData; the switch listeners write their
     * new values straight into it.
     */
    private MyUserInfo userInfo;
    /**
     * Subscription to HidePwdChangeEvent, held so onDestroy can dispose it.
     */
    private Disposable rxSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hide_mode_setting;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created; requests are made directly from this activity.
        return null;
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.text_hide_mode));
        mTitleBar.setTitleBarRightImageVisibility(View.GONE);

        String hideModeTip = AppContextUtils.getString(R.string.text_using_help_tip);
        String tipColorTag = AppContextUtils.getString(R.string.text_using_help_tip_color_tag);
        // Only the first occurrence of the tag becomes clickable. Example: tip "Read the help
        // here" with tag "help" gives start 9 and a span over 9 to 13. If the tag is absent, start
        // is -1 and the text is shown with no link.
        int start = hideModeTip.indexOf(tipColorTag);
        SpannableString s = new SpannableString(hideModeTip);
        if (start >= 0) {
            s.setSpan(new ClickableSpan() {
                // Overriding without calling super sets only the colour, so the link text is not
                // underlined as ClickableSpan does by default.
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(AppContextUtils.getColor(R.color.colorBlue));
                }

                @Override
                public void onClick(@NonNull View widget) {
                    Intent i = new Intent(activity, WebViewActivity.class);
                    i.putExtra("url_bundle", UserHelpActivity.getHiddenModeMsgTipsUrl());
                    startActivityWithAnimation(i);
                }
            }, start, start + tipColorTag.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mTvUsingHelpTip.setText(s);
        //设置文本可像链接那样,点击可以跳转
        mTvUsingHelpTip.setMovementMethod(LinkMovementMethod.getInstance());

        // English is the fallback: locales not matched below keep this image, and the English
        // branch assigns the same value again.
        int resId = R.drawable.ic_hide_tips_en;
        if (LocaleUtils.isSimplifiedChineseSelected()){
            resId = R.drawable.ic_hide_tips_cn;
        }else if (LocaleUtils.isTraditionalChineseSelected()){
            resId = R.drawable.ic_hide_tips_tw;
        }else if (LocaleUtils.isEnglishSelected()){
            resId = R.drawable.ic_hide_tips_en;
        }else if (LocaleUtils.isVietnameseSelected()) {
            resId = R.drawable.ic_hide_tips_vi;
        }else if (LocaleUtils.isThaiSelected()) {
            resId = R.drawable.ic_hide_tips_th;
        }
        ImageLoader.loadResourceId(activity, mIvTip, resId);
    }

    private void refreshHidePwdState() {
        // The switch follows the userInfo field captured in initData, while the row visibility
        // below reads AccountManager's current user info; the two agree only when both reflect the
        // same password state.
        boolean isSettedPwd = getSwitchState(4);
        setToggleState(mTbEnableHidePwd, isSettedPwd);

        if (AccountManager.getInstance().getUserInfo().isHiddenPassword()) {
            mRlModifyHidePwd.setVisibility(View.VISIBLE);
        } else {
            mRlModifyHidePwd.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        userInfo = AccountManager.getInstance().getUserInfo();
        // Initial states are set before the listeners below are attached, so loading them sends no
        // switch updates or statistics.
        setToggleState(tb_flip, getSwitchState(1)); //四个开关
        setToggleState(tbEnterBackgroundExit, getSwitchState(2)); //四个开关
        setToggleState(mTbHideNotice, getSwitchState(3)); //四个开关
        refreshHidePwdState();
        tb_flip.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean b) { //true为开启 false为关闭
                StatiSDK.onEvent("190301", 7);
                userInfo.setHiddenTurn(b ? 1 : 0);
                // The flip switch is sent as switch 0, background-exit as 1 and hidden-notice as
                // 2, while getSwitchState reads them as types 1, 2 and 3.
                UpdateSwitchSetExecute.updateSwitch(activity,
                        0, b ? 1 : 0);
                // Flip is the only switch that is also broadcast, as a FlipWatcherEvent carrying
                // the new state.
                RxBus.getInstance().post(new FlipWatcherEvent(b));
            }
        });

        tbEnterBackgroundExit.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean b) { //true为开启 false为关闭
                StatiSDK.onEvent("190302", 7);
                userInfo.setEnterBackgroundExitHideMode(b ? 1 : 0);
                UpdateSwitchSetExecute.updateSwitch(activity,
                        1, b ? 1 : 0);
            }
        });

        mTbHideNotice.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean b) { //true为开启 false为关闭
                StatiSDK.onEvent("190303", 7);
                userInfo.setHiddenMsgToComm(b ? 1 : 0);
                UpdateSwitchSetExecute.updateSwitch(activity,
                        2, b ? 1 : 0);
            }
        });
        mTbEnableHidePwd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press is acted on; other actions return false and pass on to the view's
                // own handling.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }

                // When the switch shows on, the user confirms and the password is disabled; when
                // off, the set-password screen opens, and it posts HidePwdChangeEvent on success.
                if (mTbEnableHidePwd.isChecked()){
                    showAlertDialogSimple(getString(R.string.warn_close_hide_pwd),
                            getString(R.string.text_close), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            disableHidePwd();
                        }
                    });
                }else {
                    startActivityClassWithAnimation(ModifyHidePwdActivity.class);
                    StatiSDK.onEvent("190304", 7);
                }
                // Consuming the press keeps the view's own touch handling from receiving it; the
                // switch state is set by refreshHidePwdState instead.
                return true;
            }
        });

        // ModifyHidePwdActivity posts this after a password is saved, so this screen re-reads the
        // password state when it is shown again.
        rxSubscription = RxBus.getInstance().toObservable(HidePwdChangeEvent.class)
                .subscribe(new Consumer<HidePwdChangeEvent>() {
                    @Override
                    public void accept(HidePwdChangeEvent event) throws Exception {
                        refreshHidePwdState();
                    }
                });
    }

    /**
     * Sends the setting through UserRequests.setSwitch with the loading dialog shown for the
     * request; only success clears the account's hidden-password flag and redraws the switch and
     * the modify row.
     */
    private void disableHidePwd() {
        StatiSDK.onEvent("190305", 7);
        UserRequests.setSwitch(ApiRequestBuilder.buildSettingParams(8, 0),
                new RequestCallback() {
                    @Override
                    public void onStart() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Object object) {
                        hideLoadingDialog();
                        AccountManager.getInstance().updateHiddenPassword(false);
                        refreshHidePwdState();
                    }

                    @Override
                    public void onError(int code, String error, Exception e) {
                        hideLoadingDialog();
                        // Every failure shows the same time-out toast, whatever the code or
                        // message.
                        ToastUtils.showToast(activity, R.string.tips_operation_over_time);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void setToggleState(ToggleButton toggle, boolean b) { //设置切换按钮的状态
        if (b) {
            toggle.setToggleOn();
        } else {
            toggle.setToggleOff();
        }
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    /**
     * Maps 1 flip, 2 background-exit, 3 hidden-notice and 4 hidden-password to the matching
     * userInfo flag; any other type returns false. Requires userInfo to be set.
     */
    private boolean getSwitchState(int type) {
        switch (type) {
            case 1:
                return userInfo.isHiddenTurn(); // 翻转隐藏，  true 已开启， false 没开启
            case 2:
                return userInfo.isEnterBackgroundExitHideMode(); //进入后台退出隐身模式， true 已开启  false 没开启
            case 3:
                return userInfo.isHiddenMsgToComm(); //接收隐身消息至通讯录， true 已开启  false 没开启
            case 4:
                return userInfo.isHiddenPassword(); //设置隐身模式 ， true已经设置,false没有设置
            default:
                break;
        }
        return false;
    }

    @OnClick({R.id.rl_exit_hide_mode, R.id.rl_modify_hide_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_exit_hide_mode: // 退出隐身模式
                // Records the seconds elapsed under HIDE_DURATION before calling
                // postHideModelEvent.
                StatiSDK.onEvent("190203", 4, ChatStatistics.getElapsedSeconds("HIDE_DURATION"));
                postHideModelEvent();
                break;
            case R.id.rl_modify_hide_pwd:
                Intent intent = new Intent(activity, ModifyHidePwdActivity.class);
                // The extra key includes a trailing space; ModifyHidePwdActivity reads the same
                // key, so both must change together.
                intent.putExtra("IS_MODIFY ", true);
                startActivityWithAnimation(intent);

                StatiSDK.onEvent("190501", 7);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Disposing before super keeps refreshHidePwdState from running on a destroyed screen if
        // the event is posted later.
        if (rxSubscription != null && !rxSubscription.isDisposed()) {
            rxSubscription.dispose();
        }
        super.onDestroy();
    }
}
