package com.raldetia.mosantim.module.group;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.GroupSessionAdapter;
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
import com.raldetia.mosantim.module.chats.BaseGroupSessionActivity;
import com.raldetia.mosantim.module.user.AitMemberChooseActivity;
import com.raldetia.mosantim.rxbus.event.GroupInfoUpdateEvent;
import com.raldetia.mosantim.rxbus.event.GroupMessageHistoryClearEvent;
import com.raldetia.mosantim.rxbus.event.GroupSelfBeRemovedEvent;
import com.raldetia.mosantim.rxbus.event.MessageEvent;
import com.raldetia.mosantim.rxbus.event.OfflineMessageListEvent;
import com.raldetia.mosantim.rxbus.event.OnGroupRemoveEvent;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.DraftUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.emotion.StickerManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊界面。消息以 GroupMessageInfo 存取（msgType 5，toId 为群 id），由 GroupChatPresenter 读写。
 * 选图、文件、拍摄用 chat_type 1，名片用选择类型 2，位置用选择类型 0。
 */
public class GroupSessionActivity extends BaseGroupSessionActivity implements GroupChatView {

    // Messages that arrive before the first page has been loaded
    private final List<MessageInfo> pendingMessages = new ArrayList<>();

    public GroupSessionActivity() {
        super(1, 5, 2, 2, 1);
    }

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
        loadSessionData();
    }

    /**
     * Runs first in initViews, so the adapter exists before the list is set up.
     */
    @Override
    protected void initAdapterAndSession() {
        adapter = new GroupSessionAdapter(null, this);
        setupSession();
        initEventSubscriptions();
    }

    @Override
    protected void openSessionDetail() {
        DisplayUtils.openGroupDetail(this, groupInfo.getGroupId());
    }

    @Override
    protected void openAitMemberList() {
        List<GroupMember> members = ((GroupChatPresenter) presenter).getGroupMembers(groupInfo.getGroupId());
        boolean isMaster = TextUtils.equals(groupInfo.getMasterId(), AccountManager.getInstance().getUserId());
        AitMemberChooseActivity.start(this, members == null ? new ArrayList<GroupMember>() : new ArrayList<>(members), isMaster);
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

    private boolean isSelfSender(IMMessage message) {
        return TextUtils.equals(message.getFromId(), AccountManager.getInstance().getUserId());
    }

    /**
     * A missing GROUP_INFO finishes the screen. The first page holds the unread count when it
     * exceeds 18, otherwise 18.
     */
    @Override
    protected void loadSessionData() {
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
    protected boolean isHideTagEnabled() {
        return groupInfo.isHideGroup();
    }

    // ---------- clicks ----------

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hitoryUnreadTips:
                clearHistoryUnread();
                LinearLayoutManager layoutManager = (LinearLayoutManager) mSessionRecyclerView.getmRecycleView().getLayoutManager();
                mSessionRecyclerView.scrollToPosition(Math.max(0, layoutManager.getItemCount() - unreadBaseCount));
                break;
            case R.id.tv_top_at_me:
                tvTopAtMe.setVisibility(View.GONE);
                break;
            case R.id.multiDelete:
                List<IMMessage> deleted = new ArrayList<>(adapter.getSelectedMessages());
                if (!deleted.isEmpty()) {
                    ((GroupChatPresenter) presenter).deleteMessagesAndReport(deleted);
                    adapter.removeMessages(deleted);
                    exitMultiSelect();
                }
                break;
            default:
                super.onClick(view);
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
        StickerManager.getInstance().setStickerLoadCallback(null);
        super.onDestroy();
    }
}
