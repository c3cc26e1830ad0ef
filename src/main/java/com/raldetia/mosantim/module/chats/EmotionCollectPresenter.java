/*
 * Adds a sticker message to the user's collected emotions. A body larger than 500 KiB is refused
 * with a toast before any request is made. Otherwise EmotionCollectHelper is asked for the collect
 * record with the body's size and image type. On success the record is added to
 * EmotionCollectionManager, an EmotionCollectListChangeEvent is posted on RxBus so listeners can
 * reload their lists, and the view shows it. On error a timeout toast is shown, or an
 * already-collected toast for HttpCode.OLREADT_HAD.
 */
package com.raldetia.mosantim.module.chats;

import com.raldetia.im.common.message.expand.IMExprMsgBody;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.EmotionCollectHelper;
import com.raldetia.mosantim.rxbus.event.EmotionCollectListChangeEvent;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.emotion.EmotionCollectionManager;
import com.raldetia.eventbus.RxBus;

public class EmotionCollectPresenter extends BasePresenter<EmotionCollectView> {

    public EmotionCollectPresenter(BaseActivity activity) {
        super(activity);
    }

    public void collectEmotion(String url, IMExprMsgBody bodyMessage) {
        final int width = bodyMessage.getWidth();
        final int height = bodyMessage.getHeight();
        final int imgType = bodyMessage.getImageType();

        // 500 * 1024 is 512000 bytes, so a body of length 512000 passes and one of 512001 is
        // refused. The toast needs an attached view, but the return happens either way.
        if (bodyMessage.getLength() > 500 * 1024) {
            if (getView() != null) {
                ToastUtils.showToast(activity2, R.string.emotion_too_large_collect_fail);
            }
            return;
        }

        EmotionCollectHelper.fetchEmotionCollect(activity2, url, width, height, imgType, new RequestCallback<EmotionCollect>() {

            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onSuccess(EmotionCollect data) {
                onCollectSuccess(data);
            }

            // The manager update and the bus event happen only while the view is attached; if the
            // view detaches before the reply, the result is dropped entirely, not only its
            // display.
            public void onCollectSuccess(EmotionCollect emotionCollect) {
                if (getView() != null) {
                    getView().hideLoading();
                    EmotionCollectionManager.getInstance().collectEmotion(emotionCollect);
                    RxBus.getInstance().post(new EmotionCollectListChangeEvent());
                    getView().showCollectedEmotion(emotionCollect);
                }
            }

            @Override
            public void onError(int code, String message, Exception e) {
                if (getView() != null) {
                    getView().hideLoading();
                }
                if (getView() != null && activity2 != null) {
                    // The timeout text is the default and is replaced only when the code equals
                    // HttpCode.OLREADT_HAD.
                    String errMsg = activity2.getString(R.string.tips_operation_over_time);
                    if (code == HttpCode.OLREADT_HAD) {
                        errMsg = activity2.getString(R.string.emotion_has_collect);
                    }
                    ToastUtils.showToast(activity2, errMsg);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
