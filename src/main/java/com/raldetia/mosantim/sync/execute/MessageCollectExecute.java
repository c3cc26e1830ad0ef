/*
 * Collects a chat message on the server as a queued sync task. collectMessage builds a params map
 * from the message, encrypts the body for text, voice, location and visiting-card messages, and
 * copies local image or video files into collect cache paths. It stores the raw body JSON under
 * BODY_KEY and queues a RandomTaskContainer. execute reads the params. For content types "2" and
 * "3" it re-parses the body as an image or a video. It shrinks an oversized encrypted thumbnail,
 * uploads it, stores the returned URL and then calls startHttpCollect. Every other type goes
 * straight to startHttpCollect.
 */
package com.raldetia.mosantim.sync.execute;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.raldetia.encrypt.EncryptLib;
import com.raldetia.error.ApiException2;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IBase64ThumbBody;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.callback.DownloadCallback;
import com.raldetia.mosantim.user.QiniuUploader;
import com.raldetia.mosantim.local.utils.CollectInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.sync.RandomTaskContainer;
import com.raldetia.mosantim.sync.SyncTaskTool;
import com.raldetia.mosantim.utils.BitmapUtils;
import com.raldetia.mosantim.utils.CipherWrapper;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.FileMsgUtils;
import com.raldetia.mosantim.utils.FilePathUtils;
import com.raldetia.mosantim.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 消息收藏
 */

public class MessageCollectExecute implements SyncExecute {

    /**
     * Target size passed to BitmapUtils.compressImageFile when a thumbnail has to be shrunk.
     */
    public static final int MAX_THUMB_SIZE_PX = 250;
    /**
     * Encrypted file size in bytes above which the source is decrypted, compressed and
     * re-encrypted before upload; a 4,800-byte file is uploaded as is, while a 12,000-byte file is
     * shrunk first.
     */
    private static final int THUMB_DATA_MAX_LENGTH = 5000;

    /**
     * These keys name the request fields that startHttpCollect reads back and passes to
     * UserAPIService.collectMessage.
     */
    private static final String KEY_MSG_ID = "msgId";
    private static final String KEY_CONTENT_TYPE = "contentType";
    private static final String KEY_MSG_TYPE = "msgType";
    private static final String KEY_MSG_TIME = "msgTime";
    private static final String KEY_FROM_ID = "fromId";
    private static final String KEY_TO_ID = "toId";
    private static final String KEY_MSG_BODY = "msgBody";
    private static final String KEY_HIDE = "isHide";
    /**
     * Holds the message's encrypt value as a string; it is parsed back to an int, and 3 is used
     * when it is missing or empty.
     */
    private static final String KEY_MSG_ENCRYPT = "KEY_MSG_ENCRYPT";

    /**
     * Internal key for the raw Gson body JSON, distinct from KEY_MSG_BODY ("msgBody");
     * startHttpCollect removes it, so only the encrypted body is sent.
     */
    private static final String BODY_KEY = "KEY_MSG_BODY";


    @Override
    public void execute(Map<String, String> params, final ExecuteState syncState) {
        final String contentType = params.get(KEY_CONTENT_TYPE);
        String bodyStr = params.get(BODY_KEY);
        String msgId = params.get(KEY_MSG_ID);

        // An empty or missing value falls back to 3, the same fallback startHttpCollect uses.
        final String encryptStr = params.get(KEY_MSG_ENCRYPT);
        final int originEncrypt;
        if (!TextUtils.isEmpty(encryptStr)) {
            originEncrypt = Integer.valueOf(encryptStr);
        } else {
            originEncrypt = 3;
        }

        // Only types "2" and "3" need a thumbnail upload before the request; every other type is
        // sent with whatever msgBody param collectMessage stored.
        if ("2".equals(contentType)
                || "3".equals(contentType)) {
            //收藏图片/视频, 特殊处理
            if ("2".equals(contentType)) {
                Logger.error("图片收藏Execute-------");
                // Gson gives null for a null or empty JSON string; that body cannot be used, so
                // the task is dropped by reporting success.
                IMImageMsgBody imageMsgBody = new Gson().fromJson(bodyStr, IMImageMsgBody.class);
                if (imageMsgBody == null) {
                    //本地bodyStr 错误，直接丢弃
                    syncState.onSuccess();
                    return;
                }
                String thumbPath = imageMsgBody.getLocalEncryptThumbUrl();
                String imageEncryptPath = imageMsgBody.getLocalEncryptUrl();
                String cacheThumbPath = FilePathUtils.thumbFilePath(msgId);
                String imageUrl = imageMsgBody.getUrl();
                // Merges the file's own encrypt type with the message's; the merged value decrypts
                // and re-encrypts the thumbnail.
                int mergeEncrypt = FileMsgUtils.mergeEncryptType(imageMsgBody.getFileEncryptType(), originEncrypt);
                // Without a remote image URL the task is dropped; a thumbnail is uploaded only
                // once the full image has one.
                if (!TextUtils.isEmpty(imageUrl)) {
                    //文件已经上传
                    if (FileUtils.isExistingFilePath(thumbPath)) {
                        boolean compressThumb = false;
                        File file = new File(thumbPath);
                        if (file.length() > THUMB_DATA_MAX_LENGTH) {
                            compressThumb = true;
                        }

                        try {
                            if (compressThumb) {
                                // Shrink steps: decrypt into the cache thumb path, compress that
                                // file in place, re-encrypt to a timestamped temp path, copy it
                                // back over the cache path and delete the temp, so the upload
                                // stays encrypted with the source's type and key.
                                CipherWrapper.decryptFile(mergeEncrypt,
                                        imageMsgBody.getMsgTeaKey(), thumbPath, cacheThumbPath);

                                BitmapUtils.compressImageFile(cacheThumbPath, cacheThumbPath, MAX_THUMB_SIZE_PX);

                                String compressThumbPath = FilePathUtils.timestampedImagePath(msgId);

                                CipherWrapper.encryptFile(mergeEncrypt, imageMsgBody.getMsgTeaKey(),
                                        cacheThumbPath, compressThumbPath);

                                FileUtils.copyFile(compressThumbPath, cacheThumbPath);
                                FileUtils.deleteFile(compressThumbPath);

                                // deleteWhileComplete is true only for this generated cache file,
                                // so the upload callback deletes it; a thumbnail passed with false
                                // is left in place.
                                uploadCollectImageThumb(msgId, cacheThumbPath, syncState,
                                        true, params, imageMsgBody);
                            } else {
                                uploadCollectImageThumb(msgId, thumbPath, syncState,
                                        false, params, imageMsgBody);
                            }

                            //缩略图完成后复制原图
                            copyCollectImage(msgId, imageEncryptPath);
                        } catch (Exception e) {
                            // Any exception from decrypting, compressing, copying or starting the
                            // upload drops the task by reporting success.
                            e.printStackTrace();
                            syncState.onSuccess();
                        }
                    } else if (FileUtils.isExistingFilePath(imageEncryptPath)) {
                        boolean compressThumb = false;
                        File file = new File(imageEncryptPath);
                        if (file.length() > THUMB_DATA_MAX_LENGTH) {
                            compressThumb = true;
                        }
                        try {
                            if (compressThumb) {
                                //解密
                                CipherWrapper.decryptFile(mergeEncrypt,
                                        imageMsgBody.getMsgTeaKey(), imageEncryptPath, cacheThumbPath);
                                BitmapUtils.compressImageFile(cacheThumbPath, cacheThumbPath, MAX_THUMB_SIZE_PX);

                                String compressTempPath = FilePathUtils.timestampedImagePath(msgId);

                                //加密
                                CipherWrapper.encryptFile(mergeEncrypt, imageMsgBody.getMsgTeaKey(),
                                        cacheThumbPath, compressTempPath);

                                FileUtils.copyFile(compressTempPath, cacheThumbPath);
                                FileUtils.deleteFile(compressTempPath);

                                uploadCollectImageThumb(msgId, cacheThumbPath, syncState,
                                        true, params, imageMsgBody);
                            } else {
                                uploadCollectImageThumb(msgId, imageEncryptPath, syncState,
                                        false, params, imageMsgBody);
                            }

                            //缩略图完成后复制原图
                            copyCollectImage(msgId, imageEncryptPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.error("收藏图片解密失败,直接丢掉");
                            //图片解密失败,直接丢掉
                            syncState.onSuccess();
                        }
                    } else {
                        // Neither the thumbnail nor the full image exists locally, so nothing can
                        // be uploaded and the task is dropped.
                        Logger.error("收藏图片缩略图文件不存在,直接丢掉");
                        syncState.onSuccess();
                    }

                } else {
                    Logger.error("收藏图片文件没有上传,直接丢掉");
                    syncState.onSuccess();
                }
            } else if ("3".equals(contentType)) {
                Logger.error("视频收藏Execute-------");
                // A body that does not parse is dropped exactly as in the image branch.
                IMVideoMsgBody videoBody = new Gson().fromJson(bodyStr, IMVideoMsgBody.class);
                if (videoBody == null) {
                    //本地bodyStr 错误，直接丢弃
                    Logger.error("收藏视频msgBody 为空,直接丢掉");
                    syncState.onSuccess();
                    return;
                }
                String thumbPath = videoBody.getLocalEncryptThumbUrl();
                String videoUrl = videoBody.getUrl();
                String cacheThumbPath = FilePathUtils.thumbCachePath(msgId);

                // Unlike images, the cache path comes from thumbCachePath, the body's own encrypt
                // type is used without merging, and there is no fallback to the full video file
                // when the thumbnail is missing.
                int encrypType = videoBody.getFileEncryptType();

                if (!TextUtils.isEmpty(videoUrl)) {
                    //文件已经上传
                    if (FileUtils.isExistingFilePath(thumbPath)) {
                        boolean compressThumb = false;
                        File file = new File(thumbPath);
                        if (file.length() > THUMB_DATA_MAX_LENGTH) {
                            compressThumb = true;
                        }

                        try {

                            if (compressThumb) {
                                CipherWrapper.decryptFile(encrypType,
                                        videoBody.getMsgTeaKey(), thumbPath, cacheThumbPath);

                                BitmapUtils.compressImageFile(cacheThumbPath, cacheThumbPath, MAX_THUMB_SIZE_PX);

                                String compressThumbPath = FilePathUtils.timestampedImagePath(msgId);

                                CipherWrapper.encryptFile(encrypType, videoBody.getMsgTeaKey(),
                                        cacheThumbPath, compressThumbPath);

                                FileUtils.copyFile(compressThumbPath, cacheThumbPath);
                                FileUtils.deleteFile(compressThumbPath);

                                // As with images, only the generated cache thumbnail is marked for
                                // deletion after upload.
                                uploadCollectVideoThumb(msgId, cacheThumbPath, syncState,
                                        true, params, videoBody);
                            } else {
                                uploadCollectVideoThumb(msgId, thumbPath, syncState,
                                        false, params, videoBody);
                            }

                            //缩略图完成后复制原图
                            copyColletVedio(msgId, videoBody.getLocalEncryptUrl());

                        } catch (Exception e) {
                            // Failures here also drop the task by reporting success rather than
                            // failure.
                            e.printStackTrace();
                            Logger.error("收藏视频缩略图解密失败,直接丢掉");
                            //图片解密失败,直接丢掉
                            syncState.onSuccess();
                        }

                    } else {
                        Logger.error("收藏视频缩略图文件不存在,直接丢掉");
                        syncState.onSuccess();
                    }

                } else {
                    Logger.error("收藏视频文件没有上传,直接丢掉");
                    syncState.onSuccess();
                }
            }
        } else {
            //直接请求网络
            startHttpCollect(params, null, syncState);
        }
    }

    /**
     * Copies a local encrypted image into its collect cache path when it exists; copy errors are
     * only printed, so the task outcome never depends on them.
     */
    private void copyCollectImage(String msgId, String imagePath) {
        if (FileUtils.isExistingFilePath(imagePath)) {
            try {
                String cacheImagePath = FilePathUtils.collectImagePath(msgId);
                FileUtils.copyFile(imagePath, cacheImagePath);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Video counterpart of copyCollectImage, keyed by the same msgId.
     */
    private void copyColletVedio(String msgId, String videoPath) {
        if (FileUtils.isExistingFilePath(videoPath)) {
            try {
                String cacheVideoPath = FilePathUtils.collectVideoPath(msgId);
                FileUtils.copyFile(videoPath, cacheVideoPath);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Copies the thumbnail into the collect thumb cache, then uploads it. On success the returned
     * path becomes the body's thumb URL and startHttpCollect sends the request; on error the task
     * fails. The outcome is reported only from the callback.
     */
    private void uploadCollectImageThumb(String msgId, final String thumbPath,
                                         final ExecuteState syncState, final boolean deleteWhileComplete,
                                         final Map<String, String> params, final IMImageMsgBody msgBody) {
        //复制一份缓存数据到缓存目录
        try {
            // The cache copy is made before the upload starts, and a failed copy does not stop the
            // upload.
            String cacheImagePath = FilePathUtils.collectImageThumbPath(msgId);
            FileUtils.copyFile(thumbPath, cacheImagePath);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        QiniuUploader.uploadCollectImage(thumbPath, new DownloadCallback() {
            @Override
            public void onSuccess(String path) {
                //替换链接
                msgBody.setThumbUrl(path);
                // startHttpCollect reads only params and msgBody, not the file, so deleting the
                // temp afterwards does not affect the request.
                startHttpCollect(params, msgBody, syncState);
                if (deleteWhileComplete) {
                    //图片处理完成后，需要删除
                    FileUtils.deleteFile(thumbPath);
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                // Upload errors report failure, unlike the local-file problems in execute, which
                // drop the task.
                syncState.onFailed();
                if (deleteWhileComplete) {
                    //图片处理完成后，需要删除
                    FileUtils.deleteFile(thumbPath);
                }
            }

            @Override
            public void onProgress(int i) {
            }
        });
    }

    /**
     * Same flow as uploadCollectImageThumb, but with the video thumb cache path and the video
     * thumbnail upload.
     */
    private void uploadCollectVideoThumb(String msgId, final String thumbPath,
                                         final ExecuteState syncState, final boolean deleteWhileComplete,
                                         final Map<String, String> params, final IMVideoMsgBody msgBody) {
        //复制一份缓存数据到缓存目录
        try {
            String cacheImagePath = FilePathUtils.collectVideoThumbPath(msgId);
            FileUtils.copyFile(thumbPath, cacheImagePath);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        QiniuUploader.uploadVideoThumb(thumbPath, new DownloadCallback() {
            @Override
            public void onSuccess(String path) {
                //替换链接
                msgBody.setThumbUrl(path);
                startHttpCollect(params, msgBody, syncState);
                if (deleteWhileComplete) {
                    //图片处理完成后，需要删除
                    FileUtils.deleteFile(thumbPath);
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                syncState.onFailed();
                if (deleteWhileComplete) {
                    //图片处理完成后，需要删除
                    FileUtils.deleteFile(thumbPath);
                }
            }

            @Override
            public void onProgress(int i) {
            }
        });
    }

    /**
     * Sends the collect request built from params. When thumbBody is given, its collect JSON, now
     * carrying the uploaded thumb URL, is encrypted with the current user's key and written to
     * KEY_MSG_BODY. With null, params are sent as collectMessage stored them.
     */
    private void startHttpCollect(final Map<String, String> params, IMMessageBody thumbBody,
                                  final ExecuteState syncState) {
        try {
            if (thumbBody != null) {
                String msgEncrypt = params.get(KEY_MSG_ENCRYPT);
                final int originEncrypt;
                if (!TextUtils.isEmpty(msgEncrypt)) {
                    originEncrypt = Integer.valueOf(msgEncrypt);
                } else {
                    originEncrypt = 3;
                }

                // Same encryption collectMessage applies to plain types: encryptPair with the user
                // key that EncryptLib returns for the current user id.
                String key = EncryptLib.getInstance().getUserKey(AccountManager.getInstance().getUserId());
                String collectJson = thumbBody.getCollectJson(originEncrypt);
                String encryptStr = EncryptLib.getInstance().encryptPair(key, collectJson);
                params.put(KEY_MSG_BODY, encryptStr);

                // If a local collect record exists for this id, the new encrypted body is set on
                // the queried record object.
                String msgId = params.get(KEY_MSG_ID);
                if (!TextUtils.isEmpty(msgId)) {
                    CollectInfoDaoUtils instance = CollectInfoDaoUtils.getInstance();
                    CollectInfo collectInfo = instance.queryCollectInfo(msgId);
                    if (collectInfo != null) {
                        collectInfo.setMsgBody(encryptStr);
                    }
                }
            }
            // Removes the raw-body entry from the map passed in, so the raw JSON never reaches the
            // request.
            params.remove(BODY_KEY);

            String msgId = params.get(KEY_MSG_ID);
            String contentType = params.get(KEY_CONTENT_TYPE);
            String msgType = params.get(KEY_MSG_TYPE);
            String msgTime = params.get(KEY_MSG_TIME);
            String fromId = params.get(KEY_FROM_ID);
            String toId = params.get(KEY_TO_ID);
            String msgBody = params.get(KEY_MSG_BODY);
            String hide = params.get(KEY_HIDE);
            // A key missing from params is passed as null for that argument.
            UserAPIService.collectMessage(msgId, contentType, msgType, msgTime, fromId, toId, msgBody, hide)
                    .subscribe(new RxSubscriber<Optional<CollectInfo>>() {

                        @Override
                        public void onNext(Optional<CollectInfo> collecInfo) {
                            Logger.error("收藏成功!");
                            syncState.onSuccess();
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        protected void onError(ApiException apiException) {
                            // Error codes 36934 and 36982 count as success, so the task completes;
                            // any other API error reports failure.
                            if (apiException.getCode() == 36934
                                    || apiException.getCode() == 36982) {
                                Logger.error("收藏已存在");
                                syncState.onSuccess();
                            } else {
                                syncState.onFailed();
                            }
                        }
                    });
        } catch (JSONException e1) {
            // Every exception while building or sending reports failure, unlike the local-file
            // errors in execute.
            e1.printStackTrace();
            Logger.error("进行Http 收藏接口调用失败:" + e1);
            syncState.onFailed();
        } catch (ApiException2 e1) {
            e1.printStackTrace();
            Logger.error("上传时MsgBody encrypt 失败:" + e1);
            syncState.onFailed();
        } catch (Exception e1) {
            e1.printStackTrace();
            syncState.onFailed();
            Logger.error("上传时MsgBody encrypt 失败:" + e1.toString());
        }
    }


    /**
     * Queues a collect for a message. Synchronized on the class, so concurrent calls build and
     * queue their tasks one at a time. Returns false and queues nothing when the body is null or
     * encrypting a plain-type body throws. Otherwise it returns true once the task is queued and a
     * statistics event is reported.
     */
    public synchronized static boolean collectMessage(Context context, IMMessage message, boolean isHide) {
        Logger.error("收藏任务开始,msgId:" + message.getMsgId());

        String userId = AccountManager.getInstance().getUserId();
        SyncTaskTool syncTask = SyncTaskTool.getInstance(context, userId);
        int contentType = message.getContentType();

        Map<String, String> params = new HashMap<>();
        params.put(KEY_MSG_ID, message.getMsgId());
        params.put(KEY_CONTENT_TYPE, "" + contentType);
        params.put(KEY_MSG_TYPE, "" + message.getMsgType());
        params.put(KEY_MSG_TIME, "" + message.getMsgTime());
        params.put(KEY_FROM_ID, message.getFromId());
        params.put(KEY_TO_ID, message.getToId());
        params.put(KEY_HIDE, "" + (isHide ? 1 : 0));
        params.put(KEY_MSG_ENCRYPT, "" + message.getEncrypt());

        IMMessageBody msgBody = message.getMsgBody();
        // The Base64 thumbnail data is cleared on the body object before it is serialized into
        // params.
        if (msgBody instanceof IBase64ThumbBody) {
            IBase64ThumbBody thumbBody = (IBase64ThumbBody) msgBody;
            // 清除Base64缩略图数据
            thumbBody.setThumbData(null);
        }

        // This check comes after the clear; instanceof is false for null, so the clear is simply
        // skipped then.
        if (msgBody == null) {
            return false;
        }

        //收藏图片/视频, 特殊处理
        if (contentType == IMContentType.TXT
                || contentType == IMContentType.VOICE
                || contentType == IMContentType.LOCATION
                || contentType == IMContentType.VISIT_CARD) {
            // Only these four types get KEY_MSG_BODY here; image and video bodies get none at this
            // point.
            try {
                String key = EncryptLib.getInstance().getUserKey(AccountManager.getInstance().getUserId());
                String collectJson = msgBody.getCollectJson(message.getEncrypt());
                String encryptStr = EncryptLib.getInstance().encryptPair(key, collectJson);
                params.put(KEY_MSG_BODY, encryptStr);
            } catch (ApiException2 | JSONException e1) {
                e1.printStackTrace();
                return false;
            }
        } else if (contentType == IMContentType.IMAGE) {
            // Files are copied into collect cache paths only when the image already has a remote
            // URL; copy errors are ignored.
            IMImageMsgBody imageBody = (IMImageMsgBody) msgBody;
            String thumbPath = imageBody.getLocalEncryptThumbUrl();
            String imagePath = imageBody.getLocalEncryptUrl();
            String imageUrl = imageBody.getUrl();

            if (!TextUtils.isEmpty(imageUrl)) {
                if (FileUtils.isExistingFilePath(thumbPath)) {
                    //复制一份缩略图到缓存目录
                    try {
                        String cacheImageThumbPath = FilePathUtils.collectImageThumbPath(message.getMsgId());
                        FileUtils.copyFile(thumbPath, cacheImageThumbPath);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                if (FileUtils.isExistingFilePath(imagePath)) {
                    //复制一份原图到缓存目录
                    try {
                        String cacheImagePath = FilePathUtils.collectImagePath(message.getMsgId());
                        FileUtils.copyFile(imagePath, cacheImagePath);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        } else if (contentType == IMContentType.VIDEO) {
            // The video path copies its thumbnail and full file under the same remote-URL
            // condition.
            IMVideoMsgBody videoBody = (IMVideoMsgBody) msgBody;
            String thumbPath = videoBody.getLocalEncryptThumbUrl();
            String videoUrl = videoBody.getUrl();
            if (!TextUtils.isEmpty(videoUrl)) {
                if (FileUtils.isExistingFilePath(thumbPath)) {
                    //复制一份缩略图到缓存目录
                    try {
                        String cacheImageThumbPath = FilePathUtils.collectVideoThumbPath(message.getMsgId());
                        FileUtils.copyFile(thumbPath, cacheImageThumbPath);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                if (FileUtils.isExistingFilePath(videoBody.getLocalEncryptUrl())) {
                    //复制一份原视频到缓存目录
                    try {
                        String cacheVideoPath = FilePathUtils.collectVideoPath(message.getMsgId());
                        FileUtils.copyFile(videoBody.getLocalEncryptUrl(), cacheVideoPath);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        // The raw body JSON is stored for every type under BODY_KEY, so execute can re-parse it
        // later.
        params.put(BODY_KEY, new Gson().toJson(msgBody));

        RandomTaskContainer container = new RandomTaskContainer(MessageCollectExecute.class);
        container.addParam(params);

        syncTask.addTask(container);
        syncTask.runTask();

        // The statistics event and the true result come after queueing, whatever the task's later
        // outcome.
        ChatStatistics.reportNotificationEvent(contentType);
        return true;
    }



}
