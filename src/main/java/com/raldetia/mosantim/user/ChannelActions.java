/*
 * Runs channel-related server requests and keeps the local channel and member stores in step with
 * the results. Most public methods build a UserAPIService Observable, add a doOnSubscribe hook
 * that calls the caller's onStart, bind it to the activity's DESTROY event, and subscribe an
 * RxSubscriber. That subscriber forwards errors and completion and, on success, may write to
 * ChannelInfoDaoUtils or ChannelMemberDaoUtils before handing the result to the caller. Full
 * channel and admin lists come through PagedLoaders, and single channels or members come through
 * InfoLoader. Every caller callback is null-checked, so passing null only silences notifications,
 * and some updates also broadcast a channel change so other views can refresh.
 */
package com.raldetia.mosantim.user;

import android.text.TextUtils;

import com.raldetia.encrypt.EncryptLib;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.api.bean.ChannelWrapper;
import com.raldetia.mosantim.api.request.ApiRequestBuilder;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.fetch.InfoLoader;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ChannelMemberDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.rxbus.event.ChannelInfoUpdateEvent;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.ChannelUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Stateless holder of static channel operations; it has no fields, so all shared state lives in
 * the DAO singletons, ChannelUtils and the event bus.
 */
public class ChannelActions {

    /**
     * Resumes syncing from the version that the previous sync stored through
     * ChannelUtils.saveDiffVersion. When that stored version is "0", syncChannelList takes its
     * full-list branch rather than the incremental one.
     */
    public static void loadChannelList(final BaseActivity activity, final RequestCallback<List<ChannelInfo>> callback) {
        syncChannelList(activity, ChannelUtils.getDiffVersion(), callback);
    }

    /**
     * Pulls the channel list page by page through a ChannelLoader and writes it to the local
     * store. The caller's onStart, onError and onComplete are forwarded as they arrive. The
     * caller's onSuccess is only called after the store has been written, and it receives the
     * converted ChannelInfo list rather than the raw wrappers.
     */
    public static void syncChannelList(final BaseActivity activity, final String version, final RequestCallback<List<ChannelInfo>> callback) {
        PagedLoaders.ChannelLoader loader = new PagedLoaders.ChannelLoader();
        loader.loadChannels(activity, version, new RequestCallback<List<ChannelWrapper>>() {
            @Override
            public void onSuccess(List<ChannelWrapper> result) {
                //cache
                handleChannels(result);
            }

            @Override
            public void onStart() {
                // Lifecycle signals from the loader pass straight through, so the caller sees the
                // same start and error events the loader produces.
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onError(int errorCode, String error, Exception e) {
                if (callback != null) {
                    callback.onError(errorCode, error, e);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            // Converts the wrappers, reconciles them with the store according to the version,
            // saves the next version and then reports to the caller. The order matters: the
            // version is saved from the same list that was just written, so the next
            // loadChannelList call starts from what is actually stored.
            public void handleChannels(List<ChannelWrapper> result) {
                // Starts empty and is filled by toChannelInfos. The contains check below only
                // excludes channels if that method adds the ids of the returned channels here.
                List<String> channelIds = new ArrayList<>();
                final List<ChannelInfo> infos = ChannelUtils.toChannelInfos(result, channelIds);
                // Version "0" means the server sent the whole list, so local channels that are not
                // deleted but missing from it are kept and marked with isIn 0 instead of being
                // dropped. Example: the store holds A, B and C and the server returns A and C; B
                // gets isIn 0 and is written back together with A and C.
                if (TextUtils.equals("0", version)) {
                    // Only channels the local store does not consider deleted are checked, so
                    // channels that are already deleted are never touched here.
                    List<ChannelInfo> localChannels = ChannelInfoDaoUtils.getInstance().queryLocalUnDeleteChannelList();
                    List<ChannelInfo> undeleteChannels = new ArrayList<>();
                    if (localChannels != null) {
                        for (ChannelInfo channelInfo : localChannels) {
                            // A linear contains on a list, so the cost grows with the number of
                            // local channels times the number of returned ids.
                            if (!channelIds.contains(channelInfo.getChannelId())) {
                                channelInfo.setIsIn(0);
                                undeleteChannels.add(channelInfo);
                            }
                        }
                    }
                    // When toChannelInfos returns null, the locally marked channels are not added
                    // and null is passed on to the store call.
                    if (infos != null) {
                        infos.addAll(undeleteChannels);
                    }
                    // The InCurThread variant writes on the current thread, which is why the
                    // caller is notified through runOnUiThread afterwards instead of directly.
                    ChannelInfoDaoUtils.getInstance().insertOrUpdateChannelListInCurThread(infos, false);
                } else {
                    // In the incremental branch the returned channels are first deleted and then
                    // inserted again. This replaces each stored row as a whole, so no field from
                    // an older copy survives the merge.
                    ChannelInfoDaoUtils.getInstance().deleteEntityList(infos);
                    ChannelInfoDaoUtils.getInstance().insertOrUpdateChannelListInCurThread(infos, false);
                }
                // The version is derived from infos. In the "0" branch that list also contains the
                // locally marked channels added above.
                ChannelUtils.saveDiffVersion(infos);
                if (callback != null) {
                    // The write above ran on the loader's callback thread; the result is moved to
                    // the UI thread so callers can touch views in onSuccess.
                    AppContextUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(infos);
                        }
                    });
                }
            }
        });
    }

    /**
     * Creates a channel with a freshly generated random key, the given name and icon, and the
     * members encoded as a JSON id list. The key is generated per call and is only handed to the
     * request here. On success the returned channel is converted and stored before the caller gets
     * the raw wrapper.
     */
    public static void createChannel(final BaseActivity activity, final String name, final String icon, final List<ContactInfo> members, final RequestCallback<ChannelWrapper> callback) {
        String aesKey = EncryptLib.generateRandomKey();
        String userIds = ApiRequestBuilder.buildUserIdsJson(members);
        // doOnSubscribe runs when subscribe is called, so the caller's onStart fires before the
        // request goes out. Binding to ActivityEvent.DESTROY ends the stream once the activity is
        // destroyed, and after that no further callbacks arrive.
        UserAPIService.createChannel(aesKey, name, icon, false, userIds).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                handleSubscribe(disposable);
            }

            public void handleSubscribe(Disposable disposable) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }).compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new RxSubscriber<Optional<ChannelWrapper>>() {
            @Override
            public void onNext(Optional<ChannelWrapper> wrapperOptional) {
                //存库
                handleResponse(wrapperOptional);
            }

            // Calls the base RxSubscriber handling first and only then passes the code and display
            // message to the caller.
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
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

            // getIncludeNull lets a null payload through, so wrapper and the converted channelInfo
            // may be null. The caller receives the server wrapper, not the stored ChannelInfo.
            public void handleResponse(Optional<ChannelWrapper> wrapperOptional) {
                ChannelWrapper wrapper = wrapperOptional.getIncludeNull();
                ChannelInfo channelInfo = ChannelUtils.toChannelInfo(wrapper);
                ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(channelInfo);
                if (callback != null) {
                    callback.onSuccess(wrapper);
                }
            }
        });
    }

    /**
     * Sends a join request with the given reason and hands the server's wrapper, which may be
     * null, to the caller. Nothing is written to the local store on this path.
     */
    public static void applyToJoinChannel(final BaseActivity activity, String channelId, String reason, final RequestCallback<ChannelWrapper> callback) {
        UserAPIService.channelAddApply(channelId, reason).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                handleSubscribe(disposable);
            }

            public void handleSubscribe(Disposable disposable) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }).compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new RxSubscriber<Optional<ChannelWrapper>>() {
            @Override
            public void onNext(Optional<ChannelWrapper> optional) {
                handleResponse(optional);
            }

            // Unlike createChannel, the response is passed on as is and not converted or stored.
            public void handleResponse(Optional<ChannelWrapper> optional) {
                if (callback != null) {
                    callback.onSuccess(optional.getIncludeNull());
                }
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
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Adapts the single-method CallbackListener to fetchChannelInfo, with notify false. Only a
     * successful load reaches the listener. Start, error and completion are dropped, so a failed
     * fetch produces no call at all.
     */
    public static void getChannelInfo(final BaseActivity activity, String channelId, final CallbackListener<ChannelInfo> callback) {
        fetchChannelInfo(activity, channelId, new RequestCallback<ChannelInfo>() {
            @Override
            public void onSuccess(ChannelInfo channelInfo) {
                handleInfo(channelInfo);
            }

            // When the wrapper is null, fetchChannelInfo never calls onSuccess, so the listener is
            // not called in that case either.
            public void handleInfo(ChannelInfo channelInfo) {
                if (callback != null) {
                    callback.onCallback(channelInfo);
                }
            }

            // Left empty on purpose: a CallbackListener has no place for lifecycle or error
            // signals.
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int errorCode, String error, Exception e) {

            }

            @Override
            public void onComplete() {

            }
        }, false);
    }

    /**
     * For callers that have no activity; InfoLoader receives null, and the result is stored
     * without posting an update event.
     */
    public static void fetchChannelInfo(final String channelId, RequestCallback<ChannelInfo> callback) {
        fetchChannelInfo(null, channelId, callback, false);
    }

    /**
     * Same as the four-argument fetchChannelInfo with notify false. It is kept as a separate name
     * for callers that pass a RequestCallback.
     */
    public static void getChannelInfo(final BaseActivity activity, final String channelId, final RequestCallback<ChannelInfo> callback) {
        fetchChannelInfo(activity, channelId, callback, false);
    }

    /**
     * Loads one channel through InfoLoader. On success the wrapper is converted and stored on the
     * IO pool, and the result is then reported through the BackgroundTask callback. With notify
     * true, a ChannelInfoUpdateEvent is posted on RxBus before the caller's onSuccess, so other
     * subscribers can refresh from the same object.
     */
    public static void fetchChannelInfo(final BaseActivity activity, final String channelId, final RequestCallback<ChannelInfo> callback, final boolean notify) {
        InfoLoader.loadChannelInfo(activity, channelId, new RequestCallback<ChannelWrapper>() {
            @Override
            public void onSuccess(final ChannelWrapper channelWrapper) {
                handleWrapper(channelWrapper);
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onError(int errorCode, String error, Exception e) {
                if (callback != null) {
                    callback.onError(errorCode, error, e);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            public void handleWrapper(final ChannelWrapper channelWrapper) {
                // A null wrapper skips conversion and storage entirely, so the caller gets no
                // onSuccess, only whatever onComplete the loader sends.
                if (channelWrapper != null) {
                    // The conversion and the database write run in onExecute on the IO pool, and
                    // onCallback receives the value onExecute returned.
                    TaskRunner.executeOnIoPool(new BackgroundTask<ChannelInfo>() {
                        @Override
                        public void onCallback(ChannelInfo channelInfo) {
                            handleInfo(channelInfo);
                        }

                        @Override
                        public ChannelInfo onExecute() {
                            return buildInfo();
                        }

                        public void handleInfo(ChannelInfo channelInfo) {
                            // The event goes out first, so bus subscribers see the new channel
                            // before the requesting caller's onSuccess runs.
                            if (notify) {
                                RxBus.getInstance().post(new ChannelInfoUpdateEvent(channelInfo));
                            }
                            if (callback != null) {
                                callback.onSuccess(channelInfo);
                            }
                        }

                        // The stored object is the one that is returned, so the event and the
                        // caller get the same instance that was just written.
                        public ChannelInfo buildInfo() {
                            ChannelInfo channelInfo = ChannelUtils.toChannelInfo(channelWrapper);
                            ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(channelInfo);
                            return channelInfo;
                        }
                    });
                }
            }
        });
    }

    /**
     * Invites the listed contacts, encoded as a JSON id list. From the server's reply only the
     * total user count is applied to the locally stored channel, which is then saved, broadcast
     * and passed to the caller.
     */
    public static void inviteChannelMembers(final BaseActivity activity, final String channelId, List<ContactInfo> userInfoList, final RequestCallback callback) {
        String userIds = ApiRequestBuilder.buildUserIdsJson(userInfoList);
        UserAPIService.inviteChannelMember(channelId, userIds).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                handleSubscribe(disposable);
            }

            public void handleSubscribe(Disposable disposable) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }).compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(
                new RxSubscriber<Optional<ChannelWrapper>>() {
                    @Override
                    public void onNext(Optional<ChannelWrapper> optional) {
                        handleResponse(optional);
                    }

                    public void handleResponse(Optional<ChannelWrapper> optional) {
                        ChannelWrapper channelWrapper = optional.getIncludeNull();
                        ChannelInfo channelInfo = ChannelUtils.toChannelInfo(channelWrapper);
                        // The local record is read by the channelId argument, not by the id in the
                        // response.
                        ChannelInfo oldChannelInfo = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(channelId);
                        // Only totalUsers is copied, and all other stored fields are kept. If
                        // either the stored channel or the converted response is missing, nothing
                        // is copied.
                        if (oldChannelInfo != null && channelInfo != null) {
                            oldChannelInfo.setTotalUsers(channelInfo.getTotalUsers());
                        }
                        ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(oldChannelInfo);
                        // Broadcasts the updated local record so other views refresh. The caller
                        // also gets this local record, not the server wrapper.
                        ChannelUtils.postChannelUpdate(oldChannelInfo);
                        if (callback != null) {
                            callback.onSuccess(oldChannelInfo);
                        }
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
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
    }

    /**
     * Asks the server to remove the user from the channel and passes the raw response object
     * through. No local store or event is touched in this code.
     */
    public static void quitChannel(final BaseActivity activity, final String channelId, String userId, final RequestCallback callback) {
        UserAPIService.quitChannel(channelId, userId).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                handleSubscribe(disposable);
            }

            public void handleSubscribe(Disposable disposable) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }).compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(
                new RxSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (callback != null) {
                            callback.onSuccess(o);
                        }
                    }

                    // Unlike createChannel, this handler prints the stack trace and does not call
                    // super.onError before notifying the caller.
                    @Override
                    protected void onError(ApiException e) {
                        e.printStackTrace();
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
                });
    }

    /**
     * Removes a member from the channel on the server and passes the raw response through; the
     * local member store is not changed here.
     */
    public static void kickChannelMember(final BaseActivity activity, final String channelId, final String userId, final RequestCallback callback) {
        UserAPIService.kickChannelUser(channelId, userId).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                handleSubscribe(disposable);
            }

            public void handleSubscribe(Disposable disposable) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }).compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(
                new RxSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (callback != null) {
                            callback.onSuccess(o);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        e.printStackTrace();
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
                });
    }

    /**
     * Refresh with no activity and no callback. The loaded member is still written to the store,
     * so this is useful for warming the cache.
     */
    public static void fetchChannelMember(String channelId, String userId) {
        fetchChannelMember(null, channelId, userId, null);
    }

    /**
     * Loads one channel member through InfoLoader and stores it before reporting success. Start,
     * error and completion are forwarded unchanged.
     */
    public static void fetchChannelMember(BaseActivity activity, String channelId, String userId, final RequestCallback<ChannelMemberInfo> callback) {
        InfoLoader.loadChannelMember(activity, channelId, userId, new RequestCallback<ChannelMemberInfo>() {
            @Override
            public void onSuccess(final ChannelMemberInfo memberInfo) {
                handleMember(memberInfo);
            }

            public void handleMember(final ChannelMemberInfo memberInfo) {
                TaskRunner.executeOnIoPool(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                // The write happens on whatever thread InfoLoader uses for onSuccess, and it
                // finishes before the caller's onSuccess runs.
                ChannelMemberDaoUtils.getInstance().insertOrUpdateChannelMember(memberInfo);
                if (callback != null) {
                    callback.onSuccess(memberInfo);
                }
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onError(int errorCode, String error, Exception e) {
                if (callback != null) {
                    callback.onError(errorCode, error, e);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Listener-based variant with no activity, delegating to getChannelMember.
     */
    public static void fetchChannelMember(String channelId, String userId, final CallbackListener<ChannelMemberInfo> callback) {
        getChannelMember(null, channelId, userId, callback);
    }

    /**
     * Like fetchChannelMember, but reports through a CallbackListener. On error the listener is
     * called with null, so a null value can mean either a failed load or a null member from the
     * server. Start and completion are ignored.
     */
    public static void getChannelMember(BaseActivity activity, String channelId, String userId, final CallbackListener<ChannelMemberInfo> callback) {
        InfoLoader.loadChannelMember(activity, channelId, userId, new RequestCallback<ChannelMemberInfo>() {
            @Override
            public void onSuccess(ChannelMemberInfo memberInfo) {
                handleMember(memberInfo);
            }

            public void handleMember(ChannelMemberInfo memberInfo) {
                // The member is stored before the listener runs, so code reading the store from
                // inside the listener already sees it.
                ChannelMemberDaoUtils.getInstance().insertOrUpdateChannelMember(memberInfo);
                if (callback != null) {
                    callback.onCallback(memberInfo);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(int errorCode, String error, Exception e) {
                if (callback != null) {
                    callback.onCallback(null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Transfers channel ownership to userId on the server. On success, ChannelUtils.updateMaster
     * records the new owner locally before the caller is told.
     */
    public static void transferChannel(final BaseActivity activity, final String channelId, final String userId, final RequestCallback callback) {
        UserAPIService.transferChannel(channelId, userId).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                handleSubscribe(disposable);
            }

            public void handleSubscribe(Disposable disposable) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }).compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(
                new RxSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Runs before callback.onSuccess, so a caller that re-reads the channel in
                        // onSuccess already sees the new owner.
                        ChannelUtils.updateMaster(channelId, userId);
                        if (callback != null) {
                            callback.onSuccess(o);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        e.printStackTrace();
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
                });
    }

    /**
     * Dissolves the channel on the server and passes the raw response through; this method does
     * not change any local store.
     */
    public static void dissolveChannel(final BaseActivity activity, final String channelId, final RequestCallback callback) {
        UserAPIService.dissolveChannel(channelId).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                handleSubscribe(disposable);
            }

            public void handleSubscribe(Disposable disposable) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }).compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(
                new RxSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (callback != null) {
                            callback.onSuccess(o);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        e.printStackTrace();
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
                });
    }

    /**
     * Sends an arbitrary map of channel settings, with the keys and values used as given. The
     * activity is optional here.
     */
    public static void editChannelSetting(final BaseActivity activity, Map<String, String> params, final RequestCallback callback) {
        Observable<Object> channelSetting = UserAPIService.editChannelSetting(params).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                handleSubscribe(disposable);
            }

            public void handleSubscribe(Disposable disposable) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        });
        // With a null activity the stream is not bound to any lifecycle and runs until it finishes
        // on its own. With an activity, it stops at DESTROY.
        if (activity != null) {
            channelSetting = channelSetting.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
        channelSetting.subscribe(
                new RxSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (callback != null) {
                            callback.onSuccess(o);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        e.printStackTrace();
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
                });
    }

    /**
     * Fetches one page of channel members, using the page and size unchanged, stores a non-null
     * result and then delivers it on the UI thread.
     */
    public static void loadChannelMemberList(final BaseActivity activity, String channelId, int page, int size, final RequestCallback<List<ChannelMemberInfo>> callback) {
        UserAPIService.loadChannelMemberList(channelId, page, size).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                handleSubscribe(disposable);
            }

            public void handleSubscribe(Disposable disposable) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }).compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(
                new RxSubscriber<Optional<List<ChannelMemberInfo>>>() {
                    @Override
                    public void onNext(Optional<List<ChannelMemberInfo>> infos) {
                        handleResponse(infos);
                    }

                    public void handleResponse(Optional<List<ChannelMemberInfo>> infos) {
                        final List<ChannelMemberInfo> memberInfos = infos.getIncludeNull();
                        // A null list skips the store write but is still delivered to the caller
                        // as null.
                        if (memberInfos != null) {
                            ChannelMemberDaoUtils.getInstance().insertOrUpdateChannelMemberInCurThread(memberInfos);
                        }
                        // The store write above used the InCurThread variant on the subscriber's
                        // thread, so the callback is moved to the UI thread.
                        AppContextUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(memberInfos);
                                }
                            }
                        });
                    }

                    @Override
                    protected void onError(ApiException e) {
                        e.printStackTrace();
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
                });
    }

    /**
     * Fetches one page of UserInfo entries for the channel and passes it through unchanged;
     * nothing is stored locally.
     */
    public static void loadRadioMemberList(final BaseActivity activity, String channelId, int pageIndex, int pageSize, final RequestCallback<List<UserInfo>> callback) {
        UserAPIService.userRadioMemberList(channelId, pageIndex, pageSize).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                handleSubscribe(disposable);
            }

            public void handleSubscribe(Disposable disposable) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }).compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(
                new RxSubscriber<Optional<List<UserInfo>>>() {
                    @Override
                    public void onNext(Optional<List<UserInfo>> infos) {
                        handleResponse(infos);
                    }

                    public void handleResponse(Optional<List<UserInfo>> infos) {
                        if (callback != null) {
                            callback.onSuccess(infos.getIncludeNull());
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        e.printStackTrace();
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
                });
    }

    /**
     * Pulls all admins through a ChannelAdminLoader and replaces the stored admin members with
     * them. The caller's onSuccess is never invoked by this method; the caller only receives
     * onStart, onError and onComplete.
     */
    public static void syncChannelAdmins(final BaseActivity activity, final String channelId, final RequestCallback<List<ChannelMemberInfo>> callback) {
        PagedLoaders.ChannelAdminLoader loader = new PagedLoaders.ChannelAdminLoader();
        loader.loadChannelAdmins(activity, channelId, new RequestCallback<List<ChannelMemberInfo>>() {
            @Override
            public void onSuccess(List<ChannelMemberInfo> result) {
                //cache
                handleAdmins(result);
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onError(int errorCode, String error, Exception e) {
                if (callback != null) {
                    callback.onError(errorCode, error, e);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            // The result is not checked for null before it is handed to the store replacement.
            public void handleAdmins(List<ChannelMemberInfo> result) {
                ChannelActions.replaceAdminChannelMembers(channelId, result);
            }
        });
    }

    /**
     * Deletes first and then inserts inside one Runnable, so on that worker the insert always
     * follows the delete. If the two steps were posted as separate tasks, they could run in either
     * order.
     */
    private static void replaceAdminChannelMembers(final String channelId, final List<ChannelMemberInfo> admins) {
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                ChannelMemberDaoUtils.getInstance().deleteAdminChannelMember(channelId);
                ChannelMemberDaoUtils.getInstance().insertOrUpdateChannelMemberInCurThread(admins);
            }
        });
    }

    /**
     * Updates the channel's avatar and name on the server. After success, the stored copy is
     * patched on a worker thread, broadcast, and passed to the caller.
     */
    public static void editChannelInfo(final BaseActivity activity, final String channelId, final String channelAvatar, final String channelName, final RequestCallback callback) {
        UserAPIService.editChannelInfo(channelId, channelAvatar, channelName).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                handleSubscribe(disposable);
            }

            public void handleSubscribe(Disposable disposable) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }).compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(
                new RxSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        handleSuccess(o);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        e.printStackTrace();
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

                    // The local patch runs in onExecute on a worker thread, and onCallback then
                    // posts the update and notifies the caller with what onExecute returned.
                    private void handleSuccess(Object o) {
                        TaskRunner.executeOnWorker(new BackgroundTask<ChannelInfo>() {
                            @Override
                            public void onCallback(ChannelInfo channelInfo) {
                                handleInfo(channelInfo);
                            }

                            @Override
                            public ChannelInfo onExecute() {
                                return buildInfo();
                            }

                            public void handleInfo(ChannelInfo channelInfo) {
                                ChannelUtils.postChannelUpdate(channelInfo);
                                if (callback != null) {
                                    callback.onSuccess(channelInfo);
                                }
                            }

                            public ChannelInfo buildInfo() {
                                ChannelInfo channelInfo = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(channelId);
                                // Without a local record, null is returned, so postChannelUpdate
                                // and the caller's onSuccess both receive null.
                                if (channelInfo == null) {
                                    return null;
                                }
                                // Empty or null values mean "unchanged". Example: avatar "" and
                                // name "Team" change only the name.
                                if (!TextUtils.isEmpty(channelAvatar)) {
                                    channelInfo.setChannelAvatar(channelAvatar);
                                }
                                if (!TextUtils.isEmpty(channelName)) {
                                    channelInfo.setName(channelName);
                                }
                                ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(channelInfo);
                                return channelInfo;
                            }
                        });
                    }
                });
    }

    /**
     * Searches the channel's members on the server using the given query fields and hands the
     * result, which may be null, to the caller without storing it.
     */
    public static void searchChannelMember(final BaseActivity activity, String channelId, String query, String nickname, String encryName, String uniqueName, final RequestCallback<List<ChannelMemberInfo>> callback) {
        UserAPIService.searchChannelUser(channelId, query, nickname, encryName, uniqueName).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                handleSubscribe(disposable);
            }

            public void handleSubscribe(Disposable disposable) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }).compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(
                new RxSubscriber<Optional<List<ChannelMemberInfo>>>() {
                    @Override
                    public void onNext(Optional<List<ChannelMemberInfo>> infos) {
                        handleResponse(infos);
                    }

                    public void handleResponse(Optional<List<ChannelMemberInfo>> infos) {
                        if (callback != null) {
                            callback.onSuccess(infos.getIncludeNull());
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        e.printStackTrace();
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
                });
    }

    /**
     * Like searchChannelMember but without the unique name field. It returns UserInfo entries and
     * does not store them.
     */
    public static void searchChannelMemberForAit(final BaseActivity activity, String channelId, String query, String nickname, String encryName, final RequestCallback<List<UserInfo>> callback) {
        UserAPIService.searchChannelUserForAit(channelId, query, nickname, encryName).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                handleSubscribe(disposable);
            }

            public void handleSubscribe(Disposable disposable) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }).compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(
                new RxSubscriber<Optional<List<UserInfo>>>() {
                    @Override
                    public void onNext(Optional<List<UserInfo>> infos) {
                        handleResponse(infos);
                    }

                    public void handleResponse(Optional<List<UserInfo>> infos) {
                        if (callback != null) {
                            callback.onSuccess(infos.getIncludeNull());
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        e.printStackTrace();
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
                });
    }

    /**
     * Grants admin to the user on the server and passes back the member info the server returns.
     * The local member store is not updated here, while syncChannelAdmins is what writes admins
     * locally.
     */
    public static void addChannelAdmin(final BaseActivity activity, String channelId, String userId, final RequestCallback<ChannelMemberInfo> callback) {
        UserAPIService.addChannelAdmin(channelId, userId).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                handleSubscribe(disposable);
            }

            public void handleSubscribe(Disposable disposable) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }).compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(
                new RxSubscriber<Optional<ChannelMemberInfo>>() {
                    @Override
                    public void onNext(Optional<ChannelMemberInfo> info) {
                        handleResponse(info);
                    }

                    public void handleResponse(Optional<ChannelMemberInfo> info) {
                        if (callback != null) {
                            callback.onSuccess(info.getIncludeNull());
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        e.printStackTrace();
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
                });
    }

    /**
     * Revokes admin on the server and returns the server's member info, without changing the local
     * member store.
     */
    public static void removeChannelAdmin(final BaseActivity activity, String channelId, String userId, final RequestCallback<ChannelMemberInfo> callback) {
        UserAPIService.removeChannelAdmin(channelId, userId).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                handleSubscribe(disposable);
            }

            public void handleSubscribe(Disposable disposable) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }).compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(
                new RxSubscriber<Optional<ChannelMemberInfo>>() {
                    @Override
                    public void onNext(Optional<ChannelMemberInfo> info) {
                        handleResponse(info);
                    }

                    public void handleResponse(Optional<ChannelMemberInfo> info) {
                        if (callback != null) {
                            callback.onSuccess(info.getIncludeNull());
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        e.printStackTrace();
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
                });
    }

    /**
     * Same flow as editChannelSetting, with the activity optional, but sent to the per-user
     * channel setting endpoint.
     */
    public static void editChannelUserSetting(final BaseActivity activity, Map<String, String> params, final RequestCallback callback) {
        Observable<Object> channelSetting = UserAPIService.editChannelUserSetting(params).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                handleSubscribe(disposable);
            }

            public void handleSubscribe(Disposable disposable) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        });
        if (activity != null) {
            channelSetting = channelSetting.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
        channelSetting.subscribe(
                new RxSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (callback != null) {
                            callback.onSuccess(o);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        e.printStackTrace();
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
                });
    }

    /**
     * Sends the muted value for one member of one channel as a string; with a null activity the
     * request is not tied to any lifecycle.
     */
    public static void editChannelMemberSetting(final BaseActivity activity, String channelId, String userId, String muted, final RequestCallback callback) {
        Observable<Object> channelSetting = UserAPIService.editChannelMemberSetting(channelId, userId, muted).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                handleSubscribe(disposable);
            }

            public void handleSubscribe(Disposable disposable) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        });
        if (activity != null) {
            channelSetting = channelSetting.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
        channelSetting.subscribe(
                new RxSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (callback != null) {
                            callback.onSuccess(o);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        e.printStackTrace();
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
                });
    }
}
