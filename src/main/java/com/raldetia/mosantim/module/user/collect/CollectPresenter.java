/*
 * Reads collects from the shared CollectCache and pushes them to an attached CollectFilterView,
 * and downloads a file for a new collect, reporting its server value and local path to the same
 * view. Every view call is guarded by a getView() null check, so results produced while no view is
 * attached are dropped. The download path runs addCollect, then DownloadManager2, then the shared
 * downloadCallback, whose onComplete reads back the String stored on the FileInfo.
 */
package com.raldetia.mosantim.module.user.collect;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.download.DownloadListener2;
import com.raldetia.mosantim.download.DownloadManager2;
import com.raldetia.mosantim.download.model.FileInfo;
import com.raldetia.mosantim.manager.CollectCache;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;

import java.util.List;

public class CollectPresenter extends BasePresenter<CollectFilterView> {

    public CollectPresenter(BaseActivity activy) {
        super(activy);
    }

    /**
     * 通过关键字搜索本地库中的本地和网络收藏
     *
     * @param keyword 关键字
     */
    public void loadByKeyword(String keyword) {
        List<CollectInfo> list = CollectCache.getInstance().searchCollects(keyword);
        if (getView() != null) {
            getView().showKeywordCollects(keyword, list);
        }
    }

    /**
     * @see com.raldetia.mosantim.manager.CollectCache#getLinkCollects()
     */
    public void loadAll() {
        List<CollectInfo> list = CollectCache.getInstance().getLinkCollects();
        if (getView() != null) {
            // A null keyword is passed because no search text applies here; loadByType does the
            // same, while loadByKeyword echoes the searched text.
            getView().showKeywordCollects(null, list);
        }
    }

    public void loadByType(int type) {
        List<CollectInfo> list = CollectCache.getInstance().getCollectsByType(type);
        if (getView() != null) {
            getView().showKeywordCollects(null, list);
        }
    }

    /**
     * 添加收藏,图片下载成功之后在添加收藏。
     *
     * @param url      图片路径
     * @param path     保存路径
     * @param fileName 文件名称
     * @param data     服务器地址
     */
    public void addCollect(String data, String url, String path, String fileName) {
        FileInfo fileInfo = new FileInfo(url, path, fileName);
        // The server value rides along on the FileInfo so onComplete can hand it back to the view
        // together with the local file path.
        fileInfo.setData(data);
        DownloadManager2.download(fileInfo, downloadCallback, true);
    }

    /**
     * One listener serves every addCollect call, so completions are told apart only by the
     * FileInfo they carry; start, update, stop and cancel are ignored.
     */
    private DownloadListener2 downloadCallback = new DownloadListener2() {
        @Override
        public void onStart(FileInfo fileInfo) {

        }

        @Override
        public void onUpdate(FileInfo fileInfo) {

        }

        @Override
        public void onStop(FileInfo fileInfo) {

        }

        @Override
        public void onComplete(FileInfo fileInfo) {
            if (fileInfo == null) {
                return;
            }
            Object data = fileInfo.getData();
            // Only a String payload is forwarded; a FileInfo whose data is null or of another type
            // finishes without any view call, and instanceof alone already excludes null.
            if (data != null && data instanceof String) {
                String data1 = (String) data;
                String filePath = fileInfo.getFilePath();
                if (getView() != null) {
                    getView().showDownloaded(data1, filePath);
                }
            }
        }

        @Override
        public void onCancel(FileInfo fileInfo) {

        }

        @Override
        public void onError(FileInfo fileInfo, String errorMsg) {
            // Failures are only logged; the view gets no call, so no showDownloaded arrives for
            // that file.
            Logger.error("下载失败,fileInfo--->" + fileInfo + ";errorMsg-->" + errorMsg);
        }

    };

}
