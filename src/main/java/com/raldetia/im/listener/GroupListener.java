package com.raldetia.im.listener;

import com.raldetia.im.common.bean.GroupModifyInfo;
import com.raldetia.im.common.bean.JoinGroupInfo;

import java.util.List;

/**
 * Every callback returns a boolean, and most events pass both a msgTime and a sortTime.
 */
public interface GroupListener {

    boolean onGroupNicknameChanged(String groupId, String userId, String nickname);

    /**
     * extend arrives as one String, and no operator id is passed.
     */
    boolean onGroupActivated(String msgId, String groupId, String extend,
                               long msgTime, long sortTime);

    /**
     * extend is also a single String, alongside the id of the operator.
     */
    boolean onJoinGroupAgreed(String msgId, String groupId, String oprUserId,
                                 String extend, long msgTime, long sortTime);

    boolean onGroupModified(GroupModifyInfo info);

    boolean onJoinGroupInvite(JoinGroupInfo info, boolean offline);

    boolean onJoinGroupApply(JoinGroupInfo info, boolean offline);

    boolean onGroupMemberJoined(String msgId, String groupId, String userId, String oprUserId,
                           String extend, long msgTime, long sortTime);

    /**
     * This is the only group callback that passes members as a List.
     */
    boolean onGroupMembersAdded(String msgId, String groupId, List<String> userIds,
                                  String oprUserId, String extend, long msgTime, long sortTime);

    boolean onJoinGroupRefused(String msgId, String groupId, String oprUserId, String reason,
                        long msgTime, long sortTime);

    boolean onGroupMemberRemoved(String msgId, String groupId,
                          String oprUserId, String kickUserId, String extend,
                          long msgTime, long sortTime);

    boolean onGroupMemberQuit(String msgId, String groupId, String oprUserId, String extend, long msgTime, long sortTime);

    /**
     * Same arguments as onGroupMemberQuit with the ownerId inserted before extend.
     */
    boolean onGroupOwnerChanged(String msgId, String groupId, String oprUserId, String ownerId, String extend, long msgTime, long sortTime);

}
