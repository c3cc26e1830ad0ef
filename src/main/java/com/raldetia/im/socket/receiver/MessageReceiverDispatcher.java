/*
 * Routes decoded server pushes to whichever application listener is registered for them. Five
 * listener slots (friend, group, channel filter, batch, RTC) are filled by the register methods.
 * Each handler checks its slot: if it is set, the handler delegates and returns the listener's
 * result; otherwise it falls back to logging or an Android broadcast and returns false. Kick-outs
 * go to the IMSocket and key exchanges are written to GroupKeyDao, in both cases without a
 * listener check. Re-registering replaces the previous listener, and registering null restores the
 * fallback path.
 */
package com.raldetia.im.socket.receiver;

import android.content.Intent;
import android.text.TextUtils;

import com.raldetia.im.common.bean.CandidateExchangeInfo;
import com.raldetia.im.common.bean.ChatCancel;
import com.raldetia.im.common.bean.CommonNotifyInfo;
import com.raldetia.im.common.bean.GroupModifyInfo;
import com.raldetia.im.common.bean.JoinGroupInfo;
import com.raldetia.im.common.bean.KeyExchangeInfo;
import com.raldetia.im.common.bean.RTCCallANSInfo;
import com.raldetia.im.common.bean.RTCCallInfo;
import com.raldetia.im.common.bean.RTCNotifyInfo;
import com.raldetia.im.common.bean.RadioCancelChat;
import com.raldetia.im.common.message.IMAddFriendMsg;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMReadMsg;
import com.raldetia.im.db.ImDbManager;
import com.raldetia.im.listener.FriendListener;
import com.raldetia.im.listener.GroupListener;
import com.raldetia.im.listener.MessageBatchListener;
import com.raldetia.im.listener.MessageFilter;
import com.raldetia.im.listener.RtcListener;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.im.sdk.dao.GroupKeyDao;
import com.raldetia.im.socket.IMSocket;
import com.raldetia.im.socket.SessionManager;
import com.raldetia.im.socket.send.SenderApi;
import com.raldetia.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class MessageReceiverDispatcher implements MessageHandler {

	/**
	 * Used by onKickout to hand a server kick-out to the socket.
	 */
	private IMSocket socketService;
	private SenderApi session;

	/**
	 * Handles one-to-one chat events, read receipts, friend requests, recalls, contact key changes
	 * and common notifies; while null these only log or broadcast.
	 */
	private FriendListener messageHandler;
	private GroupListener groupHandler;
	/**
	 * Handles channel messages and notifies plus radio invites, applies and recalls.
	 */
	private MessageFilter channelHandler;
	/**
	 * Receives offline batches and pull status; without it batches are only logged.
	 */
	private MessageBatchListener offlineHandler;
	private RtcListener rtcHandler;

	public MessageReceiverDispatcher(IMSocket socketService, SenderApi session) {
		this.socketService = socketService;
		this.session = session;
	}

	@Override
	public boolean onMessageReceived(IMMessage message) {

		Logger.error("onMessageReceived:" + messageHandler);
		// A registered friend listener takes the message and no broadcast is sent. Without one the
		// message is broadcast and the method returns false.
		if (messageHandler != null) {
			return messageHandler.handleFriendMessage(message);
		}
		//通知
		broadcastNewMessage(message);

		Logger.debug("收到服务器发过来的新消息，需要通知"+message.getMsgId());
		return false;
	}

	/**
	 * Channel messages go to the filter's handleMessage and channel notifies to
	 * handleChannelNotify; with no filter both return false and do nothing else.
	 */
	@Override
	public boolean onChannelMessageReceived(IMMessage message) {
		Logger.error("onChannelMessageReceived:" + channelHandler);
		if (channelHandler != null) {
			return channelHandler.handleMessage(message);
		}

		return false;
	}

	@Override
	public boolean onReceiveChannelNotifyMessage(IMMessage message) {
		Logger.error("onReceiveChannelNotifyMessage:" + channelHandler);
		if (channelHandler != null) {
			return channelHandler.handleChannelNotify(message);
		}
		return false;


	}

	/**
	 * Sends an ACTION_NOTIFY broadcast; type 1 carries the sender id for single chats, type 2 the
	 * message's toId otherwise. For example, a single message from user A yields type=1, userId=A.
	 */
	private void broadcastNewMessage(IMMessage message) {
		Intent intent = new Intent();
		if (message.isSingleMessage()) {
			intent.putExtra("type", 1);
			intent.putExtra("userId", message.getFromId());
		} else {
			intent.putExtra("type", 2);
			intent.putExtra("userId", message.getToId());
		}

		intent.setAction("com.lorlario.kimi.ACTION_NOTIFY");


		// setPackage makes the broadcast explicit, so only components in this app's own package
		// receive it.
		intent.setPackage(SessionManager.getInstance().getContext().getPackageName());
		SessionManager.getInstance().getContext().sendBroadcast(intent);

	}

	/**
	 * Delivery notices have no return value; with no friend listener only the msgId is logged.
	 */
	@Override
	public void onChatDelivered(String msgId) {
		if (messageHandler != null) {
			messageHandler.onChatDelivered(msgId);
			return;
		}
		Logger.debug("收到消息已送达提醒 msgId="+msgId);
	}

	/**
	 * readReceiptOff is passed through unchanged; the fallback only logs the list size.
	 */
	@Override
	public boolean handleReadReceipts(List<IMReadMsg> readMsgList, boolean readReceiptOff) {
		if (messageHandler != null) {
			return messageHandler.handleReadReceipts(readMsgList, readReceiptOff);
		}
		Logger.debug("收到服务器发过来的对方已读通知，需要通知"+readMsgList.size());

		return false;
	}


	/**
	 * Server kick-outs always reach the socket, whatever listeners are registered.
	 */
	@Override
	public void onKickout() {
		//服务器端踢出

		socketService.onKickOut("onKickOut");
	}

	/**
	 * isOffline goes to the listener, but the broadcast fallback ignores it, so offline and live
	 * requests broadcast alike.
	 */
	@Override
	public boolean handleAddFriend(IMAddFriendMsg msg, boolean isOffline) {
		if (messageHandler != null) {
			return messageHandler.handleAddFriend(msg, isOffline);
		}
		broadcastAddFriend(msg);
		Logger.debug("收到服务器发过来的对方申请加好友通知，需要通知" + msg.getMsgId());

		return false;
	}

	/**
	 * Broadcasts type 3 with the message's user id on the shared ACTION_NOTIFY action.
	 */
	private void broadcastAddFriend(IMAddFriendMsg msg) {
		Intent intent = new Intent();

		intent.putExtra("type", 3);
		intent.putExtra("userId", msg.getUserId());


		intent.setAction("com.lorlario.kimi.ACTION_NOTIFY");


		SessionManager.getInstance().getContext().sendBroadcast(intent);

	}


	@Override
	public boolean handleAddFriendResult(IMAddFriendMsg msg, boolean isOffline) {
		if (messageHandler != null) {
			return messageHandler.handleAddFriendResult(msg, isOffline);
		}
		broadcastFriendResponse(msg);

		Logger.debug("MES消息服务器中转添加好友应答给移动接收端，需要通知"+msg.getMsgId());
		return false;
	}

	/**
	 * Same as broadcastAddFriend but with type 4, used for the answer to a friend request.
	 */
	private void broadcastFriendResponse(IMAddFriendMsg msg) {
		Intent intent = new Intent();

		intent.putExtra("type", 4);
		intent.putExtra("userId", msg.getUserId());


		intent.setAction("com.lorlario.kimi.ACTION_NOTIFY");


		SessionManager.getInstance().getContext().sendBroadcast(intent);

	}

	@Override
	public void onKeyExchange(KeyExchangeInfo info) {
		// Stores the key for this group member together with its message time. An empty key is
		// skipped, and any exception from the DAO is caught and logged, so this method never
		// throws an Exception.
		try {
			if (!TextUtils.isEmpty(info.getKey())) {
				boolean result = ImDbManager.getInstance().getDao(GroupKeyDao.class).saveOrUpdateKey(info.getGroupId(), info.getFromId(), info.getKey(), info.getMsgTime());
				Logger.debug("更新或存群:" + info.getGroupId() + "成员:" + info.getFromId() + "密钥结果->" + (result ? "成功" : "失败"));
			} else {
				Logger.debug("key为空，无法更新或存群成员密钥");
			}
		} catch (Exception e) {
			Logger.error("onKeyExch saveGroupKey error:" + e);
		}
	}

	@Override
	public boolean onJoinGroupInvite(JoinGroupInfo info, boolean isOffline) {
		// reqType 2 only adds a log line here; every invite, whatever its type, is then passed to
		// the group listener.
		if (2 == info.getReqType()) {
			Logger.debug("被直接拉进群了，需要发起密钥交换流程  " + info.toString());
			List<String> groupMembers = new ArrayList<>();
			groupMembers.add(info.getFromId());

		}
		if (groupHandler != null) {
			return groupHandler.onJoinGroupInvite(info, isOffline);
		}
		return false;
	}

	@Override
	public boolean onJoinGroupApply(JoinGroupInfo info, boolean isOffline) {
		Logger.debug(info.getFromId() + " 申请加入群组 " + info.getGroupId() + " 原因是 " + info.getDesc());
		if (groupHandler != null) {
			return groupHandler.onJoinGroupApply(info, isOffline);
		}
		return false;
	}


	/**
	 * Agree and refuse events pass both msgTime and sortTime unchanged to the group listener.
	 */
	@Override
	public boolean onJoinGroupAgreed(String msgId, String groupId, String oprUserId, String userId, long msgTime, long sortTime) {
		Logger.debug(oprUserId + " 同意我加入群组 " + groupId);
		if (groupHandler != null) {
			return groupHandler.onJoinGroupAgreed(msgId, groupId, oprUserId, userId, msgTime, sortTime);
		}
		return false;
	}

	/**
	 * Radio invites and applies go to the channel filter rather than the group listener, even
	 * though they carry JoinGroupInfo.
	 */
	@Override
	public boolean onRadioInvite(JoinGroupInfo info, boolean isOffline) {
		if (channelHandler != null) {
			return channelHandler.handleRadioInvite(info, isOffline);
		}
		return false;
	}

	@Override
	public boolean onRadioApply(JoinGroupInfo info, boolean isOffline) {
		if (channelHandler != null) {
			return channelHandler.handleRadioApply(info, isOffline);
		}
		return false;
	}

	@Override
	public boolean onJoinGroupRefused(String msgId, String groupId, String oprUserId, String userId, long msgTime, long sortTime) {
		Logger.debug(oprUserId + " 拒绝我加入群组 " + groupId);
		if (groupHandler != null) {
			return groupHandler.onJoinGroupRefused(msgId, groupId, oprUserId, userId, msgTime, sortTime);
		}
		return false;
	}

	/**
	 * Unlike most group events, member additions are not logged before delegation.
	 */
	@Override
	public boolean onGroupMembersAdded(String msgId, String groupId, List<String> userIds, String oprUserId, String extra, long msgTime, long sortTime) {
		if (groupHandler != null) {
			return groupHandler.onGroupMembersAdded(msgId, groupId, userIds, oprUserId, extra, msgTime, sortTime);
		}
		return false;
	}

	@Override
	public boolean onGroupMemberJoined(String msgId, String groupId, String userId, String oprUserId, String extra, long msgTime, long sortTime) {
		Logger.debug("有新人加入群 groupId=" + groupId + " userId=" + userId + " oprUserId=" + oprUserId + " msgTime=" + msgTime);
		if (groupHandler != null) {
			return groupHandler.onGroupMemberJoined(msgId, groupId, userId, oprUserId, extra, msgTime, sortTime);
		}
		return false;
	}

	@Override
	public boolean onGroupMemberRemoved(String msgId, String groupId, String oprUserId, String kickUserId, String extra, long msgTime, long sortTime) {
		Logger.debug(kickUserId + " 被 " + oprUserId + " 从群组移除 " + groupId + " msgTime=" + msgTime + " sortTime=" + sortTime);
		if (groupHandler != null) {
			return groupHandler.onGroupMemberRemoved(msgId, groupId, oprUserId, kickUserId, extra, msgTime, sortTime);
		}
		return false;
	}

	@Override
	public boolean onGroupMemberQuit(String msgId, String groupId, String oprUserId, String ownerId, long msgTime, long sortTime) {
		if (groupHandler != null) {
			return groupHandler.onGroupMemberQuit(msgId, groupId, oprUserId, ownerId, msgTime, sortTime);
		}
		return false;
	}

	@Override
	public boolean onGroupOwnerChanged(String msgId, String groupId, String oprUserId, String ownerId, String extra, long msgTime, long sortTime) {
		Logger.debug(oprUserId + " 将群组 " + groupId + " 群主改为 " + ownerId);
		if (groupHandler != null) {
			return groupHandler.onGroupOwnerChanged(msgId, groupId, oprUserId, ownerId, extra, msgTime, sortTime);
		}
		return false;
	}

	@Override
	public boolean onGroupModified(GroupModifyInfo info) {
		Logger.debug(info.getOprUserId() + " 将群组信息修改 " + info.getGroupId() + ";修改信息：" + info.toString());
		if (groupHandler != null) {
			return groupHandler.onGroupModified(info);
		}
		return false;
	}

	@Override
	public boolean onGroupNicknameChanged(String groupId, String oprUserId, String nickname) {

		Logger.debug(oprUserId + " 将群 " + groupId + ";修改群昵称：" + nickname);
		if (groupHandler != null) {
			return groupHandler.onGroupNicknameChanged(groupId, oprUserId, nickname);
		}
		return false;
	}

	@Override
	public boolean onGroupActivated(String msgId, String groupId, String oprUserId, long msgTime, long sortTime) {
		Logger.debug("群组 " + groupId + " 被激活");
		if (groupHandler != null) {
			return groupHandler.onGroupActivated(msgId, groupId, oprUserId, msgTime, sortTime);
		}
		return false;
	}

	@Override
	public boolean handleChatCancel(ChatCancel chatCancel) {
		if (messageHandler != null) {
			return messageHandler.handleChatCancel(chatCancel);
		}
		Logger.debug("收到通知该消息需要撤回，需要通知"+chatCancel.getMsgId());
		return false;
	}

	/**
	 * Channel recalls go to the channel filter; isNotify is forwarded unchanged.
	 */
	@Override
	public boolean handleRadioCancel(RadioCancelChat radioCancelChat, boolean isNotify) {
		if (channelHandler != null) {
			return channelHandler.handleRadioCancel(radioCancelChat, isNotify);
		}
		Logger.debug("收到通知该频道消息需要撤回，需要通知"+radioCancelChat.getMsgId());
		return false;
	}

	/**
	 * Offline batches are offered to the batch listener; without one the whole list is written to
	 * the log and false is returned.
	 */
	@Override
	public boolean onBatchReceived(List<IMMessage> list) {

		if (offlineHandler != null) {
			return offlineHandler.onBatchReceived(list);
		}
		Logger.debug("拉取到了离线消息" + list);

		return false;
	}

	@Override
	public void onPullStatusChanged(int status) {
		// Passes the pull status on; no effect when no batch listener is set.
		if (offlineHandler != null) {
			offlineHandler.onPullStatusChanged(status);
		}
	}

	@Override
	public boolean onContactKeyChanged(String userId) {
		if (messageHandler != null) {
			return messageHandler.onContactKeyChanged(userId);
		}

		Logger.debug("收到联系人秘钥改变提醒 msgId="+userId);
		return false;
	}

	/**
	 * Each register method overwrites its single slot; there is no listener list, so a second
	 * registration replaces the first.
	 */
	@Override
	public void registerBatchListener(MessageBatchListener callback) {
		offlineHandler = callback;

	}

	@Override
	public void registerFriendListener(FriendListener callback) {
		this.messageHandler = callback;

	}

	@Override
	public void registerGroupListener(GroupListener callback) {
		groupHandler = callback;
	}

	@Override
	public void registerMessageFilter(MessageFilter callback) {
		channelHandler = callback;
	}

	@Override
	public void registerRtcListener(RtcListener callback) {
		rtcHandler = callback;
	}

	/**
	 * RTC call, candidate, answer and hang-up events return the RTC listener's result, or false
	 * when none is registered.
	 */
	@Override
	public boolean handleRtcCall(RTCCallInfo info) {
		if (rtcHandler != null) {
			return rtcHandler.handleRtcCall(info);
		}
		return false;
	}

	@Override
	public boolean handleCandidate(CandidateExchangeInfo msg) {
		if (rtcHandler != null) {
			return rtcHandler.handleCandidate(msg);
		}
		return false;
	}

	@Override
	public boolean handleRtcAnswer(RTCCallANSInfo info) {
		if (rtcHandler != null) {
			return rtcHandler.handleRtcAnswer(info);
		}
		return false;
	}

	@Override
	public boolean handleRtcHangUp(String msgId, String fromId, String toId, String callId, long msgTime) {
		if (rtcHandler != null) {
			return rtcHandler.handleRtcHangUp(msgId, fromId, toId, callId, msgTime);
		}
		return false;
	}

	/**
	 * RTC notifies have no return value, so with no RTC listener they are dropped without a log
	 * line.
	 */
	@Override
	public void onRtcNotify(RTCNotifyInfo info) {
		if (rtcHandler != null) {
			rtcHandler.onRtcNotify(info);
		}
	}

	/**
	 * Common notifies share the friend listener; with none they are neither logged nor broadcast.
	 */
	@Override
	public boolean handleCommonNotify(CommonNotifyInfo info) {
		if (messageHandler != null) {
			return messageHandler.handleCommonNotify(info);
		}
		return false;
	}


	/**
	 * The last three methods always go to the PC manager, whether or not any listener is
	 * registered.
	 */
	@Override
	public void onPcHeartbeat() {

		IMClient.getInstance().getPcManager().onHeartbeat();
	}

	@Override
	public void onPcMessage(IMMessage msg) {
		IMClient.getInstance().getPcManager().onPcMessage(msg);
	}

	@Override
	public void onPcLoginStatus(int status) {
		IMClient.getInstance().getPcManager().onPcLoginStatus(status);
	}


}
