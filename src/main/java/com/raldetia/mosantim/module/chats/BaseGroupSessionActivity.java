package com.raldetia.mosantim.module.chats;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMExprMsgBody;
import com.raldetia.im.common.message.expand.IMFileEncryptType;
import com.raldetia.im.common.message.expand.IMFileMsgBody;
import com.raldetia.im.common.message.expand.IMLocationMsgBody;
import com.raldetia.im.common.message.expand.IMNotifyMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.im.common.message.expand.IMVisitCardBody;
import com.raldetia.im.common.message.expand.IMVoiceMsgBody;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpParams;
import com.raldetia.mosantim.bean.IMMessageExtend;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.extension.TransmitActivity;
import com.raldetia.mosantim.module.group.AitEditListener;
import com.raldetia.mosantim.module.group.AitManager;
import com.raldetia.mosantim.module.map.MapChoiceActivity;
import com.raldetia.mosantim.module.media.CameraPreviewActivity;
import com.raldetia.mosantim.module.media.FilePickerActivity;
import com.raldetia.mosantim.module.media.ImageGridActivity;
import com.raldetia.mosantim.module.user.NameCardShareContactChooseActivity;
import com.raldetia.mosantim.rxbus.event.AitEvent;
import com.raldetia.mosantim.utils.BitmapUtils;
import com.raldetia.mosantim.utils.CallHelper;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.FileIconUtils;
import com.raldetia.mosantim.utils.FilePathUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.LocationUtils;
import com.raldetia.mosantim.utils.MediaUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.SimpleTextWatcher;
import com.raldetia.mosantim.widget.emotion.StickerManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 群聊、频道聊天界面共用的部分：标题栏、带 @ 的输入、消息构造与发送、权限回答、多选操作。
 * chatType 为选图、文件、拍摄的 chat_type，messageType 为消息的 msgType，chooseType 为名片选择类型，
 * transmitType 为转发类型，encryptType 为加密消息的 encrypt（表情不加密）。
 */
public abstract class BaseGroupSessionActivity extends BaseSessionActivity {

    protected final List<Disposable> subscriptions = new ArrayList<>();
    private AitManager aitManager;
    private final int chatType;
    private final int messageType;
    private final int chooseType;
    private final int transmitType;
    private final int encryptType;

    protected BaseGroupSessionActivity(int chatType, int messageType, int chooseType, int transmitType, int encryptType) {
        this.chatType = chatType;
        this.messageType = messageType;
        this.chooseType = chooseType;
        this.transmitType = transmitType;
        this.encryptType = encryptType;
    }

    /**
     * Opens the detail screen of the group or channel.
     */
    protected abstract void openSessionDetail();

    /**
     * Opens the member list for a typed "@".
     */
    protected abstract void openAitMemberList();

    /**
     * Sets up the title bar and the input, and follows the chosen "@" members.
     */
    protected void setupSession() {
        mTitleBar.setTitleBarRightText(getString(R.string.text_cancel));
        mTitleBar.setTitleBarRightTextVisibility(View.GONE);
        mTitleBar.setTitleBarRightImageHideResource(R.mipmap.ic_white_more);
        mTitleBar.setOnRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter.isSelectMode()) {
                    exitMultiSelect();
                }
                openSessionDetail();
            }
        });
        mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitMultiSelect();
            }
        });
        setupInput();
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

    /**
     * Mentions go out as [userId] in the sent text with their ranges in the extend; the screen
     * and the local copy keep the typed text.
     */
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
            message = createSessionMessage(IMMessage.createTextMessage(aitText).getMsgBody(), encryptType);
            message.setNotifyUsers(aitUsers);
            message.setAtAll(aitAll);
            message.setAtMessage(aitText);
            message.setExtend(IMMessageExtend.getJson(aitManager.getAitUserMap(), aitManager.getAitRanges()));
            ((BaseChatPresenter) presenter).sendAtTextMessage(message, text);
        } else {
            message = createSessionMessage(IMMessage.createTextMessage(text).getMsgBody(), encryptType);
            ((BaseChatPresenter) presenter).sendTextMessage(message);
        }
        aitManager.reset();
        addMessageToList(message);
        mInputText.setText(null);
        messageSentFlag = true;
        scrollToBottom(false);
    }

    /**
     * Stops a playing voice message, as typing "@" does.
     */
    public void stopPlayback() {
        if (voicePlayer != null) {
            voicePlayer.stopPlayback();
        }
    }

    // ---------- ChatMessageView ----------

    @Override
    public void showLocationPermissionDialog() {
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
    public void onLocationPermissionResult(boolean granted) {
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
    public void onCameraPermissionResult(boolean granted) {
        if (!granted) {
            return;
        }
        if (CallHelper.isInCall(this)) {
            ToastUtils.showToast(activity, R.string.tips_audio_record_disable);
            return;
        }
        hideFunctionPanel();
        Intent intent = new Intent(this, CameraPreviewActivity.class);
        intent.putExtra("CHAT_TYPE", chatType);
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
    public void onMessageSent(IMMessage message) {
        updateProgress(message.getMsgId(), 48);
    }

    @Override
    public void showMessageSent(String msgId) {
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
    public void onCollectFailed(IMMessage message) {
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
    protected boolean isGroupChat() {
        return true;
    }

    @Override
    protected boolean isChatTypeSupported(int chatType) {
        return chatType == this.chatType;
    }

    @Override
    protected boolean isMessageTypeSupported(int messageType) {
        return messageType == this.messageType;
    }

    @Override
    protected boolean isTransmitTypeSupported(int transmitType) {
        return transmitType == this.transmitType;
    }

    @Override
    protected boolean isChooseTypeAllowed(int chooseType) {
        return chooseType == this.chooseType;
    }

    @Override
    protected boolean isScrolledToBottom() {
        return isRecyclerAtBottom();
    }

    @Override
    protected void onScrolledToBottom(RecyclerView recyclerView) {
    }

    @Override
    protected void onScrollStopped(RecyclerView recyclerView) {
        refreshVisibleImages();
    }

    @Override
    protected View getSessionBackgroundView() {
        return mRlContent;
    }

    /**
     * Outgoing messages to this group or channel start with send status 16; encrypt is 0 for
     * expressions, otherwise encryptType.
     */
    protected GroupMessageInfo createSessionMessage(IMMessageBody body, int encrypt) {
        GroupMessageInfo message = new GroupMessageInfo();
        message.setFromId(AccountManager.getInstance().getUserId());
        message.setToId(getCurrentUserId());
        message.setEncrypt(encrypt);
        message.setMsgType(messageType);
        message.setSendStatus(MessageInfo.SendStatus.STATUS_SENDING);
        if (body != null) {
            message.setMsgBody(body);
        }
        return message;
    }

    @Override
    protected MessageInfo createImageMessage(String imagePath) {
        GroupMessageInfo message = createSessionMessage(null, encryptType);
        message.setMsgBody(createImageMsgBody(message, imagePath));
        return message;
    }

    @Override
    protected MessageInfo createEmojiMessage(String path) {
        GroupMessageInfo message = createSessionMessage(null, 0);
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
        return createSessionMessage(body, encryptType);
    }

    @Override
    protected MessageInfo createVideoMessage(String videoPath, String audioPath, String thumbPath, int duration) {
        GroupMessageInfo message = createSessionMessage(null, encryptType);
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
        GroupMessageInfo message = createSessionMessage(null, encryptType);
        IMFileMsgBody body = new IMFileMsgBody();
        body.setSuffix(FileUtils.getFileExtension(file.getAbsolutePath()));
        body.setType(FileIconUtils.getFileCategory(file));
        body.setLocalUrl(file.getAbsolutePath());
        body.setFileName(file.getName());
        body.setFileLength(file.length());
        body.setMsgTeaKey(message.getTeaKey());
        body.setFileEncryptType(IMFileEncryptType.TYPE_SIMPLE_ENCRYPT);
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
        return createSessionMessage(body, encryptType);
    }

    @Override
    protected MessageInfo createContactMessage(ContactInfo contact) {
        Integer gender = contact.getUser() == null ? null : contact.getUser().getGender();
        return createCardMessage(contact.getUserId(), 0, contact.getAvatar(),
                DisplayUtils.getUserDisplayName(contact.getUserId()), gender == null ? HttpParams.GenderType.UNKNOWN : gender);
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
        return createSessionMessage(body, 0);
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
        GroupMessageInfo message = createSessionMessage(null, 0);
        String thumbData = ((BaseChatPresenter) presenter).encodeImageToBase64(DisplayUtils.appendSmallImageThumbSuffix(path), message.getMsgId());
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
        message.setMsgType(messageType);
        message.setMsgBody(new IMNotifyMsgBody(content));
        return message;
    }

    @Override
    protected MessageInfo prepareForResend(MessageInfo messageInfo) {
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
    protected void sendVoiceMessage(String audioPath, long audioLength) {
        if (TextUtils.isEmpty(audioPath) || TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
            return;
        }
        incrementMessageCounters();
        IMVoiceMsgBody body = new IMVoiceMsgBody();
        body.setLocalUrl(audioPath);
        body.setDuration((int) audioLength);
        MessageInfo message = createSessionMessage(body, encryptType);
        messageSentFlag = true;
        addMessageToList(message);
        scrollToBottom(false);
        ((BaseChatPresenter) presenter).sendVoiceMessage(message);
    }

    // ---------- clicks ----------

    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.functionChooseImage:
                intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra("chat_type", chatType);
                intent.putExtra("show_camera", false);
                startActivity(intent);
                hideFunctionPanel();
                break;
            case R.id.function_take_photo:
                skipPauseReset = false;
                ((BaseChatPresenter) presenter).checkCameraAndAudioPermission();
                break;
            case R.id.functionChooseFile:
                intent = new Intent(this, FilePickerActivity.class);
                intent.putExtra("chat_type", chatType);
                startActivity(intent);
                hideFunctionPanel();
                break;
            case R.id.functionChooseContact:
                intent = new Intent(this, NameCardShareContactChooseActivity.class);
                intent.putExtra("CONTACT_CHOOSE_TYPE", chooseType);
                startActivity(intent);
                hideFunctionPanel();
                break;
            case R.id.functionChooseLocate:
                ((BaseChatPresenter) presenter).checkLocationPermission();
                hideFunctionPanel();
                break;
            case R.id.rl_newUnreadTips:
                scrollToBottom(false);
                clearNewUnreadTips();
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
                    sendMessageList(collected, isHideTagEnabled());
                }
                exitMultiSelect();
                break;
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
