/*
 * Parses channel data out of an extend JSON string through ExtendWrapper and merges it into the
 * locally stored ChannelInfo row. A new channel is inserted as parsed; an existing row is patched
 * field by field, keeping stored values wherever the parsed one is empty or null, then written
 * back. The user-map helper simply forwards to ExtendWrapper.
 */
package com.raldetia.mosantim.bean;

import android.text.TextUtils;

import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;

import java.util.Map;

public class ChannelExtend {

    /**
     * Returns the row that was saved, or null when parsing yields nothing or channelId is empty;
     * isIn feeds the stored isIn flag.
     */
    public static ChannelInfo convertChannelUsersAndInsert(String extend, String channelId, boolean isIn){
        ChannelInfo wrapper = ExtendWrapper.getChannelInfo(channelId,extend);
        if (wrapper == null || TextUtils.isEmpty(channelId)) return null;
        ChannelInfo channelInfo = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(channelId);
        if (channelInfo == null){
            // On a new row isIn is set to 1 only when true; when false the parsed value is kept as
            // it came.
            if (isIn)
                wrapper.setIsIn(1);
            //表中不存在群组信息
            //插入
            ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(wrapper);
            return wrapper;
        }else {
            // Strings overwrite the stored value only when non-empty and Integers only when
            // non-null, so a partial extend, e.g. one carrying just a name, leaves avatar, master
            // and the rest untouched.
            String name = wrapper.getName();
            if (!TextUtils.isEmpty(name)){
                channelInfo.setName(name);
            }
            String channelAvatar = wrapper.getChannelAvatar();
            if (!TextUtils.isEmpty(channelAvatar)){
                channelInfo.setChannelAvatar(channelAvatar);
            }
            String masterId = wrapper.getMasterId();
            if (!TextUtils.isEmpty(masterId)){
                channelInfo.setMasterId(masterId);
            }
            Integer status = wrapper.getStatus();
            if (status != null){
                channelInfo.setStatus(status);
            }

            String desc = wrapper.getDesc();
            if (!TextUtils.isEmpty(desc)){
                channelInfo.setDesc(desc);
            }
            Integer type = wrapper.getType();
            if (type != null){
                channelInfo.setType(type);
            }
            Integer totalUsers = wrapper.getTotalUsers();
            if (totalUsers != null){
                channelInfo.setTotalUsers(totalUsers);
            }
            Integer verifyWay = wrapper.getVerifyWay();
            if (verifyWay != null){
                channelInfo.setVerifyWay(verifyWay);
            }
            // Unlike the other fields, isIn is always overwritten, so passing false resets a
            // stored 1 to 0.
            channelInfo.setIsIn(isIn?1:0);
            Integer isUndisturb = wrapper.getIsUndisturb();
            if (isUndisturb != null)
                channelInfo.setIsUndisturb(isUndisturb);
            Integer is_del = wrapper.getIsDel();
            if (is_del != null)
                channelInfo.setIsDel(is_del);
            Integer isBlack = wrapper.getIsBlack();
            if (isBlack != null)
                channelInfo.setIsBlack(isBlack);
            Integer isHidden = wrapper.getIsHidden();
            if (isHidden != null)
                channelInfo.setIsHidden(isHidden);
            Integer roleId = wrapper.getRoleId();
            if (roleId != null)
                channelInfo.setRoleId(roleId);
            Integer joinType = wrapper.getJoinType();
            if (joinType != null)
                channelInfo.setJoinType(joinType);
            Integer isUnspeekingAll = wrapper.getIsUnspeekingAll();
            if (isUnspeekingAll != null){
                channelInfo.setIsUnspeekingAll(isUnspeekingAll);
            }
            Integer isUnvisitOther = wrapper.getIsUnvisitOther();
            if (isUnvisitOther != null){
                channelInfo.setIsUnvisitOther(isUnvisitOther);
            }

            // Saves the merged stored object, not the wrapper, so stored fields the extend omitted
            // survive.
            ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(channelInfo);
            return channelInfo;
        }
    }

    /**
     * Returns the users map from the extend, keyed by string id; never null, empty on parse
     * failure.
     */
    public static Map<String, UserInfo> convertChannelUsersName(String extend){
        return ExtendWrapper.getExtendUserMap(extend);
    }

}
