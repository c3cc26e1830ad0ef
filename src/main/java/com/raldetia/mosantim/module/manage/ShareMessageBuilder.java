/*
 * Turns an incoming share Intent into one IMMessage held in a single shared SendShareBean, which
 * callers read with getShareBean and reset with clearShareBean. handleIntent takes plain text
 * directly. Otherwise it resolves the EXTRA_STREAM Uri to a local file, rejects app-private, empty
 * or oversized files, and picks an expression, image, video or file message by media type, GIF
 * check and size or duration limits. The create methods fill a message body with local paths,
 * sizes and the message's TeaKey, and image and video messages may also produce a thumbnail file.
 */
package com.raldetia.mosantim.module.manage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMExprMsgBody;
import com.raldetia.im.common.message.expand.IMFileEncryptType;
import com.raldetia.im.common.message.expand.IMFileMsgBody;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.SendShareBean;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.BitmapUtils;
import com.raldetia.mosantim.utils.CipherWrapper;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.FileIconUtils;
import com.raldetia.mosantim.utils.FileMsgUtils;
import com.raldetia.mosantim.utils.FilePathUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.MediaTypeUtils;
import com.raldetia.mosantim.utils.MediaUtils;
import com.raldetia.mosantim.utils.ToastUtils;

import java.io.File;
import java.io.IOException;

/**
 * 外部分享消息构建器
 */

public class ShareMessageBuilder {

    /**
     * Lazily created singleton; the bean it holds is replaced on every handleIntent call, so only
     * the latest share is kept.
     */
    private static ShareMessageBuilder instance;

    private SendShareBean shareBean;


    private ShareMessageBuilder() {
    }

    public static ShareMessageBuilder getInstance() {
        if (instance == null) {
            synchronized (ShareMessageBuilder.class) {
                if (instance == null) {
                    instance = new ShareMessageBuilder();
                }
            }
        }
        return instance;
    }

    public SendShareBean getShareBean() {
        return shareBean;
    }

    public void clearShareBean() {
        shareBean = null;
    }

    /**
     * 处理外部分享转发的 Intent 信息，构建消息，用于发送至聊天
     *
     * @param intent 外界转发内容
     */
    public void handleIntent(Intent intent) {
        // A fresh bean is made each time; early returns that only show a toast leave it with no
        // message and no error flag, while a missing stream sets the error flag.
        shareBean = new SendShareBean();
        if ("text/plain".equals(intent.getType())) { // purely text
            String shareText = intent.getStringExtra(Intent.EXTRA_TEXT);
            if (!TextUtils.isEmpty(shareText)) {
                // Text is cut by DisplayUtils.truncateByWidth with limit 1200 before becoming a
                // text message; empty text falls through to the stream handling below.
                String content = DisplayUtils.truncateByWidth(shareText, 1200, false);
                IMMessage message = IMMessage.createTextMessage(content);
                shareBean.setImMessage(message);
                return;
            }
        }
        Bundle bundle = intent.getExtras();
        // Anything but a Uri in EXTRA_STREAM, including a missing extras bundle, is treated as an
        // unsupported type.
        Object object = bundle == null ? null : bundle.get(Intent.EXTRA_STREAM);
        if (!(object instanceof Uri)) {
            shareBean.setHasErrorType(true);
            return;
        }

        Uri uri = (Uri) object;
        String localFilePath = FileUtils.getPathFromUri(AppContextUtils.getAppContext(), uri);

        // Refused when the resolved path lies inside the app's own data directory.
        if (!TextUtils.isEmpty(localFilePath) && isAppPrivatePath(localFilePath)) {
            ToastUtils.showToast(AppContextUtils.getAppContext(), R.string.tip_share_error);
            return;
        }

        // When no path can be resolved from the Uri, its content is saved to a file and that path
        // is used for the remaining checks.
        if (TextUtils.isEmpty(localFilePath)) {
            localFilePath = FileUtils.saveUriToFile(uri, intent.getType());
        }

        if (isEmptyFile(localFilePath)) {
            ToastUtils.showToast(AppContextUtils.getAppContext(), R.string.tip_share_error);
            return;
        }

        // Checked before type dispatch, so a file over 209715200 bytes (200 MB) is refused even as
        // a plain file.
        if (isTooLarge(localFilePath)) {
            ToastUtils.showToast(AppContextUtils.getAppContext(), R.string.tips_too_large_to_send);
            return;
        }

        if (FileUtils.isExistingFilePath(localFilePath) && MediaTypeUtils.isImage(localFilePath)) { // image
            if (BitmapUtils.isGifFile(localFilePath)) { // gif
                // A GIF within 5242880 bytes (5 MB) becomes an expression message; a larger one is
                // sent as a file.
                if (!isWithinImageLimit(localFilePath)) { // exceeded 5MB, sent as file
                    shareBean.setImMessage(createFileMessage(localFilePath));
                } else { // sent as image
                    shareBean.setImMessage(createExprMessage(localFilePath));
                }
            } else { // not gif
                // For a non-GIF image isWithinGifLimit returns true without reading the size, so
                // this branch builds an image message.
                if (!isWithinGifLimit(localFilePath)) { // exceeded 20MB, sent as file
                    shareBean.setImMessage(createFileMessage(localFilePath));
                } else { // sent as image
                    shareBean.setImMessage(createImageMessage(localFilePath));
                }
            }
        } else if (FileUtils.isExistingFilePath(localFilePath) && MediaTypeUtils.isVideo(localFilePath)) { // video
            // Videos over 200 MB or longer than 300000 ms (5 minutes) are sent as files instead.
            if (!isWithinVideoLimit(localFilePath)) { // exceeded 200MB or 5min, sent as file
                shareBean.setImMessage(createFileMessage(localFilePath));
            } else { // sent as video
                shareBean.setImMessage(createVideoMessage(localFilePath));
            }
        } else { // file
            // Paths that don't exist as files, or are neither image nor video, end here.
            shareBean.setImMessage(createFileMessage(localFilePath));
        }
    }

    /**
     * 构建文件消息
     *
     * @param filePath
     * @return
     */
    public IMMessage createFileMessage(String filePath) {

        // Only the name, suffix, category, length and path are read from the file; its content is
        // not read here.
        final File file = new File(filePath);

        IMMessage imMsg = new IMMessage();
        imMsg.setEncrypt(1);
        imMsg.setMsgType(1);
        IMFileMsgBody body = new IMFileMsgBody();
        body.setSuffix(FileUtils.getFileExtension(file.getAbsolutePath()));
        body.setType(FileIconUtils.getFileCategory(file));
        body.setLocalUrl(file.getAbsolutePath());
        body.setFileName(file.getName());
        body.setFileLength(file.length());
        body.setMsgTeaKey(imMsg.getTeaKey());
        body.setFileEncryptType(IMFileEncryptType.TYPE_SIMPLE_ENCRYPT);
        imMsg.setMsgBody(body);
        return imMsg;
    }

    /**
     * 创建视频消息
     *
     * @param srcFilePath
     * @return
     */
    private IMMessage createVideoMessage(String srcFilePath) {
        IMMessage message = new IMMessage();
        message.setFromId(AccountManager.getInstance().getUserId() + "");
        message.setEncrypt(1);
        message.setMsgType(1);
        IMVideoMsgBody videoMsgBody = new IMVideoMsgBody();
        // The thumbnail goes to a cache path keyed by this message's id, so each video message
        // gets its own thumbnail file.
        String thumbPath = MediaUtils.saveVideoThumbnail(srcFilePath, FilePathUtils.thumbCachePath(message.getMsgId()));
        videoMsgBody.setLocalThumbUrl(thumbPath);
        videoMsgBody.setLocalSrcUrl(srcFilePath);
        videoMsgBody.setDuration((int) MediaUtils.getVideoDuration(srcFilePath));

        videoMsgBody.setMsgTeaKey(message.getTeaKey());
        int[] size = BitmapUtils.getImageSize(thumbPath);
        // Thumbnail width and height are set only if the size lookup returns at least two values;
        // otherwise they stay unset.
        if (size != null && size.length >= 2) {
            videoMsgBody.setThumbWidth(size[0]);
            videoMsgBody.setThumbHeight(size[1]);
        }
        message.setMsgBody(videoMsgBody);
        return message;
    }

    /**
     * 创建表情消息
     *
     * @param exprPath
     * @return
     */
    private IMMessage createExprMessage(String exprPath) {
        IMMessage message = new IMMessage();
        // Expression messages set encrypt 0 and carry no TeaKey, unlike the file, image and video
        // messages.
        message.setEncrypt(0);
        message.setMsgType(1);
        IMExprMsgBody body = new IMExprMsgBody();
        body.setLocalUrl(exprPath);
        body.setExprType(2);
        int[] size = BitmapUtils.getImageSize(exprPath);
        body.setWidth(size[0]);
        body.setHeight(size[1]);
        body.setLength(BitmapUtils.getFileSize(exprPath));
        // Image type 1 marks a GIF and 0 any other format; createImageMessage uses the same rule.
        if (BitmapUtils.isGifFile(exprPath)) {
            body.setImageType(1);
        } else {
            body.setImageType(0);
        }
        message.setMsgBody(body);
        return message;
    }

    private IMMessage createImageMessage(String imagePath) {
        IMMessage message = new IMMessage();
        message.setFromId(AccountManager.getInstance().getUserId() + "");
        message.setEncrypt(1);
        message.setMsgType(1);
        IMImageMsgBody body = new IMImageMsgBody();
        // Any exception while reading the size or building the thumbnail makes this method return
        // null instead of a message.
        try {
            int[] size = BitmapUtils.getImageSize(imagePath);
            body.setWidth(size[0]);
            body.setHeight(size[1]);
            body.setLocalUrl(imagePath);
            body.setMsgTeaKey(message.getTeaKey());
            if (BitmapUtils.isGifFile(imagePath)) {
                body.setImageType(1);
            } else {
                body.setImageType(0);
            }
            //针对长图才设置缩略图
            if (BitmapUtils.isLongImageSize(size)) {
                body.setLocalEncryptThumbUrl(createEncryptedThumb(message, imagePath));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }
        message.setMsgBody(body);
        return message;
    }

    /**
     * 判断文件是否位于应用私有数据目录内
     *
     * @param filePath 文件地址
     * @return boolean
     */
    private boolean isAppPrivatePath(String filePath) {
        try {
            // Both paths are made canonical, so symlinks or ".." segments can't hide a path that
            // lies inside the data directory.
            String dataDir = new File(AppContextUtils.getAppContext().getApplicationInfo().dataDir).getCanonicalPath();
            String path = new File(filePath).getCanonicalPath();
            // Matches the directory itself or anything under it; appending the separator keeps a
            // sibling whose name merely starts with the same text from matching.
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // If either path can't be resolved, the file is treated as private and the share is
            // refused.
            return true;
        }
    }

    /**
     * 判断文件是否为空
     *
     * @param filePath 文件地址
     * @return 是否为空
     */
    private boolean isEmptyFile(String filePath) {
        // Empty means FileUtils does not report it larger than 0 bytes.
        return !FileUtils.isFileLargerThan(filePath, 0L);
    }

    /**
     * 判断文件是否太大
     *
     * @param filePath 文件地址
     * @return boolean
     */
    private boolean isTooLarge(String filePath) {
        // 209715200 bytes is 200 × 1024 × 1024, the same bound isWithinVideoLimit uses.
        if (FileUtils.isFileLargerThan(filePath, 209715200L)) {
            return true;
        }
        return false;
    }

    /**
     * 判断图片是否在限制内(小于5MB)
     *
     * @param imagePath
     * @return
     */
    private boolean isWithinImageLimit(String imagePath) {
        // Non-GIF paths always pass; a GIF passes unless reported larger than 5242880 bytes, e.g.
        // a 6 MB GIF fails and is sent as a file.
        return !BitmapUtils.isGifFile(imagePath) || !FileUtils.isFileLargerThan(imagePath, 5242880L);
    }

    /**
     * 判断 GIF 图片是否在限制内(小于 20 MB)
     *
     * @param imagePath
     * @return
     */
    private boolean isWithinGifLimit(String imagePath) {
        // Non-GIF paths always pass; a GIF passes unless reported larger than 20971520 bytes (20
        // MB).
        return !BitmapUtils.isGifFile(imagePath) || !FileUtils.isFileLargerThan(imagePath, 20971520L);
    }

    /**
     * 判断视频是否在限制内(小于 200 MB，且时长不超过 5 分钟)
     *
     * @param videoPath
     * @return
     */
    private boolean isWithinVideoLimit(String videoPath) {
        // Both the size bound and a duration of at most 300000 ms must hold; e.g. a 50 MB video of
        // 6 minutes fails on duration alone.
        return !FileUtils.isFileLargerThan(videoPath, 209715200L)
                && MediaUtils.getVideoDuration(videoPath) <= 300000L;
    }

    private String createEncryptedThumb(IMMessage message, String from) {
        // The temp path holds the compressed image only until the finally block deletes it; the
        // returned path is the final, possibly encrypted thumbnail.
        String localTempThumb = FilePathUtils.thumbFilePath(message.getMsgId());
        String localThumb = FilePathUtils.sendImageThumbPath(message.getMsgId());
        try {
            int encryptType = FileMsgUtils.mergeEncryptType(((IMImageMsgBody) message.getMsgBody()).getFileEncryptType(), message.getEncrypt());
            BitmapUtils.compressImageFile(from, localTempThumb, 200);
            // If the merged encrypt type has no supported cipher, the compressed thumbnail is
            // copied unencrypted.
            if (CipherWrapper.isSupportedCipher(encryptType)) {
                CipherWrapper.encryptFile(encryptType, message.getTeaKey(), localTempThumb, localThumb);
            } else {
                FileUtils.copyFile(localTempThumb, localThumb);
            }
            return localThumb;
        } catch (Exception e) {

        } finally {
            // Runs on both success and failure, so the temp thumbnail is removed either way.
            FileUtils.deleteFile(localTempThumb);
        }
        // Reached only after an exception, so callers then get null as the thumbnail path.
        return null;
    }
}
