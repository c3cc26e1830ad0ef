/*
 * Shows the images and videos of one conversation (a contact, group or channel) in a grid grouped
 * by day, with a select mode for sharing, collecting, deleting or saving the chosen items.
 * initData reads the conversation from the intent and asks MessageMediaPresenter to load its
 * media. The presenter answers through the MessageListView callbacks, which group the decrypted
 * messages by formatted date into wrapper rows for the adapter. The adapter reports selection
 * changes back; these fill messageInfos and enable the action buttons, whose handlers call the
 * presenter and then leave select mode. Two RxBus subscriptions, opened in initViews and disposed
 * in onDestroy, send finished downloads for this conversation to the presenter for decryption, but
 * only for messages it still has pending.
 */
package com.raldetia.mosantim.module.chats;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.SessionImageHistoryAdapter;
import com.raldetia.mosantim.bean.MessageTimeHistoryWrapper;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.extension.TransmitActivity;
import com.raldetia.mosantim.rxbus.event.ImageMessageSrcFileDownloadEvent;
import com.raldetia.mosantim.rxbus.event.VideoMessageSrcFileDownloadEvent;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.FileMsgUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.TimeFormatUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.TitleBar;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SessionImageHistoryPreviewActivity extends BaseHideModeSwipeBackActivity implements MessageListView {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;

    @BindView(R.id.mGridView)
    GridView mGridView;

    @BindView(R.id.ivShare)
    View ivShare;

    @BindView(R.id.ivCollect)
    View ivCollect;

    @BindView(R.id.ivDelete)
    View ivDelete;

    @BindView(R.id.ivDownload)
    View ivDownload;

    /**
     * Bar holding the four action buttons; it is shown only while the adapter is in select mode.
     */
    @BindView(R.id.functionLayout)
    View functionLayout;

    /**
     * Created in initViews with no data; it owns the select-mode state that the title bar button
     * and exitSelectMode toggle.
     */
    private SessionImageHistoryAdapter adapter;

    /**
     * At most one of these three is expected to be set from the intent; initData and the collect
     * action test them in the order contact, group, channel.
     */
    private ContactInfo contactInfo;

    private GroupInfo groupInfo;

    private ChannelInfo channelInfo;

    /**
     * The adapter's latest non-empty selection, read by every action button. An empty selection
     * leaves it unchanged and only disables the buttons; exitSelectMode clears it in place.
     */
    private List<MessageInfo> messageInfos;

    /**
     * Both subscriptions are opened in initViews and disposed in onDestroy, so bus events stop
     * reaching the presenter once the activity is destroyed.
     */
    private Disposable imageDownloadSubscription;
    private Disposable videoDownloadSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_session_image_history_preview;
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void initViews() {

        //未开始多选模式时
        mTitleBar.setTitleBarRightTextEnable(false);
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_image_and_video_no_num));
        mTitleBar.setTitleBarRightTextColor(Color.parseColor("#262626"));
        // The right text starts as the choose label; the adapter's onSelectModeChanged callback
        // swaps it with cancel on each toggle.
        mTitleBar.setTitleBarRightText(getString(R.string.text_choose));
        mTitleBar.setTitleBarRightTextEnable(true);

        mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only flips the adapter's mode; the title, right text and action bar are updated
                // by the adapter's callback below.
                adapter.toggleSelectMode();

            }
        });

        adapter = new SessionImageHistoryAdapter(this, null);
        mGridView.setAdapter(adapter);

        // All actions stay disabled until the adapter reports a non-empty selection.
        ivShare.setEnabled(false);
        ivCollect.setEnabled(false);
        ivDelete.setEnabled(false);
        ivDownload.setEnabled(false);

        adapter.setSelectionListener(new SessionImageHistoryAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectModeChanged(boolean isInSelectMode) {

                if(isInSelectMode){

                    mTitleBar.setTitleBarRightText(getString(R.string.text_cancel));

                    functionLayout.setVisibility(View.VISIBLE);

                    // Entering select mode always starts the title count at 0; the format takes
                    // the count and the constant 9 as its two arguments.
                    mTitleBar.setTitleBarLeftTitle(String.format(getString(R.string.title_image_and_video), 0, 9));
                }else {

                    mTitleBar.setTitleBarRightText(getString(R.string.text_choose));

                    functionLayout.setVisibility(View.GONE);

                    mTitleBar.setTitleBarLeftTitle(getString(R.string.title_image_and_video_no_num));

                }

            }

            @Override
            public void onSelectionChanged(List<MessageInfo> selectedItems) {
                // A non-empty selection replaces messageInfos and enables every action. An empty
                // one resets the count to 0 and disables them without clearing messageInfos.
                if(selectedItems!=null&& selectedItems.size()>0){
                    mTitleBar.setTitleBarLeftTitle(String.format(getString(R.string.title_image_and_video), selectedItems.size(), 9));
                    messageInfos = selectedItems;
                    ivShare.setEnabled(true);
                    ivCollect.setEnabled(true);
                    ivDelete.setEnabled(true);
                    ivDownload.setEnabled(true);
                }else {
                    mTitleBar.setTitleBarLeftTitle(String.format(getString(R.string.title_image_and_video), 0, 9));
                    ivShare.setEnabled(false);
                    ivCollect.setEnabled(false);
                    ivDelete.setEnabled(false);
                    ivDownload.setEnabled(false);
                }
            }
        });

        adapter.setOnContentItemClickListener(new SessionImageHistoryAdapter.OnItemClickListener() {

            @Override
            public void onClick(MessageInfo message) {

                // Clicks that carry no message are ignored.
                if(message==null){
                    return;
                }

                // Opens the single-item preview with the same conversation extras and the clicked
                // message; NEED_OPEN_HISTORY_GRID is passed as false.
                Intent intent = new Intent(SessionImageHistoryPreviewActivity.this, SessionImagePreviewActivity.class);
                intent.putExtra("CONTACT_INFO", contactInfo);
                intent.putExtra("GROUP_INFO", groupInfo);
                intent.putExtra("CHANNEL_INFO", channelInfo);
                intent.putExtra("CURRENT_MESSAGE", message);
                intent.putExtra("NEED_OPEN_HISTORY_GRID", false);
                startActivityWithAnimation(intent);
            }

        });

        // The stream is typed to ImageMessageSrcFileDownloadEvent, so the cast in accept only
        // receives events of that class.
        imageDownloadSubscription = RxBus.getInstance().toObservable(ImageMessageSrcFileDownloadEvent.class).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) throws Exception {
                handleImageDownload((ImageMessageSrcFileDownloadEvent) event);
            }

            public void handleImageDownload(ImageMessageSrcFileDownloadEvent event) {

                MessageInfo messageInfo = event.getMessageInfo();
                String toId = event.getToId();
                // Downloads that the presenter is not waiting on are dropped before their message
                // body is cast or read.
                if (!((MessageMediaPresenter) presenter).isPending(messageInfo.getMsgId())) {
                    return;
                }

                IMImageMsgBody imageMsgBody = (IMImageMsgBody) messageInfo.getMsgBody();
                String msgId = messageInfo.getMsgId();
                String srcFilePath = imageMsgBody.getLocalEncryptUrl();
                // The encryption type passed on is merged from the file's own type and the
                // message's encrypt flag.
                int encryptType = FileMsgUtils.mergeEncryptType(imageMsgBody.getFileEncryptType(), messageInfo.getEncrypt());

                // A single message matches when its sender or recipient is the contact; group and
                // channel messages match on the event's toId. Only a match is passed to
                // saveDecryptedMedia, with true as the last argument for images.
                if (messageInfo.isSingleMessage()) {
                    if (event.getFromId().equals(contactInfo.getUserId()) || toId.equals(contactInfo.getUserId())) {
                        ((MessageMediaPresenter) presenter).saveDecryptedMedia(msgId, imageMsgBody.getMsgTeaKey(), srcFilePath, encryptType, true);
                    }
                } else if (messageInfo.isGroupMessage()) {
                    if (toId.equals(groupInfo.getGroupId())) {
                        ((MessageMediaPresenter) presenter).saveDecryptedMedia(msgId, imageMsgBody.getMsgTeaKey(), srcFilePath, encryptType, true);
                    }
                } else if (messageInfo.isChannelMessage()) {
                    if (toId.equals(channelInfo.getChannelId())) {
                        ((MessageMediaPresenter) presenter).saveDecryptedMedia(msgId, imageMsgBody.getMsgTeaKey(), srcFilePath, encryptType, true);
                    }
                }
            }
        });

        videoDownloadSubscription = RxBus.getInstance().toObservable(VideoMessageSrcFileDownloadEvent.class).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) throws Exception {
                handleVideoDownload((VideoMessageSrcFileDownloadEvent) event);
            }

            // Same flow as for images, with three differences: toId comes from the message rather
            // than the event, a missing local file stops processing, and the last argument to
            // saveDecryptedMedia is false.
            public void handleVideoDownload(VideoMessageSrcFileDownloadEvent event) {

                MessageInfo messageInfo = event.getMessageInfo();
                if (!((MessageMediaPresenter) presenter).isPending(messageInfo.getMsgId())) {
                    return;
                }

                IMVideoMsgBody videoMsgBody = (IMVideoMsgBody) messageInfo.getMsgBody();
                String msgId = messageInfo.getMsgId();
                String srcFilePath = videoMsgBody.getLocalEncryptUrl();
                String toId = messageInfo.getToId();

                // Nothing is decrypted when the downloaded source file is not on disk.
                if (!FileUtils.isExistingFilePath(srcFilePath)) return;
                int encryptType = FileMsgUtils.mergeEncryptType(videoMsgBody.getFileEncryptType(), messageInfo.getEncrypt());

                if (messageInfo.isSingleMessage()) {
                    if (event.getFromId().equals(contactInfo.getUserId()) || toId.equals(contactInfo.getUserId())) {
                        ((MessageMediaPresenter) presenter).saveDecryptedMedia(msgId, videoMsgBody.getMsgTeaKey(), srcFilePath, encryptType, false);
                    }
                } else if (messageInfo.isGroupMessage()) {
                    if (toId.equals(groupInfo.getGroupId())) {
                        ((MessageMediaPresenter) presenter).saveDecryptedMedia(msgId, videoMsgBody.getMsgTeaKey(), srcFilePath, encryptType, false);
                    }
                } else if (messageInfo.isChannelMessage()) {
                    if (toId.equals(channelInfo.getChannelId())) {
                        ((MessageMediaPresenter) presenter).saveDecryptedMedia(msgId, videoMsgBody.getMsgTeaKey(), srcFilePath, encryptType, false);
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {

        // Each extra may be absent, which leaves the matching field null.
        contactInfo = getIntent().getParcelableExtra("CONTACT_INFO");
        groupInfo = getIntent().getParcelableExtra("GROUP_INFO");
        channelInfo = getIntent().getParcelableExtra("CHANNEL_INFO");

        // With no conversation at all, finish() is requested, but the rest of the method still
        // runs.
        if (groupInfo == null && contactInfo == null && channelInfo == null) {
            finish();
        }
        // Channels get no delete action; the button is hidden rather than just disabled.
        if (channelInfo != null) {
            ivDelete.setVisibility(View.GONE);
        }

        // The dialog stays up until showMessages or showGroupMessages calls hideLoading.
        showLoading();

        // Only the first non-null conversation is loaded; each load passes that conversation's
        // hidden flag.
        if (contactInfo != null) {
            ((MessageMediaPresenter) presenter).loadSingleChatMedia(contactInfo.getUserId(), contactInfo.isHidden());
        } else if (groupInfo != null) {
            ((MessageMediaPresenter) presenter).loadGroupMedia(groupInfo.getGroupId(), groupInfo.isHideGroup());
        } else if (channelInfo != null) {
            ((MessageMediaPresenter) presenter).loadChannelMedia(channelInfo.getChannelId(), channelInfo.isHideChannel());
        }

    }

    /**
     * Every presenter call in this class casts to MessageMediaPresenter, so an override must keep
     * returning that type.
     */
    protected MessageMediaPresenter buildPresenter() {
        return new MessageMediaPresenter(this);
    }

    @Override
    public void showLoading() {
        showLoadingWithMessage("");
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * Loading is hidden first, so an empty or null result still dismisses the dialog. It returns
     * without calling the adapter, which keeps any rows it already shows.
     */
    @Override
    public void showMessages(List<MessageInfo> messageInfos) {
        hideLoading();
        if (messageInfos == null || messageInfos.size() == 0) {
            return;
        }
        groupMessagesByTime(messageInfos);
    }

    @Override
    public void showGroupMessages(List<GroupMessageInfo> messageInfos) {
        hideLoading();
        if (messageInfos == null || messageInfos.size() == 0) {
            return;
        }
        // The group messages are copied into a MessageInfo list so that both load paths share
        // groupMessagesByTime.
        List<MessageInfo> messages = new ArrayList<>();
        messages.addAll(messageInfos);
        groupMessagesByTime(messages);
    }

    /**
     * Builds the grid rows: decrypted messages are bucketed under their formatted session date,
     * then flattened into wrappers. Each day is padded with placeholders to a multiple of four,
     * and the result replaces the adapter's content.
     */
    private void groupMessagesByTime(List<MessageInfo> messageInfos) {

        // LinkedHashMap keeps the dates in order of first appearance, so the days follow the order
        // of the input list.
        Map<String, List<MessageInfo>> map = new LinkedHashMap<>();

        for (int i = 0; i < messageInfos.size(); i++) {

            MessageInfo messageInfo = messageInfos.get(i);
            // Undecrypted messages, and messages whose date formats to an empty string, never
            // reach the grid.
            if (!messageInfo.isDecrypt()) {
                continue;
            }

            String time = TimeFormatUtils.formatSessionDate(messageInfo.getMsgTime());

            if (TextUtils.isEmpty(time)) {
                continue;
            }

            // The first message of a date creates its bucket; putting the list back each time is
            // needed only for that first insert.
            List<MessageInfo> list = map.get(time);
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(messageInfo);
            map.put(time, list);
        }

        // Each wrapper pairs a message with its date text, so the adapter can read the date from
        // any row.
        List<MessageTimeHistoryWrapper> list = new ArrayList<>();
        for (Map.Entry<String, List<MessageInfo>> entry : map.entrySet()) {

            List<MessageInfo> infos = entry.getValue();
            String key = entry.getKey();

            for (int i = 0; i < infos.size(); i++) {
                MessageTimeHistoryWrapper wrapper = new MessageTimeHistoryWrapper();
                wrapper.setTimeText(key);
                wrapper.setMessageInfo(infos.get(i));
                list.add(wrapper);
            }

            // pad each day's row to a multiple of 4 with placeholder items
            int mod = infos.size() % 4;
            // Example: 6 messages on one day give mod 2, so 2 placeholders follow them for 8
            // cells; 8 messages give mod 0 and no padding.
            if (mod > 0) {
                int addNum = 4 - mod;
                for (int i = 0; i < addNum; i++) {
                    MessageTimeHistoryWrapper wrapper = new MessageTimeHistoryWrapper();
                    wrapper.setTimeText(key);
                    // The placeholder is a plain Object, not a MessageInfo; removeDeletedMessages
                    // relies on this to drop placeholders before it regroups.
                    wrapper.setMessageInfo(new Object());
                    list.add(wrapper);
                }
            }
        }

        // Replaces everything the adapter shows with the newly built rows.
        adapter.setMessages(list);

    }

    @Override
    public void hideEmptyView() {
        // A presenter callback; here it only leaves select mode.
        exitSelectMode();
    }


    /**
     * Because it toggles rather than sets, it must only run while the adapter is in select mode.
     * It also clears the shared selection list in place and disables every action.
     */
    private void exitSelectMode() {
        //退出多选模式
        adapter.toggleSelectMode();
        messageInfos.clear();
        ivShare.setEnabled(false);
        ivCollect.setEnabled(false);
        ivDelete.setEnabled(false);
        ivDownload.setEnabled(false);
    }

    @Override
    public void showEmptyView() {
        hideLoading();
        // Shown after the presenter reports a finished delete; the grid is then rebuilt locally.
        ToastUtils.showToast(activity, R.string.tip_deleted);
        // Deleted items are filtered from the current rows instead of reloading. This must run
        // before exitSelectMode clears messageInfos, because the filter reads it.
        removeDeletedMessages();
        exitSelectMode();
    }

    @Override
    public void showNetworkError() {
        // Shows a toast and leaves select mode.
        ToastUtils.showToast(activity, R.string.session_file_download_success);
        exitSelectMode();
    }


    /**
     * Rebuilds the grid from the adapter's current rows, keeping real messages that are not in
     * messageInfos. The test uses List.contains, so it depends on MessageInfo equality;
     * placeholders fail the instanceof test and are dropped.
     */
    private void removeDeletedMessages() {

        List<MessageInfo> newList = new ArrayList<>();
        List<MessageTimeHistoryWrapper> oldList = adapter.getMessages();

        if (oldList != null) {
            for (MessageTimeHistoryWrapper wrapper : oldList) {

                Object object = wrapper.getMessageInfo();

                if (object instanceof MessageInfo) {
                    if (messageInfos.contains(object)) {
                        continue;
                    }
                    newList.add((MessageInfo) object);
                }

            }
        }

        groupMessagesByTime(newList);

    }

    @OnClick({R.id.ivShare, R.id.ivCollect, R.id.ivDelete, R.id.ivDownload})
    public void onClick(View v) {

        // Each action works on messageInfos, the last non-empty selection.
        switch (v.getId()) {

            case R.id.ivShare:

                // 判断勾选项是否可以分享，
                // 每条消息都是一张图片或者一条视频，根据类型有所区别
                ArrayList<IMMessage> imMessages = new ArrayList<>();
                // MessageInfo items are added as IMMessage. Videos and images are kept only when
                // MessageInfoHelper reports them ready, and any other content type is kept as it
                // is.
                imMessages.addAll(messageInfos);
                if (!imMessages.isEmpty()) {
                    ArrayList<IMMessage> transmitImMessages = new ArrayList<>();
                    for (IMMessage imMessage : imMessages) {
                        if (imMessage.getContentType() == IMContentType.VIDEO) {
                            IMVideoMsgBody videoMsgBody = (IMVideoMsgBody) imMessage.getMsgBody();
                            if (MessageInfoHelper.isVideoReady(videoMsgBody)) {
                                transmitImMessages.add(imMessage);
                            }
                        } else if (imMessage.getContentType() == IMContentType.IMAGE) {
                            IMImageMsgBody imageMsgBody = (IMImageMsgBody) imMessage.getMsgBody();
                            if (MessageInfoHelper.isImageReady(imageMsgBody)) {
                                transmitImMessages.add(imMessage);
                            }
                        } else {
                            transmitImMessages.add(imMessage);
                        }
                    }

                    // If no selected item is ready, a toast is shown and select mode stays on.
                    if (transmitImMessages.isEmpty()) {
                        ToastUtils.showToast(activity, R.string.tips_transmit_disable);
                        return;
                    }
                    Intent intent = new Intent(this, TransmitActivity.class);
                    intent.putParcelableArrayListExtra("MESSAGE_BUNDLE", transmitImMessages);
                    startActivityWithAnimation(intent);
                    // Select mode is left right after the transmit screen is started.
                    exitSelectMode();
                }
                break;

            case R.id.ivCollect:

                if (messageInfos != null && messageInfos.size() > 0) {

                    // 如果筛选出来的没有或者为空 提示没有可收藏的消息
                ArrayList<IMMessage> collectInfos = new ArrayList<>();
                    // The helper fills collectInfos from a copy of the selection. Its boolean
                    // result decides whether a confirmation dialog comes before collecting.
                    boolean decrypt = DisplayUtils.collectDecryptedMessagesStrict(new ArrayList<>(messageInfos), collectInfos);

                    // The hidden flag comes from the same contact, group, channel order as
                    // initData, and is false when none is set.
                    boolean isHide = false;
                    if(contactInfo!=null){
                        isHide = contactInfo.isHidden();
                    }else if(groupInfo!=null){
                        isHide = groupInfo.isHideGroup();
                    }else if(channelInfo!=null){
                        isHide = channelInfo.isHideChannel();
                    }

                    if (!decrypt) { // 出现未解析的
                        // An effectively final copy is needed because the dialog listener captures
                        // it.
                        boolean finalIsHide = isHide;
                        showAlertDialogSimple(getString(R.string.tips_cant_collect), getString(R.string.text_sure),
                                getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // On confirm, whatever the helper placed in collectInfos
                                        // is collected; if it holds nothing, a toast is shown
                                        // instead.
                                        if (!collectInfos.isEmpty()) {
                                            ((MessageMediaPresenter) presenter).collectMessages(collectInfos, finalIsHide);
                                        } else {
                                            ToastUtils.showToast(activity, R.string.tips_collect_disable);
                                        }
                                    }
                                });
                    } else {
                        if (!collectInfos.isEmpty()) {
                            ((MessageMediaPresenter) presenter).collectMessages(collectInfos, isHide);
                        } else {
                            ToastUtils.showToast(activity, R.string.tips_collect_disable);
                        }
                    }
                }

                break;

            case R.id.ivDelete:

                // The dialog is shown even with an empty selection; the check inside the listener
                // keeps the presenter from being called with nothing to delete.
                showAlertDialogSimple(getString(R.string.tips_image_or_video_delete), getString(R.string.text_sure),
                        getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (messageInfos != null && messageInfos.size() > 0) {
                                    ((MessageMediaPresenter) presenter).deleteMessages(messageInfos);
                                }

                            }
                        });

                break;

            case R.id.ivDownload:

                // Only decrypted images or videos whose local file exists are passed on; other
                // content types are skipped without a message.
                if (messageInfos != null && messageInfos.size() > 0) {

                    ArrayList<MessageInfo> downloadList = new ArrayList<>();
                    for (MessageInfo messageInfo : messageInfos) {

                        if (!messageInfo.isDecrypt()) {
                            continue;
                        }

                        int contentType = messageInfo.getContentType();
                        if (contentType == IMContentType.IMAGE) {
                            IMImageMsgBody msgBody = (IMImageMsgBody) messageInfo.getMsgBody();
                            String filePath = msgBody.getLocalEncryptUrl();

                            if (FileUtils.isExistingFilePath(filePath)) {
                                downloadList.add(messageInfo);
                            }

                        } else if (contentType == IMContentType.VIDEO) {
                            IMVideoMsgBody msgBody = (IMVideoMsgBody) messageInfo.getMsgBody();
                            String filePath = msgBody.getLocalEncryptUrl();

                            if (!FileUtils.isExistingFilePath(filePath)) {
                                continue;
                            }

                            downloadList.add(messageInfo);

                        }
                    }

                    if (!downloadList.isEmpty()) {
                        // The loading dialog is shown before the presenter starts saving the
                        // filtered list.
                        showLoading();
                        ((MessageMediaPresenter) presenter).downloadMedia(downloadList);
                    } else {
                        // Shown when no selected item has a local file ready to save; select mode
                        // stays on.
                        ToastUtils.showToast(activity, R.string.tips_save_file_disable);
                    }

                }

                break;

        }

    }

    @Override
    public View getTitleView() {
        // Returns the custom title bar as the activity's title view.
        return mTitleBar;
    }

    @Override
    public void onDestroy() {
        // Both bus subscriptions are disposed before super.onDestroy, so no download event reaches
        // this activity or its presenter after that point.
        if (imageDownloadSubscription != null && !imageDownloadSubscription.isDisposed()) {
            imageDownloadSubscription.dispose();
        }
        if (videoDownloadSubscription != null && !videoDownloadSubscription.isDisposed()) {
            videoDownloadSubscription.dispose();
        }
        super.onDestroy();
    }
}
