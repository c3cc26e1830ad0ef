/*
 * Gson model of the JSON extend string, bundling group, channel, user, member, apply, friend and
 * user-map data. Each static helper parses the whole string afresh, fills in an id left blank
 * where relevant, and returns one part; parse errors are printed and turned into null, or an empty
 * map for the user map. The apply and friend helpers also write into local storage, and the apply
 * helper keeps an update only when its version is not older than the stored one.
 */
package com.raldetia.mosantim.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.raldetia.json.GsonUtils;
import com.raldetia.mosantim.api.bean.ChannelWrapper;
import com.raldetia.mosantim.api.bean.GroupInfoWrapper;
import com.raldetia.mosantim.bean.greenDao.ApplyInfo;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.local.utils.ApplyInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMemberDaoUtils;
import com.raldetia.mosantim.utils.ChannelUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息用户，群扩展，群信息为一体的包装类
 */

public class ExtendWrapper {
    /**
     * JSON keys map through SerializedName; a key that no longer matches the payload leaves the
     * field null without an error.
     */
    @SerializedName("group_info")
    private GroupInfoWrapper groupInfoWrapper;
    /**
     * Channel data is read from the radio_info key.
     */
    @SerializedName("radio_info")
    private ChannelWrapper channelInfoWrapper;
    @SerializedName("user_info")
    private UserInfo userInfo;
    @SerializedName("group_member")
    private List<GroupMember> groupMemberList;
    @SerializedName("apply_info")
    private ApplyInfo applyInfo;
    @SerializedName("friend_info")
    private ContactInfo contactInfo;
    /**
     * The users key holds user entries keyed by string id.
     */
    @SerializedName("users")
    private Map<String,UserInfo> extendUserMap;


    public GroupInfoWrapper getGroupInfoWrapper() {
        return groupInfoWrapper;
    }

    public void setGroupInfoWrapper(GroupInfoWrapper groupInfoWrapper) {
        this.groupInfoWrapper = groupInfoWrapper;
    }

    public ChannelWrapper getChannelInfoWrapper(){
        return channelInfoWrapper;
    }

    public void setChannelInfoWrapper(ChannelWrapper channelInfoWrapper){
        this.channelInfoWrapper = channelInfoWrapper;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public List<GroupMember> getGroupMemberList() {
        return groupMemberList;
    }

    public void setGroupMemberList(List<GroupMember> groupMemberList) {
        this.groupMemberList = groupMemberList;
    }

    public ApplyInfo getApplyInfo() {
        return applyInfo;
    }

    public void setApplyInfo(ApplyInfo applyInfo) {
        this.applyInfo = applyInfo;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public Map<String, UserInfo> getExtendUserMap() {
        return extendUserMap;
    }

    public void setExtendUserMap(Map<String, UserInfo> extendUserMap) {
        this.extendUserMap = extendUserMap;
    }

    /**
     * Returns the group from group_info, copying in groupId when the payload lacks one; if
     * group_info is absent the dereference throws and the catch returns null, as does a null or
     * unparsable extend.
     */
    public static GroupInfo getGroupInfo(String groupId, String extend){

        try {
            ExtendWrapper wrapper = GsonUtils.fromJson(extend, ExtendWrapper.class);
            if (wrapper != null){
                if (wrapper.groupInfoWrapper != null && TextUtils.isEmpty(wrapper.groupInfoWrapper.getGroupId())){
                    //防止服务端未下发数据
                    wrapper.groupInfoWrapper.setGroupId(groupId);
                }
                return wrapper.getGroupInfoWrapper().getGroup();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same pattern for user_info: fills a blank userId from the argument and returns the parsed
     * UserInfo, or null if absent or unparsable.
     */
    public static UserInfo getUserInfo(String userId, String extend){

        try {
            ExtendWrapper wrapper = GsonUtils.fromJson(extend, ExtendWrapper.class);
            if (wrapper != null){
                if (wrapper.userInfo != null && TextUtils.isEmpty(wrapper.userInfo.getUserId())){
                    wrapper.userInfo.setUserId(userId);
                }
                return wrapper.userInfo;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fills a blank channel id from the argument, then converts the radio_info wrapper with
     * ChannelUtils.toChannelInfo; any exception during parse or conversion yields null.
     */
    public static ChannelInfo getChannelInfo(String channelId, String extend){

        try {
            ExtendWrapper wrapper = GsonUtils.fromJson(extend, ExtendWrapper.class);
            if (wrapper != null){
                if (wrapper.channelInfoWrapper != null && TextUtils.isEmpty(wrapper.channelInfoWrapper.getChannelId())){
                    //防止服务端未下发数据
                    wrapper.channelInfoWrapper.setChannelId(channelId);
                }
                return ChannelUtils.toChannelInfo(wrapper.channelInfoWrapper);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Never returns null: the parsed users map when present, otherwise a new empty HashMap,
     * including after a parse exception.
     */
    public static Map<String,UserInfo> getExtendUserMap(String extend){

        try {
            ExtendWrapper wrapper = GsonUtils.fromJson(extend, ExtendWrapper.class);
            if (wrapper != null && wrapper.extendUserMap != null ){
                return wrapper.getExtendUserMap();
            }

        }catch (Exception e){
            e.printStackTrace();
            return new HashMap<String,UserInfo>();
        }
        return new HashMap<String,UserInfo>();
    }

    /**
     * Returns the group_member list as parsed, or null when absent or when parsing fails.
     */
    public static List<GroupMember> getGroupMemberList(String groupId, String extend){

        try {
            ExtendWrapper wrapper = GsonUtils.fromJson(extend, ExtendWrapper.class);
            if (wrapper != null){
                return wrapper.getGroupMemberList();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Saves and returns the apply_info entry only if it is at least as new as the stored copy with
     * the same id; otherwise, or without apply_info, returns null.
     */
    public static ApplyInfo getApplyInfo(String extend){
        try {
            ExtendWrapper wrapper = GsonUtils.fromJson(extend, ExtendWrapper.class);
            if (wrapper != null){
                ApplyInfo source = wrapper.applyInfo;
                if (source == null) return null;
                ApplyInfo target = ApplyInfoDaoUtils.getInstance().queryApplyInfoById(source.getId());
                if (target == null){
                    // With no stored row a blank ApplyInfo stands in, whose null version counts as
                    // 0, so any incoming version of 0 or more is accepted.
                    target = new ApplyInfo();
                }
                //本地存在数据,需要先对比版本号
                long targetVersion = target.getUpdateVersion() == null ? 0:target.getUpdateVersion();
                long sourceVersion = source.getUpdateVersion() == null ? 0:source.getUpdateVersion();

                // Ties update: stored 5 and incoming 5 saves, incoming 4 skips the save and
                // returns null.
                if (sourceVersion >= targetVersion){
                    // target is passed to ApplyInfo.update with source and then saved, so the
                    // returned object is target, not the parsed copy.
                    ApplyInfo.update(target,source);
                    ApplyInfoDaoUtils.getInstance().insertOrUpdateApplyInfo(target);
                    return target;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static ContactInfo getContactInfo(String extend){
        try {
            ExtendWrapper wrapper = GsonUtils.fromJson(extend, ExtendWrapper.class);
            if (wrapper != null){
                // Stores the parsed friend_info before returning it, with no version check, unlike
                // getApplyInfo.
                ContactInfo contactInfo = wrapper.contactInfo;
                ContactInfoDaoUtils.getInstance().insertOrUpdateContact(contactInfo);
                return contactInfo;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses group_member and, when a list is present, saves it on the calling thread; nothing
     * happens for missing data or parse failure.
     */
    public static void convertGroupMemberListAndSave(String groupId, String extend){
        List<GroupMember> groupMemberList = ExtendWrapper.getGroupMemberList(groupId,extend);
        if (groupMemberList != null)
        GroupMemberDaoUtils.getInstance().insertOrUpdateGroupMemberInCurThread(groupMemberList);
    }
}
