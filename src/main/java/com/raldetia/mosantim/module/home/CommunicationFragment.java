/*
 * Displays the session list in a RecyclerView topped by stacked header views, lets the user pull
 * the list down through a DragLayout to open a hide-mode panel, and handles per-row actions from a
 * long-press popup. A SessionListPresenter loads sessions and processes panel and popup actions.
 * It calls back through the SessionListView methods showSessions, closeHideModePanel and
 * showPasswordError. RxBus subscriptions created in initData keep the adapter's rows and unread
 * total in step with message, contact, group, channel, hide-mode and PC-login events, and
 * onDestroy disposes them. Most handlers dereference sessionAdapter, so they rely on
 * initRecyclerView having built it, and every activity cast assumes the host is MainActivity.
 */
package com.raldetia.mosantim.module.home;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.CommunicationListAdapter;
import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.local.RecordCleaner;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.local.utils.UserInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.SessionManager;
import com.raldetia.mosantim.manager.UnreadManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BaseFragment;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.channel.ChannelSessionActivity;
import com.raldetia.mosantim.module.chats.ServiceSessionActivity;
import com.raldetia.mosantim.module.chats.SessionActivity;
import com.raldetia.mosantim.module.extension.SearchActivity;
import com.raldetia.mosantim.module.group.GroupSessionActivity;
import com.raldetia.mosantim.module.user.hide.HideModeSettingActivity;
import com.raldetia.mosantim.rxbus.event.AnonymousMessageEvent;
import com.raldetia.mosantim.rxbus.event.ChannelInfoUpdateEvent;
import com.raldetia.mosantim.rxbus.event.ChannelMemberInfoUpdateEvent;
import com.raldetia.mosantim.rxbus.event.ContactInfoUpdateEvent;
import com.raldetia.mosantim.rxbus.event.GroupHideModeChangeEvent;
import com.raldetia.mosantim.rxbus.event.GroupInfoUpdateEvent;
import com.raldetia.mosantim.rxbus.event.GroupMemberChangeEvent;
import com.raldetia.mosantim.rxbus.event.GroupMemberListLoaded;
import com.raldetia.mosantim.rxbus.event.GroupMemberUpdateEvent;
import com.raldetia.mosantim.rxbus.event.HideModelEvent;
import com.raldetia.mosantim.rxbus.event.LoginOutEvent;
import com.raldetia.mosantim.rxbus.event.MessageEvent;
import com.raldetia.mosantim.rxbus.event.MessageHistoryClearEvent;
import com.raldetia.mosantim.rxbus.event.OnContactRemoveEvent;
import com.raldetia.mosantim.rxbus.event.PCLoginStatusEvent;
import com.raldetia.mosantim.rxbus.event.SessionInfoUpdateEvent;
import com.raldetia.mosantim.rxbus.event.UndisturbUpdateEvent;
import com.raldetia.mosantim.rxbus.event.UserHideModeChangeEvent;
import com.raldetia.mosantim.rxbus.event.UserInfoUpdateEvent;
import com.raldetia.mosantim.user.ChannelActions;
import com.raldetia.mosantim.user.ContactActions;
import com.raldetia.mosantim.user.GroupActions;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.ClickThrottle;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.utils.RecyclerViewUtils;
import com.raldetia.mosantim.utils.StatusBarUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.widget.DragLayout;
import com.raldetia.mosantim.widget.DrawableEditText;
import com.raldetia.mosantim.widget.SimpleTextWatcher;
import com.raldetia.mosantim.widget.refreshview.TopLinearSmoothScroller;
import com.raldetia.statistics.StatiSDK;
import com.raldetia.json.SpHelper;
import com.raldetia.log.Logger;
import com.raldetia.eventbus.RxBus;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the shared click listener for the header views and popup buttons, which onClick tells
 * apart by view id. It implements SessionListView so the presenter can push the session list and
 * hide-mode results back to it.
 */
public class CommunicationFragment extends BaseFragment implements View.OnClickListener, SessionListView {

    /**
     * A CommunicationRecycleView rather than a plain RecyclerView, because setNoScroll is used to
     * freeze the list while the hide-mode panel is open.
     */
    @BindView(R.id.mRecyclerView)
    CommunicationRecycleView mRecyclerView;
    /**
     * Hosts the list and reports the pull distance to the ShowNextPageNotifier registered in
     * bindListeners. The enter and exit paths drive it with smoothToHideView and
     * smoothToNormalView.
     */
    @BindView(R.id.dragLayout)
    DragLayout mDragLayout;

    /**
     * Title-bar copy of the breathing line. updateBreatheVisibility and the scroll listener show
     * it only when the header copy inside the list is not visible, or has scrolled under the title
     * bar.
     */
    @BindView(R.id.breathe_line)
    View mFragmentBreatheLine; // 竖线view
    @BindView(R.id.breathe_line_bg)
    View mFragmentBreatheLineBg; // 竖线背景view
    /**
     * Its alpha follows the pull distance between triggerY and 7 * triggerY in onDragTopProcess.
     * The enter and exit paths reset it to full alpha.
     */
    @BindView(R.id.hideTopLayer)
    View mHideTopLayer; // 下拉进入隐私模式时显示的背景层
    @BindView(R.id.rl_fragment_header_search_layout) //顶部用于显示搜索的view
    View mFragmentHeaderSearchLayout;
    @BindView(R.id.search_ll)// 搜索栏
    View mFragmentSearchView;
    /**
     * Overlay inside the inflated list header. Its visibility and alpha are faded together with
     * mHideTopLayer during a pull.
     */
    private View searchHeaderLayer;
    private View listSearchHeader; // header中的搜索栏
    /**
     * Header copies of the breathing line, looked up with findViewById in initRecyclerView.
     * Several methods null-check them, and a missing one is only logged.
     */
    private View listBreatheLineBg;
    private View listBreatheLine;
    private ValueAnimator breatheAnimator; // 竖线动画
    /**
     * Animates listBreatheLine in the list header, in the same way that breatheAnimator animates
     * the title-bar line.
     */
    private ValueAnimator listBreatheAnimator;
    /**
     * Set to true on every drag-progress callback and cleared by enterHideMode and exitHideMode.
     * While it is true, onClick ignores clicks, the PC-login handler skips refreshHeaders, and the
     * delayed search-bar swap in exitHideMode does not run.
     */
    private boolean isDragging;
    /**
     * Status-bar height plus title-bar height in pixels. The scroll listener compares the
     * breathing line's on-screen y against it.
     */
    private int titleBarOffset;

    /**
     * True from enterHideMode until exitHideMode. Both onDragTopProcess and the scroll listener
     * return early while it is set, so the panel's layout is not disturbed.
     */
    private boolean inHideMode;
    private View guideHeader; // 进入隐私模式引导
    /**
     * Background view inside the guide header. It is recoloured and faded during a pull, and
     * exitHideMode restores its idle colour.
     */
    private View guideLayer;
    private TextView guideTitleText;
    private TextView guideSubText;
    private boolean showHideModeGuide; // 是否显示进入隐私模式引导

    private View hideModeHelpHeader; // 隐私模式帮助
    /**
     * Read from the "need_show_hide_mode_help" preference, which defaults to true. Closing the
     * help header sets it to false both here and in preferences.
     */
    private boolean showHideModeHelp;

    private View pcLoginHeader; // PC登录状态
    private TextView pcLoginStatusText;
    /**
     * Starts from IMClient's PC-online state and is then overwritten by each PCLoginStatusEvent.
     * It decides whether refreshHeaders shows the PC banner or the hide-mode headers.
     */
    private boolean pcLoggedIn;

    /**
     * Set by scrollToTopIndex when the target row lies below the visible range. The next
     * onScrolled callback consumes it once, bringing scrollTargetPosition to the top.
     */
    private boolean pendingScrollAdjust;
    /**
     * Adapter position of the last scroll target, including header rows. computeScrollTarget also
     * reads it to continue past the previous target when the list is already at the bottom.
     */
    private int scrollTargetPosition;
    /**
     * Limits the hide-mode alert in showHideModeTip to one showing per fragment instance,
     * independent of the preference that the dialog writes.
     */
    private boolean hideModeTipShown;
    /**
     * Prompt inside the search header. The pull handler uses it only when no guide header exists,
     * and the enter and exit paths make it INVISIBLE.
     */
    TextView enterHideModeText;

    /**
     * Built in initSessionAdapter. It holds the rows, the header views, the selected-row highlight
     * and the running unread total that many handlers adjust through addUnreadCount.
     */
    private CommunicationListAdapter sessionAdapter;

    /**
     * Each of these subscriptions is created in initData and disposed in onDestroy.
     */
    private Disposable messageEventSub;
    private Disposable historyClearSub;
    private Disposable sessionUpdateSub;
    private Disposable contactRemoveSub;
    private Disposable contactUpdateSub;
    private Disposable userUpdateSub;
    private Disposable groupUpdateSub;
    private Disposable groupMemberUpdateSub;
    private Disposable groupMemberLoadedSub;
    private Disposable groupMemberChangeSub;
    private Disposable loginOutSub;
    private Disposable anonymousMessageSub;
    private Disposable channelUpdateSub;
    private Disposable pcLoginSub;
    private Disposable undisturbSub;
    private Disposable channelMemberUpdateSub;

    //长按弹出的popup子项高度
    private int popupItemHeight;
    //弹出窗口的边缘宽度
    private int popupMargin;
    //屏幕高度
    private int screenHeight;
    /**
     * The most recent long-press popup. Its isShowing state decides when a swallowed item click
     * re-arms clicks, and each popup action dismisses it.
     */
    private PopupWindow sessionPopup;
    //选中的Session实体显示
    private SessionInfo selectedSession;
    /**
     * Cleared when a long press opens the popup so that the tap used to dismiss it does not open a
     * session. onDismiss, or the next click once the popup is gone, sets it back to true.
     */
    private boolean itemClickEnabled = true;
    /**
     * Subscriptions for the global hide-mode switch and for hiding a single contact or group. They
     * are handled in initData alongside the others.
     */
    private Disposable hideModelSub;
    private Disposable userHideModeSub;
    private Disposable groupHideModeSub;

    //隐私密码输入部分
    @BindView(R.id.rlHideProgress)
    View mRlHideProgress;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    /**
     * The circle fills from 0 to 600 over 600 ms when the user has no hide password and has turned
     * off the tip. When it completes, the presenter enters hide mode.
     */
    @BindView(R.id.pb)
    CircleProgressBar mPb;
    /**
     * Password field of the hide panel. Its right drawable clears the text, and any editor action
     * submits the text.
     */
    @BindView(R.id.et_pwd)
    DrawableEditText mEtPwd;
    @BindView(R.id.rlHidePwd)
    View mRlHidePwd;
    @BindView(R.id.rlHideTip)
    View mRlHideTip;
    /**
     * Checking this box writes "need_tip_hide_mode" as false, so updateHideModeState skips the tip
     * step next time.
     */
    @BindView(R.id.cbHiddenTip)
    CheckBox mCbHiddenTip;
    /**
     * Enabled only while the trimmed password is non-empty, as kept by the text watcher in
     * bindListeners.
     */
    @BindView(R.id.btn_complete)
    TextView mBtnComplete;
    /**
     * Texts whose tag substring setupTipSpans colours with the primary colour.
     */
    @BindView(R.id.tv_tips1)
    TextView mTvTips1;
    @BindView(R.id.tv_tips2)
    TextView mTvTips2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_communication;
    }

    /**
     * Delegates to newPresenter, so a subclass that overrides newPresenter changes the presenter
     * this fragment uses.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * initRecyclerView must come first, because it creates listSearchHeader, searchHeaderLayer and
     * enterHideModeText, which the drag notifier built in bindListeners later touches.
     */
    @Override
    protected void initView() {
        initRecyclerView();
        setupTipSpans();
        bindListeners();
    }

    /**
     * Besides colouring the tips, this method computes titleBarOffset. For each tip it colours the
     * first occurrence of its tag string. For example, a tag found at index 5 with length 4 is
     * coloured over characters 5 to 8.
     */
    private void setupTipSpans() {
        titleBarOffset = SystemUtils.getStatusBarHeight() + AppContextUtils.getDimensionPixelSize(R.dimen.title_bar_height);
        // A single span instance is applied to both SpannableStrings, so both tags get the same
        // primary colour.
        ForegroundColorSpan span = new ForegroundColorSpan(AppContextUtils.getColor(R.color.colorPrimary));
        String text1 = AppContextUtils.getString(R.string.tip_hide_mode_input1);
        String color1 = AppContextUtils.getString(R.string.tip_hide_mode_input_color_tag);
        // indexOf returns -1 when the tag is absent, in which case the TextView keeps the text set
        // by its layout.
        int idx1 = text1.indexOf(color1);
        if (idx1 >= 0) {
            SpannableString spannableString = new SpannableString(text1);
            // The span end is exclusive, so idx1 + color1.length() stops right after the tag.
            spannableString.setSpan(span, idx1, idx1 + color1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvTips1.setText(spannableString);
        }
        String text2 = AppContextUtils.getString(R.string.tip_hide_mode_input2);
        String color2 = AppContextUtils.getString(R.string.tip_hide_mode_input_color_tag2);
        int idx2 = text2.indexOf(color2);
        if (idx2 >= 0) {
            SpannableString spannableString = new SpannableString(text2);
            spannableString.setSpan(span, idx2, idx2 + color2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvTips2.setText(spannableString);
        }
    }

    /**
     * Chooses which of the three panel states to show when hide mode opens. If the user has a hide
     * password, the password row and back arrow are shown and the keyboard opens. Otherwise, while
     * the tip preference is still true, the explanatory tip with its enter button is shown. Once
     * the tip has been turned off, a 600 ms progress animation runs and then enters hide mode
     * directly.
     */
    private void updateHideModeState() {
        if (AccountManager.getInstance().getUserInfo().isHiddenPassword()) {
            mRlHidePwd.setVisibility(View.VISIBLE);
            mRlHideTip.setVisibility(View.GONE);
            mRlHideProgress.setVisibility(View.GONE);
            mIvBack.setVisibility(View.VISIBLE);
            // Opens the soft keyboard on the password field after a 200 ms delay.
            EditTextUtils.showKeyboardAfter(mEtPwd, 200);
            return;
        }
        // Defaults to true, so a user who has never checked the box sees the tip first.
        boolean needTip = SpHelper.getBooleanWithDefault("need_tip_hide_mode", true);
        if (needTip) {
            mRlHidePwd.setVisibility(View.GONE);
            mRlHideTip.setVisibility(View.VISIBLE);
            mRlHideProgress.setVisibility(View.GONE);
            mIvBack.setVisibility(View.VISIBLE);
        } else {
            mRlHidePwd.setVisibility(View.GONE);
            mRlHideTip.setVisibility(View.GONE);
            mRlHideProgress.setVisibility(View.VISIBLE);
            mIvBack.setVisibility(View.GONE);
            mPb.setProgressFormatter(null);
            // The same 600 serves as both the progress maximum and the countdown length in
            // milliseconds, so progress equals elapsed milliseconds.
            final int max = 600;
            mPb.setMax(max);
            // Ticks every 10 ms. Progress is max minus remaining, so with 450 ms left the bar
            // shows 150 of 600, a quarter.
            new CountDownTimer(max, 10) {

                @Override
                public void onTick(long millisUntilFinished) {
                    final int progress = max - (int) millisUntilFinished;
                    mPb.setProgress(progress);
                }

                @Override
                public void onFinish() {
                    // Sets the full value explicitly, because the last onTick fires before the
                    // remaining time reaches zero and leaves the bar short of max.
                    mPb.setProgress(max);
                    // Waits 150 ms with the bar full before asking the presenter to enter hide
                    // mode.
                    AppContextUtils.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            ((SessionListPresenter) CommunicationFragment.this.presenter).enterHideMode();
                        }
                    }, 150);
                }
            }.start();
        }
    }

    /**
     * Hides all three panel states and the back arrow. exitHideMode calls it when the panel
     * closes.
     */
    private void hideAllHideViews() {
        mRlHidePwd.setVisibility(View.GONE);
        mRlHideTip.setVisibility(View.GONE);
        mRlHideProgress.setVisibility(View.GONE);
        mIvBack.setVisibility(View.GONE);
    }

    private void bindListeners() {
        // Stores the inverse of the box, so a checked box means "do not show the tip again".
        mCbHiddenTip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpHelper.putBoolean("need_tip_hide_mode", !isChecked);
            }
        });
        // The delete icon appears for any character, but the complete button needs non-whitespace.
        // For example, "   " shows the icon while the button stays disabled with light text.
        mEtPwd.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mEtPwd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_hidden_del, 0);
                } else {
                    mEtPwd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                if (s.toString().trim().length() > 0) {
                    mBtnComplete.setEnabled(true);
                    mBtnComplete.setTextColor(getResources().getColor(R.color.colorWhite));
                } else {
                    mBtnComplete.setEnabled(false);
                    mBtnComplete.setTextColor(getResources().getColor(R.color.light_white));
                }
            }
        });
        // Any IME action submits the raw, untrimmed text, the same path as the complete button,
        // and consumes the event.
        mEtPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                ((SessionListPresenter) presenter).submitHidePassword(mEtPwd.getText().toString());
                return true;
            }
        });
        // Clearing the text fires the watcher above, which removes the icon and disables the
        // button.
        mEtPwd.setRightListener(new DrawableEditText.OnClickListener() {
            @Override
            public void onClick() {
                mEtPwd.setText("");
            }
        });
        // Pull zones in pixels, with T = 67 dp. A height in (0, T] shows the pull prompt. A height
        // in (T, 7T] fades the toolbar and overlays. Above 7T the panel is fully revealed. A
        // height of 0 or less closes it.
        final int triggerY = SystemUtils.dpToPx(67);
        DragLayout.ShowNextPageNotifier notifier = new DragLayout.ShowNextPageNotifier() {
            @Override
            public void onDragTopProcess(int height) {
                // Marked on every progress step, which blocks clicks and PC-header refreshes until
                // enterHideMode or exitHideMode clears it.
                isDragging = true;
                // When the communication tab is not selected, the drag closes the panel with
                // animation instead of showing any prompt.
                if (!((MainActivity) getActivity()).isCommunicationTabSelected()) {

                    exitHideMode(true);
                    return;
                }

                if (inHideMode) {
                    return;
                }
                // Swaps which search bar is visible. The fixed header search layout appears once
                // the list is pulled, and the list header's search bar returns at rest.
                if (height > 0) {
                    mFragmentHeaderSearchLayout.setVisibility(View.VISIBLE);
                    listSearchHeader.setVisibility(View.GONE);
                } else {
                    mFragmentHeaderSearchLayout.setVisibility(View.GONE);
                    listSearchHeader.setVisibility(View.VISIBLE);
                }
                // First zone: everything is kept at full alpha while the prompt text reads "pull
                // down to enter". The breathing lines are stopped and hidden.
                if (height > 0 && height <= triggerY) {
                    if (guideHeader != null) {
                        guideTitleText.setVisibility(View.GONE);
                        guideSubText.setText(R.string.tip_pull_down_enter_hide_mode);
                        guideSubText.setVisibility(View.VISIBLE);
                        guideLayer.setBackgroundColor(getResources().getColor(R.color.bg_toolbar_normal));
                        guideLayer.setAlpha(1); // 重置引导层的背景Alpha
                    } else {
                        enterHideModeText.setVisibility(View.VISIBLE);
                        enterHideModeText.setText(R.string.tip_pull_down_enter_hide_mode);
                    }
                    ((MainActivity) getActivity()).setToolbarAlpha(1);
                    mHideTopLayer.setVisibility(View.VISIBLE);
                    mHideTopLayer.setAlpha(1);
                    searchHeaderLayer.setVisibility(View.VISIBLE);
                    searchHeaderLayer.setAlpha(1);
                    mFragmentSearchView.setAlpha(1);
                    hideBreatheAnimation();
                } else if (height > triggerY && height <= 7 * triggerY) {
                    // Fades linearly from 1 at T to 0 at 7T. For example, at height 4T the alpha
                    // is 3T / 6T = 0.5, and just above T it is close to 1.
                    float alpha = (float) (7 * triggerY - height) / (6 * triggerY);
                    ((MainActivity) getActivity()).setToolbarAlpha(alpha);
                    mHideTopLayer.setVisibility(View.VISIBLE);
                    mHideTopLayer.setAlpha(alpha);
                    searchHeaderLayer.setVisibility(View.VISIBLE);
                    searchHeaderLayer.setAlpha(alpha);
                    mFragmentSearchView.setVisibility(View.VISIBLE);
                    mFragmentSearchView.setAlpha(alpha);
                    if (guideHeader != null) {
                        guideSubText.setText(R.string.tip_enter_hide_mode);
                        guideLayer.setAlpha(alpha);
                    } else {

                        enterHideModeText.setText(R.string.tip_enter_hide_mode);
                    }
                } else if (height > 7 * triggerY) {
                    ((MainActivity) getActivity()).setToolLayoutAlpha(0.0f);
                    mHideTopLayer.setVisibility(View.GONE);
                    mHideTopLayer.setAlpha(1);
                    searchHeaderLayer.setVisibility(View.GONE);
                    searchHeaderLayer.setAlpha(1);
                    mFragmentSearchView.setVisibility(View.GONE);
                    mFragmentSearchView.setAlpha(1);
                    StatusBarUtils.setStatusBarColor(getActivity(), SystemUtils.getColor(R.color.bg_hide_enter_guide));
                } else {
                    exitHideMode(false);
                }

            }

            // Fired once the pull completes. Capture is turned off during the transition and
            // re-enabled 600 ms later. Passing false means smoothToHideView is not requested here.
            @Override
            public void onDragTop() {

                mDragLayout.setTryCapture(false);
                enterHideMode(false);
                AppContextUtils.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mDragLayout.setTryCapture(true);
                    }
                }, 600);

            }

            // Mirror of onDragTop for a release back to the normal position: capture is paused for
            // 600 ms around exitHideMode(false).
            @Override
            public void onDragNormal() {
                mDragLayout.setTryCapture(false);
                exitHideMode(false);
                AppContextUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDragLayout.setTryCapture(true);
                    }
                }, 600);

            }
        };
        mDragLayout.setNextPageListener(notifier);
        // Passes the session list to the drag layout through setCapture.
        mDragLayout.setCapture(mRecyclerView);

    }

    /**
     * Clears the drag flag, picks the panel state, and permanently retires the pull guide by
     * clearing both showHideModeGuide and its preference. The next refreshHeaders therefore drops
     * the guide header. It also locks list scrolling while the panel is open.
     */
    private void enterHideMode(boolean anim) {
        isDragging = false;
        updateHideModeState();
        showHideModeGuide = false;
        // Read again in initRecyclerView, so the guide stays gone after the fragment is recreated.
        SpHelper.putBoolean("need_guide_enter_hide_mode_1", false);
        inHideMode = true;
        mRecyclerView.setNoScroll(true);
        if (anim) {
            mDragLayout.smoothToHideView();
        }
        enterHideModeText.setVisibility(View.INVISIBLE);
        ((MainActivity) getActivity()).hideToolbar();
        StatusBarUtils.setStatusBarColor(getActivity(), SystemUtils.getColor(R.color.bg_hide_enter_guide));
        // setSystemUiVisibility replaces the whole flag set, so this also clears any
        // light-status-bar flag that was set earlier.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Hides the pull overlays but resets their alpha to 1, ready for the next pull.
        mFragmentSearchView.setVisibility(View.GONE);
        mFragmentSearchView.setAlpha(1);
        mHideTopLayer.setVisibility(View.GONE);
        mHideTopLayer.setAlpha(1);
        searchHeaderLayer.setVisibility(View.GONE);
        searchHeaderLayer.setAlpha(1);
    }

    /**
     * Reverses enterHideMode. It restores the overlays and toolbar, rebuilds the headers, hides
     * the panel, unlocks scrolling, restores the status-bar style, clears the password and hides
     * the keyboard. The anim flag decides whether the drag layout is animated back.
     */
    private void exitHideMode(boolean anim) {
        isDragging = false;
        ((MainActivity) getActivity()).setToolbarAlpha(1);
        mHideTopLayer.setVisibility(View.VISIBLE);
        mHideTopLayer.setAlpha(1);
        searchHeaderLayer.setVisibility(View.VISIBLE);
        searchHeaderLayer.setAlpha(1);
        mFragmentSearchView.setVisibility(View.VISIBLE);
        mFragmentSearchView.setAlpha(1);
        // The swap back to the in-list search bar runs after 600 ms and is skipped when a new drag
        // has set isDragging in the meantime.
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDragging) {
                    mFragmentHeaderSearchLayout.setVisibility(View.GONE);
                    listSearchHeader.setVisibility(View.VISIBLE);
                }
            }
        }, 600);
        // Rebuilding here picks up the retired guide flag and any PC-login change that arrived
        // while a drag blocked the event handler.
        refreshHeaders();
        hideAllHideViews();
        inHideMode = false;
        mRecyclerView.setNoScroll(false);
        ((MainActivity) getActivity()).applyToolbarTheme();
        if (anim) {
            mDragLayout.smoothToNormalView();
        }
        enterHideModeText.setVisibility(View.INVISIBLE);
        ((MainActivity) getActivity()).showToolbar();
        // The status-bar style follows the app-wide hide-mode setting, not the panel state.
        if (AndroidApplication.settingsManager.isHideMode()) {
            ((MainActivity) getActivity()).setLightStatusBar();
        } else {
            ((MainActivity) getActivity()).setDarkStatusBar();
        }
        // Clearing the text also fires the watcher, so the complete button is disabled when the
        // panel opens again.
        mEtPwd.setText("");
        EditTextUtils.hideKeyboard(mEtPwd);
        // Restores the guide header's idle look: title shown, sub-text hidden, and the hint
        // background colour at full alpha.
        if (guideHeader != null) {
            guideTitleText.setVisibility(View.VISIBLE);
            guideSubText.setVisibility(View.GONE);
            guideLayer.setBackgroundColor(getResources().getColor(R.color.hide_guide_hint));
            guideLayer.setAlpha(1); // 重置引导层的背景Alpha
        }
    }

    // 初始化动画
    private void initBreatheAnimators() {
        createTitleBreatheAnimator();
        createListBreatheAnimator();
    }

    private void createTitleBreatheAnimator() {
        // One cycle lasts 8 s. Scale goes from 0.4 up to 1.2 at the midpoint and back to 0.4,
        // repeating indefinitely until cancel is called.
        breatheAnimator = ObjectAnimator.ofFloat(mFragmentBreatheLine, "scaleX", 0.4F, 1.2F, 0.4F).setDuration(8000);
        breatheAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    private void createListBreatheAnimator() {
        listBreatheAnimator = ObjectAnimator.ofFloat(listBreatheLine, "scaleX", 0.4F, 1.2F, 0.4F).setDuration(8000);
        listBreatheAnimator.setRepeatCount(ValueAnimator.INFINITE);

    }

    /**
     * The list line is shown first, because updateBreatheVisibility reads its visibility to decide
     * whether the title-bar copy is hidden.
     */
    public void startBreathe() {
        showListBreathe();
        updateBreatheVisibility();
    }

    // header中的竖线可见时隐藏顶部竖线，否则显示
    public void updateBreatheVisibility() {
        // Only one copy of the line is shown at a time: when the header line is visible, the
        // title-bar line and its background are hidden.
        if (listBreatheLine.getVisibility() == View.VISIBLE) {
            mFragmentBreatheLineBg.setVisibility(View.GONE);
            mFragmentBreatheLine.setVisibility(View.GONE);
        } else {
            mFragmentBreatheLineBg.setVisibility(View.VISIBLE);
            mFragmentBreatheLine.setVisibility(View.VISIBLE);
        }
        // The title animator is started in either branch, whether or not its line is visible.
        if (breatheAnimator != null) {
            breatheAnimator.start();
        }
    }

    public void showListBreathe() {
        if (listBreatheLineBg != null) {
            listBreatheLineBg.setVisibility(View.VISIBLE);
        }
        if (listBreatheLine != null) {
            listBreatheLine.setVisibility(View.VISIBLE);
        }
        if (listBreatheAnimator != null) {
            listBreatheAnimator.start();
        }
    }

    /**
     * Hides both copies of the breathing line and cancels both animators.
     */
    public void hideBreatheAnimation() {
        hideListBreathe();
        hideTitleBreathe();
    }

    public void hideTitleBreathe() {
        // Only logs when the header line is missing. It still hides and cancels the title-bar
        // line.
        if (listBreatheLineBg == null) {
            Logger.error("mListHeaderBreatheLineBg为空，mListHeaderSearchLayout=" + listSearchHeader);
        }
        if (mFragmentBreatheLineBg != null) {
            mFragmentBreatheLineBg.setVisibility(View.GONE);
        }
        if (mFragmentBreatheLine != null) {
            mFragmentBreatheLine.setVisibility(View.GONE);
        }
        if (breatheAnimator != null) {
            breatheAnimator.cancel();
        }
    }

    public void hideListBreathe() {
        if (listBreatheLineBg != null) {
            listBreatheLineBg.setVisibility(View.GONE);
        }
        if (listBreatheLine != null) {
            listBreatheLine.setVisibility(View.GONE);
        }
        if (listBreatheAnimator != null) {
            listBreatheAnimator.cancel();
        }
    }

    /**
     * Click targets of the hide panel, bound with ButterKnife. Back closes the panel with
     * animation, the tip's enter button asks the presenter to enter hide mode, and complete
     * submits the password, the same way the IME action does.
     */
    @OnClick({
            R.id.iv_back, R.id.btn_enter, R.id.btn_complete
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                exitHideMode(true);
                break;
            case R.id.btn_enter:
                ((SessionListPresenter) presenter).enterHideMode();
                break;
            case R.id.btn_complete:
                ((SessionListPresenter) presenter).submitHidePassword(mEtPwd.getText().toString());
                break;
        }
    }

    /**
     * Called by the presenter. Posting through the RecyclerView runs exitHideMode on the main
     * thread after the work already queued there.
     */
    @Override
    public void closeHideModePanel() {
        mRecyclerView.post(new Runnable() {

            @Override
            public void run() {
                exitHideMode(true);
            }
        });
    }

    /**
     * Clearing the field also disables the complete button through the text watcher.
     */
    @Override
    public void showPasswordError() {
        mEtPwd.setText("");
    }

    /**
     * Returns true only when the panel was open and is now closing, so a caller can treat its own
     * event as handled.
     */
    public boolean exitHideModeIfActive() {
        if (inHideMode) {
            exitHideMode(true);
            return true;
        }
        return false;
    }

    //初始化RecycleView
    private void initRecyclerView() {
        // Smooth scrolls requested through mRecyclerView.smoothScrollToPosition, as in
        // scrollToIndex, use a TopLinearSmoothScroller instead of the default scroller.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {

            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                TopLinearSmoothScroller linearSmoothScroller = new TopLinearSmoothScroller(
                        recyclerView.getContext());
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };

        mRecyclerView.setLayoutManager(layoutManager);
        // Inflated against the list for layout params but not attached; the adapter adds it as its
        // first header below.
        View searchHeaderLayout = LayoutInflater.from(getActivity()).inflate(R.layout.header_communication,
                mRecyclerView, false);
        listSearchHeader = searchHeaderLayout.findViewById(R.id.rl_search);
        searchHeaderLayer = searchHeaderLayout.findViewById(R.id.search_header_layer);
        enterHideModeText = (TextView) searchHeaderLayout.findViewById(R.id.tv_enter_hide_mode);
        listBreatheLineBg = searchHeaderLayout.findViewById(R.id.breathe_line_bg);
        listBreatheLine = searchHeaderLayout.findViewById(R.id.breathe_line);
        // A tap on the search bar is handled in onClick under R.id.rl_search.
        listSearchHeader.setOnClickListener(this);
        // Must run after the findViewById calls, because the list animator targets
        // listBreatheLine.
        initBreatheAnimators();
        // Both preferences default to true, so a new user sees the pull guide and, in hide mode,
        // the help header.
        showHideModeGuide = SpHelper.getBooleanWithDefault("need_guide_enter_hide_mode_1", true);
        showHideModeHelp = SpHelper.getBooleanWithDefault("need_show_hide_mode_help", true);
        pcLoggedIn = IMClient.getInstance().getPcManager().isPcOnline(); // 如果PC端已经登录
        if (listBreatheLineBg == null) {
            Logger.error("mListHeaderBreatheLineBg为空，searchHeaderLayout=" + searchHeaderLayout);
        }
        initSessionAdapter();
        // The search header is added before any other header, and refreshHeaders adds the optional
        // headers after it.
        sessionAdapter.addHeaderView(searchHeaderLayout);
        refreshHeaders();
        sessionAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.empty_communication, null));
        // Keeps the headers visible when the list is empty, instead of showing the empty view
        // alone.
        sessionAdapter.setHeaderAndEmpty(true);
        mRecyclerView.setAdapter(sessionAdapter);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Disabling change animations makes notifyItemChanged redraw a row in place without a
        // crossfade.
        itemAnimator.setSupportsChangeAnimations(false);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // 跳转后把目标项对齐到顶部
                if (pendingScrollAdjust) {
                    // Consumed once. For example, with scrollTargetPosition 60 and first visible
                    // position 55, child 5 is the target, and scrolling by its top edge moves it
                    // to the top. A target outside the attached children is ignored.
                    pendingScrollAdjust = false;
                    int viewPosition = scrollTargetPosition - layoutManager.findFirstVisibleItemPosition();
                    if (viewPosition >= 0 && viewPosition < mRecyclerView.getChildCount()) {
                        View targetView = mRecyclerView.getChildAt(viewPosition);
                        int offset = targetView.getTop();
                        mRecyclerView.scrollBy(0, offset);
                    }
                }
                // While the hide panel is open, the breathing lines are left as the panel set
                // them.
                if (inHideMode) {
                    return;
                }
                // Below titleBarOffset the header line is visible inside the list, so the
                // title-bar copy is made INVISIBLE. Once the header line passes under the title
                // bar, the copy is shown again.
                if (((MainActivity) getActivity()).isHiddenMsgEnabled()) {
                    int[] breathePos = new int[2];
                    listBreatheLine.getLocationOnScreen(breathePos);
                    if (breathePos[1] > titleBarOffset) {
                        mFragmentBreatheLineBg.setVisibility(View.INVISIBLE);
                        mFragmentBreatheLine.setVisibility(View.INVISIBLE);
                    } else {
                        mFragmentBreatheLineBg.setVisibility(View.VISIBLE);
                        mFragmentBreatheLine.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Reconciles the optional headers with pcLoggedIn, the hide-mode setting and the two flags.
     * With a PC login, only the PC banner is shown. Otherwise hide mode shows the help header, and
     * normal mode shows the pull guide. Each header is created only while its field is null and
     * nulled on removal, so repeated calls do not add duplicates.
     */
    private void refreshHeaders() {
        if (pcLoggedIn) {
            if (pcLoginHeader == null) {
                pcLoginHeader = LayoutInflater.from(getActivity()).inflate(
                        R.layout.header_pc_login_status_communication, mRecyclerView, false);
                pcLoginStatusText = (TextView) pcLoginHeader.findViewById(R.id.tvPCLoginStatus); // PC登录状态
                sessionAdapter.addHeaderView(pcLoginHeader);
                // The adapter is set on the list again right after a header is added, here and in
                // the other two add paths.
                mRecyclerView.setAdapter(sessionAdapter);
            }

            // Picks the banner text from the PC client's system type reported by IMClient.
            if (IMClient.getInstance().getPcManager().isNotMacSystem()) {
                pcLoginStatusText.setText(R.string.tips_windows_login);
            } else {
                pcLoginStatusText.setText(R.string.tips_mac_login);
            }
            // The guide and help headers are removed while the PC banner is shown; the non-PC
            // branch re-creates them if their flags allow it.
            if (guideHeader != null) {
                sessionAdapter.removeHeaderView(guideHeader);
                guideHeader = null;
            }
            if (hideModeHelpHeader != null) {
                sessionAdapter.removeHeaderView(hideModeHelpHeader);
                hideModeHelpHeader = null;
            }
        } else {
            if (pcLoginHeader != null) {
                sessionAdapter.removeHeaderView(pcLoginHeader);
                pcLoginHeader = null;
            }

            if (AndroidApplication.settingsManager.isHideMode()) {// 隐私模式下显示帮助
                if (guideHeader != null) { // 移除进入隐私模式提醒
                    sessionAdapter.removeHeaderView(guideHeader);
                    guideHeader = null;
                }
                if (showHideModeHelp && hideModeHelpHeader == null) { // 否则检查是否需要显示隐私模式帮助
                    hideModeHelpHeader = LayoutInflater.from(getActivity()).inflate(
                            R.layout.header_hide_mode_help_communication, mRecyclerView, false);

                    // Clicks on the header and on its close view both go to onClick. The header
                    // opens the settings screen, and the close view removes the header for good.
                    hideModeHelpHeader.setOnClickListener(this);
                    hideModeHelpHeader.findViewById(R.id.v_hide_mode_help_close).setOnClickListener(this);
                    sessionAdapter.addHeaderView(hideModeHelpHeader);
                    mRecyclerView.setAdapter(sessionAdapter);
                }
            } else {
                if (hideModeHelpHeader != null) { // 移除隐私模式帮助
                    sessionAdapter.removeHeaderView(hideModeHelpHeader);
                    hideModeHelpHeader = null;
                }
                // showHideModeGuide becomes false after the first entry into hide mode, after
                // which this branch removes the guide header.
                if (showHideModeGuide) {
                    if (guideHeader == null) { // 检查是否需要显示进入隐私模式提醒
                        guideHeader = LayoutInflater.from(getActivity()).inflate(R.layout.header_communication_list,
                                mRecyclerView, false); // pull-to-enter-hide-mode guide
                        guideTitleText = (TextView) guideHeader.findViewById(R.id.tv_guide_hide_mode);
                        guideSubText = (TextView) guideHeader.findViewById(R.id.tv_guide_hide_mode2);
                        guideLayer = guideHeader.findViewById(R.id.hideTopLayer);
                        sessionAdapter.addHeaderView(guideHeader);
                        mRecyclerView.setAdapter(sessionAdapter);
                    }
                } else {
                    if (guideHeader != null) {
                        sessionAdapter.removeHeaderView(guideHeader);
                        guideHeader = null;
                    }
                }
            }

        }
    }


    //设置SessionAdapter,用于填充Fragment！
    private void initSessionAdapter() {
        // Sets up item clicks that open the matching chat screen and long presses that build the
        // action popup.
        sessionAdapter = new CommunicationListAdapter(getContext());

        sessionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks that ClickThrottle.isRapidCall reports within the 600 window are dropped
                // before any other check.
                if (ClickThrottle.isRapidCall(600)) {
                    return;
                }
                // A long press sets itemClickEnabled to false. The next item click is swallowed
                // and only re-arms clicks once the popup is no longer showing; onDismiss re-arms
                // them as well.
                if (!itemClickEnabled) {
                    itemClickEnabled = !sessionPopup.isShowing();
                    return;
                }
                // A null item is ignored. Otherwise the session type decides the route: single
                // chat, group or channel.
                SessionInfo session = sessionAdapter.getItem(position);
                if (session != null) {
                    // For a single chat, the id "2" opens ServiceSessionActivity. Any other id
                    // opens a locally stored contact or wraps a locally stored user in a
                    // ContactInfo. When neither exists, it calls refreshContactWithCallback with a
                    // null callback.
                    if (session.isSingleChat()) {
                        String contactId = session.getUserId();
                        // Reports the open event for statistics before routing.
                        ChatStatistics.reportUserEvent("200102", 3, contactId);
                        if (contactId.equals("2")) {
                            Intent intent = new Intent(getActivity(), ServiceSessionActivity.class);
                            intent.putExtra("init_send_type", session.getInputType());
                            startActivity(intent);
                        } else {
                            ContactInfo contact = ContactInfoDaoUtils.getInstance().queryContactByUserId(contactId);
                            if (contact != null) {
                                SessionActivity.start((BaseActivity) getActivity(), contact, session.getInputType());
                            } else {
                                UserInfo userInfo = UserInfoDaoUtils.getInstance().queryUserInfoById(contactId);
                                if (userInfo != null) {
                                    contact = new ContactInfo(userInfo);
                                    SessionActivity.start((BaseActivity) getActivity(), contact, session.getInputType());
                                } else {
                                    ContactActions.refreshContactWithCallback((BaseActivity) getActivity(), contactId,
                                            AccountManager.getInstance().getUserId(), null);
                                }
                            }
                        }
                    } else if (session.isGroup()) {
                        String groupId = session.getUserId();
                        ChatStatistics.reportGroupEvent("200102", 3, groupId);
                        GroupInfo group = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(groupId);
                        if (group != null) {
                            GroupSessionActivity.startWithInputType((BaseActivity) getActivity(), group, session.getInputType());
                        } else {
                            GroupActions.loadGroup(groupId, null, true);
                        }
                    } else if (session.isChannel()) {
                        String channelId = session.getUserId();
                        ChatStatistics.reportChannelEvent("200102", 3, channelId);
                        ChannelInfo channel = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(channelId);
                        if (channel != null) {
                            ChannelSessionActivity.startChannelSession((BaseActivity) getActivity(), channel, true);
                        } else {
                            ChannelActions.getChannelInfo((BaseActivity) getActivity(), channelId, (RequestCallback<ChannelInfo>) null);
                        }
                    }
                }
            }
        });


        //设置长按事件
        sessionAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds the action labels in a fixed order that createSessionPopup reads by
                // index: 0 is pin or unpin, 1 is mark read or unread, 2 is delete, 3 is mute, and
                // 4 is hide. For example, a group yields 5 actions, a channel 4, and the id "2" 3.
                SessionInfo item = sessionAdapter.getItem(position);
                selectedSession = item;
                List<String> actions = new ArrayList<>();

                // The label depends on getOnTop() equalling 1, while the toTop handler in onClick
                // toggles based on isTop().
                if (item.getOnTop() == 1) {
                    actions.add(getString(R.string.session_func_cancel_to_top));
                } else {
                    actions.add(getString(R.string.session_func_to_top));
                }

                // A session with new messages offers "mark read"; any other session offers "mark
                // unread".
                if (item.getNewAddMessageNum() > 0) {
                    actions.add(getString(R.string.text_mark_read));
                } else {
                    actions.add(getString(R.string.text_mark_unread));
                }

                // Both flags stay false when no local record exists, which produces the "mute" and
                // "hide" labels.
                boolean undisturb = false;
                boolean hidden = false;
                String userId = item.getUserId();
                actions.add(getString(R.string.session_fuc_delete));
                if (item.isSingleChat()) {
                    ContactInfo contact = ContactInfoDaoUtils.getInstance().queryContactByUserId(userId);
                    if (contact != null) {
                        undisturb = contact.isUndisturb();
                        hidden = contact.isHidden();
                    }
                } else if (item.isGroup()) {
                    GroupInfo group = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(userId);
                    if (group != null) {
                        undisturb = group.isUndisturb();
                        hidden = group.isHideGroup();
                    }
                } else if (item.isChannel()) {
                    ChannelInfo channel = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(userId);
                    if (channel != null) {
                        undisturb = channel.isUndisturb();
                    }
                }

                // The id "2" gets no mute entry. It and channels also get no hide entry, which
                // keeps the list at three or four items.
                if (!userId.equals("2")) {
                    if (undisturb) {
                        actions.add(getString(R.string.session_cancel_slient));
                    } else {
                        actions.add(getString(R.string.session_slient));
                    }
                }

                if (!userId.equals("2") && !item.isChannel()) {
                    if (hidden) {
                        actions.add(getString(R.string.session_cancel_hide_contact));
                    } else {
                        actions.add(getString(R.string.session_add_hide_contact));
                    }
                }

                // The popup opens below the touch point unless the remaining space is too small.
                // For example, with screen 1920, touch y 1700, margin 54 and five items of 132,
                // the space 1920 - 1700 - 108 = 112 is less than 660, so it opens above at y =
                // 1700 - 54 - 660 = 986.
                sessionPopup = createSessionPopup(actions);
                int touchRawX = sessionAdapter.getTouchRawX();
                int touchRawY = sessionAdapter.getTouchRawY();
                if ((screenHeight - touchRawY - popupMargin * 2) < popupItemHeight * actions.size()) {
                    sessionPopup.showAtLocation(view, Gravity.NO_GRAVITY, touchRawX, touchRawY - popupMargin - popupItemHeight * actions.size());
                } else {
                    sessionPopup.showAtLocation(view, Gravity.NO_GRAVITY, touchRawX, touchRawY + popupMargin);
                }
                // Arms the click-swallowing logic and highlights the pressed row until onDismiss
                // clears it.
                itemClickEnabled = false;
                sessionAdapter.setSelectedPosition(position);
                sessionAdapter.notifySessionChanged(selectedSession);
                return true;
            }
        });
    }

    /**
     * Maps the labels onto fixed views by index. Each view's tag stores its label, so onClick can
     * compare the mute and hide tags against string resources to decide which direction to apply.
     */
    private PopupWindow createSessionPopup(List<String> actions) {
        View popup = LayoutInflater.from(getActivity()).inflate(R.layout.session_item_press_popup_layout, null);
        TextView toTop = (TextView) popup.findViewById(R.id.toTop);
        TextView markUnRead = (TextView) popup.findViewById(R.id.markUnReadHand);
        TextView delete = (TextView) popup.findViewById(R.id.delete);
        TextView silent = (TextView) popup.findViewById(R.id.silent);
        TextView hide = (TextView) popup.findViewById(R.id.hideOperation);

        // With three or more labels, all three base rows are bound. Otherwise the pin and delete
        // rows take the first two labels and the read row is hidden.
        if (actions.size() > 2) {
            toTop.setText(actions.get(0));
            markUnRead.setText(actions.get(1));
            delete.setText(actions.get(2));
            toTop.setTag(actions.get(0));
            markUnRead.setTag(actions.get(1));
            delete.setTag(actions.get(2));
            toTop.setOnClickListener(this);
            markUnRead.setOnClickListener(this);
            delete.setOnClickListener(this);
        } else {
            toTop.setText(actions.get(0));
            delete.setText(actions.get(1));
            toTop.setTag(actions.get(0));
            delete.setTag(actions.get(1));
            toTop.setOnClickListener(this);
            delete.setOnClickListener(this);
            markUnRead.setVisibility(View.GONE);
        }

        // The mute row appears only when a fourth label exists, and the hide row only when a fifth
        // exists.
        if (actions.size() > 3) {
            silent.setVisibility(View.VISIBLE);
            silent.setText(actions.get(3));
            silent.setTag(actions.get(3));
            silent.setOnClickListener(this);
        } else {
            silent.setVisibility(View.GONE);
        }

        if (actions.size() > 4) {
            hide.setVisibility(View.VISIBLE);
            hide.setText(actions.get(4));
            hide.setTag(actions.get(4));
            hide.setOnClickListener(this);
        } else {
            hide.setVisibility(View.GONE);
        }
        PopupWindow popupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.anim_main_popu);
        // A transparent background together with outside-touchable makes a tap outside the popup
        // dismiss it. Focusable lets the back key dismiss it too.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        // Every dismissal, whether by tap, back key or action, re-enables item clicks and clears
        // the row highlight if one is set.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                itemClickEnabled = true;
                if (sessionAdapter.getSelectedPosition() >= 0) {
                    sessionAdapter.clearSelection();
                    sessionAdapter.notifySessionChanged(selectedSession);
                }
            }
        });
        return popupWindow;
    }

    /**
     * Captures the popup geometry used by the long-press handler, asks the presenter for the first
     * load, and subscribes to every bus event that can change the list.
     */
    @Override
    protected void initData() {
        // Screen height, an 18 dp margin and the item height together decide whether the popup
        // fits below the touch point.
        screenHeight = SystemUtils.getScreenHeight(getActivity());
        popupMargin = SystemUtils.dpToPx(18);
        popupItemHeight = AppContextUtils.getDimensionPixelSize(R.dimen.item_popup_height);
        //首次加载数据
        ((SessionListPresenter) getPresenter()).loadSessions();

        //监听消息到达事件
        messageEventSub = RxBus.getInstance().toObservable(MessageEvent.class).subscribe(new Consumer() {
            // New messages and cleared histories both trigger a full reload through the presenter
            // instead of an in-place row update.
            @Override
            public void accept(Object o) throws Exception {
                handleEvent((MessageEvent) o);
            }

            public void handleEvent(MessageEvent event) {
                reloadSessions();
            }
        });

        //监听消息历史清理事件
        historyClearSub = RxBus.getInstance().toObservable(MessageHistoryClearEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleEvent((MessageHistoryClearEvent) o);
            }

            public void handleEvent(MessageHistoryClearEvent event) {
                reloadSessions();
            }
        });

        //监听Session信息更新的事件
        sessionUpdateSub = RxBus.getInstance().toObservable(SessionInfoUpdateEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleEvent((SessionInfoUpdateEvent) o);
            }

            // A null session in the event triggers a full reload; otherwise only that session's
            // row is updated.
            public void handleEvent(SessionInfoUpdateEvent event) {
                SessionInfo sessionInfo = event.getUpdateSessionInfo();
                if (sessionInfo == null) {
                    reloadSessions();
                } else {
                    sessionAdapter.notifySessionChanged(sessionInfo);
                }
            }
        });

        //监听联系人移除事件
        contactRemoveSub = RxBus.getInstance().toObservable(OnContactRemoveEvent.class)
                .subscribe(new Consumer<OnContactRemoveEvent>() {
                    // Removes the contact's single-chat row and refreshes the unread badge on the
                    // tab. A null event is ignored.
                    @Override
                    public void accept(OnContactRemoveEvent event) {
                        if (event == null) return;
                        String userId = event.getUserId();
                        sessionAdapter.removeSession(userId, 1);
                        ((MainActivity) getActivity()).updateSessionUnreadTip();
                    }
                });

        //监听群组更新的事件
        groupUpdateSub = RxBus.getInstance().toObservable(GroupInfoUpdateEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleEvent((GroupInfoUpdateEvent) o);
                    }

                    // Refreshes the row only when the list already holds a session for this group,
                    // using type code 5 as every group path in this file does.
                    public void handleEvent(GroupInfoUpdateEvent event) {
                        GroupInfo groupInfo = event.getGroupInfo();
                        if (sessionAdapter.hasGroupSession(groupInfo.getGroupId())) {
                            sessionAdapter.refreshSession(groupInfo.getGroupId(), 5);
                        }
                    }
                });
        //监听联系人更新的事件
        contactUpdateSub = RxBus.getInstance().toObservable(ContactInfoUpdateEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleEvent((ContactInfoUpdateEvent) o);
                    }

                    // The same check for single chats, using type code 1 with the contact's user
                    // id.
                    public void handleEvent(ContactInfoUpdateEvent event) {
                        ContactInfo contact = event.getContactInfo();
                        if (sessionAdapter.hasSingleChatSession(contact.getUserId())) {
                            sessionAdapter.refreshSession(contact.getUserId(), 1);
                        }
                    }
                });
        //监听群成员更新的事件
        groupMemberUpdateSub = RxBus.getInstance().toObservable(GroupMemberUpdateEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleEvent((GroupMemberUpdateEvent) o);
                    }

                    // A member change refreshes the whole group row, but only when that group has
                    // a session in the list.
                    public void handleEvent(GroupMemberUpdateEvent event) {
                        GroupMember groupMember = event.getGroupMember();
                        if (sessionAdapter.hasGroupSession(groupMember.getGroupId())) {
                            sessionAdapter.refreshSession(groupMember.getGroupId(), 5);
                        }
                    }
                });
        // Channel member updates refresh the channel row with type code 9, which is used for
        // channel ids throughout this file.
        channelMemberUpdateSub = RxBus.getInstance().toObservable(ChannelMemberInfoUpdateEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleEvent((ChannelMemberInfoUpdateEvent) o);
                    }

                    public void handleEvent(ChannelMemberInfoUpdateEvent event) {
                        ChannelMemberInfo channelMember = event.getChannelMemberInfo();
                        if (sessionAdapter.hasChannelSession(channelMember.getChannelId())) {
                            sessionAdapter.refreshSession(channelMember.getChannelId(), 9);
                        }
                    }
                });
        //监控用户信息更新
        userUpdateSub = RxBus.getInstance().toObservable(UserInfoUpdateEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleEvent((UserInfoUpdateEvent) o);
                    }

                    // Refreshes by user id with code 1 whenever the user info is non-null, without
                    // first checking hasSingleChatSession.
                    public void handleEvent(UserInfoUpdateEvent event) {
                        UserInfo userInfo = event.getUserInfo();
                        if (userInfo != null) {
                            sessionAdapter.refreshSession(userInfo.getUserId(), 1);
                        }
                    }
                });

        //监听隐身模式隐藏发生变化的事件
        hideModelSub = RxBus.getInstance().toObservable(HideModelEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleEvent((HideModelEvent) o);
                    }

                    // After the global hide setting flips, the status-bar style is switched. In
                    // hide mode the breathing lines are also stopped; otherwise the list returns
                    // to the top. Any open popup is dismissed before the reload.
                    public void handleEvent(HideModelEvent event) {
                        if (AndroidApplication.settingsManager.isHideMode()) {
                            AppContextUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((MainActivity) getActivity()).setLightStatusBar();
                                }
                            });
                            hideBreatheAnimation();
                        } else {
                            ((MainActivity) getActivity()).setDarkStatusBar();
                            mRecyclerView.scrollToPosition(0);
                        }
                        if (sessionPopup != null && sessionPopup.isShowing()) {
                            sessionPopup.dismiss();
                        }
                        reloadSessions();
                    }
                });
        //监听单聊隐藏发生变化的事件
        userHideModeSub = RxBus.getInstance().toObservable(UserHideModeChangeEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleEvent((UserHideModeChangeEvent) o);
                    }

                    // When the app is not in hide mode, a hidden contact's row is removed. Its
                    // unread count is subtracted only if a row was actually removed, and
                    // clearGroupUnread is called either way. In hide mode the row is refreshed
                    // instead.
                    public void handleEvent(UserHideModeChangeEvent event) {
                        ContactInfo contactInfo = event.getContactInfo();
                        if (contactInfo == null) {
                            return;
                        }
                        String userId = contactInfo.getUserId();
                        if (!AndroidApplication.settingsManager.isHideMode()) {
                            if (sessionAdapter.removeSession(userId, 1)) {
                                int unread = DisplayUtils.getUnreadCount(SessionManager.getInstance().getSessionByUserId(userId));
                                sessionAdapter.addUnreadCount(-unread);
                                ((MainActivity) getActivity()).updateSessionUnreadTip();
                            }
                            sessionAdapter.clearGroupUnread(userId);
                        } else {
                            sessionAdapter.refreshSession(userId, 1);
                        }
                    }
                });
        //监听群聊隐藏发生变化的事件
        groupHideModeSub = RxBus.getInstance().toObservable(GroupHideModeChangeEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleEvent((GroupHideModeChangeEvent) o);
                    }

                    // The group counterpart: outside hide mode the row is removed and its unread
                    // subtracted; in hide mode the row is refreshed.
                    public void handleEvent(GroupHideModeChangeEvent event) {
                        GroupInfo group = event.getGroupInfo();
                        if (group == null) {
                            return;
                        }
                        String groupId = group.getGroupId();
                        if (!AndroidApplication.settingsManager.isHideMode()) {
                            if (sessionAdapter.removeSession(groupId, 5)) {
                                int unread = DisplayUtils.getUnreadCount(SessionManager.getInstance().getGroupSession(groupId));
                                sessionAdapter.addUnreadCount(-unread);
                                ((MainActivity) getActivity()).updateSessionUnreadTip();
                            }
                        } else {
                            sessionAdapter.refreshSession(groupId, 5);
                        }
                    }
                });
        //监听群里面所用的群成员加载完成后的事件
        groupMemberLoadedSub = RxBus.getInstance().toObservable(GroupMemberListLoaded.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleEvent((GroupMemberListLoaded) o);
                    }

                    // After a group's member list loads, only groups whose stored name is empty
                    // are refreshed.
                    public void handleEvent(GroupMemberListLoaded loaded) {
                        String groupId = loaded.getGroupId();
                        if (sessionAdapter != null && sessionAdapter.hasGroupSession(groupId)) {
                            GroupInfo groupInfo = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(groupId);
                            if (groupInfo != null && TextUtils.isEmpty(groupInfo.getGroupName())) {
                                sessionAdapter.refreshSession(groupInfo.getGroupId(), 5);
                            }
                        }
                    }
                });
        //监听登出事件
        loginOutSub = RxBus.getInstance().toObservable(LoginOutEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleEvent((LoginOutEvent) o);
                    }

                    // Logging out empties the list but keeps the adapter and its headers.
                    public void handleEvent(LoginOutEvent event) {
                        if (sessionAdapter != null) {
                            sessionAdapter.clearSessions();
                        }
                    }
                });

        //监听群成员变化的事件
        groupMemberChangeSub = RxBus.getInstance().toObservable(GroupMemberChangeEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleEvent((GroupMemberChangeEvent) o);
                    }

                    // Refreshes the group row whenever the adapter exists, without checking
                    // hasGroupSession first.
                    public void handleEvent(GroupMemberChangeEvent event) {
                        if (sessionAdapter != null) {
                            sessionAdapter.refreshSession(event.getGroupId(), 5);
                        }
                    }
                });

        //监听匿名消息
        anonymousMessageSub = RxBus.getInstance().toObservable(AnonymousMessageEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleEvent((AnonymousMessageEvent) o);
                    }

                    public void handleEvent(AnonymousMessageEvent event) {
                        onAnonymousMessage();
                    }

                });
        //监听频道信息的更新
        channelUpdateSub = RxBus.getInstance().toObservable(ChannelInfoUpdateEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleEvent((ChannelInfoUpdateEvent) o);
                    }

                    public void handleEvent(ChannelInfoUpdateEvent event) {
                        ChannelInfo channel = event.getChannelInfo();
                        if (sessionAdapter.hasChannelSession(channel.getChannelId())) {
                            sessionAdapter.refreshSession(channel.getChannelId(), 9);
                        }
                    }

                });
        //监听PC登录
        pcLoginSub = RxBus.getInstance().toObservable(PCLoginStatusEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleEvent((PCLoginStatusEvent) o);
                    }

                    public void handleEvent(PCLoginStatusEvent info) {
                        // update PCLoggedIn flag before refreshHeaders
                        pcLoggedIn = (info != null) && info.isLogin();
                        // While a drag is in progress, the header rebuild is skipped. The stored
                        // flag is applied by the next refreshHeaders, which exitHideMode or
                        // showSessions runs.
                        if (!isDragging) refreshHeaders();
                    }
                });
        undisturbSub = RxBus.getInstance().toObservable(UndisturbUpdateEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleEvent((UndisturbUpdateEvent) o);
                    }

                    // Muting removes the session's full unread count from the list total, and
                    // unmuting adds it back. The tab badge is refreshed after either change.
                    public void handleEvent(UndisturbUpdateEvent event) {
                        int unread = DisplayUtils.getUnreadCountAll(event.sessionInfo);
                        if (event.undisturb) {
                            sessionAdapter.addUnreadCount(-unread);
                        } else {
                            sessionAdapter.addUnreadCount(unread);
                        }
                        ((MainActivity) getActivity()).updateSessionUnreadTip();
                    }

                });

    }

    public void onAnonymousMessage() {
    }

    // {{ session list scrolling operations

    public void refreshScrollPosition() {
        // In hide mode, sessions counted by getNotifyCount also count as unread. Then the list
        // either jumps to the next unread row after the current position or returns to the top.
        boolean hasTopFlag = AndroidApplication.settingsManager.isHideMode()
                ? (hasUnreadMessages() || hasMutedUnreadMessages()) : hasUnreadMessages();
        // Positions inside the header rows are raised to the first session row. For example, with
        // 3 headers and first visible position 1, curPos becomes 3.
        int curPos = RecyclerViewUtils.findFirstVisiblePosition(mRecyclerView);
        if (curPos < sessionAdapter.getHeaderLayoutCount()) {
            curPos = sessionAdapter.getHeaderLayoutCount();
        }

        if (hasTopFlag) {
            int targetPos = computeScrollTarget(curPos);
            scrollToIndex(curPos, targetPos);
        } else {
            int top = 0;
            scrollToIndex(curPos, top);
        }
    }

    /**
     * When the list is already scrolled to the bottom, the search continues after the larger of
     * curPos and the previous target. Otherwise it starts right after curPos.
     */
    private int computeScrollTarget(int curPos) {
        int targetPos;
        if (RecyclerViewUtils.isScrolledToBottom(mRecyclerView)) {
            if (curPos <= scrollTargetPosition) {
                curPos = scrollTargetPosition;
            }
            targetPos = sessionAdapter.findFirstUnreadPosition(curPos + 1);
        } else {
            targetPos = sessionAdapter.findFirstUnreadPosition(curPos + 1);
        }
        return targetPos;
    }

    /**
     * A top of 0 maps to adapter position 0, above the headers, so the search bar returns into
     * view. Any other value is offset by the header count. Targets fewer than 50 rows away scroll
     * smoothly and farther ones jump. For example, with 2 headers, top 10 becomes 12, and from
     * curPos 80 the distance of 68 means a jump.
     */
    private void scrollToIndex(int curPos, int top) {
        int maxInSmoothScrolls = 50;
        int targetTopIndex;
        if (top == 0) {
            targetTopIndex = 0;
        } else {
            targetTopIndex = top + sessionAdapter.getHeaderLayoutCount();
        }
        scrollTargetPosition = targetTopIndex;
        if (Math.abs(curPos - targetTopIndex) < maxInSmoothScrolls) {
            mRecyclerView.smoothScrollToPosition(targetTopIndex);
        } else {
            scrollToTopIndex(targetTopIndex);
        }
    }

    /**
     * A target at or above the first visible row is jumped to directly. A visible target is moved
     * to the top by its child offset: with first 20 and target 24, child 4's top is scrolled away.
     * A target below the last visible row is jumped into view, and the scroll listener aligns it
     * later.
     */
    private void scrollToTopIndex(int targetTopIndex) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        if (targetTopIndex <= first) {
            mRecyclerView.scrollToPosition(targetTopIndex);
        } else if (targetTopIndex <= last) {
            View targetView = mRecyclerView.getChildAt(targetTopIndex - first);
            int top = targetView.getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(targetTopIndex);
            pendingScrollAdjust = true;
        }
    }

    /**
     * Reads the adapter's running unread total, which the handlers in this class adjust. It
     * returns false before the adapter exists.
     */
    public boolean hasUnreadMessages() {
        if (sessionAdapter != null) {
            return sessionAdapter.getUnreadCount() > 0;
        }
        return false;
    }

    /**
     * Same count as hasUnreadMessages; 0 before the adapter exists.
     */
    public int getUnreadCount() {
        if (sessionAdapter != null) {
            return sessionAdapter.getUnreadCount();
        }
        return 0;
    }

    /**
     * Checks the adapter's notify count, which refreshScrollPosition also counts in hide mode. It
     * returns false before the adapter exists.
     */
    public boolean hasMutedUnreadMessages() {
        if (sessionAdapter != null) {
            return sessionAdapter.getNotifyCount() > 0;
        }
        return false;
    }

    // }}

    @Override
    public void showSessions(final List<SessionInfo> sessionInfoList) {
        // Presenter callback with a fresh list. Headers are reconciled first and the hide-mode tip
        // may be shown. The adapter then loads the rows asynchronously, and its callback updates
        // the tab badge and guide only if the fragment is still attached to an activity.
        if (sessionAdapter == null) {
            Logger.error("communicationFragment adapter = null");
            return;
        }
        refreshHeaders();
        showHideModeTip(sessionInfoList);
        sessionAdapter.loadSessionsAsync(sessionInfoList, new CallbackListener() {
            @Override
            public void onCallback(Object data) {
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).updateSessionUnreadTip();
                    ((MainActivity) getActivity()).showHideGuide();
                }
            }
        });
    }

    /**
     * Shown at most once per instance, only in hide mode, only while the preference is still true,
     * and only when the presenter finds a visible session in the list. Only the confirm button
     * writes the preference false.
     */
    private void showHideModeTip(List<SessionInfo> sessionInfoList) {
        if (!AndroidApplication.settingsManager.isHideMode() || hideModeTipShown) {
            return;
        }
        boolean needShowHideModeTip = SpHelper.getBooleanWithDefault("need_show_hide_mode_tip", true);
        if (needShowHideModeTip && ((SessionListPresenter) presenter).hasVisibleSession(sessionInfoList)) {
            hideModeTipShown = true;
            ((MainActivity) getActivity()).showAlertDialog(getString(R.string.tips),
                    getString(R.string.tip_hide_mode_content),
                    null, null, getString(R.string.text_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SpHelper.putBoolean("need_show_hide_mode_tip", false);
                        }
                    }, false);
        }
    }

    /**
     * Every full refresh in this class goes through the presenter's postRefresh.
     */
    public void reloadSessions() {
        ((SessionListPresenter) getPresenter()).postRefresh();
    }

    /**
     * Casts the host to MainActivity, as the rest of the class does, so this fragment only works
     * inside MainActivity.
     */
    protected SessionListPresenter newPresenter() {
        return new SessionListPresenter((MainActivity) getActivity());
    }

    @Override
    protected void loadData(boolean isRefresh) {

    }

    /**
     * Handles header taps and popup actions, all of which act on selectedSession from the last
     * long press. Clicks are ignored while a drag is in progress.
     */
    @Override
    public void onClick(View view) {
        // 拖动时不响应点击
        if (isDragging) {
            return;
        }
        // Views without a tag yield null here. Only the mute and hide branches read the tag.
        String tag = (String) view.getTag();
        switch (view.getId()) {
            //设置Top
            case R.id.toTop:
                // Toggles pinning: the pin time is set to the current time or cleared to 0. After
                // saving, the highlight is cleared and the list is reloaded so ordering is
                // recomputed, and then the popup closes.
                StatiSDK.onEvent("230101", 7);
                //置顶操作
                if (selectedSession.isTop()) {
                    selectedSession.setTop(false);
                    selectedSession.setTopTime(0l);
                } else {
                    selectedSession.setTop(true);
                    selectedSession.setTopTime(System.currentTimeMillis());
                }
                ((SessionListPresenter) getPresenter()).saveSession(selectedSession);
                sessionAdapter.clearSelection();
                reloadSessions();
                if (sessionPopup != null) {
                    sessionPopup.dismiss();
                }
                break;
            //设置删除某条记录
            case R.id.delete:
                // Builds the title for the confirmation dialog. The id "2" uses the service name.
                // A contact uses its display name, then the user's nickname, then a default. A
                // group or channel falls back to a generic label when it has no name.
                String sessionTitle = "";
                String userId = selectedSession.getUserId();
                if (selectedSession.isSingleChat()) {
                    if (userId.equals("2")) {
                        sessionTitle = context.getString(R.string.contact_service);
                    } else {
                        ContactInfo contact = ContactInfoDaoUtils.getInstance().queryContactByUserId(userId);
                        if (contact != null) {
                            sessionTitle = DisplayUtils.getContactDisplayName(contact);
                        } else {
                            UserInfo userInfo = UserInfoDaoUtils.getInstance().queryUserInfoById(userId);
                            if (userInfo != null) {
                                sessionTitle = DisplayUtils.getUserNickOrMid(userInfo);
                            } else {
                                sessionTitle = AppContextUtils.getString(R.string.text_session_default);
                            }
                        }

                    }
                } else if (selectedSession.isGroup()) {
                    GroupInfo group = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(userId);
                    if (group != null) {
                        sessionTitle = DisplayUtils.getGroupDisplayName(group);
                        if (TextUtils.isEmpty(sessionTitle)) {
                            sessionTitle = context.getString(R.string.text_group);
                        }
                    } else {
                        sessionTitle = context.getString(R.string.text_group);
                    }
                } else if (selectedSession.isChannel()) {
                    ChannelInfo channel = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(userId);
                    if (channel != null) {
                        sessionTitle = channel.getName();
                        if (TextUtils.isEmpty(sessionTitle)) {
                            sessionTitle = context.getString(R.string.contact_channel);
                        }
                    } else {
                        sessionTitle = context.getString(R.string.contact_channel);
                    }
                }
                ((BaseActivity) context).showAlertDialogDefault(
                        String.format(
                                getString(R.string.str_delete_session_tip),
                                sessionTitle),
                        getString(R.string.text_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        },
                        getString(R.string.text_sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // selectedSession is read when OK is pressed, not when the dialog
                                // opened. A long press made in between therefore changes which
                                // session is deleted.
                                StatiSDK.onEvent("200201", 7);
                                // The unread count for the session's type is read from UnreadManager
                                // before deleteSession drops the session, and subtracted from the
                                // list total once.
                                sessionAdapter.removeSessionRow(selectedSession);
                                int unread = 0;
                                if (selectedSession.isSingleChat()) {
                                    unread = UnreadManager.getInstance().getSingleUnread(selectedSession.getUserId());
                                    ContactInfo contactInfo = ContactInfoDaoUtils.getInstance().queryContactByUserId(selectedSession.getUserId());
                                    if (contactInfo == null) {
                                        contactInfo = new ContactInfo();
                                        contactInfo.setUserId(selectedSession.getUserId());
                                    }
                                    RecordCleaner.cleanUser(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean result) {
                                        }
                                    }, true, contactInfo);
                                } else if (selectedSession.isGroup()) {
                                    unread = UnreadManager.getInstance().getGroupUnread(selectedSession.getUserId());
                                    GroupInfo groupInfo = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(selectedSession.getUserId());
                                    if (groupInfo == null) {
                                        groupInfo = new GroupInfo();
                                        groupInfo.setGroupId(selectedSession.getUserId());
                                    }
                                    RecordCleaner.cleanGroup(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean result) {
                                        }
                                    }, true, groupInfo);
                                } else if (selectedSession.isChannel()) {
                                    unread = UnreadManager.getInstance().getChannelUnread(selectedSession.getUserId());
                                    ChannelInfo channelInfo = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(selectedSession.getUserId());
                                    if (channelInfo == null) {
                                        channelInfo = new ChannelInfo();
                                        channelInfo.setChannelId(selectedSession.getUserId());
                                    }
                                    RecordCleaner.cleanChannel(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean result) {
                                        }
                                    }, true, channelInfo);
                                }
                                ((SessionListPresenter) getPresenter()).deleteSession(selectedSession);
                                // The unread count captured above is subtracted from the list
                                // total once, after the presenter deletes the session.
                                sessionAdapter.addUnreadCount(-unread);
                                ((MainActivity) getActivity()).updateSessionUnreadTip();
                            }
                        });

                if (sessionPopup != null) {
                    sessionPopup.dismiss();
                }
                break;
            // 标记已读/未读
            case R.id.markUnReadHand:
                // Marking read computes the unread count before the manager clears it, then
                // subtracts it and drops the notify flags and manual-unread mark. Marking unread
                // increases the manager count first, then adds the recomputed count and sets the
                // manual mark. Both paths save the session.
                int unread = 0;
                if (selectedSession.getNewAddMessageNum() > 0) {
                    unread = DisplayUtils.getUnreadCount(selectedSession);
                    //mark read
                    if (selectedSession.isGroup()) {
                        UnreadManager.getInstance().clearGroupUnread(selectedSession.getUserId());
                    } else if (selectedSession.isChannel()) {
                        UnreadManager.getInstance().clearChannelUnread(selectedSession.getUserId());
                    } else {
                        UnreadManager.getInstance().clearSingleUnread(selectedSession.getUserId());
                    }
                    sessionAdapter.addUnreadCount(-unread);
                    // Both notify flags are cleared along with the manual-unread mark, so the row
                    // drops any notify state once it is marked read.
                    selectedSession.setNotifyAll(false);
                    selectedSession.setNotifyMe(false);
                    selectedSession.setMarkUnReadHand(false);
                } else {
                    //mark unread
                    if (selectedSession.isGroup()) {
                        UnreadManager.getInstance().increaseGroupUnread(selectedSession.getUserId());
                    } else if (selectedSession.isChannel()) {
                        UnreadManager.getInstance().increaseChannelUnread(selectedSession.getUserId());
                    } else {
                        UnreadManager.getInstance().increaseSingleUnread(selectedSession.getUserId());
                    }
                    unread = DisplayUtils.getUnreadCount(selectedSession);
                    sessionAdapter.addUnreadCount(unread);
                    selectedSession.setMarkUnReadHand(true);
                }
                ((MainActivity) getActivity()).updateSessionUnreadTip();
                ((SessionListPresenter) getPresenter()).saveSession(selectedSession);
                if (sessionPopup != null) {
                    sessionPopup.dismiss();
                }
                break;

            // The tag tells cancel-mute apart from mute, which the presenter applies as 0 or 1.
            // Contacts are updated only when a local record exists, while groups and channels are
            // set by id.
            case R.id.silent:
                StatiSDK.onEvent("230102", 7);
                if (selectedSession.isSingleChat()) {
                    ContactInfo contact = ContactInfoDaoUtils.getInstance().queryContactByUserId(selectedSession.getUserId());
                    if (contact != null) {
                        if (tag.equals(getString(R.string.session_cancel_slient))) {
                            contact.setIsUndisturb(0);
                            ((SessionListPresenter) presenter).syncContactUndisturb(contact);
                        } else {
                            contact.setIsUndisturb(1);
                            ((SessionListPresenter) presenter).syncContactUndisturb(contact);
                        }
                    }
                } else if (selectedSession.isGroup()) {
                    if (tag.equals(getString(R.string.session_cancel_slient))) {
                        ((SessionListPresenter) getPresenter()).setGroupUndisturb(selectedSession.getUserId(), 0);
                    } else {
                        ((SessionListPresenter) getPresenter()).setGroupUndisturb(selectedSession.getUserId(), 1);
                    }
                } else if (selectedSession.isChannel()) {
                    if (tag.equals(getString(R.string.session_cancel_slient))) {
                        ((SessionListPresenter) getPresenter()).setChannelUndisturb(selectedSession.getUserId(), 0);
                    } else {
                        ((SessionListPresenter) getPresenter()).setChannelUndisturb(selectedSession.getUserId(), 1);
                    }
                }
                // The count adjustment runs for every session type. For example, muting a session
                // with 4 unread lowers the total by 4, and unmuting raises it by 4.
                int undisturbCount = DisplayUtils.getUnreadCountAll(selectedSession);
                if (tag.equals(getString(R.string.session_cancel_slient))) {
                    sessionAdapter.addUnreadCount(undisturbCount);
                } else {
                    sessionAdapter.addUnreadCount(-undisturbCount);
                }
                ((MainActivity) getActivity()).updateSessionUnreadTip();
                if (sessionPopup != null) {
                    sessionPopup.dismiss();
                }
                break;
            // Unhiding asks for confirmation and then calls setContactHidden with 0, without
            // changing the unread total here. Hiding applies at once, shows a notice whose wording
            // depends on hide mode, and subtracts the session's unread count.
            case R.id.hideOperation:
                // 隐藏/取消隐藏会话
                if (selectedSession.isSingleChat()) {
                    ContactInfo contact = ContactInfoDaoUtils.getInstance().queryContactByUserId(selectedSession.getUserId());
                    if (contact != null) {
                        if (tag.equals(getString(R.string.session_cancel_hide_contact))) {
                            String tip;
                            {
                                tip = String.format(getString(R.string.tips_remove_hide_contact),
                                        DisplayUtils.getContactDisplayName(contact));
                            }
                            ((MainActivity) getActivity()).showAlertDialogSimple(tip,
                                    getString(R.string.text_sure),
                                    getString(R.string.text_cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ChatStatistics.reportUserEvent("230504", 7, contact.getUserId());
                                            ((SessionListPresenter) presenter).setContactHidden(contact, 0);
                                        }
                                    });
                        } else {
                            // Hiding takes effect immediately; the dialog that follows only
                            // informs the user.
                            ChatStatistics.reportUserEvent("230501", 7, contact.getUserId());
                            ((SessionListPresenter) presenter).setContactHidden(contact, 1);
                            sessionAdapter.clearSelection();
                            String tip;
                            if (AndroidApplication.settingsManager.isHideMode()) {
                                tip = String.format(getString(R.string.tips_add_hide_contact),
                                        DisplayUtils.getContactDisplayName(contact));
                            } else {
                                tip = String.format(getString(R.string.tips_add_hide_contact_in_normal_mode),
                                        DisplayUtils.getContactDisplayName(contact));
                            }
                            ((MainActivity) getActivity()).showPositiveDialogDefault(tip, getString(R.string.text_sure), null);
                            unread = DisplayUtils.getUnreadCount(selectedSession);
                            sessionAdapter.addUnreadCount(-unread);
                            ((MainActivity) getActivity()).updateSessionUnreadTip();
                        }
                    }
                } else if (selectedSession.isGroup()) {
                    // Groups follow the same two paths as contacts, using setGroupHidden and the
                    // group's display name.
                    final GroupInfo group = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(selectedSession.getUserId());
                    if (group != null) {
                        // Same two paths for groups, using setGroupHidden.
                        if (tag.equals(getString(R.string.session_cancel_hide_contact))) {
                            String tip;
                            {
                                tip = String.format(getString(R.string.tips_remove_hide_contact),
                                        DisplayUtils.getGroupDisplayName(group));
                            }
                            ((MainActivity) getActivity()).showAlertDialogSimple(tip,
                                    getString(R.string.text_sure),
                                    getString(R.string.text_cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ((SessionListPresenter) getPresenter()).setGroupHidden(group, 0);
                                            ChatStatistics.reportGroupEvent("230504", 7, selectedSession.getUserId());
                                        }
                                    });
                        } else {
                            ChatStatistics.reportGroupEvent("230501", 7, selectedSession.getUserId());
                            ((SessionListPresenter) getPresenter()).setGroupHidden(group, 1);
                            sessionAdapter.clearSelection();
                            String tip;
                            if (AndroidApplication.settingsManager.isHideMode()) {
                                tip = String.format(getString(R.string.tips_add_hide_contact),
                                        DisplayUtils.getGroupDisplayName(group));
                            } else {
                                tip = String.format(getString(R.string.tips_add_hide_contact_in_normal_mode),
                                        DisplayUtils.getGroupDisplayName(group));
                            }
                            ((MainActivity) getActivity()).showPositiveDialogDefault(tip, getString(R.string.text_sure), null);
                            unread = DisplayUtils.getUnreadCount(selectedSession);
                            sessionAdapter.addUnreadCount(-unread);
                            ((MainActivity) getActivity()).updateSessionUnreadTip();
                        }
                    }
                }
                if (sessionPopup != null) {
                    sessionPopup.dismiss();
                }
                break;
            // The base-class transitionEnabled flag is cleared before navigating, and a fade pair
            // is applied to the transition into the search screen.
            case R.id.rl_search: {
                transitionEnabled = false;
                navigateTo(SearchActivity.class);
                getActivity().overridePendingTransition(R.anim.fade_in, android.R.anim.fade_out);
                break;
            }
            // Tapping the help header opens the hide-mode settings screen.
            case R.id.rl_header_hide_mode_help: {
                navigateTo(HideModeSettingActivity.class);
                break;
            }
            // Closing the help header removes it, and clears both the field and the preference so
            // refreshHeaders never adds it again.
            case R.id.v_hide_mode_help_close: {
                sessionAdapter.removeHeaderView(hideModeHelpHeader);
                hideModeHelpHeader = null;
                showHideModeHelp = false;
                SpHelper.putBoolean("need_show_hide_mode_help", false);
                break;
            }
        }

    }

    public boolean isDragging() {
        return isDragging;
    }

    /**
     * Disposes each of the nineteen subscriptions that initData creates. The null checks cover a
     * fragment destroyed before initData ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageEventSub != null && !messageEventSub.isDisposed()) {
            messageEventSub.dispose();
        }
        if (historyClearSub != null && !historyClearSub.isDisposed()) {
            historyClearSub.dispose();
        }
        if (sessionUpdateSub != null && !sessionUpdateSub.isDisposed()) {
            sessionUpdateSub.dispose();
        }
        if (contactRemoveSub != null && !contactRemoveSub.isDisposed()) {
            contactRemoveSub.dispose();
        }
        if (contactUpdateSub != null && !contactUpdateSub.isDisposed()) {
            contactUpdateSub.dispose();
        }
        if (userUpdateSub != null && !userUpdateSub.isDisposed()) {
            userUpdateSub.dispose();
        }
        if (groupUpdateSub != null && !groupUpdateSub.isDisposed()) {
            groupUpdateSub.dispose();
        }
        if (hideModelSub != null && !hideModelSub.isDisposed()) {
            hideModelSub.dispose();
        }
        if (userHideModeSub != null && !userHideModeSub.isDisposed()) {
            userHideModeSub.dispose();
        }
        if (groupHideModeSub != null && !groupHideModeSub.isDisposed()) {
            groupHideModeSub.dispose();
        }
        if (groupMemberLoadedSub != null && !groupMemberLoadedSub.isDisposed()) {
            groupMemberLoadedSub.dispose();
        }
        if (loginOutSub != null && !loginOutSub.isDisposed()) {
            loginOutSub.dispose();
        }
        if (groupMemberChangeSub != null && !groupMemberChangeSub.isDisposed()) {
            groupMemberChangeSub.dispose();
        }
        if (anonymousMessageSub != null && !anonymousMessageSub.isDisposed()) {
            anonymousMessageSub.dispose();
        }
        if (channelUpdateSub != null && !channelUpdateSub.isDisposed()) {
            channelUpdateSub.dispose();
        }
        if (groupMemberUpdateSub != null && !groupMemberUpdateSub.isDisposed()) {
            groupMemberUpdateSub.dispose();
        }
        if (channelMemberUpdateSub != null && !channelMemberUpdateSub.isDisposed()) {
            channelMemberUpdateSub.dispose();
        }
        if (pcLoginSub != null && !pcLoginSub.isDisposed()) {
            pcLoginSub.dispose();
        }
        if (undisturbSub != null && !undisturbSub.isDisposed()) {
            undisturbSub.dispose();
        }
    }
}
