/*
 * Runs the one-to-one chat screen for a single contact, whose ContactInfo arrives as the
 * CONTACT_INFO intent extra. loadSessionData reads that contact and asks ChatMessagePresenter2 for
 * a first page of history, which comes back through showMessageList and is prepended to the
 * SessionAdapter. Until that first page has been shown (isPendingTip false), messages pushed over
 * RxBus are parked in pendingMessages, and showMessageList merges them in. Outgoing messages are
 * put into the adapter before the presenter confirms them, and their progress is later updated by
 * msgId through onMessageSent, showMessageSent and showMessageError. Four RxBus subscriptions,
 * opened in initEventSubscriptions and disposed in onDestroy, handle live messages, offline
 * batches, contact updates and history clearing.
 */
package com.raldetia.mosantim.module.chats;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.expand.IMExprMsgBody;
import com.raldetia.im.common.message.expand.IMFileEncryptType;
import com.raldetia.im.common.message.expand.IMFileMsgBody;
import com.raldetia.im.common.message.expand.IMLocationMsgBody;
import com.raldetia.im.common.message.expand.IMNotifyMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.im.common.message.expand.IMVisitCardBody;
import com.raldetia.im.common.message.expand.IMVoiceMsgBody;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.BaseSessionAdapter;
import com.raldetia.mosantim.adapter.SessionAdapter;
import com.raldetia.mosantim.api.HttpParams;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactAddRequestTimeHistory;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.local.utils.ContactAddRequestTimeHistoryDaoUtils;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.manager.SessionManager;
import com.raldetia.mosantim.manager.UnreadManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.extension.TransmitActivity;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.map.MapChoiceActivity;
import com.raldetia.mosantim.module.media.CameraPreviewActivity;
import com.raldetia.mosantim.module.media.FilePickerActivity;
import com.raldetia.mosantim.module.media.ImageGridActivity;
import com.raldetia.mosantim.module.rtc.AudioCallActivity;
import com.raldetia.mosantim.module.rtc.VideoCallActivity;
import com.raldetia.mosantim.module.user.FriendDetailSettingActivity;
import com.raldetia.mosantim.module.user.NameCardShareContactChooseActivity;
import com.raldetia.mosantim.rxbus.event.ContactInfoUpdateEvent;
import com.raldetia.mosantim.rxbus.event.MessageEvent;
import com.raldetia.mosantim.rxbus.event.MessageHistoryClearEvent;
import com.raldetia.mosantim.rxbus.event.OfflineMessageListEvent;
import com.raldetia.mosantim.rxbus.event.OnContactNewAddRemoveEvent;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.BitmapUtils;
import com.raldetia.mosantim.utils.CallHelper;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.DraftUtils;
import com.raldetia.mosantim.utils.FileIconUtils;
import com.raldetia.mosantim.utils.FilePathUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.LocationUtils;
import com.raldetia.mosantim.utils.MediaUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.TaskUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.SimpleTextWatcher;
import com.raldetia.mosantim.widget.dialog.FriendRequestDescribeDialog;
import com.raldetia.mosantim.widget.emotion.EmotionCollectionManager;
import com.raldetia.mosantim.widget.emotion.StickerManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills in BaseSessionActivity's hooks for a single contact and implements ForwardMessageView.
 * Each presenter-specific call casts presenter to ChatMessagePresenter2, which works because
 * createPresenter returns newPresenter. The field contactInfo is the chat partner throughout, and
 * most handlers read it at call time rather than caching it.
 */
public class SessionActivity extends BaseSessionActivity implements ForwardMessageView {

    /**
     * Subscription for live MessageEvent posts. This field and the three like it below are created
     * in initEventSubscriptions, and onDestroy disposes each one that is still live.
     */
    private Disposable messageSubscription;
    private Disposable offlineMessageSubscription;
    private Disposable contactUpdateSubscription;
    /**
     * Created again on each click of the add-friend span. Its own confirm listener reads the
     * description and remark name back from it.
     */
    private FriendRequestDescribeDialog requestDescribeDialog;
    /**
     * Subscription that reacts to MessageHistoryClearEvent by emptying the adapter when the
     * cleared id is this contact.
     */
    private Disposable clearSubscription;
    // Messages that arrive before the first page has been loaded
    private List<MessageInfo> pendingMessages = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        // newPresenter is protected and can be overridden, but its result must still be a
        // ChatMessagePresenter2, because every presenter call in this class casts to that type.
        return newPresenter();
    }

    /**
     * setIntent must come before initData so loadSessionData reads the new CONTACT_INFO. The counters
     * and buffer are reset so the new contact's first page is handled like a fresh open.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        pendingMessageCount = 0;
        newMessageCount = 0;
        isPendingTip = false;
        // With isPendingTip false again, the RxBus handlers go back to buffering into the now
        // empty pendingMessages until the new contact's first page is shown.
        pendingMessages.clear();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_session;
    }
    @Override
    protected void initAdapterAndSession() {
        // The adapter starts with no data. It has to exist before the listeners and subscriptions
        // below run, because all of them read it.
        adapter = new SessionAdapter(null, this);
        setupTitleBar();
        initEventSubscriptions();
        adapter.setOnAddFirendSpanClickLitener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is given the logged-in user's own display name.
                requestDescribeDialog = new FriendRequestDescribeDialog(SessionActivity.this, DisplayUtils.getUserDisplayName(AccountManager.getInstance().getUserId()));
                requestDescribeDialog.show(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String requestDescribe = requestDescribeDialog.getRequestDescribeText();
                        // A blank description falls back to the default text, formatted with the
                        // user's own display name, or with an empty string when that name is null.
                        if (TextUtils.isEmpty(requestDescribe)) {
                            String fromRealName = DisplayUtils.getUserDisplayName(AccountManager.getInstance().getUserId());
                            requestDescribe = String.format(getString(R.string.text_request_friend_describe_default), fromRealName == null? "" : fromRealName);
                        }
                        String remarkName = requestDescribeDialog.getRequestResetName();
                        String toId = contactInfo.getUserId();
                        String toPublicKey = contactInfo.getMid();
                        // The stored history row for this contact supplies the time of the first
                        // request in the current window and the number of requests sent, and both
                        // drive the limit below.
                        ContactAddRequestTimeHistory timeHistory = ContactAddRequestTimeHistoryDaoUtils.getInstance().getLastByUserId(toId+"");
                        // At most 3 friend requests within 24 hours
                        if (timeHistory != null) {
                            // 86400000 ms is 24 × 60 × 60 × 1000. Example: a first request 10
                            // hours ago with 2 sent is inside the window and under 3, so a third
                            // is sent. With 3 already sent, a toast is shown instead.
                            if (System.currentTimeMillis() - timeHistory.getFirstRequestTime() < 86400000) {
                                if (timeHistory.getRequestNum() < 3) {
                                    ((ChatMessagePresenter2) presenter).sendFriendApply(toId, toPublicKey, requestDescribe, remarkName);
                                } else {
                                    ToastUtils.showToast(activity, R.string.error_friend_add_request_no_valid);
                                }
                            } else {
                                // Once the first request is more than 24 hours old, the stale row
                                // is deleted before sending, so the limit is no longer based on
                                // that earlier window.
                                ContactAddRequestTimeHistoryDaoUtils.getInstance().deleteByUserId(toId+"");
                                ((ChatMessagePresenter2) presenter).sendFriendApply(toId, toPublicKey, requestDescribe, remarkName);
                            }
                        } else {
                            ((ChatMessagePresenter2) presenter).sendFriendApply(toId, toPublicKey, requestDescribe, remarkName);
                        }
                        // The dialog is dismissed after either outcome, whether the request was
                        // sent or refused with a toast.
                        requestDescribeDialog.dismiss();
                    }
                });
            }
        });
        // Runs last, after the adapter, title bar and listeners are in place.
        finishOtherActivities();
    }

    private void finishOtherActivities() {
        // Posted with a zero delay, so the loop runs after the current setup call has returned
        // rather than inside it.
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // MainActivity is kept and switched to its communication page. Other
                // SessionActivity instances and the audio and video call screens stay open, and
                // every other activity in the stack is finished.
                for (Activity activity : AndroidApplication.getActivityStack()) {
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).showCommunicationPage();
                    } else if (!(activity instanceof SessionActivity) && !(activity instanceof AudioCallActivity) && !(activity instanceof VideoCallActivity)) {
                        activity.finish();
                    }
                }
            }
        }, 0);

    }
    /**
     * Receives a page of history from the presenter, either the first page requested by
     * loadSessionData or an older one from loadMoreMessages. The list passed in is changed in
     * place: buffered messages are added to it, and messages already shown are removed from it.
     */
    @Override
    public void showMessageList(List<MessageInfo> messages) {
        // Ends the pull-to-refresh indicator for every page, including an empty or null one.
        mSessionRecyclerView.refreshComplete();
        // Only the first page enters this block. Setting isPendingTip to true here also makes the
        // RxBus handlers add incoming messages straight to the adapter instead of buffering them.
        if (!isPendingTip) {
            postHidePinnedTitle();
            isPendingTip = true;
            if (messages != null) {
                // A buffered message is appended only when no message with the same msgId is
                // already in the page, so a message that was both pushed and loaded appears once.
                // Example: page ids {a, b} with buffer {b, c} becomes {a, b, c}.
                for (MessageInfo pendingMessage : pendingMessages) {
                    boolean contained = false;
                    for (MessageInfo messageInfo : messages) {
                        if (messageInfo.getMsgId().equals(pendingMessage.getMsgId())) {
                            contained = true;
                            break;
                        }
                    }
                    if (!contained) {
                        messages.add(pendingMessage);
                    }
                }
            }
        }

        // An empty first page shows the tip message by itself and returns, skipping the unread,
        // scroll and read-receipt handling below.
        if (messages == null || messages.isEmpty()) {
            if (!needScrollToBottom) {
                addTipMessage();
            }
            return;
        }

        // Messages the adapter already shows are replaced in place and removed from the list. Only
        // genuinely new messages then count toward pendingMessageCount, get prepended, and reach
        // markMessagesRead.
        List<MessageInfo> replaceMessages = new ArrayList<>();
        for (MessageInfo message : messages) {
            if (adapter.containsMessageId(message.getMsgId())) {
                adapter.updateDecryptedMessage(message);
                replaceMessages.add(message);
            }
        }
        // removeAll drops the same element objects that were collected above, leaving only
        // messages the adapter did not yet hold.
        messages.removeAll(replaceMessages);
        // Accumulates, across pages, how many loaded messages were newly added to the adapter.
        pendingMessageCount += messages.size();
        String userId = contactInfo.getUserId();
        // The contact's unread count is captured before it is cleared further down. It drives both
        // the scroll decision and the history-unread banner.
        unreadBaseCount = UnreadManager.getInstance().getSingleUnread(userId);

        List<IMMessage> showMessages = new ArrayList<>();
        // The loop walks the page from its last element to its first, so showMessages holds the
        // page in reverse of the presenter's order. downloadIfIncoming runs for each message, and
        // its playing-animation flag is reset.
        for (int i = messages.size() - 1; i >= 0; i--) {
            MessageInfo message = messages.get(i);
            downloadIfIncoming(message);
            message.setPlayingAnimation(false);
            showMessages.add(message);
        }

        // A page shorter than 18, the page size used by loadMoreMessages, means the start of history
        // was reached. The encryption tip message is put on top once.
        // needScrollToBottom then stops it being added again and stops an empty later page from
        // adding the tip message.
        if (showMessages.size() < 18 && !needScrollToBottom) {
            showMessages.add(0, createEncryptTipMessage());
            needScrollToBottom = true;
        }
        // The page goes in above the rows already shown, which matches pulling older history into
        // view.
        adapter.addDataToFront(showMessages);
        boolean shouldIncrement;
        // These thresholds mirror loadSessionData: the first page holds the unread count when it exceeds
        // 18, otherwise 18. For example, with 30 unread the check is count <= 30; with 5 unread it
        // is count <= 18. So the list only jumps to the bottom while the first page is being
        // shown, not when older pages are pulled in.
        if (unreadBaseCount > 18) {
            shouldIncrement = getMessageCount() <= unreadBaseCount;
        } else {
            shouldIncrement = getMessageCount() <= 18;
        }
        // The stored unread count is cleared only after unreadBaseCount has captured it.
        UnreadManager.getInstance().clearSingleUnread(userId);
        // A static flag on BaseSessionAdapter, so it is shared by every adapter instance, not just
        // this one.
        BaseSessionAdapter.showAvatar = false;

        if (shouldIncrement) {
            // The list jumps to the bottom without animation. The two 100 ms posts below then run
            // after the new rows have been laid out.
            scrollToBottom(false);
            AppContextUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The banner depends on how many rows are on screen after layout. Example: 30
                    // unread, 12 visible rows and a page of 30 shows the history-unread banner
                    // with 30. With 5 unread and 12 visible rows it is cleared.
                    int childCount = getVisibleChildCount();
                    if (unreadBaseCount > childCount && childCount != messages.size()) {
                        showHistoryUnread(unreadBaseCount);
                    } else {
                        clearHistoryUnread();
                    }
                    refreshVisibleImages();
                }
            }, 100);
            AppContextUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A second bottom scroll happens only while the adapter holds progress items.
                    if (adapter.hasProgressItems()) {
                        scrollToBottom(false);
                    }
                }
            }, 100);
        }

        // Runs for every non-empty page, whether first or older.
        markMessagesRead(messages);

    }

    /**
     * Protected factory for the presenter. Any override must return a ChatMessagePresenter2
     * subtype, because of the casts throughout this class.
     */
    protected ChatMessagePresenter2 newPresenter() {
        return new ChatMessagePresenter2(this);
    }

    /**
     * Wires the send button, the input watcher and four RxBus subscriptions. Each handler reads
     * contactInfo and adapter when its event arrives, so a contact swapped by onNewIntent or by a
     * ContactInfoUpdateEvent is picked up without subscribing again.
     */
    public void initEventSubscriptions() {
        mMessageSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // inputMode sets the button's role. 0 starts voice input, 1 sends the typed text,
                // and 2 switches back to the keyboard. Any other value does nothing.
                switch (inputMode) {
                    case 0:
                        prepareVoiceInput();
                        break;
                    case 1:
                        String uid = AccountManager.getInstance().getUserId();
                        // Without a logged-in user id nothing is sent, and the typed text stays in
                        // the field.
                        if (TextUtils.isEmpty(uid)) {
                            return;
                        }
                        incrementMessageCounters();
                        // The text is trimmed before sending. The message is marked encrypt 1 and
                        // carries the contact's public key.
                        IMMessage message = new MessageInfo(IMMessage.createTextMessage(mInputText.getText().toString().trim()));
                        message.setFromId(uid);
                        message.setToId(contactInfo.getUserId());
                        message.setEncrypt(1);
                        message.setPubKey(contactInfo.getPublicKey());
                        ((ChatMessagePresenter2) presenter).sendTextMessage(message);
                        // The message is shown before the server confirms it. onMessageSent,
                        // showMessageSent or showMessageError later update its status by msgId.
                        adapter.addLastItem(message);
                        // Clearing the field fires afterTextChanged with empty text, which swaps
                        // the send button back to the audio button.
                        mInputText.setText(null);
                        messageSentFlag = true;
                        scrollToBottom(false);
                        break;
                    case 2:
                        showKeyboardInput();
                        break;
                    default:
                        break;
                }
            }
        });

        mInputText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // In mode 2 any typed text is wiped at once. setText(null) re-enters this watcher
                // with empty text, and the emptiness check then stops the recursion.
                if (inputMode == 2) {
                    if (!TextUtils.isEmpty(mInputText.getText().toString())) {
                        mInputText.setText(null);
                    }
                    return;
                }
                // Whitespace-only text counts as empty, which matches the trim applied when
                // sending.
                if (!TextUtils.isEmpty(mInputText.getText().toString().trim())) {
                    showSendButton();
                } else {
                    showAudioButton(false);
                }
            }
        });

        // Live messages. Only single-chat message types are handled, and each is converted to a
        // MessageInfo before any check.
        messageSubscription = RxBus.getInstance().toObservable(MessageEvent.class).subscribe(new Consumer<MessageEvent>() {
            @Override
            public void accept(MessageEvent messageEvent) throws Exception {
                if (messageEvent == null) {
                    return;
                }
                if (DisplayUtils.isSingleMsgType(messageEvent.getMsgType())) {
                    MessageInfo messageInfo = MessageInfoHelper.toMessageInfo(messageEvent.getMessageContent());
                    // A message is kept when the contact is either its sender or its receiver.
                    // Messages between other users are dropped.
                    if (!messageInfo.getFromId().equals(contactInfo.getUserId()) && !messageInfo.getToId().equals(contactInfo.getUserId())) {
                        return;
                    }
                    // Before the first page is shown, messages go to pendingMessages for
                    // showMessageList to merge, and none of the counters below change.
                    if (!isPendingTip) {
                        pendingMessages.add(messageInfo);
                        return;
                    }
                    // A message the adapter already holds is updated in place instead of being
                    // added a second time.
                    if (adapter.containsMessage(messageInfo)) {
                        adapter.updateDecryptedMessage(messageInfo);
                    } else {
                        incrementMessageCounters();
                        // The bottom check is taken before addLastItem, because the new row
                        // changes what counts as the bottom.
                        boolean hasLast = isRecyclerAtBottom();
                        adapter.addLastItem(messageInfo);
                        if (adapter.getItemCount() != 0) {
                            // At the bottom, the list follows the new message and the counter
                            // resets to 0. Otherwise the new-message tip shows a running count:
                            // three arrivals while scrolled up show 3.
                            if (hasLast) {
                                refreshSingleImage(messageInfo);
                                scrollToBottom(false);
                                newUnreadTipCount = 0;
                            } else {
                                newUnreadTipCount++;
                                updateNewUnreadTips(newUnreadTipCount);
                            }
                        } else {
                            clearNewUnreadTips();
                        }
                        MessageInfo.ReceivedStatus rs = messageInfo.getReceivedStatus();
                        // A missing received status is treated as unread.
                        if (rs == null) {
                            rs = new MessageInfo.ReceivedStatus();
                        }
                        // A receipt is sent only for an unread message from someone else, only
                        // while the app is in the foreground, and only once the message is
                        // decrypted. Voice, video and call messages are left out here. Voice and
                        // video get their receipts from showPlayingState or onResume.
                        if (!messageInfo.getFromId().equals(AccountManager.getInstance().getUserId()) && !rs.isRead()) {
                            if (!TaskUtils.isAppBackground() && messageInfo.isDecrypt() && messageInfo.getContentType() != IMContentType.VOICE && messageInfo.getContentType() != IMContentType.VIDEO && messageInfo.getContentType() != IMContentType.RTCCALL) {
                                ((ChatMessagePresenter2) presenter).sendReadReceipt((IMMessage) messageInfo);
                            }
                        }

                    }

                }
            }
        });
        // Offline batches. A batch is handled as a unit: new messages are appended together, and
        // read receipts go out in a single sendReadReceipts call.
        offlineMessageSubscription = RxBus.getInstance().toObservable(OfflineMessageListEvent.class).subscribe(new Consumer<OfflineMessageListEvent>() {
            @Override
            public void accept(OfflineMessageListEvent confirmMessageSentResult) throws Exception {
                if (!DisplayUtils.isSingleMsgType(confirmMessageSentResult.messageType)) {
                    return;
                }
                // Only batches whose fromId is this contact are handled, and only when the list is
                // present.
                if (!contactInfo.getUserId().equals(confirmMessageSentResult.fromId)){
                    return;
                }
                if (confirmMessageSentResult.messageList == null) {
                    return;
                }
                // Before the first page, the whole batch is converted and buffered for
                // showMessageList.
                if (!isPendingTip && confirmMessageSentResult.messageList != null) {
                    for (IMMessage imMessage : confirmMessageSentResult.messageList) {
                        pendingMessages.add(MessageInfoHelper.toMessageInfo(imMessage));
                    }
                    return;
                }
                List<IMMessage> messages = new ArrayList<>();
                List<MessageInfo> messageInfoList = new ArrayList<>();
                for (IMMessage imMessage : confirmMessageSentResult.messageList) {
                    MessageInfo messageInfo = MessageInfoHelper.toMessageInfo(imMessage);
                    if (adapter.containsMessageId(messageInfo.getMsgId())) {
                        adapter.updateDecryptedMessage(messageInfo);
                    } else {
                        incrementMessageCounters();
                        // Counts every new message in the batch, even if the list turns out to be
                        // at the bottom and the counter is reset below.
                        newUnreadTipCount++;
                        messageInfoList.add(messageInfo);
                        refreshSingleImage(messageInfo);
                        MessageInfo.ReceivedStatus rs = messageInfo.getReceivedStatus();
                        if (rs == null) {
                            rs = new MessageInfo.ReceivedStatus();
                        }
                        if (!messageInfo.getFromId().equals(AccountManager.getInstance().getUserId()) && !rs.isRead()) {
                            if (!TaskUtils.isAppBackground() && messageInfo.isDecrypt() && messageInfo.getContentType() != IMContentType.VOICE && messageInfo.getContentType() != IMContentType.VIDEO && messageInfo.getContentType() != IMContentType.RTCCALL) {
                                // Same receipt conditions as for live messages, but receipts are
                                // gathered here and sent after the loop.
                                messages.add(messageInfo);
                            }
                        }
                    }
                }
                // New messages are appended in batch order, with one adapter call.
                if (messageInfoList.size() > 0) {
                    adapter.addDataList(messageInfoList);
                }
                boolean isRecyclerAtBottom = isRecyclerAtBottom();
                // With rows present, a list at the bottom scrolls down and resets the tip count.
                // Otherwise the tip shows the count accumulated so far.
                if (adapter.getItemCount() != 0) {
                    if (isRecyclerAtBottom) {
                        scrollToBottom(false);
                        newUnreadTipCount = 0;
                    } else {
                        updateNewUnreadTips(newUnreadTipCount);
                    }
                } else {
                    clearNewUnreadTips();
                }

                if (messages.size() > 0) {
                    ((ChatMessagePresenter2) presenter).sendReadReceipts(contactInfo.getUserId(), messages);
                }

            }
        });
        // Contact updates. A ContactInfo with the same user id replaces the field and the title is
        // redrawn. Updates for other users, or with no contact, are ignored.
        contactUpdateSubscription = RxBus.getInstance().toObservable(ContactInfoUpdateEvent.class).subscribe(new Consumer<ContactInfoUpdateEvent>() {
            @Override
            public void accept(ContactInfoUpdateEvent updateEvent) {
                ContactInfo contactInfo1 = updateEvent.getContactInfo();
                if (contactInfo1 == null) {
                    return;
                }
                if (contactInfo1.getUserId().equals(contactInfo.getUserId())) {
                    contactInfo = contactInfo1;
                    refreshHeader();
                }
            }
        });
        // History cleared elsewhere. The adapter is emptied when the event's user id is this
        // contact. Then both unread tips are hidden and addTipMessage runs.
        clearSubscription = RxBus.getInstance().toObservable(MessageHistoryClearEvent.class).subscribe(new Consumer<MessageHistoryClearEvent>() {
            @Override
            public void accept(MessageHistoryClearEvent messageHistoryClearEvent) {
                if (messageHistoryClearEvent == null || contactInfo == null){
                    return;
                }
                String userId = messageHistoryClearEvent.getUserId();
                if (userId.equals(contactInfo.getUserId())) {
                    adapter.clearData();
                }
                clearNewUnreadTips();
                hitoryUnreadTips.setVisibility(View.GONE);
                addTipMessage();
            }
        });
    }

    /**
     * Opens the contact's detail settings, passing the current contactInfo. Multi-select is left
     * first when it is active.
     */
    private View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (adapter.isSelectMode()) {
                exitMultiSelect();
            }
            Intent intent = new Intent(SessionActivity.this, FriendDetailSettingActivity.class);
            intent.putExtra("CONTACT_INFO", contactInfo);
            startActivityWithAnimation(intent);
        }
    };

    /**
     * The right-hand cancel text starts hidden and exits multi-select when tapped. The function
     * pad shows a phone icon that starts an audio call with the contact.
     */
    private void setupTitleBar() {
        mTitleBar.setTitleBarRightText(getString(R.string.text_cancel));
        mTitleBar.setTitleBarRightTextVisibility(View.GONE);
        mTitleBar.setTitleBarRightImageHideResource(R.mipmap.ic_white_more);
        mTitleBar.setTitleBarFunctionPadVisibility(View.VISIBLE);
        mTitleBar.setTitleBarFunctionPadDrawableId(R.mipmap.phonecall_black);
        mTitleBar.setTitleBarFunctionPadHideDrawableId(R.mipmap.phonecall_white);
        mTitleBar.setTitleBarFunctionPadClickLitener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallHelper.startAudioCall(SessionActivity.this, contactInfo);
            }
        });
        mTitleBar.setOnRightImageClickListener(detailClickListener);
        mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitMultiSelect();
            }
        });
    }

    /**
     * Reads CONTACT_INFO from the intent, clears the adapter and requests the first page, with
     * getMessageCount() as the offset argument. A missing contact closes the screen.
     */
    @Override
    protected void loadSessionData() {
        contactInfo = getIntent().getParcelableExtra("CONTACT_INFO");
        adapter.clearData();
        if (contactInfo != null) {
            UserInfo userInfo = contactInfo.getUser();
            if (userInfo != null) {
                ImageLoader.loadRoundedImage(this, userInfo.getThumbAvatar(),
                        R.mipmap.ic_header_default, 39, mTitleBar.getTitleBarHeaderImage());
            }
            String sessionId = contactInfo.getUserId();
            setWallpaper(sessionId, mRlContent);
            // Posts OnContactNewAddRemoveEvent with this contact's user id.
            RxBus.getInstance().post(new OnContactNewAddRemoveEvent(sessionId));
            refreshHeader();
            int unreadCount = UnreadManager.getInstance().getSingleUnread(sessionId);
            // Any unread count sets messageSentFlag, as sending a message does.
            if (unreadCount > 0) {
                messageSentFlag = true;
            }
            // The first page holds the larger of the unread count and 18. With 30 unread it loads
            // 30, so every unread message is loaded. With 5 unread it loads 18.
            if (unreadCount > 18) {
                ((ChatMessagePresenter2) presenter).loadMessagesByUserId(sessionId, getMessageCount(), unreadCount);
            } else {
                ((ChatMessagePresenter2) presenter).loadMessagesByUserId(sessionId, getMessageCount(), 18);
            }
            // The saved draft fills the input, and its text is kept in pendingMessageId so that
            // finish saves only a changed draft.
            DraftUtils.loadDraft(getApplicationContext(), mInputText, contactInfo);
            pendingMessageId = mInputText.getText().toString();
        } else {
            finish();
        }

    }

    @Override
    protected void onScrollStopped(RecyclerView mRecyclerView) {
        // Visible images are refreshed once scrolling stops, not during scrolling.
        refreshVisibleImages();
    }

    /**
     * Older pages are always 18 messages, with getMessageCount() as the offset. A page shorter
     * than 18 is what showMessageList treats as the start of history.
     */
    @Override
    protected void loadMoreMessages() {
        ((ChatMessagePresenter2) presenter).loadMessagesByUserId(contactInfo.getUserId(), getMessageCount(), 18);
    }

    /**
     * Sets the title to the contact's display name and loads the contact's avatar into the header
     * image. It runs on load and on each matching contact update.
     */
    private void refreshHeader() {
        String name = DisplayUtils.getContactDisplayName(contactInfo);
        mTitleBar.setTitleBarLeftTitle(name);
        ImageLoader.loadRoundedImage(this,
                contactInfo.getAvatar(), R.mipmap.ic_header_default, 39, mTitleBar.getTitleBarHeaderImage());
    }

    /**
     * Builds a local notice with encrypt 0, msgType 1 and the given text as an IMNotifyMsgBody,
     * addressed with the given from and to ids.
     */
    @Override
    protected MessageInfo createRetryTipMessage(String fromId, String toId, String content) {
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setFromId(fromId);
        messageInfo.setToId(toId);
        messageInfo.setEncrypt(0);
        messageInfo.setMsgType(1);
        messageInfo.setMsgBody(new IMNotifyMsgBody(content));
        return messageInfo;
    }

    /**
     * An empty path is ignored. The message is shown first with an animated scroll, then passed to
     * sendMessageInfo.
     */
    @Override
    public void sendImageFile(String imagePath) {
        if (TextUtils.isEmpty(imagePath)){
            return;
        }
        incrementMessageCounters();
        MessageInfo messageInfo = createImageMessage(imagePath);
        adapter.addLastItem(messageInfo);
        messageSentFlag = true;
        scrollToBottom(true);
        sendMessageInfo(messageInfo);
    }

    /**
     * Addressed to the contact with encrypt 1, msgType 1 and the contact's public key.
     * createImageMsgBody receives the message itself as well as the path, and the result starts in
     * STATUS_SENDING.
     */
    @Override
    protected MessageInfo createImageMessage(String imagePath) {
        IMMessage message = new IMMessage();
        message.setFromId(AccountManager.getInstance().getUserId());
        message.setToId(contactInfo.getUserId());
        message.setEncrypt(1);
        message.setMsgType(1);
        message.setPubKey(contactInfo.getPublicKey());
        message.setMsgBody(createImageMsgBody(message, imagePath));
        MessageInfo messageInfo = new MessageInfo(message);
        messageInfo.setSendStatus(MessageInfo.SendStatus.STATUS_SENDING);
        return messageInfo;
    }

    /**
     * Emoji messages go out with encrypt 0, like sticker and collected-emotion messages, though
     * the public key is still set.
     */
    @Override
    protected MessageInfo createEmojiMessage(String emoji){
        IMMessage message = new IMMessage();
        message.setFromId(AccountManager.getInstance().getUserId());
        message.setToId(contactInfo.getUserId());
        message.setEncrypt(0);
        message.setMsgType(1);
        message.setPubKey(contactInfo.getPublicKey());
        message.setMsgBody(createExprMsgBody(message, emoji));
        MessageInfo messageInfo = new MessageInfo(message);
        messageInfo.setSendStatus(MessageInfo.SendStatus.STATUS_SENDING);
        return messageInfo;
    }

    /**
     * getCurrentUserId and getSessionName return the contact's user id and public key, so this
     * message is addressed like the other builders. poiName goes into the field property and
     * selectedPoi into describe.
     */
    @Override
    protected MessageInfo createLocationMessage(String address, String latitude, String longitude, String poiName, String selectedPoi) {
        IMMessage message = new IMMessage();
        message.setFromId(AccountManager.getInstance().getUserId());
        message.setToId(getCurrentUserId());
        message.setEncrypt(1);
        message.setMsgType(1);
        message.setPubKey(getSessionName());
        IMLocationMsgBody locationMsgBody = new IMLocationMsgBody();
        locationMsgBody.setContent(address);
        locationMsgBody.setLat(latitude);
        locationMsgBody.setLon(longitude);
        locationMsgBody.setField(poiName);
        locationMsgBody.setDescribe(selectedPoi);
        message.setMsgBody(locationMsgBody);
        MessageInfo messageInfo = new MessageInfo(message);
        messageInfo.setSendStatus(MessageInfo.SendStatus.STATUS_SENDING);
        return messageInfo;
    }

    /**
     * Builds a video message with encrypt 1 and the contact's public key. A thumbnail is generated
     * when none exists, and its pixel size is recorded on the body.
     */
    @Override
    protected MessageInfo createVideoMessage(String videoPath, String audioPath, String thumbPath, int duration) {
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setFromId(AccountManager.getInstance().getUserId());
        messageInfo.setToId(contactInfo.getUserId());
        messageInfo.setEncrypt(1);
        messageInfo.setMsgType(1);
        messageInfo.setPubKey(contactInfo.getPublicKey());
        // Create a thumbnail when none exists yet
        if (!FileUtils.isExistingFilePath(thumbPath)) {
            // The new thumbnail path is derived from this message's msgId. The audio path is tried
            // as the frame source before the video path. If neither file exists, thumbPath keeps
            // the derived path.
            thumbPath = FilePathUtils.sendVideoThumbPath(messageInfo.getMsgId());
            if (FileUtils.isExistingFilePath(audioPath)) {
                thumbPath = MediaUtils.saveVideoThumbnail(audioPath, thumbPath);
            } else if (FileUtils.isExistingFilePath(videoPath)){
                thumbPath = MediaUtils.saveVideoThumbnail(videoPath, thumbPath);
            }
        }
        IMVideoMsgBody videoMsgBody = createVideoMsgBody(messageInfo, thumbPath, videoPath, audioPath, duration);
        // Width and height are set only when getImageSize returns at least two values. Otherwise
        // the body keeps its defaults.
        int[] imageWH = BitmapUtils.getImageSize(thumbPath);
        if (imageWH != null && imageWH.length >= 2) {
            videoMsgBody.setThumbWidth(imageWH[0]);
            videoMsgBody.setThumbHeight(imageWH[1]);
        }
        messageInfo.setMsgBody(videoMsgBody);
        messageInfo.setSendStatus(MessageInfo.SendStatus.STATUS_SENDING);
        return messageInfo;
    }

    /**
     * Builds a file message from the file's extension, category, absolute path, name and length.
     * The file is marked TYPE_SIMPLE_ENCRYPT and carries this message's getTeaKey value.
     */
    @Override
    protected MessageInfo createFileMessage(File file) {
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setFromId(AccountManager.getInstance().getUserId());
        messageInfo.setToId(getCurrentUserId());
        messageInfo.setEncrypt(1);
        messageInfo.setMsgType(1);
        messageInfo.setPubKey(getSessionName());
        IMFileMsgBody fileMsgBody = new IMFileMsgBody();
        fileMsgBody.setSuffix(FileUtils.getFileExtension(file.getAbsolutePath()));
        fileMsgBody.setType(FileIconUtils.getFileCategory(file));
        fileMsgBody.setLocalUrl(file.getAbsolutePath());
        fileMsgBody.setFileName(file.getName());
        fileMsgBody.setFileLength(file.length());
        fileMsgBody.setMsgTeaKey(messageInfo.getTeaKey());
        fileMsgBody.setFileEncryptType(IMFileEncryptType.TYPE_SIMPLE_ENCRYPT);
        messageInfo.setMsgBody(fileMsgBody);
        // The built message is wrapped in a further MessageInfo, and that wrapper is the one
        // marked STATUS_SENDING and returned.
        MessageInfo messageInfo1 = new MessageInfo(messageInfo);
        messageInfo1.setSendStatus(MessageInfo.SendStatus.STATUS_SENDING);
        return messageInfo1;
    }

    /**
     * contactInfo1 is the card being shared, and contactInfo is the chat partner who receives it.
     * contactInfo1.getUser() must not be null here. Type 0 marks a user card, and a null gender is
     * sent as UNKNOWN.
     */
    @Override
    protected MessageInfo createContactMessage(ContactInfo contactInfo1) {
        IMMessage imMessage = new IMMessage();
        imMessage.setFromId(AccountManager.getInstance().getUserId());
        imMessage.setToId(contactInfo.getUserId());
        imMessage.setEncrypt(1);
        imMessage.setMsgType(1);
        imMessage.setPubKey(contactInfo.getPublicKey());
        IMVisitCardBody visitCardBody = new IMVisitCardBody();
        visitCardBody.setId(contactInfo1.getUserId());
        visitCardBody.setType(0);
        if (contactInfo1.getAvatar() != null) {
            visitCardBody.setIcon(contactInfo1.getAvatar());
        }
        String showName = DisplayUtils.getUserDisplayName(contactInfo1.getUserId());
        visitCardBody.setUsername(showName);
        visitCardBody.setName(showName);
        Integer gender = contactInfo1.getUser().getGender();
        if (gender != null) {
            visitCardBody.setGender(gender);
        } else {
            visitCardBody.setGender(HttpParams.GenderType.UNKNOWN);
        }
        imMessage.setMsgBody(visitCardBody);
        MessageInfo messageInfo = new MessageInfo(imMessage);
        messageInfo.setSendStatus(MessageInfo.SendStatus.STATUS_SENDING);
        return messageInfo;
    }

    /**
     * Type 1 card for a group, with the group's thumbnail avatar and its display name in both name
     * fields.
     */
    @Override
    protected MessageInfo createGroupMessage(GroupInfo groupInfo) {
        IMMessage imMessage = new IMMessage();
        imMessage.setFromId(AccountManager.getInstance().getUserId());
        imMessage.setToId(contactInfo.getUserId());
        imMessage.setEncrypt(1);
        imMessage.setMsgType(1);
        imMessage.setPubKey(contactInfo.getPublicKey());
        IMVisitCardBody visitCardBody = new IMVisitCardBody();
        visitCardBody.setId(groupInfo.getGroupId());
        visitCardBody.setType(1);
        visitCardBody.setIcon(groupInfo.getGroupThumbAvatar());
        String showName = DisplayUtils.getGroupDisplayName(groupInfo);
        visitCardBody.setUsername(showName);
        visitCardBody.setName(showName);
        imMessage.setMsgBody(visitCardBody);
        MessageInfo messageInfo = new MessageInfo(imMessage);
        messageInfo.setSendStatus(MessageInfo.SendStatus.STATUS_SENDING);
        return messageInfo;
    }

    /**
     * Type 2 card for a channel, with the channel source avatar and the channel name in both name
     * fields.
     */
    @Override
    protected MessageInfo createChannelMessage(ChannelInfo channelInfo) {
        IMMessage imMessage = new IMMessage();
        imMessage.setFromId(AccountManager.getInstance().getUserId());
        imMessage.setToId(contactInfo.getUserId());
        imMessage.setEncrypt(1);
        imMessage.setMsgType(1);
        imMessage.setPubKey(contactInfo.getPublicKey());
        IMVisitCardBody visitCardBody = new IMVisitCardBody();
        visitCardBody.setId(channelInfo.getChannelId());
        visitCardBody.setType(2);
        visitCardBody.setIcon(channelInfo.getChannelSourceAvatar());
        visitCardBody.setUsername(channelInfo.getName());
        visitCardBody.setName(channelInfo.getName());
        imMessage.setMsgBody(visitCardBody);
        MessageInfo messageInfo = new MessageInfo(imMessage);
        messageInfo.setSendStatus(MessageInfo.SendStatus.STATUS_SENDING);
        return messageInfo;
    }

    /**
     * Width and height come from the sticker pack's default size, so wh must have two entries.
     * imageType is 1 when GIFDefaultPath is a GIF file and 0 otherwise, and length is that file's
     * size. exprType is 1 here and 2 for collected emotions.
     */
    @Override
    protected MessageInfo createStickerMessage(int packageId, String packageName, String path, String GIFDefaultPath, String content) {
        IMMessage imMessage = new IMMessage();
        imMessage.setFromId(AccountManager.getInstance().getUserId());
        imMessage.setToId(contactInfo.getUserId());
        imMessage.setEncrypt(0);
        imMessage.setMsgType(1);
        imMessage.setPubKey(contactInfo.getPublicKey());
        IMExprMsgBody imExprMsgBody = new IMExprMsgBody();
        imExprMsgBody.setId(packageId);
        int[] wh = StickerManager.getInstance().getStickerDefaultSize(packageName, packageId);
        imExprMsgBody.setWidth(wh[0]);
        imExprMsgBody.setHeight(wh[1]);
        imExprMsgBody.setImageType(BitmapUtils.isGifFile(GIFDefaultPath) ? 1 : 0);
        imExprMsgBody.setLength(BitmapUtils.getFileSize(GIFDefaultPath));
        imExprMsgBody.setContent(content);
        imExprMsgBody.setExprType(1);
        imExprMsgBody.setPackageName(packageName);
        imMessage.setMsgBody(imExprMsgBody);
        MessageInfo messageInfo = new MessageInfo(imMessage);
        messageInfo.setSendStatus(MessageInfo.SendStatus.STATUS_SENDING);
        return messageInfo;
    }

    /**
     * Ignored for an empty path or when no user is logged in. The duration is audioLength cast to
     * int. The message is shown and scrolled to before the presenter sends it.
     */
    @Override
    protected void sendVoiceMessage(String audioPath, long audioLength) {
        if (TextUtils.isEmpty(audioPath)) {
            return;
        }
        String uid = AccountManager.getInstance().getUserId();
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        incrementMessageCounters();
        IMMessage message = new IMMessage();
        message.setFromId(uid);
        message.setToId(contactInfo.getUserId());
        message.setEncrypt(1);
        message.setMsgType(1);
        message.setPubKey(contactInfo.getPublicKey());
        IMVoiceMsgBody voiceMsgBody = new IMVoiceMsgBody();
        voiceMsgBody.setLocalUrl(audioPath);
        voiceMsgBody.setDuration((int) audioLength);
        message.setMsgBody(voiceMsgBody);
        MessageInfo messageInfo = new MessageInfo(message);
        messageInfo.setSendStatus(MessageInfo.SendStatus.STATUS_SENDING);
        messageSentFlag = true;
        adapter.addLastItem(messageInfo);
        scrollToBottom(false);
        ((ChatMessagePresenter2) presenter).sendVoiceMessage(messageInfo);
    }

    /**
     * Returns null when the emotion has no URL or when the thumbnail cannot be encoded, so callers
     * must handle null. The thumbnail is encoded from the small-thumbnail form of the URL under
     * the new message's msgId.
     */
    @Override
    protected MessageInfo createCollectMessage(EmotionCollect emotionCollect) {
        String path = emotionCollect.getUrl();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        IMMessage imMessage = new IMMessage();
        String thumbData = ((ChatMessagePresenter2) presenter).encodeImageToBase64(DisplayUtils.appendSmallImageThumbSuffix(path), imMessage.getMsgId());
        if (TextUtils.isEmpty(thumbData)) {
            return null;
        }
        imMessage.setFromId(AccountManager.getInstance().getUserId());
        imMessage.setToId(contactInfo.getUserId());
        imMessage.setEncrypt(0);
        imMessage.setMsgType(1);
        imMessage.setPubKey(contactInfo.getPublicKey());
        IMExprMsgBody imExprMsgBody = new IMExprMsgBody();
        imExprMsgBody.setThumbData(thumbData);
        imExprMsgBody.setContent(path);
        imExprMsgBody.setWidth(emotionCollect.getWidth());
        imExprMsgBody.setHeight(emotionCollect.getHeight());
        imExprMsgBody.setImageType(emotionCollect.getImageType());
        imExprMsgBody.setExprType(2);
        imMessage.setMsgBody(imExprMsgBody);
        MessageInfo messageInfo = new MessageInfo(imMessage);
        messageInfo.setSendStatus(MessageInfo.SendStatus.STATUS_SENDING);
        return messageInfo;
    }

    /**
     * One handler for the function-panel buttons, the two unread tips and the multi-select
     * actions. Each case matches the clicked view's id against an R.id constant.
     */
    @OnClick({2131296569, 2131296891, 2131296531, 2131296538, 2131296529, 2131296532, 2131296530, 2131296781,
            2131296782, 2131296784, 2131296528, 2131296533})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.functionChooseImage:
                Intent intent = new Intent(this, ImageGridActivity.class);
                // chat_type 0 matches isChatTypeSupported, which accepts only 0.
                intent.putExtra("chat_type", 0);
                intent.putExtra("show_camera", false);
                startActivity(intent);
                hideFunctionPanel();
                break;
            case R.id.function_take_photo:
                // Reset before the permission check, which calls onCameraPermissionResult when done.
                skipPauseReset = false;
                ((ChatMessagePresenter2) presenter).checkCameraAndAudioPermission();
                break;
            case R.id.functionChooseFile:
                intent = new Intent(this, FilePickerActivity.class);
                intent.putExtra("chat_type", 0);
                startActivity(intent);
                hideFunctionPanel();
                break;
            // Both call buttons also report a statistics event carrying the contact's user id.
            case R.id.functionChooseVideoCall:
                CallHelper.startVideoCall(this, contactInfo);
                ChatStatistics.reportUserEvent("260102", 6, contactInfo.getUserId());
                break;
            case R.id.functionChooseAudioCall:
                CallHelper.startAudioCall(this, contactInfo);
                ChatStatistics.reportUserEvent("250102", 6, contactInfo.getUserId());
                break;
            case R.id.functionChooseContact:
                intent = new Intent(this, NameCardShareContactChooseActivity.class);
                // CONTACT_CHOOSE_TYPE 1 matches isChooseTypeAllowed, which accepts only 1.
                intent.putExtra("CONTACT_CHOOSE_TYPE", 1);
                startActivity(intent);
                hideFunctionPanel();
                break;
            case R.id.functionChooseLocate:
                ((ChatMessagePresenter2) presenter).checkLocationPermission();
                hideFunctionPanel();
                break;
            // Jumps to the newest message and hides the new-message tip.
            case R.id.rl_newUnreadTips:
                scrollToBottom(false);
                clearNewUnreadTips();
                break;
            case R.id.hitoryUnreadTips:
                clearHistoryUnread();
                // Scroll to the first unread message
                LinearLayoutManager layoutManager = (LinearLayoutManager) mSessionRecyclerView.getmRecycleView().getLayoutManager();
                // The target position is the total item count minus the unread count, where the
                // unread count is the captured base plus any unread since. Example: 50 items,
                // unreadBaseCount 20 and 2 newer unread give position 28.
                int totalCount = layoutManager.getItemCount();
                String userId = contactInfo.getUserId();
                int unreadCount = unreadBaseCount + UnreadManager.getInstance().getSingleUnread(userId);
                int count = totalCount - unreadCount;
                mSessionRecyclerView.scrollToPosition(count);
                break;
            // collectDecryptedMessages returns false when some selected messages can't be forwarded.
            // The dialog then offers to forward the rest, or shows a toast if none remain.
            case R.id.multiShare:
                final List<IMMessage> messages = adapter.getSelectedMessages();
                if (messages.isEmpty()) {
                    return;
                }
                // Filled with the messages that can be forwarded. It is passed to
                // putParcelableArrayListExtra, which takes an ArrayList.
                final ArrayList transmitMessages = new ArrayList<>();
                if (!DisplayUtils.collectDecryptedMessages(messages, transmitMessages)) {
                    showAlertDialogSimple(getString(R.string.tips_cant_transmit), getString(R.string.text_sure), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface switchDialog, int which) {
                            if (!transmitMessages.isEmpty()) {
                                Intent i = new Intent(SessionActivity.this, TransmitActivity.class);
                                i.putParcelableArrayListExtra("MESSAGE_BUNDLE", transmitMessages);
                                startActivityWithAnimation(i);
                            } else {
                                ToastUtils.showToast(activity, R.string.tips_transmit_disable);
                            }
                            exitMultiSelect();
                        }
                    });
                    return;
                }
                // Every selected message passed the check, yet none was collected, so a toast is
                // shown and multi-select stays on.
                if (transmitMessages.isEmpty()) {
                    ToastUtils.showToast(activity, R.string.tips_transmit_disable);
                    return;
                }
                Intent i = new Intent(this, TransmitActivity.class);
                i.putParcelableArrayListExtra("MESSAGE_BUNDLE", transmitMessages);
                startActivityWithAnimation(i);
                exitMultiSelect();
                break;
            case R.id.multiDelete:
                List<IMMessage> deletedMessages = new ArrayList<>();
                // The selection is copied into a new list, and that list is handed both to the
                // presenter and to the adapter's removal. An empty selection does nothing and
                // multi-select stays on.
                deletedMessages.addAll(adapter.getSelectedMessages());
                if (!deletedMessages.isEmpty()) {
                    ((ChatMessagePresenter2) presenter).deleteMessagesAndReport(deletedMessages);
                    adapter.removeMessages(deletedMessages);
                    exitMultiSelect();
                }
                break;
            // Collecting follows the same flow as sharing, with collectDecryptedMessagesStrict and the
            // contact's isHidden flag.
            case R.id.multiCollect:
                final List<IMMessage> messages2 = adapter.getSelectedMessages();
                if (messages2.isEmpty()) {
                    return;
                }
                final ArrayList collected = new ArrayList<>();
                if (!DisplayUtils.collectDecryptedMessagesStrict(messages2, collected)) {
                    showAlertDialogSimple(getString(R.string.tips_cant_collect), getString(R.string.text_sure), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!collected.isEmpty()) {
                                sendMessageList(collected, contactInfo.isHidden());
                            } else {
                                ToastUtils.showToast(activity, R.string.tips_collect_disable);
                            }
                            exitMultiSelect();
                        }
                    });
                    return;
                }
                // With nothing collectable, a toast is shown and multi-select stays on.
                if (collected.isEmpty()) {
                    ToastUtils.showToast(activity, R.string.tips_collect_disable);
                    return;
                }
                sendMessageList(collected, contactInfo.isHidden());
                exitMultiSelect();
                break;
        }
    }

    @Override
    public void onMessageSent(IMMessage message) {
        if (null != message) {
            // Both success paths set progress 48 for the msgId, and the error path sets 32.
            updateProgress(message.getMsgId(), 48);
        }
        Logger.debug("消息发送成功--->" + (message != null ? message.getMsgId() : null));
    }

    @Override
    public void showMessageSent(String msgId) {
        updateProgress(msgId, 48);
        Logger.debug("消息发送成功--->" + msgId);
    }

    @Override
    public void showMessageError(String messageId, int errCode, String msg) {
        updateProgress(messageId, 32);
        // Error code 41542 also triggers a reload of the contact through loadContact.
        if (errCode == 41542) {
            ((ChatMessagePresenter2) presenter).loadContact(contactInfo.getUserId());
        }
        // The error code is logged in hexadecimal.
        Logger.error("消息发送失败:messageId->" + messageId + "code->0x" + Integer.toHexString(errCode));
    }

    @Override
    public void showMessage(MessageInfo messageInfo) {

    }

    @Override
    public void showContact(ContactInfo contactInfo) {
        // Replaces contactInfo, so later sends and prepareForResend use this contact's public key.
        this.contactInfo = contactInfo;
    }

    @Override
    protected void showPlayingState() {
        // Works on currentMessage. A needTip flag is cleared, and the converted message is written
        // back through insertOrUpdateMessageInfo.
        MessageInfo currentMessageInfo = MessageInfoHelper.toMessageInfo(currentMessage);
        if (currentMessageInfo.isNeedTip()) {
            currentMessageInfo.setNeedTip(false);
            MessageInfo messageInfo = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(currentMessage.getMsgId());
            if (messageInfo != null) {
                messageInfo.setNeedTip(false);
            }
            MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfo(currentMessageInfo);
        }
        if (!isSelfSender(currentMessageInfo.getFromId())) {
            MessageInfo.ReceivedStatus rs = currentMessageInfo.getReceivedStatus();
            if (rs == null) {
                rs = new MessageInfo.ReceivedStatus();
            }
            // Unlike the live-message handler, voice and video are not excluded here, so playing
            // one sends its receipt if the message is from the contact, decrypted and unread.
            if (currentMessageInfo.isDecrypt() && !rs.isRead()){
                ((ChatMessagePresenter2) presenter).sendReadReceipt((IMMessage) currentMessageInfo);
            }
        }
    }

    @Override
    public void onLocationPermissionResult(boolean isLocationPermissionGranted) {
        // When location services are off, a dialog offers the system location settings and the
        // permission result is not acted on.
        if (!LocationUtils.isLocationServiceEnabled()) {
            showAlertDialogDefault(getString(R.string.tips_open_location_service),
                    getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface switchDialog, int which) {}
                    }, getString(R.string.text_go_to_set), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface switchDialog, int which) {
                            Intent intent = new Intent(Settings
                                    .ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityWithAnimation(intent);
                        }
                    });
            return;
        }
        // With permission, the map chooser opens with MAP_CHOOSE_TYPE 0. Without it, a toast is
        // shown.
        if (isLocationPermissionGranted) {
            Intent intent = new Intent(activity, MapChoiceActivity.class);
            intent.putExtra("MAP_CHOOSE_TYPE", 0);
            startActivity(intent);
        } else {
            ToastUtils.showToast(activity, R.string.tips_no_permission);
        }
    }

    @Override
    public void showLocationPermissionDialog() {
        // Cancel does nothing, and the other button opens the app's permission settings through
        // LocationUtils.
        showAlertDialogDefault(getString(R.string.tips_location_permission),
                getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface switchDialog, int which) {}
                }, getString(R.string.text_go_to_set), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface switchDialog, int which) {
                        LocationUtils.openPermissionSettings(activity);
                    }
                });
    }

    @Override
    public void insertMessage(IMMessage message) {
        // Only MessageInfo instances are counted, appended and scrolled to. Other IMMessage
        // objects are ignored.
        if (message instanceof MessageInfo) {
            incrementMessageCounters();
            adapter.addLastItem(message);
            scrollToBottom(false);
        }

    }

    @Override
    public void onCameraPermissionResult(boolean isVideoRecordGranted) {
        // The camera opens only with permission and when no call is in progress. During a call a
        // toast is shown instead.
        if (!isVideoRecordGranted) return;
        if (CallHelper.isInCall(this)) {
            ToastUtils.showToast(activity, R.string.tips_audio_record_disable);
            return;
        }
        hideFunctionPanel();
        Intent intent = new Intent(this, CameraPreviewActivity.class);
        intent.putExtra("CHAT_TYPE", 0);
        intent.putExtra("choose_mode", 1);
        startActivity(intent);
    }

    @Override
    public void setMessages(List messages) {
        // The list passed in is ignored. Only multi-select is left.
        exitMultiSelect();
    }

    @Override
    public void updateMessage(MessageInfo messageInfo, boolean success) {
        adapter.updateMessageBody(messageInfo);
    }

    @Override
    public void onCollectFailed(IMMessage message) {
        ToastUtils.showToast(activity, R.string.tips_collect_disable);
    }

    @Override
    protected void onScrolledToBottom(RecyclerView mRecyclerView) {

    }

    @Override
    protected MessageInfo prepareForResend(MessageInfo messageInfo) {
        // The contact's current public key replaces the message's key when one is known, for
        // example after showContact delivered a newer contact. Otherwise the message keeps its own
        // key.
        if (!TextUtils.isEmpty(contactInfo.getPublicKey())) {
            messageInfo.setPubKey(contactInfo.getPublicKey());
        }
        return messageInfo;
    }

    @Override
    public void updateMessageState(MessageInfo messageInfo, boolean success) {
        adapter.updateMessageBody(messageInfo);

    }

    @Override
    public void onAudioFocusChange(int focusChange) {}

    @Override
    protected boolean isChatTypeSupported(int chatType) {
        // Only chat type 0 is accepted, the same value this screen passes as chat_type and
        // CHAT_TYPE.
        return chatType == 0;
    }

    @Override
    protected boolean isGroupChat() {
        return true;
    }

    @Override
    protected boolean isScrolledToBottom() {
        return false;
    }

    @Override
    protected boolean isTransmitTypeSupported(int transmitType) {
        // Only transmit type 0 is accepted.
        return transmitType == 0;
    }

    @Override
    protected boolean isChooseTypeAllowed(int chooseType) {
        return chooseType == 1;
    }

    @Override
    protected boolean isMessageTypeSupported(int messageType) {
        // Uses the same single-chat type check as the RxBus handlers.
        return DisplayUtils.isSingleMsgType(messageType);
    }

    @Override
    protected String getCurrentUserId() {
        return contactInfo.getUserId();
    }

    @Override
    protected String getSessionName() {
        // Returns the contact's public key, which createLocationMessage and createFileMessage use
        // as pubKey.
        return contactInfo.getPublicKey();
    }

    @Override
    protected boolean isHideTagEnabled() {
        // The contact's isHidden flag, also passed to sendMessageList when collecting.
        return contactInfo.isHidden();
    }

    @Override
    protected View getSessionBackgroundView() {
        return mRlContent;
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    /**
     * In multi-select mode, finishing only leaves the selection and the screen stays open.
     * Otherwise the draft is saved only when the text differs from the snapshot taken in
     * loadSessionData.
     */
    @Override
    public void finish() {
        if (adapter != null && adapter.isSelectMode()) {
            exitMultiSelect();
        } else {
            // Save the draft when the input text has changed
            if (pendingMessageId != null && mInputText != null && !pendingMessageId.equals(mInputText.getText().toString())) {
                DraftUtils.saveSingleDraft(getApplicationContext(), mInputText, contactInfo);
            }
            super.finish();
        }
    }

    /**
     * Stops any voice playback, then closes through the base finish, skipping this class's
     * multi-select and draft handling.
     */
    public void finishActivity() {
        if (voicePlayer != null) {
            voicePlayer.stopPlayback();
        }
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the first page has been shown, the contact's unread count is cleared on every
        // resume, and any count found sets messageSentFlag.
        if (isPendingTip){
            String userId = contactInfo.getUserId();
            Integer count = UnreadManager.getInstance().getSingleUnread(userId);
            if (count != null && count > 0) {
                messageSentFlag = true;
            }
            UnreadManager.getInstance().clearSingleUnread(userId);
        }
        List<IMMessage> showMessages = adapter.getData();
        if (showMessages == null) {
            return;
        }
        // Receipts go to every shown message that came from someone else and is not marked read. A
        // missing status counts as unread.
        for (IMMessage showMessage : showMessages) {
            if (showMessage instanceof MessageInfo) {
                MessageInfo info = (MessageInfo) showMessage;
                boolean shouldIgnored = isSelfSender(info.getFromId());
                if (shouldIgnored){
                    continue;
                }
                MessageInfo.ReceivedStatus rs = info.getReceivedStatus();
                if (rs != null && rs.isRead()){
                    continue;
                }
                // Voice and video messages still flagged needTip wait until showPlayingState sends
                // their receipt on playback.
                if (info.getContentType() == IMContentType.VOICE || info.getContentType() == IMContentType.VIDEO) {
                    if (!info.isNeedTip()) {
                        ((ChatMessagePresenter2) presenter).sendReadReceipt(showMessage);
                    }
                } else {
                    ((ChatMessagePresenter2) presenter).sendReadReceipt(showMessage);
                }
            }
        }
    }
    /**
     * This contact is registered as ignored while the screen is visible. onStop calls clearIgnoredSingles.
     */
    @Override
    protected void onStart() {
        super.onStart();
        UnreadManager.getInstance().addIgnoredSingle(contactInfo.getUserId());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears every ignored single in UnreadManager, not only this contact's entry.
        UnreadManager.getInstance().clearIgnoredSingles();
    }

    @Override
    public void onDestroy() {
        // Each subscription is disposed only if it was created and is still live, so its handler
        // no longer reaches this activity's adapter and views.
        if (messageSubscription != null && !messageSubscription.isDisposed()) {
            messageSubscription.dispose();
        }
        if (offlineMessageSubscription != null && !offlineMessageSubscription.isDisposed()) {
            offlineMessageSubscription.dispose();
        }
        if (contactUpdateSubscription != null && !contactUpdateSubscription.isDisposed()) {
            contactUpdateSubscription.dispose();
        }
        if (clearSubscription != null && !clearSubscription.isDisposed()) {
            clearSubscription.dispose();
        }
        // The emotion-collection callback is cleared only while logged in. The sticker callback is
        // cleared in every case.
        if (AccountManager.getInstance().isLoggedIn()) {
            EmotionCollectionManager.getInstance().setOnEmotionCollectionLoadCallback(null);
        }
        StickerManager.getInstance().setStickerLoadCallback(null);
        super.onDestroy();
    }



    /**
     * Does nothing for a null contact or activity. When a session exists for the contact, its
     * stored input type goes into init_send_type. Otherwise that extra is left out.
     */
    public static void start(BaseActivity activity, ContactInfo contactInfo) {
        if (contactInfo == null || activity == null) {
            return;
        }
        SessionInfo sessionInfo = SessionManager.getInstance().getSessionByUserId(contactInfo.getUserId());
        Intent intent = new Intent(activity, SessionActivity.class);
        intent.putExtra("CONTACT_INFO", contactInfo);
        if (sessionInfo != null) {
            intent.putExtra("init_send_type", sessionInfo.getInputType());
        }

        activity.startActivityWithAnimation(intent);
    }

    /**
     * Same launch as start, but with an explicit init_send_type and no session lookup.
     */
    public static void start(BaseActivity activity, ContactInfo contactInfo, int type) {
        if (contactInfo == null || activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SessionActivity.class);
        intent.putExtra("CONTACT_INFO", contactInfo);
        intent.putExtra("init_send_type", type);
        activity.startActivityWithAnimation(intent);
    }

}
