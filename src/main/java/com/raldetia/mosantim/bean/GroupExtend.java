/*
 * Merges group details parsed from a message's extension JSON into the locally stored group
 * record, and returns the result. convertGroupUsersAndInsert parses through
 * ExtendWrapper.getGroupInfo and looks up the stored record by group id through GroupInfoDaoUtils.
 * It then either inserts the parsed record as new, or copies selected fields onto the stored one
 * and writes that back. Null is returned when parsing yields nothing or the group id is empty, so
 * callers must handle null.
 */
package com.raldetia.mosantim.bean;

import android.text.TextUtils;

import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;

/**
 * 群组多方扩展文件
 */

public class GroupExtend {


    /**
     * 多方copy:查询或创建群信息 mInGroup:是否在群内
     *
     * @param extend  消息扩展信息 JSON
     * @param groupId 群id
     */
    public static GroupInfo convertGroupUsersAndInsert(String extend, String groupId, boolean mInGroup) {
        // Parsing happens before the id check, so a null parse result skips the database and falls
        // through to the final null return.
        GroupInfo groupInfo = ExtendWrapper.getGroupInfo(groupId, extend);
        if (groupInfo != null) {
            if (!TextUtils.isEmpty(groupId)) {
                // The lookup is keyed only by the groupId argument, not by any id inside the
                // parsed info, and its result chooses between the insert path and the merge path.
                GroupInfo dataInfo = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(groupId);
                if (dataInfo == null) {//本地库没有，直接插入
                    // When the caller passes false, the in-group value is left as parsed rather
                    // than cleared to 0.
                    if (mInGroup) {// 在群内,
                        groupInfo.setInGroup(1);
                    }
                    groupInfo.setGroupName(groupInfo.getGroupName());
                    GroupInfoDaoUtils.getInstance().insertOrUpdateGroup(groupInfo);//插入群
                    return groupInfo;
                } else {//本地库有群记录,按字段判断后赋值
                    // Merge rule: a parsed value replaces the stored one only when it carries
                    // data. Strings must be non-empty, except creatorId, which only needs to be
                    // non-null, so an empty creatorId does overwrite. Most numbers must be
                    // non-null and positive, so a parsed 0 or negative value never clears a stored
                    // one.
                    String groupName = groupInfo.getGroupName();//群名称
                    if (!TextUtils.isEmpty(groupName))
                        dataInfo.setGroupName(groupName);
                    if (!TextUtils.isEmpty(groupInfo.getGroupAvatar()))
                        dataInfo.setGroupAvatar(groupInfo.getGroupAvatar());//群头像
                    String masterId = groupInfo.getMasterId();
                    if (!TextUtils.isEmpty(masterId))
                        dataInfo.setMasterId(masterId);
                    String creatorId = groupInfo.getCreatorId();
                    if (creatorId != null)
                        dataInfo.setCreatorId(creatorId);
                    Integer groupStatus = groupInfo.getGroupStatus();//群状态
                    // Example: a groupStatus of 0 in the JSON keeps the stored status, while 2
                    // replaces it.
                    if (groupStatus != null && groupStatus > 0)
                        dataInfo.setGroupStatus(groupStatus);
                    String groupAvatar = groupInfo.getGroupAvatar();//群头像
                    if (!TextUtils.isEmpty(groupAvatar))
                        dataInfo.setGroupAvatar(groupAvatar);
                    Integer createType = groupInfo.getCreateType();//创群类型
                    if (createType != null && createType > 0)
                        dataInfo.setCreateType(createType);
                    Integer userCount = groupInfo.getUserCount();//群人数
                    if (userCount != null && userCount > 0)
                        dataInfo.setUserCount(userCount);
                    // This is set from the caller's flag every time, but an in-group value present
                    // in the parsed info overwrites it further down.
                    dataInfo.setInGroup(mInGroup ? 1 : 0);//是否在群内
                    // The hidden and do-not-disturb values only need to be non-null, so a parsed 0
                    // is written through, unlike the positive-only numeric fields.
                    Integer isHiddenGroup = groupInfo.getIsHiddenGroup();//是否隐藏群聊
                    if (isHiddenGroup != null)
                        dataInfo.setIsHiddenGroup(isHiddenGroup);
                    Integer isUndisturb = groupInfo.getIsUndisturb();//是否开启消息免打扰
                    if (isUndisturb != null)
                        dataInfo.setIsUndisturb(isUndisturb);
                    Integer verifyWay = groupInfo.getVerifyWay();//审核方式
                    if (verifyWay != null && verifyWay > 0)
                        dataInfo.setVerifyWay(verifyWay);
                    Integer inGroup = groupInfo.getInGroup();//是否在群内
                    if (inGroup != null)
                        dataInfo.setInGroup(inGroup);
                    Integer roleId = groupInfo.getRoleId();//当前登陆人群权限
                    if (roleId != null && roleId > 0)
                        dataInfo.setRoleId(roleId);
                    String createTime = groupInfo.getCreateTime();//创建时间
                    if (!TextUtils.isEmpty(createTime))
                        dataInfo.setCreateTime(createTime);
                    String updateTime = groupInfo.getUpdateTime();//更新时间
                    if (!TextUtils.isEmpty(updateTime))
                        dataInfo.setUpdateTime(updateTime);
                    Long updateVersion = groupInfo.getUpdateVersion();//群信息更新版本
                    if (updateVersion != null && updateVersion > 0)
                        dataInfo.setUpdateVersion(updateVersion);
                    // The merged stored object is written and returned, not the parsed one, so
                    // fields missing from the JSON keep their local values.
                    GroupInfoDaoUtils.getInstance().insertOrUpdateGroup(dataInfo);//插入群
                    return dataInfo;//返回最新群
                }
            }
        }
        return null;
    }


}
