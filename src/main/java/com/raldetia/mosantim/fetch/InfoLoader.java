/*
 * Turns each kind of lookup (user, contact, group, channel, group member, channel member) into a
 * one-shot RxJava stream. The stream builds the matching FetchTask, wraps it in a CallbackLoader
 * with a bridge callback, and hands it to PendingRequests.submit; the bridge then feeds the
 * emitter. Every public method repeats this pipeline: the submit step runs on an io thread,
 * results are observed on the Android main thread, and the stream is tied to the activity's
 * DESTROY event when an activity is given. The caller's RequestCallback gets onStart on
 * subscription, then onSuccess with the unwrapped value and onComplete or onError, and each of
 * these calls is skipped when the callback is null.
 */
package com.raldetia.mosantim.fetch;

import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.api.bean.ChannelWrapper;
import com.raldetia.mosantim.api.bean.GroupInfoWrapper;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 通用信息加载器，统一调用Task进行信息加载
 */
public class InfoLoader {

    /**
     * Fetches the user identified by userKey through a UserInfoLoader and reports to callback.
     * Both activity and callback may be null; without an activity, delivery is not tied to any
     * lifecycle.
     */
    public static void loadUserInfo(BaseActivity activity, String userKey, RequestCallback<UserInfo> callback) {
        // Observable.create defers the work: nothing is submitted until the subscribe call at the
        // end of this method.
        Observable<Optional<UserInfo>> allParts = Observable.create(new ObservableOnSubscribe<Optional<UserInfo>>() {
            @Override
            public void subscribe(final ObservableEmitter<Optional<UserInfo>> emitter) {
                // A new task is built per subscription; its key is "userInfo_" plus userKey, so
                // userKey "42" gives "userInfo_42".
                UserInfoLoader loader = new UserInfoLoader(userKey);
                // The CallbackLoader pairs the task with a bridge callback, so whatever the task
                // delivers through the wrapper is pushed into this emitter rather than straight to
                // the caller.
                PendingRequests.submit(new CallbackLoader<Optional<UserInfo>>(loader, new RequestCallback<Optional<UserInfo>>() {
                    @Override
                    public void onSuccess(Optional<UserInfo> obj) {
                        deliverResult(obj);
                    }

                    // Values travel wrapped in Optional because RxJava 2 rejects null in onNext,
                    // so an absent user can still pass through the stream.
                    public void deliverResult(Optional<UserInfo> optional) {
                        emitter.onNext(optional);
                    }

                    @Override
                    public void onError(int errCode, String errMsg, Exception exp) {
                        // Only the exception enters the stream; errCode and errMsg are dropped
                        // here, and the caller's code and message are read later from the
                        // ApiException given to RxSubscriber.onError.
                        emitter.onError(exp);
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }

                    // Left empty because the caller's onStart is fired from doOnSubscribe below,
                    // not from the task.
                    @Override
                    public void onStart() {

                    }
                }));
            }
        });
        // subscribeOn makes the create body, and so the submit call, run on an io thread;
        // observeOn moves every later signal to the Android main thread, where the caller's
        // callbacks run.
        allParts = allParts.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        if (activity != null) {
            // With an activity, the stream stops delivering once that activity reaches DESTROY, so
            // callbacks do not arrive for a destroyed screen.
            allParts = allParts.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
        // doOnSubscribe sits downstream of subscribeOn, so onStart runs on the thread that calls
        // this method, before the task is submitted on the io thread.
        allParts.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }).subscribe(new RxSubscriber<Optional<UserInfo>>() {
            @Override
            public void onNext(Optional<UserInfo> optional) {
                deliverResult(optional);
            }

            @Override
            public void onComplete() {
                // Reached when the bridge above completes the emitter; a task that never completes
                // leaves this uncalled.
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onError(ApiException exp) {
                // The caller gets the ApiException's code and display message, not the errCode and
                // errMsg the task produced.
                if (callback != null) {
                    callback.onError(exp.getCode(), exp.getDisplayMessage(), exp);
                }
            }

            public void deliverResult(Optional<UserInfo> result) {
                if (callback != null) {
                    // getIncludeNull unwraps the Optional, so the caller receives the UserInfo
                    // itself rather than the wrapper.
                    callback.onSuccess(result.getIncludeNull());
                }
            }
        });
    }

    /**
     * Same pipeline as loadUserInfo, with a ContactInfoTask built from contactId and a ContactInfo
     * delivered to the callback.
     */
    public static void loadContactInfo(BaseActivity activity, String contactId, RequestCallback<ContactInfo> callback) {
        Observable<Optional<ContactInfo>> allParts = Observable.create(new ObservableOnSubscribe<Optional<ContactInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<ContactInfo>> emitter) {
                // The task is created inside subscribe, so it is built on the io thread chosen by
                // subscribeOn below.
                ContactInfoTask infoTask = new ContactInfoTask(contactId);
                PendingRequests.submit(new CallbackLoader<Optional<ContactInfo>>(infoTask, new RequestCallback<Optional<ContactInfo>>() {
                    @Override
                    public void onSuccess(Optional<ContactInfo> obj) {
                        deliverResult(obj);
                    }

                    public void deliverResult(Optional<ContactInfo> optional) {
                        emitter.onNext(optional);
                    }

                    @Override
                    public void onError(int errCode, String errMsg, Exception exp) {
                        // As in loadUserInfo, the task's errCode and errMsg are not carried into
                        // the stream; only exp is.
                        emitter.onError(exp);
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }

                    @Override
                    public void onStart() {

                    }
                }));
            }
        });
        allParts = allParts.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        if (activity != null) {
            // Without an activity no lifecycle binding is added, so the callback can fire after
            // any screen has gone.
            allParts = allParts.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
        allParts.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }).subscribe(new RxSubscriber<Optional<ContactInfo>>() {
            @Override
            public void onNext(Optional<ContactInfo> optional) {
                deliverResult(optional);
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onError(ApiException exp) {
                if (callback != null) {
                    callback.onError(exp.getCode(), exp.getDisplayMessage(), exp);
                }
            }

            public void deliverResult(Optional<ContactInfo> optional) {
                if (callback != null) {
                    // Unwraps with getIncludeNull, so the callback receives a ContactInfo, not an
                    // Optional.
                    callback.onSuccess(optional.getIncludeNull());
                }
            }
        });
    }

    /**
     * Loads a group through a GroupInfoTask keyed by groupId and delivers a GroupInfoWrapper; the
     * flow matches loadUserInfo.
     */
    public static void loadGroupInfo(BaseActivity activity, String groupId, RequestCallback<GroupInfoWrapper> callback) {
        Observable<Optional<GroupInfoWrapper>> allParts = Observable.create(new ObservableOnSubscribe<Optional<GroupInfoWrapper>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<GroupInfoWrapper>> emitter) {
                // One task per subscription, built on the io thread, so a second subscription
                // would submit it again.
                GroupInfoTask infoTask = new GroupInfoTask(groupId);
                PendingRequests.submit(new CallbackLoader<Optional<GroupInfoWrapper>>(infoTask, new RequestCallback<Optional<GroupInfoWrapper>>() {
                    @Override
                    public void onSuccess(Optional<GroupInfoWrapper> obj) {
                        deliverResult(obj);
                    }

                    public void deliverResult(Optional<GroupInfoWrapper> optional) {
                        emitter.onNext(optional);
                    }

                    @Override
                    public void onError(int errCode, String errMsg, Exception exp) {
                        // errCode and errMsg from the task are discarded here; the caller's values
                        // come from the ApiException below.
                        emitter.onError(exp);
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }

                    @Override
                    public void onStart() {

                    }
                }));
            }
        });
        // Emitter signals raised on the io side are handed to the main thread before reaching the
        // RxSubscriber.
        allParts = allParts.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        if (activity != null) {
            allParts = allParts.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
        allParts.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }).subscribe(new RxSubscriber<Optional<GroupInfoWrapper>>() {

            @Override
            public void onNext(Optional<GroupInfoWrapper> optional) {
                deliverResult(optional);
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onError(ApiException exp) {
                if (callback != null) {
                    callback.onError(exp.getCode(), exp.getDisplayMessage(), exp);
                }
            }

            public void deliverResult(Optional<GroupInfoWrapper> optional) {
                if (callback != null) {
                    // The caller sees the GroupInfoWrapper itself, not the Optional used inside
                    // the stream.
                    callback.onSuccess(optional.getIncludeNull());
                }
            }
        });
    }

    /**
     * Same pipeline as loadUserInfo. The channelId argument is the value handed to ChannelInfoTask.
     */
    public static void loadChannelInfo(BaseActivity activity, String channelId, RequestCallback<ChannelWrapper> callback) {
        Observable<Optional<ChannelWrapper>> allParts = Observable.create(new ObservableOnSubscribe<Optional<ChannelWrapper>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<ChannelWrapper>> emitter) {
                // The task is created only when the stream is subscribed, inside this io-thread
                // callback.
                ChannelInfoTask infoTask = new ChannelInfoTask(channelId);
                PendingRequests.submit(new CallbackLoader<Optional<ChannelWrapper>>(infoTask, new RequestCallback<Optional<ChannelWrapper>>() {
                    @Override
                    public void onSuccess(Optional<ChannelWrapper> obj) {
                        deliverResult(obj);
                    }

                    public void deliverResult(Optional<ChannelWrapper> optional) {
                        // Optional wrapping lets an absent channel pass through onNext without a
                        // null.
                        emitter.onNext(optional);
                    }

                    @Override
                    public void onError(int errCode, String errMsg, Exception exp) {
                        emitter.onError(exp);
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }

                    @Override
                    public void onStart() {

                    }
                }));
            }
        });
        allParts = allParts.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        if (activity != null) {
            allParts = allParts.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
        allParts.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                if (callback != null) {
                    // Fired on the calling thread as soon as the subscribe call below attaches,
                    // ahead of any result.
                    callback.onStart();
                }
            }
        }).subscribe(new RxSubscriber<Optional<ChannelWrapper>>() {

            @Override
            public void onNext(Optional<ChannelWrapper> optional) {
                deliverResult(optional);
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onError(ApiException exp) {
                if (callback != null) {
                    // Code and message reported to the caller come from the ApiException, not from
                    // the task's own error values.
                    callback.onError(exp.getCode(), exp.getDisplayMessage(), exp);
                }
            }

            public void deliverResult(Optional<ChannelWrapper> optional) {
                if (callback != null) {
                    callback.onSuccess(optional.getIncludeNull());
                }
            }
        });
    }

    /**
     * Looks up one member of a group, identified by both groupId and userId, through a
     * GroupMemberTask; otherwise it follows the loadUserInfo pipeline.
     */
    public static void loadGroupMember(BaseActivity activity, String groupId, String userId, RequestCallback<GroupMember> callback) {
        // The explicit type witness on create fixes the stream's element type to
        // Optional<GroupMember>.
        Observable<Optional<GroupMember>> allParts = Observable.<Optional<GroupMember>>create(new ObservableOnSubscribe<Optional<GroupMember>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<GroupMember>> emitter) {
                // Both ids are captured from this call's arguments and handed to the task at
                // subscription time.
                GroupMemberTask memberTask = new GroupMemberTask(groupId, userId);
                PendingRequests.submit(new CallbackLoader<Optional<GroupMember>>(memberTask, new RequestCallback<Optional<GroupMember>>() {
                    @Override
                    public void onSuccess(Optional<GroupMember> obj) {
                        deliverResult(obj);
                    }

                    public void deliverResult(Optional<GroupMember> optional) {
                        emitter.onNext(optional);
                    }

                    @Override
                    public void onError(int errCode, String errMsg, Exception exp) {
                        // Only exp goes into the stream; errCode and errMsg from the task stop
                        // here.
                        emitter.onError(exp);
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }

                    @Override
                    public void onStart() {

                    }
                }));
            }
        });
        allParts = allParts.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        if (activity != null) {
            allParts = allParts.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
        allParts.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }).subscribe(new RxSubscriber<Optional<GroupMember>>() {

            @Override
            public void onNext(Optional<GroupMember> optional) {
                deliverResult(optional);
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onError(ApiException exp) {
                // The callback gets the ApiException's code and display message on the main
                // thread.
                if (callback != null) {
                    callback.onError(exp.getCode(), exp.getDisplayMessage(), exp);
                }
            }

            public void deliverResult(Optional<GroupMember> optional) {
                if (callback != null) {
                    // The Optional is unwrapped so the callback receives a GroupMember.
                    callback.onSuccess(optional.getIncludeNull());
                }
            }
        });
    }

    /**
     * Same two-id lookup as loadGroupMember, but for a channel member through ChannelMemberTask,
     * delivering ChannelMemberInfo.
     */
    public static void loadChannelMember(BaseActivity activity, String channelId, String userId, RequestCallback<ChannelMemberInfo> callback) {
        Observable<Optional<ChannelMemberInfo>> allParts = Observable.<Optional<ChannelMemberInfo>>create(new ObservableOnSubscribe<Optional<ChannelMemberInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<ChannelMemberInfo>> emitter) {
                // channelId and userId are captured from this call and given to the task when the
                // stream is subscribed.
                ChannelMemberTask memberTask = new ChannelMemberTask(channelId, userId);
                PendingRequests.submit(new CallbackLoader<Optional<ChannelMemberInfo>>(memberTask, new RequestCallback<Optional<ChannelMemberInfo>>() {
                    @Override
                    public void onSuccess(Optional<ChannelMemberInfo> obj) {
                        deliverResult(obj);
                    }

                    public void deliverResult(Optional<ChannelMemberInfo> optional) {
                        emitter.onNext(optional);
                    }

                    @Override
                    public void onError(int errCode, String errMsg, Exception exp) {
                        // The task's errCode and errMsg are dropped; only the exception is pushed
                        // into the stream.
                        emitter.onError(exp);
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }

                    @Override
                    public void onStart() {

                    }
                }));
            }
        });
        // Submitting runs on an io thread, while the caller's callbacks below run on the Android
        // main thread.
        allParts = allParts.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        if (activity != null) {
            allParts = allParts.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
        allParts.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                if (callback != null) {
                    // onStart runs before any result, on the thread that subscribes.
                    callback.onStart();
                }
            }
        }).subscribe(new RxSubscriber<Optional<ChannelMemberInfo>>() {

            @Override
            public void onNext(Optional<ChannelMemberInfo> optional) {
                deliverResult(optional);
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onError(ApiException exp) {
                if (callback != null) {
                    // The caller's code and message come from the ApiException handed to
                    // RxSubscriber.onError.
                    callback.onError(exp.getCode(), exp.getDisplayMessage(), exp);
                }
            }

            public void deliverResult(Optional<ChannelMemberInfo> optional) {
                if (callback != null) {
                    // The caller receives the ChannelMemberInfo itself, not the Optional wrapper.
                    callback.onSuccess(optional.getIncludeNull());
                }
            }
        });
    }
}
