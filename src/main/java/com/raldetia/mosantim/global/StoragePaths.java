package com.raldetia.mosantim.global;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders the app keeps its files in. Each is created on first use. App data goes under the app's
 * external files folder (internal storage when there is none); pictures and videos saved for the
 * user go to the public Pictures folder.
 */
public class StoragePaths {

    private static File root(Context context) {
        File root = context.getExternalFilesDir(null);
        return root != null ? root : context.getFilesDir();
    }

    private static String dir(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getImageDir(Context context) {
        return dir(root(context), "image");
    }

    public static String getVideoDir(Context context) {
        return dir(root(context), "video");
    }

    public static String getVoiceDir(Context context) {
        return dir(root(context), "voice");
    }

    /**
     * Voice recorded for sending.
     */
    public static String getAudioDir(Context context) {
        return dir(root(context), "audio");
    }

    public static String getFileDir(Context context) {
        return dir(root(context), "file");
    }

    public static File getFilesDir(Context context) {
        return new File(getFileDir(context));
    }

    /**
     * Received files, listed as the picker's "recent files".
     */
    public static String getRecentFilesPath(Context context) {
        return getFileDir(context);
    }

    public static String getCollectDir(Context context) {
        return dir(root(context), "collect");
    }

    /**
     * Photos and videos taken with the camera screen, and decrypted media.
     */
    public static String getMediaDir(Context context) {
        return dir(root(context), "media");
    }

    /**
     * Cropped avatars kept until a new group is created.
     */
    public static String getImageSavePath(Context context) {
        return dir(root(context), "header");
    }

    public static String getDownloadPath(Context context) {
        return dir(root(context), "download");
    }

    public static String getLogDirPath(Context context) {
        return dir(root(context), "log");
    }

    public static String getTempDirPath(Context context) {
        return dir(context.getCacheDir(), "temp");
    }

    /**
     * Decrypted videos for playback; the preview screens delete it when they close.
     */
    public static String getVideoTempDir(Context context) {
        return dir(context.getCacheDir(), "video");
    }

    public static String getImageCacheDir(Context context) {
        return dir(context.getCacheDir(), "image");
    }

    public static String getCachePathFor(Context context) {
        return dir(context.getCacheDir(), "download");
    }

    /**
     * Pictures and videos the user saves to the gallery.
     */
    public static String getAlbumDir(Context context) {
        return dir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getPackageName());
    }
}
