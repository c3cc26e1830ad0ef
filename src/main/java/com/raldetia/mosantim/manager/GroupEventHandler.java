/*
 * Receives group events from the IM SDK through one shared GroupEventListener instance and turns
 * each into local effects. These are: stored group and member data refreshed from the event's
 * extend or body text, in-chat notice messages created through CommonNotifyUtils, and RxBus events
 * posted for the UI. Most handlers first pass the data to GroupExtend.convertGroupUsersAndInsert,
 * then branch on whether the current account from AccountManager is the actor or the subject.
 * Handlers ending with GroupUtils.notifyGroupInfoChanged pass it the group info they parsed, which
 * may be null.
 */
package com.raldetia.mosantim.manager;

import android.text.TextUtils;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.bean.GroupModifyInfo;
import com.raldetia.im.common.bean.JoinGroupInfo;
import com.raldetia.im.sdk.callback.GroupEventListener;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.user.GroupMemberActions;
import com.raldetia.mosantim.bean.ExtendWrapper;
import com.raldetia.mosantim.bean.GroupExtend;
import com.raldetia.mosantim.bean.greenDao.ApplyInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.local.utils.GroupMemberDaoUtils;
import com.raldetia.mosantim.module.user.GroupMemberUtils;
import com.raldetia.mosantim.rxbus.event.GroupActiveEvent;
import com.raldetia.mosantim.rxbus.event.GroupAgreeJoinEvent;
import com.raldetia.mosantim.rxbus.event.GroupInviteeEvent;
import com.raldetia.mosantim.rxbus.event.GroupMemberUpdateEvent;
import com.raldetia.mosantim.rxbus.event.GroupRequestJoinEvent;
import com.raldetia.mosantim.rxbus.event.GroupSelfBeRemovedEvent;
import com.raldetia.mosantim.utils.CommonNotifyUtils;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.GroupUtils;

import java.util.List;

public class GroupEventHandler implements GroupEventListener {

    private static final GroupEventHandler instance = new GroupEventHandler();

    public static GroupEventHandler getInstance() {return instance;}

    /**
     * @param info 请求信息
     */
    @Override
    public void onJoinGroupInvite(JoinGroupInfo info, boolean offline) {
        // Request type 2 is handled as being pulled straight into the group, as the debug log
        // says. The group and member list are saved from the extend data and the members are
        // loaded. A join notice is written unless the current user is the group's master.
        if (2 == info.getReqType()) {
            GroupInfo groupInfo = GroupExtend.convertGroupUsersAndInsert(info.getExtend(), info.getGroupId(), true);
            ExtendWrapper.convertGroupMemberListAndSave(info.getGroupId(), info.getExtend());
            Logger.debug("我被 " + info.getFromId() + " 直接拉进了群 " + info.getGroupId());
            GroupMemberActions.loadGroupMembers(info.getGroupId(), null);
            if (groupInfo != null && !TextUtils.equals(groupInfo.getMasterId(), AccountManager.getInstance().getUserId())) {
                CommonNotifyUtils.generateSelfGroupJoinNotifyMsg(info.getMsgId(), info.getGroupId(), info.getMsgTime(), info.getSortTime());
            }
        } else {
            // Any other request type is handled as an invitation and posted as GroupInviteeEvent.
            // An extend with no parsed apply id is ignored, and one whose parsed group is missing
            // throws IllegalArgumentException. The ringtone plays only for events that are not
            // offline.
            Logger.debug("请求的extends->" + info.getExtend());
            ApplyInfo applyInfo = ExtendWrapper.getApplyInfo(info.getExtend());
            if (applyInfo != null && !TextUtils.isEmpty(applyInfo.getId())) {
                if (applyInfo.getGroupInfo() == null) {
                    throw new IllegalArgumentException("传过来的请求的解析GroupInfo为空");
                }
                GroupInviteeEvent event = new GroupInviteeEvent(applyInfo);
                RxBus.getInstance().post(event);
                if (!offline) {
                    CommonNotifyUtils.makeGrpReqRingtone(info.getGroupId());
                }
            }
        }
    }

    @Override
    public void onJoinGroupRequest(JoinGroupInfo joinGroupInfo, boolean offline) {
        // Same parsing and checks as the invitation branch of onJoinGroupInvite, but this one
        // posts GroupRequestJoinEvent.
        Logger.error("请求的extends->" + joinGroupInfo.getExtend());
        ApplyInfo applyInfo = ExtendWrapper.getApplyInfo(joinGroupInfo.getExtend());
        if (applyInfo == null || TextUtils.isEmpty(applyInfo.getId())) {
            return;
        }

        if (applyInfo.getGroupInfo() == null) {
            throw new IllegalArgumentException("传过来的请求的解析GroupInfo为空");
        }

        GroupRequestJoinEvent groupRequestJoinEvent = new GroupRequestJoinEvent(applyInfo);
        RxBus.getInstance().post(groupRequestJoinEvent);
        if (!offline) {
            CommonNotifyUtils.makeGrpReqRingtone(joinGroupInfo.getGroupId());
        }
    }

    /**
     * 我的加群申请被同意
     */
    @Override
    public void onJoinGroupAgreed(String msgId, String groupId, String msgType, String body, long msgTime, long sortTime) {
        Logger.debug(msgType + " 同意了我的加群申请 groupId=" + groupId);
        ChatStatistics.reportGroupEvent("210301", 7, groupId);
        // The event is posted last, after the group is passed to convertGroupUsersAndInsert, the
        // member load is requested and the join notice is created.
        GroupExtend.convertGroupUsersAndInsert(body, groupId, true);
        GroupMemberActions.loadGroupMembers(groupId, null);
        CommonNotifyUtils.generateSelfGroupJoinNotifyMsg(msgId, groupId, msgTime, sortTime);
        GroupAgreeJoinEvent event = new GroupAgreeJoinEvent(groupId);
        RxBus.getInstance().post(event);
    }

    @Override
    public void onJoinGroupRefused(String msgId, String groupId, String msgType, String reason, long msgTime, long sortTime) {

        // A refusal is only logged; nothing is stored or posted.
        Logger.debug(msgType + " 拒绝了我的加群申请 groupId=" + groupId + " 理由是:" + reason);

    }

    @Override
    public void onGroupMemberJoined(String msgId, String groupId, String msgType, String fromId, String body, long msgTime, long sortTime) {

        // Here msgType carries the id of the member who joined and fromId the inviter, as the
        // comparisons below show.
        Logger.error(msgType + " 加入了群组 " + groupId + " msgTime=" + msgTime);

        GroupInfo groupInfo = GroupExtend.convertGroupUsersAndInsert(body, groupId, true);
        ExtendWrapper.convertGroupMemberListAndSave(groupId, body);

        //加入者是群主时不发通知信息
        if (groupInfo != null && TextUtils.equals(groupInfo.getMasterId(), msgType)) {
            return;
        }

        // Notices use msgTime plus 10 as their time, so msgTime 1000 gives 1010. Their ids are
        // msgId + msgType, which gives each joiner a distinct notice id.
        long nowSortTime = msgTime + 10;
        // The current user joining gets a self-join notice and a member reload. A different
        // inviter gets an invite notice, worded as a self-invite when that inviter is the current
        // user. An empty fromId, or one equal to the joiner, falls through to the plain join
        // notice.
        if (!TextUtils.isEmpty(msgType) && TextUtils.equals(AccountManager.getInstance().getUserId(), msgType)) {
            CommonNotifyUtils.generateSelfGroupJoinNotifyMsg(msgId + msgType, groupId, nowSortTime, sortTime);
            GroupMemberActions.loadGroupMembers(groupId, null);
        } else if (!TextUtils.isEmpty(fromId) && !TextUtils.equals(fromId, msgType)) {
            if (!TextUtils.equals(fromId, msgType)) {
                if (TextUtils.equals(AccountManager.getInstance().getUserId(), fromId)) {//我邀请了一个人
                    CommonNotifyUtils.generateSelfInviteMemberNotifyMsg(msgId + msgType, groupId, msgType, nowSortTime, sortTime);
                } else {
                    CommonNotifyUtils.generateGroupInviteMemberNotifyMsg(msgId + msgType, groupId, fromId, msgType, nowSortTime, sortTime);
                }
            }
        } else {
            CommonNotifyUtils.generateGroupJoinNotifyMsg(msgId + msgType, groupId, msgType, nowSortTime, sortTime);
        }
        // Reached in every case except the early return for the group master.
        GroupUtils.notifyGroupInfoChanged(groupInfo);
    }

    @Override
    public void onGroupMembersAdded(String msgId, String groupId, List<String> msgTypes, String fromId, String body, long msgTime, long sortTime) {

        GroupInfo groupInfo = GroupExtend.convertGroupUsersAndInsert(body, groupId, true);
        ExtendWrapper.convertGroupMemberListAndSave(groupId, body);

        long nowSortTime = msgTime + 10;
        // A null or empty id list skips notices and the change notification, although the group
        // and members were already saved above.
        if (msgTypes != null && !msgTypes.isEmpty()) {
            boolean isJustSelf = false;
            // If the current user is among the added ids, the member list is reloaded, and if they
            // are the only one no invite notice is written. So [me] gives a reload only, and [me,
            // b] gives a reload plus a list notice.
            if (msgTypes.contains(AccountManager.getInstance().getUserId())) {
                GroupMemberActions.loadGroupMembers(groupId, null);
                if (msgTypes.size() <= 1) {
                    isJustSelf = true;
                }
            }
            if (!isJustSelf) {
                if (TextUtils.equals(AccountManager.getInstance().getUserId(), fromId)) {//我邀请了成员
                    CommonNotifyUtils.generateSelfInviteMemberListNotifyMsg(msgId, groupId, msgTypes, nowSortTime, sortTime);
                } else {
                    CommonNotifyUtils.generateGroupInviteMemberListNotifyMsg(msgId, groupId, fromId, msgTypes, nowSortTime, sortTime);
                }
            }
            GroupUtils.notifyGroupInfoChanged(groupInfo);

        }
    }

    @Override
    public void onGroupMemberRemoved(String msgId, String groupId, String fromId, String msgType, String body, long msgTime, long sortTime) {
        Logger.debug(msgType + " 被 " + fromId + " 移除了群 " + groupId);
        // msgType is the removed member's id. When that is the current user,
        // convertGroupUsersAndInsert gets false as its third argument, unlike in the other
        // handlers.
        boolean isMe = TextUtils.equals(AccountManager.getInstance().getUserId(), msgType);
        GroupInfo groupInfo = GroupExtend.convertGroupUsersAndInsert(body, groupId, !isMe);
        // The member row is deleted whether or not the removed member is the current user.
        GroupMemberUtils.deleteGroupMember(groupId, msgType);

        if (isMe) {
            CommonNotifyUtils.generateGroupMemberDeleteNotifyMsg(msgId, groupId, msgTime, sortTime);

            GroupSelfBeRemovedEvent removedEvent = new GroupSelfBeRemovedEvent(groupId);
            RxBus.getInstance().post(removedEvent);
        } else {
            // For someone else's removal, an exit notice is written only when
            // GroupUtils.isGroupOwner accepts the parsed group.
            if (GroupUtils.isGroupOwner(groupInfo)) {
                CommonNotifyUtils.generateGroupMemberExitNotifyMsg(msgId, groupId, msgType, msgTime, sortTime);
            }
        }
        GroupUtils.notifyGroupInfoChanged(groupInfo);
    }

    @Override
    public void onGroupMemberQuit(String msgId, String groupId, String msgType, String body, long msgTime, long sortTime) {
        Logger.error(msgType + " 退出了群 " + groupId);

        GroupInfo groupInfo = GroupExtend.convertGroupUsersAndInsert(body, groupId, true);

        // The null check comes before isGroupOwner. The member row is then deleted whatever the
        // notice outcome.
        if (groupInfo != null && GroupUtils.isGroupOwner(groupInfo)) {
            CommonNotifyUtils.generateGroupMemberExitNotifyMsg(msgId, groupId, msgType, msgTime, sortTime);
        }

        GroupMemberUtils.deleteGroupMember(groupId, msgType);
        GroupUtils.notifyGroupInfoChanged(groupInfo);
    }

    @Override
    public void onGroupModify(GroupModifyInfo info) {
        GroupInfo groupInfo = GroupExtend.convertGroupUsersAndInsert(info.getExtend(), info.getGroupId(), true);
        GroupUtils.notifyGroupInfoChanged(groupInfo);
    }

    @Override
    public void onGroupOwnerChanged(String msgId, String groupId, String fromId, String msgType, String body, long msgTime, long sortTime) {
        // fromId made the change and msgType is the new owner. The current user as the changer
        // gets the overload that names the new owner, and as the new owner gets the shorter
        // overload. Anyone else gets no notice.
        Logger.debug(fromId + " 将群 groupId=" + groupId + " 的群主修改为 " + msgType);
        GroupExtend.convertGroupUsersAndInsert(body, groupId, true);
        String userId = AccountManager.getInstance().getUserId();
        if (userId.equals(fromId)) {
            CommonNotifyUtils.generateGroupMasterNotifyMsg(msgId, groupId, msgType, msgTime, sortTime);
        } else if (userId.equals(msgType)) {
            CommonNotifyUtils.generateGroupMasterNotifyMsg(msgId, groupId, msgTime, sortTime);
        }
    }

    @Override
    public void onGroupActivated(String msgId, String groupId, String body, long msgTime, long sortTime) {
        // Activation stores the group, writes a creation message and requests the members, then
        // posts GroupActiveEvent carrying msgTime.
        Logger.debug("群组激活 groupId=" + groupId);
        GroupExtend.convertGroupUsersAndInsert(body, groupId, true);
        CommonNotifyUtils.generateCreateGroupMessage(msgId, groupId, msgTime, sortTime);
        GroupMemberActions.loadGroupMembers(groupId, null);

        GroupActiveEvent event = new GroupActiveEvent(groupId, msgTime);
        RxBus.getInstance().post(event);

    }

    @Override
    public void onGroupNicknameChanged(String groupId, String userId, String userNickName) {
        // Only a member already stored locally is updated; an unknown member is ignored and no
        // event is posted.
        GroupMember groupMember = GroupMemberDaoUtils.getInstance().queryMemberInfoByGroupIdAndUserId(groupId, userId);
        if (groupMember != null) {
            groupMember.setGroupNickname(userNickName);
            GroupMemberDaoUtils.getInstance().insertOrUpdateGroupMember(groupMember);
            GroupMemberUpdateEvent event = new GroupMemberUpdateEvent(groupMember);
            RxBus.getInstance().post(event);
        }
    }

}
