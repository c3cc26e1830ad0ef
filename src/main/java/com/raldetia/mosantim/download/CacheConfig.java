/*
 * Sets up download cache settings: a directory under external storage named after the app package,
 * created when the config is built, and a fixed thread count of 3.
 */
package com.raldetia.mosantim.download;

import android.os.Environment;

import com.raldetia.mosantim.AndroidApplication;

import java.io.File;

public class CacheConfig {

    private String cachePath;
    private int threadCount;

    private CacheConfig(){
        cachePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + AndroidApplication.getAppContext().getPackageName() + "/cache/";
        // If a plain file already sits at the cache path, it is deleted and a directory is created
        // in its place.
        File file = new File(cachePath);
        if(!file.exists()){
            file.mkdirs();
        }else if (!file.isDirectory()){
            file.delete();
            file.mkdirs();
        }

        threadCount = 3;
    }

    public String getCachePath() {
        return cachePath;
    }

    public int getThreadCount() {
        return threadCount;
    }

    //Builder
    public static class Builder{
        private CacheConfig config;
        public Builder(){
            // Each Builder builds its config at once, so the default directory is created even if
            // setCachePath then replaces the path; setCachePath itself creates nothing on disk.
            config = new CacheConfig();
        }

        public CacheConfig getConfig(){
            return config;
        }

        /**
         * @param path 存储文件的路径
         */
        public Builder setCachePath(String path){
            config.cachePath = path;
            return this;
        }


    }
}
