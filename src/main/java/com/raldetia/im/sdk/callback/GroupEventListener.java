package com.raldetia.im.sdk.callback;

import com.raldetia.im.common.bean.GroupModifyInfo;
import com.raldetia.im.common.bean.JoinGroupInfo;

import java.util.List;

/**
 * 群信息变更的回调
 */
public interface GroupEventListener {


    void onGroupCreated(String fromId, String toId, String msgId);


    void onGroupInvited(String fromId, String toId, String userId, long msgTime, long logTime);


    /**
     * Kick and quit carry both a userId and an operationId, so the two may differ.
     */
    void onGroupKicked(String fromId, String toId, String userId, String operationId, long msgTime, long logTime);


    /**
     * Updated and announced events share one parameter list; modifyInfo and modifyType stay raw
     * strings.
     */
    void onGroupUpdated(String operationId, String token, String attachs, String modifyInfo, String modifyType, long msgTime, long logTime);


    void onGroupMembersAdded(String operationId, String token, List<String> users, String attachs, String membersName, long msgTime, long logTime);


    void onGroupQuit(String fromId, String toId, String userId, String operationId, long msgTime, long logTime);


    /**
     * startOrStop arrives as a string, not a boolean.
     */
    void onGroupDissolved(String groupId, String userId, String startOrStop, String attachs, String operType, long msgTime, long logTime);


    /**
     * Both join callbacks take the same JoinGroupInfo plus an isAdmin flag.
     */
    void onJoinGroupResult(JoinGroupInfo info, boolean isAdmin);


    void onGroupAnnounced(String operationId, String token, String attachs, String modifyInfo, String modifyType, long msgTime, long logTime);


    void onGroupNameChanged(String operationId, String groupId, String type, String newGroupName, long msgTime, long logTime);


    void onGroupModify(GroupModifyInfo info);


    void onJoinGroupRequest(JoinGroupInfo info, boolean isAdmin);
}
