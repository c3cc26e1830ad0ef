/*
 * Imports a local image as a collected sticker. importEmotionFile optionally compresses the image
 * on an IO thread, then on the main thread checks that the result is an existing file of at most
 * 500 KB. uploadEmotionFile measures the image and sends it with QiniuUploader.uploadSticker.
 * submitEmotionCollect then registers the returned URL with the server and, on success, with
 * EmotionCollectionManager. Failures reach the view as showError codes 1 to 5.
 */
package com.raldetia.mosantim.module.media;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.callback.DownloadCallback;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.EmotionCollectHelper;
import com.raldetia.mosantim.user.QiniuUploader;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.BitmapUtils;
import com.raldetia.mosantim.utils.RxUtils;
import com.raldetia.mosantim.widget.emotion.EmotionCollectionManager;

import java.io.File;

/**
 * 描述：添加表情收藏Presenter.
 */

public class EmotionCollectPresenter extends BasePresenter<EmotionCollectView>{

    public EmotionCollectPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 导入表情文件
     * @param path 表情文件路径
     * @param needCompress 是否需要压缩
     */
    public void importEmotionFile(final String path, final boolean needCompress) {
        // getView() is used here without a null check, so the view must be attached when this
        // method is called.
        getView().showLoadingDialog();
        //生成一个Observable
        Observable.create(new ObservableOnSubscribe<Optional<String>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<String>> emitter) {

                // Compression runs on Schedulers.io(). Wrapping the result in Optional lets a null
                // path from compressForUpload pass through the stream, because RxJava 2 rejects
                // null items.
                Optional<String> emotionPath = needCompress ? RxUtils.wrap(BitmapUtils.compressForUpload(path)) : RxUtils.wrap(path);//压缩文件
                emitter.onNext(emotionPath);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())//指定主线程
          .subscribe(new Consumer<Optional<String>>() {
                         @Override
                         public void accept(Optional<String> emotionPathOpt) {
                             // getIncludeNull returns the wrapped value even when it is null, and
                             // a null value is treated the same as a missing file.
                             File compressEmotionFile = emotionPathOpt.getIncludeNull() == null ? null : new File(emotionPathOpt.getIncludeNull());
                             if (compressEmotionFile == null || !compressEmotionFile.isFile() || !compressEmotionFile.exists()) {
                                 if (getView() != null)
                                     getView().showError(1);//文件错误
                                 return;
                             }

                             long currentFileSizeInBytes = compressEmotionFile.length();
                             // The limit is 500*1024 = 512000 bytes. For example, a 600 KB file of
                             // 614400 bytes gets error 2 and is never uploaded.
                             if (currentFileSizeInBytes > 500*1024) {
                                 if (getView() != null)
                                     getView().showError(2);//文件太大，上传失败~
                                 return;
                             }
                             uploadEmotionFile(emotionPathOpt.getIncludeNull());
                         }
                     }
        );
    }

    /**
     * 上传新的表情
     * @param emotionPath 表情路径
     */
    private void uploadEmotionFile(String emotionPath) {
        // getImageSize may return null; the width and height then fall back to 0 by 0 when
        // submitting.
        final int[] size = BitmapUtils.getImageSize(emotionPath);
        // The GIF flag is sent to the server as 1 for a GIF and 0 otherwise.
        final int isGif = BitmapUtils.isGifFile(emotionPath) ? 1 : 0;//是否为gif文件

        QiniuUploader.uploadSticker(emotionPath, new DownloadCallback() {
            @Override
            public void onSuccess(String permanentUrl) {
                //上传成功
                submitEmotionCollect(permanentUrl, size == null ? 0 : size[0], size == null ? 0 : size[1], isGif);
            }

            @Override
            public void onProgress(int progress) {}

            @Override
            public void onError(final int errorCode, final String errorMessage) {

                // An upload failure shows error 3, posted to the UI thread because the callback
                // thread is not assumed to be the main one.
                AppContextUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(getView()!=null)
                            getView().showError(3);//上传失败
                    }
                });
            }
        });
    }


    /**
     * 提交表情收藏
     * @param sticker 表情文件
     * @param width 表情宽
     * @param height 表情高
     * @param isGif 是否是gif表情
     */
    public void submitEmotionCollect(String sticker, int width, int height, int isGif) {

        // The server call takes the uploaded URL, the size and the GIF flag, and returns the
        // stored EmotionCollect.
        EmotionCollectHelper.fetchEmotionCollect(activity2, sticker, width, height, isGif, new RequestCallback<EmotionCollect>() {

            @Override
            public void onSuccess(EmotionCollect result) {
                if(getView()!=null) {
                    getView().hideLoadingDialog();
                    // The local collection is updated only while a view is attached; if the view
                    // has detached, the server result is not added locally.
                    EmotionCollectionManager.getInstance().collectEmotion(result);//收藏表情
                    getView().showCollectedEmotion(result);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg, Exception e) {
                if(getView()!=null) {
                    getView().hideLoadingDialog();
                    int errCode;
                    // HttpCode.OLREADT_HAD becomes error 4; every other server failure becomes
                    // error 5.
                    if (errorCode == HttpCode.OLREADT_HAD) {
                        errCode = 4;
                    } else {//添加失败
                        errCode = 5;
                    }
                    getView().showError(errCode);
                }
            }

            @Override
            public void onComplete() {}

            @Override
            public void onStart() {}
        });
    }

}
