package com.raldetia.im.sdk.callback;

import com.raldetia.im.common.bean.GroupModifyInfo;
import com.raldetia.im.common.bean.JoinGroupInfo;

import java.util.List;

/**
 * 群信息变更的回调
 */
public interface GroupEventListener {


    void onGroupNicknameChanged(String groupId, String userId, String nickname);


    void onGroupActivated(String msgId, String groupId, String extend, long msgTime, long sortTime);


    /**
     * Join agreed and refused carry the operator's id, then extend or the reason as a raw string.
     */
    void onJoinGroupAgreed(String msgId, String groupId, String oprUserId, String extend, long msgTime, long sortTime);


    /**
     * Member joined and owner changed events share one parameter shape: two user ids, then
     * extend as a raw string.
     */
    void onGroupMemberJoined(String msgId, String groupId, String userId, String oprUserId, String extend, long msgTime, long sortTime);


    void onGroupMembersAdded(String msgId, String groupId, List<String> userIds, String oprUserId, String extend, long msgTime, long sortTime);


    void onJoinGroupRefused(String msgId, String groupId, String oprUserId, String reason, long msgTime, long sortTime);


    /**
     * kickUserId is the id of the member who was removed.
     */
    void onGroupMemberRemoved(String msgId, String groupId, String oprUserId, String kickUserId, String extend, long msgTime, long sortTime);


    /**
     * Both join callbacks take the same JoinGroupInfo plus an offline flag.
     */
    void onJoinGroupInvite(JoinGroupInfo info, boolean offline);


    void onGroupOwnerChanged(String msgId, String groupId, String oprUserId, String ownerId, String extend, long msgTime, long sortTime);


    void onGroupMemberQuit(String msgId, String groupId, String oprUserId, String extend, long msgTime, long sortTime);


    void onGroupModify(GroupModifyInfo info);


    void onJoinGroupRequest(JoinGroupInfo info, boolean offline);
}
