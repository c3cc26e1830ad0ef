/*
 * Builds absolute file paths for cached media by joining a StoragePaths directory (image, video,
 * voice, file or collect) with a name made from the given id plus a fixed prefix or suffix. These
 * methods only build strings and do not open or write files themselves. Most names are
 * deterministic, so the same id always gives the same path. randomImagePath and the timestamped
 * methods instead mix in the current time to produce fresh names.
 */
package com.raldetia.mosantim.utils;

import com.raldetia.encrypt.Md5Util;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.global.StoragePaths;

import java.io.File;

public class FilePathUtils {
    /**
     * 发送上传图片后的返回缩略图
     */
    public static String sendImageThumbPath(String uuid) {
        // Example: uuid "a1" gives <imageDir>/a1_SEND_THUMB_SEND.image; its suffix differs from
        // sendImagePath's, so the thumbnail and the full image for one uuid never share a file.
        return StoragePaths.getImageDir(AndroidApplication.getContext())+ File.separator+uuid+"_SEND_THUMB_SEND.image";
    }

    /**
     * 本地缩略图
     */
    public static String thumbFilePath(String path) {
        // The argument is used as a file name with THUMB_ in front, e.g. "p.jpg" becomes
        // <imageDir>/THUMB_p.jpg; an argument containing separators would add subdirectories.
        path = "THUMB_"+path;
        return StoragePaths.getImageDir(AndroidApplication.getContext())+ File.separator+path;
    }

    /**
     * 消息缓存发送上传的修改之后的图片
     */
    public static String sendImagePath(String uuid) {
        return StoragePaths.getImageDir(AndroidApplication.getContext()) + File.separator + uuid + "_SEND.image";
    }
    /**
     * 缓存上传服务器码流
     */
    public static String sendVideoPath(String uuid) {
        return StoragePaths.getVideoDir(AndroidApplication.getContext()) + File.separator + uuid + "_SEND.video";
    }

    /**
     * 缓存上传服务器缓存码流
     */
    public static String sendVideoBufferPath(String uuid) {
        // The _SEND_BUFFER name sits beside the _SEND file in the video directory, so the buffer
        // and the final upload for one uuid stay distinct.
        return StoragePaths.getVideoDir(AndroidApplication.getContext()) + File.separator + uuid + "_SEND_BUFFER.video";
    }

    /**
     * 发送视频的缩略图
     */
    public static String sendVideoThumbPath(String uuid) {
        return StoragePaths.getVideoDir(AndroidApplication.getContext()) + File.separator + uuid + "_THUMB_SEND.image";
    }

    /**
     * 发送的语音文件
     */
    public static String sendVoicePath(String uuid) {
        return StoragePaths.getVoiceDir(AndroidApplication.getContext()) + File.separator + uuid + "_SEND.voice";
    }

    /**
     * 下载视频缩略图
     */
    public static String thumbCachePath(String uuid) {
        // This uses the same THUMB_ prefix as thumbFilePath but in the video directory, so equal
        // arguments do not collide across the two.
        uuid = "THUMB_"+uuid;
        return StoragePaths.getVideoDir(AndroidApplication.getContext()) + File.separator + uuid;
    }

    /**
     * 接收图片缓存路径
     */
    public static String receiveImageThumbPath(String uuid) {
        // Receive-side names end in _RECEIVE variants, keeping them apart from send-side files for
        // the same uuid.
        uuid = uuid + "_THUMB_RECEIVE.image";
        return StoragePaths.getImageDir(AndroidApplication.getContext()) + File.separator + uuid;
    }

    /**
     * 接收图片缓存路径
     */
    public static String receiveImageBufferThumbPath(String uuid) {
        uuid = uuid + "_BUFFER_THUMB_RECEIVE.image";
        return StoragePaths.getImageDir(AndroidApplication.getContext()) + File.separator + uuid;
    }

    /**
     * 接收视频缓存路径,用作缩略图
     */
    public static String receiveVideoThumbPath(String uuid) {
        uuid = uuid + "_VIDEO_THUMB_RECEIVE.image";
        return StoragePaths.getVideoDir(AndroidApplication.getContext()) + File.separator + uuid;
    }

    /**
     * 接收视频的缓冲缩略图路径
     */
    public static String receiveVideoBufferThumbPath(String uuid) {
        uuid = uuid + "_VIDEO_BUFFER_THUMB_RECEIVE.image";
        return StoragePaths.getVideoDir(AndroidApplication.getContext()) + File.separator + uuid;
    }

    /**
     * 随机生成图片保存路径
     */
    public static String randomImagePath(String random) {
        // The name is the md5 of random, "_" and the current milliseconds, followed by "_.image";
        // two calls with the same argument in the same millisecond return the same path.
        String filename = Md5Util.md5Hex(random+"_"+System.currentTimeMillis())+"_.image";
        return StoragePaths.getImageDir(AndroidApplication.getContext()) + File.separator + filename;
    }

    /**
     * 发送上传文件后的返回(TAG)
     */
    public static String sendFilePath(String uuid) {
        return StoragePaths.getFileDir(AndroidApplication.getContext())+ File.separator+uuid+"_FILE_SEND.file";
    }

    /**
     * 图片缩略图缓冲路径
     */
    public static String imageBaseThumbBufferPath(String uuid) {
        uuid = uuid + "_IMAGE_BASE_THUMB_BUFFER.image";
        return StoragePaths.getImageDir(AndroidApplication.getContext()) + File.separator + uuid;
    }

    /**
     * 带时间戳和随机数的图片缓存文件路径
     */
    public static String timestampedImagePath(String uuid) {
        // Example: uuid "u1", time 1000 ms and Math.random() 0.5 give u1_1000_5000.0.image; the
        // random part is a double, so the name contains an extra decimal point.
        uuid = uuid + "_" + System.currentTimeMillis() + "_" +Math.random()*10000+ ".image";
        return StoragePaths.getImageDir(AndroidApplication.getContext()) + File.separator + uuid;
    }

    /**
     * 带时间戳和随机数的视频缓存文件路径
     */
    public static String timestampedVideoPath(String uuid) {
        // This follows the same pattern as timestampedImagePath, but with .video under the video
        // directory.
        uuid = uuid + "_" + System.currentTimeMillis() + "_" +Math.random()*10000+ ".video";
        return StoragePaths.getVideoDir(AndroidApplication.getContext()) + File.separator + uuid;
    }

    /**
     * 收藏的图片缩略缓存文件路径
     */
    public static String collectImageThumbPath(String uuid){
        uuid = uuid + "_collect_image_thumb.image";
        // All collect paths share one directory and differ only by suffix; image and video
        // originals both use _collect_src, so only the extension keeps them apart.
        return StoragePaths.getCollectDir(AndroidApplication.getContext()) + File.separator + uuid;
    }

    /**
     * 收藏的图片原图的缓存文件路径
     */
    public static String collectImagePath(String uuid){
        uuid = uuid + "_collect_src.image";
        return StoragePaths.getCollectDir(AndroidApplication.getContext()) + File.separator + uuid;
    }

    /**
     * 收藏的视频缩略缓存文件路径
     */
    public static String collectVideoThumbPath(String uuid){
        uuid = uuid + "_collect_video_thumb.image";
        return StoragePaths.getCollectDir(AndroidApplication.getContext()) + File.separator + uuid;
    }

    /**
     * 收藏的视频原视频的缓存文件路径
     */
    public static String collectVideoPath(String uuid){
        uuid = uuid + "_collect_src.video";
        return StoragePaths.getCollectDir(AndroidApplication.getContext()) + File.separator + uuid;
    }

    /**
     * 收藏的音频文件缓存路径
     */
    public static String collectVoicePath(String uuid){
        uuid = uuid + "_collect_src.voice";
        return StoragePaths.getCollectDir(AndroidApplication.getContext()) + File.separator + uuid;
    }

}
