package com.raldetia.mosantim.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.raldetia.im.common.bean.CommonNotifyInfo;
import com.raldetia.im.common.bean.RTCCallInfo;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMNotifyMsgBody;
import com.raldetia.im.common.message.expand.IMRTCMsgBody;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.UserInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.IMManager;
import com.raldetia.mosantim.manager.UnreadManager;
import com.raldetia.mosantim.notification.ChannelNotification;
import com.raldetia.mosantim.notification.ContactNotification;
import com.raldetia.mosantim.notification.GroupNotification;
import com.raldetia.mosantim.notification.GroupRequestNotification;
import com.raldetia.mosantim.notification.NewMessageNotification;
import com.raldetia.mosantim.notification.NewRequestNotification;
import com.raldetia.mosantim.notification.NotificationSender;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class CommonNotifyUtils {

	/**
	 * 一週時間
	 */
	private static final long _7DayTimeMills = 7 * 24 * 60 * 60 * 1000;

	public static void dealCommonNotify(CommonNotifyInfo notifyInfo)
	{
		if (notifyInfo == null) {
			return;
		}
		int type = notifyInfo.getNotifyType();
		switch (type)
		{
			case 0:
			{
				updateUserInfo(notifyInfo);
				break;
			}
			case 1:
			{
				updateUserInfo(notifyInfo);
				break;
			}
		}
	}
	private static void updateUserInfo(CommonNotifyInfo notifyInfo)
	{
		String userId = notifyInfo.getFromId();
		String notifyParams = notifyInfo.getNotifyParams();
		Gson gson = new Gson();
		Type typeOfT = new TypeToken<HashMap<String, Object>>(){}.getType();
		Map<String, Object> info = gson.fromJson(notifyParams, typeOfT);
		UserInfo userInfo = UserInfoDaoUtils.getInstance().queryUserInfoById(userId);
		setUpdateUserInfo(userInfo, info);
	}
	public static List<String> getNotifyUsers()
	{
		List<String> list = new ArrayList<>();
		List<ContactInfo> userInfos = ContactInfoDaoUtils.getInstance().queryContactInfoList();
		if (userInfos != null)
		{
			for (ContactInfo contactInfo : userInfos) {
				if (contactInfo.isNormal())
				{
					IMMessage message = MessageInfoDaoUtils.getInstance().queryLastMessageByUserId(contactInfo.getUserId());
					if (message != null)
					{
						long msgTime = message.getMsgTime();
						if (System.currentTimeMillis() - msgTime < _7DayTimeMills)
						{
							list.add(contactInfo.getUserId());
						}
					}
				}
			}
		}
		return list;
	}
	private static void setUpdateUserInfo(UserInfo userInfo, Map<String, Object> info)
	{
		if (userInfo != null && info != null) {
			Set<Entry<String, Object>> set = info.entrySet();
			for (Entry<String, Object> entry : set) {
				try{
					Field field = UserInfo.class.getDeclaredField(entry.getKey());
					setUserInfoField(userInfo, field, entry.getValue());
				}catch(Exception ex)
				{
					// No field with that name: match fields by their serialized name instead
					for (Field field : UserInfo.class.getDeclaredFields()) {
						try{
							SerializedName annotation = field.getAnnotation(SerializedName.class);
							if (annotation != null)
							{
								if (TextUtils.equals(annotation.value(), entry.getKey()))
								{
									setUserInfoField(userInfo, field, entry.getValue());
								}
							}
						}catch(Exception fex)
						{
							fex.printStackTrace();
						}
					}
					ex.printStackTrace();
				}
			}
			UserInfoDaoUtils.getInstance().insertOrUpdateUserInfo(userInfo);
			ContactInfo contactInfo = ContactInfoDaoUtils.getInstance().queryContactByUserId(userInfo.getUserId() + "");
			ContactUtils.postContactInfoUpdate(contactInfo);
		}
	}
	private static void setUserInfoField(UserInfo userInfo, Field field, Object value) throws IllegalAccessException
	{
		int modifiers = field.getModifiers();
		if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || Modifier.isTransient(modifiers)) {
			return;
		}
		field.setAccessible(true);
		String userId = userInfo.getUserId() + "";
		Object previous = field.get(userInfo);
		if (field.getGenericType().toString().contains(String.class.getName()))
		{
			field.set(userInfo, value);
		}else {
			field.set(userInfo, value == null ? null : new Gson().fromJson(value.toString(), field.getGenericType()));
		}
		if (!TextUtils.equals(userInfo.getUserId() + "", userId)) {
			field.set(userInfo, previous);
		}
	}
	public static void generateGroupRevokeMessage(GroupMessageInfo info, String name) {
		if (info == null) {
			return;
		}
		info.setEncrypt(0);
		info.setMsgType(5);
		info.decryptSuccess();
		String revokeText = String.format(IMManager.appContext.getString(R.string.notify_group_menber_revoke_success), name);
		info.setMsgBody(new IMNotifyMsgBody(revokeText));
		MessageInfoHelper.saveGroupMessageInfo(info);
		updateSessionListDB(info, true);
	}

	public static void generateGroupRevokeMessage(String msgId, String fromId, String toId, String name, long msgTime, long sortTime) {
		GroupMessageInfo info = new GroupMessageInfo();
		info.setEncrypt(0);
		info.setMsgType(5);
		info.setFromId(fromId);
		info.setToId(toId);
		info.setMsgTime(msgTime);
		info.setSortTime(sortTime);
		info.setMsgId(msgId);
		String revokeText = String.format(IMManager.appContext.getString(R.string.notify_group_menber_revoke_success), name);
		info.setMsgBody(new IMNotifyMsgBody(revokeText));
		MessageInfoHelper.saveGroupMessageInfo(info);
		updateSessionListDB(info, true);
	}

	public static void generateChannelRevokeMessage(GroupMessageInfo info, String name) {
		if (info == null) {
			return;
		}
		info.setEncrypt(0);
		info.setMsgType(9);
		info.decryptSuccess();
		String revokeText = String.format(IMManager.appContext.getString(R.string.notify_group_menber_revoke_success), name);
		info.setMsgBody(new IMNotifyMsgBody(revokeText));
		MessageInfoHelper.saveChannelMessageInfo(info);
		updateSessionListDB(info, true);
	}

	public static void generateChannelAdminRevokeMessage(GroupMessageInfo info) {
		if (info == null) {
			return;
		}
		info.setEncrypt(0);
		info.setMsgType(9);
		info.decryptSuccess();
		String msg = IMManager.appContext.getString(R.string.text_admin_revoke_message);
		info.setMsgBody(new IMNotifyMsgBody(msg));
		MessageInfoHelper.saveChannelMessageInfo(info);
		updateSessionListDB(info, true);
	}
	
	public static GroupMessageInfo generateGroupMessage(IMMessage message, boolean increaseUnread)
	{
		boolean hasId = true;
		GroupMessageInfo info = GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByMsgId(message.getMsgId());
		if (info == null)
		{
			info = new GroupMessageInfo(message);
			hasId = false;
		}else {
			if (!info.isDecrypt())
			{
				info.resetReceivedStatus();
			}
			if (message.isDecrypt()) {
				info.setMsgBody(message.getMsgBody());
				info.decryptSuccess();
			}
		}
		if (!hasId && increaseUnread)
		{
			UnreadManager.getInstance().increaseGroupUnread(message.getToId());
		}
		return info;
	}
	public static void makeGrpRingtone(String groupId)
	{
		if (TextUtils.isEmpty(groupId)) {
			return;
		}
		GroupInfo groupInfo = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(groupId);
		NotificationSender.show(IMManager.appContext, new GroupNotification(IMManager.appContext, groupInfo));
		if (ActivityStack.isGroupSessionOpen(groupId)) {
			return;
		}
		AndroidApplication.getNotifier().notify(groupInfo);
	}
	public static void makeGrpReqRingtone(String groupId)
	{
		if (TextUtils.isEmpty(groupId)) {
			return;
		}
		NotificationSender.show(IMManager.appContext, new GroupRequestNotification(IMManager.appContext, groupId));
		AndroidApplication.getNotifier().notifyDefault();
	}
	public static void makeAnsAddFriendRingtone(String requestId)
	{
		if (TextUtils.isEmpty(requestId)) {
			return;
		}
		NotificationSender.show(IMManager.appContext, new NewMessageNotification(IMManager.appContext, requestId));
		AndroidApplication.getNotifier().notifyDefault();
	}
	public static void makeAddFriendRingtone(String requestId)
	{
		if (TextUtils.isEmpty(requestId)) {
			return;
		}
		NotificationSender.show(IMManager.appContext, new NewRequestNotification(IMManager.appContext, requestId));
		AndroidApplication.getNotifier().notifyDefault();
	}
	public static void makeRingtone(String uId)
	{
		if (TextUtils.isEmpty(uId)) {
			return;
		}
		ContactInfo contactInfo = ContactInfoDaoUtils.getInstance().queryContactByUserId(uId);
        NotificationSender.show(IMManager.appContext, new ContactNotification(IMManager.appContext, contactInfo));
        if (ActivityStack.isUserSessionOpen(uId)) {
            return;
        }
        AndroidApplication.getNotifier().notify(contactInfo);
	}

	public static void makeChannelRingtone(String channelIid)
	{
		if (TextUtils.isEmpty(channelIid)) {
			return;
		}
		ChannelInfo channelInfo = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(channelIid);
		NotificationSender.show(IMManager.appContext, new ChannelNotification(IMManager.appContext, channelInfo));
		if (ActivityStack.isChannelSessionOpen(channelIid)) {
			return;
		}
		AndroidApplication.getNotifier().notify(channelInfo);
	}
	public static void generateFriendNotifyMsg(String msgId, String uId, long msgTime, long sortTime)
	{
        String display = String.format(IMManager.appContext.getString(R.string.notify_request_receive), DisplayUtils.getUserDisplayName(uId));
        saveUserNotifyMessage(msgId, uId, display, msgTime, sortTime);
	}
	public static void generateSelfGroupJoinNotifyMsg(String msgId, String groupId, long msgTime, long sortTime)
    {
        String display = IMManager.appContext.getString(R.string.notify_group_yourself_join);
        saveGroupNotifyMessage(msgId, groupId, display, msgTime, sortTime);
    }
    public static void generateGroupJoinNotifyMsg(String msgId, String groupId, String userId, long msgTime, long sortTime)
    {
        String display =  String.format(IMManager.appContext.getString(R.string.notify_group_member_join), DisplayUtils.getGroupMemberDisplayName(groupId, userId));
        saveGroupNotifyMessage(msgId, groupId, display, msgTime, sortTime);
    }
    public static void generateGroupMemberExitNotifyMsg(String msgId, String groupId, String userId, long msgTime, long sortTime)
    {
        String display = String.format(IMManager.appContext.getString(R.string.notify_group_member_exit), DisplayUtils.getGroupMemberDisplayName(groupId, userId));
        saveGroupNotifyMessage(msgId, groupId, display, msgTime, sortTime);
    }
    public static void generateGroupMemberDeleteNotifyMsg(String msgId, String groupId, long msgTime, long sortTime)
    {
        String display = IMManager.appContext.getString(R.string.tips_you_have_bean_group_deleted);
        saveGroupNotifyMessage(msgId, groupId, display, msgTime, sortTime);
    }
    public static void generateSelfInviteMemberNotifyMsg(String msgId, String groupId, String userId, long msgTime, long sortTime)
    {
        String name = DisplayUtils.getGroupMemberDisplayName(groupId, userId);
        String display = String.format(IMManager.appContext.getString(R.string.notify_gourp_invite_join), IMManager.appContext.getString(R.string.notify_self_name), name);
        saveGroupNotifyMessage(msgId, groupId, display, msgTime, sortTime);
    }
    public static void generateGroupInviteMemberNotifyMsg(String msgId, String groupId, String inviteId, String userId, long msgTime, long sortTime)
    {
        String display = String.format(IMManager.appContext.getString(R.string.notify_gourp_invite_join), DisplayUtils.getGroupMemberDisplayName(groupId, inviteId), DisplayUtils.getGroupMemberDisplayName(groupId, userId));
        saveGroupNotifyMessage(msgId, groupId, display, msgTime, sortTime);
    }
    public static void generateSelfInviteMemberListNotifyMsg(String msgId, String groupId, List<String> inviteList, long msgTime, long sortTime)
    {
    	StringBuffer stringBuffer = new StringBuffer();
    	for (String fromId : inviteList) {
			if (!TextUtils.equals(AccountManager.getInstance().getUserId(), fromId))
			{
				String name = DisplayUtils.getGroupMemberDisplayName(groupId, fromId);
				stringBuffer.append(name).append("、");
			}
		}
    	String text = stringBuffer.toString();
    	if (text.endsWith("、"))
    	{
    		text = text.substring(0, text.length() - 1);
    	}
        String display = String.format(IMManager.appContext.getString(R.string.notify_gourp_invite_join), IMManager.appContext.getString(R.string.notify_self_name), text);
        saveGroupNotifyMessage(msgId, groupId, display, msgTime, sortTime);
    }
    public static void generateGroupInviteMemberListNotifyMsg(String msgId, String groupId, String inviteId, List<String> inviteList, long msgTime, long sortTime)
    {
    	StringBuffer stringBuffer = new StringBuffer();
    	if (inviteList.contains(AccountManager.getInstance().getUserId())
				&& !TextUtils.equals(AccountManager.getInstance().getUserId(), inviteId))
    	{
    		String name = IMManager.appContext.getString(R.string.notify_self_name);
			stringBuffer.append(name).append("、");
    	}
    	for (String fromId : inviteList) {
			if (!TextUtils.equals(AccountManager.getInstance().getUserId(), fromId)
					&& !TextUtils.equals(inviteId, fromId))
			{
				String name = DisplayUtils.getGroupMemberDisplayName(groupId, fromId);
				stringBuffer.append(name).append("、");
			}
		}
    	String text = stringBuffer.toString();
    	if (text.endsWith("、"))
    	{
    		text = text.substring(0, text.length() - 1);
    	}
        String display = String.format(IMManager.appContext.getString(R.string.notify_gourp_invite_join), DisplayUtils.getGroupMemberDisplayName(groupId, inviteId), text);
        saveGroupNotifyMessage(msgId, groupId, display, msgTime, sortTime);
    }
    public static void generateGroupMasterNotifyMsg(String msgId, String groupId, String userId, long msgTime, long sortTime)
    {
        String display = String.format(IMManager.appContext.getString(R.string.notify_group_master_change), DisplayUtils.getGroupMemberDisplayName(groupId, userId));
        saveGroupNotifyMessage(msgId, groupId, display, msgTime, sortTime);
    }
    public static void generateGroupMasterNotifyMsg(String msgId, String groupId, long msgTime, long sortTime)
    {
        String display = IMManager.appContext.getString(R.string.notify_group_master_self);
        saveGroupNotifyMessage(msgId, groupId, display, msgTime, sortTime);
    }
	private static void saveUserNotifyMessage(String msgId, String fromeId, String text, long msgTime, long sortTime)
	{
		MessageInfo message = new MessageInfo();
		message.setMsgId(msgId);
		message.setFromId(fromeId);
		message.setToId(AccountManager.getInstance().getUserId());
		message.setEncrypt(0);
		message.setMsgType(1);
		message.setMsgTime(msgTime);
		message.setSortTime(sortTime);
		message.setMsgBody(new IMNotifyMsgBody(text));
		UnreadManager.getInstance().increaseSingleUnread(fromeId);
		MessageInfoHelper.saveMessageInfo(message);
		updateSessionListDB(message, true);
	}
	private static void saveGroupNotifyMessage(String msgId, String groupId, String msgBody, long msgTime, long sortTime)
	{
		boolean hasId = true;
		GroupMessageInfo message = GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByMsgId(msgId);
		if (message == null)
		{
			hasId = false;
		}
		message = new GroupMessageInfo();
		if (!TextUtils.isEmpty(msgId)) {
			message.setMsgId(msgId);
		}
		message.setFromId(AccountManager.getInstance().getUserId());
		message.setToId(groupId);
		message.setEncrypt(0);
		message.setMsgType(5);
		message.setMsgTime(msgTime);
		message.setSortTime(sortTime);
		message.setMsgBody(new IMNotifyMsgBody(msgBody));
		if (!hasId)
		{
			UnreadManager.getInstance().increaseGroupUnread(groupId);
		}
		MessageInfoHelper.saveGroupMessageInfo(message);
        updateSessionListDB(message, true);
	}

	public static void updateSessionListDB(final MessageInfo info, final boolean addCount)
	{
        updateSessionListDB(info, addCount, true);
    }
	public static void updateSessionListDB(final MessageInfo info, final boolean addCount, boolean isNotify, boolean addAtCount, boolean isAtMe)
    {
		if (info == null) {
			return;
		}
		// When isNotify is set, the session list is updated on a worker thread
        if(isNotify){
            TaskRunner.executeOnWorker(new Runnable()
            {
                @Override
                public void run()
                {
                    DisplayUtils.handleIncomingMessage(info, addCount, addAtCount, isAtMe);
                }

            });
        }else {
            DisplayUtils.handleIncomingMessage(info, addCount, addAtCount, isAtMe);
        }
    }
    public static void updateSessionListDB(final MessageInfo info, final boolean addCount, boolean isNotify)
    {
        updateSessionListDB(info, addCount, isNotify, false, false);
    }
	public static void generateRTCRecordMessage(RTCCallInfo callInfo, int callStatus) {
		MessageInfo cachMsg = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(callInfo.getMsgId());
		if (cachMsg == null)
		{
			UnreadManager.getInstance().increaseSingleUnread(callInfo.getFromId());
		}
		MessageInfo message = new MessageInfo();
		message.setEncrypt(0);
		message.setMsgType(1);
		message.setFromId(callInfo.getFromId());
		message.setToId(callInfo.getInviteId());
		message.setMsgTime(callInfo.getMsgTime());
		message.setSortTime(callInfo.getMsgTime());
		message.setMsgId(callInfo.getMsgId());
		IMRTCMsgBody rtcMsgBody = new IMRTCMsgBody();
		rtcMsgBody.setCallType(callInfo.getCallType());
		rtcMsgBody.setCallStatus(callStatus);
		message.setMsgBody(rtcMsgBody);
		MessageInfoHelper.insertOrUpdateMessageInfo(message, false);
		updateSessionListDB(message, true);
	}

	public static void generateCreateGroupMessage(String msgId, String groupId, long msgTime, long sortTime) {
		String display = IMManager.appContext.getString(R.string.notify_group_create);
		saveGroupNotifyMessage(msgId, groupId, display, msgTime, sortTime);
	}

	public static void generateCreateChannelMessage(String msgId, String groupId, long msgTime, long sortTime, boolean isRead) {
		String display = AppContextUtils.getAppContext().getString(R.string.notify_channel_create);
		saveChannelNotifyMessage(msgId, groupId, display, msgTime, sortTime, isRead);
	}

	public static void saveChannelNotifyMessage(String msgId, String groupId, String msgBody, long msgTime, long sortTime, boolean isRead)
	{
		GroupMessageInfo message = new GroupMessageInfo();
		if (!TextUtils.isEmpty(msgId))
		{
			message.setMsgId(msgId);
		}
		message.setFromId(AccountManager.getInstance().getUserId());
		message.setToId(groupId);
		message.setEncrypt(0);
		message.setMsgType(9);
		message.setMsgTime(msgTime);
		message.setSortTime(sortTime);
		message.setMsgVersion(IMClient.getInstance().getConnectVersion());
		message.setReceiveType(isRead ? 1 : 2);
		message.setMsgBody(new IMNotifyMsgBody(msgBody));
		if (!isRead)
		{
			UnreadManager.getInstance().increaseChannelUnread(groupId);
		}
		MessageInfoHelper.saveChannelMessageInfo(message);
		updateSessionListDB(message, true);
	}

	public static void saveChannelNotifyMessage(IMMessage msg, String msgBody, long msgTime, long sortTime, boolean isRead)
	{
		GroupMessageInfo message = new GroupMessageInfo(msg);
		message.setFromId(AccountManager.getInstance().getUserId());
		message.setToId(msg.getToId());
		message.setEncrypt(0);
		message.setMsgType(9);
		message.setMsgTime(msgTime);
		message.setSortTime(sortTime);
		message.setMsgVersion(IMClient.getInstance().getConnectVersion());
		message.setReceiveType(isRead ? 1 : 2);
		message.setMsgBody(new IMNotifyMsgBody(msgBody));
		if (!isRead)
		{
			UnreadManager.getInstance().increaseChannelUnread(msg.getToId());
		}
		MessageInfoHelper.saveChannelMessageInfo(message);
		updateSessionListDB(message, true);
	}

	public static void generateChannelMemberQuitNotify(IMMessage msg, boolean isAdmin, String userId, Map<String, UserInfo> userMap, boolean isRead)
	{
		if (!isAdmin) {
			UserInfo userInfo = userMap.get(userId);
			String display = String.format(AppContextUtils.getAppContext().getString(R.string.notify_group_member_exit),
					userInfo == null ? DisplayUtils.getUserDisplayName(userId) : DisplayUtils.getUserDisplayName(userId, userInfo));
			saveChannelNotifyMessage(msg, display, msg.getMsgTime(), msg.getSortTime(), isRead);
		}
	}

	public static void generateChannelMemberKickNotify(IMMessage msg, String inviteId, String userId, Map<String, UserInfo> userMap, boolean isRead)
	{
		String display;
		UserInfo inviteInfo = userMap.get(inviteId);
		UserInfo userInfo = userMap.get(userId);
		boolean isSelf = TextUtils.equals(userId, AccountManager.getInstance().getUserId());
		boolean isAdmin = TextUtils.equals(inviteId, AccountManager.getInstance().getUserId());
		if (!isSelf && isAdmin)
		{
			display = String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_be_remove1),
					userInfo == null ? DisplayUtils.getUserDisplayName(userId) : DisplayUtils.getUserDisplayName(userId, userInfo));
		}else if (isSelf)
		{
			display = String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_be_remove1),
					AppContextUtils.getAppContext().getString(R.string.notify_self_name));
		}else {
			display = String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_be_remove2),
					inviteInfo == null ? DisplayUtils.getUserDisplayName(inviteId) : DisplayUtils.getUserDisplayName(inviteId, inviteInfo),
					userInfo == null ? DisplayUtils.getUserDisplayName(userId) : DisplayUtils.getUserDisplayName(userId, userInfo));
		}
		saveChannelNotifyMessage(msg, display, msg.getMsgTime(), msg.getSortTime(), isRead);
	}

	public static void generateChannelMemberJoinNotify(IMMessage msg, String inviteId, String userId, boolean isInvite, Map<String, UserInfo> userMap, boolean isRead)
	{
		boolean isSelf = TextUtils.equals(userId, AccountManager.getInstance().getUserId());
		UserInfo inviteInfo = userMap.get(inviteId);
		UserInfo userInfo = userMap.get(userId);
		String display;
		if (isInvite)
		{
			if (isSelf) {
				display = String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_member_join),
						AppContextUtils.getAppContext().getString(R.string.notify_self_name));
			}else if (TextUtils.equals(inviteId, AccountManager.getInstance().getUserId()))
			{
				display = String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_invite_notify),
						AppContextUtils.getAppContext().getString(R.string.notify_self_name),
						userInfo == null ? DisplayUtils.getUserDisplayName(userId) : DisplayUtils.getUserDisplayName(userId, userInfo));
			}else {
				display = String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_invite_notify),
						inviteInfo == null ? DisplayUtils.getUserDisplayName(inviteId) : DisplayUtils.getUserDisplayName(inviteId, inviteInfo),
						userInfo == null ? DisplayUtils.getUserDisplayName(userId) : DisplayUtils.getUserDisplayName(userId, userInfo));
			}
		}else {
			if (isSelf) {
				display = String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_member_join_you),
						AppContextUtils.getAppContext().getString(R.string.notify_self_name));
			}else if (TextUtils.equals(inviteId, AccountManager.getInstance().getUserId()))
			{
				display = String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_apply_notify),
						AppContextUtils.getAppContext().getString(R.string.notify_self_name),
						userInfo == null ? DisplayUtils.getUserDisplayName(userId) : DisplayUtils.getUserDisplayName(userId, userInfo));
			}else if (TextUtils.equals(inviteId, userId)) {
				display = String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_member_join),
						inviteInfo == null ? DisplayUtils.getUserDisplayName(inviteId) : DisplayUtils.getUserDisplayName(inviteId, inviteInfo));
			}else {
				display = String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_apply_notify),
						inviteInfo == null ? DisplayUtils.getUserDisplayName(inviteId) : DisplayUtils.getUserDisplayName(inviteId, inviteInfo),
						userInfo == null ? DisplayUtils.getUserDisplayName(userId) : DisplayUtils.getUserDisplayName(userId, userInfo));
			}
		}
		saveChannelNotifyMessage(msg, display, msg.getMsgTime(), msg.getSortTime(), isRead);
	}

	public static void generateChannelMemberListJoinNotify(IMMessage msg, String inviteId, List<String> userList, Map<String, UserInfo> userMap, boolean isRead)
	{
		UserInfo inviteInfo = userMap.get(inviteId);
		StringBuffer stringBuffer = new StringBuffer();
		if (userList.contains(AccountManager.getInstance().getUserId())
				&& !TextUtils.equals(inviteId, AccountManager.getInstance().getUserId()))
		{
			String name = AppContextUtils.getAppContext().getString(R.string.notify_self_name);
			stringBuffer.append(name).append("、");
		}
		for (String userId : userList)
		{
			if (!TextUtils.equals(inviteId, userId) && !TextUtils.equals(AccountManager.getInstance().getUserId(), userId)) {
				UserInfo userInfo = userMap.get(userId);
				stringBuffer.append(userInfo == null ? DisplayUtils.getUserDisplayName(userId) : DisplayUtils.getUserDisplayName(userId, userInfo)).append("、");
			}
		}
		String text = stringBuffer.toString();
		if (text.endsWith("、"))
		{
			text = text.substring(0, text.length() - 1);
		}
		String display;
		if (TextUtils.equals(inviteId, AccountManager.getInstance().getUserId()))
		{
			display = String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_invite_notify),
					AppContextUtils.getAppContext().getString(R.string.notify_self_name), text);
		}else {
			display = String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_invite_notify),
					inviteInfo == null ? DisplayUtils.getUserDisplayName(inviteId) : DisplayUtils.getUserDisplayName(inviteId, inviteInfo), text);
		}
		saveChannelNotifyMessage(msg, display, msg.getMsgTime(), msg.getSortTime(), isRead);
	}

	public static void generateChannelAdmimNotify(IMMessage msg, String userId, Map<String, UserInfo> userMap, boolean isRead)
	{
		UserInfo userInfo = userMap.get(userId);
		String display;
		if (TextUtils.equals(userId, AccountManager.getInstance().getUserId()))
		{
			display = String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_admin_add_notify_you),
					AppContextUtils.getAppContext().getString(R.string.notify_self_name));
		}else {
			display = String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_admin_add_notify),
					userInfo == null ? DisplayUtils.getUserDisplayName(userId) : DisplayUtils.getUserDisplayName(userId, userInfo));
		}
		saveChannelNotifyMessage(msg, display, msg.getMsgTime(), msg.getSortTime(), isRead);
	}

	public static void generateChannelCancelAdmimNotify(IMMessage msg, String userId, Map<String, UserInfo> userMap, boolean isRead)
	{
		UserInfo userInfo = userMap.get(userId);
		String display;
		if (TextUtils.equals(userId, AccountManager.getInstance().getUserId()))
		{
			display = String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_admin_cancel_notify_you),
					AppContextUtils.getAppContext().getString(R.string.notify_self_name));
		}else {
			display = String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_admin_cancel_notify),
					userInfo == null ? DisplayUtils.getUserDisplayName(userId) : DisplayUtils.getUserDisplayName(userId, userInfo));
		}
		saveChannelNotifyMessage(msg, display, msg.getMsgTime(), msg.getSortTime(), isRead);
	}

	public static void generateChannelTransferNotify(IMMessage msg, String userId, Map<String, UserInfo> userMap, boolean isRead)
	{
		UserInfo userInfo = userMap.get(userId);
		String display;
		if (TextUtils.equals(userId, AccountManager.getInstance().getUserId()))
		{
			display = String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_master_transfer_notify_you),
					AppContextUtils.getAppContext().getString(R.string.notify_self_name));
		}else {
			display = String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_master_transfer_notify),
					userInfo == null ? DisplayUtils.getUserDisplayName(userId) : DisplayUtils.getUserDisplayName(userId, userInfo));
		}
		saveChannelNotifyMessage(msg, display, msg.getMsgTime(), msg.getSortTime(), isRead);
	}

	public static void generateChannelDismissNotify(IMMessage msg, boolean isRead)
	{
		saveChannelNotifyMessage(msg, AppContextUtils.getString(R.string.notify_channel_dismiss), msg.getMsgTime(), msg.getSortTime(), isRead);
	}
}
