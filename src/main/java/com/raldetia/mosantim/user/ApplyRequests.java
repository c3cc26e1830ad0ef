/*
 * Wraps the server calls for friend, group and channel applications: sending a friend request,
 * paging the incoming application list, accepting each kind of application and refusing one. Each
 * method builds a UserAPIService request, fires callback.onStart when it is subscribed, and
 * forwards the result, the completion or the error to the optional RequestCallback, checking it
 * for null every time. The four methods that take a BaseActivity bind their request to it with
 * bindUntilEvent(DESTROY). The friend-request path also writes contacts, records the request key
 * and shows toasts. The list path merges each fetched page into local storage on the IO pool
 * before reporting success.
 */
package com.raldetia.mosantim.user;

import android.text.TextUtils;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.api.HttpParams;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.api.bean.ApplyFriendWrapper;
import com.raldetia.mosantim.api.bean.ChannelWrapper;
import com.raldetia.mosantim.bean.greenDao.ApplyInfo;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.utils.ApplyInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.utils.ChannelUtils;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.CommonNotifyUtils;
import com.raldetia.mosantim.utils.ContactUtils;
import com.raldetia.mosantim.utils.MinIdUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.truetime.TrueTime;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Holds only static methods and no fields, so no state is kept from one request to the next.
 */
public class ApplyRequests {

    /**
     * Sends a friend request for userId to targetId, tagged with msgId. recordKey goes to
     * ContactUtils.recordAddRequest on every success and on the adding, hidden-added and
     * too-frequent errors, but not on the other error codes.
     */
    public static void sendFriendApply(final BaseActivity activity, final String recordKey, String userId, String msgId, String targetId, final RequestCallback<ApplyFriendWrapper> callback) {
        UserAPIService.applyFriend(userId, msgId, targetId).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }).compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Optional<ApplyFriendWrapper>>() {
                    @Override
                    public void onNext(Optional<ApplyFriendWrapper> result) {
                        // The wrapper may be null. A null wrapper only shows the sent toast, while
                        // a status other than ADD_SUCCESS or ALREADY_FRIEND shows no toast and
                        // changes nothing locally.
                        ApplyFriendWrapper friendWrapper = result.getIncludeNull();
                        // The key is recorded on every onNext, whatever the status. Concatenating
                        // with an empty string turns a null key into the text "null".
                        ContactUtils.recordAddRequest("" + recordKey);
                        if (friendWrapper != null) {
                            // On immediate success the contact is stored, a local friend
                            // notification is generated, the notifier fires and the contact list
                            // is told to refresh.
                            if (friendWrapper.getStatus() == HttpParams.ApplyFriendStatus.ADD_SUCCESS) {
                                ToastUtils.showToast(activity, R.string.text_request_friend_add_success);
                                ContactInfo contactInfo = friendWrapper.getContactInfo();
                                ContactInfoDaoUtils.getInstance().insertOrUpdateContact(contactInfo);
                                // The same TrueTime reading is passed as both time arguments of
                                // the generated notification.
                                long sendTime = TrueTime.currentTimeMillis();
                                CommonNotifyUtils.generateFriendNotifyMsg(IMMessage.getRandomMsgId(), contactInfo.getUserId(), sendTime, sendTime);
                                AndroidApplication.getNotifier().notifyDefault();
                                ContactUtils.postContactListUpdate();

                                ChatStatistics.reportUserEvent("230301", 4, contactInfo.getUserId());
                            } else if (friendWrapper.getStatus() == HttpParams.ApplyFriendStatus.ALREADY_FRIEND) {
                                ToastUtils.showToast(activity, R.string.text_already_friend);
                                ContactInfo contactInfo = friendWrapper.getContactInfo();
                                ContactInfoDaoUtils.getInstance().insertOrUpdateContact(contactInfo);
                                ContactUtils.postContactListUpdate();
                            }
                        } else {
                            ToastUtils.showToast(activity, R.string.text_request_friend_send_success);
                        }
                        // The wrapper is handed on as it is, null or any status included, so
                        // callers must check it themselves.
                        if (callback != null) {
                            callback.onSuccess(friendWrapper);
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
                        // Each error code maps to exactly one toast. A request that is already
                        // being added is shown to the user the same way as a freshly sent one.
                        if (e.getCode() == HttpCode.ERR_CHAT_FRIEND_ADDING) {
                            ContactUtils.recordAddRequest(recordKey);
                            ToastUtils.showToast(activity, R.string.text_request_friend_send_success);
                        } else if (e.getCode() == HttpCode.ERR_CHAT_FRIEND_HIDENADDED) {
                            ContactUtils.recordAddRequest(recordKey);
                            // For the hidden-added code, the hide-mode setting decides whether the
                            // user sees the already-friend text or the sent text.
                            if (AndroidApplication.settingsManager.isHideMode()) {
                                ToastUtils.showToast(activity, R.string.text_already_friend);
                            } else {
                                ToastUtils.showToast(activity, R.string.text_request_friend_send_success);
                            }
                        } else if (e.getCode() == HttpCode.ERR_CHAT_FRIEND_FREQUENTLY
                                || e.getCode() == HttpCode.ERR_REQUEST_TOO_MUCH) {
                            ContactUtils.recordAddRequest(recordKey);
                            ToastUtils.showToast(activity, R.string.error_friend_add_request_no_valid);
                        } else if (e.getCode() == HttpCode.USER_NOT_EXISTS) {
                            ToastUtils.showToast(activity, R.string.data_error);
                        } else if (e.getCode() == 40100) {
                            ToastUtils.showToast(activity, R.string.text_request_in_black_list);
                        } else if (e.getCode() == HttpCode.ERR_APPLY_ERROR) {
                            ToastUtils.showToast(activity, R.string.text_operation_fail);
                        } else {
                            // Any code not matched above, including unexpected ones, shows the
                            // timeout text.
                            ToastUtils.showToast(activity, R.string.tips_operation_over_time);
                        }

                        // The callback's onError runs after the toast for every code, including
                        // the ones whose toast reads like success.
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }
                });
    }

    /**
     * 加载申请列表
     */
    public static void loadApplyList(RequestCallback<List<ApplyInfo>> callback) {
        // Starts from the id returned by MinIdUtils.getMinApplyId and delegates to the paged
        // overload.
        loadApplyList(MinIdUtils.getMinApplyId(), callback);
    }

    /**
     * 加载申请列表
     *
     * @param callback 申请变化回调
     */
    public static void loadApplyList(String applyId, RequestCallback<List<ApplyInfo>> callback) {
        // Asks for the page at applyId with a page size of 20. This overload takes no activity, so
        // the request is not bound to any lifecycle.
        UserAPIService.applyList(applyId, 20).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }).subscribe(new RxSubscriber<Optional<List<ApplyInfo>>>() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            protected void onError(ApiException e) {
                // Runs the base error handling first, then reports the code and display message to
                // the callback.
                super.onError(e);
                if (callback != null) {
                    callback.onError(e.getCode(), e.getDisplayMessage(), e);
                }
            }

            @Override
            public void onNext(Optional<List<ApplyInfo>> result) {
                // A non-null list goes through the merge, and the callback fires only when that
                // background task finishes. A null list is reported at once as onSuccess(null) and
                // leaves local storage untouched.
                List<ApplyInfo> applyList = result.getIncludeNull();
                if (applyList != null) {
                    mergeApplyList(applyList, callback);
                } else {
                    if (callback != null) {
                        callback.onSuccess(applyList);
                    }
                }
            }
        });
    }

    /**
     * 合并申请列表
     *
     * @param applyList 申请列表
     * @param callback  回调
     */
    private static void mergeApplyList(final List<ApplyInfo> applyList, final RequestCallback<List<ApplyInfo>> callback) {
        // executeOnIoPool runs onExecute on the IO pool, then hands its return value to
        // onCallback.
        TaskRunner.executeOnIoPool(new BackgroundTask<List<ApplyInfo>>() {
            @Override
            public List<ApplyInfo> onExecute() {
                return mergeInBackground();
            }

            @Override
            public void onCallback(List<ApplyInfo> applyInfos) {
                onMerged(applyInfos);
            }

            // The passed result is ignored (mergeInBackground always returns null). The callback
            // instead receives applyList, which the merge has updated in place.
            public void onMerged(List<ApplyInfo> result) {
                if (callback != null) {
                    callback.onSuccess(applyList);
                }
            }

            public List<ApplyInfo> mergeInBackground() {
                // Compares every stored entry with every fetched entry by id, so the cost is the
                // local count times the page size.
                List<ApplyInfo> local = ApplyInfoDaoUtils.getInstance().queryApplyList();
                if (local != null) {
                    for (ApplyInfo infoLocal : local) {
                        for (ApplyInfo info : applyList) {
                            if (TextUtils.equals(info.getId(), infoLocal.getId())) {
                                // A null update version counts as 0. If local is 5 and fetched is
                                // 3, the fetched entry takes the local read flag. If local is 3
                                // and fetched is 5, the fetched entry keeps its own flag. If both
                                // are null, 0 >= 0 and the local flag wins.
                                long localVersion = (infoLocal.getUpdateVersion() == null) ? 0 : infoLocal.getUpdateVersion();
                                long applyVersion = (info.getUpdateVersion() == null) ? 0 : info.getUpdateVersion();
                                if (localVersion >= applyVersion) {
                                    info.setRead(infoLocal.isRead());
                                }
                            }
                        }
                    }
                }
                // The write happens after the merge, so the stored rows carry the preserved read
                // flags. It runs on the current, IO-pool thread.
                ApplyInfoDaoUtils.getInstance().insertOrUpdateApplyListInCurrentThread(applyList, false);

                return null;
            }
        });
    }

    /**
     * 同意朋友申请
     */
    public static void acceptFriendApply(String applyId, final RequestCallback<ContactInfo> callback) {
        // Forwards the accepted contact, which may be null, without storing it locally. The
        // request is not bound to any activity.
        UserAPIService.acceptApply(applyId).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }).subscribe(new RxSubscriber<Optional<ContactInfo>>() {
            @Override
            public void onNext(Optional<ContactInfo> result) {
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
                super.onError(e);
                if (callback != null) {
                    callback.onError(e.getCode(), e.getDisplayMessage(), e);
                }
            }
        });
    }

    /**
     * 同意加入讨论组申请
     */
    public static void acceptGroupApply(final BaseActivity activity, String applyId, final RequestCallback<GroupInfo> callback) {
        // Passes the returned group, which may be null, straight to the callback without storing
        // it locally.
        UserAPIService.acceptGroupApply(applyId).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }).compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new RxSubscriber<Optional<GroupInfo>>() {
            @Override
            public void onNext(Optional<GroupInfo> result) {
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
                super.onError(e);
                if (callback != null) {
                    callback.onError(e.getCode(), e.getDisplayMessage(), e);
                }
            }
        });
    }

    /**
     * 同意加入频道申请
     */
    public static void acceptChannelApply(final BaseActivity activity, String applyId, final RequestCallback<ChannelInfo> callback) {
        UserAPIService.acceptChannelApply(applyId).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }).compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new RxSubscriber<Optional<ChannelWrapper>>() {
            @Override
            public void onNext(Optional<ChannelWrapper> result) {
                if (callback != null) {
                    // The server returns a ChannelWrapper, which ChannelUtils.toChannelInfo
                    // converts before it reaches the callback. No conversion happens when there is
                    // no callback.
                    callback.onSuccess(ChannelUtils.toChannelInfo(result.getIncludeNull()));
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
                super.onError(e);
                if (callback != null) {
                    callback.onError(e.getCode(), e.getDisplayMessage(), e);
                }
            }
        });
    }

    /**
     * 拒绝申请
     */
    public static void refuseApply(final BaseActivity activity, String applyId, final boolean isChannelApply, final RequestCallback<String> callback) {
        // Refuses an application of any kind through one endpoint. isChannelApply only changes
        // which toast appears when the record no longer exists.
        UserAPIService.refuseApply(applyId).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }).compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new RxSubscriber<Optional<String>>() {
            @Override
            public void onNext(Optional<String> result) {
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
                super.onError(e);
                // In this case the caller gets onSuccess(null) and never onError. Channel
                // applications show a fixed text, while other applications show the server's
                // display message.
                if (e.getCode() == HttpCode.ERR_NOT_RECORD) {//已处理，跟成功情况一样处理
                    if (isChannelApply) {
                        ToastUtils.showToast(activity, R.string.tips_channel_apply_already_dealwith);
                    } else {
                        ToastUtils.showToast(activity, e.getDisplayMessage());
                    }
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                } else if (callback != null) {
                    callback.onError(e.getCode(), e.getDisplayMessage(), e);
                }

            }
        });
    }
}
