/*
 * Loads a group's stored members on a worker task, moves the group master to the front and passes
 * the list to the view when one is attached; a null group shows nothing.
 */
package com.raldetia.mosantim.module.group;

import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.local.utils.GroupMemberDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.GroupUtils;

import java.util.List;

/**
 * 功能描述：群成员管理
 *
 */
public class GroupMemberSortPresenter extends BasePresenter<GroupMemberListView> {

    public GroupMemberSortPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 获取群成员列表
     */
    public void loadMembers(GroupInfo group) {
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
                moveMasterToTop(members, group);
                return members;
            }
        });
    }

    /**
     * 将群主挪到第一位
     */
    private void moveMasterToTop(List<GroupMember> members, GroupInfo group) {
        if (members == null || group == null) return;
        int size = members.size();
        if (size == 0) return;
        // Only the first master match is moved and the rest keep their order: [A, B, M] becomes
        // [M, A, B]. The break stops the loop from indexing with the stale size after the remove
        // and add. A null list, a null group or no master leaves the list untouched.
        for (int i = 0; i < size; i++) {
            GroupMember member = members.get(i);
            if (GroupUtils.isGroupMaster(group, member)) {
                members.remove(i);
                members.add(0, member);
                break;
            }
        }
    }
}
