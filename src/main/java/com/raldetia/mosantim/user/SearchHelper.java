/*
 * Runs a local, in-memory search over stored contacts, phone entries, groups, channels and text
 * messages, and turns each hit into a SearchItemInfo for display. Each query method loads its
 * records through a DAO singleton and tests names with MatchRange.find, where a null result means
 * no match. It keeps the match indices for highlighting. Message searches let the DAO do the text
 * match and then bundle the hits into one session item per contact or group. search joins every
 * kind, while searchContactsAndGroups builds a smaller list of contacts, groups and channels where
 * the user can speak.
 */
package com.raldetia.mosantim.user;

import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.bean.SearchItemInfo;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.bean.greenDao.PhoneInfo;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.PhoneInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.utils.ChannelUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.mosantim.utils.MatchRange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchHelper {
	
	/**
	 * The addAll sequence fixes the result order: contacts, phone entries, groups, channels,
	 * one-to-one sessions, then group sessions. A query returns null when its table is empty or no
	 * messages match, and a null result adds nothing, so the returned list is never null.
	 */
	public static List<SearchItemInfo> search(String searchStr) {
		
		List<SearchItemInfo> contactInfos = queryContacts(searchStr);
		List<SearchItemInfo> phones = queryPhones(searchStr);
		List<SearchItemInfo> groups = queryGroups(searchStr);
		List<SearchItemInfo> channels = queryChannels(searchStr);
		List<SearchItemInfo> singaleMsg = searchContactMessages(searchStr);
		List<SearchItemInfo> groupMsg = searchGroupMessages(searchStr);
		List<SearchItemInfo> mAllCountList = new ArrayList<>();
		mAllCountList.clear();
		if (contactInfos != null) {
			mAllCountList.addAll(contactInfos);
		}
		if (phones != null) {
			mAllCountList.addAll(phones);
		}
		
		if (groups != null) {
			mAllCountList.addAll(groups);
		}
		if (channels != null) {
			mAllCountList.addAll(channels);
		}
		if (singaleMsg != null) {
			mAllCountList.addAll(singaleMsg);
		}
		if (groupMsg != null) {
			mAllCountList.addAll(groupMsg);
		}
		return mAllCountList;
	}
	
	/**
	 * Leaves out phone entries and message sessions. It uses queryVisibleChannels instead of
	 * queryChannels, so only channels that pass ChannelUtils.canSpeak appear.
	 */
	public static List<SearchItemInfo> searchContactsAndGroups(String searchStr) {
		
		List<SearchItemInfo> contactInfos = queryContacts(searchStr);
		List<SearchItemInfo> groups = queryGroups(searchStr);
		List<SearchItemInfo> visibleChannels = queryVisibleChannels(searchStr);
		List<SearchItemInfo> mAllCountList = new ArrayList<>();
		
		mAllCountList.clear();
		if (contactInfos != null) {
			mAllCountList.addAll(contactInfos);
		}
		if (groups != null) {
			mAllCountList.addAll(groups);
		}
		if (visibleChannels != null) {
			mAllCountList.addAll(visibleChannels);
		}
		return mAllCountList;
	}
	
	/**
	 * Returns null when no contacts are stored, but an empty list when none match. The display
	 * name is checked first and wins. If it matches, matchName is true and only the display-name
	 * indices are kept, even when the mid also matches. Otherwise a mid match gives matchName
	 * false with the mid indices.
	 */
	private static List<SearchItemInfo> queryContacts(String searchStr) {
		List<ContactInfo> contactInfos = ContactInfoDaoUtils.getInstance().queryContactInfoList();
		if (contactInfos == null || contactInfos.isEmpty()) {
			return null;
		}
		List<SearchItemInfo> list = new ArrayList<>();
		for (ContactInfo contactInfo : contactInfos) {
			String disname = DisplayUtils.getContactDisplayName(contactInfo);
			String nick = DisplayUtils.getContactMid(contactInfo);
			int[] disarr = MatchRange.find(searchStr, disname);
			int[] nickarr = MatchRange.find(searchStr, nick);
			// A hit needs a non-empty name as well as a non-null range, so an empty name never
			// counts as a hit whatever find returns.
			boolean dismatch = !StringUtils.isEmpty(disname) && disarr != null;
			boolean nickMatch = !StringUtils.isEmpty(nick) && nickarr != null;
			if (dismatch || nickMatch) {
				SearchItemInfo entity = new SearchItemInfo();
				if (dismatch) {
					entity.setMatchName(true);
					entity.setIndexArr(disarr);
				} else if (nickMatch) {
					entity.setMatchName(false);
					entity.setIndexArr(nickarr);
				}
				entity.setSearchType(SearchItemInfo.SearchType.TYPE_CONTACT);
				entity.setContactInfo(contactInfo);
				list.add(entity);
			}
		}
		return list;
	}
	
	/**
	 * Matches phone entries on display name only. Hits are typed TYPE_CONTACT but carry a
	 * PhoneInfo instead of a ContactInfo, so consumers must check which one is set.
	 */
	private static List<SearchItemInfo> queryPhones(String searchStr) {
		List<PhoneInfo> phoneInfoList = PhoneInfoDaoUtils.getInstance().queryPhoneList();
		if (phoneInfoList == null || phoneInfoList.isEmpty()) {
			return null;
		}
		List<SearchItemInfo> list = new ArrayList<>();
		for (PhoneInfo phoneInfo : phoneInfoList) {
			String disname = DisplayUtils.getPhoneDisplayName(phoneInfo);
			int[] disarr = MatchRange.find(searchStr, disname);
			boolean dismatch = !StringUtils.isEmpty(disname) && disarr != null;
			if (dismatch) {
				SearchItemInfo entity = new SearchItemInfo();
				if (dismatch) {
					entity.setMatchName(true);
					entity.setIndexArr(disarr);
				} else {
					entity.setMatchName(false);
				}
				entity.setSearchType(SearchItemInfo.SearchType.TYPE_CONTACT);
				entity.setPhoneInfo(phoneInfo);
				list.add(entity);
			}
		}
		return list;
	}
	
	/**
	 * Searches the groups from queryLocalUnDeleteGroupList by display name. There is no emptiness
	 * check here, unlike contacts, so a hit depends on find alone.
	 */
	private static List<SearchItemInfo> queryGroups(String searchStr) {
		List<GroupInfo> groupInfoList = GroupInfoDaoUtils.getInstance().queryLocalUnDeleteGroupList();
		if (groupInfoList == null || groupInfoList.isEmpty()) {
			return null;
		}
		List<SearchItemInfo> list = new ArrayList<>();
		for (GroupInfo groupInfo : groupInfoList) {
			String disname = DisplayUtils.getGroupDisplayName(groupInfo);
			int[] disarr = MatchRange.find(searchStr, disname);
			if (disarr != null) {
				SearchItemInfo entity = new SearchItemInfo();
				entity.setSearchType(SearchItemInfo.SearchType.TYPE_GROUP);
				entity.setGroupInfo(groupInfo);
				entity.setIndexArr(disarr);
				list.add(entity);
			}
		}
		return list;
	}
	
	/**
	 * Matches the raw channel name, with no display-name helper, over the channels from
	 * queryLocalUnDeleteChannelList.
	 */
	private static List<SearchItemInfo> queryChannels(String searchStr) {
		List<ChannelInfo> channelInfos = ChannelInfoDaoUtils.getInstance().queryLocalUnDeleteChannelList();
		if (channelInfos == null || channelInfos.isEmpty()) {
			return null;
		}
		List<SearchItemInfo> list = new ArrayList<>();
		for (ChannelInfo channelInfo : channelInfos) {
			String name = channelInfo.getName();
			int[] indexArr = MatchRange.find(searchStr, name);
			if (indexArr != null) {
				SearchItemInfo entity = new SearchItemInfo();
				entity.setSearchType(SearchItemInfo.SearchType.TYPE_CHANNEL);
				entity.setChannelInfo(channelInfo);
				entity.setIndexArr(indexArr);
				list.add(entity);
			}
		}
		return list;
	}
	
	private static List<SearchItemInfo> queryVisibleChannels(String searchStr) {
		List<ChannelInfo> channelInfos = ChannelInfoDaoUtils.getInstance().queryLocalUnDeleteChannelList();
		if (channelInfos == null || channelInfos.isEmpty()) {
			return null;
		}
		List<SearchItemInfo> list = new ArrayList<>();
		for (ChannelInfo channelInfo : channelInfos) {
			String name = channelInfo.getName();
			// canSpeak is checked before matching, so channels that fail it are skipped without
			// running find.
			if (ChannelUtils.canSpeak(channelInfo)) {
				int[] indexArr = MatchRange.find(searchStr, name);
				if (indexArr != null) {
					SearchItemInfo entity = new SearchItemInfo();
					entity.setSearchType(SearchItemInfo.SearchType.TYPE_CHANNEL);
					entity.setChannelInfo(channelInfo);
					entity.setIndexArr(indexArr);
					list.add(entity);
				}
			}
		}
		return list;
	}
	
	/**
	 * The DAO's searchTextMessage does the text match; this method only groups its results. Each
	 * message is keyed by the other party: by toId when the current user sent it, by fromId when
	 * the current user received it. It is dropped when neither id is the user. Example: A to me,
	 * me to A and B to me give A with two messages and B with one.
	 */
	private static List<SearchItemInfo> searchContactMessages(String searchStr) {
		// Hide mode is read once per search. When it is off, sessions with hidden contacts are
		// dropped.
		boolean isShowHide = AndroidApplication.settingsManager.isHideMode();
		List<MessageInfo> messageInfoList = MessageInfoDaoUtils.getInstance().searchTextMessage(searchStr);
		if (messageInfoList == null || messageInfoList.isEmpty()) {
			return null;
		}
		List<com.raldetia.mosantim.bean.SearchItemInfo> searchItemInfos = new ArrayList<>();
		Map<String, ArrayList<MessageInfo>> map = new HashMap<>();
		for (MessageInfo messageInfo : messageInfoList) {
			String fromId = messageInfo.getFromId();
			String toId = messageInfo.getToId();
			if (fromId.equals(AccountManager.getInstance().getUserId())) {
				// 自己发的
				ArrayList<MessageInfo> list = map.get(toId);
				if (list == null) {
					list = new ArrayList<>();
				}
				list.add(messageInfo);
				map.put(toId, list);
			} else if (toId.equals(AccountManager.getInstance().getUserId())) {
				// 接收到的
				ArrayList<MessageInfo> list = map.get(fromId);
				if (list == null) {
					list = new ArrayList<>();
				}
				list.add(messageInfo);
				map.put(fromId, list);
			}
		}
		// HashMap iteration has no defined order, so session items come out in no particular order
		// among themselves. A peer with no stored contact is skipped.
		Set<Map.Entry<String, ArrayList<MessageInfo>>> entrys = map.entrySet();
		for (Map.Entry<String, ArrayList<MessageInfo>> next : entrys) {
			String key = next.getKey();
			ArrayList<MessageInfo> value = next.getValue();
			ContactInfo contactInfo = ContactInfoDaoUtils.getInstance().queryContactByUserId(key);
			if (contactInfo != null && (isShowHide || !contactInfo.isHidden()) && value != null && value.size() > 0) {
				com.raldetia.mosantim.bean.SearchItemInfo info = new com.raldetia.mosantim.bean.SearchItemInfo();
				info.setSearchType(SearchItemInfo.SearchType.TYPE_SESSION);
				info.setContactInfo(contactInfo);
				info.setMessageInfoList(value);
				searchItemInfos.add(info);
			}
		}
		return searchItemInfos;
	}
	
	/**
	 * Groups matching group messages by toId, the group id. This gives one session item per group
	 * that exists locally and is either not hidden or shown because hide mode is on.
	 */
	private static List<SearchItemInfo> searchGroupMessages(String searchStr) {
		boolean isShowHide = AndroidApplication.settingsManager.isHideMode();
		List<GroupMessageInfo> messageInfoList = GroupMessageInfoDaoUtils.getInstance().searchGroupTextMessage(searchStr);
		if (messageInfoList == null || messageInfoList.isEmpty()) {
			return null;
		}
		List<com.raldetia.mosantim.bean.SearchItemInfo> searchItemInfos = new ArrayList<>();
		Map<String, ArrayList<MessageInfo>> map = new HashMap<>();
		for (GroupMessageInfo messageInfo : messageInfoList) {
			String toId = messageInfo.getToId();
			// GroupMessageInfo values are stored in an ArrayList<MessageInfo>, so each session
			// item holds them as MessageInfo.
			ArrayList<MessageInfo> list = map.get(toId);
			if (list == null) {
				list = new ArrayList<>();
			}
			// The put stores a newly created list; for an existing one it just stores the same
			// reference again.
			list.add(messageInfo);
			map.put(toId, list);
		}
		Set<Map.Entry<String, ArrayList<MessageInfo>>> entrys = map.entrySet();
		for (Map.Entry<String, ArrayList<MessageInfo>> next : entrys) {
			String key = next.getKey();
			ArrayList<MessageInfo> value = next.getValue();
			GroupInfo groupInfo = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(key);
			if (groupInfo != null && (isShowHide || !groupInfo.isHideGroup()) && value != null && value.size() > 0) {
				com.raldetia.mosantim.bean.SearchItemInfo info = new com.raldetia.mosantim.bean.SearchItemInfo();
				info.setSearchType(SearchItemInfo.SearchType.TYPE_SESSION);
				info.setGroupInfo(groupInfo);
				info.setMessageInfoList(value);
				searchItemInfos.add(info);
			}
		}
		return searchItemInfos;
	}
	
}
