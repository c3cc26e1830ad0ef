package com.raldetia.mosantim.utils;

import java.io.File;

/**
 * 按文件扩展名判断图片和视频，大小写不敏感
 */
public class MediaTypeUtils {

    public static boolean isImage(String path) {
        return category(path) == 1;
    }

    public static boolean isVideo(String path) {
        return category(path) == 2;
    }

    private static int category(String path) {
        return path == null ? 0 : FileIconUtils.getFileCategory(new File(path.toLowerCase()));
    }
}
