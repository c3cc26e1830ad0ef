/*
 * Downloads an upgrade APK through the system DownloadManager and opens the package installer when
 * the download finishes. onStartCommand reads the URL and file-name extras, replaces any earlier
 * completion receiver, registers a new one for ACTION_DOWNLOAD_COMPLETE and enqueues the request.
 * The receiver checks the broadcast's id against downloadId. It then copies the file from the
 * public Downloads folder into the StoragePaths download path and launches an ACTION_VIEW install
 * intent. The service stops itself after the matching completion or on an exception, and onDestroy
 * unregisters the receiver.
 */
package com.raldetia.mosantim.upgrade;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.raldetia.mosantim.global.StoragePaths;
import com.raldetia.mosantim.utils.FileUtils;

import java.io.File;

public class DownloadService extends Service {
    /**
     * Id of the most recently enqueued download. A second start overwrites it, so only the latest
     * download can trigger the installer.
     */
    private long downloadId;
    private DownloadManager downloadManager;
    private BroadcastReceiver completeReceiver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart of a sticky service delivers a null intent, which carries no URL to download.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        try{
            final String downloadUrl = intent.getStringExtra("UPGRADE_FILE_URL");
            final String fileName = intent.getStringExtra("UPGRADE_FILE_NAME");
            // 通过Action过滤广播接收者
            if (completeReceiver != null) {
                // Drops the receiver from a previous start, so at most one completion listener is
                // registered at a time.
                unregisterReceiver(completeReceiver);
                completeReceiver = null;
            }
            completeReceiver = new BroadcastReceiver() {

                public void onReceive(Context context, Intent intent) {
                    // Completions of other downloads are ignored. A broadcast lacking the id extra
                    // falls back to downloadId and so passes.
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId) != downloadId) {
                        return;
                    }
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Same location enqueueDownload asked for: the public Downloads directory plus
                    // fileName.
                    File source = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
                    Uri uri = Uri.fromFile(source);
                    installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                    // The installer opens only when the downloaded file exists, and the install
                    // URI points at the file in Downloads, not at the copy.
                    if(source.exists() && source.isFile()) {
                        File target = new File(StoragePaths.getDownloadPath(getApplicationContext()), fileName);
                        FileUtils.copyFile(source, target);
                        startActivity(installIntent);
                    }
                    // Stops after the matching completion whether or not the file was found.
                    DownloadService.this.stopSelf();
                }
            };
            // Registered before enqueueing, so a download that completes quickly cannot finish
            // before anyone listens.
            registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            enqueueDownload(downloadUrl,fileName);
        }catch (Exception e){
            e.printStackTrace();
            stopSelf();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if(completeReceiver != null) {
            unregisterReceiver(completeReceiver);
            completeReceiver = null;
        }
        super.onDestroy();
    }

    //使用系统下载器下载
    private void enqueueDownload(String downloadUrl, String fileName) {
        // A null or empty URL enqueues nothing, and downloadId keeps its previous value.
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        // Surrounding whitespace is removed before parsing, since Uri.parse keeps it as part of
        // the URI.
        downloadUrl = downloadUrl.trim();
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        //设置下载类型为.apk
        request.setMimeType("application/vnd.android.package-archive");
        // 设置下载路径和文件名
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,fileName);
        downloadId = downloadManager.enqueue(request);
    }
}
