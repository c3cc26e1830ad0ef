package com.raldetia.mosantim.module.group;

import android.text.TextUtils;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.api.bean.GroupJoinResultWrapper;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.GroupActions;
import com.raldetia.mosantim.user.GroupMemberActions;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.ToastUtils;

/**
 * @Package: com.raldetia.mosantim.module.group
 */

public class GroupJoinPresenter extends BasePresenter<GroupInfoView> {

    public GroupJoinPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * A successful join either completes at once or waits for approval. Only an immediate join
     * updates local state.
     */
    public void joinGroup(final String groupId, String reason) {
        GroupActions.applyJoinGroup(activity, groupId, false, reason, new RequestCallback<GroupJoinResultWrapper>() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoadingState();
                }
            }

            @Override
            public void onSuccess(GroupJoinResultWrapper object) {
                onJoinResult(object);
            }

            public void onJoinResult(GroupJoinResultWrapper object) {
                if (getView() != null) {
                    getView().hideLoadingState();
                }
                // Joined at once: group members are loaded, the group is stored with inGroup set
                // to 1, the event is reported and a success toast is shown.
                if (!object.isWaitting()) {
                    //加入群组成功 这里没有判断群是不是活跃群，都设置一下活跃群状态
                    activateGroup(groupId);
                    GroupInfo groupInfo = object.getGroupInfo();
                    groupInfo.setInGroup(1);
                    GroupInfoDaoUtils.getInstance().insertOrUpdateGroup(groupInfo);

                    ChatStatistics.reportGroupEvent("210301", 7,
                            groupId);
                    if (activity != null) {
                        ToastUtils.showToast(activity, R.string.text_group_entry_success);
                    }
                } else {
                    ToastUtils.showToast(activity, R.string.group_join_watting_accept);
                }
                Logger.debug("请求加群成功   是否等待群主同意：" + (object.isWaitting() ? "是" : "否"));
            }

            @Override
            public void onError(int code, String error, Exception e) {
                Logger.debug("请求加群结果 -->" + "code=" + code + " error=" + error);
                if (getView() != null) {
                    getView().hideLoadingState();
                }
                // Each known error code maps to its own message. Any other code shows
                // group_join_fail.
                if (activity != null) {
                    if (code == HttpCode.ERR_GROUP_MEMBEREXIST) { //群成员已经存在
                        // For an existing member, the local hide flag of the group chooses between
                        // the two messages.
                        GroupInfo group = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(groupId);
                        if (group != null && group.isHideGroup()) {
                            ToastUtils.showToast(activity, R.string.group_hide_already_join);
                        } else {
                            ToastUtils.showToast(activity, R.string.group_join_fail_exist);
                        }
                    } else if (code == HttpCode.ERR_GROUP_OVERJOIN) {
                        ToastUtils.showToast(activity, R.string.group_join_fail_limit);
                    } else if (code == HttpCode.ERR_GROUP_DISMISSED) {
                        ToastUtils.showToast(activity, R.string.error_group_not_exists);
                    } else if (code == HttpCode.ERR_ACTIVE_GROUP_FAIL) {
                        ToastUtils.showToast(activity, R.string.text_operation_fail);
                    } else if (code == HttpCode.ERR_GROUP_INFO) {
                        ToastUtils.showToast(activity, R.string.data_error);
                    } else {
                        ToastUtils.showToast(activity, R.string.group_join_fail);
                    }
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 获取群组信息
     * @param groupId
     */
    public void fetchGroupInfo(String groupId, final boolean showLoading) {
        // An empty id sends no request and fires no callbacks, so the loading state stays as it
        // was. showLoading only controls showing the loading state; hiding it always happens.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        GroupActions.loadGroupInfo(activity, groupId, new RequestCallback<GroupInfo>() {
            @Override
            public void onStart() {
                if (getView() != null && showLoading) {
                    getView().showLoadingState();
                }
            }

            @Override
            public void onSuccess(GroupInfo object) {
                onGroupLoaded(object);
            }

            @Override
            public void onError(int code, String error, Exception e) {
                if (getView() != null) {
                    getView().hideLoadingState();
                    // The view must accept null here. Every other error shows the load error
                    // instead.
                    if (code == HttpCode.ERR_GROUP_DISMISSED) { //群不存在
                        getView().showGroupInfo(null);
                    }else {
                        getView().showLoadError();
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            public void onGroupLoaded(GroupInfo object) {
                if (getView() != null) {
                    getView().hideLoadingState();
                    getView().showGroupInfo(object);
                }
            }
        }, false);
    }

    /**
     * 激活群
     * @param groupId
     */
    public void activateGroup(String groupId){
        // Activation here only loads the group members, with no callback. An empty id does
        // nothing.
        if (TextUtils.isEmpty(groupId)){
            return;
        }

        GroupMemberActions.loadGroupMembers(groupId, null);
    }
}
