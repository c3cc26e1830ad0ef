package com.raldetia.im.socket.receiver;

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
import com.raldetia.im.listener.FriendListener;
import com.raldetia.im.listener.GroupListener;
import com.raldetia.im.listener.MessageBatchListener;
import com.raldetia.im.listener.MessageFilter;
import com.raldetia.im.listener.RtcListener;

import java.util.List;

/**
 * Socket消息处理器接口，定义了处理各种消息和操作的抽象方法。
 */
public interface MessageHandler {

    /**
     * Operations that send return a boolean result from the implementation. The handle and on
     * callbacks return nothing.
     */
    void onKickout();

    void onPullStatusChanged(int status);

    void registerMessageFilter(MessageFilter message);

    void registerGroupListener(GroupListener message);

    void registerFriendListener(FriendListener message);

    void registerBatchListener(MessageBatchListener msgs);

    void registerRtcListener(RtcListener message);

    void onChatDelivered(String msgId);

    void onKeyExchange(KeyExchangeInfo keyExchangeInfo);

    void onRtcNotify(RTCNotifyInfo notifyInfo);

    boolean handleCandidate(CandidateExchangeInfo candidateInfo);

    boolean handleChatCancel(ChatCancel chatCancel);

    boolean handleCommonNotify(CommonNotifyInfo notifyInfo);

    boolean onGroupModified(GroupModifyInfo groupModifyInfo);

    /**
     * The isOffline flag on the join and friend operations is true when the packet came from the
     * offline pull; the radio cancel carries isNotify instead.
     */
    boolean onJoinGroupInvite(JoinGroupInfo joinGroupInfo, boolean isOffline);

    boolean handleRtcAnswer(RTCCallANSInfo rtcCallANSInfo);

    boolean handleRtcCall(RTCCallInfo rtcCallInfo);

    boolean handleRadioCancel(RadioCancelChat radioCancelChat, boolean isNotify);

    boolean handleAddFriend(IMAddFriendMsg addFriendMsg, boolean isOffline);

    boolean onMessageReceived(IMMessage message);

    boolean onGroupNicknameChanged(String groupId, String oprUserId, String nickname);

    /**
     * Apart from onGroupNicknameChanged, the group notices take the notice's msgTime and sortTime.
     */
    boolean onGroupActivated(String msgId, String groupId, String oprUserId, long msgTime, long sortTime);

    boolean handleRtcHangUp(String msgId, String fromId, String toId, String callId, long msgTime);

    boolean onJoinGroupAgreed(String msgId, String groupId, String oprUserId, String userId, long msgTime, long sortTime);

    boolean onGroupMemberJoined(String msgId, String groupId, String userId, String oprUserId, String extra, long msgTime, long sortTime);

    /**
     * The list form takes the whole userIds list rather than one user id.
     */
    boolean onGroupMembersAdded(String msgId, String groupId, List<String> userIds, String oprUserId, String extra, long msgTime, long sortTime);

    /**
     * This is the list form of onMessageReceived.
     */
    boolean onBatchReceived(List<IMMessage> messages);

    /**
     * The readReceiptOff flag is passed through with the whole list of receipts.
     */
    boolean handleReadReceipts(List<IMReadMsg> readMsgList, boolean readReceiptOff);

    void onPcHeartbeat();

    void onPcLoginStatus(int status);

    boolean onJoinGroupApply(JoinGroupInfo joinGroupInfo, boolean isOffline);

    boolean handleAddFriendResult(IMAddFriendMsg addFriendMsg, boolean isOffline);

    boolean onChannelMessageReceived(IMMessage message);

    boolean onContactKeyChanged(String id);

    boolean onGroupMemberRemoved(String msgId, String groupId, String oprUserId, String kickUserId, String extra, long msgTime, long sortTime);

    boolean onJoinGroupRefused(String msgId, String groupId, String oprUserId, String userId, long msgTime, long sortTime);

    boolean onReceiveChannelNotifyMessage(IMMessage message);

    boolean onRadioInvite(JoinGroupInfo inviteGroup, boolean isOffline);

    boolean onGroupOwnerChanged(String msgId, String groupId, String oprUserId, String ownerId, String extra, long msgTime, long sortTime);

    boolean onGroupMemberQuit(String msgId, String groupId, String oprUserId, String ownerId, long msgTime, long sortTime);

    void onPcMessage(IMMessage lastMessage);

    boolean onRadioApply(JoinGroupInfo joinGroupInfo, boolean isOffline);
}
