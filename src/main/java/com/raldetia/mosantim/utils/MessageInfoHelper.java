/*
 * Static helpers that keep IM messages in three local tables (single, group and channel), picking
 * the table from the message's isSingleMessage, isGroupMessage and isChannelMessage flags. They
 * record send status and the collect flag, decide whether an attachment is uploaded or can be
 * shown, work out image and expression sizes, and write base64 thumbnails to local files,
 * encrypted or plainly copied. resendMessages ties several of them together: it reads pending
 * rows, sends or fails each one, then reports the ids it handled. Some methods write inline on the
 * caller's thread; others hand the work to RxJava's io scheduler or TaskRunner.executeOnWorker and
 * return before the write is done.
 */
package com.raldetia.mosantim.utils;

import android.os.Parcel;
import android.text.TextUtils;

import com.raldetia.encrypt.EncryptLib;
import com.raldetia.error.ApiException2;
import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.expand.IMExprMsgBody;
import com.raldetia.im.common.message.expand.IMFileEncryptType;
import com.raldetia.im.common.message.expand.IMFileMsgBody;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMNotifyMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.im.common.message.expand.IMVoiceMsgBody;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ChannelMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.manager.SessionManager;
import com.raldetia.mosantim.manager.UnreadManager;
import com.raldetia.mosantim.rxbus.event.MessageEvent;
import com.raldetia.mosantim.widget.emotion.StickerManager;
import com.raldetia.truetime.TrueTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own: every member is static and reads or writes through the DAO singletons
 * and managers such as AccountManager, SessionManager and UnreadManager.
 */
public class MessageInfoHelper {

    /**
     * 保存发送状态
     */
    public static void markUnsent(IMMessage message) {
        // Runs inline on the caller's thread. A null message, or one that is none of the three
        // kinds, changes nothing.
        if (message == null) {
            return;
        }
        if (message.isSingleMessage()) {
            MessageInfo messageInfo = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(message.getMsgId());
            // When the message has no row yet, one is built from it so that the failed state is
            // still stored; the group and channel branches below do the same.
            if (messageInfo == null) {
                messageInfo = new MessageInfo(message);
            }
            messageInfo.setSendStatus(MessageInfo.SendStatus.STATUS_FAILED);
            MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfo(messageInfo);
        } else if (message.isGroupMessage()) {
            GroupMessageInfo groupMessageInfo = GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByMsgId(message.getMsgId());
            if (groupMessageInfo == null) {
                groupMessageInfo = new GroupMessageInfo(message);
            }
            groupMessageInfo.setSendStatus(MessageInfo.SendStatus.STATUS_FAILED);
            GroupMessageInfoDaoUtils.getInstance().insertOrUpdateGroupMessageInfo(groupMessageInfo);
        } else if (message.isChannelMessage()) {
            GroupMessageInfo groupMessageInfo = ChannelMessageInfoDaoUtils.getInstance().queryChannelMessageInfoByMsgId(message.getMsgId());
            if (groupMessageInfo == null) {
                groupMessageInfo = new GroupMessageInfo(message);
            }
            groupMessageInfo.setSendStatus(MessageInfo.SendStatus.STATUS_FAILED);
            ChannelMessageInfoDaoUtils.getInstance().insertOrUpdateChannelMessageInfo(groupMessageInfo);
        }
    }

    /**
     * 根据消息id更新本地数据库发送消息状态
     */
    public static void markUnsentByMsgId(final String msgId) {
        // A null or empty id returns before any task is scheduled.
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        // The lookup and write run on RxJava's io scheduler, and subscribe() with no observer
        // returns at once, so the caller gets no signal when the row has been marked.
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter emitter) {
                // Tables are tried in the order single, group, channel, and the first hit wins.
                // Unlike markUnsent, no row is created when the id is in none of them.
                MessageInfo messageInfo = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(msgId);
                if (messageInfo != null) {
                    messageInfo.setSendStatus(MessageInfo.SendStatus.STATUS_FAILED);
                    // The single-table save goes through saveMessageInfoAsync, so it is handed on
                    // to TaskRunner once more, while the group and channel saves below run inline
                    // on this io thread.
                    saveMessageInfoAsync(messageInfo);
                } else {
                    GroupMessageInfo groupMessageInfo = GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByMsgId(msgId);
                    if (groupMessageInfo != null) {
                        groupMessageInfo.setSendStatus(MessageInfo.SendStatus.STATUS_FAILED);
                        saveGroupMessageInfo(groupMessageInfo);
                    } else {
                        GroupMessageInfo channelMessageInfo = ChannelMessageInfoDaoUtils.getInstance().queryChannelMessageInfoByMsgId(msgId);
                        if (channelMessageInfo != null) {
                            channelMessageInfo.setSendStatus(MessageInfo.SendStatus.STATUS_FAILED);
                            saveChannelMessageInfo(channelMessageInfo);
                        }
                    }
                }
                emitter.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
    }

    /**
     * 将发送状态置为 48 并保存
     */
    public static void markSent(final IMMessage message) {
        if(message == null){
            return;
        }
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter emitter) {
                // Routes like markUnsent and also creates a missing row, but the status is set
                // through setSendStatus, which also stamps the sent time from TrueTime.now().
                if (message.isSingleMessage()) {
                    MessageInfo messageInfo = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(message.getMsgId());
                    if (messageInfo == null) {
                        messageInfo = new MessageInfo(message);
                    }
                    setSendStatus(messageInfo, MessageInfo.SendStatus.STATUS_SENDED);
                    MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfo(messageInfo);
                } else if (message.isGroupMessage()) {
                    GroupMessageInfo groupMessageInfo = GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByMsgId(message.getMsgId());
                    if (groupMessageInfo == null) {
                        groupMessageInfo = new GroupMessageInfo(message);
                    }
                    setSendStatus(groupMessageInfo, MessageInfo.SendStatus.STATUS_SENDED);
                    GroupMessageInfoDaoUtils.getInstance().insertOrUpdateGroupMessageInfo(groupMessageInfo);
                } else if (message.isChannelMessage()) {
                    // Only the channel branch calls advanceReadIndex, and it does so before the
                    // row is updated.
                    SessionManager.getInstance().advanceReadIndex(message.getToId(), message.getCacheId(), false, false);
                    GroupMessageInfo groupMessageInfo = ChannelMessageInfoDaoUtils.getInstance().queryChannelMessageInfoByMsgId(message.getMsgId());
                    if (groupMessageInfo == null) {
                        groupMessageInfo = new GroupMessageInfo(message);
                    }
                    setSendStatus(groupMessageInfo, MessageInfo.SendStatus.STATUS_SENDED);
                    ChannelMessageInfoDaoUtils.getInstance().insertOrUpdateChannelMessageInfo(groupMessageInfo);
                }
                emitter.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
    }

    /**
     * 批量保存发送状态
     */
    public static void markUnsentList(final List<? extends IMMessage> messages) {
        // A null or empty list returns without scheduling anything.
        if (messages == null || messages.isEmpty()) {
            return;
        }
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter emitter) {
                // The array is copied inside the io task, so it reflects the list as it is when
                // the task runs, not as it was at call time. Each element then goes through the
                // synchronous markUnsent, which skips nulls.
                IMMessage[] messageCacheIds = messages.toArray(new IMMessage[messages.size()]);
                for (IMMessage re : messageCacheIds) {
                    markUnsent(re);
                }
                emitter.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
    }

    /**
     * 保存单聊消息
     */
    public static void saveMessageInfoAsync(final MessageInfo info) {
        // Null is ignored. The write is handed to TaskRunner and its result is dropped, so a
        // failed save is not reported here.
        if (info == null) {
            return;
        }
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfo(info);
            }
        });
    }

    /**
     * 保存单聊消息
     */
    public static boolean saveMessageInfo(MessageInfo info) {
        if (info == null) {
            return false;
        }
        // Returns the DAO's result; false is also returned for null input, so callers cannot tell
        // a rejected write from a missing argument.
        return MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfo(info);
    }

    /**
     * 新增或更新一对一的消息
     *
     * @param mul  是否放入多线程中操作
     */
    public static void insertOrUpdateMessageInfo(final MessageInfo info, boolean mul) {
        if (info == null) {
            return;
        }
        // With mul true the write is queued and the method returns at once; with false it runs
        // inline and the caller waits for the DAO.
        if(mul) {
            TaskRunner.executeOnWorker(new Runnable() {
                @Override
                public void run() {
                    MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfo(info);
                }
            });
        }else{
            MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfo(info);
        }
    }

    /**
     * 数据库批量保存单聊消息
     */
    public static void saveMessageInfoList(List<MessageInfo> infos) {
        if (infos == null) {
            return;
        }
        // Only a null list is filtered out; an empty list is still passed to the DAO.
        MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfoListThrowCause(infos);
    }

    /**
     * 保存群聊消息
     */
    public static boolean saveGroupMessageInfo(GroupMessageInfo messageInfo) {
        // Writes inline and passes the DAO's boolean back; a null row gives false.
        if (messageInfo == null) {
            return false;
        }
        return GroupMessageInfoDaoUtils.getInstance().insertOrUpdateGroupMessageInfo(messageInfo);
    }

    /**
     * 保存频道消息
     */
    public static boolean saveChannelMessageInfo(GroupMessageInfo messageInfo) {
        // Same contract as saveGroupMessageInfo, but for the channel table.
        if (messageInfo == null) {
            return false;
        }
        return ChannelMessageInfoDaoUtils.getInstance().insertOrUpdateChannelMessageInfo(messageInfo);
    }

    /**
     * 保存或更新频道消息
     */
    public static void insertOrUpdateChannelMessageInfo(final GroupMessageInfo messageInfo, boolean mul) {
        // The same mul switch as insertOrUpdateMessageInfo: queued when true, inline when false. A
        // null row is ignored.
        if (messageInfo == null) {
            return;
        }
        if(mul) {
            TaskRunner.executeOnWorker(new Runnable() {
                @Override
                public void run() {
                    ChannelMessageInfoDaoUtils.getInstance().insertOrUpdateChannelMessageInfo(messageInfo);
                }
            });
        }else{
            ChannelMessageInfoDaoUtils.getInstance().insertOrUpdateChannelMessageInfo(messageInfo);
        }
    }

    /**
     * 保存或更新群聊消息
     */
    public static void insertOrUpdateGroupMessageInfo(final GroupMessageInfo messageInfo, boolean mul) {
        // The same mul switch, here writing to the group table.
        if (messageInfo == null) {
            return;
        }
        if(mul) {
            TaskRunner.executeOnWorker(new Runnable() {
                @Override
                public void run() {
                    GroupMessageInfoDaoUtils.getInstance().insertOrUpdateGroupMessageInfo(messageInfo);
                }
            });
        }else{
            GroupMessageInfoDaoUtils.getInstance().insertOrUpdateGroupMessageInfo(messageInfo);
        }
    }

    /**
     * 保存或更新聊天消息
     *
     * @param mul 是否多线程操作
     */
    public static void insertOrUpdateMessage(IMMessage info, boolean mul) {
        if (info == null) {
            return;
        }
        // Anything that is neither single nor channel, including a message of none of the three
        // kinds, falls to the group table. The to* converters reuse the object when it already has
        // the needed class and otherwise wrap it.
        if (info.isSingleMessage()) {
            insertOrUpdateMessageInfo(toMessageInfo(info), mul);
        } else if (info.isChannelMessage()) {
            insertOrUpdateChannelMessageInfo(toGroupMessageInfo(info), mul);
        } else {
            insertOrUpdateGroupMessageInfo(toGroupMessageInfo(info), mul);
        }
    }

    /**
     * 数据库批量保存群聊消息
     */
    public static void saveGroupMessageInfoList(List<GroupMessageInfo> messageInfos) {
        if (messageInfos == null) {
            return;
        }
        // Only a null list is filtered out; an empty list reaches the DAO.
        GroupMessageInfoDaoUtils.getInstance().insertOrUpdateGroupMessageInfoListThrowCause(messageInfos);
    }

    /**
     * 是否为带附件的消息类型
     */
    public static boolean isAttachmentMessage(IMMessage message) {
        if (message == null) {
            return false;
        }
        // Only these four content types count as attachments; any other type, and null, gives
        // false.
        switch (message.getContentType()) {
            case IMContentType.IMAGE:  // 图片消息
            case IMContentType.VIDEO:  // 视频消息
            case IMContentType.VOICE:  // 语音消息
            case IMContentType.FILE: // 文件消息
                return true;
        }
        return false;
    }

    /**
     * 是否准备好发送
     */
    public static boolean isAttachmentUploaded(IMMessage message) {
        if (message == null) {
            return false;
        }
        // Switches on getMsgType, not getContentType, and casts the body to the matching class for
        // cases 2, 3, 4 and 11. Image and video bodies need both thumb data and a url; voice and
        // file need only a url. Any other value gives false.
        switch (message.getMsgType()) {
            case 2: {
                IMImageMsgBody imageMsgBody = (IMImageMsgBody) message.getMsgBody();
                return !TextUtils.isEmpty(imageMsgBody.getThumbData()) && !TextUtils.isEmpty(imageMsgBody.getUrl());
            }
            case 3: {
                IMVideoMsgBody videoMsgBody = (IMVideoMsgBody) message.getMsgBody();
                return !TextUtils.isEmpty(videoMsgBody.getThumbData()) && !TextUtils.isEmpty(videoMsgBody.getUrl());
            }
            case 4: {
                IMVoiceMsgBody voiceMsgBody = (IMVoiceMsgBody) message.getMsgBody();
                return !TextUtils.isEmpty(voiceMsgBody.getUrl());
            }
            case 11: {
                IMFileMsgBody fileMsgBody = (IMFileMsgBody) message.getMsgBody();
                return !TextUtils.isEmpty(fileMsgBody.getUrl());
            }
        }
        return false;
    }

    public static GroupMessageInfo toGroupMessageInfo(IMMessage messageInfo) {
        // The same instance is returned when it is already a GroupMessageInfo, so later changes to
        // the result also change the argument; otherwise a new row is built from it.
        if (messageInfo instanceof GroupMessageInfo) {
            return (GroupMessageInfo) messageInfo;
        } else {
            return new GroupMessageInfo(messageInfo);
        }
    }

    public static MessageInfo toMessageInfo(IMMessage messageInfo) {
        // A GroupMessageInfo also passes this check, since the code elsewhere treats it as a
        // MessageInfo, and it is returned as is.
        if (messageInfo instanceof MessageInfo) {
            return (MessageInfo) messageInfo;
        } else {
            return new MessageInfo(messageInfo);
        }
    }

    /**
     * 深拷贝消息（经 Parcel 复制，子类与消息体一并复制）
     */
    public static IMMessage deepCopy(IMMessage message) {
        Parcel parcel = Parcel.obtain();
        try {
            // writeParcelable records the concrete class together with the data, so the read below
            // rebuilds the same subclass.
            parcel.writeParcelable(message, 0);
            // Rewinds to the start; without this, readParcelable would begin after the written
            // data and find nothing.
            parcel.setDataPosition(0);
            return parcel.readParcelable(message.getClass().getClassLoader());
        } finally {
            // recycle in finally hands the parcel back to the pool even when reading throws.
            parcel.recycle();
        }
    }

    public static boolean isVideoReady(IMVideoMsgBody video) {
        String resultUrl = video.getUrl();
        // A video is ready only with a non-empty remote url and an existing local encrypted
        // thumbnail; the full video file is not checked.
        boolean hasThumb = FileUtils.isExistingFilePath(video.getLocalEncryptThumbUrl());
        return !TextUtils.isEmpty(resultUrl) && hasThumb;
    }

    public static boolean isImageReady(IMImageMsgBody image) {
        String resultUrl = image.getUrl();
        // Either the encrypted thumbnail or the full encrypted image is enough, as long as the
        // remote url is also set.
        boolean hasImage = FileUtils.isExistingFilePath(image.getLocalEncryptThumbUrl())
                || FileUtils.isExistingFilePath(image.getLocalEncryptUrl());
        return !TextUtils.isEmpty(resultUrl) && hasImage;
    }

    public static boolean isVoiceReady(IMVoiceMsgBody audio) {
        String resultUrl = audio.getUrl();
        // Voice needs only a remote url; no local file is checked.
        return !TextUtils.isEmpty(resultUrl);
    }

    public static boolean isFileReady(IMFileMsgBody file) {
        // File readiness likewise rests on the remote url alone.
        String resultUrl = file.getUrl();
        return !TextUtils.isEmpty(resultUrl);
    }

    public static boolean isImageShowable(IMImageMsgBody image) {
        String resultUrl = image.getUrl();
        // The same test as isImageReady: a remote url plus at least one of the two local encrypted
        // files.
        boolean hasImage = FileUtils.isExistingFilePath(image.getLocalEncryptThumbUrl())
                || FileUtils.isExistingFilePath(image.getLocalEncryptUrl());
        return !TextUtils.isEmpty(resultUrl) && hasImage;
    }

    public static boolean isVideoShowable(IMVideoMsgBody video) {
        String resultUrl = video.getUrl();
        // The same test as isVideoReady.
        boolean hasThumb = FileUtils.isExistingFilePath(video.getLocalEncryptThumbUrl());
        return !TextUtils.isEmpty(resultUrl) && hasThumb;
    }

    /**
     * 判断表情包是否可以显示
     */
    public static boolean isExprShowable(IMExprMsgBody expr) {
        // Expressions of type 1 are shown with no file check at all.
        if (expr.getExprType() == 1) {
            return true;
        }
        String contentUrl = expr.getContent();
        String thumbUrl = expr.getLocalThumbUrl();
        boolean hasLocalImage = FileUtils.isExistingFilePath(expr.getLocalUrl());
        // The cache and local-file lookups run before the empty-url test, so they are evaluated
        // even when that test then returns false. An empty content url makes the expression not
        // showable even if local files exist.
        boolean hasLocalContent = ImageLoader.isCachedFileReady(AndroidApplication.getContext(), contentUrl);
        if (TextUtils.isEmpty(contentUrl)) {
            return false;
        }
        return FileUtils.isExistingFilePath(thumbUrl) || hasLocalContent || hasLocalImage;
    }

    public static boolean isFileShowable(IMFileMsgBody file) {
        // A file counts as showable as soon as it has a remote url.
        return !TextUtils.isEmpty(file.getUrl());
    }

    /**
     * 判断消息是否可显示
     */
    public static boolean isShowable(IMMessage message) {
        // Image, video, expression and file messages are checked; every other content type, voice
        // included, is treated as showable.
        int type = message.getContentType();
        if (type == IMContentType.IMAGE) {
            return isImageShowable((IMImageMsgBody) message.getMsgBody());
        } else if (type == IMContentType.VIDEO) {
            return isVideoShowable((IMVideoMsgBody) message.getMsgBody());
        } else if (type == IMContentType.EXPRESSION) {
            return isExprShowable((IMExprMsgBody) message.getMsgBody());
        } else if (type == IMContentType.FILE) {
            return isFileShowable((IMFileMsgBody) message.getMsgBody());
        } else {
            return true;
        }
    }

    /**
     * 图片、视频的本地加密文件是否存在，其他类型返回 true
     */
    public static boolean hasLocalEncryptFile(IMMessage message) {
        if (message == null) {
            return false;
        }
        // Only the full encrypted file is checked for image and video, not the thumbnail; every
        // other type gives true and null gives false.
        switch (message.getContentType()) {
            case IMContentType.IMAGE:
                IMImageMsgBody imageMsgBody = (IMImageMsgBody) message.getMsgBody();
                return FileUtils.isExistingFilePath(imageMsgBody.getLocalEncryptUrl());
            case IMContentType.VIDEO:
                IMVideoMsgBody videoMsgBody = (IMVideoMsgBody) message.getMsgBody();
                return FileUtils.isExistingFilePath(videoMsgBody.getLocalEncryptUrl());
            default:
                return true;
        }
    }

    public static boolean isSentByMe(IMMessage message) {
        // Takes no null check, so the message must not be null.
        return isMe(message.getFromId());
    }

    /**
     * 是否自己发送的
     */
    public static boolean isMe(String fromId) {
        // TextUtils.equals also treats two nulls as a match, so a null user id matches a null
        // fromId.
        return TextUtils.equals(AccountManager.getInstance().getUserId(), fromId);
    }

    /**
     * 是否是长图片
     */
    public static boolean isLongImage(IMImageMsgBody imageMessage) {
        // The size may be null when nothing can be derived; it is passed on to
        // BitmapUtils.isLongImageSize as is.
        int[] imageSize = getImageSize(imageMessage);
        return BitmapUtils.isLongImageSize(imageSize);
    }

    /**
     * 获取图片宽高
     */
    public static int[] getImageSize(IMImageMsgBody imageMessage) {
        if (imageMessage == null) {
            return null;
        }
        String localPath = imageMessage.getLocalUrl();
        // The stored size comes first. Only when it is null and the local file exists are the
        // dimensions read from that file.
        int[] imageSize = imageMessage.getImageSize();
        if (FileUtils.isExistingFilePath(imageMessage.getLocalUrl())) {
            if (imageSize == null) {
                imageSize = BitmapUtils.getImageSize(localPath);
            }
        }
        if (imageSize == null) {
            // The last fallback is the url's query: for a url ending "?w=1080&h=4000" this yields
            // {1080, 4000}. Both keys must be present and pass StringUtils.isNum, or the size
            // stays null.
            Map<String, String> params = StringUtils.getUrlParamsMap(imageMessage.getUrl());
            if (params != null) {
                try {
                    String w = params.get("w");
                    String h = params.get("h");
                    if (w != null && h != null && StringUtils.isNum(w) && StringUtils.isNum(h)) {
                        // If a parse throws, the exception is printed and imageSize keeps the
                        // array already created, with zero in each entry that was not filled.
                        imageSize = new int[2];
                        imageSize[0] = Integer.parseInt(w);
                        imageSize[1] = Integer.parseInt(h);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return imageSize;
    }

    /**
     * 是否是长表情
     */
    public static boolean isLongExpr(IMExprMsgBody expr) {
        int[] imageSize = getExprSize(expr);
        return BitmapUtils.isLongImageSize(imageSize);
    }

    /**
     * 获取表情宽高
     */
    public static int[] getExprSize(IMExprMsgBody expr) {
        if (expr == null) {
            return null;
        }
        int[] imageSize = null;
        // Type 1 expressions take the sticker's default size, looked up by package name and id.
        // Unlike getImageSize, no stored size field is consulted for other types.
        if (expr.getExprType() == 1) {
            int index = expr.getId();
            String pkId = expr.getPackageName();
            imageSize = StickerManager.getInstance().getStickerDefaultSize(pkId, index);
        } else {
            // A local file is measured first; only when none exists is the content url's w and h
            // query used, with the same parsing rules as getImageSize.
            if (FileUtils.isExistingFilePath(expr.getLocalUrl())) {
                imageSize = BitmapUtils.getImageSize(expr.getLocalUrl());
            } else {
                String net = expr.getContent();
                if (!TextUtils.isEmpty(net)) {
                    Map<String, String> params = StringUtils.getUrlParamsMap(net);
                    if (params != null) {
                        try {
                            String w = params.get("w");
                            String h = params.get("h");
                            if (w != null && h != null && StringUtils.isNum(w) && StringUtils.isNum(h)) {
                                imageSize = new int[2];
                                imageSize[0] = Integer.parseInt(w);
                                imageSize[1] = Integer.parseInt(h);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return imageSize;
    }

    /**
     * 删除本地缓存文件
     */
    public static void deleteLocalFiles(IMMessage message) {
        if (message == null) {
            return;
        }
        // Files are removed only when isDecrypt() is true; otherwise nothing is deleted. The
        // switch reads the body's content type, and unlisted types delete nothing.
        if (message.isDecrypt()) {
            IMMessageBody body = message.getMsgBody();
            switch (body.getContentType()) {
                case IMContentType.EXPRESSION:
                    IMExprMsgBody exprMsgBody = (IMExprMsgBody) body;
                    // Expressions lose only their local thumbnail; any other local file they have
                    // is not touched here.
                    String localPath = exprMsgBody.getLocalThumbUrl();
                    FileUtils.deleteFile(localPath);
                    break;
                case IMContentType.IMAGE:
                    IMImageMsgBody imageMsgBody = (IMImageMsgBody) body;
                    // Image and video delete both the encrypted thumbnail and the full encrypted
                    // file; voice and file have only the full file.
                    String imageThumbPath = imageMsgBody.getLocalEncryptThumbUrl();
                    String imagePath = imageMsgBody.getLocalEncryptUrl();
                    FileUtils.deleteFile(imageThumbPath);
                    FileUtils.deleteFile(imagePath);
                    break;
                case IMContentType.VOICE:
                    IMVoiceMsgBody voiceMsgBody = (IMVoiceMsgBody) body;
                    String voicePath = voiceMsgBody.getLocalEncryptUrl();
                    FileUtils.deleteFile(voicePath);
                    break;
                case IMContentType.VIDEO:
                    IMVideoMsgBody videoMsgBody = (IMVideoMsgBody) body;
                    String videoThumbPath = videoMsgBody.getLocalEncryptThumbUrl();
                    String videoPath = videoMsgBody.getLocalEncryptUrl();
                    FileUtils.deleteFile(videoThumbPath);
                    FileUtils.deleteFile(videoPath);
                    break;
                case IMContentType.FILE:
                    IMFileMsgBody fileMsgBody = (IMFileMsgBody) body;
                    String filePath = fileMsgBody.getLocalEncryptUrl();
                    FileUtils.deleteFile(filePath);
                    break;
            }
        }

    }


    /**
     * 将 base64 缩略图数据保存为本地文件
     */
    public static <T extends MessageInfo> T saveThumbData(T message) {
        // Mutates the passed message and returns that same object. An ApiException2 from any step
        // is printed and the message comes back with whatever fields were set before the failure.
        try {
            if (message.getContentType() == IMContentType.IMAGE) {
                IMImageMsgBody imageMsgBody = (IMImageMsgBody) message.getMsgBody();
                String thumbData = imageMsgBody.getThumbData();
                if (!TextUtils.isEmpty(thumbData)) {
                    // Both paths are derived from msgId, so saving again for the same id writes
                    // over the earlier files.
                    String thumbFilePath = FilePathUtils.receiveImageThumbPath(message.getMsgId());
                    String bufferThumbPath = FilePathUtils.receiveImageBufferThumbPath(message.getMsgId());
                    // The base64 data is first decoded into a plain buffer file; the final file is
                    // then produced from that buffer, either encrypted or copied.
                    boolean save = BitmapUtils.decodeBase64ToFile(thumbData, bufferThumbPath);
                    if (save) {
                        // The image path picks its cipher through FileMsgUtils.mergeEncryptType
                        // and CipherWrapper, while the video branch below works out the type
                        // inline and calls EncryptLib directly.
                        int encryptType = FileMsgUtils.mergeEncryptType(imageMsgBody.getFileEncryptType(),
                                message.getEncrypt());
                        if (CipherWrapper.isSupportedCipher(encryptType)) {
                            save = CipherWrapper.encryptFile(encryptType, imageMsgBody.getMsgTeaKey(), bufferThumbPath, thumbFilePath);
                        } else {
                            save = FileUtils.copyFile(bufferThumbPath, thumbFilePath);
                        }

                        if (save) {
                            // Only on success does the body switch to the local path and drop the
                            // base64 data, so a later call finds the data empty and skips the
                            // work.
                            imageMsgBody.setLocalEncryptThumbUrl(thumbFilePath);
                            imageMsgBody.setThumbData(null);
                        } else {
                            Logger.error("图片缩略图加密存本地失败");
                        }
                        // The buffer is deleted whether or not encryption succeeded; this line is
                        // reached only when the base64 decode succeeded.
                        FileUtils.deleteFile(bufferThumbPath);
                    } else {
                        Logger.error("base 64 图片缩略图转换失败，msgId:" + message.getMsgId());
                    }
                }
            } else if (message.getContentType() == IMContentType.VIDEO) {
                IMVideoMsgBody videoMsgBody = (IMVideoMsgBody) message.getMsgBody();
                String thumbData = videoMsgBody.getThumbData();
                if (!TextUtils.isEmpty(thumbData)) {
                    String thumbFilePath = FilePathUtils.receiveVideoThumbPath(message.getMsgId());
                    String bufferThumbPath = FilePathUtils.receiveVideoBufferThumbPath(message.getMsgId());
                    boolean save = BitmapUtils.decodeBase64ToFile(thumbData, bufferThumbPath);
                    if (save) {
                        // Dimensions are read from the plain buffer, before it is encrypted or
                        // copied, and are set only when at least two entries come back.
                        int[] imageSize = BitmapUtils.getImageSize(bufferThumbPath);
                        if (imageSize != null && imageSize.length >= 2) {
                            videoMsgBody.setThumbWidth(imageSize[0]);
                            videoMsgBody.setThumbHeight(imageSize[1]);
                        }
                        int fileEncryptType = videoMsgBody.getFileEncryptType();
                        // 未指定文件加密类型时按消息是否加密决定
                        if (fileEncryptType == IMFileEncryptType.TYPE_SAME_OF_MSG) {
                            // An encrypt value of 0 maps to no encryption and any other value to
                            // integral encryption; for example, encrypt 1 with a same-as-message
                            // type leads to EncryptLib.encryptFile.
                            if (message.getEncrypt() == 0) {
                                fileEncryptType = IMFileEncryptType.TYPE_NONE;
                            } else {
                                fileEncryptType = IMFileEncryptType.TYPE_INTEGRAL_ENCRYPT;
                            }
                        }
                        // Type 2 goes through simpleEncryptFile, type 3 through encryptFile, and any
                        // other value, including the derived 1, is copied unchanged.
                        switch (fileEncryptType) {
                            case IMFileEncryptType.TYPE_SIMPLE_ENCRYPT:
                                save = EncryptLib.simpleEncryptFile(videoMsgBody.getMsgTeaKey(), bufferThumbPath, thumbFilePath);
                                break;
                            case IMFileEncryptType.TYPE_INTEGRAL_ENCRYPT:
                                save = EncryptLib.encryptFile(videoMsgBody.getMsgTeaKey(), bufferThumbPath, thumbFilePath);
                                break;
                            default:
                                save = FileUtils.copyFile(bufferThumbPath, thumbFilePath);
                                break;
                        }
                        if (save) {
                            videoMsgBody.setLocalEncryptThumbUrl(thumbFilePath);
                            videoMsgBody.setThumbData(null);
                        } else {
                            Logger.error("视频缩略图加密存本地失败");
                        }
                        // As in the image branch, the buffer is removed after the attempt whether
                        // or not the write succeeded.
                        FileUtils.deleteFile(bufferThumbPath);
                    } else {
                        Logger.error("base 64视频缩略图转换失败，msgId:" + message.getMsgId());
                    }
                }
            } else if (message.getContentType() == IMContentType.EXPRESSION) {
                IMExprMsgBody exprMsgBody = (IMExprMsgBody) message.getMsgBody();
                // Only expressions of type 2 are handled. Their thumbnail is decoded straight to
                // the final path, with no buffer and no encryption, and shares the image-thumbnail
                // path for the msgId.
                if(exprMsgBody.getExprType() == 2) {
                    String thumbData = exprMsgBody.getThumbData();
                    if (!TextUtils.isEmpty(thumbData)) {
                        String thumbFilePath = FilePathUtils.receiveImageThumbPath(message.getMsgId());
                        boolean save = BitmapUtils.decodeBase64ToFile(thumbData, thumbFilePath);
                        if (save) {
                            exprMsgBody.setLocalThumbUrl(thumbFilePath);
                            exprMsgBody.setThumbData(null);
                        } else {
                            Logger.error("base 64 表情缩略图转换失败，msgId:" + message.getMsgId());
                        }
                    }
                }
            }
        } catch (ApiException2 e2) {
            e2.printStackTrace();
        }
        return message;
    }


    /**
     * 消息是否收藏
     */
    public static void setCollect(IMMessage imMessage, boolean collect) {
        // Runs inline and only updates rows that already exist; a message with no stored row is
        // left unchanged.
        if (imMessage == null) {
            return;
        }
        if (imMessage.isSingleMessage()) {
            MessageInfo messageInfo = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(imMessage.getMsgId());
            if (messageInfo != null) {
                messageInfo.setCollect(collect);
                MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfo(messageInfo);
            }
        } else if (imMessage.isGroupMessage()) {
            GroupMessageInfo groupMessageInfo = GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByMsgId(imMessage.getMsgId());
            if (groupMessageInfo != null) {
                groupMessageInfo.setCollect(collect);
                GroupMessageInfoDaoUtils.getInstance().insertOrUpdateGroupMessageInfo(groupMessageInfo);
            }
        } else if (imMessage.isChannelMessage()) {
            GroupMessageInfo groupMessageInfo = ChannelMessageInfoDaoUtils.getInstance().queryChannelMessageInfoByMsgId(imMessage.getMsgId());
            if (groupMessageInfo != null) {
                groupMessageInfo.setCollect(collect);
                ChannelMessageInfoDaoUtils.getInstance().insertOrUpdateChannelMessageInfo(groupMessageInfo);
            }
        }
    }

    /**
     * 消息是否收藏
     */
    public static void setCollectByMsgId(final String msgId, final boolean collect) {
        // Unlike setCollect, all three tables are checked and every match is updated, not only the
        // first. msgId is not checked for null or empty before the lookups.
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                MessageInfo messageInfo = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(msgId);
                if (messageInfo != null) {
                    messageInfo.setCollect(collect);
                    MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfo(messageInfo);
                }
                GroupMessageInfo groupMessageInfo =
                        GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByMsgId(msgId);
                if (groupMessageInfo != null) {
                    groupMessageInfo.setCollect(collect);
                    GroupMessageInfoDaoUtils.getInstance().insertOrUpdateGroupMessageInfo(groupMessageInfo);
                }
                GroupMessageInfo channelMessageInfo =
                        ChannelMessageInfoDaoUtils.getInstance().queryChannelMessageInfoByMsgId(msgId);
                if (channelMessageInfo != null) {
                    channelMessageInfo.setCollect(collect);
                    ChannelMessageInfoDaoUtils.getInstance().insertOrUpdateChannelMessageInfo(channelMessageInfo);
                }
            }
        });
    }

    /**
     * 消息是否收藏
     */
    public static void setCollectList(List<CollectInfo> collectInfos, final boolean collect) {
        // A null or empty list returns before any work is queued.
        if (collectInfos == null || collectInfos.size() == 0) {
            return;
        }
        final List<String> singleMsgIds = new ArrayList<>();
        final List<String> groupMsgIds = new ArrayList<>();
        final List<String> channelMsgIds = new ArrayList<>();
        // Each collected message is routed by type to exactly one table: single messages to the
        // single table, group messages to the group table, channel messages to the channel
        // table. Types matching none of these are ignored.
        for (CollectInfo collectInfo : collectInfos) {
            int type = collectInfo.getMsgType();
            // The id lists are filled on the caller's thread and read later by the worker task,
            // which is why they are final.
            if (DisplayUtils.isSingleMsgType(type)) {
                singleMsgIds.add(collectInfo.getMsgId());
            } else if (DisplayUtils.isGroupMsgType(type)) {
                groupMsgIds.add(collectInfo.getMsgId());
            } else if (DisplayUtils.isChannelMsgType(type)) {
                channelMsgIds.add(collectInfo.getMsgId());
            }
        }
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                // Each table is queried even when its id list is empty, and the whole returned
                // list is written back after the flag is set on each non-null row.
                List<MessageInfo> messageInfos = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgIdList(singleMsgIds);
                if (messageInfos != null) {
                    for (MessageInfo messageInfo : messageInfos) {
                        if (messageInfo == null) {
                            continue;
                        }
                        messageInfo.setCollect(collect);
                    }
                    MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfoList(messageInfos);
                }

                List<GroupMessageInfo> groupMessageInfos =
                        GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByMsgIdList(groupMsgIds);
                if (groupMessageInfos != null) {
                    for (MessageInfo messageInfo : groupMessageInfos) {
                        if (messageInfo == null) {
                            continue;
                        }
                        messageInfo.setCollect(collect);
                    }
                    GroupMessageInfoDaoUtils.getInstance().insertOrUpdateGroupMessageInfoList(groupMessageInfos);
                }

                List<GroupMessageInfo> channelMessageInfos =
                        ChannelMessageInfoDaoUtils.getInstance().queryChannelIdMessageInfoByMsgIdList(channelMsgIds);
                if (channelMessageInfos != null) {
                    for (MessageInfo messageInfo : channelMessageInfos) {
                        if (messageInfo == null) {
                            continue;
                        }
                        messageInfo.setCollect(collect);
                    }
                    ChannelMessageInfoDaoUtils.getInstance().insertOrUpdateChannelMessageInfoList(channelMessageInfos);
                }
            }
        });
    }

    /**
     * 设置 sendStatus和发送时间
     */
    public static void setSendStatus(MessageInfo messageCacheId, int sendStatus) {
        // Every status is stored, but only STATUS_SENDED also stamps the sent time; other statuses
        // leave the earlier sent time as it was.
        messageCacheId.setSendStatus(sendStatus);
        if (sendStatus == MessageInfo.SendStatus.STATUS_SENDED) {
            messageCacheId.setSendedTime(TrueTime.now());
        }
    }

    /**
     * 是否发送完成
     */
    public static boolean isSendFinished(MessageInfo messageInfo) {
        if (messageInfo == null) {
            return false;
        }
        // Only sent, received and read count as finished; any other status gives false, as does
        // null.
        int status = messageInfo.getSendStatus();
        return status == MessageInfo.SendStatus.STATUS_SENDED
                || status == MessageInfo.SendStatus.STATUS_RECEIVED
                || status == MessageInfo.SendStatus.STATUS_READED;
    }


    /**
     * 重发消息
     */
    public static void resendMessages(final CallbackListener<List<String>> listener) {
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                List<String> ids = new ArrayList<String>();
                // Pending rows are gathered single first, then group, then channel; a null result
                // from any DAO is skipped.
                List<MessageInfo> messageInfos = MessageInfoDaoUtils.getInstance().querySendingList();
                List<GroupMessageInfo> groupInfos = GroupMessageInfoDaoUtils.getInstance().querySendingList();
                List<GroupMessageInfo> channelMessageInfos = ChannelMessageInfoDaoUtils.getInstance().querySendingList();
                List<IMMessage> imMessages = new ArrayList<>();
                if (messageInfos != null) {
                    imMessages.addAll(messageInfos);
                }
                if (groupInfos != null) {
                    imMessages.addAll(groupInfos);
                }
                if (channelMessageInfos != null) {
                    imMessages.addAll(channelMessageInfos);
                }
                // With fewer than 10 pending messages each one is retried; with 10 or more, none
                // is sent, all are marked failed and the listener gets an empty list. For example,
                // 12 pending rows give no sends and an empty id list, while 3 give up to 3 sends.
                if (imMessages.size() < 10) {
                    List<IMMessage> waits = new ArrayList<>();
                    // The list is walked from its last element to its first, so channel rows are
                    // handled before group rows and group rows before single rows.
                    for (int i = imMessages.size() - 1; i >= 0; i--) {
                        IMMessage messageCacheId = imMessages.get(i);
                        //加密消息判断处理
                        if (messageCacheId.isChannelMessage()) {
                            String channelId = messageCacheId.getToId();
                            ChannelInfo channelInfo =
                                    ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(channelId);
                            // A channel message needs its channel's secret key. With no channel
                            // row or an empty key, the message is held in waits, failed later and
                            // left out of ids; otherwise the key is copied onto the message before
                            // sending.
                            if (channelInfo == null || TextUtils.isEmpty(channelInfo.getSecretKey())) {
                                waits.add(messageCacheId);
                                continue;
                            } else {
                                messageCacheId.setTeaKey(channelInfo.getSecretKey());
                            }
                        }
                        // The id is added before the attachment check, so an attachment that is
                        // not uploaded is still listed in ids even though it is marked failed and
                        // not sent.
                        ids.add(messageCacheId.getMsgId());
                        if (isAttachmentMessage(messageCacheId)) {
                            if (isAttachmentUploaded(messageCacheId)) {
                                IMClient.getInstance().getMessageManager().sendMessage(messageCacheId);
                            } else {
                                // markUnsent writes inline on this worker thread before the
                                // display is told about the failure.
                                markUnsent(messageCacheId);
                                DisplayUtils.updateSendStatus(messageCacheId, MessageInfo.SendStatus.STATUS_FAILED);
                            }
                        } else {
                            IMClient.getInstance().getMessageManager().sendMessage(messageCacheId);
                        }
                    }
                    if (waits.size() > 0) {
                        // markUnsentList schedules its own io task, so the failed state for held
                        // channel messages may be written after the listener below has run.
                        markUnsentList(waits);
                        DisplayUtils.updateSendStatusList(waits, MessageInfo.SendStatus.STATUS_FAILED);
                    }
                } else {
                    markUnsentList(imMessages);
                    DisplayUtils.updateSendStatusList(imMessages, MessageInfo.SendStatus.STATUS_FAILED);
                }

                // The listener runs on the worker thread with the collected ids, which may be
                // empty; it is skipped only when null.
                if (listener != null) {
                    listener.onCallback(ids);
                }
            }
        });
    }

    /**
     * @param sortTime  排序时间
     */
    public static void insertNotifyMessage(String channelId, String notify, long msgTime, long sortTime) {
        // Builds a local notice row from the current user to channelId, unencrypted and with no
        // msgId set here. sortTime is passed separately from msgTime, so the notice can be ordered
        // apart from its shown time.
        GroupMessageInfo messageInfo = new GroupMessageInfo();
        messageInfo.setFromId(AccountManager.getInstance().getUserId());
        messageInfo.setToId(channelId);
        messageInfo.setEncrypt(0);
        messageInfo.setMsgType(5);
        messageInfo.setMsgTime(msgTime);
        messageInfo.setSortTime(sortTime);
        IMNotifyMsgBody notifyMsgBody = new IMNotifyMsgBody(notify);
        messageInfo.setMsgBody(notifyMsgBody);
        // The group unread count for channelId is raised before the row is saved; the row goes to
        // the group table through saveGroupMessageInfo.
        UnreadManager.getInstance().increaseGroupUnread(channelId);
        saveGroupMessageInfo(messageInfo);
        notifyMessageUpdate(messageInfo, true);
    }

    /**
     * 更新消息到聊天
     *
     * @param remind 是否发送消息事件
     */
    public static void notifyMessageUpdate(final MessageInfo info, final boolean remind) {
        if (info == null) {
            return;
        }
        // The session update runs on the worker. Only when remind is true is a MessageEvent,
        // carrying the message type and the row itself, posted on the UI thread afterwards.
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                DisplayUtils.updateSessionForMessage(info, false);
                if (remind) {
                    AppContextUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MessageEvent messageEvent = new MessageEvent(info.getMsgType(), info);
                            RxBus.getInstance().post(messageEvent);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取数据库的消息
     */
    public static MessageInfo queryMessage(IMMessage messageCacheId) {
        // Tables are checked in the order single, group, channel; a group or channel row is
        // returned as its MessageInfo supertype. A message of none of the three kinds gives null,
        // and the argument must not be null.
        if (messageCacheId.isSingleMessage()) {
            return MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(messageCacheId.getMsgId());
        }
        if (messageCacheId.isGroupMessage()) {
            return GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByMsgId(messageCacheId.getMsgId());
        }
        if (messageCacheId.isChannelMessage()) {
            return ChannelMessageInfoDaoUtils.getInstance().queryChannelMessageInfoByMsgId(messageCacheId.getMsgId());
        }
        return null;
    }

    /**
     * 按排序时间比较消息
     */
    public static int compareSortTime(IMMessage lhs, IMMessage rhs) {
        // When either side is null the pair is treated as equal and 0 is returned. Otherwise
        // Long.compare orders by sortTime: 100 against 200 gives a negative result.
        int lt = 0;
        if (lhs != null && rhs != null) {
            lt = Long.compare(lhs.getSortTime(), rhs.getSortTime());
        }
        return lt;
    }

    public static void sortBySortTime(List<? extends IMMessage> messageInfos) {
        if (messageInfos == null) {
            return;
        }
        // Sorts in place by ascending sortTime. Collections.sort is stable, so messages with equal
        // sortTime keep their order in the list.
        Collections.sort(messageInfos, new Comparator<IMMessage>() {
            @Override
            public int compare(IMMessage lhs, IMMessage rhs) {
                return Long.compare(lhs.getSortTime(), rhs.getSortTime());
            }
        });
    }

    /**
     * 是否可以显示
     */
    public static boolean canShow(MessageInfo messageInfo) {
        if (messageInfo == null) {
            return false;
        }
        // Always-visible content types are shown whatever their sender or status.
        if (isAlwaysVisibleType(messageInfo)) {
            return true;
        }
        // Messages from others are always shown; the user's own messages only once sent, received
        // or read, the same three statuses as isSendFinished. For example, the user's own failed
        // message gives false.
        return !isSentByMe(messageInfo)
                || messageInfo.getSendStatus() == MessageInfo.SendStatus.STATUS_SENDED
                || messageInfo.getSendStatus() == MessageInfo.SendStatus.STATUS_RECEIVED
                || messageInfo.getSendStatus() == MessageInfo.SendStatus.STATUS_READED;
    }

    public static boolean isAlwaysVisibleType(IMMessage message) {
        if (message == null) {
            return false;
        }
        // Only these four content types are always visible; any other type, and null, gives false.
        switch (message.getContentType()) {
            case IMContentType.NOTIFY:
            case IMContentType.RTCCALL:
            case IMContentType.RADIO_NOTIFY:
            case IMContentType.RADIO_OPERATION_NOTIFY:
                return true;
            default:
                return false;
        }
    }

}
