/*
 * Decodes a QR code from an image file and passes the text to the view. The blocking decode runs
 * on an io thread and the result comes back on the main thread, bound to the activity's DESTROY
 * event. A thrown error reaches showDecodeResult with false and the exception message; otherwise
 * it is called with true and the decoded text. handleScanResult, inherited from
 * QrCodeResultPresenter, is public, so the view can route the decoded text into an action.
 */
package com.raldetia.mosantim.module.extension;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.utils.RxUtils;
import com.raldetia.mosantim.zxing.QRCodeDecoder;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class QrCodeDecodePresenter extends QrCodeResultPresenter<QrScanResultView> {

    public QrCodeDecodePresenter(BaseActivity context) {
        super(context);
    }

    //解析图片中的二维码
    public void decodeQrCodeImage(final String imagePath) {
        Observable.create(new ObservableOnSubscribe<Optional<String>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<String>> e) {
                // Whatever the decoder returns is wrapped and reported as a success. Only a thrown
                // exception takes the onError path.
                String codeString = QRCodeDecoder.syncDecodeQRCodeMultiple(imagePath);
                Logger.error("扫描的内容：" + codeString);
                e.onNext(RxUtils.wrap(codeString));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity2.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // RxSubscriber is used raw, so the emitted Optional<String> is cast back
                        // here.
                        onDecoded((Optional<String>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception message, possibly null, is shown as the failure text.
                        if (getView() != null) {
                            getView().showDecodeResult(false, e.getMessage());
                        }
                    }

                    public void onDecoded(Optional<String> rst) {
                        if (getView() != null) {
                            getView().showDecodeResult(true, rst.getIncludeNull());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
