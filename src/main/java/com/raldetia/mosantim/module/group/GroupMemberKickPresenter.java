/*
 * Lets a user pick a member to remove from a group. loadMembers reads the stored members on a
 * worker task, drops the group master and hands the rest to the view. kickMember sends the removal
 * request. On success, or when the server says the member no longer exists, onKickSuccess deletes
 * the local member row, forces a group reload and tells the view which user left. Every view call
 * is guarded, so results that arrive after the view is gone are dropped.
 */
package com.raldetia.mosantim.module.group;

import android.text.TextUtils;

import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.utils.GroupMemberDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.user.GroupMemberUtils;
import com.raldetia.mosantim.user.GroupActions;
import com.raldetia.mosantim.utils.GroupUtils;
import com.raldetia.mosantim.utils.ToastUtils;

import java.util.List;

/**
 * 功能描述：删除群成员
 *
 */
public class GroupMemberKickPresenter extends BasePresenter<GroupMemberSelectView> {

    public GroupMemberKickPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 获取群成员列表
     */
    public void loadMembers(GroupInfo group) {
        // A null group returns before any task starts, so the view receives no list at all.
        if (group == null) return;
        TaskRunner.executeOnWorker(new BackgroundTask<List<GroupMember>>() {
            @Override
            public void onCallback(List<GroupMember> members) {
                if (getView() != null) {
                    getView().showMemberList(members);
                }
            }

            @Override
            public List<GroupMember> onExecute() {
                List<GroupMember> members = GroupMemberDaoUtils.getInstance().loadGroupMemberList(group.getGroupId());
                // removeMasterFromList edits the DAO's list in place and tolerates a null list, in
                // which case showMemberList receives null.
                removeMasterFromList(members, group);
                return members;
            }
        });
    }

    /**
     * 将群主从列表中删除
     */
    private void removeMasterFromList(List<GroupMember> members, GroupInfo group) {
        if (members == null) return;
        int size = members.size();
        if (size == 0) return;
        // Only the first master match is removed. The break also matters because size is read
        // once: continuing after a removal would index past the end. For example, three members
        // with the master at index 1 leave a list of two, and get(2) would throw.
        for (int i = 0; i < size; i++) {
            GroupMember member = members.get(i);
            if (GroupUtils.isGroupMaster(group, member)) {
                members.remove(i);
                break;
            }
        }
    }


    /**
     * 提出群聊
     */
    public void kickMember(final GroupInfo group, final GroupMember kickMember) {
        final String groupId = group.getGroupId();
        final String userId = kickMember.getUserId();
        // group and kickMember are dereferenced before this check, so both must be non-null; an
        // empty id on either stops the call without touching the view.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId)) return;
        GroupActions.kickoutGroupMember(activity2, groupId, userId, new RequestCallback() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoadingState();
                }
            }

            @Override
            public void onSuccess(Object result) {
                onKickSuccess(groupId, userId);
            }

            @Override
            public void onError(int code, String message, Exception e) {
                // A member that no longer exists on the server is treated as removed: the message
                // is shown and local data is cleaned as on success.
                if (code == HttpCode.ERR_GROUP_MEMBERNONEXIST) {
                    ToastUtils.showToast(activity2, message);
                    onKickSuccess(groupId, userId);
                } else {
                    if (code == HttpCode.ERR_KICKOUT_MYSELF) {
                        if (getView() != null && activity2 != null) {
                            ToastUtils.showToast(activity2, R.string.data_error);
                        }
                    } else if (code == HttpCode.ERR_KICKOUT_FAIL) {
                        if (getView() != null && activity2 != null) {
                            ToastUtils.showToast(activity2, R.string.text_operation_fail);
                        }
                    } else if (code == HttpCode.ERR_GROUP_DISMISSED || code == HttpCode.ERR_NOT_KICK_PERMISSION) {
                        if (getView() != null && activity2 != null) {
                            ToastUtils.showToast(activity2, message);
                            reloadGroup(groupId);
                        }
                    } else {
                        if (getView() != null && activity2 != null) {
                            ToastUtils.showToast(activity2, message);
                        }
                    }
                    // Every other failure hides the loading state here; the treated-as-success
                    // path hides it inside onKickSuccess.
                    if (getView() != null) {
                        getView().hideLoadingState();
                    }
                    Logger.error("踢人失败 error=" + message);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The local row is deleted before the group is reloaded from the server, and the view is
     * updated last with the kicked user's id.
     */
    private void onKickSuccess(String groupId, String userId) {
        GroupMemberUtils.deleteGroupMember(groupId, userId);
        reloadGroup(groupId);
        Logger.debug("踢人成功");
        if (getView() != null) {
            getView().hideLoadingState();
            getView().onMemberKicked(userId);
        }
    }

    private void reloadGroup(String groupId) {
        if (TextUtils.isEmpty(groupId)) return;
        // 重载群信息
        GroupActions.loadGroup(groupId, null, true);
    }
}
