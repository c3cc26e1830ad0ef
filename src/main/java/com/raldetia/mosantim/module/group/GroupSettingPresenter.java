/*
 * Drives the group detail screen: leaving a group, handing over ownership, member lists,
 * do-not-disturb, join verification, hiding, clearing history, and loading group and member
 * details. Server calls go through GroupActions and GroupMemberActions. On success the local store
 * is updated and changes are announced through GroupUtils.notifyGroupInfoChanged or RxBus events.
 * Member lists are read from local storage on worker tasks, shown with the group master first,
 * then shown again after a server reload. Leaving a group ends with local cleanup followed by
 * finishing the activity, and nearly every view call first checks that a view is still attached.
 */
package com.raldetia.mosantim.module.group;

import android.text.TextUtils;

import com.raldetia.eventbus.RxBus;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.RecordCleaner;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMemberDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.user.GroupMemberUtils;
import com.raldetia.mosantim.rxbus.event.GroupMessageHistoryClearEvent;
import com.raldetia.mosantim.rxbus.event.OnGroupRemoveEvent;
import com.raldetia.mosantim.sync.execute.UpdateGroupJoinVerifyExecute;
import com.raldetia.mosantim.sync.execute.UpdateGroupSettingExecute;
import com.raldetia.mosantim.user.GroupActions;
import com.raldetia.mosantim.user.GroupMemberActions;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.GroupUtils;
import com.raldetia.mosantim.utils.RxUtils;
import com.raldetia.mosantim.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊设置管理
 *
 */
public class GroupSettingPresenter extends BasePresenter<GroupDetailView> {
    public GroupSettingPresenter(BaseActivity activity) {
        super(activity);
    }

    public int getLocalMemberCount(String groupId) {
        // Counts only members in local storage; no request is made.
        return GroupMemberDaoUtils.getInstance().queryLocalGroupNumberNum(groupId);
    }

    /**
     * Only the master can be the sole member, so a non-master gets false without a query. A null
     * list or one with at most one entry gives true: a master with [self] gets true and one with
     * [self, B] gets false.
     */
    public boolean isSoleMember(String groupId, boolean isMaster) {
        if (!isMaster) return false;
        List<GroupMember> list = GroupMemberDaoUtils.getInstance().loadGroupMemberList(groupId);
        return list == null || list.size() <= 1;
    }

    public void quitGroup(GroupInfo group, String transferUserId) {
        // group must be non-null; an empty group id stops the call before any request or view
        // change.
        final String groupId = group.getGroupId();
        if (TextUtils.isEmpty(groupId)) return;
        GroupActions.exitGroup(activity2, groupId, transferUserId, new RequestCallback() {
            @Override
            public void onSuccess(Object content) {
                Logger.debug("退群成功");
                ChatStatistics.reportGroupEvent("210302", 7, groupId);
                // The success path does not hide progress; removeLocalGroup ends by finishing the
                // activity instead.
                removeLocalGroup(groupId);
            }

            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showProgress();
                }
            }

            @Override
            public void onError(int code, String message, Exception e) {
                // Progress is hidden before the code is examined, so every error path, including
                // the early returns, clears it.
                if (getView() != null) {
                    getView().hideProgress();
                }
                // These two codes return early, so their failures are not logged; the first is
                // handled like a successful exit and removes the group locally.
                if (code == 33544) {
                    removeLocalGroup(groupId);
                    return;
                } else if (code == 33570) {
                    if (getView() != null) {
                        getView().showMasterChangePrompt();
                    }
                    return;
                } else if (code == HttpCode.ERR_PARAM_EX) {
                    ToastUtils.showToast(activity2, message);
                    // Here the group is fetched again without a callback, while the next branch
                    // forces a reload with loadGroup.
                    GroupActions.fetchGroup(groupId, null);
                } else if (code == HttpCode.ERR_GROUP_DISMISSED || code == HttpCode.ERR_TRANSTER_MEMBER_NOTEXIST || code == HttpCode.ERR_IS_GTOUP_MASTER) {
                    ToastUtils.showToast(activity2, R.string.data_error);
                    GroupActions.loadGroup(groupId, null, true);
                } else if (code == HttpCode.ERR_EXIT_FAIL) {
                    ToastUtils.showToast(activity2, R.string.text_operation_fail);
                } else {
                    ToastUtils.showToast(activity2, message);
                }
                Logger.error("退群失败 code=" + code + " error=" + message);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void removeLocalGroup(final String groupId) {
        // The group is read before cleanup because the callback below deletes its row; the read
        // value is passed to cleanGroup.
        GroupInfo localGroup = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(groupId);
        RecordCleaner.cleanGroup(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // The group row is removed first, then the current user's membership, then the
                // chat background. The removal event is posted last, so listeners see it only after local
                // data is gone.
                GroupInfoDaoUtils.getInstance().removeGroupByGroupId(groupId);
                // 删除群成员信息
                GroupMemberUtils.deleteGroupMember(groupId, AccountManager.getInstance().getUserId());
                AndroidApplication.wallpaperStore.removeWallpaper(groupId);
                RxBus.getInstance().post(new OnGroupRemoveEvent(groupId));
                // The activity is finished only while a view is attached and activity2 is set.
                if (getView() != null && activity2 != null) {
                    activity2.finish();
                }
            }
        }, true, localGroup);
    }

    public void changeMaster(final GroupInfo group, final String userId, final UserInfo localUser) {
        // group must be non-null; its id is read before the request is sent.
        GroupActions.transferGroup(activity2, group.getGroupId(), userId, new RequestCallback() {

            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showProgress();
                }
            }

            @Override
            public void onSuccess(Object result) {
                Logger.debug("群主修改成功");
                ChatStatistics.reportGroupMemberEvent("210401", 7, group.getGroupId(), userId);
                // The local master id, ownership change and notification all run only while a view
                // is attached; with no view, the group object and store are left unchanged.
                if (getView() != null) {
                    getView().hideProgress();
                    group.setMasterId(userId);
                    GroupUtils.transferGroupOwner(group, userId, localUser);
                    GroupUtils.notifyGroupInfoChanged(group);
                    getView().resetPopupDialog();
                }
            }

            @Override
            public void onError(int code, String message, Exception e) {
                Logger.error("群主修改失败:" + code + ";error:" + message);
                if (getView() != null) {
                    getView().hideProgress();
                    getView().showResultMessage(code, message);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取群成员列表
     */
    public void loadMembers(GroupInfo group) {
        if (group == null) return;
        TaskRunner.executeOnWorker(new BackgroundTask<List<GroupMember>>() {
            @Override
            public void onCallback(List<GroupMember> members) {
                // The view first gets the local list; a server reload then starts, but only if a
                // view was attached at that moment.
                if (getView() != null) {
                    getView().showMemberList(members);

                    // 重新加载一把
                    GroupMemberActions.loadGroupMembersWithActivity(activity2, group.getGroupId(), new CallbackListener<List<GroupMember>>() {
                        @Override
                        public void onCallback(List<GroupMember> members) {
                            // The reloaded members passed to this callback are not shown; the list
                            // is read from local storage again, sorted master-first and shown a
                            // second time.
                            TaskRunner.executeOnWorker(new BackgroundTask<List<GroupMember>>() {
                                @Override
                                public void onCallback(List<GroupMember> members) {
                                    if (getView() != null) {
                                        getView().showMemberList(members);
                                    }
                                }

                                @Override
                                public List<GroupMember> onExecute() {
                                    List<GroupMember> localMembers = GroupMemberDaoUtils.getInstance().loadGroupMemberList(group.getGroupId());
                                    moveMasterToTop(localMembers, group);
                                    return localMembers;
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public List<GroupMember> onExecute() {
                // The list may be null. moveMasterToTop ignores a null list, and showMemberList then
                // receives null.
                List<GroupMember> members = GroupMemberDaoUtils.getInstance().loadGroupMemberList(group.getGroupId());
                moveMasterToTop(members, group);
                return members;
            }
        });
    }

    /**
     * 将群主挪到第一位
     */
    private void moveMasterToTop(List<GroupMember> members, GroupInfo group) {
        // Unlike the index-based versions, the master is found first and then removed with
        // remove(Object), which removes the first equal element: [A, M, B] becomes [M, A, B]. With
        // no master, or a null or empty list, nothing moves.
        if (members == null) return;
        int size = members.size();
        if (size == 0) return;
        GroupMember target = null;
        for (int i = 0; i < size; i++) {
            GroupMember member = members.get(i);
            if (GroupUtils.isGroupMaster(group, member)) {
                target = member;
                break;
            }
        }
        if (target != null) {
            members.remove(target);
            members.add(0, target);
        }
    }

    /**
     * 更新群免打扰设置
     */
    public void setUndisturb(GroupInfo group, int isUndisturb) {
        // The server update gets a fresh GroupInfo holding only the group id and the new flag
        // rather than the full local group.
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setGroupId(group.getGroupId());
        groupInfo.setIsUndisturb(isUndisturb);
        UpdateGroupSettingExecute.updateGroupSetting(activity2, groupInfo);

        // The local group is changed, stored and announced right after, with no result checked, so
        // the screen shows the new value at once.
        group.setIsUndisturb(isUndisturb);
        GroupInfoDaoUtils.getInstance().insertOrUpdateGroup(group);
        GroupUtils.notifyGroupInfoChanged(group);

        if (getView() != null) {
            getView().showUndisturb(isUndisturb);
        }
    }

    /**
     * 更新群聊加入审核
     */
    public void setVerifyWay(GroupInfo groupInfo, int verifyWay) {
        // Follows the same pattern as setUndisturb: a minimal GroupInfo for the server call, then
        // an immediate local update, store, notification and view refresh.
        GroupInfo info = new GroupInfo();
        info.setGroupId(groupInfo.getGroupId());
        info.setVerifyWay(verifyWay);
        UpdateGroupJoinVerifyExecute.updateGroupJoinVerify(activity2, info);

        groupInfo.setVerifyWay(verifyWay);
        GroupInfoDaoUtils.getInstance().insertOrUpdateGroup(groupInfo);
        GroupUtils.notifyGroupInfoChanged(groupInfo);

        if (getView() != null) {
            getView().showVerifyWay(verifyWay);
        }
    }

    public void updateGroupOption(GroupInfo group, int opt) {
        // Forwards opt unchanged, as the group list screen does.
        GroupUtils.setGroupHidden(activity2, group, opt);
    }

    /**
     * 清空消息历史记录
     */
    public void clearHistory(final GroupInfo group) {
        // getView() is used here without a null check, so a view must be attached when this is
        // called. cleanGroup gets false here, where removeLocalGroup passes true.
        getView().showProgress();
        RecordCleaner.cleanGroup(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (activity2 != null && getView() != null) {
                    getView().hideProgress();
                    // 清空历史记录
                    ToastUtils.showToast(activity2, R.string.text_message_history_clear_success);

                    // The toast and the clear event are skipped if the view or activity is gone by
                    // the time cleanup finishes.
                    RxBus.getInstance().post(new GroupMessageHistoryClearEvent(group.getGroupId()));
                }
            }
        }, false, group);
    }

    /**
     * 获取群组信息
     */
    public void loadGroupInfo(String groupId) {
        GroupActions.fetchGroup(groupId, new CallbackListener<GroupInfo>() {
            @Override
            public void onCallback(GroupInfo info) {
                // A null group from the fetch is ignored, leaving the view unchanged.
                if (info != null && getView() != null) {
                    getView().showGroupInfo(info);
                }
            }
        });
    }

    /**
     * 获取群成员信息
     */
    public void loadGroupMember(final GroupInfo group, final String userId) {
        // The stored member is read on the io scheduler and handled on the main thread. It is
        // wrapped with RxUtils.wrap because RxJava 2 does not allow null values in onNext, and a
        // missing local member falls back to fetchGroupMember.
        Observable.create(new ObservableOnSubscribe<Optional<GroupMember>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<GroupMember>> e) {
                e.onNext(RxUtils.wrap(GroupMemberDaoUtils.getInstance().queryMemberInfoByGroupIdAndUserId(group.getGroupId(), userId)));
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Optional<GroupMember>>() {
                    @Override
                    public void accept(Optional<GroupMember> groupMember) throws Exception {
                        GroupMember member = groupMember.getIncludeNull();
                        if (member == null) {
                            // Only a missing local row triggers the server fetch; a stored member
                            // is shown without asking the server.
                            fetchGroupMember(group.getGroupId(), userId);
                        } else {
                            if (getView() != null) {
                                getView().showMember(member);
                            }
                        }
                    }
                });
    }

    /**
     * 加载用户信息
     */
    public void fetchGroupMember(String groupId, String userId) {
        List<String> ownerIds = new ArrayList<>();
        ownerIds.add(userId);
        // The server result is shown only when it is non-null and a view is attached; otherwise
        // nothing happens.
        GroupMemberActions.loadGroupMember(activity2, groupId, userId, new CallbackListener<GroupMember>() {
            @Override
            public void onCallback(GroupMember groupMember) {
                if (groupMember != null && getView() != null) {
                    getView().showMember(groupMember);
                }
            }
        });
    }
}
