/*
 * Shows the user's groups. syncGroupList asks the server for the group list, and on success
 * reloads the list from local storage instead of using the server reply. As a result, the view
 * always receives the stored list of groups not marked deleted, sorted by pinyin. The local load
 * runs as a background task whose query result is handed to onCallback, which drops it when no
 * view is attached. updateGroupOption only forwards to GroupUtils.
 */
package com.raldetia.mosantim.module.group;

import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.GroupActions;
import com.raldetia.mosantim.utils.GroupUtils;

import java.util.List;

/**
 * 功能描述：群列表
 *
 */
public class GroupListPresenter extends BasePresenter<GroupListView> {
    public GroupListPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 同步群列表数据
     */
    public void syncGroupList() {
        // onStart, onComplete and onError are empty, so a failed sync shows nothing and leaves the
        // current list as it is.
        GroupActions.loadMyGroups(activity2, new RequestCallback<List<GroupInfo>>() {
            @Override
            public void onSuccess(List<GroupInfo> groups) {
                handleGroups(groups);
            }

            private void handleGroups(List<GroupInfo> groups) {
                // The groups argument is not used; the view is filled by the local query instead.
                loadLocalGroupList();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(int code, String message, Exception e) {

            }
        });
    }

    /**
     * 获取本地群列表数据
     */
    public void loadLocalGroupList() {
        TaskRunner.executeOnIoPool(new BackgroundTask<List<GroupInfo>>() {
            @Override
            public void onCallback(List<GroupInfo> groups) {
                handleLocalGroups(groups);
            }

            @Override
            public List<GroupInfo> onExecute() {
                return queryLocalGroups();
            }

            private void handleLocalGroups(List<GroupInfo> groups) {
                if (getView() != null) {
                    getView().showGroupList(groups);
                }
            }

            private List<GroupInfo> queryLocalGroups() {
                List<GroupInfo> list = GroupInfoDaoUtils.getInstance().queryLocalUnDeleteGroupList();
                // Sorts in place the list the DAO returned, so that list must be mutable.
                GroupUtils.sortGroupsByPinyin(list);
                return list;
            }
        });
    }

    /**
     * 隐藏群或显示群
     */
    public void updateGroupOption(GroupInfo group, int hiddenState) {
        // hiddenState is passed to setGroupHidden unchanged.
        GroupUtils.setGroupHidden(activity2, group, hiddenState);
    }
}
