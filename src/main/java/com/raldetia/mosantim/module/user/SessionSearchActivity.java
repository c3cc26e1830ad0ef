package com.raldetia.mosantim.module.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMNotifyMsgBody;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.SessionAdapter;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.bean.greenDao.ContactAddRequestTimeHistory;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.local.utils.ContactAddRequestTimeHistoryDaoUtils;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseSessionSearchActivity;
import com.raldetia.mosantim.module.extension.SearchSessionDetailActivity;
import com.raldetia.mosantim.module.extension.TransmitActivity;
import com.raldetia.mosantim.rxbus.event.CollectMsgEvent;
import com.raldetia.mosantim.rxbus.event.HistoryMessageUpdateEvent;
import com.raldetia.mosantim.rxbus.event.ImageMessageSrcFileDownloadEvent;
import com.raldetia.mosantim.rxbus.event.MessageDeleteEvent;
import com.raldetia.mosantim.rxbus.event.TransmitResultEvent;
import com.raldetia.mosantim.rxbus.event.VoiceReadEvent;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.dialog.FriendRequestDescribeDialog;
import com.raldetia.statistics.StatiSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Session screen for one contact (contactInfo). It supports multi-select collect, delete and
 * share, and mirrors RxBus events that concern this contact into the adapter.
 */
public class SessionSearchActivity extends BaseSessionSearchActivity implements MessageView {

    private FriendRequestDescribeDialog requestDescribeDialog;
    private Disposable imageDownloadSubscription;
    private Disposable transmitResultSubscription;
    private Disposable collectMsgSubscription;
    private Disposable messageDeleteSubscription;

    @Override
    protected BasePresenter createPresenter() {
        // Other code casts presenter to ChatMessagePresenter, so loadIntentExtras must keep
        // returning that type.
        return loadIntentExtras();
    }

    @Override
    protected void initViews() {
        adapter = new SessionAdapter(null,this);
        adapter.setShowNickname(false);
        // registerListeners also opens the RxBus subscriptions, so listeners are live from
        // initViews, before initData loads anything.
        initRecyclerView();
        initTitleBar();
        registerListeners();
        adapter.setOnAddFirendSpanClickLitener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is reassigned on every click so the confirm listener below reads the
                // dialog that was just shown.
                requestDescribeDialog = new FriendRequestDescribeDialog(
                        SessionSearchActivity.this,
                        DisplayUtils.getUserNickOrMid(AccountManager.getInstance().getUserInfo()));
                requestDescribeDialog.show(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String requestDescribeText = requestDescribeDialog.getRequestDescribeText();
                        // An empty description falls back to the default text built from the
                        // user's own name; a null name becomes "".
                        if (TextUtils.isEmpty(requestDescribeText)) {
                            String displayName = DisplayUtils.getUserDisplayName(AccountManager.getInstance().getUserId());
                            requestDescribeText = String.format(getString(R.string.text_request_friend_describe_default), displayName == null ? "" : displayName);
                        }
                        String requestResetName = requestDescribeDialog.getRequestResetName();
                        String userId = contactInfo.getUserId();
                        String mid = contactInfo.getMid();
                        // Rate limit: within 86,400,000 ms (1000*60*60*24) of the first request, a
                        // request is sent only while requestNum is below 3. Once that window has
                        // passed, the history row is deleted and the request goes out. With no
                        // history it always goes out.
                        ContactAddRequestTimeHistory byUserId = ContactAddRequestTimeHistoryDaoUtils.getInstance().getLastByUserId("" + userId);
                        // 同一用户24小时内最多发送3次好友请求
                        if (byUserId != null) {
                            if (System.currentTimeMillis() - byUserId.getFirstRequestTime() < 1000 * 60 * 60 * 24) {
                                if (byUserId.getRequestNum() < 3) {
                                    ((ChatMessagePresenter) presenter).applyFriend(userId, mid, requestDescribeText, requestResetName);
                                } else {
                                    // A fourth request inside the window only shows a toast and
                                    // nothing is sent. The dialog is still dismissed below in
                                    // every branch.
                                    ToastUtils.showToast(activity, R.string.error_friend_add_request_no_valid);
                                }
                            } else {
                                ContactAddRequestTimeHistoryDaoUtils.getInstance().deleteByUserId("" + userId);
                                ((ChatMessagePresenter) presenter).applyFriend(userId, mid, requestDescribeText, requestResetName);
                            }
                        } else {
                            ((ChatMessagePresenter) presenter).applyFriend(userId, mid, requestDescribeText, requestResetName);
                        }
                        requestDescribeDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void initData(){
        super.initData();
        if (contactInfo != null){
            setChatWallpaper(contactInfo.getUserId(),mSessionRecyclerView);
            updateUndisturbIcon();
            adapter.setKeyword(startMessageId);
            adapter.setHighlightKeyword(searchContent);
            ImageLoader.loadRoundedImage(this,contactInfo.getAvatar(),R.mipmap.ic_header_default,39,mTitleBar.getTitleBarHeaderImage());
            mTitleBar.setTitleBarLeftTitle(DisplayUtils.getContactDisplayName(contactInfo));
        } else {
            return;
        }
        // Without a start message the presenter gets loadMessages(userId, 0, 18); with one it gets
        // countMessagesBefore(userId, startMessageId).
        if (TextUtils.isEmpty(startMessageId)){
            ((ChatMessagePresenter) presenter).loadMessages(contactInfo.getUserId(),0,18);
        }else{
            ((ChatMessagePresenter) presenter).countMessagesBefore(contactInfo.getUserId(),startMessageId);
        }
    }


    /**
     * Starts with the default avatar and an empty title until initData fills them. The right-hand
     * cancel text begins hidden, and tapping it leaves multi-select.
     */
    private void initTitleBar(){
        mTitleBar.setTitleBarHeaderImage(R.mipmap.ic_header_default);
        mTitleBar.setTitleBarLeftTitle("");
        mTitleBar.setTitleBarRightText(getString(R.string.text_cancel));
        mTitleBar.setTitleBarRightTextVisibility(View.GONE);
        mTitleBar.setTitleBarRightImageVisibility(View.GONE);
        mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMultiSelect();
            }
        });
    }

    /**
     * The silent icon goes in the third drawable slot when the contact is undisturbed; otherwise
     * all four slots get 0.
     */
    private void updateUndisturbIcon(){
        if (contactInfo.isUndisturb()){
            mTitleBar.setTitleBarLeftTitleDrawable(0,0,R.mipmap.ic_session_silent,0);
        }else{
            mTitleBar.setTitleBarLeftTitleDrawable(0,0,0,0);
        }
    }

    /**
     * Left empty: this screen does not change read state through MessageView.
     */
    @Override
    public void setMessageRead(MessageInfo message, boolean isRead) {

    }


    /**
     * Adds four RxBus subscriptions to the base receiver. Each Disposable is kept so onDestroy can
     * release it. The raw Consumer means every event is cast in accept.
     */
    @Override
    protected void registerListeners() {
        super.registerListeners();

        imageDownloadSubscription = RxBus.getInstance().toObservable(ImageMessageSrcFileDownloadEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleDownloadEvent((ImageMessageSrcFileDownloadEvent) o);
                    }

                    public void handleDownloadEvent(ImageMessageSrcFileDownloadEvent event) {
                        String fromId = event.getFromId();
                        String toId = event.getToId();
                        // Only audio-call-type messages where this contact is sender or receiver
                        // are handled. fromId and toId must be non-null because equals is called
                        // on them. The update is re-posted as HistoryMessageUpdateEvent.
                        if (DisplayUtils.isSingleMsgType(event.getMsgType())) {
                            if (fromId.equals(contactInfo.getUserId()) || toId.equals(contactInfo.getUserId())) {
                                MessageInfo messageInfo = event.getMessageInfo();
                                adapter.updateMessageAndTip(messageInfo);
                                RxBus.getInstance().post(new HistoryMessageUpdateEvent(messageInfo));
                            }
                        }
                    }
                });

        transmitResultSubscription = RxBus.getInstance().toObservable(TransmitResultEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleTransmitResult((TransmitResultEvent) o);
                    }

                    public void handleTransmitResult(TransmitResultEvent event) {
                        IMMessage message = event.getMessage();
                        String userId = contactInfo.getUserId();
                        String toId = message.getToId();
                        // Only results for messages sent to this contact are handled; the send
                        // status is applied first.
                        if (toId.equals(userId)) {
                            int sendStatus = event.getSendStatus();
                            int code = event.getCode();
                            highlightMessage(message.getMsgId(), sendStatus);
                            // 这些错误码需提示重新添加好友
                            if (code == 0x8212 || code == 0x8213 || code == 0x8201) {
                                String notifyStr = getString(R.string.notify_message_retry_add);
                                // Builds a local notice from the contact to the current user:
                                // unencrypted, msgType 1, with the retry-add text as body. The
                                // adapter and scroll are touched only inside runOnUiThread.
                                final MessageInfo notifyInfo = new MessageInfo();
                                notifyInfo.setFromId(message.getToId());
                                notifyInfo.setToId(AccountManager.getInstance().getUserId());
                                notifyInfo.setEncrypt(0);
                                notifyInfo.setMsgType(1);
                                IMNotifyMsgBody msgBody = new IMNotifyMsgBody(notifyStr);
                                notifyInfo.setMsgBody(msgBody);
                                AppContextUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.addLastItem(notifyInfo);
                                        scrollToBottom(true);
                                    }
                                });
                            }
                        }
                    }
                });
        collectMsgSubscription = RxBus.getInstance().toObservable(CollectMsgEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleCollectEvent((CollectMsgEvent) o);
            }
            public void handleCollectEvent(CollectMsgEvent event){
                // No contact filter here: any msgId the adapter holds gets the new collect state.
                adapter.setMessageCollect(event.getMsgId(),event.isCollect());
            }
        });
        messageDeleteSubscription = RxBus.getInstance().toObservable(MessageDeleteEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleDeleteEvent((MessageDeleteEvent) o);
            }
            public void handleDeleteEvent(MessageDeleteEvent event){
                int msgType = event.getMsgType();
                String msgId = event.getMsgId();
                // Only audio-call-type deletions are removed here; other types are left to the
                // adapter's own data.
                if (DisplayUtils.isSingleMsgType(msgType)){
                    adapter.removeMessageById(msgId);
                }
            }
        });
    }

    @Override
    public void onEmotionCollected(EmotionCollect emotionCollect) {
    }

    /**
     * Reports the friend-request outcome. Code 40107 gets the same toast as success. 40100 shows
     * the blacklist text, 40101 already-added, 40105 generic failure, and anything else send
     * failure.
     */
    @Override
    public void showApplyFriendResult(boolean result,int errorCode) {
        if (result){
            ToastUtils.showToast(activity,R.string.text_request_friend_send_success);
        }else{
            if (errorCode == HttpCode.ERR_CHAT_FRIEND_ADDING){
                ToastUtils.showToast(activity,R.string.text_request_friend_send_success);
            }else if (errorCode == HttpCode.ERR_CHAT_FRIEND_BLOCK){
                ToastUtils.showToast(activity,R.string.text_request_in_black_list);
            }else if (errorCode == HttpCode.ERR_CHAT_FRIEND_ADDED){
                ToastUtils.showToast(activity,R.string.text_request_friend_add_success);
            }else if (errorCode == HttpCode.ERR_APPLY_ERROR){
                ToastUtils.showToast(activity,R.string.text_operation_fail);
            }else{
                ToastUtils.showToast(activity,R.string.text_request_friend_send_fail);
            }
        }

    }

    /**
     * Clears the need-tip flag on the converted copy, saves that copy and posts VoiceReadEvent. It
     * then sends a read receipt for incoming, decrypted messages not yet marked read; a missing
     * ReceivedStatus counts as unread.
     */
    @Override
    protected void showPlayingState() {
        MessageInfo messageInfo = MessageInfoHelper.toMessageInfo(currentMessage);
        if (messageInfo.isNeedTip()){
            messageInfo.setNeedTip(false);
            MessageInfo msgInfoFromDB = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(currentMessage.getMsgId());
            if (msgInfoFromDB != null){
                msgInfoFromDB.setNeedTip(false);
            }
            MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfo(messageInfo);
            RxBus.getInstance().post(new VoiceReadEvent(messageInfo));
        }
        String fromId = messageInfo.getFromId();
        if (!isSelfSender(fromId)){
            MessageInfo.ReceivedStatus receivedStatus = messageInfo.getReceivedStatus();
            if (receivedStatus == null){
                receivedStatus = new MessageInfo.ReceivedStatus();
            }
            if (messageInfo.isDecrypt() && !receivedStatus.isRead()){
                ((ChatMessagePresenter) presenter).sendReadReceipt(messageInfo);
            }
        }
    }

    @Override
    public void finish() {
        // While multi-select is on, finishing only exits multi-select and the screen stays open.
        if (adapter != null && adapter.isSelectMode()){
            hideMultiSelect();
        }else{
            super.finish();
        }
    }

    protected ChatMessagePresenter loadIntentExtras(){
        return new ChatMessagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_session_search;
    }

    /**
     * These ids must match the ones wired in SessionSearchActivity_ViewBinding.
     */
    @OnClick({
            R.id.searchBar,
            R.id.multiCollect,
            R.id.multiDelete,
            R.id.multiShare
    })
    public void onClick(View view) {
        switch (view.getId()) {
            //搜索框
            case R.id.searchBar: {
                StatiSDK.onEvent("200401", 7);
                Intent intent = new Intent(this, SearchSessionDetailActivity.class);
                intent.putExtra("need_search", true);
                intent.putExtra("contact_id", contactInfo.getUserId());
                startActivityWithAnimation(intent);
                break;
            }
            //收藏
            case R.id.multiCollect:
                List<IMMessage> multiMessages = adapter.getSelectedMessages();
                if (!multiMessages.isEmpty()){
                    final ArrayList<IMMessage> selectMessages = new ArrayList<>();
                    // Collect uses the strict filter. A false result asks for confirmation;
                    // confirming collects whatever passed the filter, or shows a toast if nothing
                    // did, and then leaves multi-select.
                    boolean collectDecryptedMessagesStrict = DisplayUtils.collectDecryptedMessagesStrict(multiMessages, selectMessages);
                    if (!collectDecryptedMessagesStrict){//收藏的消息有问题,
                        showAlertDialogSimple(getString(R.string.tips_cant_collect),getString(R.string.text_sure),getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!selectMessages.isEmpty()){
                                    ((ChatMessagePresenter)presenter).collectMessages(selectMessages,contactInfo.isHidden());
                                }else{
                                    ToastUtils.showToast(activity,R.string.tips_collect_disable);
                                }
                                hideMultiSelect();
                            }
                        });
                    }else{
                        // Here an empty result returns without leaving multi-select, so the user
                        // can change the selection.
                        if (selectMessages.isEmpty()){
                            ToastUtils.showToast(activity,R.string.tips_collect_disable);
                            return;
                        }
                        ((ChatMessagePresenter)presenter).collectMessages(selectMessages,contactInfo.isHidden());
                        hideMultiSelect();
                    }
                }
                break;
            //删除
            case R.id.multiDelete:
                // The selection is copied first. The presenter deletes, the same messages are
                // removed from the adapter, and multi-select closes. An empty selection does
                // nothing.
                List<IMMessage> deleteMessages = new ArrayList<>();
                deleteMessages.addAll(adapter.getSelectedMessages());
                if (!deleteMessages.isEmpty()){
                    ((ChatMessagePresenter)presenter).deleteMessages(deleteMessages);
                    adapter.removeMessages(deleteMessages);
                    hideMultiSelect();
                }
                break;
            //分享
            case R.id.multiShare:
                List<IMMessage> multiMessages1 = adapter.getSelectedMessages();
                if (!multiMessages1.isEmpty()){
                    final ArrayList<IMMessage> selectMessages = new ArrayList<>();
                    // Share uses the non-strict filter, unlike collect. The flow is otherwise the
                    // same, and the filtered list goes to TransmitActivity under "MESSAGE_BUNDLE".
                    boolean collectDecryptedMessagesStrict = DisplayUtils.collectDecryptedMessages(multiMessages1, selectMessages);
                    if (!collectDecryptedMessagesStrict){//转发的消息有问题,
                        showAlertDialogSimple(getString(R.string.tips_cant_transmit),getString(R.string.text_sure),getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!selectMessages.isEmpty()){
                                    Intent intent = new Intent(SessionSearchActivity.this,TransmitActivity.class);
                                    intent.putParcelableArrayListExtra("MESSAGE_BUNDLE", selectMessages);
                                    startActivityWithAnimation(intent);
                                }else{
                                    ToastUtils.showToast(activity,R.string.tips_transmit_disable);
                                }
                                hideMultiSelect();
                            }
                        });
                    }else{
                        if (selectMessages.isEmpty()){
                            ToastUtils.showToast(activity,R.string.tips_transmit_disable);
                            return;
                        }
                        Intent intent = new Intent(this,TransmitActivity.class);
                        intent.putParcelableArrayListExtra("MESSAGE_BUNDLE", selectMessages);
                        startActivityWithAnimation(intent);
                        hideMultiSelect();
                    }
                }
                break;
        }
    }

    @Override
    public void removeMessageById(String msgId) {
        adapter.removeMessageById(msgId);
    }

    /**
     * Returns the contact's id, not the logged-in user's.
     */
    @Override
    protected String getCurrentUserId() {
        return contactInfo.getUserId();
    }

    @Override
    public void onDestroy() {
        // Each subscription is null-checked so that onDestroy still works if
        // registerListeners never ran. All are released before super.onDestroy.
        if (imageDownloadSubscription != null && !imageDownloadSubscription.isDisposed()){
            imageDownloadSubscription.dispose();
        }
        if (transmitResultSubscription != null && !transmitResultSubscription.isDisposed()){
            transmitResultSubscription.dispose();
        }
        if (collectMsgSubscription != null && !collectMsgSubscription.isDisposed()){
            collectMsgSubscription.dispose();
        }
        if (messageDeleteSubscription != null && !messageDeleteSubscription.isDisposed()){
            messageDeleteSubscription.dispose();
        }
        super.onDestroy();
    }
}
