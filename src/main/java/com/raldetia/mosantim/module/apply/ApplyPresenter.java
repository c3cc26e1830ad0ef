/*
 * Drives the application list screen: stored applications are read on a worker thread, and friend,
 * group and channel applications are accepted or rejected through ApplyRequests, with results
 * written to the local database and passed to the attached ApplyView. Every request callback
 * follows the same order: onStart marks the ApplyInfo as loading and refreshes the rows, then
 * success or error clears that flag before doing anything else. When an application is settled,
 * either by success or by an error code that ends it, its stored row is removed through
 * deleteApply. Each view call first checks getView(), because a callback can arrive after the view
 * is gone.
 */
package com.raldetia.mosantim.module.apply;

import com.raldetia.eventbus.RxBus;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.bean.greenDao.ApplyInfo;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.local.utils.ApplyInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.manager.SessionManager;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.rxbus.event.ApplyListReadEvent;
import com.raldetia.mosantim.user.ApplyRequests;
import com.raldetia.mosantim.user.GroupMemberActions;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.CommonNotifyUtils;
import com.raldetia.mosantim.utils.ContactUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.truetime.TrueTime;

import java.util.ArrayList;
import java.util.List;

public class ApplyPresenter extends BasePresenter<ApplyView> {
    public ApplyPresenter(BaseActivity activity) {
        super(activity);
    }


    /**
     * Runs the query off the main thread and hands the page to the view in onCallback; offset and
     * limit go unchanged to queryApplyList.
     */
    public void loadApplyList(final int offset, final int limit) {
        TaskRunner.executeOnWorker(new BackgroundTask() {
            @Override
            public Object onExecute() {
                return queryList();
            }

            // onCallback receives whatever onExecute returned, so this cast holds because
            // queryList is the only thing onExecute returns.
            @Override
            public void onCallback(Object result) {
                showList((List<ApplyInfo>) result);
            }

            private void showList(List<ApplyInfo> applyInfos) {
                // The view may have been detached while the query ran; in that case the loaded
                // list is dropped.
                if (getView() != null) {
                    getView().showApplyList(applyInfos);
                }
            }

            private List<ApplyInfo> queryList() {
                List<ApplyInfo> applyInfos = ApplyInfoDaoUtils.getInstance().queryApplyList(offset, limit);
                return applyInfos;
            }
        });
    }

    /**
     * On success the response object is cast to ContactInfo, the new friend's record, which is
     * stored and used for the session check and notifications.
     */
    public void acceptFriendApply(final ApplyInfo apply) {
        ApplyRequests.acceptFriendApply(apply.getId(), new RequestCallback() {
            @Override
            public void onStart() {
                // Setting loading before refreshItems lets the row show progress while the request
                // is in flight.
                apply.setLoading(true);
                if (getView() != null) {
                    getView().refreshItems();
                }
            }

            @Override
            public void onSuccess(Object response) {
                handleAccepted((ContactInfo) response);
            }

            private void handleAccepted(ContactInfo responseBean) {
                // Reports a statistics event carrying the new friend's user id, before any local
                // state changes.
                ChatStatistics.reportUserEvent("230301", 4, responseBean.getUserId());
                apply.setLoading(false);
                // The application is removed from storage before the contact is saved, so by the
                // time the view is told, the row is no longer stored.
                deleteApply(apply);
                ContactInfoDaoUtils.getInstance().insertOrUpdateContact(responseBean);

                // An existing session with this user leads only to the already-friend toast.
                // Otherwise a friend notice message is generated, the notifier is given the
                // contact, and a contact-list update is posted.
                if (SessionManager.getInstance().getSessionByUserId(responseBean.getUserId()) != null) {
                    ToastUtils.showToast(activity2, R.string.text_already_friend);
                } else {
                    // TrueTime.now is read once so both time arguments of the notice carry the
                    // same value.
                    long timeStamp = TrueTime.now();
                    CommonNotifyUtils.generateFriendNotifyMsg(IMMessage.getRandomMsgId(), responseBean.getUserId(), timeStamp, timeStamp);
                    AndroidApplication.getNotifier().notify(responseBean);
                    ContactUtils.postContactListUpdate();
                }
                if (getView() != null) {
                    getView().onFriendApplyAccepted(apply);
                }
            }


            @Override
            public void onComplete() {
            }

            @Override
            public void onError(int code, String message, Exception e) {
                // Every error path first clears the loading flag and redraws, whichever code
                // follows.
                apply.setLoading(false);
                if (getView() != null) {
                    getView().refreshItems();
                }
                // Already-friend and no-record codes both delete the stored application and report
                // onFriendApplyExists. Database, authority and unknown codes keep the application
                // in storage and only show a toast.
                if (code == HttpCode.ERR_CHAT_FRIEND_ADDED) {//已经是好友,普通同意好友申请
                    deleteApply(apply);
                    ToastUtils.showToast(activity2, R.string.text_already_friend);
                    if (getView() != null) {
                        getView().onFriendApplyExists(apply);
                    }
                } else if (code == HttpCode.ERR_NOT_RECORD) {
                    deleteApply(apply);
                    ToastUtils.showToast(activity2, message);
                    if (getView() != null) {
                        getView().onFriendApplyExists(apply);
                    }
                } else if (code == HttpCode.OPERATION_DB_ERROR) {
                    ToastUtils.showToast(activity2, R.string.text_operation_fail);
                } else if (code == HttpCode.ERR_NOT_AUTHORITY) {
                    ToastUtils.showToast(activity2, R.string.data_error);
                } else {
                    ToastUtils.showToast(activity2, R.string.text_accept_apply_fail);
                }
            }
        });
    }

    public void rejectApply(final ApplyInfo apply) {
        // One reject call serves all application kinds; the boolean passed to refuseApply is true
        // when the application is a channel request or a channel invite.
        ApplyRequests.refuseApply(activity2, apply.getId(), apply.isChannelRequest() || apply.isChannelInvite(), new RequestCallback<String>() {

            @Override
            public void onStart() {
                apply.setLoading(true);
                if (getView() != null) {
                    getView().refreshItems();
                }
            }

            @Override
            public void onSuccess(String response) {
                handleRejected(response);
            }

            private void handleRejected(String applyId) {
                apply.setLoading(false);
                deleteApply(apply);
                if (getView() != null) {
                    getView().onApplyRejected(apply);
                }
            }

            @Override
            public void onError(int code, String message, Exception e) {
                apply.setLoading(false);
                if (getView() != null) {
                    getView().refreshItems();
                }
                // Only authority and database codes map to fixed messages; any other code shows
                // the message text passed to onError.
                if (code == HttpCode.ERR_NOT_AUTHORITY) {
                    ToastUtils.showToast(activity2, R.string.data_error);
                } else if (code == HttpCode.OPERATION_DB_ERROR) {
                    ToastUtils.showToast(activity2, R.string.text_operation_fail);
                } else {
                    ToastUtils.showToast(activity2, message);
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void acceptGroupApply(final ApplyInfo apply) {
        // On success the server returns the GroupInfo that is then stored and passed to the
        // notifier.
        ApplyRequests.acceptGroupApply(activity2, apply.getId(), new RequestCallback<GroupInfo>() {
            @Override
            public void onStart() {
                apply.setLoading(true);
                if (getView() != null) {
                    getView().refreshItems();
                }
            }

            @Override
            public void onSuccess(GroupInfo response) {
                handleGroupAccepted(response);
            }

            private void handleGroupAccepted(GroupInfo groupInfo) {
                // The view is told of the acceptance before the group is stored, its members are
                // loaded and the notifier runs.
                apply.setLoading(false);
                deleteApply(apply);
                if (getView() != null) {
                    getView().onGroupApplyAccepted(apply);
                }

                GroupInfoDaoUtils.getInstance().insertOrUpdateGroup(groupInfo);
                // Loads members for the application's group id, with a null second argument.
                GroupMemberActions.loadGroupMembers(apply.getGroupId(), null);
                AndroidApplication.getNotifier().notify(groupInfo);
            }


            @Override
            public void onComplete() {
            }

            @Override
            public void onError(int code, String message, Exception e) {
                apply.setLoading(false);
                if (getView() != null) {
                    getView().refreshItems();
                }
                // For an invite a fixed already-member message is shown. For an application the
                // applicant's display name, looked up from getUserId, is formatted into
                // group_accept_fail_exist. Members are then reloaded as on success, and the view
                // gets onGroupApplyFailed.
                if (code == HttpCode.ERR_GROUP_MEMBEREXIST) {//群组已存在 普通同意申请
                    deleteApply(apply);
                    if (apply.isGroupInvite()) {
                        ToastUtils.showToast(activity2, R.string.group_join_fail_exist);
                    } else {
                        String userShowName = DisplayUtils.getUserDisplayName(apply.getUserId());
                        String apologyTxt = activity2.getString(R.string.group_accept_fail_exist, userShowName);
                        ToastUtils.showToast(activity2, apologyTxt);
                    }
                    GroupMemberActions.loadGroupMembers(apply.getGroupId(), null);
                    if (getView() != null) {
                        getView().onGroupApplyFailed(apply);
                    }
                } else if (code == HttpCode.ERR_GROUP_DISMISSED) {//群组已解散 普通同意申请
                    deleteApply(apply);
                    ToastUtils.showToast(activity2, R.string.group_join_fail_dismiss);
                    if (getView() != null) {
                        getView().onGroupApplyFailed(apply);
                    }
                } else if (code == HttpCode.ERR_GROUP_OVERJOIN) {//群人数超限 普通同意申请
                    deleteApply(apply);
                    ToastUtils.showToast(activity2, R.string.group_join_fail_limit);
                    if (getView() != null) {
                        getView().onGroupApplyFailed(apply);
                    }
                } else if (code == HttpCode.ERR_NOT_RECORD) {//出错 普通同意申请
                    deleteApply(apply);
                    ToastUtils.showToast(activity2, message);
                    if (getView() != null) {
                        getView().onGroupApplyFailed(apply);
                    }
                } else if (code == HttpCode.OPERATION_DB_ERROR) {
                    ToastUtils.showToast(activity2, R.string.text_operation_fail);
                } else if (code == HttpCode.ERR_NOT_AUTHORITY) {
                    ToastUtils.showToast(activity2, R.string.data_error);
                } else if (code == HttpCode.ERR_APPLY_GROUP_FAIL) {
                    ToastUtils.showToast(activity2, R.string.text_operation_fail);
                } else {//操作超时
                    ToastUtils.showToast(activity2, R.string.tips_operation_over_time);
                }
            }
        });
    }

    /**
     * 同意频道申请  处理邀请信息,申请信息 user_id字段
     */
    public void acceptChannelApply(final ApplyInfo apply) {
        // On success the response is the ChannelInfo of the joined channel, which is stored and
        // then re-read for the notifier.
        ApplyRequests.acceptChannelApply(activity2, apply.getId(), new RequestCallback<ChannelInfo>() {
            @Override
            public void onStart() {
                apply.setLoading(true);
                if (getView() != null) {
                    getView().refreshItems();
                }
            }

            @Override
            public void onSuccess(ChannelInfo response) {
                handleChannelAccepted(response);
            }

            private void handleChannelAccepted(ChannelInfo channelInfo) {
                apply.setLoading(false);
                deleteApply(apply);
                if (getView() != null) {
                    getView().onChannelApplyAccepted(apply);
                }

                ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(channelInfo);
                // The notifier gets the channel as read back from the DAO by channel id after the
                // insert, not the response object itself.
                AndroidApplication.getNotifier().notify(ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(channelInfo.getChannelId()));
            }


            @Override
            public void onComplete() {
            }

            @Override
            public void onError(int code, String message, Exception e) {
                apply.setLoading(false);
                if (getView() != null) {
                    getView().refreshItems();
                }
                // For an invite a fixed already-member message is shown; for an application the
                // applicant's display name is formatted into the message.
                if (code == HttpCode.ERR_CHANNEL_MEMBER_EXISTS) {//已在群组,普通同意频道申请
                    deleteApply(apply);
                    if (apply.isChannelInvite()) {
                        ToastUtils.showToast(activity2, R.string.group_join_fail_exist);
                    } else {
                        String userShowName = DisplayUtils.getUserDisplayName(apply.getUserId());
                        String apologyTxt = activity2.getString(R.string.group_accept_fail_exist, userShowName);
                        ToastUtils.showToast(activity2, apologyTxt);
                    }
                    if (getView() != null) {
                        getView().onChannelApplyFailed(apply);
                    }
                } else if (code == HttpCode.ERR_CHANNEL_NO_EXIST || code == HttpCode.ERR_CHANNEL_DISMISS) {//频道不存在 普通同意申请
                    deleteApply(apply);
                    ToastUtils.showToast(activity2, R.string.tips_apply_channel_not_exists);
                    if (getView() != null) {
                        getView().onChannelApplyFailed(apply);
                    }
                } else if (code == HttpCode.ERR_CHANNEL_MEMBER_OVER) {//人数超限 普通同意入群申请
                    deleteApply(apply);
                    ToastUtils.showToast(activity2, R.string.group_join_fail_limit);
                    if (getView() != null) {
                        getView().onChannelApplyFailed(apply);
                    }
                } else if (code == HttpCode.ERR_NOT_RECORD) {//重复处理 普通同意入群申请
                    deleteApply(apply);
                    ToastUtils.showToast(activity2, R.string.tips_channel_apply_already_dealwith);
                    if (getView() != null) {
                        getView().onChannelApplyFailed(apply);
                    }
                } else if (code == HttpCode.ERR_NOT_AUTHORITY) {//不是管理员 普通同意入群申请
                    deleteApply(apply);
                    ToastUtils.showToast(activity2, R.string.tips_channel_apply_no_authority);
                    if (getView() != null) {
                        getView().onChannelApplyFailed(apply);
                    }
                } else {
                    ToastUtils.showToast(activity2, message);
                }
            }
        });
    }

    /**
     * Shared by every success path and every error branch that ends an application; it deletes the
     * entity from ApplyInfoDaoUtils storage.
     */
    public void deleteApply(ApplyInfo apply) {
        ApplyInfoDaoUtils.getInstance().deleteEntity(apply);
    }

    public void markApplyListRead() {
        // The read-marking runs on the IO pool, so the calling thread returns at once.
        TaskRunner.executeOnIoPool(new Runnable() {
            @Override
            public void run() {
                List<ApplyInfo> localList = ApplyInfoDaoUtils.getInstance().getUnreadApplyList();
                List<ApplyInfo> saveList = new ArrayList<>();
                // With no unread applications the task returns before writing anything.
                if (localList == null || localList.isEmpty()) {
                    return;
                }
                for (ApplyInfo item : localList) {
                    // Only items whose flag actually changes are collected, so the batch write
                    // touches just those rows; the write is done on this IO thread.
                    if (!item.isRead()) {
                        item.setRead(true);
                        saveList.add(item);

                    }
                }
                ApplyInfoDaoUtils.getInstance().insertOrUpdateApplyListInCurrentThread(saveList, false);
            }
        });
        // The event is posted on the calling thread right after the task is scheduled; it does not
        // wait for the save to run.
        RxBus.getInstance().post(new ApplyListReadEvent());
    }


}
