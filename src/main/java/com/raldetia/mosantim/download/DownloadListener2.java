/*
 * Callbacks for one FileInfo download: start, stop, cancel, completion, an error with a message,
 * and updates to the file info.
 */
package com.raldetia.mosantim.download;

import com.raldetia.mosantim.download.model.FileInfo;

public interface DownloadListener2 {
    void onStart(FileInfo fileInfo);

    void onStop(FileInfo fileInfo);
    void onCancel(FileInfo fileInfo);
    void onComplete(FileInfo fileInfo);
    void onError(FileInfo fileInfo, String error);

    /**
     * 下载文件信息有更新
     */
    void onUpdate(FileInfo fileInfo);
}
