/*
 * Loads group members from the server and mirrors them into the GroupMemberDaoUtils store. Full
 * loads go through GroupMemberLoader and then cacheGroupMembers, which writes on a worker, posts a
 * GroupMemberChangeEvent on RxBus and hands a list to a CallbackListener. Single members and id
 * lists come from InfoLoader or UserAPIService and are saved through saveGroupMembers. Most
 * failures reach the listener as stored data or null rather than an error code. An empty group id
 * ends any call here without a callback.
 */
package com.raldetia.mosantim.user;

import android.text.TextUtils;

import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.utils.GroupMemberDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.rxbus.event.GroupMemberChangeEvent;
import com.raldetia.mosantim.fetch.InfoLoader;
import com.raldetia.mosantim.utils.AppContextUtils;

import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class GroupMemberActions {
    /**
     * Full load with version 0, so cacheGroupMembers upserts the fetched list and returns it
     * unchanged. No activity is bound.
     */
    public static void loadGroupMembers(String groupId, CallbackListener<List<GroupMember>> callbackListener) {
        fetchGroupMembers(null, groupId, 0L, callbackListener);
    }

    public static void loadGroupMembersWithActivity(BaseActivity activity, String groupId, CallbackListener<List<GroupMember>> callbackListener) {
        fetchGroupMembers(activity, groupId, 0L, callbackListener);
    }

    /**
     * version goes both to the loader and to cacheGroupMembers, where 0 selects the plain upsert
     * path. onStart and onComplete are ignored, so the listener only ever receives a list: the
     * fetched or cached one on success, or the stored one on error.
     */
    public static void fetchGroupMembers(BaseActivity activity, final String groupId, final long version, final CallbackListener<List<GroupMember>> callback) {
        // A null or empty group id returns before any request is made, and the listener is never
        // called.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        new PagedLoaders.GroupMemberLoader().loadGroupMembers(activity, groupId, version, new RequestCallback<List<GroupMember>>() {
            @Override
            public void onSuccess(List<GroupMember> response) {
                onMembersLoaded(response);
            }

            @Override
            public void onStart() {

            }

            private void onMembersLoaded(final List<GroupMember> groupMemberList) {
                cacheGroupMembers(version, groupId, groupMemberList, callback);
            }

            // On failure, the members already stored for groupId are read on the thread that
            // delivers onError and then posted to the UI thread. The listener therefore still gets
            // a possibly stale list instead of an error.
            @Override
            public void onError(int code, String msg, Exception ex) {
                List<GroupMember> groupMemberList = GroupMemberDaoUtils.getInstance().loadGroupMemberList(groupId);
                AppContextUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onCallback(groupMemberList);
                        }
                    }
                });
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Passes page where fetchGroupMembers passes version. It forwards the loader's events to the
     * RequestCallback unchanged, without writing to the database or posting an event.
     */
    public static void fetchGroupMembersPage(BaseActivity activity, final String groupId, final long page, final RequestCallback<List<GroupMember>> callback) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        new PagedLoaders.GroupMemberLoader().loadGroupMembers(activity, groupId, page, new RequestCallback<List<GroupMember>>() {
            @Override
            public void onSuccess(List<GroupMember> response) {
                onMembersLoaded(response);
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            private void onMembersLoaded(final List<GroupMember> groupMemberList) {
                if (callback != null) {
                    callback.onSuccess(groupMemberList);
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
     * Runs the database writes in onExecute on a TaskRunner worker, then hands the chosen list to
     * the listener through onCallback. Both paths post a GroupMemberChangeEvent for groupId after
     * writing.
     */
    private static void cacheGroupMembers(final long version,
                                          final String groupId,
                                          final List<GroupMember> groupMemberList,
                                          final CallbackListener<List<GroupMember>> callback) {
        TaskRunner.executeOnWorker(new BackgroundTask<List<GroupMember>>() {
            @Override
            public void onCallback(List<GroupMember> output) {
                dispatchResult(output);
            }

            @Override
            public List<GroupMember> onExecute() {
                return loadMembers();
            }

            private List<GroupMember> loadMembers() {
                // Version 0, as used by loadGroupMembers: the fetched list is upserted and
                // returned itself, without reading the store back.
                if (version == 0) {
                    GroupMemberDaoUtils.getInstance().insertOrUpdateGroupMemberInCurThread(groupMemberList);
                    RxBus.getInstance().post(new GroupMemberChangeEvent(groupId));
                    return groupMemberList;
                }
                // Any other version: the fetched members go to deleteEntityList and are then
                // upserted again. The listener gets loadGroupMemberList(groupId), read after the
                // writes, instead of the batch. A null batch skips both writes but still posts the
                // event and reads the store.
                if (groupMemberList != null) {
                    GroupMemberDaoUtils.getInstance().deleteEntityList(groupMemberList);
                    GroupMemberDaoUtils.getInstance().insertOrUpdateGroupMemberInCurThread(groupMemberList);
                }
                RxBus.getInstance().post(new GroupMemberChangeEvent(groupId));
                return GroupMemberDaoUtils.getInstance().loadGroupMemberList(groupId);
            }

            // A null listener drops the result; the writes and the RxBus event have already
            // happened by then.
            private void dispatchResult(final List<GroupMember> output) {
                // the listener receives the list returned by loadMembers
                if (callback != null) {
                    callback.onCallback(output);
                }
            }
        });
    }

    /**
     * Fetches one member through InfoLoader. A non-null result is saved and the listener gets the
     * member; an error gives the listener null. A null result therefore covers both a failed
     * request and an empty answer.
     */
    public static void loadGroupMember(BaseActivity activity,
                                       final String groupId,
                                       final String userId,
                                       final CallbackListener<GroupMember> callback) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId)) {
            return;
        }
        InfoLoader.loadGroupMember(activity,
                groupId,
                userId,
                new RequestCallback<GroupMember>() {
                    @Override
                    public void onSuccess(GroupMember response) {
                        onMemberLoaded(response);
                    }

                    @Override
                    public void onStart() {

                    }

                    private void onMemberLoaded(final GroupMember groupMember) {
                        // saveGroupMembers only schedules the write on a worker, so the listener
                        // below can run before the row is stored.
                        if (groupMember != null) {
                            List<GroupMember> groupMemberList = new ArrayList<>();
                            groupMemberList.add(groupMember);
                            saveGroupMembers(groupMemberList);
                        }
                        if (callback != null) {
                            callback.onCallback(groupMember);
                        }
                    }

                    @Override
                    public void onError(int code, String msg, Exception ex) {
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
     * Requests the named members of groupId straight from UserAPIService. A null id list returns
     * silently, like an empty group id. The activity is optional: when it is null, the stream is
     * not bound to any lifecycle.
     */
    public static void loadGroupMembersByIds(BaseActivity activity,
                                             final String groupId,
                                             List<String> userIdList,
                                             final CallbackListener<List<GroupMember>> callback) {
        if (TextUtils.isEmpty(groupId) || userIdList == null) {
            return;
        }

        Observable observable = UserAPIService.getGroupMenber(groupId, userIdList).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                onSubscribe(disposable);
            }

            private void onSubscribe(Disposable disposable) {

            }
        });

        if (activity != null) {
            observable = observable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }

        observable.subscribe(new RxSubscriber<Optional<List<GroupMember>>>() {
            @Override
            public void onNext(Optional<List<GroupMember>> response) {
                handleResult(response);
            }

            // Errors reach the listener as null, the same value as a response with no body.
            @Override
            protected void onError(ApiException ex) {
                if (callback != null) {
                    callback.onCallback(null);
                }
            }

            @Override
            public void onComplete() {

            }

            // A non-null list is queued for saving, and the listener is called at once with that
            // same list.
            private void handleResult(Optional<List<GroupMember>> response) {
                List<GroupMember> groupMemberList =  response.getIncludeNull();
                if (groupMemberList != null) {
                    saveGroupMembers(groupMemberList);
                }
                if (callback != null) {
                    callback.onCallback(groupMemberList);
                }
            }
        });
    }

    /**
     * Clears each member's delete flag and then upserts the list, all on a TaskRunner worker. A
     * null list does nothing. The flag is reset on the passed objects themselves, so any caller
     * holding the list also sees the change once the worker has run.
     */
    private static void saveGroupMembers(final List<GroupMember> groupMemberList) {
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                if (groupMemberList != null) {
                    for (GroupMember member : groupMemberList) {
                        member.setDeleteFlag(false);
                    }
                    GroupMemberDaoUtils.getInstance().insertOrUpdateGroupMemberInCurThread(groupMemberList);
                }
            }
        });
    }
}
