/*
 * Sends chat messages through the IM SDK's MessageManager and keeps the local message database in
 * step with each send. Media messages of five content types go through sendMessage into a shared
 * queue, which a background Handler drains one packet at a time. For each packet, the process
 * method for the content type builds encrypted copies and base64 thumbnails and uploads the file;
 * the matching resend method then hands the message, now carrying its remote URL, to the SDK. The
 * sending flag keeps one queued message in flight, and onSendSuccess and onSendFailure clear it
 * and post the next drain. Text, expression, generic, simple and forwarded messages use direct
 * methods that skip the queue and report through MessageSendCallback.
 */
package com.raldetia.mosantim.user;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.raldetia.encrypt.EncryptLib;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.expand.IMExprMsgBody;
import com.raldetia.im.common.message.expand.IMFileMsgBody;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMNotifyMsgBody;
import com.raldetia.im.common.message.expand.IMTextMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.im.common.message.expand.IMVoiceMsgBody;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.im.sdk.MessageManager;
import com.raldetia.im.sdk.callback.MessageStatusListener;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.MessagePacket;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.callback.DownloadCallback;
import com.raldetia.mosantim.callback.MessageSendCallback;
import com.raldetia.mosantim.callback.TextSendCallback;
import com.raldetia.mosantim.global.ErrorMessages;
import com.raldetia.mosantim.global.StoragePaths;
import com.raldetia.mosantim.local.utils.ChannelMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.manager.SessionManager;
import com.raldetia.mosantim.manager.UploadProgressManager;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.encrypt.Base64Utils;
import com.raldetia.mosantim.utils.BitmapUtils;
import com.raldetia.mosantim.utils.CipherWrapper;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.FileMsgUtils;
import com.raldetia.mosantim.utils.FilePathUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.MediaUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;

import java.io.File;
import java.util.ArrayDeque;

/**
 * There are two callback families. TextSendCallback serves the queued paths and adds upload
 * progress and onUploaded; MessageSendCallback serves the direct paths. Because onSendFailure
 * passes its TextSendCallback to handleSendError, TextSendCallback must be a MessageSendCallback.
 */
public class MessageSender {

    /**
     * Holds the pending packets in arrival order. It is static, and adding and polling both lock
     * the MessageSender.class monitor: sendMessage uses a synchronized block and pollPacket is
     * static synchronized.
     */
    private static ArrayDeque<MessagePacket> packetQueue;
    /**
     * True from the moment the handler starts a queued media send until onSendSuccess or
     * onSendFailure clears it. It is volatile because it is set on the handler thread and cleared
     * on whatever thread delivers the upload or SDK result.
     */
    protected static volatile boolean sending;
    /**
     * Created lazily by getInstance; creating it starts the worker thread.
     */
    private static MessageSender instance;
    /**
     * Looper thread on which handleMessage runs, and with it every process method and the file
     * work they do before upload.
     */
    private HandlerThread handlerThread;
    /**
     * Bound to handlerThread's looper. Posting message 1 to it is the only way a queued packet
     * gets started.
     */
    private Handler handler;

    private MessageSender() {
        // The queue is static, so the null check keeps an existing queue rather than dropping
        // pending packets.
        if (packetQueue == null) {
            packetQueue = new ArrayDeque<>();
        }

        // The thread must be started before getLooper is called, or there is no looper to bind the
        // Handler to.
        handlerThread = new HandlerThread("handlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message 1 means "take the next packet and start it". sendMessage posts it after
                // adding a packet, and onSendSuccess and onSendFailure post it after finishing
                // one.
                if (msg.what == 1) {
                    Logger.debug("调用发送文件");
                    // While a send is in flight the request is dropped and the packet stays
                    // queued; the post made when that send ends picks it up. Example: three
                    // sendMessage calls in a row give three posts. The first starts packet one,
                    // the other two return here, and packet two starts after packet one finishes.
                    if (sending) {
                        return;
                    }
                    // pollPacket returns null only for an empty queue. The isEmpty recheck reposts
                    // if a packet arrived between the poll and this check.
                    MessagePacket packet = pollPacket();
                    if (packet == null) {
                        // This read of the queue is made without the monitor; a repost only
                        // triggers another poll, which does lock.
                        if (!packetQueue.isEmpty()) {
                            handler.sendEmptyMessage(1);
                        }
                        return;
                    }
                    // The packet's callback is a TextSendCallback and goes with the message
                    // through the process and resend methods to onSendSuccess or onSendFailure.
                    IMMessage message = packet.message;
                    // sending is set before each process call. A message 1 posted while the
                    // process method runs on this thread then finds the flag set and leaves its
                    // packet queued. Only these five content types start a send; a packet of any
                    // other type is taken off the queue without one.
                    switch (message.getMsgBody().getContentType()) {
                        case IMContentType.IMAGE:
                            sending = true;
                            processImageMessage(message, packet.callback);
                            break;
                        case IMContentType.VOICE:
                            sending = true;
                            processVoiceMessage(message, packet.callback);
                            break;
                        case IMContentType.VIDEO:
                            sending = true;
                            processVideoMessage(message, packet.callback);
                            break;
                        case IMContentType.EXPRESSION:
                            sending = true;
                            processExprMessage(message, packet.callback);
                            break;
                        case IMContentType.FILE:
                            sending = true;
                            processFileMessage(message, packet.callback);
                            break;
                    }
                }
            }
        };
    }

    /**
     * Double-checked creation under the MessageSender.class monitor, the same monitor that guards
     * the queue.
     */
    public static MessageSender getInstance() {
        if (instance == null) {
            synchronized (MessageSender.class) {
                if (instance == null) {
                    instance = new MessageSender();
                }
            }
        }
        return instance;
    }

    /**
     * Locks the same monitor as the add in sendMessage. pollFirst takes the oldest packet, so
     * packets leave in the order they were added.
     */
    private static synchronized MessagePacket pollPacket() {
        if (packetQueue.isEmpty())
            return null;
        return packetQueue.pollFirst();
    }

    /**
     * 发送IMMessage信息
     */
    public void sendMessage(IMMessage message, TextSendCallback callback) {
        // A null message is dropped without calling the callback. The packet is added before
        // message 1 is posted so that the handler finds it.
        if (message != null) {
            synchronized (MessageSender.class) {
                packetQueue.add(new MessagePacket(message, callback));
            }
            handler.sendEmptyMessage(1);
            // Records the message as sending on the Rx single thread; this runs in parallel with
            // the handler thread's work on the packet.
            saveSendingState(message);
        }
    }

    /**
     * 发送消息
     */
    public void sendMessageDirect(final IMMessage msg, final MessageSendCallback callback) {
        // Does not touch sending and does not post message 1, so it can run alongside a queued
        // send.
        if (msg == null) {
            return;
        }

        try {
            // Exceptions from obtaining the manager or from sendMessage land in the catch and are
            // reported with code 40960.
            final MessageManager messageManager = IMClient.getInstance().getMessageManager();
            // Every send path follows this pattern. It registers a listener with addMessageStatusListener,
            // sends, and acts only on the result whose msgId matches, then unregisters with
            // removeMessageStatusListener. The listener also receives results for other messages, so the id
            // check is what ties it to msg. Without removeMessageStatusListener the listener stays registered
            // after its message is done.
            messageManager.addMessageStatusListener(new MessageStatusListener() {
                @Override
                public void onMessageSent(IMMessage sentResult) {
                    if (msg.getMsgId().equals(sentResult.getMsgId())) {
                        // On success the SDK result is stored, but msg itself goes to the
                        // callback, as in forwardMessage; the other direct methods pass
                        // sentResult.
                        messageManager.removeMessageStatusListener(this);
                        saveMessageRecord(sentResult);
                        notifySuccess(callback, msg);
                    }
                }

                @Override
                public void onMessageFailed(IMMessage failedMessage) {
                    // The failure is logged with the SDK's code and text before the listener is
                    // removed.
                    if (msg.getMsgId().equals(failedMessage.getMsgId())) {
                        Logger.error("消息发送失败 msgId=" + failedMessage.getMsgId() + " code=" + failedMessage.getErrorCode() + " error=" + failedMessage.getError());
                        messageManager.removeMessageStatusListener(this);
                        // handleSendError marks the record failed on the Rx thread and, for some
                        // codes, adds a notice and calls onFailureNotice. notifyFailure then calls
                        // onFailure on the listener's own thread.
                        handleSendError(msg, failedMessage.getErrorCode(), callback);
                        notifyFailure(callback, msg, failedMessage.getErrorCode(), failedMessage.getError());
                    }
                }
            });
            // The listener is registered before the hand-off, so a result delivered during
            // sendMessage is not missed.
            messageManager.sendMessage(msg);
            // saveSendingState, saveMessageRecord and handleSendError all run on RxJava's single
            // scheduler. Their database writes therefore run one at a time, in the order they were
            // subscribed.
            saveSendingState(msg);
            ChatStatistics.reportMessageSent(msg);
        } catch (Exception e) {
            e.printStackTrace();
            // The callback gets the exception's text here; sendTextMessage and sendExprMessage
            // pass ErrorMessages.getErrorMessage(40960) instead.
            notifyFailure(callback, msg, 40960, e.getMessage());
            handleSendError(msg, 40960, callback);
            Logger.error("消息发送失败 msgId=" + msg.getMsgId() + ";error=" + e.getMessage());
        }
    }

    /**
     * 发送文字消息
     */
    public void sendTextMessage(final IMMessage msg, final String text, final MessageSendCallback callback) {
        // text is the content kept in the local records. It is written into the body in the result
        // listener and again right after the hand-off.
        if (msg == null) {
            return;
        }
        try {
            // Same register, send and match steps as sendMessageDirect, plus the text writes.
            final MessageManager messageManager = IMClient.getInstance().getMessageManager();
            messageManager.addMessageStatusListener(new MessageStatusListener() {
                @Override
                public void onMessageSent(IMMessage sentResult) {
                    if (msg.getMsgId().equals(sentResult.getMsgId())) {
                        messageManager.removeMessageStatusListener(this);
                        // Text is written into the SDK result only when non-empty, before the
                        // result is saved and passed to the callback. The cast assumes an
                        // IMTextMsgBody.
                        if (!TextUtils.isEmpty(text)) {
                            ((IMTextMsgBody) sentResult.getMsgBody()).setMessage(text);
                        }
                        saveMessageRecord(sentResult);
                        notifySuccess(callback, sentResult);
                    }
                }

                @Override
                public void onMessageFailed(IMMessage failedMessage) {
                    if (msg.getMsgId().equals(failedMessage.getMsgId())) {
                        // On failure, text is written into msg's own body, not the failed result,
                        // before the failed state is stored.
                        Logger.error("消息发送失败 msgId=" + failedMessage.getMsgId() + " code=" + failedMessage.getErrorCode() + " error=" + failedMessage.getError());
                        messageManager.removeMessageStatusListener(this);
                        if (!TextUtils.isEmpty(text)) {
                            ((IMTextMsgBody) msg.getMsgBody()).setMessage(text);
                        }
                        // handleSendError runs before notifyFailure, so the failed record is
                        // queued for writing before the caller hears of the failure.
                        handleSendError(msg, failedMessage.getErrorCode(), callback);
                        notifyFailure(callback, msg, failedMessage.getErrorCode(), failedMessage.getError());
                    }
                }
            });
            // The order is: hand off to the SDK, report statistics, set the body text, save the
            // sending state. The sending record is thus built from a body holding text; this write
            // happens for any text, null included.
            messageManager.sendMessage(msg);
            ChatStatistics.reportMessageSent(msg);
            ((IMTextMsgBody) msg.getMsgBody()).setMessage(text);
            saveSendingState(msg);
        } catch (Exception e) {
            e.printStackTrace();
            // The callback gets the ErrorMessages text for 40960, not the exception message; the
            // exception text only goes to the log.
            notifyFailure(callback, msg, 40960, ErrorMessages.getErrorMessage(40960));
            handleSendError(msg, 40960, callback);
            Logger.error("消息发送失败 msgId=" + msg.getMsgId() + ";error=" + e.getMessage());
        }
    }

    /**
     * 发送表情消息
     */
    public void sendExprMessage(final IMMessage msg, final MessageSendCallback callback) {
        if (msg == null) {
            return;
        }

        // Statistics are reported before the try block, so a send that throws is still counted.
        // sendMessageDirect and sendTextMessage report only after sendMessage returns.
        ChatStatistics.reportMessageSent(msg);
        try {
            // Same listener pattern as sendMessageDirect. The differences are that msg's thumbnail
            // data is cleared once the result arrives, and sentResult goes to the callback.
            final MessageManager messageManager = IMClient.getInstance().getMessageManager();
            messageManager.addMessageStatusListener(new MessageStatusListener() {
                @Override
                public void onMessageSent(IMMessage sentResult) {
                    if (msg.getMsgId().equals(sentResult.getMsgId())) {
                        ((IMExprMsgBody) msg.getMsgBody()).setThumbData(null);
                        messageManager.removeMessageStatusListener(this);
                        saveMessageRecord(sentResult);
                        notifySuccess(callback, sentResult);
                    }
                }

                @Override
                public void onMessageFailed(IMMessage failedMessage) {
                    if (msg.getMsgId().equals(failedMessage.getMsgId())) {
                        Logger.error("消息发送失败 msgId=" + failedMessage.getMsgId() + " code=" + failedMessage.getErrorCode() + " error=" + failedMessage.getError());
                        ((IMExprMsgBody) msg.getMsgBody()).setThumbData(null);
                        messageManager.removeMessageStatusListener(this);
                        handleSendError(msg, failedMessage.getErrorCode(), callback);
                        notifyFailure(callback, msg, failedMessage.getErrorCode(), failedMessage.getError());
                    }
                }
            });
            messageManager.sendMessage(msg);
            // The sending state is saved after the hand-off; a synchronous exception from
            // sendMessage skips it.
            saveSendingState(msg);
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure(callback, msg, 40960, ErrorMessages.getErrorMessage(40960));
            handleSendError(msg, 40960, callback);
            Logger.error("消息发送失败 msgId=" + msg.getMsgId() + ";error=" + e.getMessage());
        }
    }

    /**
     * 一般消息发送
     */
    public void sendGenericMessage(final IMMessage msg, final MessageSendCallback callback) {
        // Same steps as sendExprMessage without the thumbnail clearing: statistics, listener,
        // send, sending state.
        if (msg == null) {
            return;
        }

        // Counted before the try block, as in sendExprMessage.
        ChatStatistics.reportMessageSent(msg);
        try {
            final MessageManager messageManager = IMClient.getInstance().getMessageManager();
            messageManager.addMessageStatusListener(new MessageStatusListener() {
                @Override
                public void onMessageSent(IMMessage sentResult) {
                    if (msg.getMsgId().equals(sentResult.getMsgId())) {
                        messageManager.removeMessageStatusListener(this);
                        saveMessageRecord(sentResult);
                        notifySuccess(callback, sentResult);
                    }
                }

                @Override
                public void onMessageFailed(IMMessage failedMessage) {
                    if (msg.getMsgId().equals(failedMessage.getMsgId())) {
                        Logger.error("消息发送失败 msgId=" + failedMessage.getMsgId() + " code=" + failedMessage.getErrorCode() + " error=" + failedMessage.getError());
                        messageManager.removeMessageStatusListener(this);
                        handleSendError(msg, failedMessage.getErrorCode(), callback);
                        notifyFailure(callback, msg, failedMessage.getErrorCode(), failedMessage.getError());
                    }
                }
            });
            // The message goes to the SDK as given; no body fields are rewritten here.
            messageManager.sendMessage(msg);
            saveSendingState(msg);
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure(callback, msg, 40960, e.getMessage());
            handleSendError(msg, 40960, callback);
            Logger.error("消息发送失败 msgId=" + msg.getMsgId() + ";error=" + e.getMessage());
        }
    }

    /**
     * 一般消息发送
     */
    public void sendSimpleMessage(final IMMessage msg, final MessageSendCallback callback) {
        // Matches sendGenericMessage except that an exception is not written to Logger.
        if (msg == null) {
            return;
        }

        ChatStatistics.reportMessageSent(msg);
        try {
            final MessageManager messageManager = IMClient.getInstance().getMessageManager();
            messageManager.addMessageStatusListener(new MessageStatusListener() {
                @Override
                public void onMessageSent(IMMessage sentResult) {
                    if (msg.getMsgId().equals(sentResult.getMsgId())) {
                        messageManager.removeMessageStatusListener(this);
                        saveMessageRecord(sentResult);
                        notifySuccess(callback, sentResult);
                    }
                }

                @Override
                public void onMessageFailed(IMMessage failedMessage) {
                    if (msg.getMsgId().equals(failedMessage.getMsgId())) {
                        Logger.error("消息发送失败 msgId=" + failedMessage.getMsgId() + " code=" + failedMessage.getErrorCode() + " error=" + failedMessage.getError());
                        messageManager.removeMessageStatusListener(this);
                        handleSendError(msg, failedMessage.getErrorCode(), callback);
                        notifyFailure(callback, msg, failedMessage.getErrorCode(), failedMessage.getError());
                    }
                }
            });
            // On an exception the callback gets the exception text with code 40960.
            messageManager.sendMessage(msg);
            saveSendingState(msg);
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure(callback, msg, 40960, e.getMessage());
            handleSendError(msg, 40960, callback);
        }
    }

    /**
     * 发送图片消息
     */
    private void processImageMessage(final IMMessage msg, final TextSendCallback callback) {
        // Runs on the handler thread with sending already true. Each return in this method follows
        // a call to onSendFailure. The other paths continue in resendImageMessage, directly or
        // through the upload callback, and from there reach onSendSuccess or onSendFailure.
        if (!checkMessage(msg, callback)) {
            return;
        }

        ChatStatistics.reportMessageSent(msg);
        try {
            // fillTeaKey runs before the type check, so the body carries a key even when it was
            // empty. The thumbnail branches below read that key back through getMsgTeaKey.
            final IMMessageBody msgBody = msg.getMsgBody();
            fillTeaKey(msg, msgBody);
            if (msgBody instanceof IMImageMsgBody) {
                IMImageMsgBody imageMsgBody = (IMImageMsgBody) msgBody;
                // imageUrl is read before any change to the body and decides later whether an
                // upload is needed.
                final String imageUrl = imageMsgBody.getUrl();
                final String thumbData = imageMsgBody.getThumbData();
                // 250 * 30d is 7500.0. Thumbnail data longer than 7500 characters is dropped here
                // so that a smaller one is built below. Example: 7600 characters of base64 are
                // cleared; 7500 are kept.
                if (!TextUtils.isEmpty(thumbData) && thumbData.length() > 250 * 30d) {
                    imageMsgBody.setThumbData(null);
                }
                String localEncryptUrl = imageMsgBody.getLocalEncryptUrl();
                final String localUrl = imageMsgBody.getLocalUrl();
                // Combines the body's file encryption type with the message's; the result picks
                // the cipher for every file written below. Types 2 and 3 are also handled by
                // number further down: 2 with the EncryptLib simple calls, 3 with the full calls.
                int mergeEncrypt = FileMsgUtils.mergeEncryptType(imageMsgBody.getFileEncryptType(), msg.getEncrypt());

                //发送图片，若没有加密文件而有原图，加密该图，存在localEncryptUrl
                if (!FileUtils.isExistingFilePath(localEncryptUrl) && FileUtils.isExistingFilePath(localUrl)) {
                    // The encrypted copy is named from the msgId. With a supported cipher the
                    // original is encrypted into it; otherwise it is copied unchanged. Either way,
                    // the upload reads from localEncryptUrl.
                    localEncryptUrl = FilePathUtils.sendFilePath(msg.getMsgId());
                    if (CipherWrapper.isSupportedCipher(mergeEncrypt)) {
                        // A failed encryption ends the send with 40963 before any thumbnail or
                        // upload work.
                        if (!CipherWrapper.encryptFile(mergeEncrypt, msg.getTeaKey(), localUrl, localEncryptUrl)) {
                            onSendFailure(msg, 40963, "图片加密失败", callback);
                            return;
                        }
                    } else {
                        FileUtils.copyFile(localUrl, localEncryptUrl);
                    }
                    imageMsgBody.setLocalEncryptUrl(localEncryptUrl);
                    //取图片的原宽度和高度
                    int[] size = BitmapUtils.getImageSize(localUrl);
                    // Width and height come from the unencrypted original and are set only when
                    // getImageSize returns a result.
                    if (size != null) {
                        imageMsgBody.setWidth(size[0]);
                        imageMsgBody.setHeight(size[1]);
                    }
                }
                // When both a remote URL and thumbnail data are present, nothing needs to be built
                // or uploaded, and the message goes straight to resendImageMessage.
                if (!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(imageMsgBody.getThumbData())) {
                    //如果有imageUrl，不用再上传原图
                    resendImageMessage(msg, callback);
                } else {
                    // Without both, the encrypted thumbnail file is built when missing, then
                    // thumbData, then the upload if there is no URL.
                    String localEncryptThumbUrl = imageMsgBody.getLocalEncryptThumbUrl();
                    // 生成原图的缩略图
                    if (!FileUtils.isExistingFilePath(localEncryptThumbUrl)) {
                        //如果缩略图不存在，用原图生成缩略图
                        if (FileUtils.isExistingFilePath(localUrl)) {
                            // From the original: compress into a temp file, write an encrypted or
                            // copied thumbnail file, then take thumbData from the unencrypted temp
                            // file before deleting it.
                            String tempPath = FilePathUtils.thumbFilePath(msg.getMsgId());
                            localEncryptThumbUrl = FilePathUtils.sendImageThumbPath(msg.getMsgId());
                            //生成原图缩略图
                            if (!BitmapUtils.compressImageFile(localUrl, tempPath, 200)) {
                                onSendFailure(msg, 40965, "图片压缩失败", callback);
                                return;
                            }
                            if (CipherWrapper.isSupportedCipher(mergeEncrypt)) {
                                if (!CipherWrapper.encryptFile(mergeEncrypt, msg.getTeaKey(),tempPath, localEncryptThumbUrl)) {
                                    onSendFailure(msg, 40963, "图片加密失败", callback);
                                    return;
                                }
                            } else {
                                FileUtils.copyFile(tempPath, localEncryptThumbUrl);
                            }
                            // thumbData comes from the unencrypted temp file, not from the
                            // encrypted thumbnail file.
                            imageMsgBody.setThumbData(BitmapUtils.encodeFileToBase64(tempPath));
                            FileUtils.deleteFile(tempPath);
                            imageMsgBody.setLocalEncryptThumbUrl(localEncryptThumbUrl);
                        } else {
                            ///用加密原图生成缩略图
                            if (FileUtils.isExistingFilePath(localEncryptUrl)) {
                                // Only the encrypted original is present. For type 2 or 3 it is
                                // decrypted into the temp file, compressed in place and encrypted
                                // into the thumbnail path; for any other type compressImageFile
                                // reads the stored original directly.
                                String tempPath = FilePathUtils.thumbFilePath(msg.getMsgId());
                                localEncryptThumbUrl = FilePathUtils.sendImageThumbPath(msg.getMsgId());
                                //生成原图缩略图
                                if (mergeEncrypt == 2) {
                                    EncryptLib.simpleDecryptFile(msg.getTeaKey(), localEncryptUrl, tempPath);
                                    if (!BitmapUtils.compressImageFile(tempPath, tempPath, 200)) {
                                        onSendFailure(msg, 40965, "图片缩略图压缩失败", callback);
                                        return;
                                    }
                                    EncryptLib.simpleEncryptFile(msg.getTeaKey(), tempPath, localEncryptThumbUrl);
                                } else if (mergeEncrypt == 3) {
                                    EncryptLib.decryptFile(msg.getTeaKey(), localEncryptUrl, tempPath);
                                    if (!BitmapUtils.compressImageFile(tempPath, tempPath, 200)) {
                                        onSendFailure(msg, 40965, "图片缩略图压缩失败", callback);
                                        return;
                                    }
                                    EncryptLib.encryptFile(msg.getTeaKey(), tempPath, localEncryptThumbUrl);
                                } else {
                                    //这里压缩缩略图，不直接用加密原图的缩略图
                                    if (!BitmapUtils.compressImageFile(localEncryptUrl, localEncryptThumbUrl, 200)) {
                                        onSendFailure(msg, 40965, "图片缩略图压缩失败", callback);
                                        return;
                                    }
                                }
                                FileUtils.deleteFile(tempPath);
                                // The thumbnail path is recorded only after the file has been
                                // written.
                                imageMsgBody.setLocalEncryptThumbUrl(localEncryptThumbUrl);
                            }
                        }
                    }
                    // 如果用户没有缩略图上传，则设置一个缩略图
                    if (TextUtils.isEmpty(imageMsgBody.getThumbData())) {
                        // When neither a thumbnail file nor the original exists, the send fails
                        // with 40969.
                        String thumbnail = "";
                        // Scratch file for decoding; it shares the thumbFilePath(msgId) name used
                        // above and is deleted once thumbData is set.
                        String tempPath = FilePathUtils.thumbFilePath(msg.getMsgId());
                        if (FileUtils.isExistingFilePath(localEncryptThumbUrl)) {
                            //有缩略图文件，直接读文件
                            if (new File(localEncryptThumbUrl).length() > 5000) {
                                if (mergeEncrypt == 2) {
                                    // The type 2 branches decrypt with the body's key from
                                    // getMsgTeaKey, which fillTeaKey set to msg.getTeaKey() when
                                    // it was empty. The type 3 large-file branch uses
                                    // msg.getTeaKey().
                                    EncryptLib.simpleDecryptFile(imageMsgBody.getMsgTeaKey(), localEncryptThumbUrl, tempPath);
                                    if (!BitmapUtils.compressImageFile(tempPath, tempPath, 200)) {
                                        onSendFailure(msg, 40965, "图片缩略图压缩失败", callback);
                                        return;
                                    }
                                    //读取原始文件转成base64
                                    thumbnail = BitmapUtils.encodeFileToBase64(tempPath);
                                } else if (mergeEncrypt == 3) {
                                    EncryptLib.decryptFile(msg.getTeaKey(), localEncryptThumbUrl, tempPath);
                                    if (!BitmapUtils.compressImageFile(tempPath, tempPath, 200)) {
                                        onSendFailure(msg, 40965, "图片缩略图压缩失败", callback);
                                        return;
                                    }
                                    //读取原始文件转成base64
                                    thumbnail = BitmapUtils.encodeFileToBase64(tempPath);
                                } else {
                                    if (!BitmapUtils.compressImageFile(localEncryptThumbUrl, tempPath, 200)) {
                                        onSendFailure(msg, 40965, "图片缩略图压缩失败", callback);
                                        return;
                                    }
                                    //读取原始文件转成base64
                                    thumbnail = BitmapUtils.encodeFileToBase64(tempPath);
                                }
                            } else {
                                // Small files skip compression. Types 2 and 3 decrypt into bytes
                                // and encode those; other types encode the file as stored.
                                if (mergeEncrypt == 2) {
                                    //读取原始文件转成base64
                                    thumbnail = Base64Utils.encode(EncryptLib.decryptBytesStatic(imageMsgBody.getMsgTeaKey(), localEncryptThumbUrl));
                                } else if (mergeEncrypt == 3) {
                                    //读取原始文件转成base64
                                    thumbnail = Base64Utils.encode(EncryptLib.decryptFileToBytes(imageMsgBody.getMsgTeaKey(), localEncryptThumbUrl));
                                } else {
                                    //读取原始文件转成base64
                                    thumbnail = BitmapUtils.encodeFileToBase64(localEncryptThumbUrl);
                                }
                            }
                        } else if (ensureFileExists(msg, localUrl, callback)) {
                            //没有缩略图文件
                            String thumbName = FilePathUtils.thumbFilePath(msg.getMsgId());
                            // With no thumbnail file, the unencrypted original is compressed.
                            // ensureFileExists has already reported a missing original itself, so
                            // that branch only returns.
                            if (!BitmapUtils.compressImageFile(localUrl, thumbName, 200)) {
                                onSendFailure(msg, 40965, "图片压缩失败", callback);
                                return;
                            }
                            thumbnail = BitmapUtils.encodeFileToBase64(thumbName);
                            FileUtils.deleteFile(thumbName);
                        } else {
                            return;
                        }
                        // An empty thumbnail here is replaced by the built one before upload, so
                        // the SDK message always carries thumbData from this point on.
                        imageMsgBody.setThumbData(thumbnail);
                        FileUtils.deleteFile(tempPath);
                    }
                    // The second argument is the stage: 0 with 100 before the upload starts, then
                    // 1 with the current progress while uploading.
                    if (callback != null) {
                        // 发送图片进入上传队列
                        callback.onUploadProgress(msg.getMsgId(), 0, 100);
                    }
                    // Uploads only when the body had no URL. thumbData is captured first and set
                    // back on success, together with the restored localUrl, so the body handed to
                    // the SDK carries both.
                    if (TextUtils.isEmpty(imageUrl)) {
                        final String uploadThumbData = imageMsgBody.getThumbData();
                        // isChannelMessage is passed to the uploader along with the encrypted or
                        // copied file.
                        QiniuUploader.uploadImage(localEncryptUrl, new DownloadCallback() {
                            @Override
                            public void onSuccess(String url) {
                                imageMsgBody.setLocalUrl(localUrl);
                                imageMsgBody.setUrl(url);
                                imageMsgBody.setThumbData(uploadThumbData);
                                msg.setMsgBody(imageMsgBody);
                                resendImageMessage(msg, callback);
                            }

                            @Override
                            public void onError(int errorCode, String errMsg) {
                                // An upload error ends the send through onSendFailure with the
                                // uploader's code and text.
                                onSendFailure(msg, errorCode, errMsg, callback);
                            }

                            @Override
                            public void onProgress(int progress) {
                                if (callback != null) {
                                    // Progress goes both to UploadProgressManager and to the
                                    // callback, and only when a callback exists.
                                    UploadProgressManager.getInstance().updateProgress(msg.getMsgId(), progress);
                                    callback.onUploadProgress(msg.getMsgId(), 1, progress);
                                }
                            }
                        }, msg.isChannelMessage());
                    } else {
                        resendImageMessage(msg, callback);
                    }
                    // The sending state is saved after the upload has been started; the upload
                    // result arrives later through the callback.
                    saveSendingState(msg);
                }

            } else {
                // A body that is not an IMImageMsgBody fails with 40968.
                onSendFailure(msg, 40968, "消息归类有误", callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onSendFailure(msg, 40960, e.getMessage(), callback);
        }
    }

    /**
     * Final step for images. It needs both a remote URL and thumbData; otherwise it fails with
     * 40967. It ends in onSendSuccess or onSendFailure through the SDK listener.
     */
    private void resendImageMessage(final IMMessage msg, final TextSendCallback callback) {
        if (!checkMessage(msg, callback)) {
            return;
        }
        try {
            if (msg.getMsgBody() != null && msg.getMsgBody() instanceof IMImageMsgBody) {
                final IMImageMsgBody imageMsgBody = (IMImageMsgBody) msg.getMsgBody();
                // thumbData is required here, which is why processImageMessage builds it even when
                // only the URL was missing.
                if (!TextUtils.isEmpty(imageMsgBody.getUrl()) && !TextUtils.isEmpty(imageMsgBody.getThumbData())) {
                    final MessageManager messageManager = IMClient.getInstance().getMessageManager();
                    messageManager.addMessageStatusListener(new MessageStatusListener() {
                        @Override
                        public void onMessageSent(IMMessage sentResult) {
                            if (msg.getMsgId().equals(sentResult.getMsgId())) {
                                messageManager.removeMessageStatusListener(this);
                                String localUrl = imageMsgBody.getLocalUrl();
                                // Only an original under the app's temp directory is deleted after
                                // success; files elsewhere are kept. The test is a substring match
                                // on the path.
                                if (!TextUtils.isEmpty(localUrl) && localUrl.contains(StoragePaths.getTempDirPath(AndroidApplication.getContext()))) {
                                    File uploadFile = new File(localUrl);
                                    if (uploadFile.exists()) {
                                        uploadFile.delete();
                                    }
                                }
                                // 清空thumbData
                                imageMsgBody.setThumbData(null);
                                // localUrl and thumbData are cleared before onSendSuccess, so the
                                // record saveMessageRecord stores carries neither.
                                imageMsgBody.setLocalUrl(null);
                                msg.setMsgBody(imageMsgBody);
                                onSendSuccess(msg, callback);
                            }
                        }

                        @Override
                        public void onMessageFailed(IMMessage failedMessage) {
                            if (msg.getMsgId().equals(failedMessage.getMsgId())) {
                                messageManager.removeMessageStatusListener(this);
                                // The SDK's failure code and text are passed on unchanged.
                                onSendFailure(msg, failedMessage.getErrorCode(), failedMessage.getError(), callback);
                            }
                        }
                    });
                    // The listener is registered before the hand-off so the result cannot arrive
                    // unobserved.
                    messageManager.sendMessage(msg);
                    saveSendingState(msg);
                    // onUploaded is called right after the message is handed to the SDK, before the
                    // send result arrives.
                    if (callback != null) {
                        callback.onUploaded(msg.getMsgId());//文件上传完成
                    }
                } else {
                    onSendFailure(msg, 40967, "message url is null", callback);
                }
            } else {
                onSendFailure(msg, 40967, "not image message", callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onSendFailure(msg, 40960, e.getMessage(), callback);
        }
    }

    /**
     * 发送语音消息
     */
    private void processVoiceMessage(final IMMessage msg, final TextSendCallback callback) {
        // Voice messages carry no thumbnail. With a URL already set, the voice is sent without
        // upload. Otherwise the local file must exist and is encrypted or copied before upload.
        if (!checkMessage(msg, callback)) {
            return;
        }
        ChatStatistics.reportMessageSent(msg);
        try {
            final IMMessageBody msgBody = msg.getMsgBody();
            fillTeaKey(msg, msgBody);
            if (msgBody instanceof IMVoiceMsgBody) {
                final IMVoiceMsgBody voiceMsgBody = ((IMVoiceMsgBody) msgBody);
                if (!TextUtils.isEmpty(voiceMsgBody.getUrl())) {
                    resendVoiceMessage(msg, callback);
                } else {
                    final String localUrl = voiceMsgBody.getLocalUrl();
                    // ensureFileExists reports 40969 and releases the queue itself, so the method
                    // only returns.
                    if (!ensureFileExists(msg, localUrl, callback)) {
                        return;
                    }
                    // The encrypted copy is always written under sendVoicePath(msgId), replacing
                    // any earlier localEncryptUrl.
                    final String localEncryptUrl = FilePathUtils.sendVoicePath(msg.getMsgId());
                    //发送语音，原文件加密

                    int encryptType = FileMsgUtils.mergeEncryptType(voiceMsgBody.getFileEncryptType(), msg.getEncrypt());
                    // Encryption is chosen by the numbers 2 and 3 here, not by isSupportedCipher;
                    // any other type copies the file unchanged.
                    if (encryptType == 2 || encryptType == 3) {
                        if (!CipherWrapper.encryptFile(encryptType, msg.getTeaKey(), localUrl, localEncryptUrl)) {
                            onSendFailure(msg, 40963, "文件加密失败", callback);
                            return;
                        }
                    } else {
                        FileUtils.copyFile(localUrl, localEncryptUrl);
                    }
                    // Upload stage 0 is reported after the encrypted path is recorded.
                    voiceMsgBody.setLocalEncryptUrl(localEncryptUrl);
                    if (callback != null) {
                        callback.onUploadProgress(msg.getMsgId(), 0, 100);
                    }
                    // Upload progress is not forwarded for voice. The callback sees only stage 0
                    // before the upload and onUploaded after the hand-off.
                    QiniuUploader.uploadVoice(localEncryptUrl, new DownloadCallback() {
                        @Override
                        public void onSuccess(String url) {
                            // localUrl is restored on success so that resendVoiceMessage can
                            // delete that file after the send.
                            voiceMsgBody.setLocalUrl(localUrl);
                            voiceMsgBody.setUrl(url);
                            msg.setMsgBody(voiceMsgBody);
                            resendVoiceMessage(msg, callback);
                        }

                        @Override
                        public void onError(int errorCode, String errMsg) {
                            onSendFailure(msg, errorCode, errMsg, callback);
                        }

                        @Override
                        public void onProgress(int progress) {

                        }
                    }, msg.isChannelMessage());
                    // Saved after the upload has started, as in the image path.
                    saveSendingState(msg);
                }
            } else {
                onSendFailure(msg, 40967, "消息归类有误", callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onSendFailure(msg, 40960, e.getMessage(), callback);
        }
    }

    /**
     * 重新发送语音消息
     */
    private void resendVoiceMessage(final IMMessage msg, final TextSendCallback callback) {
        // Requires a remote URL, otherwise it fails with 40967.
        if (!checkMessage(msg, callback)) {
            return;
        }
        try {
            if (msg.getMsgBody() != null && msg.getMsgBody() instanceof IMVoiceMsgBody) {
                final IMVoiceMsgBody voiceMsgBody = (IMVoiceMsgBody) msg.getMsgBody();
                if (!TextUtils.isEmpty(voiceMsgBody.getUrl())) {
                    final MessageManager messageManager = IMClient.getInstance().getMessageManager();
                    messageManager.addMessageStatusListener(new MessageStatusListener() {
                        @Override
                        public void onMessageSent(IMMessage sentResult) {
                            if (msg.getMsgId().equals(sentResult.getMsgId())) {
                                messageManager.removeMessageStatusListener(this);
                                //加密后的语音需要手动删除本地文件
                                String localUrl = voiceMsgBody.getLocalUrl();
                                if (!TextUtils.isEmpty(localUrl)) {
                                    File uploadFile = new File(localUrl);
                                    if (uploadFile.exists()) {
                                        uploadFile.delete();
                                    }
                                }
                                voiceMsgBody.setLocalUrl(null);
                                msg.setMsgBody(voiceMsgBody);
                                onSendSuccess(msg, callback);
                            }
                        }

                        @Override
                        public void onMessageFailed(IMMessage failedMessage) {
                            if (msg.getMsgId().equals(failedMessage.getMsgId())) {
                                messageManager.removeMessageStatusListener(this);
                                onSendFailure(msg, failedMessage.getErrorCode(), failedMessage.getError(), callback);
                            }
                        }
                    });
                    messageManager.sendMessage(msg);
                    saveSendingState(msg);
                    // onUploaded fires right after the hand-off, before the SDK result arrives.
                    if (callback != null)
                        callback.onUploaded(msg.getMsgId());//语音上传完成
                } else {
                    onSendFailure(msg, 40967, "voice url is null", callback);
                }
            } else {
                onSendFailure(msg, 40967, "not voice message", callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onSendFailure(msg, 40960, e.getMessage(), callback);
        }
    }

    /**
     * 发送视频消息
     */
    protected void processVideoMessage(final IMMessage msg, final TextSendCallback callback) {
        // Builds up to four things before upload: an encrypted video, an unencrypted thumbnail, an
        // encrypted thumbnail, and base64 thumbData. Each step is skipped when its result already
        // exists.
        if (!checkMessage(msg, callback)) {
            return;
        }
        ChatStatistics.reportMessageSent(msg);
        try {
            final IMMessageBody msgBody = msg.getMsgBody();
            fillTeaKey(msg, msgBody);
            if (msgBody instanceof IMVideoMsgBody) {
                IMVideoMsgBody videoMsgBody = (IMVideoMsgBody) msgBody;
                // Combined encryption type, used for both the video and the thumbnail files below.
                int encryptType = FileMsgUtils.mergeEncryptType(videoMsgBody.getFileEncryptType(), msg.getEncrypt());

                String videoUrl = videoMsgBody.getUrl();
                //本地缩略图
                String localThumb = videoMsgBody.getLocalThumbUrl();
                final String thumbData = videoMsgBody.getThumbData();
                // Same 7500-character limit as images; oversized thumbnail data is rebuilt below.
                if (!TextUtils.isEmpty(thumbData) && thumbData.length() > 250 * 30d) {
                    videoMsgBody.setThumbData(null);
                }

                // A URL together with thumbData skips building and uploading and goes straight to
                // resendVideoMessage.
                if (!TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(videoMsgBody.getThumbData())) {
                    resendVideoMessage(msg, callback);
                } else {
                    //原文件
                    String localUrl = videoMsgBody.getLocalUrl();
                    //视频缩略图加密链接
                    String localEncryptThumb = videoMsgBody.getLocalEncryptThumbUrl();
                    //原文件加密文件
                    String localEncryptUrl = videoMsgBody.getLocalEncryptUrl();

                    // The encrypted video is made from the original when it is missing; a missing
                    // original ends the send through ensureFileExists. Encryption failure uses
                    // 40967 here, where the image path uses 40963.
                    if (!FileUtils.isExistingFilePath(localEncryptUrl)) {
                        if (ensureFileExists(msg, localUrl, callback)) {
                            localEncryptUrl = FilePathUtils.sendVideoPath(msg.getMsgId());
                            //加密
                            if (CipherWrapper.isSupportedCipher(encryptType)) {
                                if (!CipherWrapper.encryptFile(encryptType, msg.getTeaKey(), localUrl, localEncryptUrl)) {
                                    onSendFailure(msg, 40967, "视频加密失败", callback);
                                    return;
                                }
                            } else {
                                FileUtils.copyFile(localUrl, localEncryptUrl);
                            }
                            videoMsgBody.setLocalEncryptUrl(localEncryptUrl);
                        } else {
                            return;
                        }
                    }
                    // A thumbnail is extracted from the video only when neither thumbnail file
                    // exists. It is written to thumbCachePath(msgId) and recorded as
                    // localThumbUrl.
                    if (!FileUtils.isExistingFilePath(localEncryptThumb) && !FileUtils.isExistingFilePath(localThumb)) {
                        if (ensureFileExists(msg, localUrl, callback)) {
                            //生成缩略图
                            localThumb = MediaUtils.saveVideoThumbnail(localUrl, FilePathUtils.thumbCachePath(msg.getMsgId()));
                            videoMsgBody.setLocalThumbUrl(localThumb);
                        } else {
                            return;
                        }
                    }
                    if (!FileUtils.isExistingFilePath(localEncryptThumb) && FileUtils.isExistingFilePath(localThumb)) {
                        // The encrypted thumbnail goes under receiveVideoThumbPath(msgId), the
                        // same naming prepareMessageBody uses when forwarding.
                        localEncryptThumb = FilePathUtils.receiveVideoThumbPath(msg.getMsgId());
                        //加密
                        if (CipherWrapper.isSupportedCipher(encryptType)) {
                            if (!CipherWrapper.encryptFile(encryptType, msg.getTeaKey(), localThumb, localEncryptThumb)) {
                                onSendFailure(msg, 40967, "视频加密失败", callback);
                                return;
                            }
                        } else {
                            FileUtils.copyFile(localThumb, localEncryptThumb);
                        }
                        videoMsgBody.setLocalEncryptThumbUrl(localEncryptThumb);
                    }
                    if (TextUtils.isEmpty(videoMsgBody.getThumbData())) {
                        String thumbData1;
                        // tmpThumbPath comes from thumbCachePath(msgId), the same path a thumbnail
                        // extracted above was written to. In that case compression reads and
                        // writes one file, and the delete below removes it.
                        String tmpThumbPath = FilePathUtils.thumbCachePath(msg.getMsgId());
                        //thumbData生成
                        if (FileUtils.isExistingFilePath(localThumb)) {
                            if (new File(localThumb).length() > 5000) {
                                if (!BitmapUtils.compressImageFile(localThumb, tmpThumbPath, 200)) {
                                    onSendFailure(msg, 40965, "视频缩略图压缩失败", callback);
                                    return;
                                }
                                thumbData1 = BitmapUtils.encodeFileToBase64(tmpThumbPath);
                            } else {
                                thumbData1 = BitmapUtils.encodeFileToBase64(localThumb);
                            }
                        } else if (FileUtils.isExistingFilePath(localEncryptThumb)){
                            if (new File(localEncryptThumb).length() > 5000) {
                                if (CipherWrapper.isSupportedCipher(encryptType)) {
                                    // decryptFile produces tmpThumbPath, which is then compressed
                                    // in place. The small-file branch below uses decryptFile
                                    // into the same path without compressing.
                                    if (!CipherWrapper.decryptFile(encryptType, videoMsgBody.getMsgTeaKey(), localEncryptThumb, tmpThumbPath)) {
                                        onSendFailure(msg, 40967, "视频缩略图解密压缩失败", callback);
                                        return;
                                    }
                                    if (!BitmapUtils.compressImageFile(tmpThumbPath, tmpThumbPath, 200)) {
                                        onSendFailure(msg, 40965, "视频缩略图压缩失败", callback);
                                        return;
                                    }
                                    thumbData1 = BitmapUtils.encodeFileToBase64(tmpThumbPath);
                                } else {
                                    if (!BitmapUtils.compressImageFile(localEncryptThumb, tmpThumbPath, 200)) {
                                        onSendFailure(msg, 40965, "视频缩略图压缩失败", callback);
                                        return;
                                    }
                                    thumbData1 = BitmapUtils.encodeFileToBase64(tmpThumbPath);
                                }
                            } else {
                                // Small encrypted thumbnails are decrypted to the temp path and
                                // encoded without compression; with no supported cipher the stored
                                // file is encoded directly.
                                if (CipherWrapper.isSupportedCipher(encryptType)) {
                                    if (!CipherWrapper.decryptFile(encryptType, videoMsgBody.getMsgTeaKey(), localEncryptThumb, tmpThumbPath)) {
                                        onSendFailure(msg, 40967, "视频加密失败", callback);
                                        return;
                                    }
                                    thumbData1 = BitmapUtils.encodeFileToBase64(tmpThumbPath);
                                } else {
                                    thumbData1 = BitmapUtils.encodeFileToBase64(localEncryptThumb);
                                }
                            }
                        } else {
                            // With neither thumbnail file present the send fails with 40969.
                            onSendFailure(msg, 40969, "缩略图和加密缩略图都不存在", callback);
                            return;
                        }
                        FileUtils.deleteFile(tmpThumbPath);
                        // thumbData is set only after the temp file is deleted, so the encoded
                        // string is the only remaining copy.
                        videoMsgBody.setThumbData(thumbData1);
                    }

                    if (callback != null) {
                        // 进入上传队列
                        callback.onUploadProgress(msg.getMsgId(), 0, 100);
                    }

                    // Same upload pattern as images: thumbData is captured and restored on success
                    // together with localUrl, then resendVideoMessage sends.
                    if (TextUtils.isEmpty(videoUrl)) {
                        final String thumbData1 = videoMsgBody.getThumbData();
                        QiniuUploader.uploadVideo(localEncryptUrl, new DownloadCallback() {
                            @Override
                            public void onSuccess(String url) {
                                videoMsgBody.setLocalUrl(localUrl);
                                videoMsgBody.setUrl(url);
                                videoMsgBody.setThumbData(thumbData1);
                                msg.setMsgBody(videoMsgBody);
                                resendVideoMessage(msg, callback);
                            }

                            @Override
                            public void onError(int errorCode, String errMsg) {
                                onSendFailure(msg, errorCode, errMsg, callback);
                            }

                            @Override
                            public void onProgress(int progress) {
                                if (callback != null) {
                                    // Video progress goes only to the callback, not to
                                    // UploadProgressManager.
                                    callback.onUploadProgress(msg.getMsgId(), 1, progress);
                                }
                            }
                        }, msg.isChannelMessage());
                    } else {
                        // A URL without thumbData reaches here after thumbData was rebuilt, and is
                        // sent without upload.
                        resendVideoMessage(msg, callback);
                    }
                    saveSendingState(msg);
                }
            } else {
                onSendFailure(msg, 40967, "消息归类有误", callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onSendFailure(msg, 40960, e.getMessage(), callback);
        }
    }

    /**
     * 发送视频消息
     */
    public void resendVideoMessage(final IMMessage msg, final TextSendCallback callback) {
        // Requires only the remote URL, while resendImageMessage also requires thumbData.
        if (!checkMessage(msg, callback)) {
            return;
        }
        try {
            if (msg.getMsgBody() != null && msg.getMsgBody() instanceof IMVideoMsgBody) {
                final IMVideoMsgBody videoMsgBody = (IMVideoMsgBody) msg.getMsgBody();
                if (!TextUtils.isEmpty(videoMsgBody.getUrl())) {
                    final MessageManager messageManager = IMClient.getInstance().getMessageManager();
                    messageManager.addMessageStatusListener(new MessageStatusListener() {
                        @Override
                        public void onMessageSent(IMMessage sentResult) {
                            if (msg.getMsgId().equals(sentResult.getMsgId())) {
                                messageManager.removeMessageStatusListener(this);
                                // On success the local original and the unencrypted thumbnail are
                                // both deleted and their fields cleared with thumbData; the
                                // encrypted copies stay on disk.
                                String localUrl = videoMsgBody.getLocalUrl();
                                if (!TextUtils.isEmpty(localUrl)) {
                                    File uploadFile = new File(localUrl);
                                    if (uploadFile.exists()) {
                                        uploadFile.delete();
                                    }
                                }
                                String localThumbUrl = videoMsgBody.getLocalThumbUrl();
                                if (!TextUtils.isEmpty(localThumbUrl)) {
                                    File uploadFile = new File(localThumbUrl);
                                    if (uploadFile.exists()) {
                                        uploadFile.delete();
                                    }
                                }
                                // 清空thumbData
                                videoMsgBody.setThumbData(null);
                                videoMsgBody.setLocalUrl(null);
                                videoMsgBody.setLocalThumbUrl(null);
                                msg.setMsgBody(videoMsgBody);
                                onSendSuccess(msg, callback);
                            }
                        }

                        @Override
                        public void onMessageFailed(IMMessage failedMessage) {
                            if (msg.getMsgId().equals(failedMessage.getMsgId())) {
                                messageManager.removeMessageStatusListener(this);
                                onSendFailure(msg, failedMessage.getErrorCode(), failedMessage.getError(), callback);
                            }
                        }
                    });
                    messageManager.sendMessage(msg);
                    saveSendingState(msg);
                    if (callback != null) {
                        callback.onUploaded(msg.getMsgId());//文件上传完成
                    }
                } else {
                    onSendFailure(msg, 40967, "message url is null", callback);
                }
            } else {
                onSendFailure(msg, 40967, "not video message", callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onSendFailure(msg, 40960, e.getMessage(), callback);
        }
    }

    /**
     * 发送GIF消息
     */
    public void processExprMessage(IMMessage message, TextSendCallback callback) {
        // Does not call fillTeaKey and never encrypts; the sticker file is uploaded as stored.
        if (!checkMessage(message, callback)) {
            return;
        }
        ChatStatistics.reportMessageSent(message);
        try {
            final IMMessageBody msgBody = message.getMsgBody();
            if (msgBody instanceof IMExprMsgBody) {
                final IMExprMsgBody exprMsgBody = (IMExprMsgBody) msgBody;
                //gif地址
                String content = exprMsgBody.getContent();
                // localUrl is the sticker file on this device, while content holds its remote
                // address once uploaded.
                String localUrl = exprMsgBody.getLocalUrl();
                String thumbData = exprMsgBody.getThumbData();
                if (!TextUtils.isEmpty(thumbData) && thumbData.length() > 250 * 30d) {
                    exprMsgBody.setThumbData(null);
                }
                //如果localUrl存在，去取图片的宽度和高度
                String thumb;
                // A local file supplies width and height and, when the message had no thumbnail
                // data, a compressed thumbnail.
                if (FileUtils.isExistingFilePath(localUrl)) {
                    //获取图片的宽度和高度
                    int[] size = BitmapUtils.getImageSize(localUrl);
                    exprMsgBody.setWidth(size[0]);
                    exprMsgBody.setHeight(size[1]);
                    if (TextUtils.isEmpty(thumbData)) {
                        String tmpPath = FilePathUtils.thumbFilePath(message.getMsgId());
                        // A failed compression ends the send with 40965.
                        if (!BitmapUtils.compressImageFile(localUrl, tmpPath, 200)) {
                            onSendFailure(message, 40965, "GIF缩略图压缩失败", callback);
                            return;
                        }
                        thumb = BitmapUtils.encodeFileToBase64(tmpPath);
                    } else {
                        thumb = thumbData;
                    }
                } else {
                    //重用表情的时候，thumbData是空，content是有值的，直接去该地址读缩略图
                    if (!TextUtils.isEmpty(content) && TextUtils.isEmpty(thumbData)) {
                        thumb = readMessageText(content, message.getMsgId());
                    } else {
                        thumb = thumbData;
                    }

                }
                // The sending state is saved before thumbData is set and before upload. The image
                // and video paths save it after starting the upload.
                saveSendingState(message);
                exprMsgBody.setThumbData(thumb);
                if (callback != null) {
                    callback.onUploadProgress(message.getMsgId(), 0, 100);
                }
                // Uploads only for a sticker with no content URL and an existing local file; the
                // returned URL becomes the content. With content already set the message is sent
                // directly; with neither, the send fails with 40960.
                if (TextUtils.isEmpty(content) && FileUtils.isExistingFilePath(localUrl)) {
                    QiniuUploader.uploadSticker(localUrl, new DownloadCallback() {
                        @Override
                        public void onSuccess(String url) {
                            exprMsgBody.setContent(url);
                            message.setMsgBody(exprMsgBody);
                            resendExprMessage(message, callback);
                        }

                        @Override
                        public void onError(int errorCode, String errMsg) {
                            onSendFailure(message, errorCode, errMsg, callback);
                        }

                        @Override
                        public void onProgress(int progress) {
                            if (callback != null) {
                                // Progress goes to both UploadProgressManager and the callback, as
                                // in the image path.
                                UploadProgressManager.getInstance().updateProgress(message.getMsgId(), progress);
                                callback.onUploadProgress(message.getMsgId(), 1, progress);
                            }
                        }
                    });
                } else {
                    if (!TextUtils.isEmpty(content)) {
                        resendExprMessage(message, callback);
                    } else {
                        onSendFailure(message, 40960, "数据有误", callback);
                    }
                }
            } else {
                onSendFailure(message, 40968, "消息归类有误", callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onSendFailure(message, 40960, e.getMessage(), callback);
        }
    }

    /**
     * 发送表情消息
     */
    private void resendExprMessage(final IMMessage msg, final TextSendCallback callback) {
        // Requires content, which holds the sticker's remote address; otherwise it fails with
        // 40967.
        if (!checkMessage(msg, callback)) {
            return;
        }
        try {
            if (msg.getMsgBody() != null && msg.getMsgBody() instanceof IMExprMsgBody) {
                final IMExprMsgBody exprMsgBody = (IMExprMsgBody) msg.getMsgBody();
                if (!TextUtils.isEmpty(exprMsgBody.getContent())) {
                    final MessageManager messageManager = IMClient.getInstance().getMessageManager();
                    messageManager.addMessageStatusListener(new MessageStatusListener() {
                        @Override
                        public void onMessageSent(IMMessage sentResult) {
                            if (msg.getMsgId().equals(sentResult.getMsgId())) {
                                messageManager.removeMessageStatusListener(this);
                                // 清空thumbData
                                exprMsgBody.setThumbData(null);
                                onSendSuccess(msg, callback);
                            }
                        }

                        @Override
                        public void onMessageFailed(IMMessage failedMessage) {
                            if (msg.getMsgId().equals(failedMessage.getMsgId())) {
                                messageManager.removeMessageStatusListener(this);
                                exprMsgBody.setThumbData(null);
                                onSendFailure(msg, failedMessage.getErrorCode(), failedMessage.getError(), callback);
                            }
                        }
                    });
                    // onUploaded follows the hand-off immediately, not the SDK result.
                    messageManager.sendMessage(msg);
                    saveSendingState(msg);
                    if (callback != null) {
                        callback.onUploaded(msg.getMsgId());//文件上传完成
                    }
                } else {
                    onSendFailure(msg, 40967, "message url is null", callback);
                }
            } else {
                onSendFailure(msg, 40967, "not image message", callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onSendFailure(msg, 40960, e.getMessage(), callback);
        }
    }

    /**
     * 生成GIF缩略图
     */
    public String readMessageText(String url, String msgId) {
        // Returns base64 thumbnail data for the image at url. Files over 5000 bytes are compressed
        // into a msgId-named temp file, encoded, and the temp file deleted; smaller files are
        // encoded directly. A failed compression gives the empty string and any exception gives
        // null.
        String thumbData = "";
        try {
            // The file comes from the image loader's cache for url; a missing entry surfaces as an
            // exception and gives null.
            File imageFile = ImageLoader.getCachedFile(AndroidApplication.getContext(), url);
            boolean isNeedNailed = imageFile.length() > 5000;
            String srcPath = imageFile.getAbsolutePath();
            if (isNeedNailed) {
                String destPath = FilePathUtils.timestampedImagePath(msgId);
                if (BitmapUtils.compressImageFile(srcPath, destPath, 200)) {
                    thumbData = BitmapUtils.encodeFileToBase64(destPath);
                    FileUtils.deleteFile(destPath);
                }
            } else {
                thumbData = BitmapUtils.encodeFileToBase64(srcPath);
            }
            return thumbData;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 发送文件消息
     */
    public void processFileMessage(final IMMessage msg, final TextSendCallback callback) {
        // Files get no thumbnail. With a supported cipher, an encrypted copy is made under
        // sendFilePath(msgId) when missing. Without one, the original path is uploaded directly
        // and no copy is made.
        if (!checkMessage(msg, callback)) {
            return;
        }
        ChatStatistics.reportMessageSent(msg);
        try {
            final IMMessageBody msgBody = msg.getMsgBody();
            fillTeaKey(msg, msgBody);
            if (msgBody instanceof IMFileMsgBody) {
                IMFileMsgBody fileMsgBody = (IMFileMsgBody) msgBody;
                final String fileUrl = fileMsgBody.getUrl();
                String localEncryptUrl = fileMsgBody.getLocalEncryptUrl();
                final String localUrl = fileMsgBody.getLocalUrl();
                int mergeEncrypt = FileMsgUtils.mergeEncryptType(fileMsgBody.getFileEncryptType(), msg.getEncrypt());
                if (CipherWrapper.isSupportedCipher(mergeEncrypt)) {
                    // An existing encrypted copy is reused as is, so a retry does not encrypt
                    // again.
                    if (!FileUtils.isExistingFilePath(localEncryptUrl)) {
                        if (ensureFileExists(msg, localUrl, callback)) {
                            localEncryptUrl = FilePathUtils.sendFilePath(msg.getMsgId());
                            //加密
                            if (!CipherWrapper.encryptFile(mergeEncrypt, msg.getTeaKey(), localUrl, localEncryptUrl)) {
                                onSendFailure(msg, 40967, "文件加密失败", callback);
                                return;
                            }
                            fileMsgBody.setLocalEncryptUrl(localEncryptUrl);
                        } else {
                            return;
                        }
                    }
                } else {
                    // Only the local variable changes; the body's localEncryptUrl field keeps its
                    // earlier value.
                    localEncryptUrl = localUrl;
                }
                // Checks the file that will actually be uploaded; with no cipher this is the
                // original at localUrl.
                if (!FileUtils.isExistingFilePath(localEncryptUrl)) {
                    onSendFailure(msg, 40969, "本地文件不存在", callback);
                    return;
                }
                if (callback != null) {
                    // File progress starts at stage 1 with 0, rather than the stage 0 call the
                    // other types make.
                    callback.onUploadProgress(msg.getMsgId(), 1, 0);
                }
                if (TextUtils.isEmpty(fileUrl)) {
                    // No channel flag is passed to uploadFile, unlike the image, voice and video
                    // uploads.
                    QiniuUploader.uploadFile(localEncryptUrl, new DownloadCallback() {
                        @Override
                        public void onSuccess(String url) {
                            fileMsgBody.setLocalUrl(localUrl);
                            fileMsgBody.setUrl(url);
                            msg.setMsgBody(fileMsgBody);
                            resendFileMessage(msg, callback);
                        }

                        @Override
                        public void onError(int errorCode, String errMsg) {
                            onSendFailure(msg, errorCode, errMsg, callback);
                        }

                        @Override
                        public void onProgress(int progress) {
                            if (callback != null) {
                                UploadProgressManager.getInstance().updateProgress(msg.getMsgId(), progress);
                                callback.onUploadProgress(msg.getMsgId(), 1, progress);
                            }
                        }
                    });
                } else {
                    // A body that already has a URL is sent without upload.
                    resendFileMessage(msg, callback);
                }
                // Saved after the upload has started or the resend has been made.
                saveSendingState(msg);
            } else {
                onSendFailure(msg, 40967, "消息归类有误", callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onSendFailure(msg, 40960, e.getMessage(), callback);
        }
    }

    /**
     * 发送文件消息
     */
    public void resendFileMessage(final IMMessage msg, final TextSendCallback callback) {
        if (!checkMessage(msg, callback)) {
            return;
        }
        try {
            if (msg.getMsgBody() != null && msg.getMsgBody() instanceof IMFileMsgBody) {
                final IMFileMsgBody fileMsgBody = (IMFileMsgBody) msg.getMsgBody();
                // Requires a remote URL, otherwise it fails with 40967.
                if (!TextUtils.isEmpty(fileMsgBody.getUrl())) {
                    final MessageManager messageManager = IMClient.getInstance().getMessageManager();
                    messageManager.addMessageStatusListener(new MessageStatusListener() {
                        @Override
                        public void onMessageSent(IMMessage sentResult) {
                            if (msg.getMsgId().equals(sentResult.getMsgId())) {
                                messageManager.removeMessageStatusListener(this);
                                // After success the file at the body's localEncryptUrl is deleted
                                // and the field cleared; the original at localUrl is kept.
                                FileUtils.deleteFile(fileMsgBody.getLocalEncryptUrl());
                                fileMsgBody.setLocalEncryptUrl(null);
                                msg.setMsgBody(fileMsgBody);
                                onSendSuccess(msg, callback);
                            }
                        }

                        @Override
                        public void onMessageFailed(IMMessage failedMessage) {
                            if (msg.getMsgId().equals(failedMessage.getMsgId())) {
                                messageManager.removeMessageStatusListener(this);
                                onSendFailure(msg, failedMessage.getErrorCode(), failedMessage.getError(), callback);
                            }
                        }
                    });
                    messageManager.sendMessage(msg);
                    saveSendingState(msg);
                    if (callback != null) {
                        callback.onUploaded(msg.getMsgId());//文件上传完成
                    }
                } else {
                    onSendFailure(msg, 40967, "message url is null", callback);
                }
            } else {
                onSendFailure(msg, 40967, "not video message", callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onSendFailure(msg, 40960, e.getMessage(), callback);
        }
    }

    /**
     * 消息转发
     */
    public void forwardMessage(final IMMessage msg, final MessageSendCallback callback) {
        if (msg == null) {
            return;
        }
        try {
            // prepareMessageBody changes and returns msg's own body, so setting the key on newBody
            // changes msg.
            IMMessageBody newBody = prepareMessageBody(msg);
            // The message key is copied into the body for every encrypt value except 2.
            if (msg.getEncrypt() != 2) {
                newBody.setMsgTeaKey(msg.getTeaKey());
            }
            // The message goes straight to the SDK without an upload step; the copies made by
            // prepareMessageBody end up in the local records.
            final MessageManager messageManager = IMClient.getInstance().getMessageManager();
            messageManager.addMessageStatusListener(new MessageStatusListener() {
                @Override
                public void onMessageSent(IMMessage sentResult) {
                    // This log line runs for every sent message the listener receives, not only
                    // for msg.
                    Logger.debug("消息转发成功 msgId=" + sentResult.getMsgId());
                    if (msg.getMsgId().equals(sentResult.getMsgId())) {
                        messageManager.removeMessageStatusListener(this);
                        saveMessageRecord(sentResult);
                        notifySuccess(callback, msg);
                    }
                }

                @Override
                public void onMessageFailed(IMMessage failedMessage) {
                    if (msg.getMsgId().equals(failedMessage.getMsgId())) {
                        Logger.error("消息发送失败 msgId=" + failedMessage.getMsgId() + " code=" + failedMessage.getErrorCode() + " error=" + failedMessage.getError());
                        messageManager.removeMessageStatusListener(this);
                        handleSendError(msg, failedMessage.getErrorCode(), callback);
                        notifyFailure(callback, msg, failedMessage.getErrorCode(), failedMessage.getError());
                    }
                }
            });
            messageManager.sendMessage(msg);
            saveSendingState(msg);
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure(callback, msg, 40960, e.getMessage());
            handleSendError(msg, 40960, callback);
        }
    }

    /**
     * A non-empty body key is left as it is; an empty or null key is replaced by the message key.
     */
    private void fillTeaKey(final IMMessage msg, IMMessageBody msgBody) {
        if (TextUtils.isEmpty(msgBody.getMsgTeaKey())) {
            msgBody.setMsgTeaKey(msg.getTeaKey());
        }
    }

    /**
     * A null message or body fails with 40967. For a null message, onSendFailure still clears
     * sending and posts the next drain, but no record is written and callback.onFailure is
     * skipped.
     */
    private boolean checkMessage(IMMessage message, TextSendCallback callback) {
        if (message == null) {
            onSendFailure(message, 40967, "消息内容不能为空", callback);
            return false;
        }
        if (message.getMsgBody() == null) {
            onSendFailure(message, 40967, "消息体不能为空", callback);
            return false;
        }
        return true;
    }


    /**
     * 转发前复制本地文件并补全缩略图
     */
    private IMMessageBody prepareMessageBody(final IMMessage message) {
        // Switches on message.getContentType(), while the queue handler switches on the body's
        // content type. Files are copied to paths named from this message's msgId, so the
        // forwarded message gets its own copies. Other content types return the body unchanged.
        switch (message.getContentType()) {
            case IMContentType.IMAGE:
                IMImageMsgBody imageMsgBody = (IMImageMsgBody) message.getMsgBody();
                // The same combined type decides how the thumbnail is decoded further down.
                int mergeEncrypt = FileMsgUtils.mergeEncryptType(imageMsgBody.getFileEncryptType(), message.getEncrypt());

                //获取本地文件
                String localUrl = imageMsgBody.getLocalUrl();
                String localEncryptThumbImagePath = imageMsgBody.getLocalEncryptThumbUrl();
                String localEncryptUrl = imageMsgBody.getLocalEncryptUrl();
                //复制加密原图为转发文件
                if (FileUtils.isExistingFilePath(localEncryptUrl)) {
                    // The encrypted original is copied under sendImagePath(msgId) and the body
                    // points at the copy.
                    String sendPath = FilePathUtils.sendImagePath(message.getMsgId());
                    FileUtils.copyFile(localEncryptUrl, sendPath);
                    imageMsgBody.setLocalEncryptUrl(sendPath);
                }
                // When an encrypted thumbnail exists it is copied and localUrl is cleared, so the
                // body no longer refers to the original file.
                if (FileUtils.isExistingFilePath(localEncryptThumbImagePath)) {
                    //复制加密缩略图为转发文件，清空原图路径
                    String sendThumbImagePath = FilePathUtils.sendImageThumbPath(message.getMsgId());
                    FileUtils.copyFile(localEncryptThumbImagePath, sendThumbImagePath);
                    imageMsgBody.setLocalEncryptThumbUrl(sendThumbImagePath);
                    imageMsgBody.setLocalUrl(null);
                } else if (!FileUtils.isExistingFilePath(localEncryptThumbImagePath)) {
                    if (FileUtils.isExistingFilePath(localEncryptUrl)) {
                        String tempPath = FilePathUtils.thumbFilePath(message.getMsgId());
                        localEncryptThumbImagePath = FilePathUtils.sendImageThumbPath(message.getMsgId());
                        // For types 2 and 3, decryptFile produces tempPath from the encrypted
                        // original, tempPath is compressed in place, and encryptFile writes it
                        // to the thumbnail path. Other types compress the encrypted original
                        // directly.
                        if (mergeEncrypt == 2 || mergeEncrypt == 3) {
                            CipherWrapper.decryptFile(mergeEncrypt, message.getTeaKey(), localEncryptUrl, tempPath);
                            //生成原图缩略图
                            if (BitmapUtils.compressImageFile(tempPath, tempPath, 200)) {
                                CipherWrapper.encryptFile(mergeEncrypt, message.getTeaKey(), tempPath, localEncryptThumbImagePath);
                            }
                        } else {
                            BitmapUtils.compressImageFile(localEncryptUrl, localEncryptThumbImagePath, 200);
                        }
                        //删除缩略图临时文件
                        FileUtils.deleteFile(tempPath);
                    }
                    // The body takes the new thumbnail path after it has been built from the
                    // encrypted original.
                    imageMsgBody.setLocalEncryptThumbUrl(localEncryptThumbImagePath);
                }

                // Thumbnail data follows the same 7500-character and 5000-byte rules as
                // processImageMessage. Any exception here is printed, and the body is returned
                // with whatever thumbData it has.
                try {
                    String thumbData = imageMsgBody.getThumbData();
                    if (!TextUtils.isEmpty(thumbData) && thumbData.length() > 250 * 30d) {
                        imageMsgBody.setThumbData(null);
                    }
                    if (TextUtils.isEmpty(imageMsgBody.getThumbData())) {
                        String base64Path = "";
                        String tmpPath = FilePathUtils.thumbFilePath(message.getMsgId());
                        if (FileUtils.isExistingFilePath(localEncryptThumbImagePath)) {
                            //有缩略图文件，直接读文件
                            if (new File(localEncryptThumbImagePath).length() > 5000) {
                                // Types 2 and 3 go through CipherWrapper with the type passed in,
                                // instead of the separate EncryptLib calls used in
                                // processImageMessage.
                                if (mergeEncrypt == 2 || mergeEncrypt == 3) {
                                    CipherWrapper.decryptFile(mergeEncrypt, imageMsgBody.getMsgTeaKey(), localEncryptThumbImagePath, tmpPath);
                                    BitmapUtils.compressImageFile(tmpPath, tmpPath, 200);
                                    base64Path = BitmapUtils.encodeFileToBase64(tmpPath);
                                } else {
                                    BitmapUtils.compressImageFile(localEncryptThumbImagePath, tmpPath, 200);
                                    //读取原始文件转成base64
                                    base64Path = BitmapUtils.encodeFileToBase64(tmpPath);
                                }
                            } else {
                                // Small thumbnails go through CipherWrapper.decryptFileToBytes and are
                                // base64-encoded from memory.
                                if (mergeEncrypt == 2 || mergeEncrypt == 3) {
                                    //读取原始文件转成base64
                                    base64Path = Base64Utils.encode(CipherWrapper.decryptFileToBytes(mergeEncrypt, imageMsgBody.getMsgTeaKey(), localEncryptThumbImagePath));
                                } else {
                                    //读取原始文件转成base64
                                    base64Path = BitmapUtils.encodeFileToBase64(localEncryptThumbImagePath);
                                }
                            }
                        } else if (FileUtils.isExistingFilePath(localUrl)) {
                            //没有缩略图文件
                            String thumbName = FilePathUtils.thumbFilePath(message.getMsgId());
                            BitmapUtils.compressImageFile(localUrl, thumbName, 200);
                            base64Path = BitmapUtils.encodeFileToBase64(thumbName);
                        }
                        FileUtils.deleteFile(tmpPath);
                        imageMsgBody.setThumbData(base64Path);
                        message.setMsgBody(imageMsgBody);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return message.getMsgBody();
            case IMContentType.VIDEO:
                //视频复制加密缩略图和加密原文件
                IMVideoMsgBody videoMsgBody = (IMVideoMsgBody) message.getMsgBody();
                // localThumb keeps the source path after the copy, so thumbData below is read from
                // the source message's files.
                String localThumb = videoMsgBody.getLocalEncryptThumbUrl();
                String localThumbTmp = videoMsgBody.getLocalThumbUrl();
                String localUrlEncrypt = videoMsgBody.getLocalEncryptUrl();
                int videoEncrypt = FileMsgUtils.mergeEncryptType(videoMsgBody.getFileEncryptType(), message.getEncrypt());
                if (FileUtils.isExistingFilePath(localThumb)) {
                    String sendPath = FilePathUtils.receiveVideoThumbPath(message.getMsgId());
                    FileUtils.copyFile(localThumb, sendPath);
                    videoMsgBody.setLocalEncryptThumbUrl(sendPath);
                }
                // The encrypted video is copied under sendVideoPath(msgId) and the body points at
                // the copy.
                if (FileUtils.isExistingFilePath(localUrlEncrypt)) {
                    String sendVideoPath = FilePathUtils.sendVideoPath(message.getMsgId());
                    FileUtils.copyFile(localUrlEncrypt, sendVideoPath);
                    videoMsgBody.setLocalEncryptUrl(sendVideoPath);
                }

                try {
                    String thumbData = videoMsgBody.getThumbData();
                    if (!TextUtils.isEmpty(thumbData) && thumbData.length() > 250 * 30d) {
                        videoMsgBody.setThumbData(null);
                    }
                    if (TextUtils.isEmpty(videoMsgBody.getThumbData())) {
                        String base64Path = "";
                        String tmpPath1 = FilePathUtils.thumbCachePath(message.getMsgId());
                        // The unencrypted thumbnail is preferred. If neither thumbnail exists,
                        // thumbData becomes the empty string.
                        if (FileUtils.isExistingFilePath(localThumbTmp)) {
                            BitmapUtils.compressImageFile(localThumbTmp, tmpPath1, 200);
                            base64Path = BitmapUtils.encodeFileToBase64(tmpPath1);
                        } else if (FileUtils.isExistingFilePath(localThumb)) {
                            //有缩略图文件，直接读文件
                            if (new File(localThumb).length() > 5000) {
                                if (CipherWrapper.isSupportedCipher(videoEncrypt)) {
                                    CipherWrapper.decryptFile(videoEncrypt, videoMsgBody.getMsgTeaKey(), localThumb, tmpPath1);
                                    BitmapUtils.compressImageFile(tmpPath1, tmpPath1, 200);
                                    base64Path = BitmapUtils.encodeFileToBase64(tmpPath1);
                                } else {
                                    BitmapUtils.compressImageFile(localThumb, tmpPath1, 200);
                                    //读取原始文件转成base64
                                    base64Path = BitmapUtils.encodeFileToBase64(tmpPath1);
                                }
                            } else {
                                // Small encrypted thumbnails are decrypted and encoded without
                                // recompression.
                                if (CipherWrapper.isSupportedCipher(videoEncrypt)) {
                                    CipherWrapper.decryptFile(videoEncrypt, videoMsgBody.getMsgTeaKey(), localThumb, tmpPath1);
                                    //读取原始文件转成base64
                                    base64Path = BitmapUtils.encodeFileToBase64(tmpPath1);
                                } else {
                                    //读取原始文件转成base64
                                    base64Path = BitmapUtils.encodeFileToBase64(localThumb);
                                }
                            }
                        }
                        FileUtils.deleteFile(tmpPath1);
                        videoMsgBody.setThumbData(base64Path);
                        message.setMsgBody(videoMsgBody);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return message.getMsgBody();
            case IMContentType.EXPRESSION:
                IMExprMsgBody exprBody = (IMExprMsgBody) message.getMsgBody();
                String content = exprBody.getContent();
                //获取本地文件
                String localUrl1 = exprBody.getLocalUrl();
                String thumbData = exprBody.getThumbData();
                if (!TextUtils.isEmpty(thumbData) && thumbData.length() > 250 * 30d) {
                    exprBody.setThumbData(null);
                }
                //如果localUrl存在，去取图片的宽度和高度
                String thumb;
                // Width, height and a compressed thumbnail come from a local file, as in
                // processExprMessage.
                if (FileUtils.isExistingFilePath(localUrl1)) {
                    //获取图片的宽度和高度
                    int[] size = BitmapUtils.getImageSize(localUrl1);
                    exprBody.setWidth(size[0]);
                    exprBody.setHeight(size[1]);
                    if (TextUtils.isEmpty(thumbData)) {
                        String tmpPath = FilePathUtils.thumbFilePath(message.getMsgId());
                        BitmapUtils.compressImageFile(localUrl1, tmpPath, 200);
                        thumb = BitmapUtils.encodeFileToBase64(tmpPath);
                        exprBody.setThumbData(thumb);
                    }
                } else {
                    //重用表情的时候，thumbData是空，content是有值的，直接去该地址读缩略图
                    if (!TextUtils.isEmpty(content) && TextUtils.isEmpty(thumbData)) {
                        // For a reused sticker the cached image is read only to decide whether to
                        // set localThumbUrl, which is built from content by
                        // DisplayUtils.appendSmallImageThumbSuffix; thumbData is left as it was.
                        thumb = readMessageText(content, message.getMsgId());
                        if (!TextUtils.isEmpty(thumb)) {
                            String thumbUrl = DisplayUtils.appendSmallImageThumbSuffix(content);
                            exprBody.setLocalThumbUrl(thumbUrl);
                        }
                    }

                }
                message.setMsgBody(exprBody);
                return message.getMsgBody();
        }
        // Reached for content types other than image, video and expression; the body is returned
        // as it is.
        return message.getMsgBody();
    }

    /**
     * 更新消息发送状态并回调成功
     */
    public void onSendSuccess(final IMMessage message, final TextSendCallback callback) {
        // saveMessageRecord is queued first, then callback.onSuccess runs on the calling thread.
        saveMessageRecord(message);
        if (callback != null) {
            callback.onSuccess(message);
        }
        // This method and onSendFailure are the two places that clear sending and post message 1,
        // which lets the next queued packet start.
        sending = false;
        handler.sendEmptyMessage(1);
    }

    /**
     * 根据错误码更新消息发送状态
     */
    protected void onSendFailure(final IMMessage message, final int errorCode, final String errorMsg, final TextSendCallback callback) {
        // handleSendError returns at once for a null message; otherwise it writes the failed
        // record and any notice on the Rx thread.
        handleSendError(message, errorCode, callback);
        // callback.onFailure is skipped for a null message even though the queue is still released
        // below.
        if (callback != null && message != null) {
            callback.onFailure(message, errorCode, errorMsg);
        }
        // Cleared on every call, so the queue moves on after any failure reported here.
        sending = false;
        handler.sendEmptyMessage(1);
    }

    /**
     * Returns false after reporting 40969 through onSendFailure, so callers only need to return
     * when it fails.
     */
    protected boolean ensureFileExists(IMMessage message, String path, TextSendCallback callback) {
        if (!FileUtils.isExistingFilePath(path)) {
            onSendFailure(message, 40969, ErrorMessages.getErrorMessage(40969), callback);
            return false;
        }
        return true;
    }

    /**
     * 消息发送过程中，更新消息发送状态。
     */
    private static void saveSendingState(final IMMessage message) {
        // Builds a fresh record from the message with STATUS_SENDING, saves it and notifies
        // listeners of the update. Group and channel records get disableMsgVersion and go to their
        // own stores. The write runs on RxJava's single scheduler, one shared thread, so it is
        // serialized with saveMessageRecord and handleSendError.
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter emitter) {
                if (message.isSingleMessage()) {
                    MessageInfo messageInfo = MessageInfoHelper.toMessageInfo(message);
                    messageInfo.setSendStatus(MessageInfo.SendStatus.STATUS_SENDING);
                    MessageInfoHelper.saveMessageInfo(messageInfo);
                    MessageInfoHelper.notifyMessageUpdate(messageInfo, true);
                } else {
                    GroupMessageInfo groupMessageInfo = MessageInfoHelper.toGroupMessageInfo(message);
                    groupMessageInfo.disableMsgVersion();
                    groupMessageInfo.setSendStatus(MessageInfo.SendStatus.STATUS_SENDING);
                    // Channel and plain group messages share GroupMessageInfo but are saved to
                    // separate stores.
                    if (groupMessageInfo.isChannelMessage()) {
                        MessageInfoHelper.saveChannelMessageInfo(groupMessageInfo);
                    } else {
                        MessageInfoHelper.saveGroupMessageInfo(groupMessageInfo);
                    }
                    MessageInfoHelper.notifyMessageUpdate(groupMessageInfo, true);
                }
                emitter.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.single())
                .subscribe();
    }

    /**
     * 消息发送成功后，保存发送记录
     */
    private static void saveMessageRecord(final IMMessage message) {
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter emitter) {
                if (message.isSingleMessage()) {
                    // An existing record at STATUS_READED keeps that status, and its body is
                    // replaced with the sent body. Without an existing record, a new one is built
                    // from the message and marked sent.
                    MessageInfo messageInfo = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(message.getMsgId());
                    if (messageInfo != null) {
                        if (messageInfo.getSendStatus() != MessageInfo.SendStatus.STATUS_READED) {
                            MessageInfoHelper.setSendStatus(messageInfo, MessageInfo.SendStatus.STATUS_SENDED);
                        }
                        messageInfo.setMsgBody(message.getMsgBody());
                    } else {
                        messageInfo = new MessageInfo(message);
                        MessageInfoHelper.setSendStatus(messageInfo, MessageInfo.SendStatus.STATUS_SENDED);
                    }
                    MessageInfoHelper.saveMessageInfo(messageInfo);
                } else if (message.isChannelMessage()) {
                    // For channel messages the session read index is advanced to the message's
                    // cacheId before the record is written.
                    SessionManager.getInstance().advanceReadIndex(message.getToId(), message.getCacheId(), false, false);

                    GroupMessageInfo groupMessageInfo = ChannelMessageInfoDaoUtils.getInstance().queryChannelMessageInfoByMsgId(message.getMsgId());
                    if (groupMessageInfo != null) {
                        MessageInfoHelper.setSendStatus(groupMessageInfo, MessageInfo.SendStatus.STATUS_SENDED);
                        groupMessageInfo.setMsgBody(message.getMsgBody());
                    } else {
                        groupMessageInfo = new GroupMessageInfo(message);
                        MessageInfoHelper.setSendStatus(groupMessageInfo, MessageInfo.SendStatus.STATUS_SENDED);
                    }
                    // Channel records get receiveType 2, the connect time as version and the
                    // message cacheId. Group records get none of these.
                    groupMessageInfo.setReceiveType(GroupMessageInfo.ReceiveType.TYPE_NOT_PULL);
                    groupMessageInfo.setMsgVersion(IMClient.getInstance().getConnectVersion());
                    groupMessageInfo.setCacheId(message.getCacheId());
                    MessageInfoHelper.saveChannelMessageInfo(groupMessageInfo);
                } else {
                    // Group records are looked up by msgId, marked sent and given the sent body;
                    // no version or cacheId is set.
                    GroupMessageInfo groupMessageInfo = GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByMsgId(message.getMsgId());
                    if (groupMessageInfo != null) {
                        MessageInfoHelper.setSendStatus(groupMessageInfo, MessageInfo.SendStatus.STATUS_SENDED);
                        groupMessageInfo.setMsgBody(message.getMsgBody());
                    } else {
                        groupMessageInfo = new GroupMessageInfo(message);
                        MessageInfoHelper.setSendStatus(groupMessageInfo, MessageInfo.SendStatus.STATUS_SENDED);
                    }
                    MessageInfoHelper.saveGroupMessageInfo(groupMessageInfo);
                }
                emitter.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.single())
                .subscribe();
    }

    /**
     * 根据错误码更新消息发送状态。
     */
    private static void handleSendError(final IMMessage message, final int code, final MessageSendCallback callback) {
        // Null messages are ignored. The callback here receives only onFailureNotice, and only for
        // the notice messages below; onFailure is left to the caller.
        if (message == null) {
            return;
        }

        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter emitter) {
                if (message.isSingleMessage()) {
                    //处理单聊消息发送失败
                    MessageInfo messageInfo = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(message.getMsgId());
                    // A missing record is built from the message, so the failed status is stored
                    // even for a message that was never saved as sending.
                    if (messageInfo == null) {
                        messageInfo = MessageInfoHelper.toMessageInfo(message);
                    }
                    messageInfo.setSendStatus(MessageInfo.SendStatus.STATUS_FAILED);
                    MessageInfoHelper.saveMessageInfo(messageInfo);

                    IMNotifyMsgBody msgBody = null;
                    // ERR_CHAT_FRIEND_BLOCK_VALUE adds a local notice from the peer to the current
                    // user, with encrypt 0 and msgType 1. The friend-deleted and forbidden codes
                    // add the same kind of notice with a different string. In these cases
                    // DisplayUtils.updateSendStatus is not called; other codes call it to mark the
                    // message failed.
                    if (code == ImPub.ErrCode.ERR_CHAT_FRIEND_BLOCK_VALUE) {
                        String notify = AndroidApplication.getContext().getString(R.string.notify_message_refuse);
                        MessageInfo notifyMsgInfo = new MessageInfo();
                        notifyMsgInfo.setFromId(message.getToId());
                        notifyMsgInfo.setToId(AccountManager.getInstance().getUserId());
                        notifyMsgInfo.setEncrypt(0);
                        notifyMsgInfo.setMsgType(1);
                        msgBody = new IMNotifyMsgBody(notify);
                        notifyMsgInfo.setMsgBody(msgBody);
                        MessageInfoHelper.saveMessageInfo(notifyMsgInfo);
                        MessageInfoHelper.notifyMessageUpdate(notifyMsgInfo, true);
                        notifyFailure(callback, notifyMsgInfo, code);
                    } else if (code == ImPub.ErrCode.ERR_CHAT_FRIEND_DEL_VALUE || code == ImPub.ErrCode.ERR_CHAT_FORBIDDEN_VALUE) {
                        String notify = AndroidApplication.getContext().getString(R.string.notify_message_retry_add);
                        MessageInfo notifyMsgInfo = new MessageInfo();
                        notifyMsgInfo.setFromId(message.getToId());
                        notifyMsgInfo.setToId(AccountManager.getInstance().getUserId());
                        notifyMsgInfo.setEncrypt(0);
                        notifyMsgInfo.setMsgType(1);
                        msgBody = new IMNotifyMsgBody(notify);
                        notifyMsgInfo.setMsgBody(msgBody);
                        MessageInfoHelper.saveMessageInfo(notifyMsgInfo);
                        MessageInfoHelper.notifyMessageUpdate(notifyMsgInfo, true);
                        notifyFailure(callback, notifyMsgInfo, code);
                    } else {
                        DisplayUtils.updateSendStatus(message, MessageInfo.SendStatus.STATUS_FAILED);
                    }
                } else if (message.isChannelMessage()) {
                    //处理频道消息发送失败
                    GroupMessageInfo groupMessageInfo = ChannelMessageInfoDaoUtils.getInstance().queryChannelMessageInfoByMsgId(message.getMsgId());
                    if (groupMessageInfo == null) {
                        groupMessageInfo = MessageInfoHelper.toGroupMessageInfo(message);
                    }
                    // Channel failures are stored as TYPE_NOT_PULL with the version disabled, and
                    // never get a notice message.
                    groupMessageInfo.setReceiveType(GroupMessageInfo.ReceiveType.TYPE_NOT_PULL);
                    groupMessageInfo.setSendStatus(MessageInfo.SendStatus.STATUS_FAILED);
                    groupMessageInfo.disableMsgVersion();
                    MessageInfoHelper.saveChannelMessageInfo(groupMessageInfo);

                    DisplayUtils.updateSendStatus(message, MessageInfo.SendStatus.STATUS_FAILED);
                } else {
                    //处理群聊消息发送失败
                    GroupMessageInfo groupMessageInfo = GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByMsgId(message.getMsgId());
                    if (groupMessageInfo == null) {
                        groupMessageInfo = MessageInfoHelper.toGroupMessageInfo(message);
                    }

                    groupMessageInfo.setSendStatus(MessageInfo.SendStatus.STATUS_FAILED);
                    MessageInfoHelper.saveGroupMessageInfo(groupMessageInfo);
                    IMNotifyMsgBody msgBody = null;
                    // Any of the three error codes adds a group notice from the current user to
                    // the group, with msgType 5. The single-chat notice goes the other way, from
                    // the peer to the user.
                    if (code == ImPub.ErrCode.ERR_CHAT_FRIEND_BLOCK_VALUE || code == ImPub.ErrCode.ERR_CHAT_FRIEND_DEL_VALUE || code == ImPub.ErrCode.ERR_CHAT_FORBIDDEN_VALUE) {
                        String notify = AndroidApplication.getContext().getString(R.string.notify_group_message_refuse);
                        GroupMessageInfo notifyMsgInfo = new GroupMessageInfo();
                        notifyMsgInfo.setFromId(AccountManager.getInstance().getUserId());
                        notifyMsgInfo.setToId(message.getToId());
                        notifyMsgInfo.setEncrypt(0);
                        notifyMsgInfo.setMsgType(5);
                        msgBody = new IMNotifyMsgBody(notify);
                        notifyMsgInfo.setMsgBody(msgBody);
                        MessageInfoHelper.saveGroupMessageInfo(notifyMsgInfo);
                        MessageInfoHelper.notifyMessageUpdate(notifyMsgInfo, true);
                        notifyFailure(callback, notifyMsgInfo, code);
                    } else {
                        DisplayUtils.updateSendStatus(message, MessageInfo.SendStatus.STATUS_FAILED);
                    }
                }
                // The emitter completes whatever branch ran; nothing is emitted, the work is the
                // side effect.
                emitter.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.single())
                .subscribe();
    }

    /**
     * 回调失败
     */
    private static void notifyFailure(final MessageSendCallback callback,
                                      final IMMessage message, final int code) {
        // Called from handleSendError on the Rx single thread; the callback is posted to the UI
        // thread.
        AppContextUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailureNotice(message, code);
                }
            }
        });
    }

    /**
     * 回调成功
     */
    private static void notifySuccess(MessageSendCallback callback, IMMessage msg) {
        // Only a MessageInfo gets a sent time, from TrueTime.now(); other IMMessage types are
        // passed on unchanged. Runs on the thread that delivered the SDK result.
        if (callback != null) {
            if (msg instanceof MessageInfo) {
                ((MessageInfo) msg).setSendedTime(com.raldetia.truetime.TrueTime.now());
            }
            callback.onSuccess(msg);
        }
    }

    /**
     * 回调失败（带错误原因）
     */
    private static void notifyFailure(MessageSendCallback callback,
                                      IMMessage message, int code, String reason) {
        // Calls onFailure on the current thread, while the three-argument overload posts to the UI
        // thread.
        if (callback != null) {
            callback.onFailure(message, code, reason);
        }
    }
}
