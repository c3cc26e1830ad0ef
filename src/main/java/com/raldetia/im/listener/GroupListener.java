package com.raldetia.im.listener;

import com.raldetia.im.common.bean.GroupModifyInfo;
import com.raldetia.im.common.bean.JoinGroupInfo;

import java.util.List;

/**
 * Every callback returns a boolean, and most events pass both a timestamp and a bizTimestamp.
 */
public interface GroupListener {

    boolean onGroupNotice(String groupId, String content, String senderId);

    /**
     * memberIds arrives as one String, unlike onGroupMembersUpdated, which takes a List of ids.
     */
    boolean onGroupMemberAdded(String groupId, String groupName, String memberIds,
                               long userEffectivePeriod, long timestamp);

    /**
     * removedMembers is also a single String, alongside the id of the member who removed them.
     */
    boolean onGroupMemberRemoved(String groupId, String groupName, String kickerId,
                                 String removedMembers, long exitPeriod, long timestamp);

    boolean onGroupModified(GroupModifyInfo info);

    boolean onJoinGroup(JoinGroupInfo info, boolean needHandle);

    boolean onJoinGroupResult(JoinGroupInfo info, boolean success);

    boolean onGroupMessage(String channelId, String msgId, String receiverId, String groupId,
                           String content, long timestamp, long expiredTimePeriod);

    /**
     * This is the only group callback that passes members as a List.
     */
    boolean onGroupMembersUpdated(String creatorId, String groupId, List<String> newMembers,
                                  String groupName, String portraitUrl, long bizTimestamp, long timestamp);

    boolean onGroupRead(String groupId, String channelId, String userId, String msgId,
                        long timestamp, long bizTimestamp);

    boolean onGroupRecall(String channelId, String senderId,
                          String receiverId, String groupId, String msgId,
                          long timestamp, long bizTimestamp);

    boolean onGroupSync(String channelId, String senderId, String receiverId, String groupId, long timestamp, long bizTimestamp);

    /**
     * Same arguments as onGroupSync with an extra string inserted before the timestamps.
     */
    boolean onGroupSyncWithExtra(String channelId, String senderId, String receiverId, String groupId, String extra, long timestamp, long bizTimestamp);

}
