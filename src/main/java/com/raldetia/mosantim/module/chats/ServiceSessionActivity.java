package com.raldetia.mosantim.module.chats;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.expand.IMExprMsgBody;
import com.raldetia.im.common.message.expand.IMLocationMsgBody;
import com.raldetia.im.common.message.expand.IMNotifyMsgBody;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.BaseSessionAdapter;
import com.raldetia.mosantim.adapter.SessionAdapter;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.UnreadManager;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.media.CameraPreviewActivity;
import com.raldetia.mosantim.module.media.ImageGridActivity;
import com.raldetia.mosantim.module.rtc.AudioCallActivity;
import com.raldetia.mosantim.module.rtc.VideoCallActivity;
import com.raldetia.mosantim.rxbus.event.MessageDeleteEvent;
import com.raldetia.mosantim.rxbus.event.MessageEvent;
import com.raldetia.mosantim.rxbus.event.OfflineMessageListEvent;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.BitmapUtils;
import com.raldetia.mosantim.utils.CallHelper;
import com.raldetia.mosantim.utils.DraftUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.TaskUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.emotion.EmotionCollectionManager;
import com.raldetia.mosantim.widget.emotion.EmotionKeyboard;
import com.raldetia.mosantim.widget.emotion.IEmotionDeleteListener;
import com.raldetia.mosantim.widget.emotion.IEmotionSelectedListener;
import com.raldetia.mosantim.widget.emotion.IEmotionSendBtnClickListener;
import com.raldetia.mosantim.widget.emotion.StickerManager;
import com.raldetia.mosantim.widget.window.chatpopupview.PromptViewHelper;
import com.raldetia.mosantim.widget.window.chatpopupview.SessionPopViewHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Chat screen for the fixed contact from createServiceContact. Outgoing text, image and sticker messages
 * use encrypt 0 and msgType 10. Only audio-call-type bus events from that contact are shown.
 */
public class ServiceSessionActivity extends BaseSessionActivity implements ChatHistoryView, IEmotionSelectedListener {
    private Disposable messageSubscription;
    private Disposable offlineMessageSubscription;
    private Disposable messageDeleteSubscription;
    private PromptViewHelper promptViewHelper;


    @Override
    protected BasePresenter createPresenter() {
        // Every cast of presenter to ChatMessagePresenter in this class relies on this factory.
        return createChatPresenter();
    }

    @Override
    protected void initAdapterAndSession() {
        // The adapter is created before registerInputListeners, because the listeners registered there use it.
        // Read and sent status icons are off for this screen.
        adapter = new SessionAdapter(null, this);
        adapter.setShowSendStatus(false);
        initServiceTitleBar();
        registerInputListeners();
        // The stack pass runs 500 ms after setup, once this activity is in the stack.
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishOtherActivities();
            }
        }, 500);
        showSendButton();

    }

    /**
     * Posted with no delay so it runs after the current message. It walks the activity stack:
     * MainActivity switches to its communication page, this screen and call screens stay, and
     * every other activity is finished.
     */
    private void finishOtherActivities() {
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (Activity activity : AndroidApplication.getActivityStack()) {
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).showCommunicationPage();
                    } else if (activity instanceof ServiceSessionActivity
                            || activity instanceof AudioCallActivity
                            || activity instanceof VideoCallActivity) {
                        continue;
                    } else {
                        activity.finish();
                    }
                }
            }
        }, 0);
    }

    @Override
    public void showHistory(List<MessageInfo> messages) {
        mSessionRecyclerView.refreshComplete();
        if (messages == null || messages.size() <= 0) {
            return;
        }
        pendingMessageCount = pendingMessageCount + messages.size();
        List<IMMessage> messageList = new ArrayList<>();
        // Walks the batch from last to first, so messageList holds the reverse of the loaded order
        // before it is prepended.
        for (int i = messages.size() - 1; i >= 0; i--) {
            MessageInfo messageInfo = messages.get(i);
            downloadIfIncoming(messageInfo);
            messageList.add(messageInfo);
        }
        String currentUserId = contactInfo.getUserId();
        // The unread count must be read before clearSingleUnread below. Swapping the two lines
        // would always give 0 here.
        unreadBaseCount = UnreadManager.getInstance().getSingleUnread(currentUserId);
        // The threshold is max(unreadBaseCount, 18), the same page size loadSessionData loads with. The
        // list scrolls to the bottom only while getMessageCount() does not exceed it. With 25
        // unread: a count of 25 scrolls and 26 does not. With 5 unread: 18 scrolls and 19 does
        // not.
        boolean scroll = !(unreadBaseCount > 18 ? getMessageCount() > unreadBaseCount : getMessageCount() > 18);
        UnreadManager.getInstance().clearSingleUnread(currentUserId);
        BaseSessionAdapter.showAvatar = false;
        adapter.addDataToFront(messageList);
        if (scroll) {
            scrollToBottom(false);
            AppContextUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int visibleCount = getVisibleChildCount();
                    // The history-unread tip is shown only when more messages are unread than rows
                    // are visible, and the visible rows do not equal this batch. Otherwise any old
                    // tip is cleared.
                    if (unreadBaseCount > visibleCount && visibleCount != messages.size()) {
                        showHistoryUnread(unreadBaseCount);
                    } else {
                        clearHistoryUnread();
                    }
                    refreshVisibleImages();
                }
            }, 100);
        }
        markMessagesRead(messages);
    }

    private void initServiceTitleBar() {
        mTitleBar.setTitleBarHeaderImage(R.mipmap.ct_service_72);
        mTitleBar.setTitleBarLeftTitle("");
    }

    @Override
    protected void loadSessionData() {
        contactInfo = createServiceContact();
        if (contactInfo != null){
            refreshTitleIcon();
            String currentUserId = contactInfo.getUserId();
            setWallpaper(currentUserId, mRlContent);
            UnreadManager.getInstance().addIgnoredSingle(currentUserId);
            refreshTitleText();
            int unreadCount = UnreadManager.getInstance().getSingleUnread(contactInfo.getUserId());
            if (unreadCount > 0) {
                messageSentFlag = true;
            }
            // The first page is max(unreadCount, 18) messages, so every unread message is loaded
            // at once. With 30 unread, 30 are requested; with 4 unread, 18.
            if (unreadCount > 18) {
                ((ChatMessagePresenter) presenter).loadMessages(contactInfo.getUserId(), getMessageCount(), unreadCount);
            } else {
                ((ChatMessagePresenter) presenter).loadMessages(contactInfo.getUserId(), getMessageCount(), 18);
            }
            DraftUtils.loadDraft(getApplicationContext(), mInputText, contactInfo);
            // Keeps the text loaded from the draft. finish() compares against it and saves a draft
            // only when the input has changed.
            pendingMessageId = mInputText.getText().toString();
        }else {
            finish();
        }

    }

    private void refreshTitleIcon() {
        if (contactInfo.isUndisturb()) {
            mTitleBar.setTitleBarLeftTitleDrawable(0, 0, R.mipmap.ic_session_silent, 0);
        } else {
            mTitleBar.setTitleBarLeftTitleDrawable(0, 0, 0, 0);
        }
    }

    private void refreshTitleText() {
        String name = DisplayUtils.getContactDisplayName(contactInfo);
        mTitleBar.setTitleBarLeftTitle(name);
    }

    protected ChatMessagePresenter createChatPresenter() {
        return new ChatMessagePresenter(this);
    }

    @Override
    protected void initEmotionLayout() {
        mEmotionLayout.setEmotionSelectedListener(this);
        mEmotionLayout.setEmotionAddVisiable(true);
        mEmotionLayout.setEmotionDeleteListener(new IEmotionDeleteListener() {
            @Override
            public void onDelete() {
                // Deletion from the emotion panel is sent as a DEL key press, so the input handles
                // it like a keyboard backspace.
                mInputText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
        });
        mEmotionLayout.setEmotionSendBtnClickListener(new IEmotionSendBtnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel's send button reuses the main send button's click handler.
                mMessageSend.performClick();
            }
        });
        mEmotionLayout.attachEditText(mInputText);
        emotionKeyboard = EmotionKeyboard.with(this);
        emotionKeyboard.bindToEditText(mInputText);
        emotionKeyboard.bindToContent(mRlContent);
        emotionKeyboard.setEmotionLayout(mEmotionLayout);
        emotionKeyboard.setFunctionLayout(functionLayout);
        emotionKeyboard.bindToEmotionButton(mIvEmo);
        emotionKeyboard.setOnEmotionButtonOnClickListener(new EmotionKeyboard.OnEmotionButtonOnClickListener() {
            @Override
            public boolean onEmotionButtonOnClickListener(View v) {
                // Both branches return false. Only the icon changes with the panel's visibility.
                scrollToBottom(true);
                if (!mEmotionLayout.isShown()) {
                    mIvEmo.setImageResource(R.mipmap.ic_keyboard);
                    return false;
                } else {
                    mIvEmo.setImageResource(R.mipmap.ic_sticky_default);
                    return false;
                }
            }
        });
    }

    /**
     * 注册发送按钮、输入框及消息事件监听
     */
    public void registerInputListeners() {
        //发送文本消息
        mMessageSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputContent = mInputText.getText().toString().trim();
                if (TextUtils.isEmpty(inputContent)) {
                    // Whitespace-only input is cleared and nothing is sent. Non-empty text is sent
                    // untrimmed.
                    mInputText.setText(null);
                } else {
                    String userId = AccountManager.getInstance().getUserId();
                    // Without a logged-in user id nothing is sent and the input is kept.
                    if (TextUtils.isEmpty(userId)) {
                        return;
                    }
                    incrementMessageCounters();
                    IMMessage imMessage = IMMessage.createTextMessage(mInputText.getText().toString());
                    imMessage.setFromId(userId);
                    imMessage.setToId(contactInfo.getUserId());
                    imMessage.setEncrypt(0);
                    imMessage.setMsgType(10);
                    //发送消息
                    ((ChatMessagePresenter) presenter).sendTextMessage(imMessage);
                    // The row is added right after hand-off to the presenter. Its status is
                    // updated later through onMessageSent or showMessageError.
                    adapter.addLastItem(imMessage);
                    mInputText.setText(null);
                    messageSentFlag = true;
                    scrollToBottom(false);
                }
            }
        });
        //设置输入框状态
        mInputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scrollToBottom(true);
                }
            }
        });
        mInputText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToBottom(true);
                mIvEmo.setImageResource(R.mipmap.ic_sticky_default);
            }
        });
        messageSubscription = RxBus.getInstance().toObservable(MessageEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object event) throws Exception {
                        onMessageEvent((MessageEvent) event);
                    }

                    public void onMessageEvent(MessageEvent event) {
                        if (event != null) {
                            MessageInfo messageInfo = MessageInfoHelper.toMessageInfo(event.getMessageContent());
                            boolean singleMsg = DisplayUtils.isSingleMsgType(event.getMsgType());
                            if (singleMsg) {
                                // Only single-chat messages from this screen's contact are
                                // handled. Everything else on the bus is ignored.
                                boolean isCurrentMsg = messageInfo.getFromId().equals(contactInfo.getUserId());
                                if (isCurrentMsg) {
                                    // A message already in the list replaces its row and is not
                                    // counted again.
                                    if (adapter.containsMessage(messageInfo)) {
                                        adapter.updateDecryptedMessage(messageInfo);
                                    } else {
                                        incrementMessageCounters();
                                        // Bottom position is read before the row is appended, so
                                        // it reflects where the user was.
                                        boolean atBottom = isRecyclerAtBottom();
                                        adapter.addLastItem(messageInfo);
                                        // Tracks the new-message tip. At the bottom it scrolls and
                                        // resets the count. Otherwise it counts one more unseen
                                        // message.
                                        if (adapter.getItemCount() != 0) {
                                            if (atBottom) {
                                                refreshSingleImage(messageInfo);
                                                smoothScrollToBottom(false);
                                                newUnreadTipCount = 0;
                                            } else {
                                                newUnreadTipCount++;
                                                updateNewUnreadTips(newUnreadTipCount);
                                            }
                                        } else {
                                            clearNewUnreadTips();
                                        }
                                        MessageInfo.ReceivedStatus receivedStatus = messageInfo.getReceivedStatus();
                                        if (receivedStatus == null) {
                                            receivedStatus = new MessageInfo.ReceivedStatus();
                                        }
                                        boolean needSendReceipt = !messageInfo.getFromId().equals(AccountManager.getInstance().getUserId());
                                        // A receipt goes out only for an incoming, unread,
                                        // decrypted message whose content type is not 4, 3 or 10.
                                        // A missing status is treated as unread.
                                        if (needSendReceipt && !receivedStatus.isRead() && messageInfo.isDecrypt() && messageInfo.getContentType() != IMContentType.VOICE && messageInfo.getContentType() != IMContentType.VIDEO && messageInfo.getContentType() != IMContentType.RTCCALL) {
                                            ((ChatMessagePresenter) presenter).sendReadReceipt((IMMessage) messageInfo);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
        offlineMessageSubscription = RxBus.getInstance().toObservable(OfflineMessageListEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object event) throws Exception {
                        onOfflineMessageList((OfflineMessageListEvent) event);
                    }

                    public void onOfflineMessageList(OfflineMessageListEvent messageListEvent) {
                        boolean singleMsg = DisplayUtils.isSingleMsgType(messageListEvent.messageType);
                        if (singleMsg) {
                            boolean isCurrentMsg = contactInfo.getUserId().equals(messageListEvent.fromId);
                            if (isCurrentMsg) {
                                // Offline batches are merged in one addDataList call, and their
                                // receipts are sent in one sendReadReceipts call. Already known
                                // msgIds only replace their rows.
                                List messageInfos = new ArrayList<>();
                                List<IMMessage> readReceiptMsgs = new ArrayList<>();
                                for (IMMessage imMessage : messageListEvent.messageList) {
                                    MessageInfo messageInfo = MessageInfoHelper.toMessageInfo(imMessage);
                                    if (adapter.containsMessageId(messageInfo.getMsgId())) {
                                        adapter.updateDecryptedMessage(messageInfo);
                                        continue;
                                    }
                                    incrementMessageCounters();
                                    newUnreadTipCount++;
                                    messageInfos.add(messageInfo);
                                    refreshSingleImage(messageInfo);
                                    MessageInfo.ReceivedStatus receivedStatus = messageInfo.getReceivedStatus();
                                    if (receivedStatus == null) {
                                        receivedStatus = new MessageInfo.ReceivedStatus();
                                    }
                                    boolean needSendReceipt = !messageInfo.getFromId().equals(AccountManager.getInstance().getUserId());
                                    // Besides the rules of the single-message path, offline
                                    // receipts are queued only while the app is in the
                                    // foreground.
                                    if (needSendReceipt && !receivedStatus.isRead() && (!TaskUtils.isAppBackground()) && messageInfo.isDecrypt() && messageInfo.getContentType() != IMContentType.VOICE && messageInfo.getContentType() != IMContentType.VIDEO && messageInfo.getContentType() != IMContentType.RTCCALL) {
                                        readReceiptMsgs.add(messageInfo);
                                    }
                                }
                                if (messageInfos.size() > 0) {
                                    adapter.addDataList(messageInfos);
                                }
                                // Unlike the single-message path, the bottom check here runs after
                                // the batch was added.
                                boolean atBottom = isRecyclerAtBottom();
                                if (adapter.getItemCount() != 0) {
                                    if (atBottom) {
                                        smoothScrollToBottom(false);
                                        scrollToBottom(false);
                                        newUnreadTipCount = 0;
                                    } else {
                                        updateNewUnreadTips(newUnreadTipCount);
                                    }
                                } else {
                                    clearNewUnreadTips();
                                }
                                if (readReceiptMsgs.size() > 0) {
                                    ((ChatMessagePresenter) presenter).sendReadReceipts(contactInfo.getUserId(), readReceiptMsgs);
                                }
                            }
                        }
                    }
                });
        messageDeleteSubscription = RxBus.getInstance().toObservable(MessageDeleteEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object event) throws Exception {
                        onMessageDelete((MessageDeleteEvent) event);
                    }

                    public void onMessageDelete(MessageDeleteEvent messageDeleteEvent) {
                        int messageType = messageDeleteEvent.getMsgType();
                        String messageId = messageDeleteEvent.getMsgId();
                        // Only deletions of msgType 1 or 10 remove a row. Those are the types this
                        // screen creates: 10 for text, image and sticker messages, 1 for location.
                        if (messageType == 1 || messageType == 10) {
                            adapter.removeMessageById(messageId);
                        }
                    }
                });
    }
    @Override
    protected MessageInfo createRetryTipMessage(String fromId, String toId, String content) {
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setFromId(fromId);
        messageInfo.setToId(toId);
        messageInfo.setEncrypt(0);
        messageInfo.setMsgType(10);
        messageInfo.setMsgBody(new IMNotifyMsgBody(content));
        return messageInfo;
    }
    @Override
    public void sendImageFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        incrementMessageCounters();
        MessageInfo chatMessage = createImageMessage(filePath);
        adapter.addLastItem(chatMessage);
        messageSentFlag = true;
        scrollToBottom(true);//发送完消息后滑动至底部
        postMessageInfo(chatMessage);
    }

    @Override
    protected MessageInfo createImageMessage(String filePath) {
        IMMessage imMessage = new IMMessage();
        imMessage.setFromId(AccountManager.getInstance().getUserId());
        imMessage.setToId(contactInfo.getUserId());
        imMessage.setEncrypt(0);
        imMessage.setMsgType(10);
        imMessage.setPubKey(contactInfo.getPublicKey());
        imMessage.setMsgBody(createImageMsgBody(imMessage, filePath));

        MessageInfo messageInfo = new MessageInfo(imMessage);
        // 16 is the initial send status for locally built messages. updateProgress later moves it
        // to 48 on success or 32 on failure.
        messageInfo.setSendStatus(MessageInfo.SendStatus.STATUS_SENDING);
        return messageInfo;
    }
    @Override
    protected MessageInfo createEmojiMessage(String emojiName) {
        IMMessage imMessage = new IMMessage();
        imMessage.setFromId(AccountManager.getInstance().getUserId());
        imMessage.setToId(contactInfo.getUserId());
        imMessage.setEncrypt(0);
        imMessage.setMsgType(10);
        imMessage.setPubKey(contactInfo.getPublicKey());
        imMessage.setMsgBody(createExprMsgBody(imMessage, emojiName));

        MessageInfo messageInfo = new MessageInfo(imMessage);
        messageInfo.setSendStatus(MessageInfo.SendStatus.STATUS_SENDING);
        return messageInfo;
    }

    @Override
    protected MessageInfo createLocationMessage(String content, String lat, String lon, String field, String describe) {
        IMMessage imMessage = new IMMessage();
        imMessage.setFromId(AccountManager.getInstance().getUserId());
        imMessage.setToId(getCurrentUserId());
        imMessage.setEncrypt(1);
        imMessage.setMsgType(1);
        imMessage.setPubKey(getSessionName());

        IMLocationMsgBody locationBody = new IMLocationMsgBody();

        locationBody.setContent(content);
        locationBody.setLat(lat);
        locationBody.setLon(lon);
        locationBody.setField(field);
        locationBody.setDescribe(describe);
        imMessage.setMsgBody(locationBody);
        MessageInfo messageInfo = new MessageInfo(imMessage);
        messageInfo.setSendStatus(MessageInfo.SendStatus.STATUS_SENDING);
        return messageInfo;
    }

    @Override
    protected MessageInfo createStickerMessage(int id, String packageName, String stickerName, String imagePath, String emojiName) {
        // Returns null: sticker, contact, collect, group, video, channel and file messages are not
        // built on this screen.
        return null;
    }

    @Override
    protected MessageInfo createContactMessage(ContactInfo contactInfo) {
        return null;
    }

    @Override
    protected MessageInfo createCollectMessage(EmotionCollect emotionCollect) {
        return null;
    }

    @Override
    protected MessageInfo createGroupMessage(GroupInfo groupInfo) {
        return null;
    }

    @Override
    protected MessageInfo createVideoMessage(String filePath, String thumbnailPath, String title, int duration) {
        return null;
    }

    @Override
    protected MessageInfo createChannelMessage(ChannelInfo channelInfo) {
        return null;
    }

    private void deleteSingleMessage(IMMessage message) {
        ((ChatMessagePresenter) presenter).deleteMessage(message);
        adapter.removeItemWithNotify(message);
    }

    @Override
    protected void dealWithMessageContentLongClick(View view) {
        Object messageContent = view.getTag(R.id.tag_session_item_view_click);
        if (messageContent != null && messageContent instanceof IMMessage) {
            final IMMessage message = (IMMessage) messageContent;
            int adpterPosition = adapter.getPositionOfMessage(message.getMsgId());
            int adpterType = adapter.getItemViewType(adpterPosition);
            promptViewHelper = new PromptViewHelper(this);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            boolean fromTop = false;
            // Screen height is split into fifths. With a 1920 px screen: fromTop when the view's
            // top is below 384, alignBottom when not fromTop and its bottom exceeds 1536.
            int paddingY = screenHeight / 5;
            if (location[1] > paddingY) {
                fromTop = true;
            }
            boolean alignBottom = false;
            if (!fromTop) {
                if (view.getBottom() > paddingY * 4) {
                    alignBottom = true;
                }
            }

            // 按消息条目类型显示不同的长按菜单
            switch (adpterType) {
                // Item view types come in pairs. 0/2 and 1/3 build the same
                // copy/delete/multi-select menu and differ only in whether 0X05 is passed to
                // addPrompt.
                case 0:
                case 2:
                {
                    List<String> items = new ArrayList<String>();
                    items.add(getString(R.string.session_function_copy));
                    items.add(getString(R.string.session_function_delete));
                    items.add(getString(R.string.session_function_more_choose));
                    promptViewHelper.dismiss();
                    // A long press on the text itself anchors the popup on its parent row. A long
                    // press on messageLayout anchors on that view and copies from its
                    // mMessageContent child.
                    if (view.getId() == R.id.mMessageContent) {
                        promptViewHelper.setPromptViewManager(new SessionPopViewHelper(this, (View) view.getParent(), items, fromTop ? Gravity.TOP : Gravity.BOTTOM));
                        promptViewHelper.addPrompt((View) view.getParent(), 0X05, fromTop ? Gravity.TOP : Gravity.BOTTOM, alignBottom);
                        promptViewHelper.setOnItemClickListener(new PromptViewHelper.OnItemClickListener() {
                            @Override
                            public void onItemClick(int index, String content) {
                                // Indexes follow the order of items: 0 copy, 1 delete, 2
                                // multi-select.
                                switch (index) {
                                    case 0://复制
                                        copyTextToClipboard(((TextView) view).getText());
                                        break;
                                    case 1:
                                        ((ChatMessagePresenter)presenter).deleteMessage(message);
                                        adapter.removeItemWithNotify(message);
                                        break;
                                    case 2://多选
                                        showMultiSelect((IMMessage)message);
                                        break;
                                    default:
                                        break;
                                }
                                promptViewHelper.dismiss();
                            }
                        });
                    } else if (view.getId() == R.id.messageLayout) {
                        promptViewHelper.setPromptViewManager(new SessionPopViewHelper(this, view, items, fromTop ? Gravity.TOP : Gravity.BOTTOM));
                        promptViewHelper.addPrompt(view, 0X05, fromTop ? Gravity.TOP : Gravity.BOTTOM, alignBottom);
                        promptViewHelper.setOnItemClickListener(new PromptViewHelper.OnItemClickListener() {
                            @Override
                            public void onItemClick(int index, String content) {
                                switch (index) {
                                    case 0://复制
                                        copyTextToClipboard(((TextView) view.findViewById(R.id.mMessageContent)).getText());
                                        break;
                                    case 1:
                                        ((ChatMessagePresenter)presenter).deleteMessage(message);
                                        adapter.removeItemWithNotify(message);
                                        break;
                                    case 2://多选
                                        showMultiSelect((IMMessage)message);
                                        break;
                                    default:
                                        break;
                                }
                                promptViewHelper.dismiss();
                            }
                        });
                    }
                    break;
                }
                case 1:
                case 3:
                {
                    List<String> items = new ArrayList<String>();
                    items.add(getString(R.string.session_function_copy));
                    items.add(getString(R.string.session_function_delete));
                    items.add(getString(R.string.session_function_more_choose));
                    promptViewHelper.dismiss();
                    if (view.getId() == R.id.mMessageContent) {
                        promptViewHelper.setPromptViewManager(new SessionPopViewHelper(this, (View) view.getParent(), items, fromTop ? Gravity.TOP : Gravity.BOTTOM));
                        promptViewHelper.addPrompt((View) view.getParent(), fromTop ? Gravity.TOP : Gravity.BOTTOM, alignBottom);
                        promptViewHelper.setOnItemClickListener(new PromptViewHelper.OnItemClickListener() {
                            @Override
                            public void onItemClick(int index, String content) {
                                switch (index) {
                                    case 0://复制
                                        copyTextToClipboard(((TextView) view).getText());
                                        break;
                                    case 1:
                                        ((ChatMessagePresenter)presenter).deleteMessage(message);
                                        adapter.removeItemWithNotify(message);
                                        break;
                                    case 2://多选
                                        showMultiSelect((IMMessage)message);
                                        break;
                                    default:
                                        break;
                                }
                                promptViewHelper.dismiss();
                            }
                        });
                    } else if (view.getId() == R.id.messageLayout) {
                        promptViewHelper.setPromptViewManager(new SessionPopViewHelper(this, view, items, fromTop ? Gravity.TOP : Gravity.BOTTOM));
                        promptViewHelper.addPrompt(view, fromTop ? Gravity.TOP : Gravity.BOTTOM, alignBottom);
                        promptViewHelper.setOnItemClickListener(new PromptViewHelper.OnItemClickListener() {
                            @Override
                            public void onItemClick(int index, String content) {
                                switch (index) {
                                    case 0://复制
                                        copyTextToClipboard(((TextView) view.findViewById(R.id.mMessageContent)).getText());
                                        break;
                                    case 1:
                                        ((ChatMessagePresenter)presenter).deleteMessage(message);
                                        adapter.removeItemWithNotify(message);
                                        break;
                                    case 2://多选
                                        showMultiSelect((IMMessage)message);
                                        break;
                                    default:
                                        break;
                                }
                                promptViewHelper.dismiss();
                            }
                        });
                    }
                    break;
                }
                case 4:
                case 6:
                {
                    List<String> items = new ArrayList<String>();
                    items.add(getString(R.string.session_function_delete));
                    items.add(getString(R.string.session_function_more_choose));
                    promptViewHelper.dismiss();
                    promptViewHelper.setPromptViewManager(new SessionPopViewHelper(this, view, items, fromTop ? Gravity.TOP : Gravity.BOTTOM));
                    promptViewHelper.addPrompt(view, 0X05, fromTop ? Gravity.TOP : Gravity.BOTTOM, alignBottom);
                    promptViewHelper.setOnItemClickListener(new PromptViewHelper.OnItemClickListener() {
                        @Override
                        public void onItemClick(int index, String content) {
                            switch (index) {
                                // Here deletion goes through deleteSingleMessage. The other groups
                                // call the presenter and the adapter directly.
                                case 0://删除
                                    deleteSingleMessage((IMMessage) message);
                                    break;
                                case 1://多选
                                    showMultiSelect((IMMessage) message);
                                    break;
                                default:
                                    break;
                            }
                            promptViewHelper.dismiss();
                        }
                    });
                    break;
                }
                case 5:
                case 7:
                {
                    List<String> items = new ArrayList<String>();
                    items.add(getString(R.string.session_function_delete));
                    items.add(getString(R.string.session_function_more_choose));
                    promptViewHelper.dismiss();
                    promptViewHelper.setPromptViewManager(new SessionPopViewHelper(this, view, items, fromTop ? Gravity.TOP : Gravity.BOTTOM));
                    promptViewHelper.addPrompt(view, fromTop ? Gravity.TOP : Gravity.BOTTOM, alignBottom);
                    promptViewHelper.setOnItemClickListener(new PromptViewHelper.OnItemClickListener() {
                        @Override
                        public void onItemClick(int index, String content) {
                            switch (index) {
                                case 0://删除
                                    ((ChatMessagePresenter) presenter).deleteMessage(message);
                                    adapter.removeItemWithNotify(message);
                                    break;
                                case 1://多选
                                    showMultiSelect((IMMessage) message);
                                    break;
                                default:
                                    break;
                            }
                            promptViewHelper.dismiss();
                        }
                    });
                    break;
                }
                case 8:
                case 10:
                {
                    List<String> items = new ArrayList<String>();
                    items.add(getString(R.string.session_function_delete));
                    items.add(getString(R.string.session_function_more_choose));
                    promptViewHelper.dismiss();
                    promptViewHelper.setPromptViewManager(new SessionPopViewHelper(this, view, items, fromTop ? Gravity.TOP : Gravity.BOTTOM));
                    promptViewHelper.addPrompt(view, 0X05, fromTop ? Gravity.TOP : Gravity.BOTTOM, alignBottom);
                    promptViewHelper.setOnItemClickListener(new PromptViewHelper.OnItemClickListener() {
                        @Override
                        public void onItemClick(int index, String content) {
                            switch (index) {
                                case 0://删除
                                    ((ChatMessagePresenter) presenter).deleteMessage(message);
                                    adapter.removeItemWithNotify(message);
                                    break;
                                case 1://多选
                                    showMultiSelect((IMMessage) message);
                                    break;
                                default:
                                    break;
                            }
                            promptViewHelper.dismiss();
                        }
                    });
                    break;
                }
                case 9:
                case 11: {
                    List<String> items = new ArrayList<String>();
                    // Stickers get an extra first entry, so delete is index 1 and multi-select is
                    // index 2.
                    items.add(getString(R.string.session_function_add_sticker));
                    items.add(getString(R.string.session_function_delete));
                    items.add(getString(R.string.session_function_more_choose));
                    promptViewHelper.dismiss();
                    promptViewHelper.setPromptViewManager(new SessionPopViewHelper(this, view, items, fromTop ? Gravity.TOP : Gravity.BOTTOM));
                    promptViewHelper.addPrompt(view, fromTop ? Gravity.TOP : Gravity.BOTTOM, alignBottom);
                    promptViewHelper.setOnItemClickListener(new PromptViewHelper.OnItemClickListener() {
                        @Override
                        public void onItemClick(int index, String content) {
                            switch (index) {
                                case 0:
                                    // Only decrypted messages can be collected. exprType 2
                                    // (collected emotions, see onCollectSelected) is collected;
                                    // exprType 1 (package stickers) shows a toast instead.
                                    if (message.isDecrypt()) {
                                        IMExprMsgBody msgBody = (IMExprMsgBody) message.getMsgBody();
                                        if (msgBody.getExprType() == 2) {
                                            ((ChatMessagePresenter) presenter).addSticker(msgBody);
                                        } else {
                                            ToastUtils.showToast(activity, R.string.session_local_default_exp_cant_collect);
                                        }
                                    }
                                    break;
                                case 1:
                                    ((ChatMessagePresenter) presenter).deleteMessage(message);
                                    adapter.removeItemWithNotify(message);
                                    break;
                                case 2://多选
                                    showMultiSelect((IMMessage)message);
                                    break;
                                default:
                                    break;
                            }
                            promptViewHelper.dismiss();
                        }
                    });
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    protected void openMessageDetail(IMMessage messageInfo) {
        int adapterPosition = adapter.getPositionOfMessage(messageInfo.getMsgId());
        int adapterViewType = adapter.getItemViewType(adapterPosition);
        switch (adapterViewType) {
            //显示原图预览界面
            case 4:
            case 5:
            case 6:
            case 7:
            case 16:
            case 17:
            case 18:
            case 19:
                Intent intent = new Intent(this, SingleSessionImagePreviewActivity.class);
                intent.putExtra("CURRENT_MESSAGE", messageInfo);
                startActivityWithAnimation(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves select mode, then closes an open panel, and only then leaves the
        // screen.
        if (adapter.isSelectMode()) {
            adapter.setSelectMode(false);
        } else {
            if (mEmotionLayout.isShown() || functionLayout.isShown()) {
                emotionKeyboard.hidePanels();
                mIvEmo.setImageResource(R.mipmap.ic_sticky_default);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onStickerSelected(int packageId, String packageName, String stickerName, String imageUrl, String emojiName) {
        String userId = AccountManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        incrementMessageCounters();
        IMMessage imMessage = new IMMessage();
        imMessage.setFromId(userId);
        imMessage.setToId(contactInfo.getUserId());
        imMessage.setEncrypt(0);
        imMessage.setMsgType(10);
        IMExprMsgBody exprMsgBody = new IMExprMsgBody();
        exprMsgBody.setId(packageId);
        int[] iArray = StickerManager.getInstance().getStickerDefaultSize(packageName, packageId);
        // getStickerDefaultSize returns width at index 0 and height at index 1.
        exprMsgBody.setWidth(iArray[0]);
        exprMsgBody.setHeight(iArray[1]);
        //获取表情图片类型，是否为GIF
        int imageType = BitmapUtils.isGifFile(imageUrl) ? 1 : 0;
        exprMsgBody.setImageType(imageType);
        exprMsgBody.setLength(BitmapUtils.getFileSize(imageUrl));
        exprMsgBody.setContent(emojiName);
        // Package stickers are exprType 1. Collected emotions are sent as 2 and only those can be
        // collected again.
        exprMsgBody.setExprType(1);
        exprMsgBody.setPackageName(packageName);
        imMessage.setMsgBody(exprMsgBody);
        ((ChatMessagePresenter) presenter).sendExprMessage(imMessage);
        adapter.addLastItem(imMessage);
        messageSentFlag = true;
        scrollToBottom(true);

    }

    @Override
    public void onCollectSelected(EmotionCollect collect) {
        String host = collect.getUrl();
        if (TextUtils.isEmpty(host)) {
            return;// 无效的收藏表情
        }
        String userId = AccountManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;// 未登录
        }
        IMMessage imMessage = new IMMessage();
        String url = DisplayUtils.appendSmallImageThumbSuffix(host);
        // The thumbnail is built from the new message's msgId before any field is set. If it
        // fails, nothing is sent and the counters stay unchanged.
        String thumbData = ((ChatMessagePresenter) presenter).encodeImageToBase64(url, imMessage.getMsgId());
        if (TextUtils.isEmpty(thumbData)) {
            return;// 缩略图为空
        }
        incrementMessageCounters();
        imMessage.setFromId(userId);
        imMessage.setToId(contactInfo.getUserId());
        imMessage.setEncrypt(0);
        imMessage.setMsgType(10);
        IMExprMsgBody exprMsgBody = new IMExprMsgBody();
        exprMsgBody.setThumbData(thumbData);
        exprMsgBody.setContent(host);
        exprMsgBody.setWidth(collect.getWidth());
        exprMsgBody.setHeight(collect.getHeight());
        exprMsgBody.setImageType(collect.getImageType());
        exprMsgBody.setExprType(2);
        imMessage.setMsgBody(exprMsgBody);
        ((ChatMessagePresenter) presenter).sendExprMessage(imMessage);
        adapter.addLastItem(imMessage);
        messageSentFlag = true;
        scrollToBottom(true);
    }

    @Override
    public void onAddDefineStickeClick() {
        skipPauseReset = false;
    }

    @OnClick({R.id.function_take_photo, R.id.hitoryUnreadTips, R.id.newUnreadTips, R.id.ivCamera, R.id.functionChooseImage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.functionChooseImage:
            case R.id.ivCamera: {
                Intent intent = new Intent(ServiceSessionActivity.this, ImageGridActivity.class);
                intent.putExtra("chat_type", 0);
                intent.putExtra("show_camera", false);
                startActivity(intent);
                hideFunctionPanel();
                break;
            }
            case R.id.function_take_photo: {
                skipPauseReset = false;
                ((ChatMessagePresenter) presenter).checkCameraAndAudioPermission();
                break;
            }
            case R.id.hitoryUnreadTips: {
                clearHistoryUnread();
                LinearLayoutManager layoutManager = (LinearLayoutManager) mSessionRecyclerView.getmRecycleView().getLayoutManager();
                int totalCount = layoutManager.getItemCount();
                String currentUserId = contactInfo.getUserId();
                // Adds the unread seen at load to those that arrived after it was cleared.
                int unreadCount = unreadBaseCount + UnreadManager.getInstance().getSingleUnread(currentUserId);
                // Position of the first unread row, counted back from the end. Example: 40 rows,
                // 25 unread at load plus 3 since, gives position 12.
                int roomUnreadBase = totalCount - unreadCount;
                mSessionRecyclerView.smoothMoveToPosition(roomUnreadBase);
                break;
            }
            case R.id.newUnreadTips: {
                scrollToBottom(false);
                clearNewUnreadTips();
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void onMessageSent(IMMessage message) {
        // Progress is updated only for a non-null message, but the log line is written either way.
        if (message != null) {
            updateProgress(message.getMsgId(), 48);
        }
        Logger.debug("\u6d88\u606f\u53d1\u9001\u6210\u529f--->" + new Gson().toJson(message));
    }

    @Override
    public void showMessageSent(String msg) {
        // The string argument is used as a message id for the progress update.
        updateProgress(msg, 48);
        Logger.debug("\u6d88\u606f\u53d1\u9001\u6210\u529f--->" + msg);
    }

    @Override
    public void showMessageError(String messageId, int errorCode, String errorMsg) {
        updateProgress(messageId, 32);
        // The error code is logged in hex, for example 0x1f for 31.
        Logger.error("\u6d88\u606f\u53d1\u9001\u5931\u8d25:messageId->" + messageId + "code->0x" + Integer.toHexString(errorCode) + ";error-->" + new Gson().toJson(errorMsg));
    }

    @Override
    public void addEmotion(EmotionCollect collect) {
        notifyEmotionChanged();
    }

    @Override
    protected void notifyEmotionChanged(){
        if (mEmotionLayout != null) {
            mEmotionLayout.notifyCollectDataChanged();
        }
    }

    @Override
    public void updateMessageState(MessageInfo messageInfo, boolean isData) {

    }

    @Override
    public void insertMessage(IMMessage messageInfo) {
        if (!(messageInfo instanceof MessageInfo)) {
            return;
        }
        incrementMessageCounters();
        adapter.addLastItem(messageInfo);
        scrollToBottom(false);
    }

    @Override
    public void onCameraPermissionResult(boolean isEditable) {
        if (isEditable) {
            if (CallHelper.isInCall(this)) {
                ToastUtils.showToast(activity, R.string.tips_audio_record_disable);
                return;
            }
            //关闭面板
            hideFunctionPanel();
            Intent intent = new Intent(this, CameraPreviewActivity.class);
            intent.putExtra("CHAT_TYPE", 0);
            intent.putExtra("choose_mode", 1);
            startActivity(intent);
        }
    }

    @Override
    public void updateMessage(MessageInfo messageInfo, boolean isData) {
    }

    @Override
    protected void sendVoiceMessage(String audioPath, long audioLength) {

    }

    @Override
    protected boolean isChooseTypeAllowed(int chooseType) {
        return false;
    }

    @Override
    public boolean shouldContinue() {
        return false;
    }

    @Override
    public void setMessages(List list) {
        // The incoming list is copied before being handed over. Select mode is turned off even
        // when the list is null.
        if (list != null) {
            List messageInfos = new ArrayList<>();
            messageInfos.addAll(list);
            adapter.updateMessages(messageInfos);
        }
        adapter.setSelectMode(false);
    }

    @Override
    protected void loadMoreMessages() {
        ((ChatMessagePresenter) presenter).loadMessages(contactInfo.getUserId(), getMessageCount(), 18);
    }

    @Override
    public void showLocationPermissionDialog() {

    }

    @Override
    protected void showPlayingState() {

    }

    @Override
    public void onRecordPermissionResult(boolean isRefresh) {
    }

    @Override
    public void onCollectFailed(IMMessage message) {
        // Shows a toast only.
        ToastUtils.showToast(activity, R.string.tips_collect_disable);
    }

    @Override
    public void onFileSaved(String path) {
    }

    @Override
    protected void showMultiSelect(IMMessage message) {
        adapter.setSelectMode(true, message);
        hideEmotionPanel();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    @Override
    public void onVolumeLevel(final int volume) {

    }

    @Override
    public void onDurationChanged(final int duration) {

    }

    @Override
    public void onEmojiSelected(String key) {

    }

    @Override
    protected View getSessionBackgroundView() {
        return mRlContent;
    }

    @Override
    protected boolean isMessageTypeSupported(int messageType){
        // Uses the same type check as the message and offline event filters.
        return DisplayUtils.isSingleMsgType(messageType);
    }

    @Override
    protected boolean isHideTagEnabled(){
        return contactInfo.isHidden();
    }

    @Override
    protected String getCurrentUserId(){
        return contactInfo.getUserId();
    }

    @Override
    protected String getSessionName() {
        return null;
    }

    @Override
    protected boolean isGroupChat() {
        return true;
    }

    @Override
    protected boolean isTransmitTypeSupported(int transmitType) {
        return transmitType == 1;
    }

    @Override
    protected boolean isScrolledToBottom() {
        return false;
    }

    @Override
    protected boolean isChatTypeSupported(int chatType){
        return chatType == 0;
    }

    @Override
    public void onLocationPermissionResult(boolean isEnabled) {
    }

    @Override
    protected void onScrollStopped(RecyclerView recyclerView) {

    }

    @Override
    protected void onScrolledToBottom(RecyclerView recyclerView) {

    }

    @Override
    protected MessageInfo createFileMessage(File file) {
        return null;
    }

    @Override
    protected MessageInfo prepareForResend(MessageInfo originMessage) {
        // Returns the same object, not a copy. The public key is replaced only when the contact
        // has a non-empty one.
        if (!TextUtils.isEmpty(contactInfo.getPublicKey())) {
            originMessage.setPubKey(contactInfo.getPublicKey());
        }
        return originMessage;
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    public void finish() {
        // Saves the draft only when the text differs from what was loaded in loadSessionData. Leaving
        // the loaded draft untouched does not rewrite it.
        if (mInputText != null && !TextUtils.equals(pendingMessageId, mInputText.getText().toString())) {
            DraftUtils.saveSingleDraft(getApplicationContext(), mInputText, contactInfo);
        }
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        String currentUserId = contactInfo.getUserId();
        Integer unreadCount = UnreadManager.getInstance().getSingleUnread(currentUserId);
        // Unread messages left while the screen was away set messageSentFlag before the count is
        // cleared.
        if (unreadCount != null && unreadCount > 0) {
            messageSentFlag = true;
        }
        UnreadManager.getInstance().clearSingleUnread(currentUserId);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A false flag means the next pause is skipped once. It only re-arms the flag and leaves
        // the panels open. The flag is set false just before the camera or sticker screens are
        // opened. Any later pause hides the input panels.
        if (!skipPauseReset) {
            skipPauseReset = true;
        } else {
            hideInputPanels();
        }
    }

    @Override
    public void onDestroy() {
        // The ignored chats are cleared and the three bus subscriptions are disposed. They are
        // null-checked because registerInputListeners assigns them.
        UnreadManager.getInstance().clearIgnoredSingles();
        if (messageSubscription != null && !messageSubscription.isDisposed()) {
            messageSubscription.dispose();
        }
        if (offlineMessageSubscription != null && !offlineMessageSubscription.isDisposed()) {
            offlineMessageSubscription.dispose();
        }
        if (messageDeleteSubscription != null && !messageDeleteSubscription.isDisposed()) {
            messageDeleteSubscription.dispose();
        }
        // Drops this screen's loader callbacks from the singleton managers.
        if (AccountManager.getInstance().isLoggedIn()) {
            EmotionCollectionManager.getInstance().setOnEmotionCollectionLoadCallback(null);
        }
        StickerManager.getInstance().setStickerLoadCallback(null);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_session;
    }

    /**
     * Builds a fixed contact with user id "2", named from contact_service, and not hidden. As
     * written it always returns a new object, never null.
     */
    public ContactInfo createServiceContact() {
        //联系人
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId("2");
        userInfo.setNickName(getString(R.string.contact_service));
        ContactInfo contactInfo = new ContactInfo(userInfo);
        contactInfo.setIsHidden(0);
        return contactInfo;
    }
}
