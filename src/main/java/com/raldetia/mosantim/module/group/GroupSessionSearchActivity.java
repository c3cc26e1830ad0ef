package com.raldetia.mosantim.module.group;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMNotifyMsgBody;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.GroupSessionAdapter;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.local.utils.GroupMessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseSessionSearchActivity;
import com.raldetia.mosantim.module.extension.SearchSessionDetailActivity;
import com.raldetia.mosantim.module.extension.TransmitActivity;
import com.raldetia.mosantim.rxbus.event.CollectMsgEvent;
import com.raldetia.mosantim.rxbus.event.ImageMessageSrcFileDownloadEvent;
import com.raldetia.mosantim.rxbus.event.MessageDeleteEvent;
import com.raldetia.mosantim.rxbus.event.TransmitResultEvent;
import com.raldetia.mosantim.rxbus.event.VoiceReadEvent;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Group chat opened from a search result. The adapter receives the start message id and the search
 * keyword, and is filled from that position.
 */
public class GroupSessionSearchActivity extends BaseSessionSearchActivity implements GroupMessageListView {
    /**
     * Subscriptions started in registerListeners. Each one is disposed in onDestroy.
     */
    private Disposable downloadDisposable;
    private Disposable collectDisposable;
    private Disposable deleteDisposable;
    private Disposable transmitResultDisposable;

    @Override
    protected BasePresenter createPresenter() {
        return loadIntentExtras();
    }

    @Override
    protected void initViews() {
        // The adapter starts empty, with selection turned off.
        adapter = new GroupSessionAdapter(null,this);
        adapter.setSelectMode(false);
        initRecyclerView();
        initTitleBar();
        // This override also subscribes to the bus events below, so calling it starts those
        // subscriptions.
        registerListeners();
    }

    @Override
    protected void initData() {
        super.initData();
        //	设置聊天背景
        setChatWallpaper(groupInfo.getGroupId(), mSessionRecyclerView);
        if (null!=groupInfo) {
            adapter.clearData();
            adapter.setKeyword(startMessageId);
            adapter.setHighlightKeyword(searchContent);
            ImageLoader.loadRoundedImage(this, groupInfo.getGroupThumbAvatar(),
                    R.mipmap.ic_group_default, 39, mTitleBar.getTitleBarHeaderImage());
            //群组免打扰标志
            if (groupInfo.isUndisturb()) {
                mTitleBar.setTitleBarLeftTitleDrawable(0, 0, R.mipmap.ic_session_silent, 0);
            } else {
                mTitleBar.setTitleBarLeftTitleDrawable(0, 0, 0, 0);
            }
            String displayName = DisplayUtils.getGroupDisplayName(groupInfo);
            //标题栏群组名称
            if (TextUtils.isEmpty(displayName))
                displayName = getString(R.string.text_group);
            //群组人数
            Integer count = groupInfo.getUserCount();

            // Produces a title such as "Team(12)". If getUserCount returns null, string
            // concatenation prints "null" inside the brackets.
            mTitleBar.setTitleBarLeftTitle(displayName + "(" + count + ")");
        }
        // Which presenter call loads the history depends only on whether a start message id was
        // passed. An empty id counts as absent.
        if (TextUtils.isEmpty(startMessageId)) {
            ((GroupMessageListPresenter) presenter).loadMessages(groupInfo.getGroupId(), 0, 18);
        } else {
            ((GroupMessageListPresenter) presenter).countMessagesBefore(groupInfo.getGroupId(), startMessageId);
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        //标题栏头像默认
        mTitleBar.setTitleBarHeaderImage(R.mipmap.ic_group_default);
        mTitleBar.setTitleBarRightText(getString(R.string.text_cancel));
        // The cancel text stays hidden until multi-select shows it. Tapping it leaves multi-select
        // without closing the screen.
        mTitleBar.setTitleBarRightTextVisibility(View.GONE);
        mTitleBar.setTitleBarRightImageVisibility(View.GONE);
        mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //	取消多选操作
                hideMultiSelect();
            }
        });
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        //监听图片文件下载结果
        downloadDisposable = RxBus.getInstance().toObservable(ImageMessageSrcFileDownloadEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleEvent((ImageMessageSrcFileDownloadEvent) t);
                    }

                    // Only events for this group that pass the type check update a row. equals is
                    // called on the event's target id, so that id must not be null.
                    public void handleEvent(ImageMessageSrcFileDownloadEvent event) {
                        String id = event.getToId();
                        int type = event.getMsgType();
                        if (DisplayUtils.isGroupMsgType(type)
                                && id.equals(groupInfo.getGroupId())) {
                            MessageInfo messageInfo = event.getMessageInfo();
                            adapter.updateMessageOnly(messageInfo);
                        }
                    }

                });
        collectDisposable = RxBus.getInstance().toObservable(CollectMsgEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleEvent((CollectMsgEvent) t);
                    }

                    public void handleEvent(CollectMsgEvent event) {
                        // There is no group filter here. The message id alone selects the row
                        // whose collect state changes.
                        adapter.setMessageCollect(event.getMsgId(), event.isCollect());
                    }
                });
        deleteDisposable = RxBus.getInstance().toObservable(MessageDeleteEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleEvent((MessageDeleteEvent) t);
                    }

                    public void handleEvent(MessageDeleteEvent event) {
                        int msgType = event.getMsgType();
                        String msgId = event.getMsgId();
                        // Deletions are filtered by message type only, not by group.
                        if (DisplayUtils.isGroupMsgType(msgType)) {
                            adapter.removeMessageById(msgId);
                        }
                    }
                });
        transmitResultDisposable = RxBus.getInstance().toObservable(TransmitResultEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleEvent((TransmitResultEvent) t);
                    }

                    public void handleEvent(TransmitResultEvent event) {
                        IMMessage message = event.getMessage();
                        // Results for other groups are ignored. TextUtils.equals treats two nulls
                        // as equal, so a message with no target matches a group with no id.
                        if (!TextUtils.equals(message.getToId(), groupInfo.getGroupId())) {
                            return;
                        }
                        int sendStatus = event.getSendStatus();
                        int statusCode = event.getCode();
                        // The row is highlighted with its send status for every result code,
                        // before any notice is added.
                        highlightMessage(message.getMsgId(), sendStatus);
                        // Only these three codes add a local notice asking the user to retry.
                        if (statusCode == 33298 ||
                                statusCode == 33299 ||
                                statusCode == 33281) {
                            String tips = getString(R.string.notify_message_retry_add);
                            // The notice is written as if sent from the group to the current user,
                            // so it appears as an incoming row. In this method it is only added to
                            // the adapter.
                            final GroupMessageInfo info = new GroupMessageInfo();
                            info.setFromId(message.getToId());
                            info.setToId(AccountManager.getInstance().getUserId());
                            info.setEncrypt(0);
                            info.setMsgType(5);
                            IMNotifyMsgBody notifyMsgBody = new IMNotifyMsgBody(tips);
                            info.setMsgBody(notifyMsgBody);

                            // The adapter and the scroll position are changed on the UI thread.
                            // This handler is not assumed to run there.
                            AppContextUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.addLastItem(info);
                                    scrollToBottom(true);
                                }
                            });

                        }
                    }
                });
    }

    /**
     * 更改音频消息已读状态
     */
    @Override
    protected void showPlayingState() {
        // Marks a voice message as listened to, once. The tip flag is cleared on the in-memory
        // copy and on the stored row, then VoiceReadEvent is posted.
        GroupMessageInfo info = MessageInfoHelper.toGroupMessageInfo(currentMessage);
        if (info.isNeedTip()) {
            info.setNeedTip(false);
            // The stored row is looked up again by message id and must exist, since setNeedTip is
            // called on it directly.
            GroupMessageInfo messageInfo = GroupMessageInfoDaoUtils.getInstance().
                    queryGroupMessageInfoByMsgId(info.getMsgId());
            messageInfo.setNeedTip(false);
            GroupMessageInfoDaoUtils.getInstance().insertOrUpdateGroupMessageInfo(messageInfo);
            RxBus.getInstance().post(new VoiceReadEvent(info));
        }
        // Read state is reported only for messages sent by others.
        boolean isSelfSend = isSelfSender(info.getFromId());
        if (!isSelfSend) {
            MessageInfo.ReceivedStatus status = info.getReceivedStatus();
            if (null==status)
                status = new MessageInfo.ReceivedStatus();
            // Only decrypted messages that are not yet read are passed to the presenter.
            if (info.isDecrypt() && !status.isRead()) {
                ((GroupMessageListPresenter) presenter).onMessageReceived(info);
            }
        }
    }

    /**
     * 初始化 Presenter
     */
    protected GroupMessageListPresenter loadIntentExtras() {
        return new GroupMessageListPresenter(this);
    }

    @Override
    public void finish() {
        // In multi-select, finishing only leaves multi-select. A second finish closes the screen.
        if (adapter.isSelectMode()) {
            hideMultiSelect();
        } else {
            super.finish();
        }
    }

    @OnClick({R.id.multiCollect, R.id.multiDelete, R.id.multiShare, R.id.searchBar})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.multiCollect:
                // Only runs with a non-empty selection. The strict helper fills "selected" with
                // the messages that can be collected and returns false if any were left out. The
                // user then confirms collecting the rest.
                List<IMMessage> messageList = adapter.getSelectedMessages();
                if (!messageList.isEmpty()) {
                    final ArrayList<IMMessage> selected = new ArrayList<>();
                    boolean isCollect = DisplayUtils.collectDecryptedMessagesStrict(messageList, selected);
                    if (isCollect) {
                        // If nothing can be collected, the toast is shown and return skips
                        // hideMultiSelect, so the selection stays open.
                        if (!selected.isEmpty()) {
                            ((GroupMessageListPresenter) presenter).collectMessages(selected,groupInfo.isHideGroup());
                        } else {
                            ToastUtils.showToast(activity, R.string.tips_collect_disable);
                            return;
                        }
                        hideMultiSelect();
                    } else {
                        showAlertDialogSimple(getString(R.string.tips_cant_collect), getString(R.string.text_sure), getString(R.string.text_cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (!selected.isEmpty()) {
                                            ((GroupMessageListPresenter) presenter).collectMessages(selected,groupInfo.isHideGroup());
                                        } else {
                                            ToastUtils.showToast(activity, R.string.tips_collect_disable);
                                        }
                                        hideMultiSelect();
                                    }
                                });
                    }
                }
                break;
            case R.id.multiDelete:
                // The copy keeps the list given to the presenter separate from the adapter's own
                // selection, which the removal below may change.
                List<IMMessage> backupMessageList = new ArrayList<>();
                backupMessageList.addAll(adapter.getSelectedMessages());
                if (!backupMessageList.isEmpty()) {
                    ((GroupMessageListPresenter) presenter).deleteMessages(backupMessageList);
                    adapter.removeMessages(backupMessageList);
                    hideMultiSelect();
                }
                break;
            case R.id.multiShare:
                List<IMMessage> transmitMessageList = adapter.getSelectedMessages();
                if (!transmitMessageList.isEmpty()) {
                    final ArrayList<IMMessage> selected = new ArrayList<>();
                    // Forwarding uses the non-strict helper, so it may accept a different set than
                    // collecting does.
                    boolean isCollectOk = DisplayUtils.collectDecryptedMessages(transmitMessageList, selected);
                    if (isCollectOk) {
                        if (!selected.isEmpty()) {
                            Intent intent = new Intent(this, TransmitActivity.class);
                            // TransmitActivity receives the messages as a parcelable list under
                            // this key.
                            intent.putParcelableArrayListExtra("MESSAGE_BUNDLE", selected);
                            startActivityWithAnimation(intent);
                        } else {
                            ToastUtils.showToast(activity, R.string.tips_transmit_disable);
                            return;
                        }
                        hideMultiSelect();
                    } else {
                        showAlertDialogSimple(getString(R.string.tips_cant_transmit), getString(R.string.text_sure), getString(R.string.text_cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (!selected.isEmpty()) {
                                            Intent intent = new Intent(GroupSessionSearchActivity.this, TransmitActivity.class);
                                            intent.putParcelableArrayListExtra("MESSAGE_BUNDLE", selected);
                                            startActivityWithAnimation(intent);
                                        } else {
                                            ToastUtils.showToast(activity, R.string.tips_transmit_disable);
                                        }
                                        hideMultiSelect();
                                    }
                                });
                    }
                }
                break;
            case R.id.searchBar:
                Intent intent = new Intent(this, SearchSessionDetailActivity.class);
                // The detail search is opened in search mode and scoped to this group's id.
                intent.putExtra("need_search", true);
                intent.putExtra("group_id", groupInfo.getGroupId());
                startActivityWithAnimation(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void removeMessageById(String msgId) {
        adapter.removeMessageById(msgId);
    }

    @Override
    protected String getCurrentUserId() {
        // The group id serves as the current chat id for the base class.
        return groupInfo.getGroupId();
    }

    /**
     * 获取布局文件id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_session_search;
    }

    /**
     * 销毁界面
     */
    @Override
    public void onDestroy() {
        // Each subscription is disposed at most once, before the base class tears down.
        if (null != downloadDisposable
                && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
        }
        if (null != transmitResultDisposable
                && !transmitResultDisposable.isDisposed()) {
            transmitResultDisposable.dispose();
        }
        if (null != collectDisposable
                && !collectDisposable.isDisposed()) {
            collectDisposable.dispose();
        }
        if (null != deleteDisposable
                && !deleteDisposable.isDisposed()) {
            deleteDisposable.dispose();
        }
        super.onDestroy();
    }
}
