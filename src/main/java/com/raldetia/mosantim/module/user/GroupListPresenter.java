/*
 * Loads the locally stored groups not marked deleted, sorts them by pinyin, and hands them to a
 * CommonGroupView. The query and sort run in onExecute on TaskRunner's IO pool. onCallback casts
 * the result back to a list and drops it if the view is gone.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.GroupUtils;

import java.util.List;

public class GroupListPresenter extends BasePresenter<CommonGroupView> {
    public GroupListPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadGroups() {
        TaskRunner.executeOnIoPool(new BackgroundTask() {
            @Override
            public Object onExecute() {
                return queryGroupList();
            }

            @Override
            public void onCallback(Object result) {
                showGroupList((List<GroupInfo>) result);
            }

            public List<GroupInfo> queryGroupList() {
                List<GroupInfo> groupInfos = GroupInfoDaoUtils.getInstance().queryLocalUnDeleteGroupList();
                // The same list object is returned afterwards, so the order the view sees comes
                // from sortGroupsByPinyin acting on that list.
                GroupUtils.sortGroupsByPinyin(groupInfos);
                return groupInfos;
            }

            public void showGroupList(List<GroupInfo> groupInfos) {
                if (getView() != null) {
                    getView().showGroupList(groupInfos);
                }
            }
        });
    }
}
