/*
 * Presenter for a chat's media gallery and media saving. Three loaders query the image and video
 * messages of a single, group or channel chat on an IO thread, deliver them on the main thread,
 * and stop delivering once the activity is destroyed. sendReadReceipt registers a one-shot
 * listener before sending; on success the message is marked read and saved when it is a
 * single-chat message. downloadMedia checks that the encrypted local file exists and passes it to
 * decryptAndSaveMedia. That method decrypts on a worker thread into the media directory and
 * broadcasts a scan request so the new file is indexed. pendingMsgId is shared between
 * getPendingMsgId and decryptAndSaveMedia, which clears it when the ids match.
 */
package com.raldetia.mosantim.module.chats;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.IMReadMsg;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.im.sdk.MessageManager;
import com.raldetia.im.sdk.callback.EventListener;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.global.StoragePaths;
import com.raldetia.mosantim.local.utils.ChannelMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.extension.QrCodeResultPresenter;
import com.raldetia.mosantim.utils.CipherWrapper;
import com.raldetia.mosantim.utils.FileMsgUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.RxUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MediaChatPresenter extends QrCodeResultPresenter<CollectedMessageView> {

    /**
     * Cleared by decryptAndSaveMedia when that method is called with the same message id; readable
     * through getPendingMsgId.
     */
    private String pendingMsgId;

    public MediaChatPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so a slow
     * query cannot reach a destroyed screen.
     */
    public void loadImageOrVideoMessages(final String chatId, boolean end) {
        Observable.create(new ObservableOnSubscribe<Optional<List<MessageInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<MessageInfo>>> e) throws Exception {
                List<MessageInfo> list = MessageInfoDaoUtils.getInstance().queryAllImageOrVideoMessage(chatId, true);
                e.onNext(RxUtils.wrap(list));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity2.<Optional<List<MessageInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Optional<List<MessageInfo>>>() {
                    @Override
                    public void accept(Optional<List<MessageInfo>> listOptional) throws Exception {
                        onLoaded(listOptional);
                    }

                    public void onLoaded(Optional<List<MessageInfo>> listOptional) {
                        if (getView() != null) {
                            getView().showMediaMessages(listOptional.getIncludeNull());
                        }
                    }
                });
    }

    public void loadGroupImageOrVideoMessages(final String chatId, boolean end) {
        Observable.create(new ObservableOnSubscribe<Optional<List<GroupMessageInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<GroupMessageInfo>>> e) throws Exception {
                List<GroupMessageInfo> list = GroupMessageInfoDaoUtils.getInstance().queryGroupImageOrVideoMessage(chatId, true);
                e.onNext(RxUtils.wrap(list));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity2.<Optional<List<GroupMessageInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Optional<List<GroupMessageInfo>>>() {
                    @Override
                    public void accept(Optional<List<GroupMessageInfo>> listOptional) throws Exception {
                        onLoaded(listOptional);
                    }

                    public void onLoaded(Optional<List<GroupMessageInfo>> listOptional) {
                        if (getView() != null) {
                            getView().showGroupMediaMessages(listOptional.getIncludeNull());
                        }
                    }
                });
    }

    /**
     * Channel results come as GroupMessageInfo and go to the same showGroupMediaMessages as group
     * results, so the view receives both in one form.
     */
    public void loadChannelImageOrVideoMessages(final String chatId, boolean end) {
        Observable.create(new ObservableOnSubscribe<Optional<List<GroupMessageInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<GroupMessageInfo>>> e) throws Exception {
                List<GroupMessageInfo> list = ChannelMessageInfoDaoUtils.getInstance().queryChannelImageOrVideoMessage(chatId, true);
                e.onNext(RxUtils.wrap(list));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity2.<Optional<List<GroupMessageInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Optional<List<GroupMessageInfo>>>() {
                    @Override
                    public void accept(Optional<List<GroupMessageInfo>> listOptional) throws Exception {
                        onLoaded(listOptional);
                    }

                    public void onLoaded(Optional<List<GroupMessageInfo>> listOptional) {
                        if (getView() != null) {
                            getView().showGroupMediaMessages(listOptional.getIncludeNull());
                        }
                    }
                });
    }

    public void sendReadReceipt(final IMMessage message) {
        final MessageManager messageManager = IMClient.getInstance().getMessageManager();

        String isSuccess = message.isDecrypt() ? "成功" : "失败";
        Logger.debug("回复消息已读,解密" + isSuccess);

        // The decryption result is logged before this check, so it is logged even when no receipt
        // can be sent.
        if (messageManager == null) {
            return;
        }

        // The listener is added before any send, so a fast reply cannot arrive unheard. It matches
        // on the original message id and removes itself on the first notice or event for that id,
        // so it fires at most once. It stays registered until such a callback arrives; when no
        // receipt is sent, it is removed at once.
        final EventListener readListener = new EventListener() {
            @Override
            public void onReadReceiptSent(String msgId) {
                if (message.getMsgId().equals(msgId)) {
                    messageManager.removeEventListener(this);
                    // The read copy is built and saved here; its return value is not used, and the
                    // save happens only for single-chat messages.
                    buildReadMessageInfo(message);
                }
            }

            @Override
            public void onReadReceiptFailed(String msgId, int code, String errMsg) {
                if (message.getMsgId().equals(msgId)) {
                    messageManager.removeEventListener(this);
                }
            }
        };
        messageManager.addEventListener(readListener);

        // The setting is looked up by the sender's id, as in the chat presenter.
        boolean isReadReceiptEnabled = AndroidApplication.settingsManager.isSessionReadReceiptEnabled(message.getFromId());
        if (isReadReceiptEnabled) {
            //发送单聊已读回执
            int imStatus = message.isDecrypt() ? 32768 : 33315;
            IMReadMsg readMsg = new IMReadMsg(message.getMsgId(), imStatus);
            messageManager.sendReadReceipt(
                    IMMessage.getRandomMsgId(),
                    message.getToId(), message.getFromId(), readMsg);
        } else {
            Logger.debug("已读回执 被关闭，不发送已读回执");
            messageManager.removeEventListener(readListener);
        }

    }

    /**
     * Unlike its namesake in ChatMessagePresenter2, this version also saves the record,
     * synchronously on the calling thread, through saveSingleMessage.
     */
    private MessageInfo buildReadMessageInfo(IMMessage message) {
        MessageInfo msgInfo = MessageInfoHelper.toMessageInfo(message);
        MessageInfo.ReceivedStatus status = msgInfo.getReceivedStatus();
        if (status == null) {
            status = new MessageInfo.ReceivedStatus();
        }
        status.setRead();
        msgInfo.setReceivedStatus(status);
        saveSingleMessage(msgInfo);
        return msgInfo;
    }

    /**
     * Records that are not single-chat messages are skipped, so group and channel records are
     * never written through this path.
     */
    public void saveSingleMessage(MessageInfo message) {
        if (!message.isSingleMessage()) {
            return;
        }
        MessageInfoHelper.saveMessageInfo(message);
    }

    public void saveMessage(MessageInfo messageInfo) {
        MessageInfoHelper.insertOrUpdateMessage((IMMessage) messageInfo, false);
    }

    /**
     * A null or undecrypted message returns before loading is shown. Images and videos follow the
     * same steps: read the local encrypted path, the key and the file encryption type, merge that
     * type with the message's encrypt flag, then decrypt only if the file exists.
     */
    public void downloadMedia(final MessageInfo msg) {
        if (msg == null || !msg.isDecrypt()) {
            return;
        }
        getView().showLoading();
        IMMessageBody msgBody = msg.getMsgBody();
        if (msgBody instanceof IMImageMsgBody) {
            IMImageMsgBody imageMsgBody = (IMImageMsgBody) msgBody;
            String defaultFilePath = imageMsgBody.getLocalEncryptUrl();
            String fileKey = imageMsgBody.getMsgTeaKey();
            int encodeType = imageMsgBody.getFileEncryptType();
            // The merged type is what decryptAndSaveMedia passes to CipherWrapper.decryptFile, so
            // both the file-level and the message-level setting reach the decryption.
            encodeType = FileMsgUtils.mergeEncryptType(encodeType, msg.getEncrypt());
            if (FileUtils.isExistingFilePath(defaultFilePath)) {
                decryptAndSaveMedia(msg.getMsgId(), fileKey, defaultFilePath, encodeType, true);
            } else {
                showFileNotSavable();
            }
        } else if (msgBody instanceof IMVideoMsgBody) {
            IMVideoMsgBody imageMsgBody = (IMVideoMsgBody) msgBody;
            String defaultFilePath = imageMsgBody.getLocalEncryptUrl();
            String fileKey = imageMsgBody.getMsgTeaKey();
            int encodeType = imageMsgBody.getFileEncryptType();
            encodeType = FileMsgUtils.mergeEncryptType(encodeType, msg.getEncrypt());
            if (FileUtils.isExistingFilePath(defaultFilePath)) {
                decryptAndSaveMedia(msg.getMsgId(), fileKey, defaultFilePath, encodeType, false);
            } else {
                showFileNotSavable();
            }
        }
    }

    public String getPendingMsgId() {
        return this.pendingMsgId;
    }

    /**
     * Hides loading before showing the notice, so the spinner does not stay up when no save
     * starts.
     */
    private void showFileNotSavable() {
        if (getView() != null) {
            getView().hideLoading();
            getView().showFileNotSavable();
        }
    }

    /**
     * Clears pendingMsgId when it matches msgId, then decrypts on a worker thread and reports
     * through onCallback. An empty path shows the not-savable notice instead. A null result from
     * the task means failure, and any non-null value means success.
     */
    public void decryptAndSaveMedia(String msgId, final String tempFileKey, final String filePath, final int encryptionType, final boolean isImage) {
        if (msgId.equals(this.pendingMsgId)) {
            this.pendingMsgId = null;
        }
        if (!TextUtils.isEmpty(filePath)) {
            TaskRunner.executeOnWorker(new BackgroundTask<String>() {

                @Override
                public String onExecute() {

                    File file = new File(filePath);
                    if (file.exists()) {
                        String verifyPath = null;
                        String imageOutputPath = null;
                        String fileOutputPath = null;
                        if (isImage) {
                            // Output names come from the current time; if currentTimeMillis
                            // returns 123, an image goes to 123.jpg by way of 123.jpg.buffer, and
                            // a video goes to 123.mp4.
                            String toSavePicName = System.currentTimeMillis() + ".jpg";
                            imageOutputPath = StoragePaths.getMediaDir(activity2) + File.separator + toSavePicName;
                            verifyPath = StoragePaths.getMediaDir(activity2) + File.separator + toSavePicName + ".buffer";
                        } else {
                            String toSavePicName = System.currentTimeMillis() + ".mp4";
                            fileOutputPath = StoragePaths.getMediaDir(activity2) + File.separator + toSavePicName;
                        }

                        try {
                            if (isImage && !TextUtils.isEmpty(verifyPath)) {
                                // Images are decrypted into a buffer file first, so the real
                                // format can be checked before the final name is chosen.
                                CipherWrapper.decryptFile(encryptionType, tempFileKey, filePath, verifyPath);
                                String extension = FileUtils.getImageExtension(verifyPath);
                                if ("gif".equalsIgnoreCase(extension)) {
                                    // A GIF gets a new name from a second clock read, which can
                                    // differ from the buffer's base name; for example,
                                    // 123.jpg.buffer may be copied to 124.gif.
                                    String toSavePicName = System.currentTimeMillis() + ".gif";
                                    imageOutputPath = StoragePaths.getMediaDir(activity2) + File.separator + toSavePicName;
                                }
                                FileUtils.copyFile(verifyPath, imageOutputPath);
                                // The buffer is deleted once it has been copied, so only the final
                                // image stays in the media directory.
                                FileUtils.deleteFile(verifyPath);
                            } else {
                                CipherWrapper.decryptFile(encryptionType, tempFileKey, filePath, fileOutputPath);
                            }
                            //保存到本地之后更新一下相册
                            activity2.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + (isImage ? imageOutputPath : fileOutputPath))));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure returns null, so onDownloadFinished hides loading but
                            // shows no success toast.
                            return null;
                        }
                    }
                    // The input path is returned only as a non-null success marker;
                    // onDownloadFinished checks it for null and nothing else.
                    return filePath;
                }

                @Override
                public void onCallback(String data) {
                    onDownloadFinished(data);
                }

                // Nothing is shown when the activity or the view is already gone; otherwise
                // loading is hidden, and the success toast appears only for non-null data.
                public void onDownloadFinished(String data) {
                    if (activity2 != null && getView() != null) {
                        getView().hideLoading();
                        if (data != null) {
                            ToastUtils.showToast(activity2, R.string.session_file_download_success);
                        }
                    }
                }
            });

        } else {
            showFileNotSavable();
            return;
        }
    }

}
