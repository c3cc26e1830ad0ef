package com.raldetia.mosantim.module.group;

import android.graphics.Bitmap;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.GroupActions;
import com.raldetia.mosantim.utils.RxUtils;
import com.raldetia.mosantim.zxing.QRCodeEncoder;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * @Package: com.raldetia.mosantim.module.group
 */

public class GroupCreatePresenter extends BasePresenter<GroupEditView> {

    public GroupCreatePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Creates a face-to-face group and passes the current isHideMode flag through. Each callback
     * checks getView() because the view may already be detached.
     */
    public void createGroup() {
        boolean isHideMode = AndroidApplication.settingsManager.isHideMode();
        GroupActions.createGroupFaceToFace(activity, isHideMode, new RequestCallback() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoadingState();
                }
            }

            @Override
            public void onSuccess(Object object) {
                // The success object must be a GroupInfo; any other type throws
                // ClassCastException.
                GroupInfo groupInfo = (GroupInfo) object;
                onGroupCreated(groupInfo);
            }

            public void onGroupCreated(GroupInfo groupInfo) {
                if (getView() != null) {
                    getView().hideLoadingState();
                    // The view receives the new group's id.
                    getView().onGroupCreated(groupInfo.getGroupId());
                }
                Logger.debug("创建群成功,等待加入激活-->" + "groupId=" + groupInfo.getGroupId());
            }

            @Override
            public void onError(int code, String error, Exception e) {
                if (getView() != null) {
                    getView().hideLoadingState();
                    getView().showErrorMessage(code, error);
                }
                Logger.error("创建群失败-->" + "code=" + code + " error=" + error);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Encodes content as a QR image on the io scheduler and delivers it on the main thread. The
     * stream is disposed when the activity is destroyed. RxJava 2 rejects null items, so the
     * bitmap travels wrapped in Optional and is unwrapped with getIncludeNull.
     */
    public void generateQrCode(String content, final int size, final boolean isMaster) {
        Observable.create(new ObservableOnSubscribe<Optional<Bitmap>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<Bitmap>> e) throws Exception {
                e.onNext(RxUtils.wrap(QRCodeEncoder.syncEncodeQRCode(content, size)));
                e.onComplete();
            }
        }).compose(activity.<Optional<Bitmap>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Optional<Bitmap>>() {
                    @Override
                    public void accept(Optional<Bitmap> bitmapOptional) throws Exception {
                        showQrCode(bitmapOptional);
                    }

                    public void showQrCode(Optional<Bitmap> bitmapOptional) {
                        if (getView() != null) {
                            // isMaster is passed to the view unchanged.
                            getView().showQrCode(bitmapOptional.getIncludeNull(), isMaster);
                        }
                    }
                });
    }
}
