package com.raldetia.mosantim.module.group;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMExprMsgBody;
import com.raldetia.im.common.message.expand.IMFileMsgBody;
import com.raldetia.im.common.message.expand.IMLocationMsgBody;
import com.raldetia.im.common.message.expand.IMNotifyMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.im.common.message.expand.IMVisitCardBody;
import com.raldetia.im.common.message.expand.IMVoiceMsgBody;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.GroupSessionAdapter;
import com.raldetia.mosantim.bean.IMMessageExtend;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.manager.SessionManager;
import com.raldetia.mosantim.manager.UnreadManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.chats.BaseSessionActivity;
import com.raldetia.mosantim.module.extension.TransmitActivity;
import com.raldetia.mosantim.module.map.MapChoiceActivity;
import com.raldetia.mosantim.module.media.CameraPreviewActivity;
import com.raldetia.mosantim.module.media.FilePickerActivity;
import com.raldetia.mosantim.module.media.ImageGridActivity;
import com.raldetia.mosantim.module.user.AitMemberChooseActivity;
import com.raldetia.mosantim.module.user.NameCardShareContactChooseActivity;
import com.raldetia.mosantim.rxbus.event.AitEvent;
import com.raldetia.mosantim.rxbus.event.GroupInfoUpdateEvent;
import com.raldetia.mosantim.rxbus.event.GroupMessageHistoryClearEvent;
import com.raldetia.mosantim.rxbus.event.GroupSelfBeRemovedEvent;
import com.raldetia.mosantim.rxbus.event.MessageEvent;
import com.raldetia.mosantim.rxbus.event.OfflineMessageListEvent;
import com.raldetia.mosantim.rxbus.event.OnGroupRemoveEvent;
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
import java.util.List;

/**
 * 群聊界面。消息以 GroupMessageInfo 存取（msgType 5，toId 为群 id），由 GroupChatPresenter 读写。
 * 选图、文件、拍摄用 chat_type 1，名片用选择类型 2，位置用选择类型 0。
 */
public class GroupSessionActivity extends BaseSessionActivity implements GroupChatView {

    private final List<Disposable> subscriptions = new ArrayList<>();
    private AitManager aitManager;
    // Messages that arrive before the first page has been loaded
    private final List<MessageInfo> pendingMessages = new ArrayList<>();

    /**
     * Nothing happens for a null activity or group. The stored input type of an existing session
     * is passed on as init_send_type.
     */
    public static void start(BaseActivity activity, GroupInfo groupInfo) {
        if (activity == null || groupInfo == null) {
            return;
        }
        SessionInfo sessionInfo = SessionManager.getInstance().getGroupSession(groupInfo.getGroupId());
        startWithInputType(activity, groupInfo, sessionInfo == null ? 0 : sessionInfo.getInputType());
    }

    public static void startWithInputType(BaseActivity activity, GroupInfo groupInfo, int inputType) {
        if (activity == null || groupInfo == null) {
            return;
        }
        Intent intent = new Intent(activity, GroupSessionActivity.class);
        intent.putExtra("GROUP_INFO", groupInfo);
        intent.putExtra("init_send_type", inputType);
        activity.startActivityWithAnimation(intent);
    }

    /**
     * For a group just created or joined: the creating screens are closed when finishOthers is set.
     */
    public static void startWithSessionCheck(BaseActivity activity, GroupInfo groupInfo, boolean finishOthers) {
        start(activity, groupInfo);
        if (finishOthers && activity != null) {
            activity.finish();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new GroupChatPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_session;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        pendingMessageCount = 0;
        newMessageCount = 0;
        isPendingTip = false;
        needScrollToBottom = false;
        pendingMessages.clear();
        initData2();
    }

    /**
     * Runs first in initViews, so the adapter exists before the list is set up.
     */
    @Override
    protected void registerVolumeReceiver() {
        adapter = new GroupSessionAdapter(null, this);
        setupTitleBar();
        setupInput();
        initEventSubscriptions();
    }

    private void setupTitleBar() {
        mTitleBar.setTitleBarRightText(getString(R.string.text_cancel));
        mTitleBar.setTitleBarRightTextVisibility(View.GONE);
        mTitleBar.setTitleBarRightImageHideResource(R.mipmap.ic_white_more);
        mTitleBar.setOnRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter.isSelectMode()) {
                    exitMultiSelect();
                }
                DisplayUtils.openGroupDetail(GroupSessionActivity.this, groupInfo.getGroupId());
            }
        });
        mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitMultiSelect();
            }
        });
    }

    /**
     * inputMode 0 starts voice input, 1 sends the typed text and 2 switches to the keyboard. A
     * typed "@" opens the member list; the chosen member comes back as an AitEvent.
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
                    openAitMemberList();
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

    private void openAitMemberList() {
        List<GroupMember> members = ((GroupChatPresenter) presenter).getGroupMembers(groupInfo.getGroupId());
        boolean isMaster = TextUtils.equals(groupInfo.getMasterId(), AccountManager.getInstance().getUserId());
        AitMemberChooseActivity.start(this, members == null ? new ArrayList<GroupMember>() : new ArrayList<>(members), isMaster);
    }

    /**
     * Mentions go out as [userId] in the sent text with their ranges in the extend; the screen
     * and the local copy keep the typed text.
     */
    private void sendTypedText() {
        String uid = AccountManager.getInstance().getUserId();
        String text = mInputText.getText().toString().trim();
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(text)) {
            return;
        }
        incrementMessageCounters();
        String aitText = aitManager.convertAitToText(text);
        GroupMessageInfo message = createGroupIMMessage(1);
        List<String> aitUsers = aitManager.getAitNames();
        boolean aitAll = aitManager.isAitValid();
        if (aitAll || (aitUsers != null && !aitUsers.isEmpty())) {
            message.setMsgBody(IMMessage.createTextMessage(aitText).getMsgBody());
            message.setNotifyUsers(aitUsers);
            message.setAtAll(aitAll);
            message.setAtMessage(aitText);
            message.setExtend(IMMessageExtend.getJson(aitManager.getAitUserMap(), aitManager.getAitRanges()));
            ((GroupChatPresenter) presenter).sendAtTextMessage(message, text);
        } else {
            message.setMsgBody(IMMessage.createTextMessage(text).getMsgBody());
            ((GroupChatPresenter) presenter).sendTextMessage(message);
        }
        aitManager.reset();
        addMessageToList(message);
        mInputText.setText(null);
        messageSentFlag = true;
        scrollToBottom(false);
    }

    private void initEventSubscriptions() {
        // Group messages of this group; until the first page is shown they wait in pendingMessages.
        subscriptions.add(RxBus.getInstance().toObservable(MessageEvent.class).subscribe(new Consumer<MessageEvent>() {
            @Override
            public void accept(MessageEvent event) {
                MessageInfo message = event.getMessageContent();
                if (event.getMsgType() != 5 || message == null || groupInfo == null
                        || !groupInfo.getGroupId().equals(message.getToId())) {
                    return;
                }
                onGroupMessage(message);
            }
        }));
        subscriptions.add(RxBus.getInstance().toObservable(OfflineMessageListEvent.class).subscribe(new Consumer<OfflineMessageListEvent>() {
            @Override
            public void accept(OfflineMessageListEvent event) {
                if (event.messageType != 5 || groupInfo == null || !groupInfo.getGroupId().equals(event.fromId)
                        || event.messageList == null) {
                    return;
                }
                for (IMMessage imMessage : event.messageList) {
                    onGroupMessage(MessageInfoHelper.toMessageInfo(imMessage));
                }
            }
        }));
        subscriptions.add(RxBus.getInstance().toObservable(GroupInfoUpdateEvent.class).subscribe(new Consumer<GroupInfoUpdateEvent>() {
            @Override
            public void accept(GroupInfoUpdateEvent event) {
                GroupInfo info = event.getGroupInfo();
                if (info != null && groupInfo != null && info.getGroupId().equals(groupInfo.getGroupId())) {
                    groupInfo = info;
                    refreshHeader();
                }
            }
        }));
        subscriptions.add(RxBus.getInstance().toObservable(OnGroupRemoveEvent.class).subscribe(new Consumer<OnGroupRemoveEvent>() {
            @Override
            public void accept(OnGroupRemoveEvent event) {
                if (groupInfo != null && groupInfo.getGroupId().equals(event.getGroupId())) {
                    finish();
                }
            }
        }));
        subscriptions.add(RxBus.getInstance().toObservable(GroupSelfBeRemovedEvent.class).subscribe(new Consumer<GroupSelfBeRemovedEvent>() {
            @Override
            public void accept(GroupSelfBeRemovedEvent event) {
                if (groupInfo != null && groupInfo.getGroupId().equals(event.getGroupId())) {
                    ToastUtils.showToast(activity, R.string.tips_you_have_bean_group_deleted);
                    finish();
                }
            }
        }));
        subscriptions.add(RxBus.getInstance().toObservable(GroupMessageHistoryClearEvent.class).subscribe(new Consumer<GroupMessageHistoryClearEvent>() {
            @Override
            public void accept(GroupMessageHistoryClearEvent event) {
                if (groupInfo != null && groupInfo.getGroupId().equals(event.getGroupId())) {
                    adapter.clearData();
                    clearNewUnreadTips();
                    hitoryUnreadTips.setVisibility(View.GONE);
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
     * A known message replaces its row; a new one is appended, followed to the bottom when the
     * list is already there, and counted in the new-message tip otherwise.
     */
    private void onGroupMessage(MessageInfo message) {
        if (!isPendingTip) {
            pendingMessages.add(message);
            return;
        }
        if (adapter.containsMessageId(message.getMsgId())) {
            adapter.updateMessageOnly(message);
            return;
        }
        incrementMessageCounters();
        boolean atBottom = isRecyclerAtBottom();
        addMessageToList(message);
        if (atBottom) {
            scrollToBottom(false);
            newUnreadTipCount = 0;
        } else {
            newUnreadTipCount++;
            updateNewUnreadTips(newUnreadTipCount);
        }
        if (!isSelfSender(message)) {
            ((GroupChatPresenter) presenter).onMessageReceived(message);
        }
    }

    /**
     * Stops a playing voice message, as typing "@" does.
     */
    public void stopPlayback() {
        if (voicePlayer != null) {
            voicePlayer.stopPlayback();
        }
    }

    private boolean isSelfSender(IMMessage message) {
        return TextUtils.equals(message.getFromId(), AccountManager.getInstance().getUserId());
    }

    /**
     * A missing GROUP_INFO finishes the screen. The first page holds the unread count when it
     * exceeds 18, otherwise 18.
     */
    @Override
    protected void initData2() {
        groupInfo = getIntent().getParcelableExtra("GROUP_INFO");
        adapter.clearData();
        if (groupInfo == null) {
            finish();
            return;
        }
        String groupId = groupInfo.getGroupId();
        refreshHeader();
        setWallpaper(groupId, mRlContent);
        int unreadCount = UnreadManager.getInstance().getGroupUnread(groupId);
        if (unreadCount > 0) {
            messageSentFlag = true;
        }
        ((GroupChatPresenter) presenter).loadGroupMessages(groupId, getMessageCount(), Math.max(unreadCount, 18));
        Integer userCount = groupInfo.getUserCount();
        ((GroupChatPresenter) presenter).syncGroupMemberCount(groupId, userCount == null ? 0 : userCount);
        DraftUtils.loadLatestDraft(getApplicationContext(), mInputText, groupInfo);
        // Compared in finish(), so the draft is saved only when the text was changed.
        pendingMessageId = mInputText.getText().toString();
    }

    private void refreshHeader() {
        mTitleBar.setTitleBarLeftTitle(DisplayUtils.getGroupDisplayName(groupInfo));
        ImageLoader.loadRoundedImage(this, groupInfo.getGroupThumbAvatar(), R.mipmap.ic_group_default, 39, mTitleBar.getTitleBarHeaderImage());
    }

    @Override
    protected void loadMoreMessages() {
        ((GroupChatPresenter) presenter).loadGroupMessages(groupInfo.getGroupId(), getMessageCount(), 18);
    }

    /**
     * Pages come newest first and are put in front of the list. The first page also takes the
     * messages that arrived while it loaded, unless it already holds them.
     */
    @Override
    public void showGroupMessageList(List<GroupMessageInfo> messageList) {
        mSessionRecyclerView.refreshComplete();
        List<MessageInfo> messages = new ArrayList<>();
        if (messageList != null) {
            messages.addAll(messageList);
        }
        boolean firstPage = !isPendingTip;
        if (firstPage) {
            isPendingTip = true;
            postHidePinnedTitle();
            for (MessageInfo pending : pendingMessages) {
                boolean contained = false;
                for (MessageInfo message : messages) {
                    if (message.getMsgId().equals(pending.getMsgId())) {
                        contained = true;
                        break;
                    }
                }
                if (!contained) {
                    messages.add(0, pending);
                }
            }
            pendingMessages.clear();
            unreadBaseCount = UnreadManager.getInstance().getGroupUnread(groupInfo.getGroupId());
            UnreadManager.getInstance().clearGroupUnread(groupInfo.getGroupId());
        }
        List<IMMessage> showMessages = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            MessageInfo message = messages.get(i);
            if (adapter.containsMessageId(message.getMsgId())) {
                adapter.updateMessageOnly(message);
                continue;
            }
            message.setPlayingAnimation(false);
            showMessages.add(message);
        }
        pendingMessageCount += showMessages.size();
        // A page shorter than 18 reached the start of the history, which begins with the
        // encryption tip.
        if (messages.size() < 18 && !needScrollToBottom) {
            showMessages.add(0, createEncryptTipMessage());
            needScrollToBottom = true;
        }
        if (!showMessages.isEmpty()) {
            adapter.addDataToFront(showMessages);
        }
        if (firstPage) {
            scrollToBottom(false);
            if (unreadBaseCount > getVisibleChildCount()) {
                showHistoryUnread(unreadBaseCount);
            }
            refreshVisibleImages();
        }
        markMessagesRead(messages);
    }

    /**
     * A received voice message was stored as read; its row is redrawn.
     */
    @Override
    public void showMessage(GroupMessageInfo groupMessage) {
        adapter.updateMessageOnly(groupMessage);
    }

    // ---------- ChatMessageView ----------

    @Override
    public void refreshMessages() {
        showAlertDialogSimple(getString(R.string.tips_location_permission),
                getString(R.string.text_go_to_set), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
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
            showAlertDialogSimple(getString(R.string.tips_open_location_service),
                    getString(R.string.text_go_to_set), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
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
        intent.putExtra("CHAT_TYPE", 1);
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
        return groupInfo.getGroupId();
    }

    @Override
    protected String getSessionName() {
        return DisplayUtils.getGroupDisplayName(groupInfo);
    }

    @Override
    protected boolean isGroupChat() {
        return true;
    }

    @Override
    protected boolean isHideTagEnabled() {
        return groupInfo.isHideGroup();
    }

    @Override
    protected boolean isChatTypeSupported(int chatType) {
        return chatType == 1;
    }

    @Override
    protected boolean isMessageTypeSupported(int messageType) {
        return messageType == 5;
    }

    @Override
    protected boolean isTransmitTypeSupported(int transmitType) {
        return transmitType == 2;
    }

    @Override
    protected boolean isChooseTypeAllowed(int chooseType) {
        return chooseType == 2;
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
     * Outgoing group messages start with send status 16; content type 7 (expressions) goes
     * unencrypted.
     */
    private GroupMessageInfo createGroupIMMessage(int encrypt) {
        GroupMessageInfo message = new GroupMessageInfo();
        message.setFromId(AccountManager.getInstance().getUserId());
        message.setToId(groupInfo.getGroupId());
        message.setEncrypt(encrypt);
        message.setMsgType(5);
        message.setSendStatus(16);
        return message;
    }

    private GroupMessageInfo createGroupMessage(IMMessageBody body, int encrypt) {
        GroupMessageInfo message = createGroupIMMessage(encrypt);
        message.setMsgBody(body);
        return message;
    }

    @Override
    protected MessageInfo createImageMessage(String imagePath) {
        GroupMessageInfo message = createGroupIMMessage(1);
        message.setMsgBody(createImageMsgBody(message, imagePath));
        return message;
    }

    @Override
    protected MessageInfo createEmojiMessage(String path) {
        GroupMessageInfo message = createGroupIMMessage(0);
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
        return createGroupMessage(body, 1);
    }

    @Override
    protected MessageInfo createVideoMessage(String videoPath, String audioPath, String thumbPath, int duration) {
        GroupMessageInfo message = createGroupIMMessage(1);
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
        GroupMessageInfo message = createGroupIMMessage(1);
        IMFileMsgBody body = new IMFileMsgBody();
        body.setSuffix(FileUtils.getFileExtension(file.getAbsolutePath()));
        body.setType(FileIconUtils.getFileCategory(file));
        body.setLocalUrl(file.getAbsolutePath());
        body.setFileName(file.getName());
        body.setFileLength(file.length());
        body.setMsgTeaKey(message.getTeaKey());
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
        return createGroupMessage(body, 1);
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
        return createGroupMessage(body, 0);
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
        GroupMessageInfo message = createGroupIMMessage(0);
        String thumbData = ((GroupChatPresenter) presenter).encodeImageToBase64(DisplayUtils.appendSmallImageThumbSuffix(path), message.getMsgId());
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
        message.setMsgType(5);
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
        MessageInfo message = createGroupMessage(body, 1);
        messageSentFlag = true;
        addMessageToList(message);
        scrollToBottom(false);
        ((GroupChatPresenter) presenter).sendVoiceMessage(message);
    }

    // ---------- clicks ----------

    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.functionChooseImage:
                intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra("chat_type", 1);
                intent.putExtra("show_camera", false);
                startActivity(intent);
                hideFunctionPanel();
                break;
            case R.id.function_take_photo:
                skipPauseReset = false;
                ((GroupChatPresenter) presenter).checkCameraAndAudioPermission();
                break;
            case R.id.functionChooseFile:
                intent = new Intent(this, FilePickerActivity.class);
                intent.putExtra("chat_type", 1);
                startActivity(intent);
                hideFunctionPanel();
                break;
            case R.id.functionChooseContact:
                intent = new Intent(this, NameCardShareContactChooseActivity.class);
                intent.putExtra("CONTACT_CHOOSE_TYPE", 2);
                startActivity(intent);
                hideFunctionPanel();
                break;
            case R.id.functionChooseLocate:
                ((GroupChatPresenter) presenter).checkLocationPermission();
                hideFunctionPanel();
                break;
            case R.id.rl_newUnreadTips:
                scrollToBottom(false);
                clearNewUnreadTips();
                break;
            case R.id.hitoryUnreadTips:
                clearHistoryUnread();
                LinearLayoutManager layoutManager = (LinearLayoutManager) mSessionRecyclerView.getmRecycleView().getLayoutManager();
                mSessionRecyclerView.scrollToPosition(Math.max(0, layoutManager.getItemCount() - unreadBaseCount));
                break;
            case R.id.tv_top_at_me:
                tvTopAtMe.setVisibility(View.GONE);
                break;
            case R.id.multiShare:
                final ArrayList<IMMessage> transmitMessages = new ArrayList<>();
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
            case R.id.multiDelete:
                List<IMMessage> deleted = new ArrayList<>(adapter.getSelectedMessages());
                if (!deleted.isEmpty()) {
                    ((GroupChatPresenter) presenter).deleteMessagesAndReport(deleted);
                    adapter.removeMessages(deleted);
                    exitMultiSelect();
                }
                break;
            case R.id.multiCollect:
                List<IMMessage> collected = new ArrayList<>();
                if (!DisplayUtils.collectDecryptedMessagesStrict(adapter.getSelectedMessages(), collected) || collected.isEmpty()) {
                    ToastUtils.showToast(activity, R.string.tips_collect_disable);
                }
                if (!collected.isEmpty()) {
                    sendMessageList(collected, groupInfo.isHideGroup());
                }
                exitMultiSelect();
                break;
        }
    }

    // ---------- life cycle ----------

    /**
     * In multi-select mode finishing only leaves the selection. Otherwise the draft is saved when
     * the text differs from the one loaded.
     */
    @Override
    public void finish() {
        if (adapter != null && adapter.isSelectMode()) {
            exitMultiSelect();
            return;
        }
        if (groupInfo != null && pendingMessageId != null && mInputText != null
                && !pendingMessageId.equals(mInputText.getText().toString())) {
            DraftUtils.saveChannelDraft(getApplicationContext(), mInputText, groupInfo);
        }
        super.finish();
    }

    /**
     * This group counts as read while the screen is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isPendingTip && groupInfo != null) {
            UnreadManager.getInstance().clearGroupUnread(groupInfo.getGroupId());
        }
    }

    @Override
    public void onDestroy() {
        for (Disposable subscription : subscriptions) {
            if (!subscription.isDisposed()) {
                subscription.dispose();
            }
        }
        StickerManager.getInstance().setStickerLoadCallback(null);
        super.onDestroy();
    }
}
