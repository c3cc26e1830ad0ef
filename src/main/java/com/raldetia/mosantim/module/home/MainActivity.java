package com.raldetia.mosantim.module.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.encrypt.EncryptLib;
import com.raldetia.im.common.bean.PushData;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.im.socket.ImSocketManager;
import com.raldetia.json.DeviceUtils;
import com.raldetia.json.SpHelper;
import com.raldetia.log.Logger;
import com.raldetia.log.XlogManager;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.NavigateTypePageAdapter;
import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.extra.TurnDetector;
import com.raldetia.mosantim.global.EnvironmentConfig;
import com.raldetia.mosantim.local.DBManager;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.AutoClean;
import com.raldetia.mosantim.manager.IMManager;
import com.raldetia.mosantim.manager.SessionManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BaseRTCActivity;
import com.raldetia.mosantim.module.chats.BaseSessionActivity;
import com.raldetia.mosantim.module.chats.NewConversationActivity;
import com.raldetia.mosantim.module.extension.QRCodeScanActivity;
import com.raldetia.mosantim.module.extension.SendShareActivity;
import com.raldetia.mosantim.module.manage.ShareMessageBuilder;
import com.raldetia.mosantim.module.user.FriendAddActivity;
import com.raldetia.mosantim.module.webview.WebViewActivity;
import com.raldetia.mosantim.rxbus.event.AddFriendDeliverEvent;
import com.raldetia.mosantim.rxbus.event.AppBackgroundEvent;
import com.raldetia.mosantim.rxbus.event.AppForegroundEvent;
import com.raldetia.mosantim.rxbus.event.ChannelRequestJoinEvent;
import com.raldetia.mosantim.rxbus.event.ConnectStatusChangeEvent;
import com.raldetia.mosantim.rxbus.event.FlipWatcherEvent;
import com.raldetia.mosantim.rxbus.event.GroupInviteeEvent;
import com.raldetia.mosantim.rxbus.event.GroupRequestJoinEvent;
import com.raldetia.mosantim.rxbus.event.HideModelEvent;
import com.raldetia.mosantim.rxbus.event.LoginCompleteEvent;
import com.raldetia.mosantim.rxbus.event.OnChannelLoadStatusChangedEvent;
import com.raldetia.mosantim.rxbus.event.OnOfflineLoadStatusChangedEvent;
import com.raldetia.mosantim.rxbus.event.SessionUnreadMessageEvent;
import com.raldetia.mosantim.rxbus.event.UnreadMessageEvent;
import com.raldetia.mosantim.sync.SyncTaskTool;
import com.raldetia.mosantim.upgrade.AppUpgradeActivity;
import com.raldetia.mosantim.user.PermissionHelper;
import com.raldetia.mosantim.user.SystemInfoHelper;
import com.raldetia.mosantim.utils.ActivityStack;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.LocationUtils;
import com.raldetia.mosantim.utils.PermissionUtils;
import com.raldetia.mosantim.utils.StatusBarUtils;
import com.raldetia.mosantim.widget.dialog.GuideDialog;
import com.raldetia.mosantim.widget.dialog.MainPopupDialog;
import com.raldetia.mosantim.widget.emotion.StickerManager;
import com.raldetia.statistics.StatiSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页入口
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ContactPermissionView, TurnDetector.Listener {
    @BindView(R.id.ll_bottom)
    View mLLBottom;
    @BindView(R.id.toolLayout)
    View mToolLayout;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tabCommunication)
    TextView tabCommunication;
    @BindView(R.id.tabContact)
    TextView tabContact;
    private View statusBarView;
    @BindView(R.id.tabMine)
    TextView tabMine;
    @BindView(R.id.mViewPager)
    MainViewPager mViewPager;
    @BindView(R.id.unReadTipSession)
    TextView unReadTipSession;
    @BindView(R.id.root_view)
    View rootView;
    @BindView(R.id.unReadTipContact)
    View unReadTipContact;
    @BindView(R.id.unReadTipMine)
    View unReadTipMine;
    @BindView(R.id.ic_communication)
    ImageView ic_communication;
    @BindView(R.id.ic_contact)
    ImageView icContact;
    @BindView(R.id.ic_mine)
    ImageView icMine;

    @BindView(R.id.iv_more)
    ImageView mIvMore;

    private NavigateTypePageAdapter pageAdapter;

    private List<String> popupTitles;
    private List<Integer> popupIcons;
    private MainPopupDialog popupDialog;

    private Disposable addFriendSubscription;
    private Disposable flipSubscription;
    private Disposable hideModeSubscription;
    private Disposable groupInviteSubscription;
    private Disposable groupJoinSubscription;
    private Disposable connectStatusSubscription;
    private Disposable offlineLoadSubscription;
    private Disposable channelLoadSubscription;
    private Disposable channelJoinSubscription;
    private Disposable backgroundSubscription;
    private Disposable appForegroundSubscription;
    private Disposable unreadSubscription;

    // 上一次显示的连接状态
    private int lastConnectStatus = -1;
    // 是否仍需在连接成功后执行一次处理
    private boolean connectedCheckPending = true;
    // 离线消息是否加载完毕
    private boolean offlineLoadComplete;
    // 通道消息是否加载完毕
    private boolean channelLoadComplete;
    private String titleText;

    private TurnDetector turnDetector;
    // 是否正在验证通知权限
    private boolean handLoginPending;
    // 正在同步离线消息
    public static boolean initialLoadPending;

    private long lastBackPressTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initViews() {
        // 手动登录进入
        if (getIntent().getBooleanExtra("is_hand_login", false)) {
            // 重置主页面为空白页
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            AppContextUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().setBackgroundDrawableResource(R.drawable.splash);
                }
            }, 3000);
        }

        initEncryptAndDatabase();
        applyToolbarTheme();
        initContent();
        subscribeEvents();
        RxBus.getInstance().postDelayed(new LoginCompleteEvent(), 1000);

        ContactPermissionPresenter contactPresenter = (ContactPermissionPresenter) presenter;
        contactPresenter.initStoredAccountEncryption();
        contactPresenter.refreshImConnection();
    }

    private void initContent() {
        setupViewPager();
        handleStartupActions();
    }

    private void initEncryptAndDatabase() {
        Logger.error("MainActivity onCreate-------");
        // 初始化数据库
        try {
            if (!EncryptLib.isCreated()) {
                EncryptLib.init(getApplicationContext(), AccountManager.getInstance().getAreaCode(), AccountManager.getInstance().getAccount());
            }

            if (!DBManager.isInit()) {
                DBManager.initDatabase(AccountManager.getInstance().getUserId(), EncryptLib.getInstance().getAesKey());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("数据库初始化失败！" + e.getMessage());
        }
    }

    private void setupViewPager() {
        tabCommunication.setSelected(true);
        ic_communication.setSelected(true);

        pageAdapter = new NavigateTypePageAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pageAdapter);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(this);

        List<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titleBars = new ArrayList<>();
        titleBars.add(getResources().getString(R.string.title_nav1));
        titleBars.add(getResources().getString(R.string.title_nav2));
        titleBars.add(getResources().getString(R.string.title_nav3));

        CommunicationFragment f1 = new CommunicationFragment();
        ContactFragment f2 = new ContactFragment();
        MineFragment f3 = new MineFragment();
        fragments.add(f1);
        fragments.add(f2);
        fragments.add(f3);
        pageAdapter.setData(fragments, titleBars);
    }

    /**
     * 订阅事件
     */
    private void subscribeEvents() {
        // 好友添加 提示
        addFriendSubscription = RxBus.getInstance().toObservable(AddFriendDeliverEvent.class).subscribe(new Consumer<AddFriendDeliverEvent>() {
            @Override
            public void accept(AddFriendDeliverEvent event) throws Exception {
                if (event == null) {
                    return;
                }
                unReadTipContact.setVisibility(View.VISIBLE);
            }
        });


        hideModeSubscription = RxBus.getInstance().toObservable(HideModelEvent.class).subscribe(new Consumer<HideModelEvent>() {
            @Override
            public void accept(HideModelEvent event) throws Exception {

                MineFragment fragment = getMineFragment();
                if (fragment != null) {
                    fragment.updateHideModeVisibility();
                }
                applyToolbarTheme();

                if (popupDialog != null) {
                    popupDialog.dismiss();
                }
                if (AndroidApplication.settingsManager.isHideMode()) {
                    notifyPendingRtcCalls();
                    // "手机翻转进入隐藏模式"
                    if (AccountManager.getInstance().getUserInfo().isHiddenTurn()) {
                        if (turnDetector == null) {
                            turnDetector = new TurnDetector(getApplicationContext(), MainActivity.this);
                        }
                        turnDetector.start();
                    }
                    EnvironmentConfig.ChatPrefs.setHideModeMsgTips(false);
                } else {
                    if (turnDetector != null) {
                        turnDetector.stop();
                    }
                }
            }
        });

        // "手机翻转进入隐藏模式"
        flipSubscription = RxBus.getInstance().toObservable(FlipWatcherEvent.class).subscribe(new Consumer<FlipWatcherEvent>() {
            @Override
            public void accept(FlipWatcherEvent flip) throws Exception {
                if (flip.isOn()) {
                    if (turnDetector == null) {
                        turnDetector = new TurnDetector(getApplicationContext(), MainActivity.this);
                    }
                    turnDetector.start();
                } else {
                    if (turnDetector != null) {
                        turnDetector.stop();
                    }
                }
            }
        });


        // 群邀请
        groupInviteSubscription = RxBus.getInstance().toObservable(GroupInviteeEvent.class).subscribe(new Consumer<GroupInviteeEvent>() {
            @Override
            public void accept(GroupInviteeEvent event) throws Exception {
                unReadTipContact.setVisibility(View.VISIBLE);
            }
        });

        // 入群申请
        groupJoinSubscription = RxBus.getInstance().toObservable(GroupRequestJoinEvent.class).subscribe(new Consumer<GroupRequestJoinEvent>() {
            @Override
            public void accept(GroupRequestJoinEvent event) throws Exception {
                unReadTipContact.setVisibility(View.VISIBLE);
            }
        });

        // 状态改变 提示
        //更新连接状态
        connectStatusSubscription = RxBus.getInstance().toObservable(ConnectStatusChangeEvent.class).subscribe(new Consumer<ConnectStatusChangeEvent>() {
            @Override
            public void accept(ConnectStatusChangeEvent connectStatusChangeEvent) throws Exception {

                SessionManager.getInstance().refreshSessionState();
                SessionManager.getInstance().checkPendingSessions();

                final int displayConnectStatus = connectStatusChangeEvent.status;
                if (displayConnectStatus != lastConnectStatus) {
                    Logger.error("显示连接状态： displayConnectStatus:" + displayConnectStatus);
                    AppContextUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showConnectStatus(displayConnectStatus);
                            lastConnectStatus = displayConnectStatus;
                        }
                    });
                }
                // 已连接
                if (displayConnectStatus == 3) {
                    markConnectedHandled();
                }
            }
        });

        // 离线消息合并状态 提示
        offlineLoadSubscription = RxBus.getInstance().toObservable(OnOfflineLoadStatusChangedEvent.class).subscribe(new Consumer<OnOfflineLoadStatusChangedEvent>() {
            @Override
            public void accept(OnOfflineLoadStatusChangedEvent event) {
                if (event.status == 1) {
                    offlineLoadComplete = false;
                    updateTitleForLoadState();
                } else if (event.status == 2) {
                    offlineLoadComplete = true;
                    updateTitleForLoadState();
                }
            }
        });

        // 频道消息加载状态 提示
        channelLoadSubscription = RxBus.getInstance().toObservable(OnChannelLoadStatusChangedEvent.class).subscribe(new Consumer<OnChannelLoadStatusChangedEvent>() {
            @Override
            public void accept(OnChannelLoadStatusChangedEvent event) throws Exception {
                if (channelLoadComplete != event.isComplete) {
                    channelLoadComplete = event.isComplete;
                    updateTitleForLoadState();
                }
            }
        });

        // 频道加入申请 更新红点
        channelJoinSubscription = RxBus.getInstance().toObservable(ChannelRequestJoinEvent.class).subscribe(new Consumer<ChannelRequestJoinEvent>() {
            @Override
            public void accept(ChannelRequestJoinEvent event) throws Exception {
                AppContextUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateContactUnreadTip();
                    }
                });
            }
        });

        // 应用退到后台
        backgroundSubscription = RxBus.getInstance().toObservable(AppBackgroundEvent.class).subscribe(new Consumer<AppBackgroundEvent>() {
            @Override
            public void accept(AppBackgroundEvent event) throws Exception {

                SystemInfoHelper.fetchHostList(null);

                if (AndroidApplication.settingsManager.isHideMode()) {
                    if (AccountManager.getInstance().getUserInfo().isEnterBackgroundExitHideMode()) {
                        postHideModelEvent();
                        StatiSDK.onEvent("190202", 4, ChatStatistics.getElapsedSeconds("HIDE_DURATION"));
                    }
                }
                // 启动数据清理
                AutoClean.start();
                SessionManager.getInstance().flushBaseIndexes();
            }
        });

        appForegroundSubscription = RxBus.getInstance().toObservable(AppForegroundEvent.class).subscribe(new Consumer<AppForegroundEvent>() {
            @Override
            public void accept(AppForegroundEvent event) throws Exception {
                if (!(ActivityStack.getCurrentActivity() instanceof BaseRTCActivity)) {
                    DisplayUtils.notifyPendingRtcCalls(activity);
                }
                ImSocketManager.getInstance().resetLoginStatus("应用从后台到前台");
            }
        });

        // 接收到消息的处理
        unreadSubscription = RxBus.getInstance().toObservable(UnreadMessageEvent.class).subscribe(new Consumer<UnreadMessageEvent>() {
            @Override
            public void accept(UnreadMessageEvent msg) throws Exception {
                String sessionId = msg.getId();
                int messageType = msg.getMsgType();
                boolean isHideMode = AndroidApplication.settingsManager.isHideMode();
                if (DisplayUtils.isSingleMsgType(messageType)) {
                    ContactInfo contactInfo = ContactInfoDaoUtils.getInstance().queryContactByUserId(sessionId);
                    if (contactInfo != null) {
                        if (!contactInfo.isUndisturb()) {
                            if (!isHideMode && contactInfo.isHidden()) {
                                showHiddenMessageHint();
                            } else {
                                RxBus.getInstance().post(new SessionUnreadMessageEvent(sessionId, messageType));
                            }
                        }
                    } else {
                        RxBus.getInstance().post(new SessionUnreadMessageEvent(sessionId, messageType));
                    }
                } else if (DisplayUtils.isGroupMsgType(messageType)) {
                    GroupInfo groupInfo = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(sessionId);
                    if (groupInfo != null) {
                        if (!groupInfo.isUndisturb()) {
                            if (!isHideMode && groupInfo.isHideGroup()) {
                                showHiddenMessageHint();
                            } else {
                                RxBus.getInstance().post(new SessionUnreadMessageEvent(sessionId, messageType));
                            }
                        }
                    } else {
                        RxBus.getInstance().post(new SessionUnreadMessageEvent(sessionId, messageType));
                    }
                } else if (DisplayUtils.isChannelMsgType(messageType)) {
                    ChannelInfo channelInfo = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(sessionId);
                    if (channelInfo != null) {
                        if (!channelInfo.isUndisturb()) {
                            RxBus.getInstance().post(new SessionUnreadMessageEvent(sessionId, messageType));
                        }
                    } else {
                        RxBus.getInstance().post(new SessionUnreadMessageEvent(sessionId, messageType));
                    }
                }
            }
        });

        if (MainActivity.initialLoadPending) {
            offlineLoadComplete = false;
            updateTitleForLoadState();
        } else {
            offlineLoadComplete = true;
        }

        //更新连接状态
        showConnectStatus(IMManager.getInstance().getConnectStatus());

        resumeConnectionCheck();
    }

    private void showHiddenMessageHint() {
        EnvironmentConfig.ChatPrefs.setHideModeMsgTips(true);
        refreshSessionVisibility();
    }

    // 已连接时执行一次处理
    private void resumeConnectionCheck() {
        if (!connectedCheckPending) {
            return;
        }
        if (IMManager.getInstance().getConnectStatus() == 3) {
            markConnectedHandled();
        }
    }

    private void markConnectedHandled() {
        connectedCheckPending = false;
        ((ContactPermissionPresenter) presenter).pullChannelMessages();
    }

    public static void clearInitialLoadPending() {
        initialLoadPending = false;
    }

    // 更新标题 离线消息 标题
    private void updateTitleForLoadState() {
        if (offlineLoadComplete && channelLoadComplete) {
            titleText = getString(R.string.tips_connect_status_connected);
        } else {
            titleText = getString(R.string.tips_pull_offlinemessage);
        }
        refreshTitle();
    }

    // 显示连接状态 连接
    private void showConnectStatus(int displayConnectStatus) {
        switch (displayConnectStatus) {
            case 0:
                titleText = getString(R.string.tips_connect_status_idel);
                break;
            case 1:
                titleText = getString(R.string.tips_connect_status_connecting);
                break;
            case 2:
                titleText = getString(R.string.tips_connect_status_connecting);
                break;
            case 3:
                titleText = getString(R.string.tips_connect_status_connected);
                break;
        }
        refreshTitle();
    }

    private void refreshTitle() {
        if (isCommunicationTabSelected()) {
            if (TextUtils.isEmpty(titleText)) {
                titleText = getString(R.string.tips_connect_status_connected);
            }
            mTvTitleName.setText(titleText);
        }
    }

    private boolean isHiddenMsgToCommunication(boolean hiddenMessagesArrived) {
        boolean isHideMode = AndroidApplication.settingsManager.isHideMode();
        MyUserInfo userInfo = AccountManager.getInstance().getUserInfo();
        return hiddenMessagesArrived && !isHideMode && userInfo != null && userInfo.isHiddenMsgToComm();
    }

    private void onTabSelected(int position) {
        switch (position) {
            case 0:
                tabCommunication.setSelected(true);
                ic_communication.setSelected(true);
                tabContact.setSelected(false);
                icContact.setSelected(false);
                tabMine.setSelected(false);
                icMine.setSelected(false);
                refreshTitle();
                updateMoreIcon();
                mIvMore.setVisibility(View.VISIBLE);
                break;
            case 1:
                tabCommunication.setSelected(false);
                ic_communication.setSelected(false);
                tabContact.setSelected(true);
                icContact.setSelected(true);
                tabMine.setSelected(false);
                icMine.setSelected(false);
                mTvTitleName.setText(R.string.title_nav2);
                updateMoreIcon();
                mIvMore.setVisibility(View.VISIBLE);
                break;
            case 2:
                tabCommunication.setSelected(false);
                ic_communication.setSelected(false);
                tabContact.setSelected(false);
                icContact.setSelected(false);
                tabMine.setSelected(true);
                icMine.setSelected(true);
                mTvTitleName.setText(R.string.title_nav3);
                mIvMore.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 启动时的处理：分享、联系人权限、推送跳转
     */
    private void handleStartupActions() {
        if (handlePendingShare()) {
            return;
        }
        checkContactsPermission();
        // 有Intent 描述启动的功能
        handlePendingIntentAction();
    }

    /**
     * 是否正在分享
     */
    private boolean handlePendingShare() {
        if (ShareMessageBuilder.getInstance().getShareBean() != null) {
            AppContextUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animationEnabled = false;
                    MainActivity.this.startActivityClassWithAnimation(SendShareActivity.class);
                    overridePendingTransition(R.anim.anim_null, R.anim.anim_null);
                    finish();
                }
            }, 300);
            return true;
        }
        return false;
    }

    @Override
    public void showContactsLoaded() {
        checkNotifyPermissionAndUpgrade();
    }

    @Override
    public void initData() {
        handLoginPending = getIntent().getBooleanExtra("is_hand_login", false);
        if (handLoginPending) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
        Intent intent = getIntent();
        IMClient.getInstance().handleIntent(intent);
        ((ContactPermissionPresenter) presenter).loginIm();
        initPopupItems();
        StickerManager.init();
        SyncTaskTool.startSyncTask(this);
        if (getIntent().getBooleanExtra("MOVE_TO_BACK", false)) {
            moveTaskToBack(true);
        }
    }

    /**
     * 重点 权限验证
     */
    private void checkContactsPermission() {
        final int contactFlag = SpHelper.getIntWithDefault("allow_contacts" + AccountManager.getInstance().getUserId(), -1);
        if (contactFlag == 0) {
            showAlertDialogCancelable(getString(R.string.tips_new_device_check), getString(R.string.text_no_read), getString(R.string.text_read), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((ContactPermissionPresenter) presenter).setAllowContacts(2);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((ContactPermissionPresenter) presenter).setAllowContacts(1);
                }
            });
        } else {
            ((ContactPermissionPresenter) presenter).refreshContactsOnStart();
        }
        ((ContactPermissionPresenter) presenter).syncStartupData();
    }

    /**
     * 执行由推送通知想要引导到的页面或功能
     */
    public void handlePendingIntentAction() {
        // 当前是否有Intent 动作
        PushData pushData = IMClient.getInstance().getPushData();
        if (pushData == null) {
            return;
        }

        if (pushData.isTypeOne() || pushData.isTypeTwo()) {
            // 无需跳转
        } else if (pushData.isTypeThree()) {
            pushData.getId();
            mViewPager.setCurrentItem(2);
        } else if (pushData.isTypeThreeAlt()) {
            pushData.getId();
            final String url = pushData.getUrl();
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url_bundle", url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        pushData.clear();
    }


    private void initPopupItems() {
        popupTitles = new ArrayList<>();
        popupTitles.add(getString(R.string.main_session_more_popup_add_contact));
        popupTitles.add(getString(R.string.text_create_session));
        popupTitles.add(getString(R.string.title_qrcode_scan));

        popupIcons = new ArrayList<>();
        popupIcons.add(R.mipmap.pop_add);
        popupIcons.add(R.mipmap.pop_communication);
        popupIcons.add(R.mipmap.pop_scan);
    }

    @OnClick({R.id.rlCommunication, R.id.rlContact, R.id.rlMine, R.id.iv_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlCommunication:
                if (isCommunicationTabSelected()) {
                    // 双击刷新
                    if (System.currentTimeMillis() - lastBackPressTime < 500) {
                        refreshCommunicationFragment();
                        lastBackPressTime = 0;
                        return;
                    }
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    mViewPager.setCurrentItem(0);
                }
                break;
            case R.id.rlContact:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.rlMine:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.iv_more:
                CommunicationFragment fragment = getCommunicationFragment();
                if (fragment != null && fragment.isDragging()) {
                    return;
                }
                if (isCommunicationTabSelected()) {
                    if (popupDialog == null) {
                        popupDialog = new MainPopupDialog(this);
                    }
                    popupDialog.showPopup(popupTitles, popupIcons, new MainPopupDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if (position == 0) {
                                popupDialog.dismiss();
                                MainActivity.this.startActivityClassWithAnimation(FriendAddActivity.class);
                            } else if (position == 1) {
                                popupDialog.dismiss();
                                MainActivity.this.startActivityClassWithAnimation(NewConversationActivity.class);
                            } else if (position == 2) {
                                popupDialog.dismiss();
                                PermissionHelper.requestCameraPermission(activity, new CallbackListener<Boolean>() {
                                    @Override
                                    public void onCallback(Boolean data) {
                                        if (data) {
                                            MainActivity.this.startActivityClassWithAnimation(QRCodeScanActivity.class);
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else if (isContactTabSelected()) {
                    MainActivity.this.startActivityClassWithAnimation(FriendAddActivity.class);
                }
                break;
        }
    }

    private void refreshCommunicationFragment() {
        CommunicationFragment fragment = getCommunicationFragment();
        if (fragment != null) {
            fragment.refreshScrollPosition();
        }
    }

    /**
     * 延迟切换到会话页
     */
    public void showCommunicationPage() {
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(0);
                }
            }
        }, 600);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        onTabSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    protected ContactPermissionPresenter newPresenter() {
        return new ContactPermissionPresenter(this);
    }

    public CommunicationFragment getCommunicationFragment() {
        if (pageAdapter != null && pageAdapter.getCount() > 0) {
            return ((CommunicationFragment) pageAdapter.getItem(0));
        }
        return null;
    }

    public ContactFragment getContactFragment() {
        if (pageAdapter != null && pageAdapter.getCount() > 0) {
            return ((ContactFragment) pageAdapter.getItem(1));
        }
        return null;
    }

    public MineFragment getMineFragment() {
        if (pageAdapter != null && pageAdapter.getCount() > 0) {
            return ((MineFragment) pageAdapter.getItem(2));
        }
        return null;
    }

    @Override
    public void setContactsAllowed(boolean allowed) {
        ContactFragment fragment = getContactFragment();
        if (fragment != null) {
            if (allowed) {
                fragment.onContactsAllowed();
            } else {
                fragment.onContactsDenied();
            }
        }

        checkNotifyPermissionAndUpgrade();
    }

    @Override
    public void showPermissionSettings() {
        showContactPermissionGuide();
    }

    private void showContactPermissionGuide() {
        GuideDialog guideDialog = new GuideDialog.Builder(this).setTitle(AppContextUtils.getString(R.string.text_contact_permission)).setHintImage(R.mipmap.ic_contact_permission).setContent(AppContextUtils.getString(R.string.tips_open_contact_permission)).setConfirmListener(new GuideDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                LocationUtils.openPermissionSettings(MainActivity.this);
                dialog.dismiss();
                checkNotifyPermissionAndUpgrade();
            }
        }).builder();
        guideDialog.show();
    }

    private void checkNotifyPermissionAndUpgrade() {
        if (getIntent().getBooleanExtra("is_hand_login", false) && handLoginPending) {
            handLoginPending = false;
            PermissionUtils.checkNotificationEnabled(this, new CallbackListener<Boolean>() {
                @Override
                public void onCallback(Boolean enabled) {
                    if (!enabled) {
                        showAlertDialog(getString(R.string.text_notify_permission), getString(R.string.tips_open_notify_permission), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String tip = getNotificationSettingTip();
                                if (TextUtils.isEmpty(tip)) {
                                    return;
                                }
                                showAlertDialog(getString(R.string.text_new_msg_notice_setting), tip, null, null, getString(R.string.text_i_see), null, false);
                            }
                        }, getString(R.string.text_turn_on), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LocationUtils.openNotifySettings(MainActivity.this);
                                dialog.dismiss();
                                AppUpgradeActivity.flushPendingUpgrade();
                            }
                        }, false);
                    } else {
                        AppUpgradeActivity.flushPendingUpgrade();
                    }
                }
            });
        } else {
            AppUpgradeActivity.flushPendingUpgrade();
        }
    }

    private String getNotificationSettingTip() {
        if (DeviceUtils.isXiaomi()) {
            return getString(R.string.tip_notice_open_xiaomi);
        } else if (DeviceUtils.isOppo()) {
            return getString(R.string.tip_notice_open_oppo);
        } else if (DeviceUtils.isVivo()) {
            return getString(R.string.tip_notice_open_vivo);
        }
        return getString(R.string.tip_notice_open_vivo);
    }

    private void notifyPendingRtcCalls() {
        ((ContactPermissionPresenter) getPresenter()).notifyPendingRtcCalls();
    }

    @Override
    public void onBackPressed() {
        CommunicationFragment fragment = getCommunicationFragment();
        if (fragment != null && fragment.exitHideModeIfActive()) {
            return;
        }
        moveTaskToBack(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        CommunicationFragment fragment = getCommunicationFragment();
        if (fragment != null) {
            if (BaseSessionActivity.messageSentFlag) {
                BaseSessionActivity.messageSentFlag = false;
                fragment.reloadSessions();
            }

            fragment.onAnonymousMessage();
        }
    }

    // 显示隐藏的引导
    public void showHideGuide() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
            getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_hide_enter_guide));
        }
    }

    // 更新联系人红点
    public void updateContactUnreadTip() {
        final ContactFragment contactFragment = getContactFragment();
        if (contactFragment != null) {
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                    e.onNext(contactFragment.hasNewRequests());
                    e.onComplete();
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean.booleanValue()) {
                        unReadTipContact.setVisibility(View.VISIBLE);
                    } else {
                        unReadTipContact.setVisibility(View.GONE);
                    }
                }
            });

        }
    }

    // 更新会话顶部红点
    public void updateSessionUnreadTip() {
        final CommunicationFragment communicationFragment = getCommunicationFragment();
        if (communicationFragment != null) {
            if (communicationFragment.hasUnreadMessages()) {
                unReadTipSession.setVisibility(View.VISIBLE);
                DisplayUtils.setBadgeCount(unReadTipSession, communicationFragment.getUnreadCount());
            } else {
                unReadTipSession.setVisibility(View.GONE);
            }

            refreshSessionVisibility();
        }
    }

    @Override
    public void finish() {
        super.finish();
        XlogManager.flush();
    }


    @Override
    public void onDestroy() {
        if (addFriendSubscription!= null && !addFriendSubscription.isDisposed()) {
            addFriendSubscription.dispose();
        }
        if (hideModeSubscription != null && !hideModeSubscription.isDisposed()) {
            hideModeSubscription.dispose();
        }
        if (flipSubscription != null && !flipSubscription.isDisposed()) {
            flipSubscription.dispose();
        }

        if (groupInviteSubscription != null && !groupInviteSubscription.isDisposed()) {
            groupInviteSubscription.dispose();
        }

        if (groupJoinSubscription != null && !groupJoinSubscription.isDisposed()) {
            groupJoinSubscription.dispose();
        }

        if (connectStatusSubscription != null && !connectStatusSubscription.isDisposed()) {
            connectStatusSubscription.dispose();
        }
        if (offlineLoadSubscription != null && !offlineLoadSubscription.isDisposed()) {
            offlineLoadSubscription.dispose();
        }

        if (channelLoadSubscription != null && !channelLoadSubscription.isDisposed()) {
            channelLoadSubscription.dispose();
        }

        if (channelJoinSubscription != null && !channelJoinSubscription.isDisposed()) {
            channelJoinSubscription.dispose();
        }

        if (backgroundSubscription != null && !backgroundSubscription.isDisposed()) {
            backgroundSubscription.dispose();
        }

        if (appForegroundSubscription != null && !appForegroundSubscription.isDisposed()) {
            appForegroundSubscription.dispose();
        }

        if (unreadSubscription != null && !unreadSubscription.isDisposed()) {
            unreadSubscription.dispose();
        }

        if (turnDetector != null) {
            turnDetector.stop();
            turnDetector = null;
        }
        super.onDestroy();
    }

    /**
     * 手机翻转回调
     */
    @Override
    public void onTurn() {
        if (AndroidApplication.settingsManager.isHideMode()) {
            if (AccountManager.getInstance().getUserInfo().isHiddenTurn()) {
                if (AndroidApplication.settingsManager.isHideMode()) {
                    StatiSDK.onEvent("190201", 4, ChatStatistics.getElapsedSeconds("HIDE_DURATION"));
                    postHideModelEvent();
                    Logger.debug("因手机翻转而退出隐藏模式");
                }
            }
        }
    }

    public void showMessageOnContactTab(String msg) {
        if (isContactTabSelected()) {
            super.showLoadingWithMessage(msg);
        }
    }

    public void applyToolbarTheme() {
        if (AndroidApplication.settingsManager.isHideMode()) {
            mToolLayout.setBackgroundColor(getResources().getColor(R.color.bg_toolbar_hide));
            mTvTitleName.setTextColor(getResources().getColor(R.color.title_hide));
        } else {
            mToolLayout.setBackgroundColor(getResources().getColor(R.color.bg_toolbar_normal));
            mTvTitleName.setTextColor(getResources().getColor(R.color.title_normal));
        }
        updateMoreIcon();
    }

    private void updateMoreIcon() {
        if (AndroidApplication.settingsManager.isHideMode()) {
            if (isCommunicationTabSelected()) {
                mIvMore.setImageResource(R.mipmap.ic_nav_white_add);
            } else {
                mIvMore.setImageResource(R.mipmap.ic_nav_contact_white_add);
            }
        } else {
            if (isCommunicationTabSelected()) {
                mIvMore.setImageResource(R.mipmap.ic_nav_add);
            } else {
                mIvMore.setImageResource(R.mipmap.ic_nav_contact_add);
            }
        }
    }

    public void showToolbar() {
        mToolLayout.setVisibility(View.VISIBLE);
        mLLBottom.setVisibility(View.VISIBLE);
        mToolLayout.setVisibility(View.VISIBLE);
        mToolLayout.setAlpha(1);
        if (AndroidApplication.settingsManager.isHideMode()) {
            mToolLayout.setBackgroundColor(getResources().getColor(R.color.bg_toolbar_hide));
        } else {
            mToolLayout.setBackgroundColor(getResources().getColor(R.color.bg_toolbar_normal));
            refreshSessionVisibility();
        }
    }

    public void hideToolbar() {
        mToolLayout.setVisibility(View.GONE);
        mLLBottom.setVisibility(View.GONE);
    }

    public void setToolbarAlpha(float alpha) {
        mToolLayout.setAlpha(alpha);
        ensureStatusBarView();
        if (statusBarView != null) {
            statusBarView.setAlpha(alpha);
            statusBarView.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_toolbar_normal));
        } else {
            if (alpha < 0.11) {
                alpha = 0.11f;
            }
            StatusBarUtils.setStatusBarColorWithAlpha(activity, ContextCompat.getColor(this, R.color.bg_toolbar_normal),
                    (int) (255 * (1 - alpha)));
        }
        mTvTitleName.setAlpha(alpha);
        mIvMore.setAlpha(alpha);
    }

    /**
     * 状态栏
     */
    private void ensureStatusBarView() {
        if (statusBarView == null) {
            int id = getResources().getIdentifier("statusBarBackground", "id", "android");
            statusBarView = getWindow().findViewById(id);
        }
    }

    public void setToolLayoutAlpha(float alpha) {
        mToolLayout.setAlpha(alpha);
    }


    private void refreshSessionVisibility() {

        CommunicationFragment fragment = getCommunicationFragment();
        if (fragment == null) {
            return;
        }
        if (isHiddenMsgEnabled()) {
            fragment.startBreathe();
            RxBus.getInstance().post(new SessionUnreadMessageEvent());
        } else {
            fragment.hideBreatheAnimation();
        }
    }

    public boolean isHiddenMsgEnabled() {
        if (AndroidApplication.settingsManager.isHideMode()) {
            return false;
        } else {
            // 非隐藏模式处理
            return isHiddenMsgToCommunication(EnvironmentConfig.ChatPrefs.isHideModeMsgTips());
        }
    }

    public boolean isCommunicationTabSelected() {
        return mViewPager.getCurrentItem() == 0;
    }

    public boolean isContactTabSelected() {
        return mViewPager.getCurrentItem() == 1;
    }
}
