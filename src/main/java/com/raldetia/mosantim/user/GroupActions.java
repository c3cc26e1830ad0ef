/*
 * Wraps the group endpoints of UserAPIService in static calls that report through a
 * RequestCallback. Each direct API stream here calls onStart when subscribed, passes its value to
 * onSuccess and turns an ApiException into onError with its code and display message. Most calls
 * take a BaseActivity and bind the stream to its DESTROY event, so they need a non-null activity.
 * Group creation, list loads and detail loads also write GroupInfo rows through GroupInfoDaoUtils.
 * Create and exit also send a notify through PCMessageSender. A null callback is accepted
 * everywhere, because every use of it is guarded.
 */
package com.raldetia.mosantim.user;

import android.text.TextUtils;

import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.api.bean.GroupInfoWrapper;
import com.raldetia.mosantim.api.bean.GroupJoinResultWrapper;
import com.raldetia.mosantim.api.request.ApiRequestBuilder;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.payload.NotifyContent;
import com.raldetia.mosantim.payload.PCContent;
import com.raldetia.mosantim.payload.PCMessageSender;
import com.raldetia.mosantim.fetch.InfoLoader;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.GroupUtils;

import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds no state: every member is static, and each call builds its own stream and anonymous
 * subscriber.
 */
public class GroupActions {
    /**
     * Creates a group from the given fields, sending the member ids as the JSON that
     * ApiRequestBuilder builds. It then stores the returned group, sends a notify and reports the
     * group. activity is dereferenced to bind the request, so it must not be null here.
     */
    public static void createGroup(BaseActivity activity,
                                   String groupId,
                                   String name,
                                   String headImgUrl,
                                   boolean isHidden,
                                   List<ContactInfo> groupMemberList,
                                   final RequestCallback<GroupInfo> callback) {
        // doOnSubscribe is chained onto the request so onStart fires when the subscription begins,
        // before any response or error can be delivered.
        Observable observable = UserAPIService.createGroup(groupId, name, headImgUrl, isHidden, ApiRequestBuilder.buildUserIdsJson(groupMemberList))
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) throws Exception {
                        onStartSubscribe(disposable);
                    }

                    private void onStartSubscribe(Disposable disposable) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                });
        // The request is cut off at the activity's DESTROY event, so a response that arrives after
        // the screen is destroyed is not passed to the callback.
        observable = observable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        // RxSubscriber hands failures to the protected onError(ApiException), so the caller only
        // sees the exception's code and display message plus the exception itself.
        observable.subscribe(new RxSubscriber<Optional<GroupInfoWrapper>>() {


            @Override
            public void onNext(Optional<GroupInfoWrapper> response) {
                handleResult(response);
            }

            // Steps run in this order: the group is written with insertOrUpdateGroup, then the
            // notify is sent, and only then is onSuccess called with the same GroupInfo object.
            private void handleResult(Optional<GroupInfoWrapper> response) {
                GroupInfo group = response.getIncludeNull().getGroup();
                GroupInfoDaoUtils.getInstance().insertOrUpdateGroup(group);

                // The notify carries the new group inside a PCContent. exitGroup builds its
                // NotifyContent with the pair (1, 3) instead of (1, 2).
                NotifyContent notifyContent = new NotifyContent(1, 2);
                PCContent pcContent = new PCContent();
                pcContent.setGroupInfo(group);
                notifyContent.setContent(pcContent);
                PCMessageSender.getInstance().sendNotify(notifyContent);

                if (callback != null) {
                    callback.onSuccess(group);
                }
            }

            @Override
            protected void onError(ApiException ex) {
                if (callback != null) {
                    callback.onError(ex.getCode(), ex.getDisplayMessage(), ex);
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
     * Unlike createGroup, no members or group fields are sent, only isHidden. The returned group
     * is not stored locally or announced through PCMessageSender; it only reaches the callback.
     */
    public static void createGroupFaceToFace(BaseActivity activity, boolean isHidden, final RequestCallback<GroupInfo> callback) {
        Observable observable = UserAPIService.createGroupFaceToFace(isHidden)
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) throws Exception {
                        onStartSubscribe(disposable);
                    }

                    private void onStartSubscribe(Disposable disposable) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                });
        observable = observable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        observable.subscribe(new RxSubscriber<Optional<GroupInfoWrapper>>() {


            @Override
            public void onNext(Optional<GroupInfoWrapper> response) {
                handleResult(response);
            }

            // Without a callback the response is dropped entirely. With one, onSuccess receives
            // whatever GroupInfo the wrapper holds.
            private void handleResult(Optional<GroupInfoWrapper> response) {
                if (callback != null) {
                    GroupInfo group = response.getIncludeNull().getGroup();
                    callback.onSuccess(group);
                }
            }

            @Override
            protected void onError(ApiException ex) {
                if (callback != null) {
                    callback.onError(ex.getCode(), ex.getDisplayMessage(), ex);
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
     * Starts an incremental list load from the diff version that GroupUtils keeps. saveGroupList
     * later updates that version from the groups it receives.
     */
    public static void loadMyGroups(BaseActivity activity, final RequestCallback<List<GroupInfo>> callback) {
        String diffVersion = GroupUtils.getGroupDiffVersion();
        loadGroupList(activity, diffVersion, callback);
    }

    /**
     * Pages through the group list with GroupListLoader and passes start, error and complete
     * straight through. A successful batch goes to saveGroupList, and only saveGroupList calls the
     * caller's onSuccess, after its database write.
     */
    public static void loadGroupList(BaseActivity activity, final String diffVersion, final RequestCallback<List<GroupInfo>> callback) {
        new PagedLoaders.GroupListLoader().loadGroups(activity, diffVersion, new RequestCallback<List<GroupInfoWrapper>>() {
            @Override
            public void onSuccess(List<GroupInfoWrapper> response) {
                onGroupsLoaded(response);
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            private void onGroupsLoaded(List<GroupInfoWrapper> response) {
                saveGroupList(diffVersion, response, callback);
            }

            @Override
            public void onError(int code, String msg, Exception ex) {
                if (callback != null) {
                    callback.onError(code, msg, ex);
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
     * Merges a fetched batch into the local group table. It answers with queryGroupInfoList's
     * result rather than with the batch itself. A null response still schedules the worker with an
     * empty list, so the caller still gets the stored groups.
     */
    private static void saveGroupList(final String diffVersion, final List<GroupInfoWrapper> response, final RequestCallback<List<GroupInfo>> callback) {
        final List<GroupInfo> groupList = new ArrayList<>();
        if (response != null) {
            final List<String> deletedIdList = new ArrayList<>();
            for (GroupInfoWrapper infoWrapper : response) {
                // Null wrappers are skipped, so they are neither written nor counted for the diff
                // version.
                if (infoWrapper != null) {
                    deletedIdList.add(infoWrapper.getGroupId());
                    groupList.add(infoWrapper.getGroup());
                }
            }
            // The diff version decides the path. With "0", for example the first full load, the
            // received groups are only upserted. With any other value, for example "15", the
            // received groups are first passed to deleteEntityList and then rewritten by the
            // worker below.
            if (!TextUtils.equals("0", diffVersion)) {
                GroupInfoDaoUtils.getInstance().deleteEntityList(groupList);
            }
            // The diff version is saved from the received groups on the calling thread, before the
            // worker performs the insert.
            GroupUtils.saveGroupDiffVersion(groupList);
        }
        // The insert runs in onExecute on TaskRunner's worker. The callback's onSuccess is raised
        // from onCallback with a fresh read of the table.
        TaskRunner.executeOnWorker(new BackgroundTask<Object>() {
            @Override
            public void onCallback(Object output) {
                if (callback != null) {
                    callback.onSuccess(GroupInfoDaoUtils.getInstance().queryGroupInfoList());
                }
            }

            @Override
            public Object onExecute() {
                GroupInfoDaoUtils.getInstance().insertOrUpdateGroupListInCurThread(groupList);
                return null;
            }
        });
    }


    /**
     * Same as loadGroupInfo with no activity; the null activity is passed on to InfoLoader as it
     * is.
     */
    public static void loadGroup(final String groupId, final RequestCallback<GroupInfo> callback, final boolean needNotify) {
        loadGroupInfo(null, groupId, callback, needNotify);
    }

    /**
     * Fetches one group through InfoLoader. A worker then stores it and, when needNotify is true,
     * calls GroupUtils.notifyGroupInfoChanged. The result is posted to the UI thread for
     * onSuccess. Start, error and complete pass straight through to the callback.
     */
    public static void loadGroupInfo(BaseActivity activity, final String groupId, final RequestCallback<GroupInfo> callback, final boolean needNotify) {
        InfoLoader.loadGroupInfo(activity, groupId, new RequestCallback<GroupInfoWrapper>() {

            @Override
            public void onSuccess(GroupInfoWrapper infoWrapper) {
                onGroupLoaded(infoWrapper);
            }

            private void onGroupLoaded(GroupInfoWrapper infoWrapper) {
                TaskRunner.executeOnWorker(new Runnable() {
                    @Override
                    public void run() {
                        // A null wrapper stores nothing and produces no onSuccess call.
                        if (infoWrapper != null) {
                            GroupInfo groupInfo = infoWrapper.getGroup();
                            // A wrapper without a group skips the write and the notify, but still
                            // reaches onSuccess, which then receives null.
                            if (groupInfo != null) {
                                GroupInfo localGroupInfo = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(groupId);
                                if (localGroupInfo != null) {
                                    localGroupInfo.setGroupName(groupInfo.getGroupName());
                                    localGroupInfo.setGroupAvatar(groupInfo.getGroupAvatar());
                                    localGroupInfo.setUserCount(groupInfo.getUserCount());
                                    localGroupInfo.setInGroup(groupInfo.getInGroup());
                                }
                                // The fetched groupInfo object is what gets written, and the same
                                // object goes to notifyGroupInfoChanged and to onSuccess.
                                GroupInfoDaoUtils.getInstance().insertOrUpdateGroup(groupInfo);
                                if (needNotify) {
                                    GroupUtils.notifyGroupInfoChanged(groupInfo);
                                }
                            }
                            if (callback != null) {
                                // Only the callback is posted back to the UI thread; the database
                                // work above stays on the worker.
                                AppContextUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSuccess(groupInfo);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onError(int code, String msg, Exception ex) {
                if (callback != null) {
                    callback.onError(code, msg, ex);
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
     * Reduces loadGroup to a CallbackListener with needNotify set to false. Only success reaches
     * the listener: start, error and complete are swallowed, so after a failure the listener is
     * never called.
     */
    public static void fetchGroup(final String groupId, final CallbackListener<GroupInfo> callback) {
        loadGroup(groupId, new RequestCallback<GroupInfo>() {
            @Override
            public void onSuccess(GroupInfo response) {
                onGroupFetched(response);
            }

            private void onGroupFetched(final GroupInfo groupInfo) {
                if (callback != null) {
                    callback.onCallback(groupInfo);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, String msg, Exception ex) {

            }

            @Override
            public void onComplete() {

            }
        }, false);
    }


    /**
     * Sends a join request with needApprove and applyMsg. The unwrapped result from getIncludeNull
     * goes to onSuccess as it is, and nothing is written locally.
     */
    public static void applyJoinGroup(BaseActivity activity,
                                      final String groupId,
                                      boolean needApprove,
                                      String applyMsg,
                                      final RequestCallback<GroupJoinResultWrapper> callback) {
        Observable observable = UserAPIService.applyJoinGroup(groupId, needApprove, applyMsg)
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) throws Exception {
                        onStartSubscribe(disposable);
                    }

                    private void onStartSubscribe(Disposable disposable) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                });
        observable = observable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        observable.subscribe(new RxSubscriber<Optional<GroupJoinResultWrapper>>() {
            @Override
            public void onNext(Optional<GroupJoinResultWrapper> response) {
                handleResult(response);
            }

            @Override
            protected void onError(ApiException ex) {
                // The stack trace is printed before the error is forwarded. The inviteJoinGroup,
                // transferGroup, exitGroup, kickoutGroupMember and all three edit calls do the
                // same.
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError(ex.getCode(), ex.getDisplayMessage(), ex);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            private void handleResult(Optional<GroupJoinResultWrapper> response) {
                if (callback != null) {
                    GroupJoinResultWrapper result = response.getIncludeNull();
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Invites the listed contacts, sent as the same user-id JSON that createGroup builds. The raw
     * response object goes to onSuccess, and no local rows change here.
     */
    public static void inviteJoinGroup(BaseActivity activity,
                                       String groupId,
                                       List<ContactInfo> groupMemberList,
                                       final RequestCallback callback) {
        Observable observable = UserAPIService.inviteJoinGroup(groupId, ApiRequestBuilder.buildUserIdsJson(groupMemberList))
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) throws Exception {
                        onStartSubscribe(disposable);
                    }

                    private void onStartSubscribe(Disposable disposable) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                });
        observable = observable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        observable.subscribe(new RxSubscriber<Object>() {

            @Override
            protected void onError(ApiException ex) {
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError(ex.getCode(), ex.getDisplayMessage(), ex);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onNext(Object result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }


    /**
     * Calls groupTransfer for the group and user. The callback receives the raw response, and the
     * locally stored group row is not touched.
     */
    public static void transferGroup(BaseActivity activity, String groupId, String userId, final RequestCallback callback) {
        Observable observable = UserAPIService.groupTransfer(groupId, userId)
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) throws Exception {
                        onStartSubscribe(disposable);
                    }

                    private void onStartSubscribe(Disposable disposable) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                });
        observable = observable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        observable.subscribe(new RxSubscriber<Object>() {

            @Override
            protected void onError(ApiException ex) {
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError(ex.getCode(), ex.getDisplayMessage(), ex);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onNext(Object result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Calls exitGroup for the group and user. For each emitted value, onSuccess is called first,
     * and then a notify built from the locally stored copy of the group is sent.
     */
    public static void exitGroup(BaseActivity activity, final String groupId, String userId, final RequestCallback callback) {
        Observable observable = UserAPIService.exitGroup(groupId, userId)
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) throws Exception {
                        onStartSubscribe(disposable);
                    }

                    private void onStartSubscribe(Disposable disposable) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                });
        observable = observable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        observable.subscribe(new RxSubscriber<Object>() {

            @Override
            protected void onError(ApiException ex) {
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError(ex.getCode(), ex.getDisplayMessage(), ex);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onNext(Object result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }

                NotifyContent notifyContent = new NotifyContent(1, 3);
                PCContent pcContent = new PCContent();
                // The group is read from GroupInfoDaoUtils rather than from the response, so the
                // notify carries whatever row is stored for groupId at this moment.
                pcContent.setGroupInfo(GroupInfoDaoUtils.getInstance().queryGroupByGroupId(groupId));
                notifyContent.setContent(pcContent);

                PCMessageSender.getInstance().sendNotify(notifyContent);
            }
        });
    }


    /**
     * Calls kickoutGroupMember for the group and user. The callback receives the raw response, and
     * no local member rows are changed here.
     */
    public static void kickoutGroupMember(BaseActivity activity, String groupId, String userId, final RequestCallback callback) {
        Observable observable = UserAPIService.kickoutGroupMember(groupId, userId)
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) throws Exception {
                        onStartSubscribe(disposable);
                    }

                    private void onStartSubscribe(Disposable disposable) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                });
        observable = observable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        observable.subscribe(new RxSubscriber<Object>() {

            @Override
            protected void onError(ApiException ex) {
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError(ex.getCode(), ex.getDisplayMessage(), ex);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onNext(Object result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Sends all editable group fields at once. Unlike most calls here, the request is subscribed
     * on Schedulers.io() and its results are observed on the Android main thread.
     */
    public static void editGroupInfo(BaseActivity activity, String groupId, String groupName, String groupAvatar, String groupDesc, String groupNotice, final RequestCallback callback) {
        Observable observable = UserAPIService.editGroupInfo(groupId, groupName, groupAvatar, groupDesc, groupNotice)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) throws Exception {
                        onStartSubscribe(disposable);
                    }

                    private void onStartSubscribe(Disposable disposable) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                });
        // observeOn comes before compose, so the lifecycle binding and the subscriber see events
        // on the main thread. onStart sits downstream of subscribeOn, so it runs on the thread
        // that calls this method.
        observable = observable.observeOn(AndroidSchedulers.mainThread()).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        observable.subscribe(new RxSubscriber<Object>() {

            @Override
            protected void onError(ApiException ex) {
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError(ex.getCode(), ex.getDisplayMessage(), ex);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onNext(Object result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Sends only the keys in fields. There is no activity, so the stream is not tied to any
     * lifecycle, and no subscribeOn or observeOn is applied, unlike editGroupSettings.
     */
    public static void editGroupInfoFields(Map<String, String> fields, final RequestCallback callback) {
        Observable observable = UserAPIService.editGroupInfo(fields)
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) throws Exception {
                        onStartSubscribe(disposable);
                    }

                    private void onStartSubscribe(Disposable disposable) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                });
        // The subscription lives until the stream itself ends, because nothing here disposes it.
        observable.subscribe(new RxSubscriber<Object>() {

            @Override
            protected void onError(ApiException ex) {
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError(ex.getCode(), ex.getDisplayMessage(), ex);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onNext(Object result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Same shape as editGroupInfoFields but against the settings endpoint. The request runs on
     * Schedulers.io() and the results arrive on the main thread, still with no lifecycle binding.
     */
    public static void editGroupSettings(Map<String, String> fields, final RequestCallback callback) {
        Observable observable = UserAPIService.editGroupSetting(fields)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) throws Exception {
                        onStartSubscribe(disposable);
                    }

                    private void onStartSubscribe(Disposable disposable) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                });
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new RxSubscriber<Object>() {

            @Override
            protected void onError(ApiException ex) {
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError(ex.getCode(), ex.getDisplayMessage(), ex);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onNext(Object result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }
}
