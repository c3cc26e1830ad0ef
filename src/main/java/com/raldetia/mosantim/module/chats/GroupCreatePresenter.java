/*
 * Creates a group chat through GroupActions, passes loading and error state to GroupCreateView,
 * and on success records a local creation notice and opens the group session. The message id for
 * the request is generated once per presenter and reused on later calls, so a retry after an error
 * sends the same id. The success result is read as a GroupInfo, and its creation time string is
 * parsed into a long that is used for both timestamps of the notice.
 */
package com.raldetia.mosantim.module.chats;

import android.text.TextUtils;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.group.GroupSessionActivity;
import com.raldetia.mosantim.user.GroupActions;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.TimeFormatUtils;

import java.util.List;

/**
 * 创建群聊Presenter
 */

public class GroupCreatePresenter extends BasePresenter<GroupCreateView> {

    private String groupMsgId;

    public GroupCreatePresenter(BaseActivity activity2) {
        super(activity2);
    }

    public void createGroup(String groupName, String groupAvatarUrl, List<ContactInfo> members) {
        if (TextUtils.isEmpty(groupMsgId)) {
            groupMsgId = IMMessage.getRandomMsgId();
        }
        // The hide-mode flag is read on each call; a group made in hide mode is hidden.
        boolean isHideMode = AndroidApplication.settingsManager.isHideMode();
        GroupActions.createGroup(activity2, groupMsgId, groupName, groupAvatarUrl, isHideMode, members, new RequestCallback() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showCreateLoading();
                }
            }

            @Override
            public void onSuccess(Object result) {
                // A result of any type other than GroupInfo would throw ClassCastException at this
                // cast.
                GroupInfo groupInfo = (GroupInfo) result;
                onGroupCreated(groupInfo);
            }

            @Override
            public void onError(int errorCode, String errorMessage, Exception e) {
                if (getView() != null) {
                    getView().hideCreateLoading();
                    getView().showCreateError(errorCode, errorMessage);
                }
                Logger.error("创建群失败-->code=" + errorCode + " error=" + errorMessage);
            }

            @Override
            public void onComplete() {

            }

            public void onGroupCreated(GroupInfo groupInfo) {
                Logger.error("群组 " + groupInfo.getGroupId() + " 创建成功时间:" + groupInfo.getCreateTime());
                long groupCreateTime = TimeFormatUtils.parseDateTime(groupInfo.getCreateTime());
                // The notice is inserted even when the view is gone; only the steps below need
                // both the view and the activity.
                notifyGroupCreated(groupInfo.getGroupId(), groupCreateTime, groupCreateTime);
                if (getView() != null && activity2 != null) {
                    getView().showGroupCreated(groupInfo.getGroupId());
                    GroupSessionActivity.startWithSessionCheck(activity2, groupInfo, true);
                }
                Logger.debug("创建群成功-->groupId=" + groupInfo.getGroupId());
            }
        });
    }

    /**
     * Inserts a local notify message built from the group-created string resource. activity2 must
     * be non-null here, because getString is called on it without a check.
     */
    private void notifyGroupCreated(String groupId, long createTime, long lastUpdateTime) {
        MessageInfoHelper.insertNotifyMessage(groupId, activity2.getString(R.string.notify_group_create), createTime, lastUpdateTime);
    }
}
