/*
 * Downloads the media files of received chat messages (voice, image and video) and records the
 * outcome on the stored message. Each download method builds a FileInfo from the body's URL, a
 * per-type storage directory and a file name derived from the message id. It attaches the message
 * as the FileInfo's data and hands it to DownloadManager2 with one of three static listeners. The
 * listeners get the message back from that data, write the local file path and download status
 * into its body, and persist it through saveMessageInfo on a worker thread. They then post an
 * RxBus event so views can refresh, and the video and image listeners also post progress events
 * while bytes arrive.
 */
package com.raldetia.mosantim.manager;

import android.content.Context;
import android.text.TextUtils;

import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.im.common.message.expand.IMVoiceMsgBody;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.download.DownloadListener2;
import com.raldetia.mosantim.download.DownloadManager2;
import com.raldetia.mosantim.download.model.FileInfo;
import com.raldetia.mosantim.global.StoragePaths;
import com.raldetia.mosantim.local.utils.ChannelMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.rxbus.event.ImageMessageSrcFileDownloadEvent;
import com.raldetia.mosantim.rxbus.event.ImageSrcDownloadProgressEvent;
import com.raldetia.mosantim.rxbus.event.MessageFileDownloadEvent;
import com.raldetia.mosantim.rxbus.event.VideoDownloadProgressEvent;
import com.raldetia.mosantim.rxbus.event.VideoMessageSrcFileDownloadEvent;
import com.raldetia.mosantim.utils.MessageInfoHelper;

import java.io.File;

/**
 * Used as a lazily created singleton, but it holds no per-instance state: all listeners and the
 * save helper are static.
 */
public class MessageFileDownloader {
    private static MessageFileDownloader instance;

    /**
     * Listener shared by every video download. Progress, failure and completion find the message
     * through fileInfo.getData(), while start, stop and cancel do nothing, so a stopped or
     * cancelled download leaves the stored message as it was.
     */
    private static DownloadListener2 videoCallback = new DownloadListener2() {
        @Override
        public void onStart(FileInfo fileInfo) {

        }

        @Override
        public void onUpdate(FileInfo fileInfo) {
            Object object = fileInfo.getData();
            if (object instanceof IMMessage) {
                IMMessage msg = (IMMessage) object;
                // Truncated percentage of bytes received: 512 of 2048 bytes gives 0.25 * 100 = 25.
                // A total of zero makes the float division NaN or infinite, which the int cast
                // turns into 0 or Integer.MAX_VALUE.
                int progress = (int) (((float) fileInfo.getLoadBytes() / (float) fileInfo.getTotalBytes()) * 100f);
                RxBus.getInstance().post(new VideoDownloadProgressEvent(msg.getMsgId(), progress));
            }
        }

        @Override
        public void onStop(FileInfo fileInfo) {

        }

        @Override
        public void onCancel(FileInfo fileInfo) {

        }

        @Override
        public void onError(FileInfo fileInfo, String error) {
            if (fileInfo == null) {
                return;
            }
            Object object = fileInfo.getData();
            if (object != null && object instanceof IMMessage) {
                IMMessage message = (IMMessage) object;
                // The steps below change and save the MessageInfo returned by the helper, not the
                // raw data object, and that same object is posted in the event.
                MessageInfo msgInfo = MessageInfoHelper.toMessageInfo(message);
                IMMessageBody imMsgBody = msgInfo.getMsgBody();
                if (imMsgBody instanceof IMVideoMsgBody) {
                    IMVideoMsgBody msgBody = (IMVideoMsgBody) imMsgBody;
                    // On failure any stored local path is cleared; the status is kept but not
                    // marked downloaded.
                    msgBody.setLocalEncryptUrl(null);
                    msgInfo.setMsgBody(msgBody);

                    MessageInfo.ReceivedStatus receivedStatus = msgInfo.getReceivedStatus();
                    if (receivedStatus == null) {
                        // A missing status is replaced by a new one so the saved message always
                        // carries a status object.
                        receivedStatus = new MessageInfo.ReceivedStatus();
                    }
                    msgInfo.setReceivedStatus(receivedStatus);

                    saveMessageInfo(msgInfo);
                }
                // Posted even when the body is not a video body, keyed by the sender id converted
                // to a string.
                RxBus.getInstance().post(new VideoMessageSrcFileDownloadEvent("" + msgInfo.getFromId(), msgInfo.getMsgType(), msgInfo));
            }
        }

        @Override
        public void onComplete(FileInfo fileInfo) {
            if (fileInfo == null) {
                return;
            }
            Object object = fileInfo.getData();
            if (object != null && object instanceof IMMessage) {
                IMMessage message = (IMMessage) object;
                final MessageInfo msgInfo = MessageInfoHelper.toMessageInfo(message);
                IMMessageBody imMsgBody = msgInfo.getMsgBody();
                final String filePath = fileInfo.getFilePath();
                if (imMsgBody instanceof IMVideoMsgBody) {
                    IMVideoMsgBody msgBody = (IMVideoMsgBody) imMsgBody;
                    // On success the body points at the downloaded file and the status is marked
                    // downloaded before saving.
                    msgBody.setLocalEncryptUrl(filePath);
                    msgInfo.setMsgBody(msgBody);

                    MessageInfo.ReceivedStatus receivedStatus = msgInfo.getReceivedStatus();
                    if (receivedStatus == null) {
                        receivedStatus = new MessageInfo.ReceivedStatus();
                    }
                    receivedStatus.setDownload();
                    msgInfo.setReceivedStatus(receivedStatus);

                    saveMessageInfo(msgInfo);
                }
                // Unlike the error path, this event is posted after a 100 ms delay. The save above
                // runs on a worker thread, so it may not have finished when listeners receive the
                // event.
                RxBus.getInstance().postDelayed(new VideoMessageSrcFileDownloadEvent("" + msgInfo.getFromId(), msgInfo.getMsgType(), msgInfo), 100);
            }
        }
    };
    /**
     * Listener for full-size image downloads. It follows the same flow as the video listener, but
     * its events carry both sender and receiver ids and the completion event is posted at once.
     */
    private static DownloadListener2 imageCallback = new DownloadListener2() {
        @Override
        public void onStart(FileInfo fileInfo) {

        }

        @Override
        public void onUpdate(FileInfo fileInfo) {
            Object object = fileInfo.getData();
            if (object != null && object instanceof IMMessage) {
                IMMessage msg = (IMMessage) object;
                int progress = (int) (((float) fileInfo.getLoadBytes() / (float) fileInfo.getTotalBytes()) * 100f);
                RxBus.getInstance().post(new ImageSrcDownloadProgressEvent(msg.getMsgId(), progress));
            }
        }

        @Override
        public void onStop(FileInfo fileInfo) {

        }

        @Override
        public void onCancel(FileInfo fileInfo) {

        }

        @Override
        public void onError(FileInfo fileInfo, String error) {
            if (fileInfo == null) {
                return;
            }
            Object object = fileInfo.getData();
            if (object != null && object instanceof IMMessage) {
                IMMessage message = (IMMessage) object;
                MessageInfo msgInfo = MessageInfoHelper.toMessageInfo(message);
                IMMessageBody imMsgBody = msgInfo.getMsgBody();
                if (imMsgBody instanceof IMImageMsgBody) {
                    IMImageMsgBody msgBody = (IMImageMsgBody) imMsgBody;
                    // On failure the local path is cleared and the status is left not downloaded.
                    msgBody.setLocalEncryptUrl(null);
                    msgInfo.setMsgBody(msgBody);

                    MessageInfo.ReceivedStatus receivedStatus = msgInfo.getReceivedStatus();
                    if (receivedStatus == null) {
                        receivedStatus = new MessageInfo.ReceivedStatus();
                    }
                    msgInfo.setReceivedStatus(receivedStatus);

                    saveMessageInfo(msgInfo);
                }
                RxBus.getInstance().post(new ImageMessageSrcFileDownloadEvent(msgInfo.getFromId(), msgInfo.getToId(), msgInfo.getMsgType(), msgInfo));
            }
        }

        @Override
        public void onComplete(FileInfo fileInfo) {
            if (fileInfo == null) {
                return;
            }
            Object object = fileInfo.getData();
            if (object != null && object instanceof IMMessage) {
                IMMessage message = (IMMessage) object;
                MessageInfo msgInfo = MessageInfoHelper.toMessageInfo(message);
                IMMessageBody imMsgBody = msgInfo.getMsgBody();
                final String filePath = fileInfo.getFilePath();
                if (imMsgBody instanceof IMImageMsgBody) {
                    IMImageMsgBody msgBody = (IMImageMsgBody) imMsgBody;
                    // On success the body takes the downloaded path and the status is marked
                    // downloaded; the event below is posted whatever the body type.
                    msgBody.setLocalEncryptUrl(filePath);
                    msgInfo.setMsgBody(msgBody);

                    MessageInfo.ReceivedStatus receivedStatus = msgInfo.getReceivedStatus();
                    if (receivedStatus == null) {
                        receivedStatus = new MessageInfo.ReceivedStatus();
                    }
                    receivedStatus.setDownload();
                    msgInfo.setReceivedStatus(receivedStatus);

                    saveMessageInfo(msgInfo);
                }
                RxBus.getInstance().post(new ImageMessageSrcFileDownloadEvent(msgInfo.getFromId(), msgInfo.getToId(), msgInfo.getMsgType(), msgInfo));
            }
        }
    };
    /**
     * The voice listener ignores progress. Both end states go to onFileDownloadResult and differ
     * only in the success flag.
     */
    private static DownloadListener2 voiceCallback = new DownloadListener2() {
        @Override
        public void onStart(FileInfo fileInfo) {

        }

        @Override
        public void onUpdate(FileInfo fileInfo) {

        }

        @Override
        public void onStop(FileInfo fileInfo) {

        }

        @Override
        public void onCancel(FileInfo fileInfo) {

        }

        @Override
        public void onError(FileInfo fileInfo, String error) {
            onFileDownloadResult(fileInfo, false);
        }

        @Override
        public void onComplete(FileInfo fileInfo) {
            onFileDownloadResult(fileInfo, true);
        }
    };

    /**
     * Creates the single instance on first use. The null check is repeated inside the class lock
     * so that two threads passing the first check together create only one.
     */
    public static MessageFileDownloader getInstance() {
        if (instance == null) {
            synchronized (MessageFileDownloader.class) {
                if (instance == null) {
                    instance = new MessageFileDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a voice download only for a decrypted message whose body reports the voice content
     * type. A null message, an undecrypted one or any other body returns without downloading or
     * posting an event.
     */
    public <T extends MessageInfo> void downloadVoice(Context context, T msgInfo) {
        if (msgInfo == null) {
            return;
        }
        if (!msgInfo.isDecrypt()) {
            return;
        }
        IMMessageBody imMessageBody = msgInfo.getMsgBody();
        // content type 4 is a voice message
        if (imMessageBody == null || imMessageBody.getContentType() != IMContentType.VOICE) {
            return;
        }
        startVoiceDownload(context, msgInfo, voiceCallback);
    }

    /**
     * The body is cast to a voice body without a check, so callers must have checked it first, as
     * downloadVoice does. An empty URL skips the download, so no listener call or event follows.
     */
    private void startVoiceDownload(Context context, MessageInfo msgInfo, DownloadListener2 callback) {
        IMMessageBody msgBody = msgInfo.getMsgBody();
        final String url = ((IMVoiceMsgBody) msgBody).getUrl();
        if (!TextUtils.isEmpty(url)) {
            // For message id 42 the file is 42_THUMB_RECEIVE.voice in the voice directory. The
            // same id always maps to the same path.
            String fileName = msgInfo.getMsgId() + "_THUMB_RECEIVE" + ".voice";
            String dir = StoragePaths.getVoiceDir(context) + File.separator;
            FileInfo fileInfo = new FileInfo<>(url, dir, fileName);
            // The listener can reach the message only through this data, so it must be attached
            // before the download is queued.
            fileInfo.setData(msgInfo);
            DownloadManager2.download(fileInfo, callback, false);
        }
    }

    /**
     * Precondition: the message body is an image body, since it is cast without a check. The file
     * is saved as <msgId>_SRC_RECEIVE.image in the image directory and reported through
     * imageCallback, and an empty URL does nothing.
     */
    public void downloadImage(Context context, MessageInfo msgInfo) {
        final String url = ((IMImageMsgBody) msgInfo.getMsgBody()).getUrl();
        if (!TextUtils.isEmpty(url)) {
            String fileName = msgInfo.getMsgId() + "_SRC_RECEIVE" + ".image";
            String dir = StoragePaths.getImageDir(context) + File.separator;
            FileInfo fileInfo = new FileInfo<>(url, dir, fileName);
            fileInfo.setData(msgInfo);
            DownloadManager2.download(fileInfo, imageCallback, false);
        }
    }

    /**
     * Precondition: the message body is a video body, since it is cast without a check. The file
     * goes to <msgId>_SRC_RECEIVE.video in the video directory and is reported through
     * videoCallback.
     */
    public void downloadVideo(Context context, MessageInfo msgInfo) {
        final String url = ((IMVideoMsgBody) msgInfo.getMsgBody()).getUrl();
        if (!TextUtils.isEmpty(url)) {
            String fileName = msgInfo.getMsgId() + "_SRC_RECEIVE" + ".video";
            String dir = StoragePaths.getVideoDir(context) + File.separator;
            FileInfo fileInfo = new FileInfo<>(url, dir, fileName);
            fileInfo.setData(msgInfo);
            DownloadManager2.download(fileInfo, videoCallback, false);
        }
    }

    /**
     * Shared end handler for voice downloads. On failure filePath stays null, so the stored local
     * URL is cleared and the status is not marked downloaded.
     */
    private static void onFileDownloadResult(FileInfo fileInfo, boolean success) {
        if (fileInfo == null) {
            return;
        }
        Object object = fileInfo.getData();
        if (object instanceof IMMessage) {
            IMMessage message = (IMMessage) object;
            MessageInfo msgInfo = MessageInfoHelper.toMessageInfo(message);
            IMMessageBody imMsgBody = msgInfo.getMsgBody();
            String filePath = null;
            if (success) {
                filePath = fileInfo.getFilePath();
            }
            if (imMsgBody instanceof IMVoiceMsgBody) {
                IMVoiceMsgBody msgBody = (IMVoiceMsgBody) imMsgBody;
                msgBody.setLocalEncryptUrl(filePath);
                msgInfo.setMsgBody(msgBody);

                MessageInfo.ReceivedStatus receivedStatus = msgInfo.getReceivedStatus();
                if (receivedStatus == null) {
                    receivedStatus = new MessageInfo.ReceivedStatus();
                }
                if (success) {
                    receivedStatus.setDownload();
                }
                msgInfo.setReceivedStatus(receivedStatus);

                saveMessageInfo(msgInfo);
            }
            // The event is keyed by the sender for single chats and by the target group or channel
            // otherwise; a message of none of these kinds gets no event. It is posted even when
            // the body was not a voice body.
            if (msgInfo.isSingleMessage()) {
                RxBus.getInstance().post(new MessageFileDownloadEvent(msgInfo.getFromId(), msgInfo, success));
            } else if (msgInfo.isGroupMessage() || msgInfo.isChannelMessage()) {
                RxBus.getInstance().post(new MessageFileDownloadEvent(msgInfo.getToId(), msgInfo, success));
            }
        }
    }

    /**
     * Chooses the DAO by message kind and runs its insert-or-update on a worker thread, so callers
     * return before the write happens. Group and channel messages are both converted with
     * toGroupMessageInfo before storing. A null message is ignored, and a message of no known kind
     * is not saved.
     */
    private static void saveMessageInfo(final MessageInfo info) {
        if (info == null) {
            return;
        }
        if (info.isSingleMessage()) {
            TaskRunner.executeOnWorker(new Runnable() {
                @Override
                public void run() {
                    MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfo(info);
                }
            });
        } else if (info.isGroupMessage()) {
            TaskRunner.executeOnWorker(new Runnable() {
                @Override
                public void run() {
                    GroupMessageInfoDaoUtils.getInstance().insertOrUpdateGroupMessageInfo(
                            MessageInfoHelper.toGroupMessageInfo((IMMessage) info));
                }
            });
        } else if (info.isChannelMessage()) {
            TaskRunner.executeOnWorker(new Runnable() {
                @Override
                public void run() {
                    ChannelMessageInfoDaoUtils.getInstance().insertOrUpdateChannelMessageInfo(
                            MessageInfoHelper.toGroupMessageInfo((IMMessage) info));
                }
            });
        }
    }
}
