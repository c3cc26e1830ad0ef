/*
 * Static helpers for group members. One orders a member list by the pinyin of each member's
 * display name. The other marks one member's local row deleted instead of removing it.
 */
package com.raldetia.mosantim.module.user;

import android.text.TextUtils;

import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.local.utils.GroupMemberDaoUtils;
import com.raldetia.mosantim.manager.PinyinConverter;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.StringUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GroupMemberUtils {
    /**
     * Sorts the list in place with Collections.sort. Each comparison looks up and converts both
     * display names again, so the work grows with the number of comparisons rather than being done
     * once per member.
     */
    public static void sortMembers(List<GroupMember> members) {
        final PinyinConverter converter = PinyinConverter.getInstance();
        Collections.sort(members, new Comparator<GroupMember>() {
            @Override
            public int compare(GroupMember o1, GroupMember o2) {
                String pinyin1 = converter.toPinyinString(DisplayUtils.getUserDisplayName(o1.getUserId()));
                String pinyin2 = converter.toPinyinString(DisplayUtils.getUserDisplayName(o2.getUserId()));
                // Handles the case where either pinyin is null or empty. A null first value
                // returns 1, placing that member after the other. Otherwise a case-insensitive
                // compare runs; for example, "" against "abc" gives a negative result, so empty
                // names come first.
                if (TextUtils.isEmpty(pinyin1) || TextUtils.isEmpty(pinyin2)) {
                    if (pinyin1 == null) {
                        return 1;
                    }
                    return pinyin1.compareToIgnoreCase(pinyin2);
                }

                // Names whose first character passes isCharacter sort before the others
                char first1 = pinyin1.charAt(0);
                char first2 = pinyin2.charAt(0);
                // When both first characters fail isCharacter, or both pass, the order falls back
                // to a case-insensitive comparison of the full pinyin strings.
                if (!StringUtils.isCharacter(first1 + "")) {
                    if (StringUtils.isCharacter(first2 + "")) {
                        return 1;
                    } else {
                        return pinyin1.compareToIgnoreCase(pinyin2);
                    }
                } else if (!StringUtils.isCharacter(first2 + "")) {
                    return -1;
                } else {
                    return pinyin1.compareToIgnoreCase(pinyin2);
                }
            }
        });
    }

    /**
     * Blanks the group nickname and sets the delete flag rather than removing the row. Lookups by
     * group and user still find the row, which is why queryMemberGroups tests isDeleteFlag.
     * Nothing happens when no row exists.
     */
    public static void deleteGroupMember(String groupId, String userId) {
        GroupMember queryMember = GroupMemberDaoUtils.getInstance().queryMemberInfoByGroupIdAndUserId(groupId, userId);
        if (queryMember != null) {
            queryMember.setGroupNickname("");
            queryMember.setDeleteFlag(true);
            GroupMemberDaoUtils.getInstance().insertOrUpdateGroupMember(queryMember);
        }
    }
}
