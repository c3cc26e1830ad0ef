/*
 * Loads, stores and updates user records and reports results to optional listeners. The load
 * methods go through InfoLoader. A reply is kept only when it is non-null and its user id matches
 * the one asked for, and it is written to the local database on a worker thread before anyone is
 * notified. The contact variant also keeps the contact table in step. The self-info and profile
 * update methods call UserAPIService directly. Public key and push token uploads retry on their
 * own after an error, counting attempts in two static fields.
 */
package com.raldetia.mosantim.user;

import android.support.v4.util.ArrayMap;

import com.raldetia.eventbus.RxBus;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.callback.ExceptionCallback;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.UserInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.payload.NotifyContent;
import com.raldetia.mosantim.payload.PCContent;
import com.raldetia.mosantim.payload.PCMessageSender;
import com.raldetia.mosantim.rxbus.event.UserInfoUpdateEvent;
import com.raldetia.mosantim.fetch.InfoLoader;
import com.raldetia.mosantim.utils.ContactUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class UserInfoHelper {

    // retry counters for the public key and push token uploads
    private static int publicKeyRetryCount = 0;
    /**
     * Both counters are static and shared by every call of their upload method, so two uploads in
     * flight at once add to the same count. Each counter is reset to 0 on success and after giving
     * up.
     */
    private static int pushTokenRetryCount = 0;

    /**
     * callback hears only about a stored, matching user. A mismatched or null reply ends with no
     * call at all, and an error reaches it only when it is an ExceptionCallback.
     */
    public static void loadUserInfo(BaseActivity activity, final String userId, final CallbackListener<UserInfo> callback) {
        InfoLoader.loadUserInfo(activity, userId, new RequestCallback<UserInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(UserInfo info) {
                handleUserInfo(info);
            }

            @Override
            public void onError(int code, String errorMessage, Exception e) {
                // A plain CallbackListener has no error channel, so errors are dropped for it.
                if (callback instanceof ExceptionCallback) {
                    ((ExceptionCallback<UserInfo>) callback).onException(e);
                }
            }

            @Override
            public void onComplete() {

            }

            public void handleUserInfo(final UserInfo info) {
                // The id check discards a reply that belongs to a different user than the one
                // requested.
                if (info != null && userId.equals(info.getUserId())) {
                    // The write runs off the calling thread; onExecute does the write and
                    // onCallback then notifies the listener.
                    TaskRunner.executeOnWorker(new BackgroundTask<UserInfo>() {
                        @Override
                        public void onCallback(UserInfo info) {
                            onResult(info);
                        }

                        @Override
                        public UserInfo onExecute() {
                            return saveUserInfo();
                        }

                        public void onResult(UserInfo result) {
                            if (callback != null) {
                                // Passes the captured info rather than result; they are the same
                                // object, since saveUserInfo returns info.
                                callback.onCallback(info);
                            }
                        }

                        public UserInfo saveUserInfo() {
                            UserInfoDaoUtils.getInstance().insertOrUpdateUserInfo(info);
                            return info;
                        }
                    });
                }
            }
        });

    }

    /**
     * Fills the local cache for userId without any listener. Errors are ignored, and success is
     * announced only through UserInfoUpdateEvent.
     */
    public static void cacheUserInfo(String userId) {
        InfoLoader.loadUserInfo(null, userId, new RequestCallback<UserInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(UserInfo info) {
                handleUserInfo(info);
            }

            @Override
            public void onError(int code, String errorMessage, Exception e) {
            }

            @Override
            public void onComplete() {

            }

            public void handleUserInfo(final UserInfo info) {
                if (info != null && userId.equals(info.getUserId())) {
                    TaskRunner.executeOnWorker(new Runnable() {
                        @Override
                        public void run() {
                            UserInfoDaoUtils.getInstance().insertOrUpdateUserInfo(info);
                            // Posted after the write, so subscribers that re-read the database get
                            // the new record.
                            RxBus.getInstance().post(new UserInfoUpdateEvent(info));
                        }
                    });
                }
            }
        });

    }

    /**
     * Same as syncContactUserInfo with postBus false, so no contact update is broadcast.
     */
    public static void loadContactUserInfo(String userId, String currentUserId, CallbackListener<UserInfo> callback) {
        syncContactUserInfo(userId, currentUserId, callback, false);
    }

    public static void syncContactUserInfo(final String userId, final String currentUserId, final CallbackListener<UserInfo> callback, final boolean postBus) {
        InfoLoader.loadUserInfo(null, userId, new RequestCallback<UserInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(UserInfo info) {
                handleUserInfo(info);
            }

            @Override
            public void onError(int code, String errorMessage, Exception e) {

            }

            @Override
            public void onComplete() {

            }

            public void handleUserInfo(final UserInfo info) {
                // currentUserId must still be the logged-in account when the reply arrives. If the
                // account changed in the meantime, the reply is dropped and nothing is written.
                if (currentUserId.equals(AccountManager.getInstance().getUserId())
                        && info != null && userId.equals(info.getUserId())) {
                    TaskRunner.executeOnWorker(new BackgroundTask<UserInfo>() {
                        @Override
                        public void onCallback(UserInfo info) {
                            onResult(info);
                        }

                        @Override
                        public UserInfo onExecute() {
                            return saveUserInfo();
                        }

                        public void onResult(UserInfo info) {
                            if (callback != null) {
                                callback.onCallback(info);
                            }
                        }

                        public UserInfo saveUserInfo() {
                            UserInfoDaoUtils.getInstance().insertOrUpdateUserInfo(info);
                            // An existing contact gets the fresh user record. If there is none, a
                            // contact is created only when isNormal is true, and that new contact
                            // is then refreshed.
                            ContactInfo contact = ContactInfoDaoUtils.getInstance().queryContactByUserId(info.getUserId());
                            if (contact != null) {
                                contact.setUser(info);
                                ContactInfoDaoUtils.getInstance().insertOrUpdateContact(contact);
                            } else {
                                if (info.isNormal()) {
                                    contact = new ContactInfo(info);
                                    ContactInfoDaoUtils.getInstance().insertOrUpdateContact(contact);
                                    ContactActions.refreshContact(info.getUserId(), AccountManager.getInstance()
                                            .getUserId());
                                }
                            }
                            // When no contact existed and isNormal is false, contact is still null
                            // at this point and is passed on as such.
                            if (postBus) {
                                ContactUtils.postContactInfoUpdate(contact);
                            }
                            return info;
                        }
                    });
                }
            }
        });
    }

    /**
     * Errors are only printed and never reach callback. callback runs only for a non-null result,
     * after AccountManager has stored it.
     */
    public static void fetchSelfInfo(BaseActivity activity, final CallbackListener<MyUserInfo> callback) {
        // No onStart is sent, since CallbackListener offers only onCallback.
        UserAPIService.getSelfInfo().doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {

            }
        }).compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new RxSubscriber<Optional<MyUserInfo>>() {

            @Override
            protected void onError(ApiException e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Optional<MyUserInfo> value) {
                MyUserInfo info = value.getIncludeNull();
                if (info != null) {
                    AccountManager.getInstance().saveUserInfo(info);
                    if (callback != null) {
                        callback.onCallback(info);
                    }
                }
            }
        });
    }

    /**
     * Reports the full lifecycle, but neither saves the result into AccountManager nor binds to an
     * activity.
     */
    public static void fetchSelfInfoWithCallback(final RequestCallback<MyUserInfo> callback) {
        UserAPIService.getSelfInfo().doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }).subscribe(new RxSubscriber<Optional<MyUserInfo>>() {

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
            public void onNext(Optional<MyUserInfo> value) {
                if (callback != null) {
                    callback.onSuccess(value.getIncludeNull());
                }
            }
        });
    }

    /**
     * Sends map as given and reports the reply. Unlike updateUserInfoBound, it stores nothing
     * locally and sends no notification.
     */
    public static void updateUserInfo(Map<String, String> map, final RequestCallback<MyUserInfo> callback) {
        UserAPIService.updateUserInfo(map)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .subscribe(new RxSubscriber<Optional<MyUserInfo>>() {

                    @Override
                    public void onNext(Optional<MyUserInfo> value) {
                        if (callback != null) {
                            callback.onSuccess(value.getIncludeNull());
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // super.onError runs before the callback, so any handling in RxSubscriber
                        // happens first.
                        super.onError(e);
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
    }

    public static void updateUserInfoBound(BaseActivity activity, Map<String, String> map, final RequestCallback<MyUserInfo> callback) {
        UserAPIService.updateUserInfo(map)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Optional<MyUserInfo>>() {

                    @Override
                    public void onNext(Optional<MyUserInfo> value) {
                        if (callback != null) {
                            callback.onSuccess(value.getIncludeNull());
                        }

                        // After a successful update, the new info is also pushed through
                        // PCMessageSender, even when callback is null.
                        NotifyContent notifyContent = new NotifyContent(2, 1);
                        PCContent pcContent = new PCContent();
                        pcContent.setMyUserInfo(value.getIncludeNull());
                        notifyContent.setContent(pcContent);

                        PCMessageSender.getInstance()
                                .sendNotify(notifyContent);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
    }

    /**
     * A retry calls this method again with the same key, at once and with no delay between
     * attempts.
     */
    public static void uploadPublicKey(final String pubKey) {
        UserAPIService.updateUserPublicKey(pubKey)
                .subscribe(new RxSubscriber<Optional<String>>() {

                    @Override
                    public void onNext(Optional<String> value) {
                        // The key is written into the account's user info and persisted only after
                        // the server accepts it.
                        AccountManager.getInstance().getUserInfo().setPublicKey(pubKey);
                        AccountManager.getInstance().persistUserInfo();
                        publicKeyRetryCount = 0;
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        publicKeyRetryCount++;
                        // Worked trace: the count goes 0→1 (retry), 1→2 (retry), then 2→3 (stop
                        // and reset to 0), so at most three attempts are made in total.
                        if (publicKeyRetryCount < 3) {
                            uploadPublicKey(pubKey);
                        } else {
                            publicKeyRetryCount = 0;
                            e.printStackTrace();
                            Logger.error("公钥上传失败");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void uploadPushToken(final String pushToken, final String channel) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The device id from SystemUtils is sent with every push token, alongside the token and
        // channel given by the caller.
        params.put("device_token", SystemUtils.getDeviceId());
        params.put("push_token", pushToken);
        params.put("channel_type", channel);

        UserAPIService.deviceEdit(params)
                .subscribe(new RxSubscriber<Object>() {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        pushTokenRetryCount++;
                        // Same three-attempt limit as uploadPublicKey, but with its own counter.
                        if (pushTokenRetryCount < 3) {
                            uploadPushToken(pushToken, channel);
                        } else {
                            pushTokenRetryCount = 0;
                            Logger.errorWithException("更新pushToken失败", e);
                        }
                    }

                    @Override
                    public void onNext(Object value) {
                        pushTokenRetryCount = 0;
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * The raw RequestCallback receives whatever object the server returns; params are sent
     * unchanged and no retry is made.
     */
    public static void editDevice(Map<String, String> params, final RequestCallback callback) {
        UserAPIService.deviceEdit(params)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .subscribe(new RxSubscriber<Object>() {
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
                    public void onNext(Object value) {
                        if (callback != null) {
                            callback.onSuccess(value);
                        }
                    }
                });
    }

}
