/*
 * Bridges the phone's IM session and a logged-in PC client. As the SDK's SendListener, it tracks
 * the PC going online and offline, starting or stopping PCForegroundService and posting
 * PCLoginStatusEvent on each change. Outbound, sendPcMessage turns a phone message into a
 * MessageInfo, inlines base64 thumbnails for media bodies, and sends the PC either the full
 * message or an ack; sendNotify sends a NotifyContent as JSON. Inbound, onPcMessage updates the
 * local session for a message from the PC, posts UI events and relays it to its recipient,
 * reporting the outcome as a TransmitResultEvent.
 */
package com.raldetia.mosantim.payload;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMExprMsgBody;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMTextMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.im.sdk.callback.SendListener;
import com.raldetia.json.GsonUtils;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.callback.MessageSendCallback;
import com.raldetia.mosantim.user.MessageSender;
import com.raldetia.mosantim.user.UserInfoHelper;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.local.utils.GroupMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.UserInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.IMManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.rxbus.event.MessageEvent;
import com.raldetia.mosantim.rxbus.event.PCLoginStatusEvent;
import com.raldetia.mosantim.rxbus.event.SessionInfoUpdateEvent;
import com.raldetia.mosantim.rxbus.event.TransmitResultEvent;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.encrypt.Base64Utils;
import com.raldetia.mosantim.utils.BitmapUtils;
import com.raldetia.mosantim.utils.CipherWrapper;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.FileMsgUtils;
import com.raldetia.mosantim.utils.FilePathUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;

import java.io.File;

/**
 * PC
 */

public class PCMessageSender implements SendListener {

    /**
     * True between onPcOnline and onPcOffline. While it is false, sendPcMessage and sendNotify drop
     * everything.
     */
    private boolean connected;
    /**
     * Application context supplied by getInstance; it is used to start and stop the foreground
     * service.
     */
    private Context context;
    /**
     * Created on the first online event and reused afterwards, so onPcOffline stops the same
     * service that was started.
     */
    private Intent foregroundIntent = null;

    /**
     * Shared callback for every relay that sendToPeer makes. Success and failure each post a
     * TransmitResultEvent with the message and a fixed status value; on failure the event also
     * carries the error code.
     */
    private MessageSendCallback transmitCallback = new MessageSendCallback() {

        @Override
        public void onSuccess(IMMessage message) {
            RxBus.getInstance().post(new TransmitResultEvent(message, 48, 0));
        }

        // Failure notices post nothing; only onFailure produces an event.
        @Override
        public void onFailureNotice(IMMessage message, int code) {

        }

        @Override
        public void onFailure(IMMessage message, int code, String reason) {
            RxBus.getInstance().post(new TransmitResultEvent(message, 32, code));
        }

    };

    private PCMessageSender(Context context) {
        this.context = context;
    }

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private volatile static PCMessageSender instance;

    public static PCMessageSender getInstance() {
        if (instance == null) {
            synchronized (PCMessageSender.class) {
                if (instance == null) {
                    instance = new PCMessageSender(AppContextUtils.getAppContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onPcOnline() {
        // Repeated online callbacks while already connected do nothing, so the service is started
        // and the event posted once per transition.
        if (!connected) {
            connected = true;
            if (null == foregroundIntent) {
                foregroundIntent = new Intent(context, PCForegroundService.class);
            }
            // From API 26 on, the service has to be launched with startForegroundService, and
            // PCForegroundService then calls startForeground itself in onStartCommand.
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(foregroundIntent);
            } else {
                context.startService(foregroundIntent);
            }
            RxBus.getInstance().post(new PCLoginStatusEvent(connected));
        }
    }

    @Override
    public void onPcOffline() {
        if (connected) {
            connected = false;
            // Guarded by connected, so stopService runs only after a matching onPcOnline.
            if (null != foregroundIntent) {
                context.stopService(foregroundIntent);
            }
            RxBus.getInstance().post(new PCLoginStatusEvent(connected));
        }
    }

    public void sendPcMessage(IMMessage imMessage) {
        if (!connected) {
            return;
        }
        if (imMessage == null) {
            return;
        }
        MessageInfo messageInfo;
        // Both branches convert the message the same way. A non-single message also gets its text
        // body replaced with the at-message form when it notifies users.
        if (DisplayUtils.isSingleMsgType(imMessage.getMsgType())) {
            messageInfo = MessageInfoHelper.toMessageInfo(imMessage);
        } else {
            messageInfo = MessageInfoHelper.toMessageInfo(imMessage);
            if (messageInfo.getNotifyUsers() != null && !messageInfo.getNotifyUsers().isEmpty()
                    && !TextUtils.isEmpty(messageInfo.getAtMessage())) {
                // The cast relies on any message that has notify users and an at-message carrying
                // a text body.
                IMTextMsgBody body = (IMTextMsgBody) messageInfo.getMsgBody();
                body.setMessage(messageInfo.getAtMessage());
            }
        }
        int msgType = messageInfo.getMsgType();
        // Only single and group messages are sent from here. Every other type stops at this
        // point.
        if (DisplayUtils.isSingleMsgType(msgType) || DisplayUtils.isGroupMsgType(msgType)) {
            // A send end type of 2 gets only an ack, not the full message. onPcMessage gives
            // this value to messages it has to create.
            if (messageInfo.getSendEndType() == 2) {
                sendMessageAck(messageInfo);
            } else {
                // Any other send end type, including that of a record loaded from the database, is
                // sent in full after its thumbnails are prepared.
                sendImMessage(messageInfo);
            }
        }
    }

    private void sendImMessage(IMMessage imMessageInfo) {
        if (imMessageInfo == null) {
            return;
        }
        // Thumbnails are filled in before sending; prepareMessageBody edits the message body in
        // place.
        prepareMessageBody(imMessageInfo);
        try {
            IMClient.getInstance().getPcManager().sendToPc(imMessageInfo);
        } catch (Exception e) {
            Logger.error("PC消息发送失败 msgId=" + imMessageInfo.getMsgId() + ";error=" + e.getMessage());
        }
    }

    /**
     * Inlines a base64 thumbnail into media bodies. Content type 2 is treated as an image body, 3
     * as a video body and 7 as an IMExprMsgBody; other types pass through unchanged. The body is
     * edited in place, set back on the message and returned.
     */
    public static IMMessageBody prepareMessageBody(IMMessage imMsg) {
        int msgType = imMsg.getContentType();
        if (msgType == 2) {
            IMImageMsgBody messageBody = (IMImageMsgBody) imMsg.getMsgBody();
            int encryptType = FileMsgUtils.mergeEncryptType(messageBody.getFileEncryptType(), imMsg.getEncrypt());
            String originUrl = messageBody.getLocalUrl();
            String localEncryptThumbUrl = messageBody.getLocalEncryptThumbUrl();
            try {
                String data = messageBody.getThumbData();
                // Thumbnail text longer than 7500 characters is discarded and rebuilt. For
                // example, an 8000-character string is cleared, while a non-empty one of 7500
                // characters is kept and the rebuild below is skipped.
                if (!TextUtils.isEmpty(data) && data.length() > 7500) {
                    messageBody.setThumbData(null);
                }
                if (TextUtils.isEmpty(messageBody.getThumbData())) {
                    String thumbnail = "";
                    String tempThumbPath = FilePathUtils.thumbFilePath(imMsg.getMsgId());
                    // The local encrypted thumbnail is preferred. Only when that file is missing
                    // is the original image compressed instead, and if neither file exists the
                    // thumbnail becomes an empty string.
                    if (FileUtils.isExistingFilePath(localEncryptThumbUrl)) {
                        // Files over 5000 bytes go through compressImageFile with 200 first;
                        // smaller ones are encoded as they are. For example, a 12000-byte
                        // thumbnail is compressed into tempThumbPath, while a 3000-byte one is
                        // decrypted or read straight into base64.
                        boolean exist = new File(localEncryptThumbUrl).length() > 5000;
                        if (exist) {
                            // With encrypt type 2 or 3, decryptFile first writes the thumbnail to
                            // tempThumbPath, which is then compressed in place.
                            if (encryptType == 2 || encryptType == 3) {
                                CipherWrapper.decryptFile(encryptType, messageBody.getMsgTeaKey(), localEncryptThumbUrl, tempThumbPath);
                                BitmapUtils.compressImageFile(tempThumbPath, tempThumbPath, 200);
                                thumbnail = BitmapUtils.encodeFileToBase64(tempThumbPath);
                            } else {
                                // Without encrypt type 2 or 3, the file is read as plain image
                                // data.
                                BitmapUtils.compressImageFile(localEncryptThumbUrl, tempThumbPath, 200);
                                thumbnail = BitmapUtils.encodeFileToBase64(tempThumbPath);
                            }
                        } else {
                            if (encryptType == 2 || encryptType == 3) {
                                // The small-file path decrypts into memory, so no temporary file
                                // is written.
                                byte[] dataByte = CipherWrapper.decryptFileToBytes(encryptType, messageBody.getMsgTeaKey(), localEncryptThumbUrl);
                                thumbnail = Base64Utils.encode(dataByte);
                            } else {
                                thumbnail = BitmapUtils.encodeFileToBase64(localEncryptThumbUrl);
                            }
                        }
                    } else {
                        if (FileUtils.isExistingFilePath(originUrl)) {
                            // thumbFilePath with the same message id gives the same path as
                            // tempThumbPath, so the delete below removes this file too.
                            String thumbPath = FilePathUtils.thumbFilePath(imMsg.getMsgId());
                            BitmapUtils.compressImageFile(originUrl, thumbPath, 200);
                            thumbnail = BitmapUtils.encodeFileToBase64(thumbPath);
                        }
                    }
                    // The temporary thumbnail is removed once its base64 text has been read,
                    // whichever branch produced it.
                    FileUtils.deleteFile(tempThumbPath);
                    messageBody.setThumbData(thumbnail);
                    imMsg.setMsgBody(messageBody);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msgType == 3) {
            IMVideoMsgBody messageBody = (IMVideoMsgBody) imMsg.getMsgBody();
            String encryptThumbUrl = messageBody.getLocalEncryptThumbUrl();
            String thumbUrl = messageBody.getLocalThumbUrl();
            int encryptType = FileMsgUtils.mergeEncryptType(messageBody.getFileEncryptType(), imMsg.getEncrypt());
            try {
                String data = messageBody.getThumbData();
                if (!TextUtils.isEmpty(data) && data.length() > 7500) {
                    messageBody.setThumbData(null);
                }
                if (TextUtils.isEmpty(messageBody.getThumbData())) {
                    String thumbnail = "";
                    // Video thumbnails are staged under thumbCachePath rather than thumbFilePath.
                    String tempThumbPath = FilePathUtils.thumbCachePath(imMsg.getMsgId());
                    // Unlike images, a plain local thumbnail wins over the encrypted one, and
                    // decryption is chosen by isSupportedCipher rather than by checking for types
                    // 2 and 3.
                    if (FileUtils.isExistingFilePath(thumbUrl)) {
                        BitmapUtils.compressImageFile(thumbUrl, tempThumbPath, 200);
                        thumbnail = BitmapUtils.encodeFileToBase64(tempThumbPath);
                    } else {
                        if (FileUtils.isExistingFilePath(encryptThumbUrl)) {
                            boolean exist = new File(encryptThumbUrl).length() > 5000;
                            if (exist) {
                                boolean isSupportedCipher = CipherWrapper.isSupportedCipher(encryptType);
                                if (isSupportedCipher) {
                                    CipherWrapper.decryptFile(encryptType, messageBody.getMsgTeaKey(), encryptThumbUrl, tempThumbPath);
                                    BitmapUtils.compressImageFile(tempThumbPath, tempThumbPath, 200);
                                    thumbnail = BitmapUtils.encodeFileToBase64(tempThumbPath);
                                } else {
                                    BitmapUtils.compressImageFile(encryptThumbUrl, tempThumbPath, 200);
                                    thumbnail = BitmapUtils.encodeFileToBase64(tempThumbPath);
                                }
                            } else {
                                // Small encrypted thumbnails are still decrypted into
                                // tempThumbPath but are not compressed.
                                if (CipherWrapper.isSupportedCipher(encryptType)) {
                                    CipherWrapper.decryptFile(encryptType, messageBody.getMsgTeaKey(), encryptThumbUrl, tempThumbPath);
                                    thumbnail = BitmapUtils.encodeFileToBase64(tempThumbPath);
                                } else {
                                    thumbnail = BitmapUtils.encodeFileToBase64(encryptThumbUrl);
                                }
                            }
                        }
                    }
                    FileUtils.deleteFile(tempThumbPath);
                    messageBody.setThumbData(thumbnail);
                    imMsg.setMsgBody(messageBody);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msgType == 7) {
            IMExprMsgBody messageBody = (IMExprMsgBody) imMsg.getMsgBody();
            String url = messageBody.getContent();
            String localUrl = messageBody.getLocalUrl();
            String thumbData = messageBody.getThumbData();
            if (!TextUtils.isEmpty(thumbData) && thumbData.length() > 7500) {
                messageBody.setThumbData(null);
                thumbData = null;
            }
            if (FileUtils.isExistingFilePath(localUrl)) {
                // Whenever the local file exists, width and height are refreshed from it, even if
                // a thumbnail is already present.
                int[] imageSize = BitmapUtils.getImageSize(localUrl);
                messageBody.setWidth(imageSize[0]);
                messageBody.setHeight(imageSize[1]);
                if (TextUtils.isEmpty(thumbData)) {
                    String tempThumbPath = FilePathUtils.thumbFilePath(imMsg.getMsgId());
                    BitmapUtils.compressImageFile(localUrl, tempThumbPath, 200);
                    thumbData = BitmapUtils.encodeFileToBase64(tempThumbPath);
                    messageBody.setThumbData(thumbData);
                }
            } else if (!TextUtils.isEmpty(url) && TextUtils.isEmpty(thumbData)) {
                String smallThumbData = encodeThumbnail(url, imMsg.getMsgId());
                if (!TextUtils.isEmpty(smallThumbData))
                    messageBody.setLocalThumbUrl(DisplayUtils.appendSmallImageThumbSuffix(url));
            }
            imMsg.setMsgBody(messageBody);
        }
        return imMsg.getMsgBody();
    }


    /**
     * Encodes the cached copy of the image at fileName as base64. A file over 5000 bytes is
     * compressed with 200 to a temporary path, encoded, and the temporary file deleted; a smaller
     * file is encoded directly. Returns an empty string when compression reports failure and null
     * on any exception, so callers test the result with TextUtils.isEmpty.
     */
    public static String encodeThumbnail(String fileName, String msgId) {
        String thumbnail = "";
        try {
            File file = ImageLoader.getCachedFile(AndroidApplication.getContext(), fileName);
            boolean existed = file.length() > 5000;
            String path = file.getAbsolutePath();
            if (existed) {
                String thumbPath = FilePathUtils.timestampedImagePath(msgId);
                boolean compressed = BitmapUtils.compressImageFile(path, thumbPath, 200);
                if (compressed) {
                    thumbnail = BitmapUtils.encodeFileToBase64(thumbPath);
                    FileUtils.deleteFile(thumbPath);
                }
            } else {
                thumbnail = BitmapUtils.encodeFileToBase64(path);
            }
        } catch (Exception e) {
            return null;
        }
        return thumbnail;
    }

    /**
     * Sends the PC only an acknowledgement of the message instead of its content. Failures are
     * logged under the PC tag.
     */
    private void sendMessageAck(IMMessage imMessageInfo) {
        if (imMessageInfo == null) {
            return;
        }
        try {
            IMClient.getInstance().getPcManager().sendAckToPc(imMessageInfo);
        } catch (Exception e) {
            Logger.errorWithTag("PC", "PC消息ack发送失败 msgId=" + imMessageInfo.getMsgId() + ";error=" + e.getMessage());
        }
    }

    /**
     * Dropped silently while no PC is connected. Otherwise the notification is serialized with
     * Gson, so the JSON keys are those declared on NotifyContent and PCContent.
     */
    public void sendNotify(NotifyContent notify) {
        if (!connected) {
            return;
        }
        String bussinessMessage = GsonUtils.toJson(notify);
        try {
            IMClient.getInstance().getPcManager().sendNoticeToPc(bussinessMessage);
        } catch (Exception e) {
            Logger.errorWithTag("PC", "PC通知发送失败 =" + notify.toString() + ";error=" + e.getMessage());
        }
    }

    /**
     * Handles a message arriving from the PC. A message already stored locally is reused. An
     * unknown one becomes a new record with send end type 2, which sendPcMessage answers with an
     * ack only. Messages that are neither single nor group are ignored.
     */
    @Override
    public void onPcMessage(IMMessage imMessage) {
        if (imMessage.isSingleMessage()) {
            MessageInfo messageInfo = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(imMessage.getMsgId());
            if (messageInfo == null) {
                messageInfo = new MessageInfo(imMessage);
                messageInfo.setSendEndType(2);
            }
            dispatchMessage(MessageInfoHelper.saveThumbData(messageInfo));
        } else if (imMessage.isGroupMessage()) {
            GroupMessageInfo groupMessageInfo = GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByMsgId(imMessage.getMsgId());
            if (null == groupMessageInfo) {
                groupMessageInfo = new GroupMessageInfo(imMessage);
                groupMessageInfo.setSendEndType(2);
            }
            dispatchMessage(MessageInfoHelper.saveThumbData(groupMessageInfo));
        }
    }

    /**
     * Shows the PC message on the phone and relays it onward. The session is updated and a
     * SessionInfoUpdateEvent is posted on the calling thread, the MessageEvent is posted on the UI
     * thread, and then the message is sent to its recipient.
     */
    private void dispatchMessage(MessageInfo messageInfo) {
        DisplayUtils.updateSessionForMessage(messageInfo, false);
        RxBus.getInstance().post(new SessionInfoUpdateEvent());

        AppContextUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RxBus.getInstance().post(new MessageEvent(messageInfo.getMsgType(), messageInfo));
            }
        });
        // Encrypt is set to 1 before the relay. The queued MessageEvent holds the same object, so
        // it may already see this value when it runs.
        messageInfo.setEncrypt(1);
        if (DisplayUtils.isSingleMsgType(messageInfo.getMsgType())) {
            // Single messages need the recipient's public key. It comes from the local user table,
            // or from loadContactUserInfo when no local record exists; in that case the send
            // happens inside the callback and can complete after this method returns.
            UserInfo userInfo = UserInfoDaoUtils.getInstance().queryUserInfoById(messageInfo.getToId());
            if (userInfo != null) {
                String pubKey = userInfo.getPublicKey();
                messageInfo.setPubKey(pubKey);
                sendToPeer(messageInfo);
            } else {
                UserInfoHelper.loadContactUserInfo(messageInfo.getToId(), AccountManager.getInstance().getUserId(), new CallbackListener<UserInfo>() {
                    @Override
                    public void onCallback(UserInfo userInfo) {
                        String pubKey = userInfo.getPublicKey();
                        messageInfo.setPubKey(pubKey);
                        sendToPeer(messageInfo);
                    }
                });
            }
        } else {
            // Messages that are not single are relayed without a public key.
            sendToPeer(messageInfo);
        }
    }

    /**
     * If replaceAtNames produces text for the message's at-mentions, the message is sent as text
     * with that content; otherwise it is forwarded as it is. In both cases transmitCallback
     * reports the result.
     */
    private void sendToPeer(MessageInfo messageInfo) {
        String content = IMManager.getInstance().replaceAtNames(messageInfo, false);
        if (!TextUtils.isEmpty(content)) {
            MessageSender.getInstance().sendTextMessage(messageInfo, content, transmitCallback);
        } else {
            MessageSender.getInstance().forwardMessage(messageInfo, transmitCallback);
        }
        // This log records the relay request, not its outcome, which is reported through
        // transmitCallback.
        Logger.debugWithTag("PC", "转发PC的消息：" + messageInfo.toString());
    }

}
