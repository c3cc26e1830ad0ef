/*
 * Receives channel chat events and applies them to local storage and the UI. Each incoming channel
 * message is handled on a worker thread: the channel key comes from the local channel record or a
 * server fetch, then the message is decrypted, its @ mentions are turned into display names, and
 * it is saved with unread count, session list, @ status, ringtone and voice download updates. A
 * revoke deletes the stored message and its files, posts a revoke event and writes a revoke notice
 * naming the sender or an admin. Invite and apply requests are turned into join events. One
 * eagerly built instance is shared.
 */
package com.raldetia.mosantim.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.bean.JoinGroupInfo;
import com.raldetia.im.common.bean.RadioCancelChat;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMTextMsgBody;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.im.sdk.callback.ChatEventListener;
import com.raldetia.im.sdk.crypto.MessageCrypto;
import com.raldetia.json.GsonUtils;
import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.bean.AitRange;
import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.bean.ExtendWrapper;
import com.raldetia.mosantim.bean.IMMessageExtend;
import com.raldetia.mosantim.bean.greenDao.ApplyInfo;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ChannelMemberDaoUtils;
import com.raldetia.mosantim.local.utils.ChannelMessageInfoDaoUtils;
import com.raldetia.mosantim.module.group.AitManager;
import com.raldetia.mosantim.module.group.AtMessageManager;
import com.raldetia.mosantim.rxbus.event.ChannelMessageRevokeEvent;
import com.raldetia.mosantim.rxbus.event.ChannelRequestJoinEvent;
import com.raldetia.mosantim.user.ChannelActions;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.ChannelUtils;
import com.raldetia.mosantim.utils.CommonNotifyUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * 频道监听服务类
 *
 */
public class ChannelMessageListener implements ChatEventListener {

    /**
     * Built when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final ChannelMessageListener instance = new ChannelMessageListener();

    public static ChannelMessageListener getInstance() {
        return instance;
    }

    @Override
    public boolean onMessage(final IMMessage message) {
        Logger.error("频道：收到fromId=" + message.getFromId() + "\n收到toId=" + message.getToId() + "\n发来的新消息 msgId="
                     + message.getMsgId());
        // Everything below runs on a worker thread, so the database lookups, the key fetch and the
        // save happen after onMessage has already returned.
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                if (message.isChannelMessage()) {
                    // The message's toId is used as the channel id for the lookup and for the
                    // fetch.
                    ChannelInfo channelInfo = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(message.getToId());
                    // Without a local key the channel info is fetched first. If the fetch fails,
                    // the message is saved undecrypted, as a pulled message of an unknown channel is.
                    if (channelInfo == null || TextUtils.isEmpty(channelInfo.getSecretKey())) {
                        ChannelActions.fetchChannelInfo(message.getToId(), new RequestCallback() {

                            @Override
                            public void onSuccess(Object result) {
                                // The fetched result is cast to ChannelInfo, and its key is used
                                // even if it too is empty.
                                handleChannelInfo((ChannelInfo) result);
                            }

                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onError(int vCode, String description, Exception e) {
                                // A null key is passed on, so the message still goes through the
                                // same save path.
                                saveDecryptedMessage(message, null);
                            }

                            @Override
                            public void onStart() {
                            }

                            /**
                             * 用频道密钥解密并保存消息
                             *  @param channelInfo
                             */
                            public void handleChannelInfo(final ChannelInfo channelInfo) {
                                saveDecryptedMessage(message, channelInfo.getSecretKey());
                            }
                        });
                    } else {
                        saveDecryptedMessage(message, channelInfo.getSecretKey());
                    }
                } else {
                    // Non-channel messages are only logged and are not stored.
                    Logger.error("频道类型消息类型有误！");
                }
            }
        });

        // True is returned at once, before the worker has decrypted or saved anything.
        return true;
    }

    @Override
    public boolean onChannelNotify(IMMessage imMessage) {
        Logger.debug("收到频道通知：channelId->" + imMessage.getToId() + ";content->" + imMessage.getEncryptContent() + ";extend->"
                     + imMessage.getExtend());
        // All parsing and handling of the notice is left to ChannelUtils.
        ChannelUtils.handleRadioNotify(imMessage);
        return true;
    }

    @Override
    public void onRadioCancel(final RadioCancelChat cancelChat, final boolean isSelfDelete) {

        // Read before the delete below, because the record is needed both for its local files and
        // for the revoke notice text.
        final GroupMessageInfo messageInfo =
            ChannelMessageInfoDaoUtils.getInstance().queryChannelMessageInfoByMsgId(cancelChat.getMsgId());
        // A message that was never stored locally gives null here; the row delete, the event and
        // the notice still run.
        if (messageInfo != null) {
            MessageInfoHelper.deleteLocalFiles(messageInfo);
        }
        ChannelMessageInfoDaoUtils.getInstance().removeChannelMessageById(cancelChat.getMsgId());
        // Posted for every revoke, so open screens can drop the message whether the sender or an
        // admin removed it.
        RxBus.getInstance().post(new ChannelMessageRevokeEvent(cancelChat.getMsgId(), isSelfDelete));
        // For a sender's own revoke, the display name is taken from the first source that has one:
        // the local member record, then a non-empty "nick_name" in the revoke extend JSON, then a
        // member fetch from the server.
        if (isSelfDelete) {
            ChannelMemberInfo memberInfo = ChannelMemberDaoUtils.getInstance()
                .queryMemberInfoByChannelIdAndUserId(cancelChat.getChannelId(), cancelChat.getFromId());
            if (memberInfo != null) {
                CommonNotifyUtils.generateChannelRevokeMessage(messageInfo, DisplayUtils.getChannelMemberDisplayName(memberInfo));
            } else {
                String extend = cancelChat.getExtend();
                // The extend is parsed as a flat map of strings; a null result skips to the server
                // fetch.
                Map<String, String> extendMap = new Gson().fromJson(extend, new TypeToken<Map<String, String>>() {
                }.getType());
                if (extendMap != null && !TextUtils.isEmpty(extendMap.get("nick_name"))) {
                    // 取消息中的extend的昵称
                    CommonNotifyUtils.generateChannelRevokeMessage(messageInfo, extendMap.get("nick_name"));
                } else {
                    // The notice is written later, in the callback, so it can appear after the
                    // revoke event has been posted.
                    ChannelActions
                        .fetchChannelMember(cancelChat.getFromId(), AccountManager.getInstance().getUserId(), new CallbackListener() {
                            @Override
                            public void onCallback(Object data) {
                                ChannelMemberInfo memberInfo = (ChannelMemberInfo) data;
                                handleMemberInfo(memberInfo);
                            }

                            /**
                             * 处理成员信息
                             *  @param memberInfo 群成员信息
                             */
                            public void handleMemberInfo(final ChannelMemberInfo memberInfo) {
                                CommonNotifyUtils.generateChannelRevokeMessage(messageInfo, DisplayUtils.getChannelMemberDisplayName(memberInfo));
                            }
                        });
                }
            }
        } else {
            //被管理员删除
            CommonNotifyUtils.generateChannelAdminRevokeMessage(messageInfo);
        }
    }

    /**
     * 解密消息并保存到本地
     *
     * @param message 需要保存的消息
     * @param teaKey  频道密钥
     */
    private void saveDecryptedMessage(IMMessage message, String teaKey) {
        // The key is put on the message before decryption; it may be null when no key could be
        // found.
        message.setTeaKey(teaKey);
        // A null result means nothing is saved, and groupMessageInfo stays null, so no voice
        // download starts either.
        IMMessage decryptMessage = MessageCrypto.decryptMessageChecked(message);//消息解密
        GroupMessageInfo groupMessageInfo = null;
        if (decryptMessage != null) {
            // Looking up by msgId makes a second delivery of the same message update the stored
            // row instead of adding one, so it does not raise the unread count or ring again.
            groupMessageInfo = ChannelMessageInfoDaoUtils.getInstance().queryChannelMessageInfoByMsgId(decryptMessage.getMsgId());
            boolean newMessage = false;
            // Mentions are resolved before the record is built, so the stored text already shows
            // names instead of raw ids.
            if (decryptMessage.getContentType() == IMContentType.TXT) {
                // 解析文本中的@信息
                resolveAtMentions(decryptMessage);
            }
            if (groupMessageInfo == null) {
                newMessage = true;
                groupMessageInfo = new GroupMessageInfo(decryptMessage);
                // Puts the key on the decrypted copy as well, since the stored record is built
                // from that copy.
                decryptMessage.setTeaKey(teaKey);
            } else {
                groupMessageInfo.decryptSuccess();
            }
            // Mention flags are set only for decrypted records; undecrypted ones keep whatever
            // flags they had.
            if (groupMessageInfo.isDecrypt()) {
                // 更新群组@和全体的标记
                List<String> notifyUsers = decryptMessage.getNotifyUsers();
                if (notifyUsers != null) {
                    // True only when the current user's id is in the notify list; a null list
                    // leaves the flag as it was.
                    groupMessageInfo.setNotifyMe(notifyUsers.contains(AccountManager.getInstance().getUserId()));
                }
                groupMessageInfo.setNotifyAll(decryptMessage.isAtAll()); // 添加@全体
            }
            // Gives the body the channel key only when it has no key of its own, so a per-message
            // key is never overwritten.
            if (decryptMessage.isDecrypt() && TextUtils.isEmpty(decryptMessage.getMsgBody().getMsgTeaKey())) {
                decryptMessage.getMsgBody().setMsgTeaKey(teaKey);
            }
            groupMessageInfo.setReceiveType(2); //接收类型
            // The result is assigned back because saveThumbData returns the record that must be
            // saved.
            groupMessageInfo = MessageInfoHelper.saveThumbData(groupMessageInfo);

            // msgVersion is stamped with the connect time at save.
            groupMessageInfo.setMsgVersion(IMClient.getInstance().getConnectVersion());

            // Unread, session list and @ status are updated only after a successful save; unread
            // is raised for new messages only.
            if (MessageInfoHelper.saveChannelMessageInfo(groupMessageInfo)) {
                if (newMessage) {
                    UnreadManager.getInstance().increaseChannelUnread(decryptMessage.getToId());
                }
                // 更新最近会话信息
                CommonNotifyUtils.updateSessionListDB(groupMessageInfo, true, false);

                AtMessageManager.getInstance().updateAtStatus(groupMessageInfo);
            } else {
                Logger.error(
                    "频道消息存库失败：收到fromId=" + decryptMessage.getFromId() + "\n收到toId=" + decryptMessage.getToId() + "\n发来的新消息 " +
                    "msgId=" + decryptMessage.getMsgId());
            }
            // Rings for every new message, even when the save failed.
            if (newMessage) {
                CommonNotifyUtils.makeChannelRingtone(decryptMessage.getToId());
            }
        }
        if (groupMessageInfo != null) {
            // Runs for new and already-stored messages alike, once decryption has succeeded.
            MessageFileDownloader.getInstance().downloadVoice(AndroidApplication.getContext(), groupMessageInfo);
        }

    }

    @Override
    public boolean onRadioInvite(final JoinGroupInfo joinGroupChat, final boolean autoApproved) {
        // Requests whose extend gives no apply info or an empty id are ignored, but the method
        // still returns true.
        ApplyInfo applyInfo = ExtendWrapper.getApplyInfo(joinGroupChat.getExtend());
        if (applyInfo != null && !TextUtils.isEmpty(applyInfo.getId())) {//直接颁发event事件
            ChannelInfo channelInfo = applyInfo.getChannelInfo();
            if (channelInfo == null) {
                // The request is rejected with an exception instead of posting an event that has
                // no channel.
                throw new IllegalArgumentException("传过来的请求的解析ChannelInfo为空");
            }
            RxBus.getInstance().post(new ChannelRequestJoinEvent(applyInfo));
            // Auto-approved invites post the event without a sound.
            if (!autoApproved) {
                CommonNotifyUtils.makeChannelRingtone(joinGroupChat.getGroupId());
            }
        }
        // True is returned in every case that does not throw.
        return true;
    }

    @Override
    public boolean onRadioApply(final JoinGroupInfo joinGroupChat, final boolean autoApproved) {
        // Logs the raw extend before parsing, so a request dropped by the checks below can still
        // be traced.
        Logger.error("请求的extends->" + joinGroupChat.getExtend());
        // Same handling as onRadioInvite.
        ApplyInfo applyInfo = ExtendWrapper.getApplyInfo(joinGroupChat.getExtend());
        if (applyInfo != null && !TextUtils.isEmpty(applyInfo.getId())) {//直接颁发event事件
            ChannelInfo channelInfo = applyInfo.getChannelInfo();
            if (channelInfo == null) {
                throw new IllegalArgumentException("传过来的请求的解析ChannelInfo为空");
            }
            RxBus.getInstance().post(new ChannelRequestJoinEvent(applyInfo));
            // As with invites, only requests that need manual approval ring.
            if (!autoApproved) {
                CommonNotifyUtils.makeChannelRingtone(joinGroupChat.getGroupId());
            }
        }
        return true;
    }

    /**
     * 更新@相关信息
     *
     * @param message 消息
     */
    public static void resolveAtMentions(IMMessage message) {
        // The cast assumes a text body; saveDecryptedMessage calls this only for TXT messages.
        IMTextMsgBody textMsgBody = (IMTextMsgBody) message.getMsgBody();
        String messageText = textMsgBody.getContent();
        // When the extend carries @ ranges, the second path replaces exact positions; otherwise
        // the notify list is matched against id tokens in the text.
        IMMessageExtend imMessageExtend = IMMessageExtend.getIMMessageExtend(message.getExtend());
        List<AitRange> atRanges = null;
        if (imMessageExtend != null) {
            // @信息扩展参数
            atRanges = imMessageExtend.getAtRange();
        }
        List<String> messageAitUser = message.getNotifyUsers();
        // Without ranges and without notify users there is nothing to replace, and the message is
        // left as it is.
        if (atRanges == null || atRanges.isEmpty()) {
            if (messageAitUser == null || messageAitUser.size() <= 0) {
                return;
            }
            // 替换@的到界面格式的ID
            List<String> atUserIds = StringUtils.findNotifyUserId(messageText);
            if (atUserIds != null) {
                for (String atUser : atUserIds) {
                    // Drops the token's first and last character to get the user id, so a token of
                    // length n yields n - 2 characters.
                    String userId = atUser.substring(1, atUser.length() - 1);
                    // Tokens for users missing from the notify list stay in the text unchanged.
                    if (!messageAitUser.contains(userId)) {
                        continue;
                    }
                    // Names are tried in this order: the channel member name with remark, then the
                    // name stored in the extend, then the default name resource.
                    String userName = DisplayUtils.getChannelMemberNameWithRemark(message.getToId(), userId);
                    if (TextUtils.isEmpty(userName)) {
                        if (imMessageExtend != null) {
                            userName = imMessageExtend.getUserNameById(userId);
                        }
                        if (TextUtils.isEmpty(userName)) {
                            userName = AppContextUtils.getString(R.string.default_name);
                        }
                    }
                    // String.replace swaps every occurrence of the token, so a user mentioned
                    // twice is renamed in both places.
                    messageText = messageText.replace(atUser, "@" + userName + " ");
                }
            }
            // 解析@信息替换文字
            textMsgBody.setMessage(messageText);
            message.setMsgBody(textMsgBody);
        } else {
            // Ranges are processed from the highest start down, so each replacement leaves the
            // earlier positions still to be processed unchanged.
            AitManager.sortRangesDesc(atRanges);
            StringBuilder sb = new StringBuilder(messageText);
            // 替换@的到界面格式的ID
            for (AitRange range : atRanges) {
                String userId = range.getUserId();
                String userName = null;
                String realUserName;
                // Ranges with user id "0" are left in the text untouched.
                if (TextUtils.equals("0", userId)) {
                    continue;
                } else {
                    userName = DisplayUtils.getChannelMemberNameWithRemark(message.getToId(), userId);
                    if (TextUtils.isEmpty(userName)) {
                        // imMessageExtend is non-null here, since the ranges came from it.
                        userName = imMessageExtend.getUserNameById(userId);
                        if (TextUtils.isEmpty(userName)) {
                            userName = AppContextUtils.getString(R.string.default_name);
                        }
                    }
                    realUserName = "@" + userName + " ";
                }

                // Ranges are inclusive at both ends, so start must be at least 0, below end, and
                // end must fall inside the text; other ranges are skipped without any change.
                if (range.start < 0 || range.start >= range.end || range.end >= sb.length()) {
                    continue;
                }
                sb.replace(range.start, range.end + 1, realUserName);
                // Example: start 4, end 11 is 8 characters; replacing them with "@Ann " (5
                // characters) gives changeLen -3, which is passed with start so the stored ranges
                // can be adjusted to the new text.
                int originalLength = range.end - range.start + 1;
                int changeLen = realUserName.length() - originalLength;
                AitManager.adjustRanges(atRanges, range.start, changeLen);
            }
            // Ranges pointing at the current user are dropped from the list before it is saved
            // back into the extend.
            AitManager.removeRangesOfUser(atRanges, AccountManager.getInstance().getUserId());
            // 解析@信息替换文字
            textMsgBody.setMessage(sb.toString());
            message.setMsgBody(textMsgBody);
            // The extend is written back because the range list was changed in place above.
            message.setExtend(GsonUtils.toJson(imMessageExtend));//要把所带extend重新赋值，因为更改了atRanges数据
        }
    }
}
