/*
 * Calls the server's block-list endpoints to unblock a user, list blocked users and block a user.
 * Unblock and block use the same setBlack call with a different type value, subscribe on the IO
 * scheduler, and after calling the callback's onSuccess they send a NotifyContent carrying a
 * contact through PCMessageSender. Listing only forwards the returned list. Every request is bound
 * to the given activity until DESTROY, and each stage is passed to the optional RequestCallback
 * after a null check.
 */
package com.raldetia.mosantim.user;

import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.payload.NotifyContent;
import com.raldetia.mosantim.payload.PCContent;
import com.raldetia.mosantim.payload.PCMessageSender;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 黑名单相关接口
 */
public class BlackListRequests {

    /**
     * 解除黑名单
     *
     * @param targetId 对象ID
     */
    public static void removeFromBlacklist(final BaseActivity activity, final String targetId, final RequestCallback<ContactInfo> callback) {
        // 1 unblocks the user and 2 blocks, through the same endpoint. observeOn moves onNext,
        // onError and onComplete to the main thread.
        UserAPIService.setBlack(targetId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // onStart runs as the chain is subscribed, before the request is made.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Optional<ContactInfo>>() {
                    @Override
                    public void onNext(Optional<ContactInfo> result) {
                        // The contact from the server response, possibly null, is used both for
                        // the callback and for the notification.
                        ContactInfo contactInfo = result.getIncludeNull();
                        if (callback != null) {
                            callback.onSuccess(contactInfo);
                        }
                        // Unblock uses type 3 and block uses 2, both with 8 as the second
                        // argument.
                        NotifyContent notifyContent = new NotifyContent(3, 8);
                        // The notification payload wraps the contact returned by the unblock call.
                        PCContent pcContent = new PCContent();
                        pcContent.setContactInfo(contactInfo);
                        notifyContent.setContent(pcContent);
                        // The notification is sent after the callback's onSuccess, so the caller
                        // sees the result first.
                        PCMessageSender.getInstance().sendNotify(notifyContent);
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }


                    // Errors are only forwarded to the callback. This method shows no toast and
                    // sends no notification on failure.
                    @Override
                    protected void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }
                });
    }

    /**
     * 加载黑名单
     */
    public static void queryBlackList(final BaseActivity activity, final RequestCallback<List<ContactInfo>> callback) {
        // Loads the block list. No schedulers are set here, unlike removeFromBlacklist and addToBlacklist.
        UserAPIService.queryBlackList()
                .doOnSubscribe(new Consumer<Disposable>() {
                    // onStart fires on subscription, with no scheduler set before it in this
                    // chain.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Optional<List<ContactInfo>>>() {
                    @Override
                    public void onNext(Optional<List<ContactInfo>> result) {
                        // The list, possibly null, is passed on unchanged and is not written to
                        // local storage.
                        if (callback != null) {
                            callback.onSuccess(result.getIncludeNull());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }
                });
    }

    /**
     * 加黑
     *
     * @param targetId 对象ID
     */
    public static void addToBlacklist(final BaseActivity activity, final String targetId, final RequestCallback<ContactInfo> callback) {
        // The statistics event is reported before the request starts, so it is recorded even when
        // setBlack fails.
        ChatStatistics.reportUserEvent("230402", 7, targetId);
        UserAPIService.setBlack(targetId, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Optional<ContactInfo>>() {
                    @Override
                    public void onNext(Optional<ContactInfo> result) {
                        if (callback != null) {
                            callback.onSuccess(result.getIncludeNull());
                        }
                        // Built like the unblock notification, except with type 2.
                        NotifyContent notifyContent = new NotifyContent(2, 8);
                        PCContent pcContent = new PCContent();
                        // Unlike unblock, the contact here comes from a local lookup by targetId
                        // rather than from the response. It runs on the main thread because of
                        // observeOn, and its result is passed on even if the contact is not
                        // stored.
                        pcContent.setContactInfo(ContactInfoDaoUtils.getInstance().queryContactByUserId(targetId));
                        notifyContent.setContent(pcContent);
                        PCMessageSender.getInstance().sendNotify(notifyContent);
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // As with unblocking, a failure only reaches the callback's onError, and
                        // no notification is sent.
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }
                });
    }
}
