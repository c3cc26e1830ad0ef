package com.raldetia.mosantim.module.channel;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.ChannelSessionAdapter;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.manager.UnreadManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.chats.BaseGroupSessionActivity;
import com.raldetia.mosantim.rxbus.event.ChannelDismissEvent;
import com.raldetia.mosantim.rxbus.event.ChannelInfoUpdateEvent;
import com.raldetia.mosantim.rxbus.event.ChannelKickEvent;
import com.raldetia.mosantim.rxbus.event.MessageEvent;
import com.raldetia.mosantim.rxbus.event.OfflineMessageListEvent;
import com.raldetia.mosantim.rxbus.event.OnChannelRemoveEvent;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.DraftUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 频道聊天界面。消息 msgType 9、encrypt 2，以频道密钥为 teaKey；先显示本地最近消息，再从服务器拉最新一页，
 * 下拉按 cacheId 向前翻页。选图、文件、拍摄用 chat_type 2，名片用选择类型 3，位置用选择类型 0。
 */
public class ChannelSessionActivity extends BaseGroupSessionActivity implements ChannelChatView {

    /**
     * Bound by ChannelSessionActivity_ViewBinding: the input area for members, the join area for
     * others, the muted tip and the join button.
     */
    View normalView;
    View abnormalView;
    TextView forbiddenWordsTv;
    Button applyAddBtn;

    public ChannelSessionActivity() {
        super(2, 9, 3, 3, 2);
    }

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
        if (channelInfo != null) {
            ((ChannelMessagePresenter) presenter).syncReadIndex(channelInfo.getChannelId());
            if (pendingMessageId != null && mInputText != null && !pendingMessageId.equals(mInputText.getText().toString())) {
                DraftUtils.saveDraftAcrossTypes(getApplicationContext(), mInputText, channelInfo);
            }
        }
        loadSessionData();
    }

    /**
     * Runs first in initViews, so the adapter exists before the list is set up.
     */
    @Override
    protected void initAdapterAndSession() {
        adapter = new ChannelSessionAdapter(new ArrayList<IMMessage>(), this, null);
        setupSession();
        initEventSubscriptions();
    }

    @Override
    protected void openSessionDetail() {
        DisplayUtils.openChannelDetail(this, channelInfo.getChannelId());
    }

    /**
     * Same input handling as the group chat: a typed "@" opens the member list of the channel.
     */
    @Override
    protected void openAitMemberList() {
        AitChannelMemberActivity.start(this, channelInfo);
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
    protected void loadSessionData() {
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
    public void clearMessages() {
        adapter.clearData();
    }

    @Override
    public void stopLoadMore() {
        mSessionRecyclerView.refreshComplete();
    }

    @Override
    public void refreshMessages() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void scrollToBottom() {
        scrollToBottom(false);
    }

    @Override
    public void finishRefresh() {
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
    public void onChannelRecordsRemoved() {
        finish();
    }

    @Override
    public void showProgress() {
        showLoadingDialog(true);
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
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
    protected boolean isHideTagEnabled() {
        return channelInfo.isHideChannel();
    }

    /**
     * Channel messages are encrypted with the channel's secret key (encrypt 2); expressions go
     * unencrypted. Outgoing messages start with send status 16.
     */
    @Override
    protected GroupMessageInfo createSessionMessage(IMMessageBody body, int encrypt) {
        GroupMessageInfo message = super.createSessionMessage(body, encrypt);
        message.setTeaKey(channelInfo.getSecretKey());
        return message;
    }

    // ---------- clicks ----------

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_apply_add:
                ((ChannelMessagePresenter) presenter).joinChannel(channelInfo.getChannelId(), "");
                break;
            case R.id.hitoryUnreadTips:
                clearHistoryUnread();
                mSessionRecyclerView.scrollToPosition(0);
                break;
            case R.id.tv_at_me:
                tvAtMe.setVisibility(View.GONE);
                scrollToBottom(false);
                break;
            default:
                super.onClick(view);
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
            ((ChannelMessagePresenter) presenter).syncReadIndex(channelInfo.getChannelId());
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
}
