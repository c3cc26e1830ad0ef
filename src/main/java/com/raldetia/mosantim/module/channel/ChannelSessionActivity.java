package com.raldetia.mosantim.module.channel;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMExprMsgBody;
import com.raldetia.im.common.message.expand.IMFileMsgBody;
import com.raldetia.im.common.message.expand.IMLocationMsgBody;
import com.raldetia.im.common.message.expand.IMNotifyMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.im.common.message.expand.IMVisitCardBody;
import com.raldetia.im.common.message.expand.IMVoiceMsgBody;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.ChannelSessionAdapter;
import com.raldetia.mosantim.bean.IMMessageExtend;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.manager.UnreadManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.chats.BaseSessionActivity;
import com.raldetia.mosantim.module.extension.TransmitActivity;
import com.raldetia.mosantim.module.group.AitEditListener;
import com.raldetia.mosantim.module.group.AitManager;
import com.raldetia.mosantim.module.map.MapChoiceActivity;
import com.raldetia.mosantim.module.media.CameraPreviewActivity;
import com.raldetia.mosantim.module.media.FilePickerActivity;
import com.raldetia.mosantim.module.media.ImageGridActivity;
import com.raldetia.mosantim.module.user.NameCardShareContactChooseActivity;
import com.raldetia.mosantim.rxbus.event.AitEvent;
import com.raldetia.mosantim.rxbus.event.ChannelDismissEvent;
import com.raldetia.mosantim.rxbus.event.ChannelInfoUpdateEvent;
import com.raldetia.mosantim.rxbus.event.ChannelKickEvent;
import com.raldetia.mosantim.rxbus.event.MessageEvent;
import com.raldetia.mosantim.rxbus.event.OfflineMessageListEvent;
import com.raldetia.mosantim.rxbus.event.OnChannelRemoveEvent;
import com.raldetia.mosantim.utils.BitmapUtils;
import com.raldetia.mosantim.utils.CallHelper;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.DraftUtils;
import com.raldetia.mosantim.utils.FileIconUtils;
import com.raldetia.mosantim.utils.FilePathUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.LocationUtils;
import com.raldetia.mosantim.utils.MediaUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.SimpleTextWatcher;
import com.raldetia.mosantim.widget.emotion.StickerManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 频道聊天界面。消息 msgType 9、encrypt 2，以频道密钥为 teaKey；先显示本地最近消息，再从服务器拉最新一页，
 * 下拉按 cacheId 向前翻页。选图、文件、拍摄用 chat_type 2，名片用选择类型 3，位置用选择类型 0。
 */
public class ChannelSessionActivity extends BaseSessionActivity implements ChannelChatView {

    /**
     * Bound by ChannelSessionActivity_ViewBinding: the input area for members, the join area for
     * others, the muted tip and the join button.
     */
    View normalView;
    View abnormalView;
    TextView forbiddenWordsTv;
    Button applyAddBtn;

    private final List<Disposable> subscriptions = new ArrayList<>();
    private AitManager aitManager;

    public static void startChannelSession(BaseActivity activity, ChannelInfo channelInfo) {
        startChannelSession(activity, channelInfo, false);
    }

    /**
     * needLatest: the newest page from the server is shown at the bottom once it comes.
     */
    public static void startChannelSession(BaseActivity activity, ChannelInfo channelInfo, boolean needLatest) {
        if (activity == null || channelInfo == null) {
            return;
        }
        Intent intent = new Intent(activity, ChannelSessionActivity.class);
        intent.putExtra("CHANNEL_INFO", channelInfo);
        intent.putExtra("need_latest", needLatest);
        activity.startActivityWithAnimation(intent);
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new ChannelMessagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_session;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        pendingMessageCount = 0;
        newMessageCount = 0;
        initData2();
    }

    /**
     * Runs first in initViews, so the adapter exists before the list is set up.
     */
    @Override
    protected void registerVolumeReceiver() {
        adapter = new ChannelSessionAdapter(new ArrayList<IMMessage>(), this, null);
        mTitleBar.setTitleBarRightText(getString(R.string.text_cancel));
        mTitleBar.setTitleBarRightTextVisibility(View.GONE);
        mTitleBar.setTitleBarRightImageHideResource(R.mipmap.ic_white_more);
        mTitleBar.setOnRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter.isSelectMode()) {
                    exitMultiSelect();
                }
                DisplayUtils.openChannelDetail(ChannelSessionActivity.this, channelInfo.getChannelId());
            }
        });
        mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitMultiSelect();
            }
        });
        setupInput();
        initEventSubscriptions();
    }

    /**
     * Same input handling as the group chat: a typed "@" opens the member list of the channel.
     */
    private void setupInput() {
        aitManager = new AitManager(this);
        aitManager.setEditListener(new AitEditListener() {
            @Override
            public void onTextInserted(String text, int cursorPos, int length) {
                mInputText.getText().insert(cursorPos, text);
            }

            @Override
            public void onRangeDeleted(int cursorPos, int length) {
                mInputText.getText().delete(cursorPos, cursorPos + length);
            }
        });
        mMessageSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inputMode == 0) {
                    prepareVoiceInput();
                } else if (inputMode == 1) {
                    sendTypedText();
                } else if (inputMode == 2) {
                    showKeyboardInput();
                }
            }
        });
        mInputText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean deleted = count == 0 && before > 0;
                aitManager.onTextChanged(mInputText.getText(), start, deleted ? before : count, deleted);
                if (!deleted && count == 1 && "@".equals(s.subSequence(start, start + 1).toString())) {
                    AitChannelMemberActivity.start(ChannelSessionActivity.this, channelInfo);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (inputMode == 2) {
                    if (!TextUtils.isEmpty(editable.toString())) {
                        mInputText.setText(null);
                    }
                    return;
                }
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    showSendButton();
                } else {
                    showAudioButton(false);
                }
            }
        });
    }

    private void sendTypedText() {
        String text = mInputText.getText().toString().trim();
        if (TextUtils.isEmpty(AccountManager.getInstance().getUserId()) || TextUtils.isEmpty(text)) {
            return;
        }
        incrementMessageCounters();
        String aitText = aitManager.convertAitToText(text);
        List<String> aitUsers = aitManager.getAitNames();
        boolean aitAll = aitManager.isAitValid();
        GroupMessageInfo message;
        if (aitAll || (aitUsers != null && !aitUsers.isEmpty())) {
            message = createChannelMessage(IMMessage.createTextMessage(aitText).getMsgBody(), 2);
            message.setNotifyUsers(aitUsers);
            message.setAtAll(aitAll);
            message.setAtMessage(aitText);
            message.setExtend(IMMessageExtend.getJson(aitManager.getAitUserMap(), aitManager.getAitRanges()));
            ((ChannelMessagePresenter) presenter).sendAtTextMessage(message, text);
        } else {
            message = createChannelMessage(IMMessage.createTextMessage(text).getMsgBody(), 2);
            ((ChannelMessagePresenter) presenter).sendTextMessage(message);
        }
        aitManager.reset();
        addMessageToList(message);
        mInputText.setText(null);
        messageSentFlag = true;
        scrollToBottom(false);
    }

    private boolean isThisChannel(String channelId) {
        return channelInfo != null && TextUtils.equals(channelInfo.getChannelId(), channelId);
    }

    private void initEventSubscriptions() {
        subscriptions.add(RxBus.getInstance().toObservable(MessageEvent.class).subscribe(new Consumer<MessageEvent>() {
            @Override
            public void accept(MessageEvent event) {
                MessageInfo message = event.getMessageContent();
                if (event.getMsgType() == 9 && message != null && isThisChannel(message.getToId())) {
                    onChannelMessage(message);
                }
            }
        }));
        subscriptions.add(RxBus.getInstance().toObservable(OfflineMessageListEvent.class).subscribe(new Consumer<OfflineMessageListEvent>() {
            @Override
            public void accept(OfflineMessageListEvent event) {
                if (event.messageType == 9 && isThisChannel(event.fromId) && event.messageList != null) {
                    for (IMMessage imMessage : event.messageList) {
                        onChannelMessage(MessageInfoHelper.toMessageInfo(imMessage));
                    }
                }
            }
        }));
        subscriptions.add(RxBus.getInstance().toObservable(ChannelInfoUpdateEvent.class).subscribe(new Consumer<ChannelInfoUpdateEvent>() {
            @Override
            public void accept(ChannelInfoUpdateEvent event) {
                if (event.getChannelInfo() != null && isThisChannel(event.getChannelInfo().getChannelId())) {
                    updateChannel(event.getChannelInfo());
                }
            }
        }));
        subscriptions.add(RxBus.getInstance().toObservable(OnChannelRemoveEvent.class).subscribe(new Consumer<OnChannelRemoveEvent>() {
            @Override
            public void accept(OnChannelRemoveEvent event) {
                if (isThisChannel(event.getChannelId())) {
                    finish();
                }
            }
        }));
        subscriptions.add(RxBus.getInstance().toObservable(ChannelDismissEvent.class).subscribe(new Consumer<ChannelDismissEvent>() {
            @Override
            public void accept(ChannelDismissEvent event) {
                if (isThisChannel(event.getChannelId())) {
                    showChannelDismissed();
                }
            }
        }));
        subscriptions.add(RxBus.getInstance().toObservable(ChannelKickEvent.class).subscribe(new Consumer<ChannelKickEvent>() {
            @Override
            public void accept(ChannelKickEvent event) {
                if (isThisChannel(event.getChannelId())) {
                    ToastUtils.showToast(activity, R.string.tips_channel_be_remove1);
                    finish();
                }
            }
        }));
        subscriptions.add(RxBus.getInstance().toObservable(AitEvent.class).subscribe(new Consumer<AitEvent>() {
            @Override
            public void accept(AitEvent event) {
                if (event.isAitAll()) {
                    aitManager.appendText(getString(R.string.text_all_menber));
                } else {
                    aitManager.insertAit(event.getUserId(), event.getDisplayName(), event.getRealName(), false);
                }
            }
        }));
    }

    /**
     * A new message is appended, followed to the bottom when the list is there, and counted in
     * the new-message tip otherwise.
     */
    private void onChannelMessage(MessageInfo message) {
        if (adapter.containsMessageId(message.getMsgId())) {
            adapter.updateMessageOnly(message);
            return;
        }
        incrementMessageCounters();
        boolean atBottom = isRecyclerAtBottom();
        addMessageToList(message);
        ((ChannelMessagePresenter) presenter).updateLatestStatus(channelInfo.getChannelId(), message);
        if (atBottom) {
            scrollToBottom(false);
            newUnreadTipCount = 0;
        } else {
            newUnreadTipCount++;
            updateNewUnreadTips(newUnreadTipCount);
        }
    }

    /**
     * A missing CHANNEL_INFO finishes the screen. Local messages show first; the channel info and
     * the newest page are then fetched.
     */
    @Override
    protected void initData2() {
        channelInfo = getIntent().getParcelableExtra("CHANNEL_INFO");
        adapter.clearData();
        if (channelInfo == null) {
            finish();
            return;
        }
        String channelId = channelInfo.getChannelId();
        refreshChannelState();
        setWallpaper(channelId, mRlContent);
        ChannelMessagePresenter channelPresenter = (ChannelMessagePresenter) presenter;
        channelPresenter.updateLatestFlag(channelId);
        channelPresenter.loadChannelMessages(channelId, null, 20, null, false);
        channelPresenter.loadChannelInfo(channelId);
        if (channelInfo.isInChannel()) {
            channelPresenter.loadChannelLastPage(channelId, getIntent().getBooleanExtra("need_latest", false));
        }
        DraftUtils.loadGroupDraft(getApplicationContext(), mInputText, channelInfo);
        pendingMessageId = mInputText.getText().toString();
        UnreadManager.getInstance().clearChannelUnread(channelId);
    }

    /**
     * Members see the input, or the muted tip while everyone but the master is muted; others see
     * the join button.
     */
    private void refreshChannelState() {
        mTitleBar.setTitleBarLeftTitle(channelInfo.getName());
        ImageLoader.loadRoundedImage(this, channelInfo.getChannelThumbAvatar(), R.mipmap.ic_channel_default, 39, mTitleBar.getTitleBarHeaderImage());
        boolean member = channelInfo.isInChannel();
        normalView.setVisibility(member ? View.VISIBLE : View.GONE);
        abnormalView.setVisibility(member ? View.GONE : View.VISIBLE);
        boolean muted = member && channelInfo.isUnspeekingAll()
                && !TextUtils.equals(channelInfo.getMasterId(), AccountManager.getInstance().getUserId());
        forbiddenWordsTv.setVisibility(muted ? View.VISIBLE : View.GONE);
        inputLayout.setVisibility(muted ? View.GONE : View.VISIBLE);
    }

    /**
     * Older messages come from the server, counted back from the oldest shown message.
     */
    @Override
    protected void loadMoreMessages() {
        for (IMMessage message : adapter.getData()) {
            if (message instanceof GroupMessageInfo && !TextUtils.isEmpty(message.getCacheId())) {
                ((ChannelMessagePresenter) presenter).loadMoreMessages(channelInfo.getChannelId(), message.getCacheId(),
                        ((GroupMessageInfo) message).getMsgVersion(), 20, message, 0);
                return;
            }
        }
        mSessionRecyclerView.refreshComplete();
    }

    /**
     * Every page, from the store or the server, is merged into the list by sort time; messages
     * already shown are updated in place.
     */
    private void mergeMessages(List<? extends MessageInfo> messages, boolean scrollToEnd) {
        mSessionRecyclerView.refreshComplete();
        if (messages == null || messages.isEmpty()) {
            return;
        }
        List<IMMessage> all = new ArrayList<>(adapter.getData());
        for (MessageInfo message : messages) {
            if (message == null) {
                continue;
            }
            if (adapter.containsMessageId(message.getMsgId())) {
                adapter.updateMessageOnly(message);
            } else {
                all.add(message);
                pendingMessageCount++;
            }
        }
        Collections.sort(all, new Comparator<IMMessage>() {
            @Override
            public int compare(IMMessage a, IMMessage b) {
                return Long.compare(a.getSortTime(), b.getSortTime());
            }
        });
        adapter.setData(all);
        adapter.notifyDataSetChanged();
        if (scrollToEnd) {
            scrollToBottom(false);
        }
        refreshVisibleImages();
    }

    // ---------- ChannelChatView ----------

    @Override
    public void showGroupMessages(List<GroupMessageInfo> list, String channelId, boolean hasKickoutDismiss) {
        mergeMessages(list, true);
    }

    @Override
    public void showMessagesWithFlags(List<GroupMessageInfo> list, boolean loadFromDB, boolean hasQueryHistory, boolean anchorBottom) {
        mergeMessages(list, hasQueryHistory);
    }

    @Override
    public void showMessagesWithCount(List<GroupMessageInfo> list, boolean hasQueryHistory, boolean anchorBottom, int positionIndex) {
        mergeMessages(list, anchorBottom);
    }

    @Override
    public void showMessagesWithReply(List<GroupMessageInfo> messageList, List<IMMessage> replyMsgList, IMMessage actionMsg) {
        mergeMessages(messageList, true);
    }

    @Override
    public void showGroupMessage(GroupMessageInfo message) {
        if (message != null) {
            mergeMessages(Collections.singletonList(message), false);
        }
    }

    @Override
    public void showMessage(MessageInfo message) {
        if (message != null) {
            mergeMessages(Collections.singletonList(message), false);
        }
    }

    @Override
    public void replaceMessage(GroupMessageInfo message) {
        showGroupMessage(message);
    }

    @Override
    public void showEmpty() {
        adapter.clearData();
    }

    @Override
    public void stopLoadMore() {
        mSessionRecyclerView.refreshComplete();
    }

    @Override
    public void refreshMessages2() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void scrollToBottom2() {
        scrollToBottom(false);
    }

    @Override
    public void hideLoading4() {
        mSessionRecyclerView.refreshComplete();
    }

    /**
     * Shown when a jump to a mention found nothing newer in the store.
     */
    @Override
    public void showAtNotice(String channelId, boolean atMe, boolean allAtMe) {
        tvAtMe.setVisibility(atMe || allAtMe ? View.VISIBLE : View.GONE);
    }

    /**
     * The channel was joined.
     */
    @Override
    public void showChannel(ChannelInfo ci) {
        updateChannel(ci);
        ((ChannelMessagePresenter) presenter).loadChannelLastPage(ci.getChannelId(), true);
    }

    @Override
    public void updateChannel(ChannelInfo ci) {
        channelInfo = ci;
        refreshChannelState();
    }

    @Override
    public void showChannelError(int code, String desc) {
        ToastUtils.showToast(activity, desc);
    }

    @Override
    public void showChannelDismissed() {
        ToastUtils.showToast(activity, R.string.tips_channel_notify_dismiss);
        ((ChannelMessagePresenter) presenter).removeChannel(channelInfo);
    }

    @Override
    public void showInBlackList() {
        ToastUtils.showToast(activity, R.string.tips_channel_be_remove2);
        finish();
    }

    /**
     * The channel's records were removed after it was dismissed; the screen closes.
     */
    @Override
    public void applyTitleBarTheme() {
        finish();
    }

    @Override
    public void showProgress() {
        showLoadingDialog(true);
    }

    @Override
    public void hideProgress() {
        hideLoading6();
    }

    @Override
    public void showErrorMessage(int code, String message) {
        ToastUtils.showToast(activity, message);
    }

    @Override
    public void showCollectedMessage(GroupMessageInfo message, boolean showTips) {
        adapter.setMessageCollect(message.getMsgId(), true);
    }

    @Override
    public void showUncollectedMessage(GroupMessageInfo message, boolean showTips) {
        adapter.setMessageCollect(message.getMsgId(), false);
    }

    @Override
    public void showCollectedMessages(List<GroupMessageInfo> messages) {
        setMessages(messages);
    }

    // ---------- ChatMessageView ----------

    @Override
    public void refreshMessages() {
        showAlertDialogSimple(getString(R.string.tips_location_permission), getString(R.string.text_go_to_set),
                getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LocationUtils.openPermissionSettings(activity);
                    }
                });
    }

    /**
     * The location permission answer: granted opens the map, when location service is on.
     */
    @Override
    public void setLoading(boolean granted) {
        if (!LocationUtils.isLocationServiceEnabled()) {
            showAlertDialogSimple(getString(R.string.tips_open_location_service), getString(R.string.text_go_to_set),
                    getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    });
            return;
        }
        if (granted) {
            Intent intent = new Intent(this, MapChoiceActivity.class);
            intent.putExtra("MAP_CHOOSE_TYPE", 0);
            startActivity(intent);
        } else {
            ToastUtils.showToast(activity, R.string.tips_no_permission);
        }
    }

    /**
     * The camera and microphone answer: granted opens the recorder, unless a call is running.
     */
    @Override
    public void setEditable(boolean granted) {
        if (!granted) {
            return;
        }
        if (CallHelper.isInCall(this)) {
            ToastUtils.showToast(activity, R.string.tips_audio_record_disable);
            return;
        }
        hideFunctionPanel();
        Intent intent = new Intent(this, CameraPreviewActivity.class);
        intent.putExtra("CHAT_TYPE", 2);
        intent.putExtra("choose_mode", 1);
        startActivity(intent);
    }

    @Override
    public void setMessages(List<? extends MessageInfo> messages) {
        if (messages != null) {
            for (MessageInfo message : messages) {
                if (message != null) {
                    adapter.setMessageCollect(message.getMsgId(), message.isCollect());
                }
            }
        }
        exitMultiSelect();
    }

    @Override
    public void insertMessage(IMMessage message) {
        updateProgress(message.getMsgId(), 32);
    }

    @Override
    public void addMessage(IMMessage message) {
        updateProgress(message.getMsgId(), 48);
    }

    @Override
    public void showToast2(String msgId) {
        updateProgress(msgId, 48);
    }

    @Override
    public void showMessageError(String msgId, int error, String errorMessage) {
        updateProgress(msgId, 32);
    }

    @Override
    public void updateMessage(MessageInfo messageInfo, boolean showTips) {
        adapter.setMessageCollect(messageInfo.getMsgId(), true);
    }

    @Override
    public void updateMessageState(MessageInfo messageInfo, boolean showTips) {
        adapter.setMessageCollect(messageInfo.getMsgId(), false);
    }

    @Override
    public void removeMessage(IMMessage message) {
        ToastUtils.showToast(activity, R.string.tips_collect_disable);
    }

    /**
     * Stops a playing voice message, as typing "@" does.
     */
    public void stopPlayback() {
        if (voicePlayer != null) {
            voicePlayer.stopPlayback();
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    protected void showPlayingState() {
    }

    // ---------- BaseSessionActivity ----------

    @Override
    protected String getCurrentUserId() {
        return channelInfo.getChannelId();
    }

    @Override
    protected String getSessionName() {
        return channelInfo.getName();
    }

    @Override
    protected boolean isGroupChat() {
        return true;
    }

    @Override
    protected boolean isHideTagEnabled() {
        return channelInfo.isHideChannel();
    }

    @Override
    protected boolean isChatTypeSupported(int chatType) {
        return chatType == 2;
    }

    @Override
    protected boolean isMessageTypeSupported(int messageType) {
        return messageType == 9;
    }

    @Override
    protected boolean isTransmitTypeSupported(int transmitType) {
        return transmitType == 3;
    }

    @Override
    protected boolean isChooseTypeAllowed(int chooseType) {
        return chooseType == 3;
    }

    @Override
    protected boolean isScrolledToBottom() {
        return isRecyclerAtBottom();
    }

    @Override
    protected void detachRecyclerView(RecyclerView recyclerView) {
    }

    @Override
    protected void attachRecyclerView(RecyclerView recyclerView) {
        refreshVisibleImages();
    }

    @Override
    protected View getSessionBackgroundView() {
        return mRlContent;
    }

    /**
     * Channel messages are encrypted with the channel's secret key (encrypt 2); expressions go
     * unencrypted. Outgoing messages start with send status 16.
     */
    private GroupMessageInfo createChannelMessage(IMMessageBody body, int encrypt) {
        GroupMessageInfo message = new GroupMessageInfo();
        message.setFromId(AccountManager.getInstance().getUserId());
        message.setToId(channelInfo.getChannelId());
        message.setEncrypt(encrypt);
        message.setMsgType(9);
        message.setTeaKey(channelInfo.getSecretKey());
        message.setSendStatus(16);
        if (body != null) {
            message.setMsgBody(body);
        }
        return message;
    }

    @Override
    protected MessageInfo createImageMessage(String imagePath) {
        GroupMessageInfo message = createChannelMessage(null, 2);
        message.setMsgBody(createImageMsgBody(message, imagePath));
        return message;
    }

    @Override
    protected MessageInfo createEmojiMessage(String path) {
        GroupMessageInfo message = createChannelMessage(null, 0);
        message.setMsgBody(createExprMsgBody(message, path));
        return message;
    }

    @Override
    protected MessageInfo createLocationMessage(String address, String latitude, String longitude, String poiName, String selectedPoi) {
        IMLocationMsgBody body = new IMLocationMsgBody();
        body.setContent(address);
        body.setLat(latitude);
        body.setLon(longitude);
        body.setField(poiName);
        body.setDescribe(selectedPoi);
        return createChannelMessage(body, 2);
    }

    @Override
    protected MessageInfo createVideoMessage(String videoPath, String audioPath, String thumbPath, int duration) {
        GroupMessageInfo message = createChannelMessage(null, 2);
        if (!FileUtils.isExistingFilePath(thumbPath)) {
            thumbPath = FilePathUtils.sendVideoThumbPath(message.getMsgId());
            if (FileUtils.isExistingFilePath(audioPath)) {
                thumbPath = MediaUtils.saveVideoThumbnail(audioPath, thumbPath);
            } else if (FileUtils.isExistingFilePath(videoPath)) {
                thumbPath = MediaUtils.saveVideoThumbnail(videoPath, thumbPath);
            }
        }
        IMVideoMsgBody body = createVideoMsgBody(message, thumbPath, videoPath, audioPath, duration);
        int[] imageWH = BitmapUtils.getImageSize(thumbPath);
        if (imageWH != null && imageWH.length >= 2) {
            body.setThumbWidth(imageWH[0]);
            body.setThumbHeight(imageWH[1]);
        }
        message.setMsgBody(body);
        return message;
    }

    @Override
    protected MessageInfo createFileMessage(File file) {
        GroupMessageInfo message = createChannelMessage(null, 2);
        IMFileMsgBody body = new IMFileMsgBody();
        body.setSuffix(FileUtils.getFileExtension(file.getAbsolutePath()));
        body.setType(FileIconUtils.getFileCategory(file));
        body.setLocalUrl(file.getAbsolutePath());
        body.setFileName(file.getName());
        body.setFileLength(file.length());
        body.setMsgTeaKey(channelInfo.getSecretKey());
        body.setFileEncryptType(2);
        message.setMsgBody(body);
        return message;
    }

    /**
     * The card type is 0 for a contact, 1 for a group and 2 for a channel.
     */
    private MessageInfo createCardMessage(String id, int type, String icon, String name, Integer gender) {
        IMVisitCardBody body = new IMVisitCardBody();
        body.setId(id);
        body.setType(type);
        if (icon != null) {
            body.setIcon(icon);
        }
        body.setUsername(name);
        body.setName(name);
        if (gender != null) {
            body.setGender(gender);
        }
        return createChannelMessage(body, 2);
    }

    @Override
    protected MessageInfo createContactMessage(ContactInfo contact) {
        Integer gender = contact.getUser() == null ? null : contact.getUser().getGender();
        return createCardMessage(contact.getUserId(), 0, contact.getAvatar(),
                DisplayUtils.getUserDisplayName(contact.getUserId()), gender == null ? 0 : gender);
    }

    @Override
    protected MessageInfo createGroupMessage(GroupInfo group) {
        return createCardMessage(group.getGroupId(), 1, group.getGroupThumbAvatar(), DisplayUtils.getGroupDisplayName(group), null);
    }

    @Override
    protected MessageInfo createChannelMessage(ChannelInfo channel) {
        return createCardMessage(channel.getChannelId(), 2, channel.getChannelSourceAvatar(), channel.getName(), null);
    }

    @Override
    protected MessageInfo createStickerMessage(int packageId, String packageName, String path, String gifDefaultPath, String content) {
        IMExprMsgBody body = new IMExprMsgBody();
        body.setId(packageId);
        int[] wh = StickerManager.getInstance().getStickerDefaultSize(packageName, packageId);
        body.setWidth(wh[0]);
        body.setHeight(wh[1]);
        body.setImageType(BitmapUtils.isGifFile(gifDefaultPath) ? 1 : 0);
        body.setLength(BitmapUtils.getFileSize(gifDefaultPath));
        body.setContent(content);
        body.setExprType(1);
        body.setPackageName(packageName);
        return createChannelMessage(body, 0);
    }

    /**
     * Null when the emotion has no URL or no thumbnail can be made.
     */
    @Override
    protected MessageInfo createCollectMessage(EmotionCollect emotionCollect) {
        String path = emotionCollect.getUrl();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        GroupMessageInfo message = createChannelMessage(null, 0);
        String thumbData = ((ChannelMessagePresenter) presenter).encodeImageToBase64(DisplayUtils.appendSmallImageThumbSuffix(path), message.getMsgId());
        if (TextUtils.isEmpty(thumbData)) {
            return null;
        }
        IMExprMsgBody body = new IMExprMsgBody();
        body.setThumbData(thumbData);
        body.setContent(path);
        body.setWidth(emotionCollect.getWidth());
        body.setHeight(emotionCollect.getHeight());
        body.setImageType(emotionCollect.getImageType());
        body.setExprType(2);
        message.setMsgBody(body);
        return message;
    }

    @Override
    protected MessageInfo createRetryTipMessage(String fromId, String toId, String content) {
        GroupMessageInfo message = new GroupMessageInfo();
        message.setFromId(fromId);
        message.setToId(toId);
        message.setEncrypt(0);
        message.setMsgType(9);
        message.setMsgBody(new IMNotifyMsgBody(content));
        return message;
    }

    @Override
    protected MessageInfo cloneMessageWithNewTime(MessageInfo messageInfo) {
        return messageInfo;
    }

    @Override
    protected void sendImageFile(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        incrementMessageCounters();
        MessageInfo message = createImageMessage(imagePath);
        addMessageToList(message);
        messageSentFlag = true;
        scrollToBottom(true);
        sendMessageInfo(message);
    }

    /**
     * Builds, shows and sends a voice message.
     */
    @Override
    protected void updateSessionTime(String audioPath, long audioLength) {
        if (TextUtils.isEmpty(audioPath) || TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
            return;
        }
        incrementMessageCounters();
        IMVoiceMsgBody body = new IMVoiceMsgBody();
        body.setLocalUrl(audioPath);
        body.setDuration((int) audioLength);
        MessageInfo message = createChannelMessage(body, 2);
        messageSentFlag = true;
        addMessageToList(message);
        scrollToBottom(false);
        ((ChannelMessagePresenter) presenter).sendVoiceMessage(message);
    }

    // ---------- clicks ----------

    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_apply_add:
                ((ChannelMessagePresenter) presenter).joinChannel(channelInfo.getChannelId(), "");
                break;
            case R.id.functionChooseImage:
                intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra("chat_type", 2);
                intent.putExtra("show_camera", false);
                startActivity(intent);
                hideFunctionPanel();
                break;
            case R.id.function_take_photo:
                skipPauseReset = false;
                ((ChannelMessagePresenter) presenter).checkCameraAndAudioPermission();
                break;
            case R.id.functionChooseFile:
                intent = new Intent(this, FilePickerActivity.class);
                intent.putExtra("chat_type", 2);
                startActivity(intent);
                hideFunctionPanel();
                break;
            case R.id.functionChooseContact:
                intent = new Intent(this, NameCardShareContactChooseActivity.class);
                intent.putExtra("CONTACT_CHOOSE_TYPE", 3);
                startActivity(intent);
                hideFunctionPanel();
                break;
            case R.id.functionChooseLocate:
                ((ChannelMessagePresenter) presenter).checkLocationPermission();
                hideFunctionPanel();
                break;
            case R.id.rl_newUnreadTips:
                scrollToBottom(false);
                clearNewUnreadTips();
                break;
            case R.id.hitoryUnreadTips:
                clearHistoryUnread();
                mSessionRecyclerView.scrollToPosition(0);
                break;
            case R.id.tv_at_me:
                tvAtMe.setVisibility(View.GONE);
                scrollToBottom(false);
                break;
            case R.id.multiShare:
                ArrayList<IMMessage> transmitMessages = new ArrayList<>();
                List<IMMessage> selected = adapter.getSelectedMessages();
                if (selected.isEmpty()) {
                    return;
                }
                if (!DisplayUtils.collectDecryptedMessages(selected, transmitMessages) || transmitMessages.isEmpty()) {
                    ToastUtils.showToast(activity, R.string.tips_transmit_disable);
                }
                if (!transmitMessages.isEmpty()) {
                    intent = new Intent(this, TransmitActivity.class);
                    intent.putParcelableArrayListExtra("MESSAGE_BUNDLE", transmitMessages);
                    startActivityWithAnimation(intent);
                }
                exitMultiSelect();
                break;
            case R.id.multiCollect:
                List<IMMessage> collected = new ArrayList<>();
                if (!DisplayUtils.collectDecryptedMessagesStrict(adapter.getSelectedMessages(), collected) || collected.isEmpty()) {
                    ToastUtils.showToast(activity, R.string.tips_collect_disable);
                }
                if (!collected.isEmpty()) {
                    sendMessageList(collected, channelInfo.isHideChannel());
                }
                exitMultiSelect();
                break;
        }
    }

    // ---------- life cycle ----------

    /**
     * In multi-select mode finishing only leaves the selection. Otherwise the read position is
     * synced and the draft saved when the text changed.
     */
    @Override
    public void finish() {
        if (adapter != null && adapter.isSelectMode()) {
            exitMultiSelect();
            return;
        }
        if (channelInfo != null) {
            ((ChannelMessagePresenter) presenter).saveChannelInfo(channelInfo.getChannelId());
            if (pendingMessageId != null && mInputText != null && !pendingMessageId.equals(mInputText.getText().toString())) {
                DraftUtils.saveDraftAcrossTypes(getApplicationContext(), mInputText, channelInfo);
            }
        }
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (channelInfo != null) {
            UnreadManager.getInstance().clearChannelUnread(channelInfo.getChannelId());
        }
    }

    @Override
    public void onDestroy() {
        for (Disposable subscription : subscriptions) {
            if (!subscription.isDisposed()) {
                subscription.dispose();
            }
        }
        super.onDestroy();
    }
}
