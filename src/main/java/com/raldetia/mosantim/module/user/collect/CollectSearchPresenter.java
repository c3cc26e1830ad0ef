/*
 * Mirrors the removal and download parts of CollectMessagePresenter, but for a CollectListView.
 * removeCollects reports the caller's list to the view once CollectUtils.cancelCollects calls
 * back. downloadImage starts a download whose FileInfo carries the msgId. The shared
 * downloadListener reads that msgId on completion and passes it, with the saved path, to
 * showDownloaded; errors are only logged.
 */
package com.raldetia.mosantim.module.user.collect;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.download.DownloadListener2;
import com.raldetia.mosantim.download.DownloadManager2;
import com.raldetia.mosantim.download.model.FileInfo;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.CollectUtils;

import java.util.List;

/**
 * Presenter that removes collects and reports finished thumbnail downloads back to its view.
 */
public class CollectSearchPresenter extends BasePresenter<CollectListView> {
    public CollectSearchPresenter(BaseActivity activity){
        super(activity);
    }

    /**
     * A null list is ignored. The view is told about the list given here, not the one passed to
     * onCallback.
     */
    public void removeCollects(final List<CollectInfo> collects){
        if(collects == null)return;
        CollectUtils.cancelCollects(collects, new CallbackListener() {
            @Override
            public void onCallback(Object t) {
                handleCollects((List<CollectInfo>) t);
            }

            public void handleCollects(final List<CollectInfo> collectResults){
                if(getView() != null){
                    getView().onCollectsRemoved(collects);
                }
            }
        });
    }

    private DownloadListener2 downloadListener = new DownloadListener2(){

        @Override
        public void onStart(FileInfo fileInfo) {

        }

        @Override
        public void onUpdate(FileInfo fileInfo) {

        }

        @Override
        public void onStop(FileInfo fileInfo) {

        }

        // Data that is missing or not a String is dropped, as is the result when no view is
        // attached.
        @Override
        public void onComplete(FileInfo fileInfo) {
            if(fileInfo == null)return;
            Object data = fileInfo.getData();
            if(data != null && data instanceof String){
                String msgId = (String) data;
                String path = fileInfo.getFilePath();
                if(getView() != null){
                    getView().showDownloaded(msgId,path);
                }
            }
        }

        @Override
        public void onError(FileInfo fileInfo, String errorMsg) {
            Logger.error("下载失败,fileInfo--->"+fileInfo+";errorMsg-->"+errorMsg);
        }

        @Override
        public void onCancel(FileInfo fileInfo) {

        }

    };

    /**
     * Storing msgId as the FileInfo data is what lets onComplete route the file to the right row.
     */
    public void downloadImage(String msgId,String url,String name,String path){
        FileInfo fileInfo = new FileInfo<String>(url,name,path);
        fileInfo.setData(msgId);
        DownloadManager2.download(fileInfo,downloadListener,true);
    }
}
