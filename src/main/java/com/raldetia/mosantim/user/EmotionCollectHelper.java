/*
 * Wraps three sticker-collection requests to UserAPIService and forwards each stream's start,
 * result, error and completion to an optional RequestCallback, checking it for null before every
 * call. Fetching one collection and deleting by id are tied to the activity's lifetime. After
 * reporting success, both also push a NotifyContent through PCMessageSender. Fetching the whole
 * list is not tied to an activity. A non-empty reply is written to the local database on a worker
 * thread, which then posts EmotionCollectListChangeEvent.
 */
package com.raldetia.mosantim.user;

import com.raldetia.eventbus.RxBus;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.utils.EmotionCollectDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.payload.NotifyContent;
import com.raldetia.mosantim.payload.PCContent;
import com.raldetia.mosantim.payload.PCMessageSender;
import com.raldetia.mosantim.rxbus.event.EmotionCollectListChangeEvent;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class EmotionCollectHelper {

    /**
     * The title, start, len and tag arguments go to the request unchanged; no paging arithmetic is
     * done here.
     */
    public static void fetchEmotionCollect(BaseActivity activity, String title, int start, int len, int tag, final RequestCallback<EmotionCollect> callback) {
        // doOnSubscribe comes before bindUntilEvent in the chain, so onStart fires as soon as the
        // chain is subscribed. The binding disposes the request when the activity reaches DESTROY,
        // and after that none of the callbacks below fire.
        UserAPIService.userStickerCollect(title, start, len, tag)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Optional<EmotionCollect>>() {

                    @Override
                    protected void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onNext(Optional<EmotionCollect> value) {
                        // The unwrapped value may be null; it is passed on as is, both to the
                        // caller and to the notify payload.
                        EmotionCollect emotion = value.getIncludeNull();
                        if (callback != null) {
                            callback.onSuccess(emotion);
                        }

                        // The notification is sent after the caller's onSuccess and also when
                        // callback is null. Its pair of numbers differs from the (2, 6) used for
                        // deletion.
                        NotifyContent notifyContent = new NotifyContent(2, 5);
                        PCContent pcContent = new PCContent();
                        pcContent.setEmotionCollect(emotion);
                        notifyContent.setContent(pcContent);

                        PCMessageSender.getInstance()
                                .sendNotify(notifyContent);

                    }
                });
    }

    /**
     * Takes no activity, so the request keeps running regardless of any screen's lifetime.
     */
    public static void fetchEmotionCollectList(final RequestCallback<List<EmotionCollect>> callback) {
        // subscribeOn moves the subscription work onto an io scheduler thread.
        UserAPIService.queryUserStickerCollectionList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .subscribe(new RxSubscriber<Optional<List<EmotionCollect>>>() {

                    @Override
                    protected void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onNext(Optional<List<EmotionCollect>> value) {
                        final List<EmotionCollect> emotions = value.getIncludeNull();
                        // Only a non-null, non-empty list replaces the stored collection. An empty
                        // or null reply leaves the database untouched but is still reported to
                        // onSuccess.
                        if (emotions != null && emotions.size() > 0) {
                            saveEmotionCollectList(emotions);
                        }
                        // onSuccess is posted to the UI thread, while onError and onComplete run
                        // on whatever thread delivers them. This post can run before the worker
                        // has finished the database write started just above.
                        AppContextUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(emotions);
                                }
                            }
                        });

                    }

                });
    }


    /**
     * Hands the database write to a worker thread and returns at once; the change event is posted
     * there once the write is done. It is only called from the non-empty branch above, so the list
     * is never empty here.
     */
    private static void saveEmotionCollectList(final List<EmotionCollect> emotions) {
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {

                EmotionCollectDaoUtils.getInstance().clearAndUpdateEmotion(emotions);
                // Posted only after the write returns, so listeners that reload from the database
                // see the new list.
                RxBus.getInstance().post(new EmotionCollectListChangeEvent());
            }
        });
    }

    /**
     * ids is captured for onNext, where it becomes the notification payload; the server's reply
     * string goes only to the callback.
     */
    public static void deleteEmotionCollect(BaseActivity activity, final List<Long> ids, final RequestCallback<String> callback) {
        UserAPIService.deleteUserSticker(ids)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Optional<String>>() {

                    @Override
                    protected void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onNext(Optional<String> value) {
                        if (callback != null) {
                            callback.onSuccess(value.getIncludeNull());
                        }

                        NotifyContent notifyContent = new NotifyContent(2, 6);
                        PCContent pcContent = new PCContent();
                        // toArray(new Long[0]) lets the list allocate an array of its own size;
                        // for example, ids [4, 9] becomes Long[]{4, 9}.
                        pcContent.setIds(ids.toArray(new Long[0]));
                        notifyContent.setContent(pcContent);

                        PCMessageSender.getInstance()
                                .sendNotify(notifyContent);
                    }
                });
    }

}
