/*
 * Wraps the contact calls a user can make: refreshing one contact, searching users, collecting
 * contacts, deleting a friend, and editing, hiding or muting a contact. Each request method
 * subscribes to an RxJava observable from UserAPIService and sends its outcome to an optional
 * RequestCallback. onStart fires on subscribe, then onSuccess or onError, then onComplete. The
 * single-contact refresh instead goes through InfoLoader and writes the result to the local
 * contact store on a worker thread. Deleting a friend also clears the user's local records, posts
 * RxBus events and notifies the PC side through PCMessageSender, as collecting contacts does.
 */
package com.raldetia.mosantim.user;

import android.text.TextUtils;

import com.raldetia.eventbus.RxBus;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.api.bean.ContactCollectInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.RecordCleaner;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.payload.NotifyContent;
import com.raldetia.mosantim.payload.PCContent;
import com.raldetia.mosantim.payload.PCMessageSender;
import com.raldetia.mosantim.rxbus.event.MessageHistoryClearEvent;
import com.raldetia.mosantim.rxbus.event.OnContactRemoveEvent;
import com.raldetia.mosantim.fetch.InfoLoader;
import com.raldetia.mosantim.utils.ContactUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

/**
 * 用户联系人操作
 */
public class ContactActions {

    /**
     * 刷新联系人
     */
    public static void refreshContactWithCallback(BaseActivity activityContext, final String userId, final String contactId,
                                                  final CallbackListener<ContactInfo> callbackListener) {
        // An empty or null userId ends the call at once: no load starts and callbackListener is
        // never called.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        InfoLoader.loadContactInfo(activityContext, userId, new RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object object) {
                handleContactInfo((ContactInfo) object);
            }

            @Override
            public void onError(int code, String message, Exception e) {
                // Any load failure gives the listener null, so callers must treat null as "no
                // contact available".
                if (callbackListener != null) {
                    callbackListener.onCallback(null);
                }
                // For the not-friend error code, UserInfoHelper caches user info for userId, even
                // though no contact is returned.
                if (code == HttpCode.ERR_NOT_FRIEND) {
                    UserInfoHelper.cacheUserInfo(userId);
                }
            }

            @Override
            public void onComplete() {
            }

            public void handleContactInfo(final ContactInfo contactInfo) {
                // Goes on only when contactId equals the signed-in account's id. Otherwise the
                // loaded contact is dropped and callbackListener is never called.
                if (!TextUtils.equals(contactId, AccountManager.getInstance().getUserId())) {
                    return;
                }
                // A null contact likewise ends the refresh with no callback and nothing stored.
                if (contactInfo == null) {
                    return;
                }
                // The database write runs on a worker through TaskRunner. onExecute's return value
                // is handed to onCallback, which publishes it.
                TaskRunner.executeOnWorker(new BackgroundTask() {
                    @Override
                    public Object onExecute() {
                        return saveContact();
                    }

                    @Override
                    public void onCallback(Object object) {
                        onResult((ContactInfo) object);
                    }

                    public ContactInfo saveContact() {
                        // Only a normal contact is written. Its old row is removed by userId
                        // before the fresh one is inserted, so the store keeps one row per user. A
                        // contact that is not normal is still returned and published, just not
                        // stored.
                        if (contactInfo.isNormal()) {
                            ContactInfoDaoUtils.getInstance().removeContactByUserId(contactInfo.getUserId());
                            ContactInfoDaoUtils.getInstance().insertOrUpdateContact(contactInfo);
                        }
                        return contactInfo;
                    }

                    public void onResult(ContactInfo result) {
                        // Broadcasts the contact update before the caller's listener runs.
                        ContactUtils.postContactInfoUpdate(result);
                        if (callbackListener != null) {
                            callbackListener.onCallback(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * 刷新联系人
     */
    public static void refreshContact(String userId, String contactId) {
        // Passes no activity and no listener, so the refreshed contact is only stored and
        // broadcast.
        refreshContactWithCallback(null, userId, contactId, null);
    }

    /**
     * 搜索用户
     */
    public static void searchUsers(BaseActivity activityContext, final String searchContent,
                                   final RequestCallback<List<UserInfo>> dataCallback) {
        // doOnSubscribe fires onStart when the request is subscribed, before any network result
        // arrives.
        Observable<Optional<List<UserInfo>>> observable = UserAPIService.searchUserInfo(searchContent)
                                .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                if (dataCallback != null) {
                                    dataCallback.onStart();
                                }
                            }
                        });
        // Binding to DESTROY disposes the subscription when the activity is destroyed, so no
        // callback reaches a dead screen. activityContext is used here with no null check, so it
        // must not be null.
        observable.compose(activityContext.<Optional<List<UserInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Optional<List<UserInfo>>>() {
                    @Override
                    protected void onError(ApiException ex) {
                        if (dataCallback != null) {
                            dataCallback.onError(ex.getCode(), ex.getDisplayMessage(), ex);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (dataCallback != null) {
                            dataCallback.onComplete();
                        }
                    }

                    @Override
                    public void onNext(Optional<List<UserInfo>> listOptional) {
                        handleUsers(listOptional);
                    }

                    public void handleUsers(final Optional<List<UserInfo>> listOptional) {
                        if (dataCallback != null) {
                            // getIncludeNull hands over a null list unchanged when the server
                            // returns no data, so onSuccess may receive null.
                            dataCallback.onSuccess(listOptional.getIncludeNull());
                        }
                    }
                });

    }

    /**
     * 收藏用户联系人
     */
    public static void collectUserContacts(List<ContactCollectInfo> userInfoList,
                                           final RequestCallback<String> dataCallback) {
        // This request has no lifecycle binding, so its callbacks fire even after the calling
        // screen is gone.
        UserAPIService.collectUserContacts(userInfoList)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (dataCallback != null) {
                            dataCallback.onStart();
                        }
                    }
                })
                .subscribe(new RxSubscriber<Optional<String>>() {
                    @Override
                    protected void onError(ApiException ex) {
                        if (dataCallback != null) {
                            dataCallback.onError(ex.getCode(), ex.getDisplayMessage(), ex);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (dataCallback != null) {
                            dataCallback.onComplete();
                        }
                    }

                    @Override
                    public void onNext(Optional<String> stringOptional) {
                        handleResult(stringOptional);
                    }

                    public void handleResult(final Optional<String> stringOptional) {
                        if (dataCallback != null) {
                            dataCallback.onSuccess(stringOptional.getIncludeNull());
                        }
                        // After a successful collect the PC side is sent a fixed NotifyContent
                        // with no payload. This happens whether or not dataCallback is null.
                        NotifyContent notifyContent = new NotifyContent(2, 4);
                        PCMessageSender.getInstance().sendNotify(notifyContent);
                    }
                });
    }

    /**
     * 删除好友
     */
    public static void deleteFriend(final ContactInfo contactInfo, final RequestCallback dataCallback) {
        // contactInfo must not be null, because its userId is read before the request is built.
        UserAPIService.delFriend(contactInfo.getUserId()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                if (dataCallback != null) {
                    dataCallback.onStart();
                }
            }
        }).subscribe(new RxSubscriber<Object>() {
            @Override
            protected void onError(ApiException ex) {
                if (dataCallback != null) {
                    dataCallback.onError(ex.getCode(), ex.getDisplayMessage(), ex);
                }
            }

            @Override
            public void onComplete() {
                if (dataCallback != null) {
                    dataCallback.onComplete();
                }
            }

            @Override
            public void onNext(Object o) {
                // The local contact row is removed at once. RecordCleaner then cleans the user's
                // records, and only when it calls the consumer is success reported and per-user
                // state tidied.
                ContactInfoDaoUtils.getInstance().removeContactByUserId(contactInfo.getUserId());
                RecordCleaner.cleanUser(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (dataCallback != null) {
                            // Success is reported from the cleaner's consumer rather than straight
                            // from onNext. Its timing relative to onComplete therefore depends on
                            // when RecordCleaner calls back.
                            dataCallback.onSuccess(o);
                        }
                        // These two events let open screens drop the conversation history and the
                        // contact. After that, read receipts are switched back on and the
                        // wallpaper is removed for that user.
                        RxBus.getInstance().post(new MessageHistoryClearEvent(contactInfo.getUserId()));
                        RxBus.getInstance().post(new OnContactRemoveEvent(contactInfo.getUserId()));
                        AndroidApplication.settingsManager.setSessionReadReceiptEnabled(contactInfo.getUserId(), true);
                        AndroidApplication.wallpaperStore.removeWallpaper(contactInfo.getUserId());
                    }
                }, true, contactInfo);
                // This PC notification carries the removed contact. It is sent right after the
                // cleanup starts, without waiting for it to finish.
                NotifyContent notifyContent = new NotifyContent(3, 7);
                PCContent pcContent = new PCContent();
                pcContent.setContactInfo(contactInfo);
                notifyContent.setContent(pcContent);
                PCMessageSender.getInstance().sendNotify(notifyContent);
            }
        });
    }

    /**
     * 修改联系人信息
     */
    public static void modifyContactInfo(Map<String, String> paramMap, final RequestCallback dataCallback) {
        // The response body is ignored: onSuccess always receives null.
        UserAPIService.modifyContactInfo(paramMap).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (dataCallback != null) {
                            dataCallback.onStart();
                        }
                    }
                }).subscribe(new RxSubscriber<Object>() {
                    @Override
                    protected void onError(ApiException ex) {
                        if (dataCallback != null) {
                            dataCallback.onError(ex.getCode(), ex.getDisplayMessage(), ex);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (dataCallback != null) {
                            dataCallback.onComplete();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (dataCallback != null) {
                            dataCallback.onSuccess(null);
                        }
                    }
                });
    }

    /**
     * 设置隐藏联系人
     */
    public static void setHideContact(Map<String, String> paramMap, final RequestCallback dataCallback) {
        UserAPIService.setHide(paramMap).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                if (dataCallback != null) {
                    dataCallback.onStart();
                }
            }
        }).subscribe(new RxSubscriber<Object>() {
            @Override
            protected void onError(ApiException ex) {
                if (dataCallback != null) {
                    dataCallback.onError(ex.getCode(), ex.getDisplayMessage(), ex);
                }
            }

            @Override
            public void onComplete() {
                if (dataCallback != null) {
                    dataCallback.onComplete();
                }
            }

            @Override
            public void onNext(Object o) {
                // Unlike modifyContactInfo, this passes the raw response object to onSuccess.
                if (dataCallback != null) {
                    dataCallback.onSuccess(o);
                }
            }
        });
    }

    /**
     * Sends the do-not-disturb settings in paramMap and reports the server's updated ContactInfo
     * through dataCallback. That value may be null when the response carries no data.
     */
    public static void setUndisturbContact(Map<String, String> paramMap, final RequestCallback<ContactInfo> dataCallback) {
        UserAPIService.setUndisturb(paramMap).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                if (dataCallback != null) {
                    dataCallback.onStart();
                }
            }
        }).subscribe(new RxSubscriber<Optional<ContactInfo>>() {
            @Override
            public void onNext(Optional<ContactInfo> contactInfoOptional) {
                handleResult(contactInfoOptional);
            }

            @Override
            protected void onError(ApiException ex) {
                if (dataCallback != null) {
                    dataCallback.onError(ex.getCode(), ex.getDisplayMessage(), ex);
                }
            }

            @Override
            public void onComplete() {
                if (dataCallback != null) {
                    dataCallback.onComplete();
                }
            }

            public void handleResult(final Optional<ContactInfo> contactInfoOptional) {
                if (dataCallback != null) {
                    dataCallback.onSuccess(contactInfoOptional.getIncludeNull());
                }
            }
        });
    }

}
