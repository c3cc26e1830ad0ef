/*
 * Group helpers that read group and member rows through the DAO singletons, compare ids, sort
 * groups by their pinyin field, and keep a per-account sync version in SpHelper. The hidden flag
 * is written to the local row first, then passed to UpdateGroupSettingExecute and announced on
 * RxBus. postGroupInfoEvent broadcasts GroupInfoUpdateEvent for other listeners.
 */
package com.raldetia.mosantim.utils;

import android.content.Context;
import android.text.TextUtils;

import com.raldetia.eventbus.RxBus;
import com.raldetia.json.SpHelper;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMemberDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.PinyinConverter;
import com.raldetia.mosantim.rxbus.event.GroupHideModeChangeEvent;
import com.raldetia.mosantim.rxbus.event.GroupInfoUpdateEvent;
import com.raldetia.mosantim.sync.execute.UpdateGroupSettingExecute;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 功能描述：群组工具类
 */
public class GroupUtils {

    public static boolean isGroupMember(String userId, String groupId) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(groupId)) return false;
        // A member row flagged as deleted counts as not a member, as do a missing row and an empty
        // id.
        GroupMember member = GroupMemberDaoUtils.getInstance().queryMemberInfoByGroupIdAndUserId(groupId, userId);
        return member != null && !member.isDeleteFlag();
    }

    public static boolean isSameGroup(GroupInfo cur, GroupInfo old) {
        if (cur == null || old == null) return false;
        return TextUtils.equals(cur.getGroupId(), old.getGroupId());
    }

    /**
     * 按拼音排序
     */
    public static void sortGroupsByPinyin(List<GroupInfo> groups) {
        PinyinConverter.getInstance();
        if (groups == null || groups.size() == 0) {
            return;
        }
        // Groups whose pinyin starts with a character passing StringUtils.isCharacter sort before
        // those whose first character fails it, and within either set the order ignores case. An
        // empty pinyin skips this check and falls to the comparison below.
        Collections.sort(groups, new Comparator<GroupInfo>() {
            @Override
            public int compare(GroupInfo lhs, GroupInfo rhs) {
                String p1 = lhs.getGroupNamePinyin();
                String p2 = rhs.getGroupNamePinyin();
                if (!TextUtils.isEmpty(p1) && !TextUtils.isEmpty(p2)) {
                    char c1 = p1.charAt(0);
                    char c2 = p2.charAt(0);

                    if (StringUtils.isCharacter(c1 + "")) {
                        if (!StringUtils.isCharacter(c2 + "")) {
                            return -1;
                        }
                    } else {
                        if (!StringUtils.isCharacter(c2 + "")) {
                            return p1.compareToIgnoreCase(p2);
                        }
                        return 1;
                    }

                }
                // A null pinyin sorts last.
                if (p1 == null) {
                    return p2 == null ? 0 : 1;
                }
                if (p2 == null) {
                    return -1;
                }

                // An empty pinyin compares below any non-empty one, since compareToIgnoreCase puts
                // the empty string first.
                return p1.compareToIgnoreCase(p2);
            }
        });
    }

    /**
     * 判断当前用户是否为群主
     */
    public static boolean isGroupOwner(GroupInfo groupInfo) {
        if (groupInfo == null) return false;
        // Compares the group's master id with the logged-in user's id; a null master id equals
        // only a null user id.
        return TextUtils.equals(groupInfo.getMasterId(), AccountManager.getInstance().getUserId());
    }

    /**
     * 判断当前成员是否为群主
     *
     * @param groupInfo
     * @param member
     * @return
     */
    public static boolean isGroupMaster(GroupInfo groupInfo, GroupMember member) {
        if (groupInfo == null || member == null) return false;
        return TextUtils.equals(groupInfo.getMasterId(), member.getUserId());
    }

    public static void transferGroupOwner(GroupInfo groupInfo, String userId, UserInfo userInfo) {
        // Reloads the stored row by group id and changes only its master id before writing it
        // back; the passed groupInfo object itself is not changed.
        GroupInfo info = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(groupInfo.getGroupId());
        info.setMasterId(userId);
        GroupInfoDaoUtils.getInstance().insertOrUpdateGroup(info);
    }

    public static String getGroupDiffVersion() {
        // The key is a fixed prefix plus the current user id, so each account keeps its own
        // version. With nothing stored it returns "0".
        return SpHelper.getStringWithDefault("group_diff_version_1" + AccountManager.getInstance().getUserId(), "0");
    }

    public static void saveGroupDiffVersion(List<GroupInfo> groups) {
        if (groups != null && !groups.isEmpty()) {
            // Stores the largest non-null updateVersion as a string: versions 3, null and 7 save
            // "7", and all-null saves "0". A null or empty list leaves the stored version
            // unchanged.
            long vers = 0;
            for (GroupInfo groupInfo : groups) {
                Long version = groupInfo.getUpdateVersion();
                if (version != null && version > vers)
                    vers = version;
            }
            SpHelper.putString("group_diff_version_1" + AccountManager.getInstance().getUserId(), vers + "");
        }
    }

    /**
     * 设置群组隐藏状态
     *
     * @param context
     * @param groupInfo
     * @param state
     */
    public static void setGroupHidden(Context context, GroupInfo groupInfo, int state) {
        // The full local row is updated first. The update sent through UpdateGroupSettingExecute
        // carries only the group id and hidden state, and the event is posted last with the full
        // object.
        groupInfo.setIsHiddenGroup(state);
        GroupInfoDaoUtils.getInstance().insertOrUpdateGroup(groupInfo);

        GroupInfo updateGroup = new GroupInfo();
        updateGroup.setGroupId(groupInfo.getGroupId());
        updateGroup.setIsHiddenGroup(state);
        UpdateGroupSettingExecute.updateGroupSetting(context, updateGroup);
        RxBus.getInstance().post(new GroupHideModeChangeEvent(groupInfo));
    }

    /**
     * 群信息改变
     *
     * @param groupInfo
     */
    public static void notifyGroupInfoChanged(GroupInfo groupInfo) {
        postGroupInfoEvent(groupInfo, false);
    }

    /**
     * 推送消息事件
     *
     * @param groupInfo
     * @param isExit    是否退出群聊
     */
    public static void postGroupInfoEvent(GroupInfo groupInfo, boolean isExit) {
        // notifyGroupInfoChanged is the isExit = false case; a null group posts nothing.
        if (groupInfo == null) return;
        RxBus.getInstance().post(new GroupInfoUpdateEvent(groupInfo, isExit));
    }
}
