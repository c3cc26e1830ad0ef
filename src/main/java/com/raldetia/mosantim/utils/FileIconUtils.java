/*
 * Maps a file to an icon resource and to a numeric category, both chosen by its extension compared
 * in lower case. getFileIconRes handles null and directories before asking FileUtils for the
 * extension and delegating to getFileIconByExtension. getFileCategory has its own switch that
 * repeats the same image, video and audio extension lists.
 */
package com.raldetia.mosantim.utils;

import android.text.TextUtils;

import com.raldetia.mosantim.R;

import java.io.File;

public class FileIconUtils {

    /**
     * 根据文件判断图标
     *
     * @param file
     * @return
     */
    public static int getFileIconRes(File file) {
        // Null gets the blank file icon. A directory gets the folder icon without its name being
        // checked, so a folder called "x.pdf" still shows as a folder.
        if (file == null) return R.mipmap.file_white;
        boolean isDirectory = file.isDirectory();
        if (isDirectory) {
            return R.mipmap.file_dir1;
        } else {
            String name = file.getName();
            String extension = FileUtils.getFileExtension(name);
            return getFileIconByExtension(extension);
        }
    }

    /**
     * 获取新版的文件图标
     *
     * @param extension
     * @return
     */
    public static int getFileIconByExtension(String extension) {
        // A null or empty extension and any unlisted extension give file_white. Matching ignores
        // case: "DOCX" becomes "docx" and returns file_word.
        if (TextUtils.isEmpty(extension)) return R.mipmap.file_white;
        switch (extension.toLowerCase()) {
            case "doc":
            case "docx":
                return R.mipmap.file_word;
            case "xls":
            case "xlsx":
                return R.mipmap.file_excel;
            case "ppt":
            case "pptx":
                return R.mipmap.file_ppt;
            case "pdf":
                return R.mipmap.file_pdf;
            case "zip":
                return R.mipmap.file_zip;
            case "rar":
                return R.mipmap.file_rar;
            case "torrent":
                return R.mipmap.file_bt;
            case "apk":
                return R.mipmap.file_apk;
            case "txt":
                return R.mipmap.file_txt;
            case "mp3":
            case "m4a":
            case "wav":
            case "amr":
            case "ogg":
            case "awb":
            case "wma":
                return R.mipmap.file_sound;
            case "jpg":
            case "jpeg":
            case "gif":
            case "png":
            case "bmp":
            case "wbmp":
                return R.mipmap.file_pic;
            case "mp4":
            case "m4v":
            case "3gp":
            case "3gpp":
            case "wmv":
            case "avi":
            case "mov":
            case "mkv":
            case "webm":
                return R.mipmap.file_video;
            default:
                return R.mipmap.file_white;
        }
    }

    /**
     * 文件归类
     * 0：未知类型，1：图片类型，2：视频类型，3：音频类型，4：文本类型
     *
     * @param file
     * @return
     */
    public static int getFileCategory(File file) {
        // Unlike getFileIconRes, directories are not checked. Extensions that have their own icon
        // but no category here, such as zip, rar, apk or torrent, return 0.
        if (file == null) return 0;
        // Uses the absolute path, and the extension is lower-cased before matching, so
        // "IMG.JPG" returns 1, as getFileIconByExtension gives it the picture icon.
        String name = file.getAbsolutePath();
        String extension = FileUtils.getFileExtension(name);
        // A null extension skips the switch and returns 0; an empty one matches no case and also
        // returns 0.
        if (extension != null) {
            switch (extension.toLowerCase()) {
                case "jpg":
                case "jpeg":
                case "gif":
                case "png":
                case "bmp":
                case "wbmp":
                    return 1;
                case "mp4":
                case "m4v":
                case "3gp":
                case "3gpp":
                case "wmv":
                case "avi":
                case "mov":
                case "mkv":
                case "webm":
                    return 2;
                case "mp3":
                case "m4a":
                case "wav":
                case "amr":
                case "ogg":
                case "awb":
                case "wma":
                    return 3;
                // Category 4 puts office documents, pdf and txt under one code.
                case "xls":
                case "xlsx":
                case "pdf":
                case "txt":
                case "doc":
                case "docx":
                case "ppt":
                case "pptx":
                    return 4;
            }
        }
        return 0;
    }
}
