/*
 * Shows a group's members in two passes: first the list cached in the local database, then the
 * local list read again after the server refresh through GroupMemberActions reports back. The
 * first read runs on a TaskRunner worker, and the second display is posted to the UI thread with
 * AppContextUtils.runOnUiThread. Each display step checks getView() first, so a detached view is
 * skipped.
 */
package com.raldetia.mosantim.module.group;

import android.text.TextUtils;

import com.raldetia.mosantim.user.GroupMemberActions;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.local.utils.GroupMemberDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;

import java.util.List;

public class GroupMemberPresenter extends BasePresenter<GroupMemberView> {

    public GroupMemberPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadGroupMembersAsync(final String groupId) {
        // An empty or null groupId returns without any database read or server request.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        TaskRunner.executeOnWorker(new BackgroundTask<List<GroupMember>>() {
            @Override
            public List<GroupMember> onExecute() {
                return queryLocalMembers();
            }

            public List<GroupMember> queryLocalMembers() {
                List<GroupMember> groupMemberList = GroupMemberDaoUtils.getInstance()
                        .loadGroupMemberListFilterSelf(groupId);
                return groupMemberList;
            }

            @Override
            public void onCallback(List<GroupMember> groupMemberList) {
                showMembers(groupMemberList);
            }

            public void showMembers(List<GroupMember> groupMemberList) {
                // The server refresh starts only when a view is attached at this first callback;
                // without a view neither the display nor the refresh happens.
                if (getView() != null) {
                    getView().showMemberList(groupMemberList);
                    // Refresh members from the server, then show the updated local list
                    GroupMemberActions.loadGroupMembersWithActivity(activity, groupId, new CallbackListener() {
                        @Override
                        public void onCallback(Object data) {
                            // The callback data is cast to a member list, but showRefreshedMembers
                            // does not use it; what is shown comes from a fresh database read
                            // after the refresh.
                            showRefreshedMembers((List<GroupMember>) data);
                        }

                        public void showRefreshedMembers(List<GroupMember> memberList) {
                            final List<GroupMember> localMembers = GroupMemberDaoUtils.getInstance()
                                    .loadGroupMemberListFilterSelf(groupId);
                            // The database read runs on the refresh callback's thread; only the
                            // view call is posted to the UI thread.
                            AppContextUtils.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (getView() != null) {
                                        getView().showMemberList(localMembers);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

}
