package com.raldetia.mosantim.widget.jcamera;

import java.io.File;

public class FileUtil {

    /**
     * 删除目录及其中的全部文件
     */
    public static boolean deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }
}
