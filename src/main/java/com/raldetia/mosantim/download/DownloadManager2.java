/*
 * Static entry point for file downloads. init must run first: it stores the context, creates the
 * default CacheConfig and one shared OkHttpClient. download wraps the listener in
 * MainThreadListener, checks the network, then calls handleExisting; only when that returns false
 * does it build a DownloadJob with the configured thread count and enqueue it in TaskManager.
 * pause and cancel end the job by url through TaskManager, and cancel also deletes the .tmp file
 * and drops the DownloadCache record.
 */
package com.raldetia.mosantim.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import com.raldetia.mosantim.download.model.FileInfo;
import com.raldetia.mosantim.download.database.DownloadCache;
import com.raldetia.mosantim.download.callback.MainThreadListener;
import com.raldetia.mosantim.download.task.DownloadJob;
import com.raldetia.mosantim.download.task.TaskManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * 下载管理类
 */
public class DownloadManager2 {

    /**
     * Static state set by init; getCachePath and getThreadCount dereference cacheConfig, so they
     * need init or setCacheConfig to have run first.
     */
    private static Context context;
    private static CacheConfig cacheConfig;
    private static OkHttpClient httpClient;

    //初始化
    public static void init(Context c){

        context = c;
        // Building the default config creates the cache directory on disk as part of init.
        cacheConfig = new CacheConfig.Builder().getConfig();

        // One client is shared by every job; it speaks HTTP/1.1 only, retries on connection
        // failure, and uses a 15 second connect timeout and 30 second read and write timeouts.
        httpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .build();

    }


    public static Context getContext(){
        return context;
    }

    /**
     * 设置下载配置
     */
    public static void setCacheConfig(CacheConfig config){
        // Affects only later calls; a job already built keeps the thread count it was given at
        // construction.
        cacheConfig = config;
    }

    /**
     * 获取下载路径
     */
    public static String getCachePath(){
        return cacheConfig.getCachePath();
    }





    /**
     * 获取对应URL的下载信息
     */
    public static FileInfo getTask(String url) {
        // A null or empty url returns null without touching DownloadCache.
        if(TextUtils.isEmpty(url)){
            return null;
        }
        return DownloadCache.getInstance().getFileInfo(url);
    }

    /**
     * 该url对应的任务是否下载中
     */
    public static boolean isDownloading(String url) {
        if(TextUtils.isEmpty(url)){
            return false;
        }
        // A job that exists but is not running counts as not downloading.
        DownloadJob job = TaskManager.getInstance().getTask(url);
        return job != null && job.isRunning();
    }

    /**
     * 获取下载线程数
     */
    public static int getThreadCount() {
        return cacheConfig.getThreadCount();
    }









    /**
     * 根据FileInfo下载文件
     */
    public static void download(FileInfo info, DownloadListener2 listener, boolean safe) {
        // The listener is wrapped before the network check, so even the network error goes through
        // MainThreadListener.
        DownloadListener2 finalListener = new MainThreadListener(listener, safe);

        // Uses the context stored by init.
        boolean connected = isNetworkAvailable(context);
        if (!connected){
            finalListener.onError(info, "网络连接异常!!");
            return;
        }

        //如果文件已下载或任务已在队列中，则直接返回
        if(handleExisting(info, finalListener)){
            return;
        }

        // The thread count is read now, so a later setCacheConfig does not change this job.
        DownloadJob job = new DownloadJob(httpClient, info, getThreadCount(), finalListener);
        TaskManager.getInstance().enqueue(job);
    }

    /**
     * 根据url暂停下载
     */
    public static void pause(String url) {
        if(TextUtils.isEmpty(url)){
            return;
        }
        // pause and cancel make the same TaskManager call and differ only in this flag; pause
        // leaves the .tmp file and the DownloadCache record in place.
        TaskManager.getInstance().finishTask(url, false);
    }

    /**
     * 根据url取消下载
     */
    public static void cancel(String url){
        if(TextUtils.isEmpty(url)){
            return;
        }
        TaskManager.getInstance().finishTask(url, true);

        FileInfo fileInfo = DownloadCache.getInstance().getFileInfo(url);
        if(fileInfo != null){
            // Partial data lives at the target path plus ".tmp"; for example, /a/b.zip gives
            // /a/b.zip.tmp.
            File file = new File(fileInfo.getFilePath() + ".tmp");
            if(file.exists()){
                file.delete();
            }
            // The record is removed whether or not a .tmp file was found.
            DownloadCache.getInstance().removeFileInfo(url);
        }
    }

    //文件已存在于磁盘上或任务已在队列中
    private static boolean handleExisting(FileInfo info, DownloadListener2 listener) {
        // Checks run in this order: the target exists, so it is complete. Next, a file with this
        // name in the cache directory is copied to the target; once the copy succeeds, the cached
        // copy is deleted and the record is dropped. Next, an existing job is reused. Otherwise it
        // returns false.
        File templeFile = new File(getCachePath(), info.getFileName());
        File targetFile = new File(info.getFilePath());
        if (targetFile.exists()) {
            if (listener != null) {
                listener.onComplete(info);
            }
            return true;
        }

        // The cache copy is looked up by file name alone inside the cache directory.
        if (templeFile.exists()) {
            //文件存在临时目录里,应该先把它复制到目标目录里
            if (!copyFile(templeFile, targetFile)) {
                // The possibly partial target is deleted so that a later call does not find it and
                // report completion; it still returns true, so no new job starts.
                targetFile.delete();
                if (listener != null) {
                    listener.onError(info, "文件复制失败!!");
                }
                return true;
            }
            // The cache copy is deleted only after a successful copy, so a failed copy leaves it
            // in place for a retry.
            templeFile.delete();
            if(DownloadCache.getInstance().hasFileInfo(info.getUrl())){
                DownloadCache.getInstance().removeFileInfo(info.getUrl());
            }
            if (listener != null) {
                listener.onComplete(info);
            }
            return true;
        }

        // 如果任务在队列中,判断队列是否开启,没有开启，要开启！！！
        DownloadJob job = TaskManager.getInstance().getTask(info.getUrl());
        // In this branch the listener from this call is not given to the job, so the job reports
        // to the listener it was built with.
        if (null != job) {
            if (!job.isRunning()) {
                // 线程池没有开启,要开启,入队列
                Log.w("FileDownloader", "DownloadThreadPool");
                TaskManager.getInstance().enqueue(job);
            }
            return true;
        }
        return false;
    }

    /**
     * 网络工具
     *
     * @return 是否有网络连接
     */
    private static boolean isNetworkAvailable(Context context) {
        // Any exception, such as a missing service, is treated as no network; otherwise it needs
        // an active network that reports connected.
        try {
            ConnectivityManager mgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = mgr.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 复制文件
     */
    public static boolean copyFile(File oldFile, File newFile) {
        FileInputStream inStream = null;
        FileOutputStream fs = null;
        boolean result = false;
        try {
            inStream = new FileInputStream(oldFile);
            fs = new FileOutputStream(newFile);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the file, and the last chunk can be shorter than the
            // buffer, so only length bytes are written.
            while ((length = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, length);
            }
            fs.flush();
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException e) {
                // 关闭失败时忽略
            }
            try {
                if (fs != null) {
                    fs.close();
                }
            } catch (IOException e) {
                // 关闭失败时忽略
            }
        }
        return result;
    }
}
