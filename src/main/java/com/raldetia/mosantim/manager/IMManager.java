package com.raldetia.mosantim.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.GsonUtils;
import com.raldetia.json.TaskRunner;
import com.raldetia.encrypt.EncryptLib;
import com.raldetia.im.common.ErrorMessages;
import com.raldetia.im.common.IMOptions;
import com.raldetia.im.common.bean.ChatCancel;
import com.raldetia.im.common.bean.CommonNotifyInfo;
import com.raldetia.im.common.bean.LoginInfo;
import com.raldetia.im.common.message.IMAddFriendMsg;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.IMReadMsg;
import com.raldetia.im.common.message.expand.IMNotifyMsgBody;
import com.raldetia.im.common.message.expand.IMTextMsgBody;
import com.raldetia.im.sdk.CallInfo;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.im.sdk.ImConnectionProxy;
import com.raldetia.im.sdk.MessageManager;
import com.raldetia.im.sdk.MessageSender;
import com.raldetia.im.sdk.TagManager;
import com.raldetia.im.sdk.callback.ConnectionListener;
import com.raldetia.im.sdk.callback.EventListener;
import com.raldetia.im.sdk.callback.MessageBatchListener;
import com.raldetia.im.sdk.callback.MessageListener;
import com.raldetia.im.sdk.callback.MessageStatusListener;
import com.raldetia.im.sdk.callback.ProgressListener;
import com.raldetia.im.sdk.callback.TimeoutListener;
import com.raldetia.im.sdk.pc.PcManager;
import com.raldetia.log.Logger;
import com.raldetia.log.XlogManager;
import com.raldetia.eventbus.RxBus;
import com.raldetia.truetime.TrueTime;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.bean.AitRange;
import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.bean.ExtendWrapper;
import com.raldetia.mosantim.bean.IMMessageExtend;
import com.raldetia.mosantim.bean.greenDao.ApplyInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.global.ServerConfig;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMemberDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.module.group.AitManager;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.user.login.LoginActivity;
import com.raldetia.mosantim.module.user.login.LoginMarker;
import com.raldetia.mosantim.module.user.session.UserSession;
import com.raldetia.mosantim.payload.PCMessageSender;
import com.raldetia.mosantim.user.ContactActions;
import com.raldetia.mosantim.user.GroupMemberActions;
import com.raldetia.mosantim.user.ImNetImpl;
import com.raldetia.mosantim.user.UserInfoHelper;
import com.raldetia.mosantim.rxbus.event.AddFriendDeliverEvent;
import com.raldetia.mosantim.rxbus.event.AddFriendDeliverReceiveEvent;
import com.raldetia.mosantim.rxbus.event.AnonymousMessageEvent;
import com.raldetia.mosantim.rxbus.event.CMServerLoginEvent;
import com.raldetia.mosantim.rxbus.event.ConnectStatusChangeEvent;
import com.raldetia.mosantim.rxbus.event.MessageReadEvent;
import com.raldetia.mosantim.rxbus.event.MessageRevokeEvent;
import com.raldetia.mosantim.rxbus.event.NoAuthorityEvent;
import com.raldetia.mosantim.rxbus.event.OfflineMessageListEvent;
import com.raldetia.mosantim.rxbus.event.OnKickOutEvent;
import com.raldetia.mosantim.rxbus.event.OnMessageResendStatusChangedEvent;
import com.raldetia.mosantim.rxbus.event.OnOfflineLoadStatusChangedEvent;
import com.raldetia.mosantim.rxbus.event.SessionInfoUpdateEvent;
import com.raldetia.mosantim.utils.ActivityStack;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.CommonNotifyUtils;
import com.raldetia.mosantim.utils.ContactUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.mosantim.utils.SystemUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

public class IMManager implements ConnectionListener, TimeoutListener, MessageListener, MessageStatusListener,
        EventListener, MessageBatchListener, ProgressListener {

    /**
     * Created eagerly when the class loads.
     */
    private static IMManager INSTANCE = new IMManager();

    public static IMManager getInstance() {
        return INSTANCE;
    }

    public static Context appContext;
    public static boolean kickOutShowing = false;
    public static boolean tokenInvalidShowing = false;
    private int connectStatus;
    /**
     * Snapshot of the last account, filled by saveAccountInfo and passed to the login screen after
     * a kick-out.
     */
    private static String accountName;
    private static String areaCode;
    private static int accountType;
    // 重发的消息ID
    private List<String> resendingMsgIds = new ArrayList<>();

    public int getConnectStatus() {
        return connectStatus;
    }

    public static void init(Context context) {
        appContext = context;

        String processName = SystemUtils.getProcessNameByPid(Process.myPid());
        // Only the main app process, whose name equals the package name ignoring case, sets up
        // logging, time sync and the IM client. Any other process returns after storing the
        // context. A null process name counts as another process.
        if (processName == null || !processName.equalsIgnoreCase(context.getPackageName())) {
            Logger.error("enter the service process! processAppName=" + processName);
            return;
        }
        XlogManager.init(context, false);
        // 初始化TrueTime
        TrueTime.init(ServerConfig.ServerEndpoints.ntpHost);
        initIMClient();

        RxBus.getInstance().toObservable(NoAuthorityEvent.class)
                .subscribe(new Consumer<NoAuthorityEvent>() {
                    @Override
                    public void accept(NoAuthorityEvent noAuthorityEvent) throws Exception {
                        handleNoAuthority(noAuthorityEvent);
                    }

                    private void handleNoAuthority(NoAuthorityEvent noAuthorityEvent) {
                        // Account details are saved before clearLoginInfo wipes them. The
                        // connection is logged out before the kick-out screen is scheduled.
                        IMManager.saveAccountInfo();
                        ImConnectionProxy connection = IMClient.getInstance().getConnection();
                        if (connection != null) {
                            connection.logout("PHP 被踢，type->" + noAuthorityEvent.getType());
                        }
                        AccountManager.getInstance().clearLoginInfo();
                        IMManager.handleKickOut(noAuthorityEvent.getType(), noAuthorityEvent.getLastLoginTime());
                    }
                });
    }


    /**
     * Builds the options, initialises the client, sets the push token and registers listeners. A
     * session restored from an earlier run is then reconnected through reLoginIfNeeded.
     */
    public static void initIMClient() {

        IMOptions options = new IMOptions.Builder()
                .setImServer(ServerConfig.ServerEndpoints.socketHost)
                .setImPort(ServerConfig.ServerEndpoints.socketPort)
                .setBaseUrl(ServerConfig.ServerEndpoints.apiUrl)
                .setIceName("im")
                .setIcePassword("YOUR_ICE_PASSWORD")
                .setTurnList(ServerConfig.IceServers.turnUrls)
                .setStunList(ServerConfig.IceServers.stunUrls)
                .build();
        Logger.debug("options 信息 : " + options.toString());
        IMClient.init(appContext, options, new ImNetImpl());
        IMClient.getInstance().getPushTokens().setFcmToken(FirebaseInstanceId.getInstance().getToken());
        getInstance().registerListeners();
        Logger.error("IMClient 初始化成功");
        if (UserSession.isLoggedIn()) {
            getInstance().reLoginIfNeeded();
        }
    }

    /**
     * Copies account, account type and area code into static fields that the kick-out screen reads
     * later. It must run before clearLoginInfo, since it reads from AccountManager; every caller
     * here keeps that order. When no user info is loaded, the previous area code is kept.
     */
    private static void saveAccountInfo() {
        accountName = AccountManager.getInstance().getAccount();
        accountType = AccountManager.getInstance().getAccountType();
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo != null) {
            areaCode = userInfo.getCountryCode();
        }
    }


    @Override
    public void onStateChanged(int state) {
        this.connectStatus = state;
        String stateStr;
        // State 0 is logged as disconnected, 1 and 2 as connecting, and every other value,
        // negatives included, as connected. The event carries the raw state.
        switch (state) {
            case 0:
                stateStr = "未连接";
                break;
            case 1:
            case 2:
                stateStr = "连接中";
                break;
            default:
                stateStr = "已连接";
                break;
        }
        Logger.error("连接状态改变：" + stateStr);
        RxBus.getInstance().post(new ConnectStatusChangeEvent(state));
    }


    public void login(String uid, String mToken, String areaCode, String account) {
        // Encryption is set up from areaCode and account before the argument check, so it runs
        // even when login returns early.
        UserSession.initEncryption(areaCode, account);
        // areaCode is not checked and may be empty.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(mToken) || TextUtils.isEmpty(account)) {
            Logger.debug("参数非法，无法登录 uid=" + uid + " token=" + mToken + " account=" + account);
            return;
        }
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setUserId(uid);
        loginInfo.setUserToken(mToken);
        loginInfo.setAccount(account);
        loginInfo.setAreaCode(areaCode);
        int pushT = IMClient.getInstance().getPushType();
        // Push type is set only when positive and push token only when non-empty; otherwise
        // LoginInfo keeps its defaults.
        if (pushT > 0) {
            loginInfo.setPushType(pushT);
        }
        String pushTo = IMClient.getInstance().getPushToken();
        if (!TextUtils.isEmpty(pushTo)) {
            loginInfo.setPushToken(pushTo);
        }
        String deviceId = SystemUtils.getDeviceId();
        loginInfo.setDeviceToken(deviceId);
        loginInfo.setVersionCode(SystemUtils.getAppVersionName());
        // Listeners are registered before login so the callbacks of this attempt reach this
        // instance.
        registerListeners();
        IMClient.getInstance().getConnection().login(loginInfo);
    }


    /**
     * 注册一系列监听器
     */
    void registerListeners() {
        // Each part is registered only when the client provides it; missing parts are skipped
        // without notice. This runs from initIMClient and again on every login.
        MessageManager messageManager = IMClient.getInstance().getMessageManager();
        if (messageManager != null) {
            messageManager.addMessageListener(this);
            messageManager.addEventListener(this);
            messageManager.addMessageStatusListener(this);
            messageManager.setMessageBatchListener(this);
        }
        //ImConnectionProxy 相关监听
        ImConnectionProxy connection = IMClient.getInstance().getConnection();
        if (connection != null) {
            connection.addKickoutListener(this);
            connection.addConnectionListener(this);
            connection.setListener(this);
        }
        //群组信息
        TagManager tagManager = IMClient.getInstance().getTagManager();
        if (tagManager != null) {
            tagManager.addGroupListener(GroupEventHandler.getInstance());
        }

        MessageSender messageSender = IMClient.getInstance().getMessageSender();
        if (messageSender != null) {
            messageSender.addSessionListener(ChannelMessageListener.getInstance());
        }

        CallInfo callInfo = IMClient.getInstance().getCallInfo();
        if (callInfo != null) {
            callInfo.setRtcListener(RtcCallReceiver.init(appContext));
        }
        PcManager pcManager = IMClient.getInstance().getPcManager();
        if (pcManager != null) {
            pcManager.setSendListener(PCMessageSender.getInstance());
        }
    }


    /**
     * 消息撤回通道
     *
     * @param chatCancel
     */
    @Override
    public void onChatCancel(final ChatCancel chatCancel) {
        int cancelType = chatCancel.getCancelType();
        final String msgId = chatCancel.getMsgId();
        int chatType = chatCancel.getChatType();
        if (cancelType == 0) {
            MessageInfo revokeMessage = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(msgId);
            // A stored message is rewritten in place as an unencrypted notify entry (type 1) with
            // the revoke text, so it keeps its id and position.
            if (revokeMessage != null) {
                MessageInfoHelper.deleteLocalFiles(revokeMessage);
                revokeMessage.setEncrypt(0);
                revokeMessage.setMsgType(1);
                String showText = appContext.getString(R.string.notify_friend_message_revoke_success);
                revokeMessage.setMsgBody(new IMNotifyMsgBody(showText));
                MessageInfoHelper.saveMessageInfoAsync(revokeMessage);
                CommonNotifyUtils.updateSessionListDB(revokeMessage, true);
            } else {
                // Without a stored copy, a placeholder is created only when chatType is 0. Other
                // values store nothing, though the revoke event is still posted.
                if (chatType == 0) {

                    String fromId = chatCancel.getFromId();
                    String toId = chatCancel.getToId();
                    revokeMessage = new MessageInfo();
                    revokeMessage.setEncrypt(0);
                    revokeMessage.setMsgType(1);
                    revokeMessage.setFromId(fromId);
                    revokeMessage.setToId(toId);
                    revokeMessage.setMsgId(msgId);
                    revokeMessage.setMsgTime(chatCancel.getMsgTime());
                    revokeMessage.setSortTime(chatCancel.getMsgTime());
                    String showText = appContext.getString(R.string.notify_friend_message_revoke_success);
                    revokeMessage.setMsgBody(new IMNotifyMsgBody(showText));
                    MessageInfoHelper.saveMessageInfoAsync(revokeMessage);
                    CommonNotifyUtils.updateSessionListDB(revokeMessage, true);
                }

            }

        } else {
            //群消息
            GroupMessageInfo groupRevokeMessage = GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByMsgId(msgId);
            if (groupRevokeMessage != null) {
                MessageInfoHelper.deleteLocalFiles(groupRevokeMessage);
                String byUserId = chatCancel.getFromId();
                String groupId = chatCancel.getGroupId();
                String byUserName;
                // The self name is chosen when the revoking user is the current user.
                // Otherwise the name is looked up for the revoking user id.
                if (TextUtils.equals(byUserId, AccountManager.getInstance().getUserId())) {
                    byUserName = appContext.getString(R.string.notify_self_name);
                    CommonNotifyUtils.generateGroupRevokeMessage(groupRevokeMessage, byUserName);
                } else {
                    byUserName = DisplayUtils.getGroupMemberDisplayName(groupId, byUserId);
                    CommonNotifyUtils.generateGroupRevokeMessage(groupRevokeMessage, byUserName);
                }
            } else {
                if (chatType == 0) {
                    final String fromId = chatCancel.getFromId();
                    final String groupId = chatCancel.getGroupId();
                    GroupMember groupMember = GroupMemberDaoUtils.getInstance().queryMemberInfoByGroupIdAndUserId(groupId, fromId);
                    if (groupMember != null) {
                        CommonNotifyUtils.generateGroupRevokeMessage(msgId, fromId, groupId,
                                DisplayUtils.getGroupMemberDisplayName(groupMember),
                                chatCancel.getMsgTime(),
                                chatCancel.getMsgTime());
                    } else {
                        // The member is loaded asynchronously, so the placeholder is written after
                        // MessageRevokeEvent has already been posted. A null member writes
                        // nothing.
                        GroupMemberActions.loadGroupMember(null, groupId, fromId, new CallbackListener() {
                            @Override
                            public void onCallback(Object object) {
                                handleGroupMember((GroupMember) object);
                            }

                            private void handleGroupMember(GroupMember groupMember) {
                                if (groupMember != null) {
                                    CommonNotifyUtils.generateGroupRevokeMessage(msgId,
                                            fromId, groupId,
                                            DisplayUtils.getGroupMemberDisplayName(groupMember),
                                            chatCancel.getMsgTime(),
                                            chatCancel.getMsgTime());
                                }
                            }
                        });
                    }
                }
            }
        }
        // Posted on every path, including those that stored nothing.
        RxBus.getInstance().post(new MessageRevokeEvent(msgId));
    }


    /**
     * 离线消息通道
     *
     * @param list
     */
    @Override
    public boolean onMessagesPulled(List<IMMessage> list) {
        StringBuffer pullMsgIds = new StringBuffer();
        boolean existPublishMsg = false;
        for (IMMessage message : list) {
            pullMsgIds.append(message.getMsgId()).append(",");
        }
        Map<String, List<MessageInfo>> allSingleMsgMap = new HashMap<>();
        Map<String, List<GroupMessageInfo>> allGroupMsgMap = new HashMap<>();

        List<MessageInfo> singleMessageInfos = new ArrayList<>();
        List<GroupMessageInfo> groupMessageInfos = new ArrayList<>();
        for (IMMessage message : list) {
            // Every pulled message goes to the PC sender before any filtering, including ones
            // skipped below.
            PCMessageSender.getInstance().sendPcMessage(message);
            if (message.isSingleMessage()) {
                boolean isSuccess = message.isDecrypt();
                if (isSuccess) {
                    IMMessageBody reduceMsgBody = message.getMsgBody();
                    if (message.getContentType() != IMContentType.TXT) {
                        reduceMsgBody.setMsgTeaKey(message.getTeaKey());
                    } else {
                        IMTextMsgBody textBody = (IMTextMsgBody) reduceMsgBody;
                        // The sender id is rewritten before the lookup and grouping below. These
                        // notices are therefore grouped under "-10000" and go to
                        // AnonymousMessageEvent instead of a session.
                        if (message.getFromId().equals("2") && textBody.getLogicType() == 2) {
                            // IM 服务员发来的公告 修改FORM_ID  兼容老逻辑
                            message.setFromId("-10000");
                        }
                    }
                }
                boolean isExit = false;
                MessageInfo singleMessageInfo = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(message.getMsgId());
                if (null == singleMessageInfo) {
                    IMMessageExtend extend = IMMessageExtend.getIMMessageExtend(message.getExtend());
                    // Only a message not yet stored is skipped here. A stored one with the same
                    // send type is still updated.
                    if (extend != null && extend.getSendType() == 1) {
                        continue;
                    }
                    singleMessageInfo = new MessageInfo(message);
                } else {
                    isExit = true;
                    // A stored copy that never decrypted has its received status reset.
                    if (!singleMessageInfo.isDecrypt()) {
                        // 重置为发送方发送成功 接收方未发送已读回执状态
                        singleMessageInfo.resetReceivedStatus();
                    }
                    if (isSuccess) {
                        singleMessageInfo.setMsgBody(message.getMsgBody());
                        singleMessageInfo.decryptSuccess();
                    }
                }
                // A message that did not decrypt gets a read receipt and marks the batch
                // for one key sync after saving.
                if (!isSuccess) {
                    // 发送已读回执
                    sendReadReceipt(singleMessageInfo);
                    existPublishMsg = true;
                }
                //没存过 是新的 增加未读数
                if (!isExit) {
                    // 单聊消息 增加新消息数
                    UnreadManager.getInstance().increaseSingleUnread(message.getFromId());
                }
                // Messages are grouped per sender in batch order. The last one in each list, the
                // newest, is later used for the session update.
                List<MessageInfo> tMessageList = allSingleMsgMap.get(message.getFromId());
                if (null == tMessageList) {
                    tMessageList = new ArrayList<>();
                }
                singleMessageInfo = MessageInfoHelper.saveThumbData(singleMessageInfo);
                tMessageList.add(singleMessageInfo);
                allSingleMsgMap.put(message.getFromId(), tMessageList);
                singleMessageInfos.add(singleMessageInfo);
                MessageFileDownloader.getInstance().downloadVoice(AndroidApplication.getContext(), singleMessageInfo);
            } else if (message.isGroupMessage()) {
                boolean isSuccess = message.isDecrypt();
                if (isSuccess) {
                    IMMessageBody msgBodyDecrypt = message.getMsgBody();
                    if (message.getContentType() != IMContentType.TXT) {
                        msgBodyDecrypt.setMsgTeaKey(message.getTeaKey());
                    }
                    replaceAtNames(message);

                } else {
                    // Any group message that failed to decrypt requests a single key sync after
                    // the batch is saved.
                    existPublishMsg = true;
                }
                GroupMessageInfo groupMessageInfo = CommonNotifyUtils.generateGroupMessage(message, true);
                if (isSuccess) {
                    // Mention flags are set only for decrypted messages. Undecrypted ones keep
                    // what generateGroupMessage produced.
                    List<String> notifyUsers = message.getNotifyUsers();
                    if (notifyUsers != null) {
                        groupMessageInfo.setNotifyMe(notifyUsers.contains(AccountManager.getInstance().getUserId()));
                    }
                    groupMessageInfo.setNotifyAll(message.isAtAll());
                }
                List<GroupMessageInfo> tMessageList = allGroupMsgMap.get(message.getToId());
                if (null == tMessageList) {
                    tMessageList = new ArrayList<>();
                }
                groupMessageInfo = MessageInfoHelper.saveThumbData(groupMessageInfo);
                tMessageList.add(groupMessageInfo);
                allGroupMsgMap.put(message.getToId(), tMessageList);
                groupMessageInfos.add(groupMessageInfo);
                MessageFileDownloader.getInstance().downloadVoice(AndroidApplication.getContext(), groupMessageInfo);
            }
        }
        // Both lists are saved before sessions are touched. If saving throws, the method returns
        // false with no session update or event, although unread counts and read receipts above
        // were already applied.
        try {
            MessageInfoHelper.saveMessageInfoList(singleMessageInfos);
            MessageInfoHelper.saveGroupMessageInfoList(groupMessageInfos);
        } catch (Exception e) {
            Logger.error("保存离线消息抛出异常-----");
            e.printStackTrace();
            return false;
        }

        if (existPublishMsg) {
            syncPublicKey();
        }

        boolean needUpdateSession = false;
        // 更新单聊会话列表
        for (Map.Entry<String, List<MessageInfo>> entry : allSingleMsgMap.entrySet()) {
            String otherId = entry.getKey();
            List<MessageInfo> messageList = entry.getValue();
            if (messageList == null || messageList.size() == 0) {
                continue;
            }
            if (!TextUtils.equals(otherId, "-10000")) {
                ContactInfo contactInfo = ContactInfoDaoUtils.getInstance().queryContactByUserId(otherId);
                SessionInfo sessionInfo = SessionManager.getInstance().getSessionByUserId(otherId);
                long oldSortTime = 0;
                if (null != sessionInfo) {
                    oldSortTime = sessionInfo.getSortTime();
                }
                MessageInfo topMessageInfo = messageList.get(messageList.size() - 1);
                // Equal times count as newer. The batch comes oldest first, so its last message
                // for this peer is compared.
                boolean isMsgNewer = topMessageInfo.getSortTime() >= oldSortTime ? true : false;
                // 隐藏模式
                boolean isHideMode = AndroidApplication.settingsManager.isHideMode();
                if (isMsgNewer) {
                    // Both branches write the session. Only a contact that is hidden while hide
                    // mode is off skips the refresh event.
                    if (contactInfo != null && !isHideMode && contactInfo.isHidden()) {
                        CommonNotifyUtils.updateSessionListDB(topMessageInfo, false, false);
                    } else {
                        CommonNotifyUtils.updateSessionListDB(topMessageInfo, false, false);
                        needUpdateSession = true;
                    }
                }
                ArrayList<IMMessage> messageInfos = new ArrayList<>();
                messageInfos.addAll(messageList);
                OfflineMessageListEvent event = new OfflineMessageListEvent(topMessageInfo.getMsgType(), otherId, messageInfos);
                RxBus.getInstance().post(event);
            } else {
                RxBus.getInstance().post(new AnonymousMessageEvent(messageList));
            }
        }
        //更新群聊会话列表数据
        for (Map.Entry<String, List<GroupMessageInfo>> entry : allGroupMsgMap.entrySet()) {
            String otherId = entry.getKey();
            List<GroupMessageInfo> messageList = entry.getValue();
            if (messageList == null || messageList.size() == 0) {
                continue;
            }
            GroupInfo groupInfo = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(otherId);
            SessionInfo sessionInfo = SessionManager.getInstance().getGroupSession(otherId);
            long oldSortTime = 0;
            if (null != sessionInfo) {
                // Group sessions are looked up by group id and compared with getTime and
                // getMsgTime, while single chats use sort time.
                oldSortTime = sessionInfo.getTime();
            }
            GroupMessageInfo topMessageInfo = messageList.get(messageList.size() - 1);
            boolean isMsgNewer = topMessageInfo.getMsgTime() >= oldSortTime ? true : false;

            // 隐藏模式
            boolean isHideMode = AndroidApplication.settingsManager.isHideMode();
            if (isMsgNewer) {
                if (groupInfo != null && !isHideMode && groupInfo.isHideGroup()) {
                    CommonNotifyUtils.updateSessionListDB(topMessageInfo, false, false);
                } else {
                    CommonNotifyUtils.updateSessionListDB(topMessageInfo, false, false);
                    needUpdateSession = true;
                }
            }
            ArrayList<IMMessage> messageInfos = new ArrayList<>();
            messageInfos.addAll(messageList);
            OfflineMessageListEvent event = new OfflineMessageListEvent(topMessageInfo.getMsgType(), otherId, messageInfos);
            RxBus.getInstance().post(event);
        }
        // One refresh event is posted for the whole batch.
        if (needUpdateSession) {
            RxBus.getInstance().post(new SessionInfoUpdateEvent());
        }
        // True is returned only after both lists were saved.
        return true;
    }

    /**
     * 离线消息是否加载结束
     *
     * @param status
     */
    @Override
    public void onPullStatusChanged(int status) {
        // initialLoadPending stays true for every status except 2.
        MainActivity.initialLoadPending = (status != 2);
        RxBus.getInstance().post(new OnOfflineLoadStatusChangedEvent(status));
    }


    @Override
    public boolean onMessageFilter(IMMessage msg) {
        PCMessageSender.getInstance().sendPcMessage(msg);
        if (msg.isSingleMessage()) {
            Logger.error("单聊：收到fromId=" + msg.getFromId() + "\n收到toId=" + msg.getToId() + "\n发来的新消息 msgId=" + msg.getMsgId());

            // Messages sent by the current user are not stored here and return false.
            if (msg.getFromId().equals(AccountManager.getInstance().getUserId())) {
                // 自己发的消息
                return false;
            }

            boolean isSuccess = msg.isDecrypt();

            if (isSuccess) {
                IMMessageBody msgBody = msg.getMsgBody();
                if (msg.getContentType() != IMContentType.TXT) {
                    msgBody.setMsgTeaKey(msg.getTeaKey());
                } else {
                    IMTextMsgBody textBody = (IMTextMsgBody) msgBody;
                    if (msg.getFromId().equals("2") && textBody.getLogicType() == 2) {
                        // IM 服务员发来的公告 修改FORM_ID  兼容老逻辑
                        msg.setFromId("-10000");
                    }
                }
            }

            MessageInfo singleMessageInfo = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(msg.getMsgId());
            boolean isExit = false;
            if (null == singleMessageInfo) {
                IMMessageExtend extend = IMMessageExtend.getIMMessageExtend(msg.getExtend());
                // A new message with send type 1 returns true without being stored, counted or
                // shown.
                if (extend != null && extend.getSendType() == 1) {
                    return true;
                }
                singleMessageInfo = new MessageInfo(msg);
            } else {
                isExit = true; //已经存在不增加未读
                if (!singleMessageInfo.isDecrypt()) {
                    // 重置为发送方发送成功 接收方未发送已读回执状态
                    singleMessageInfo.resetReceivedStatus();
                }
                if (isSuccess) {
                    singleMessageInfo.setMsgBody(msg.getMsgBody());
                    singleMessageInfo.decryptSuccess();
                }
            }
            // Every undecrypted message triggers a key sync and a read receipt. sendReadReceipt
            // itself sends only while the message is still not decrypted.
            if (!isSuccess) {
                syncPublicKey();
                // 发送已读回执
                sendReadReceipt(singleMessageInfo);
            }
            singleMessageInfo = MessageInfoHelper.saveThumbData(singleMessageInfo);

            // The contact is refreshed asynchronously when it is missing or not normal. The hidden
            // check below still uses the record read here, which may be null.
            ContactInfo contactInfo = ContactInfoDaoUtils.getInstance().queryContactByUserId(msg.getFromId());
            if (null != contactInfo) {
                if (!contactInfo.isNormal()) {
                    ContactActions.refreshContactWithCallback(null,
                            msg.getFromId(), AccountManager.getInstance().getUserId(),
                            new CallbackListener() {
                        @Override
                        public void onCallback(Object object) {
                            handleContactInfo((ContactInfo) object);
                        }

                        private void handleContactInfo(ContactInfo contactInfo) {
                            ContactUtils.postContactInfoUpdate(contactInfo);
                        }
                    });
                }
            } else {
                ContactActions.refreshContactWithCallback(null,
                        msg.getFromId(),
                        AccountManager.getInstance().getUserId(),
                        new CallbackListener() {
                            @Override
                            public void onCallback(Object object) {
                                handleContactInfo((ContactInfo) object);
                            }

                            private void handleContactInfo(ContactInfo contactInfo) {
                                ContactUtils.postContactInfoUpdate(contactInfo);
                            }
                        });
            }
            // Saving comes before the unread count and ringtone, so a failed save returns false
            // without changing them.
            boolean isSaveSuccess = MessageInfoHelper.saveMessageInfo(singleMessageInfo);
            if (!isSaveSuccess) {
                Logger.error("单聊消息存库失败：收到fromId=" + msg.getFromId() + "\n收到toId=" + msg.getToId() + "\n发来的新消息 msgId=" + msg.getMsgId());
                return false;
            }
            if (!isExit) {
                // 单聊消息 增加新消息数
                UnreadManager.getInstance().increaseSingleUnread(msg.getFromId());
                CommonNotifyUtils.makeRingtone(msg.getFromId());
            }
            // The rewritten notice id routes these messages to AnonymousMessageEvent, with no
            // session update or voice download.
            if (!singleMessageInfo.getFromId().equals("-10000")) {
                // 正常消息处理
                boolean isHideMode = AndroidApplication.settingsManager.isHideMode();
                if (null != contactInfo && !isHideMode && contactInfo.isHidden()) {
                    CommonNotifyUtils.updateSessionListDB(singleMessageInfo, false);
                } else {
                    CommonNotifyUtils.updateSessionListDB(singleMessageInfo, true);
                }
                // 下载语音消息
                MessageFileDownloader.getInstance().downloadVoice(AndroidApplication.getContext(), singleMessageInfo);
            } else {
                postAnonymousMessage(singleMessageInfo);
            }
        } else if (msg.isGroupMessage()) {
            Logger.error("群聊：收到fromId=" + msg.getFromId() + "\n收到toId=" + msg.getToId() + "\n发来的新消息 msgId=" + msg.getMsgId());
            String toId = msg.getToId();
            boolean isSuccess = msg.isDecrypt();
            if (isSuccess) {
                IMMessageBody msgBodyD = msg.getMsgBody();
                if (msg.getContentType() != IMContentType.TXT) {
                    msgBodyD.setMsgTeaKey(msg.getTeaKey());
                }
                replaceAtNames(msg); // 替换@信息
                // At-names are replaced before saving so the stored body holds display names.
                return saveGroupMessage(toId, msg, true);
            } else {
                syncPublicKey();
                return saveGroupMessage(toId, msg, false);
            }
        }
        return true;
    }

    private void postAnonymousMessage(MessageInfo messageInfo) {
        RxBus.getInstance().post(new AnonymousMessageEvent(messageInfo));
    }

    /**
     * Incoming group messages always allow the ringtone.
     */
    private boolean saveGroupMessage(String toId, IMMessage msg, boolean isDecryptSuccess) {
        return saveGroupMessage(toId, msg, isDecryptSuccess, true);
    }

    /**
     * 消息处理
     * 存储群消息
     */
    private boolean saveGroupMessage(String toId, IMMessage msg,
            boolean isDecryptSuccess,
            boolean canMakeRingtone) {
        boolean isExit = false;
        GroupMessageInfo groupMessageInfo = GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByMsgId(msg.getMsgId());
        if (null == groupMessageInfo) {
            groupMessageInfo = new GroupMessageInfo(msg);
        } else {
            isExit = true; //已经存在不增加未读
            if (!groupMessageInfo.isDecrypt()) {
                // 重置为发送方发送成功 接收方未发送已读回执状态
                groupMessageInfo.resetReceivedStatus();
            }
            if (isDecryptSuccess) {
                groupMessageInfo.setMsgBody(msg.getMsgBody());
                groupMessageInfo.decryptSuccess();
            }
        }
        GroupMessageInfo newGroupMessageInfo = MessageInfoHelper.saveThumbData(groupMessageInfo);
        GroupInfo groupInfo = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(toId);
        // 隐藏模式
        boolean isHideMode = AndroidApplication.settingsManager.isHideMode();
        // Saving comes before the unread count and ringtone, so a failed save changes neither.
        boolean isSuccess = MessageInfoHelper.saveGroupMessageInfo(newGroupMessageInfo);
        if (!isSuccess) {
            Logger.error("群聊消息存库失败：收到fromId=" + msg.getFromId() + "\n收到toId=" + msg.getToId() + "\n发来的新消息 msgId=" + msg.getMsgId());
            return false;
        }
        if (!isExit) {
            // 群聊消息 增加新消息数
            UnreadManager.getInstance().increaseGroupUnread(toId);
            if (canMakeRingtone) {
                CommonNotifyUtils.makeGrpRingtone(toId);
            }
        }
        // The refresh flag is false only for a group marked hidden while hide mode is off. A group
        // unknown locally counts as not hidden.
        if (isHideMode || null == groupInfo || !groupInfo.isHideGroup()) {
            // 非隐藏群
            CommonNotifyUtils.updateSessionListDB(newGroupMessageInfo, true);
        } else {
            // 隐藏群
            CommonNotifyUtils.updateSessionListDB(newGroupMessageInfo, false);
        }
        // 下载语音消息
        MessageFileDownloader.getInstance().downloadVoice(AndroidApplication.getContext(), newGroupMessageInfo);
        return true;
    }

    /**
     * 消息是否已送达
     *
     * @param msgId
     */
    @Override
    public void onChatDelivered(String msgId) {
        Logger.debug("消息已送达 msgId=" + msgId);
    }

    /**
     * 消息是否已读
     * 接收对方已读
     *
     * @param list
     */
    @Override
    public void onRead(List<IMReadMsg> list, boolean readReceiptOff) {
        for (IMReadMsg msgRead : list) {
            Logger.debug("消息对方已读 msgId=" + msgRead.getMsgId() + " error=" + ErrorMessages.getErrorMessage(msgRead.getImError()));
            final String msgId = msgRead.getMsgId();
            // 33315 is the same code this class puts into its own read receipts (see
            // sendReadReceipt). On it the message is resent with the recipient's refreshed public
            // key instead of being marked read.
            if (msgRead.getImError() == 33315) {
                final MessageInfo msgInfo = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(msgId);
                // The resend counter is checked before each resend and incremented after it. A
                // counter starting at 0 allows resends at 0, 1, 2 and 3, four in total.
                if (msgInfo != null && msgInfo.isSingleMessage() && msgInfo.getNotifyResendTime() <= 3) {
                    String mToId = msgInfo.getToId();
                    String userId = AccountManager.getInstance().getUserId();
                    UserInfoHelper.syncContactUserInfo(mToId, userId, new CallbackListener() {
                        @Override
                        public void onCallback(Object object) {
                            handleUserInfo((UserInfo) object);
                        }

                        private void handleUserInfo(UserInfo userInfo) {
                            IMMessageBody msgBody = msgInfo.getMsgBody();
                            msgInfo.setPubKey(userInfo.getPublicKey());
                            int msgType = msgInfo.getContentType();
                            // For these content types the message key is copied from the body onto
                            // the message before resending.
                            if (msgType == 2
                                    || msgType == 11
                                    || msgType == 4
                                    || msgType == 3) {
                                msgInfo.setTeaKey(msgBody.getMsgTeaKey());
                            }
                            msgInfo.setExtend(IMMessageExtend.getJson(1));
                            DisplayUtils.resendMessage(msgInfo);
                            msgInfo.setNotifyResendTime(msgInfo.getNotifyResendTime() + 1);
                            MessageInfoHelper.saveMessageInfoAsync(msgInfo);
                        }
                    }, true);
                }
                continue;
            } else {
                // With readReceiptOff set, the first entry without 33315 ends the whole method. That
                // entry and all later ones are not marked read; earlier entries stay processed.
                if (readReceiptOff) {
                    return;
                }
            }
            MessageInfo msgInfo = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(msgId);
            if (null != msgInfo) {
                // Status 80 is both stored and pushed to the UI. The event carries the peer id
                // taken from toId.
                msgInfo.setSendStatus(MessageInfo.SendStatus.STATUS_READED);
                MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfo(msgInfo);

                // 广播消息已读事件
                RxBus.getInstance().post(new MessageReadEvent(msgInfo.getToId(), msgId, msgInfo.getMsgType()));

                // 更新UI显示
                DisplayUtils.updateSendStatus(msgInfo, MessageInfo.SendStatus.STATUS_READED);
            }
        }


    }

    /**
     * 被踢下线操作
     *
     * @param kickOutType
     * @param lastLoginTime
     */
    private static void handleKickOut(final int kickOutType, final long lastLoginTime) {
        // The screen is chosen in onCallback, after the background step has cleared
        // initialLoadPending. Type 0 shows the kick-out screen, any other type the token-invalid
        // screen.
        TaskRunner.executeOnIoPool(new BackgroundTask<Object>() {
            @Override
            public Object onExecute() {
                MainActivity.clearInitialLoadPending();
                doNothing();
                return null;
            }

            @Override
            public void onCallback(Object object) {
                if (kickOutType == 0) {
                    showKickOutDialog(lastLoginTime);
                } else {
                    showTokenInvalidDialog();
                }

            }
        });
    }


    private static void onLoginRetryFailed() {
        TaskRunner.executeOnIoPool(new BackgroundTask<Object>() {
            @Override
            public Object onExecute() {
                doNothing();
                return null;
            }

            @Override
            public void onCallback(Object object) {
                showTokenInvalidDialog();
            }
        });
    }


    private static void showTokenInvalidDialog() {
        // Runs after 500 ms. It is skipped while either flag is set or when the login screen is
        // already in front.
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (kickOutShowing || tokenInvalidShowing) {
                    return;
                }
                Activity currentActivity = ActivityStack.getCurrentActivity();
                if (currentActivity instanceof LoginMarker) {
                    return;
                }
                Logger.error("跳转登陆界面，弹出token失效弹窗");
                AndroidApplication.logout();
                final Intent intent = new Intent(appContext, LoginActivity.class);
                intent.putExtra("token_invalid", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            }
        }, 500);
    }

    private static void showKickOutDialog(final long lastLoginTime) {
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (kickOutShowing || tokenInvalidShowing) {
                    return;
                }

                Activity currentActivity = ActivityStack.getCurrentActivity();
                if (currentActivity instanceof LoginMarker) {
                    return;
                }

                // DateFormat.format accepts a Number, so lastLoginTime is formatted as epoch
                // milliseconds.
                SimpleDateFormat format = new SimpleDateFormat(appContext.getResources().getString(R.string.format_date_time));
                String kickOutTime = format.format(lastLoginTime);
                Logger.error("跳转登陆界面，弹出被踢弹窗");
                AndroidApplication.logout();
                // The flag stays set until onLoginSuccess clears it. Until then later kick-outs and
                // token errors show nothing.
                kickOutShowing = true;
                final Intent intent = new Intent(appContext, LoginActivity.class);
                intent.putExtra("kick_out_tag", true);
                intent.putExtra("KICK_OUT_TIME", kickOutTime);
                // These values come from the last saveAccountInfo call.
                intent.putExtra("reset_account", accountName);
                intent.putExtra("reset_area_code", areaCode);
                intent.putExtra("reset_account_type", accountType);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            }
        }, 500);
    }


    @Override
    public void onContactKeyChanged(String uid) {
        Logger.error("联系人秘钥改变:" + uid);
        ContactActions.refreshContact(uid, AccountManager.getInstance().getUserId());
    }

    /**
     * 通用通知
     *
     * @param commonNotifyInfo
     */
    @Override
    public void onNotify(CommonNotifyInfo commonNotifyInfo) {
        Logger.error("接收到通用通知：" + commonNotifyInfo.toString());
        CommonNotifyUtils.dealCommonNotify(commonNotifyInfo);
    }

    @Override
    public void onCountryDetected(String country) {
        // An empty country leaves the stored value unchanged.
        if (!TextUtils.isEmpty(country)) {
            AccountManager.getInstance().setCountry(country);
        }
    }

    @Override
    public void onProgress(String token, int type) {
        // The push token is uploaded only while a login token exists. The type is sent as a
        // string.
        if (!TextUtils.isEmpty(AccountManager.getInstance().getToken())) {
            UserInfoHelper.uploadPushToken(token, "" + type);
        }
    }


    @Override
    public void onLoginSuccess() {
        Logger.error("CM 服务器登录成功");
        // Clearing the flag lets a later kick-out show its screen again.
        kickOutShowing = false;
        // The key update is sent only when the encryption library exists and is ready and a user
        // id is known.
        if (EncryptLib.isCreated() && EncryptLib.getInstance().isInitialized()) {
            ImConnectionProxy connection = IMClient.getInstance().getConnection();
            if (connection != null && !TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
                connection.notifyKeyUpdate(AccountManager.getInstance().getUserId());
            }
        }

        //开始重试发送
        IMClient.getInstance().retryUpload();
        DisplayUtils.notifyPendingRtcCalls(appContext);
        RxBus.getInstance().post(new CMServerLoginEvent(true));
        // Ids loaded here are added to resendingMsgIds. onMessageSent and onMessageFailed remove
        // each one when its message finishes.
        MessageInfoHelper.resendMessages(new CallbackListener() {
            @Override
            public void onCallback(Object object) {
                addResendingMsgIds((List<String>) object);
            }

            private void addResendingMsgIds(List<String> msgIds) {
                if (msgIds != null) {
                    resendingMsgIds.addAll(msgIds);
                }
            }
        });
    }


    @Override
    public void onLoginFailed(int i, String msg, long lastLoginTime) {
        Logger.error("CM 服务器登录失败, code=0x" + Integer.toHexString(i) + " error=" + msg);
        // 33025 clears login data and shows the token-invalid screen, and 33040 runs the kick-out
        // path. Any code posts CMServerLoginEvent(false) at the end.
        if (i == 33025) {
            AccountManager.getInstance().clearLoginInfo();
            onLoginRetryFailed();
        } else if (i == 33040) {
            // 被踢下线逻辑
            RxBus.getInstance().post(new OnKickOutEvent());
            // Manager data is cleared and account details saved before clearLoginInfo, the same
            // order as in onKickout and the no-authority handler.
            clearManagerData("CM loginFailure kickout");
            IMManager.saveAccountInfo();
            AccountManager.getInstance().clearLoginInfo();
            handleKickOut(0, lastLoginTime);
        }

        RxBus.getInstance().post(new CMServerLoginEvent(false));
    }

    @Override
    public void onKickout() {
        // 被踢下线逻辑
        Logger.error("被踢下线");
        RxBus.getInstance().post(new OnKickOutEvent());
        clearManagerData("CM onKickOut");
        IMManager.saveAccountInfo();
        AccountManager.getInstance().clearLoginInfo();
        // No server time is given here, so the current corrected time is shown as the login time.
        handleKickOut(0, TrueTime.now());
    }


    /**
     * 好友请求通道
     *
     * @param message
     */
    @Override
    public void onAddFriend(IMAddFriendMsg message, boolean isOffline) {
        Logger.debug("好友请求通知 " + message.toString());
        //申请好友
        ApplyInfo applyInfo = ExtendWrapper.getApplyInfo(message.getExtend());
        // Requests without an apply id are ignored. The ringtone plays only for online delivery.
        if (applyInfo != null && !TextUtils.isEmpty(applyInfo.getId())) {
            RxBus.getInstance().post(new AddFriendDeliverEvent(applyInfo));
            if (!isOffline) {
                CommonNotifyUtils.makeAddFriendRingtone(message.getUserId());
            }
        }
    }

    @Override
    public void onAddFriendResult(IMAddFriendMsg message, boolean isOffline) {
        Logger.debug("好友应答 " + message.toString());
        if (TextUtils.equals(message.getUserId(), AccountManager.getInstance().getUserId())) {
            // 自己的申请 不创建好友请求通知
            return;
        }
        final String fromId = message.getUserId();
        final String toId = message.getToUserId();
        ContactInfo contactInfo = ExtendWrapper.getContactInfo(message.getExtend());
        // The statistic is reported for every answer not from the current user, even when no
        // contact info is present.
        ChatStatistics.reportUserEvent("230301", 4, fromId);
        if (contactInfo != null) {
            // 存库
            CommonNotifyUtils.generateFriendNotifyMsg(toId, fromId, message.getCreateTime(), message.getReceiveTime());
            // 显示好友申请通过
            RxBus.getInstance().post(new AddFriendDeliverReceiveEvent(message));
            if (!isOffline) {
                CommonNotifyUtils.makeAnsAddFriendRingtone(message.getUserId());
            }
        }
    }


    /**
     * send read receipt
     */
    public void sendReadReceipt(IMMessage msg) {
        MessageManager messageManager = IMClient.getInstance().getMessageManager();
        // Sent only for messages that are not decrypted, with a fresh message id and code 33315.
        // Sender and receiver ids are taken from the original message.
        if (messageManager != null && !msg.isDecrypt()) {
            messageManager.sendReadReceipt(IMMessage.getRandomMsgId(), msg.getToId(), msg.getFromId(), new IMReadMsg(msg.getMsgId(), 33315));
        }
    }


    /**
     * sync public key to server
     */
    public void syncPublicKey() {
        // Without the encryption library nothing is compared or uploaded.
        if (!EncryptLib.isCreated()) {
            // 加密库没初始化
            return;
        }
        String localPublicKey = EncryptLib.getInstance().getPublicKey();
        String serverPublicKey = "";
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo != null) {
            serverPublicKey = userInfo.getPublicKey();
        } else {
            // While self info is fetched, serverPublicKey stays empty, so this call uploads the
            // local key at once. The callback saves the info and runs the comparison again.
            UserInfoHelper.fetchSelfInfoWithCallback(new RequestCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(Object object) {
                    handleSelfInfo((MyUserInfo) object);
                }

                private void handleSelfInfo(MyUserInfo myUserInfo) {
                    if (myUserInfo != null) {
                        AccountManager.getInstance().saveUserInfo(myUserInfo);
                        syncPublicKey();
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(int code, String message, Exception e) {
                }
            });
        }
        // The key is uploaded when the server has none or a different one.
        if (TextUtils.isEmpty(serverPublicKey) || !localPublicKey.equals(serverPublicKey)) {
            UserInfoHelper.uploadPublicKey(localPublicKey);
        }
    }


    @Override
    public void onReadReceiptSent(String msgId) {
        MessageInfo msgInfo = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(msgId);
        if (msgInfo != null) {
            MessageInfo.ReceivedStatus status = msgInfo.getReceivedStatus();
            // A message without a received status gets a new one before it is marked received.
            if (status == null) {
                status = new MessageInfo.ReceivedStatus();
            }
            status.setReceived();
            msgInfo.setReceivedStatus(status);
            MessageInfoHelper.saveMessageInfoAsync(msgInfo);
        }
    }


    @Override
    public void onReadReceiptFailed(String uid, int type, String event) {
        Logger.debug("消息已读回复失败,code-->" + type + ";error" + event);
    }


    @Override
    public void onMessageSent(IMMessage message) {
        //重发的消息标记为已发送 然后再刷新
        if (message != null && resendingMsgIds.contains(message.getMsgId())) {
            MessageInfoHelper.markSent(message);
            resendingMsgIds.remove(message.getMsgId());
            RxBus.getInstance().post(new OnMessageResendStatusChangedEvent(message.getMsgId(), 48));
        }
        DisplayUtils.updateSendStatus(message, 48);
        PCMessageSender.getInstance().sendPcMessage(message);
    }

    @Override
    public void onMessageFailed(IMMessage message) {
        String msgId = message.getMsgId();
        // A failed resend marks the stored message unsent (32) by id. The resend event carries the same
        // status 32.
        if ((!TextUtils.isEmpty(msgId)) && resendingMsgIds.contains(msgId)) {
            MessageInfoHelper.markUnsentByMsgId(msgId);
            resendingMsgIds.remove(msgId);
            RxBus.getInstance().post(new OnMessageResendStatusChangedEvent(msgId, 32));
        }

        PCMessageSender.getInstance().sendPcMessage(message);
    }


    /**
     * 替换 @ 相关信息
     *
     * @param groupMessage
     */
    public String replaceAtNames(IMMessage groupMessage) {
        return replaceAtNames(groupMessage, true);
    }


    /**
     * 替换 @ 相关信息
     *
     * @param groupMessage
     */
    public String replaceAtNames(IMMessage groupMessage, boolean save) {
        // Only text messages (content type 1) are processed. Null is also returned when there are
        // neither ranges nor notify users; in all these cases the body is left untouched.
        if (null == groupMessage || groupMessage.getContentType() != IMContentType.TXT) {
            return null;
        }
        List<String> notifyUsersId = groupMessage.getNotifyUsers();
        List<String> usersId = new ArrayList<>();
        String groupId = groupMessage.getToId();


        IMTextMsgBody textBody = (IMTextMsgBody) groupMessage.getMsgBody();
        String msgContent = textBody.getContent();
        IMMessageExtend messageExtend = IMMessageExtend.getIMMessageExtend(groupMessage.getExtend());
        List<AitRange> aitRanges = null;
        if (messageExtend != null) {
            aitRanges = messageExtend.getAtRange();
        }

        if (aitRanges != null && !aitRanges.isEmpty()) {
            // Ranges are sorted first. After each replacement the loop shifts the remaining
            // ranges, so every offset refers to the text as already edited.
            AitManager.sortRangesDesc(aitRanges);
            StringBuilder sb = new StringBuilder(msgContent);

            for (AitRange aitRange : aitRanges) {
                String userId = aitRange.getUserId();
                // Ranges with user id "0" are skipped entirely: no name lookup, no replacement and
                // no shift.
                if (TextUtils.equals("0", userId)) {
                    continue;
                }
                GroupMember groupMember = GroupMemberDaoUtils.getInstance().queryMemberInfoByGroupIdAndUserId(groupId, userId);
                if (null == groupMember) {
                    // Ids without a local member record are collected here and fetched in one call
                    // at the end.
                    usersId.add(userId);
                }
                // 用户群名称
                String showName = DisplayUtils.getGroupMemberNameWithRemark(groupId, userId);
                if (TextUtils.isEmpty(showName)) {
                    // 显示备份名称
                    showName = messageExtend.getUserNameById(userId);
                    if (TextUtils.isEmpty(showName)) {
                        // 显示默认名称
                        showName = AppContextUtils.getString(R.string.default_name);
                    }
                }
                String replacedStr = "@" + showName + " ";
                // A range is applied only if start is non-negative, start is before end, and end
                // is a valid index of the text as already edited. A range that fails this leaves
                // the text unchanged and shifts nothing.
                if (aitRange.start >= 0 && aitRange.start < aitRange.end && aitRange.end < sb.length()) {
                    sb.replace(aitRange.start, aitRange.end + 1, replacedStr);
                    // The range end is inclusive, so the old span is end + 1 - start characters.
                    // Example: in "hi @123 ok" a range with start 3 and end 6 covers "@123" (4
                    // chars). Replacing it with "@Ann " (5 chars) gives diff +1 and the text "hi
                    // @Ann  ok".
                    int oldLength = aitRange.end + 1 - aitRange.start;
                    int diff = replacedStr.length() - oldLength;
                    // 后续 @ 区间按长度差平移
                    AitManager.adjustRanges(aitRanges, aitRange.start, diff);
                }
            }
            AitManager.removeRangesOfUser(aitRanges, AccountManager.getInstance().getUserId());
            // The extend is rewritten with the shifted ranges even when save is false. Only the
            // text body depends on save.
            groupMessage.setExtend(GsonUtils.toJson(messageExtend));
            msgContent = sb.toString();
        // 没有 @ 区间时，从文本内容中解析 @ 标记并替换昵称
        } else if (notifyUsersId != null && !notifyUsersId.isEmpty()) {
            List<String> notifyUsers = StringUtils.findNotifyUserId(msgContent);
            if (notifyUsers != null) {
                for (String notifyTag : notifyUsers) {
                    // The user id is the tag without its first and last character. Tags whose id
                    // is not in notifyUsersId stay unchanged in the text.
                    String userId = notifyTag.substring(1, notifyTag.length() - 1);
                    if (notifyUsersId.contains(userId)) {
                        // 检查群成员
                        GroupMember groupMember = GroupMemberDaoUtils.getInstance().queryMemberInfoByGroupIdAndUserId(groupId, userId);
                        if (null == groupMember && !usersId.contains(userId)) {
                            usersId.add(userId);
                        }
                        String showName = DisplayUtils.getGroupMemberNameWithRemark(groupId, userId);
                        if (TextUtils.isEmpty(showName)) {
                            if (messageExtend != null) {
                                // 显示备份名称
                                showName = messageExtend.getUserNameById(userId);
                            }
                            if (TextUtils.isEmpty(showName)) {
                                // 显示默认名称
                                showName = AppContextUtils.getString(R.string.default_name);
                            }
                        }
                        // String.replace swaps every occurrence of the tag, so a user mentioned
                        // twice is handled in one pass.
                        msgContent = msgContent.replace(notifyTag, "@" + showName + " ");
                    }
                }
            }

        } else {
            return null;
        }

        // With save false the caller gets the rendered text while the text body keeps its original
        // content.
        if (save) {
            // 保存IMTextMsgBody
            textBody.setMessage(msgContent);
        }

        // 拉取未保存的群成员信息
        if (!usersId.isEmpty()) {
            GroupMemberActions.loadGroupMembersByIds(null, groupId, usersId, null);
        }
        return msgContent;
    }


    /**
     * 一系列的列表项清除与sdk disconnect
     */
    public void clearManagerData(String message) {
        Logger.debug("清除CM manager数据：" + message);
        // The connection is logged out before its listeners are removed.
        ImConnectionProxy connection = IMClient.getInstance().getConnection();
        if (connection != null) {
            connection.logout(message);
            connection.removeKickoutListener(this);
            connection.removeConnectionListener(this);
        }
        // reset message listeners
        MessageManager messageManager = IMClient.getInstance().getMessageManager();
        if (messageManager != null) {
            messageManager.removeMessageListener(this);
            // Passes null to the setter that registerListeners filled with this instance.
            messageManager.setMessageBatchListener(null);
        }
        CallInfo callInfo = IMClient.getInstance().getCallInfo();
        if (callInfo != null) {
            callInfo.setRtcListener(null);
        }
        // Errors from disconnect are printed and ignored so the caller continues.
        try {
            IMClient.getInstance().disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 必要的时候可以尝试重新登陆
     */
    public void reLoginIfNeeded() {
        try {
            if (!IMClient.getInstance().isConnected()) {
                String uid = AccountManager.getInstance().getUserId();
                String mToken = AccountManager.getInstance().getToken();
                String account = AccountManager.getInstance().getAccount();
                String areaCode = AccountManager.getInstance().getAreaCode();
                // uid is not checked here; login returns early on its own when it is empty. Any
                // exception is printed and ignored.
                if (TextUtils.isEmpty(mToken) || TextUtils.isEmpty(account)) {
                    return;
                }
                Logger.debug("CM 没有登录 去登录");
                IMManager.getInstance().login(uid, mToken, areaCode, account);
            } else {
                Logger.debug("CM 已登录");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no effect; it is the whole background step of the tasks above.
     */
    public static void doNothing() {

    }

}
