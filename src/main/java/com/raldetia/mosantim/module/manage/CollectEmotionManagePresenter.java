/*
 * Deletes the selected collected emotions in two stages: first a remote delete through
 * EmotionCollectHelper, then, on success, a local delete in EmotionCollectionManager run on an IO
 * thread. Loading is shown when the request starts and stays up through both stages. It is hidden
 * either on a remote error or after the local delete, which also posts an
 * EmotionCollectListChangeEvent and closes the view with a result. Each view call is guarded
 * against a detached view.
 */
package com.raldetia.mosantim.module.manage;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.EmotionCollectListChangeEvent;
import com.raldetia.mosantim.user.EmotionCollectHelper;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.emotion.EmotionCollectionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理自定义表情Presenter
 *
 */
public class CollectEmotionManagePresenter extends BasePresenter<CollectEmotionManageView> {

    public CollectEmotionManagePresenter(BaseActivity mActivity) {
        super(mActivity);
    }

    /**
     * 删除自定义表情
     *
     * @param collects
     */
    public void deleteCollectEmotions(final List<EmotionCollect> collects) {
        // A null or empty selection does nothing: no request is sent and no loading is shown.
        if (collects == null || collects.size() == 0) {
            return;
        }
        // Only the ids go to the remote request; the full objects are kept in the final list for
        // the local delete.
        List<Long> ids = new ArrayList<>();
        for (EmotionCollect collect : collects) {
            ids.add(collect.getId());
        }
        EmotionCollectHelper.deleteEmotionCollect(activity, ids, new RequestCallback<String>() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoading();
                }

            }

            @Override
            public void onSuccess(String successMsg) {
                onDeleteSuccess(successMsg);
            }

            public void onDeleteSuccess(String successMsg) {
                // Local data is removed only after the remote delete succeeds, so a failed request
                // leaves the local collection unchanged.
                deleteLocalEmotions(collects);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Exception e) {
                if (getView() != null) {
                    getView().hideLoading();
                    // One specific error code is shown as the generic data-error string; any other
                    // code shows the message text received with the error.
                    if (errorCode == 36893) {
                        ToastUtils.showToast(activity, R.string.data_error);
                    } else {
                        ToastUtils.showToast(activity, errorMsg);
                    }
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * 本地删除自定义表情
     *
     * @param emotions
     */
    private void deleteLocalEmotions(final List<EmotionCollect> emotions) {
        if (emotions == null || emotions.size() == 0) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                EmotionCollectionManager.getInstance().deleteEmotion(emotions);
                e.onNext(true);
                e.onComplete();
            }
        })
                .compose(activity.<Boolean>bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        onLocalDeleteComplete(aBoolean);
                    }

                    public void onLocalDeleteComplete(Boolean remote) {
                        // Posted outside the view check, so listeners learn of the change even
                        // when no view is attached.
                        RxBus.getInstance().post(new EmotionCollectListChangeEvent());
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().finishWithResult();
                        }
                    }
                });
    }

}
