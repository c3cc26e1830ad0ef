/*
 * Loads the user's collected messages and hands them to a CollectManageView, preferring the local
 * database and falling back to a network request; it also removes collects and downloads their
 * images. loadLocalCollects queries the database on the io scheduler. A non-empty result is cached
 * in CollectCache and delivered to the view on the main thread, while an empty one starts
 * fetchCollects instead. fetchCollects updates the view and the cache from its request callback
 * and, on error, falls back to the database again. downloadImage tags each FileInfo with a msgId
 * so the shared downloadListener can route the finished file back to the view.
 */
package com.raldetia.mosantim.module.user.collect;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.download.DownloadListener2;
import com.raldetia.mosantim.download.DownloadManager2;
import com.raldetia.mosantim.download.model.FileInfo;
import com.raldetia.mosantim.local.utils.CollectInfoDaoUtils;
import com.raldetia.mosantim.manager.CollectCache;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.MessageCollector;
import com.raldetia.mosantim.utils.CollectUtils;
import com.raldetia.mosantim.utils.RxUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

public class CollectMessagePresenter extends BasePresenter<CollectManageView> {
    public CollectMessagePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * The stream emits at most one value: the database list when it has entries, otherwise
     * nothing. In the empty case fetchCollects is started from the io thread with a size of 2000,
     * and its callback updates the view instead. The subscription is bound to the activity's
     * DESTROY event, so a late result is not delivered once the screen is destroyed.
     */
    public void loadLocalCollects(){
        Observable.create(new ObservableOnSubscribe<Optional<List<CollectInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<CollectInfo>>> emitter){
                List<CollectInfo> list = CollectInfoDaoUtils.getInstance().queryCollectList();
                if(list != null && list.size() > 0){
                    CollectCache.getInstance().setCollects(list);
                    emitter.onNext(RxUtils.wrap(list));
                }else{
                    fetchCollects(null,2000);
                }
                // Completes in both branches, so the stream ends even when nothing was emitted.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(
                activity2.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(
                new Consumer(){

                    @Override
                    public void accept(Object o){
                        showLocalCollects((Optional<List<CollectInfo>>) o);
                    }

                    public void showLocalCollects(Optional<List<CollectInfo>> optional){
                        // The view may already be detached by the time the main-thread callback
                        // runs.
                        if(getView() != null){
                            getView().showCollects(optional.getIncludeNull());
                        }
                    }
                });
    }

    /**
     * Passes lastId and size straight through to MessageCollector.loadCollectList;
     * loadLocalCollects calls it with a null lastId. onStart and onComplete do nothing, so all
     * view updates come from onSuccess and onError.
     */
    public void fetchCollects(String lastId,int size){
        MessageCollector.loadCollectList(activity2,lastId, size, new RequestCallback<List<CollectInfo>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<CollectInfo> list) {
                handleLoaded(list);
            }

            @Override
            public void onError(int i, String s, Exception e) {
                // On failure the view falls back to whatever the database holds, even an empty or
                // null list. The cache is replaced only when that list has entries.
                if(activity2 == null)return;
                if(getView() != null && activity2 != null){
                    List<CollectInfo> list = CollectInfoDaoUtils.getInstance().queryCollectList();
                    getView().showCollects(list);
                    if(list != null && list.size() > 0){
                        CollectCache.getInstance().setCollects(list);
                    }
                }
            }

            @Override
            public void onComplete() {
            }

            // A null result is passed to the view as null and leaves CollectCache untouched; only
            // a non-null list replaces the cached collects.
            public void handleLoaded(List<CollectInfo> list){
                if(getView() != null && activity2 != null){
                    if(list != null){
                        getView().showCollects(list);
                        CollectCache.getInstance().setCollects(list);
                    }else{
                        getView().showCollects(null);
                    }
                }
            }
        });
    }



    /**
     * A null list is ignored. When CollectUtils calls back, the view receives the same list that
     * was passed in here, whatever the callback carries.
     */
    public void removeCollects(final List<CollectInfo> collects){
        if(collects == null)return;
        CollectUtils.cancelCollects(collects, new CallbackListener() {
            @Override
            public void onCallback(Object t) {
                handleResult((List<CollectInfo>) t);
            }

            public void handleResult(final List<CollectInfo> list){
                if(getView() != null){
                    getView().onCollectsRemoved(collects);
                }
            }
        });
    }

    /**
     * Only onComplete and onError act. On completion the listener reads the msgId that
     * downloadImage stored as the FileInfo data and passes it, with the saved file path, to
     * showDownloaded. Data that is missing or not a String is dropped.
     */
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
     * The msgId travels inside the FileInfo as its data, so downloadListener can tell which
     * message a finished file belongs to.
     */
    public void downloadImage(String msgId,String url,String name,String path){
        FileInfo fileInfo = new FileInfo<String>(url,name,path);
        fileInfo.setData(msgId);
        DownloadManager2.download(fileInfo,downloadListener,true);
    }
}
