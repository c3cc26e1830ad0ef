package com.raldetia.mosantim.utils;

import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.expand.IMRTCMsgBody;
import com.raldetia.im.common.message.expand.IMVoiceMsgBody;
import com.raldetia.im.sdk.CallInfo;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.json.GsonUtils;
import com.raldetia.json.SpHelper;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.bean.greenDao.PhoneInfo;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ChannelMemberDaoUtils;
import com.raldetia.mosantim.local.utils.ChannelMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMemberDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.RTCCallInfoDaoUtils;
import com.raldetia.mosantim.local.utils.UserInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.HiddenFlagManager;
import com.raldetia.mosantim.manager.RtcCallReceiver;
import com.raldetia.mosantim.manager.SessionManager;
import com.raldetia.mosantim.manager.UndisturbManager;
import com.raldetia.mosantim.manager.UnreadManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.channel.ChannelDetailInfoActivity;
import com.raldetia.mosantim.module.channel.ChannelDetailSettingActivity;
import com.raldetia.mosantim.module.group.GroupDetailInfoActivity;
import com.raldetia.mosantim.module.group.GroupDetailSettingActivity;
import com.raldetia.mosantim.module.user.FriendDetailInfoActivity;
import com.raldetia.mosantim.module.user.StrangeContactInfoActivity;
import com.raldetia.mosantim.rxbus.event.MessageEvent;
import com.raldetia.mosantim.rxbus.event.OnMessageResendStatusChangedEvent;
import com.raldetia.mosantim.widget.emotion.EmojiManager;
import com.raldetia.im.common.bean.RTCCallInfo;
import com.raldetia.truetime.TrueTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

/**
 * 显示用的名称、头像、会话摘要，以及消息和会话状态的更新
 */
public class DisplayUtils {

    private static final String THUMB_SUFFIX = "imageView2/1/w/200/h/200";
    private static final String SMALL_THUMB_SUFFIX = "imageView2/2/w/200";
    private static final String IMAGE_VIEW = "imageView2/";

    // ---------- 名称 ----------

    /**
     * The signed-in user, a friend or a stored user, in that order.
     */
    private static UserInfo findUser(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (MessageInfoHelper.isMe(userId)) {
            return AccountManager.getInstance().getUserInfo();
        }
        ContactInfo contact = ContactInfoDaoUtils.getInstance().queryContactByUserId(userId);
        if (contact != null && contact.getUser() != null) {
            return contact.getUser();
        }
        return UserInfoDaoUtils.getInstance().queryUserInfoById(userId);
    }

    private static String remarkOf(String userId) {
        ContactInfo contact = ContactInfoDaoUtils.getInstance().queryContactByUserId(userId);
        return contact == null ? null : contact.getRemarkName();
    }

    /**
     * The nickname, or the mid when there is none; null without a user.
     */
    public static String getUserNickOrMid(UserInfo user) {
        if (user == null) {
            return null;
        }
        return TextUtils.isEmpty(user.getNickName()) ? user.getMid() : user.getNickName();
    }

    public static String getUserMid(UserInfo user) {
        return user == null ? null : user.getMid();
    }

    public static String getUserDisplayName(String userId) {
        return getUserDisplayName(userId, null);
    }

    /**
     * The remark given to a friend, otherwise the nickname or mid of user (looked up when null);
     * "" when nothing is known.
     */
    public static String getUserDisplayName(String userId, UserInfo user) {
        String remark = remarkOf(userId);
        if (!TextUtils.isEmpty(remark)) {
            return remark;
        }
        String name = getUserNickOrMid(user != null ? user : findUser(userId));
        return name == null ? "" : name;
    }

    /**
     * The remark, otherwise the friend's nickname or mid.
     */
    public static String getContactDisplayName(ContactInfo contact) {
        if (contact == null) {
            return "";
        }
        if (!TextUtils.isEmpty(contact.getRemarkName())) {
            return contact.getRemarkName();
        }
        String name = getUserNickOrMid(contact.getUser());
        return name == null ? "" : name;
    }

    public static String getContactMid(ContactInfo contact) {
        return contact == null ? null : contact.getMid();
    }

    /**
     * The name in the phone book, otherwise the matched user's nickname, otherwise the number.
     */
    public static String getPhoneDisplayName(PhoneInfo phone) {
        if (phone == null) {
            return "";
        }
        if (!TextUtils.isEmpty(phone.getName())) {
            return phone.getName();
        }
        String name = getUserNickOrMid(phone.getUser());
        return TextUtils.isEmpty(name) ? phone.getContact() : name;
    }

    public static String getPhoneActionLabel(PhoneInfo phone) {
        return AppContextUtils.getString(phone.isInvite() ? R.string.text_invite : R.string.text_add);
    }

    /**
     * The group's name; an unnamed group is called by its first members' names.
     */
    public static String getGroupDisplayName(GroupInfo group) {
        if (group == null) {
            return "";
        }
        if (!TextUtils.isEmpty(group.getGroupName())) {
            return group.getGroupName();
        }
        StringBuilder sb = new StringBuilder();
        List<GroupMember> members = GroupMemberDaoUtils.getInstance().queryGroupDefaultNameMember(group.getGroupId());
        if (members != null) {
            for (GroupMember member : members) {
                if (sb.length() > 0) {
                    sb.append("、");
                }
                sb.append(getGroupMemberDisplayName(member));
            }
        }
        return sb.toString();
    }

    /**
     * A friend's remark, otherwise the member's nickname in the group, otherwise the user's name.
     */
    private static String memberName(String groupNickname, String userId, UserInfo user) {
        String remark = remarkOf(userId);
        if (!TextUtils.isEmpty(remark)) {
            return remark;
        }
        return TextUtils.isEmpty(groupNickname) ? getUserDisplayName(userId, user) : groupNickname;
    }

    public static String getGroupMemberDisplayName(GroupMember member) {
        return memberName(member.getGroupNickname(), member.getUserId(), member.getUser());
    }

    public static String getGroupMemberDisplayName(String groupId, String userId) {
        GroupMember member = GroupMemberDaoUtils.getInstance().queryMemberInfoByGroupIdAndUserId(groupId, userId);
        return member != null ? getGroupMemberDisplayName(member) : getUserDisplayName(userId);
    }

    /**
     * "" when the member is not stored here, so the caller can fall back to the name the message
     * carries.
     */
    public static String getGroupMemberNameWithRemark(String groupId, String userId) {
        GroupMember member = GroupMemberDaoUtils.getInstance().queryMemberInfoByGroupIdAndUserId(groupId, userId);
        return member == null ? "" : getGroupMemberDisplayName(member);
    }

    public static String getChannelMemberDisplayName(ChannelMemberInfo member) {
        return memberName(member.getGroupNickname(), member.getUserId(), member.getUserInfo());
    }

    public static String getChannelMemberName(String channelId, String userId) {
        ChannelMemberInfo member = ChannelMemberDaoUtils.getInstance().queryMemberInfoByChannelIdAndUserId(channelId, userId);
        return member != null ? getChannelMemberDisplayName(member) : getUserDisplayName(userId);
    }

    public static String getChannelMemberNameWithRemark(String channelId, String userId) {
        ChannelMemberInfo member = ChannelMemberDaoUtils.getInstance().queryMemberInfoByChannelIdAndUserId(channelId, userId);
        return member == null ? "" : getChannelMemberDisplayName(member);
    }

    /**
     * Cuts text to maxWidth, where a wide (non-Latin-1) character counts 2 and others 1.
     */
    public static String truncateByWidth(String text, int maxWidth, boolean ellipsis) {
        if (text == null) {
            return null;
        }
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += StringUtils.isContainWhole(text.charAt(i)) ? 2 : 1;
            if (width > maxWidth) {
                return text.substring(0, i) + (ellipsis ? "..." : "");
            }
        }
        return text;
    }

    // ---------- 头像 ----------

    public static String getAvatarUrl(UserInfo user) {
        return user == null ? null : user.getThumbAvatar();
    }

    public static String getAvatarById(String userId) {
        return getAvatarUrl(findUser(userId));
    }

    public static String getSourceAvatarById(String userId) {
        UserInfo user = findUser(userId);
        return user == null ? null : user.getSourceAvatar();
    }

    private static String withParam(String url, String param) {
        return url + (url.contains("?") ? "&" : "?") + param;
    }

    public static String appendImageThumbSuffixIfMissing(String url) {
        if (TextUtils.isEmpty(url) || url.contains(IMAGE_VIEW)) {
            return url;
        }
        return withParam(url, THUMB_SUFFIX);
    }

    public static String removeImageThumbSuffix(String url) {
        int index = url == null ? -1 : url.indexOf(IMAGE_VIEW);
        return index <= 0 ? url : url.substring(0, index - 1);
    }

    public static String appendSmallImageThumbSuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return withParam(removeImageThumbSuffix(url), SMALL_THUMB_SUFFIX);
    }

    // ---------- 文字测量 ----------

    public static String getFirstLine(String text) {
        if (text == null) {
            return "";
        }
        int end = text.indexOf('\n');
        return end < 0 ? text : text.substring(0, end);
    }

    /**
     * The longest start of content that fits in maxWidth px with the view's paint.
     */
    public static String clipText(TextView view, String content, float maxWidth) {
        int count = view.getPaint().breakText(content, true, maxWidth, null);
        return content.substring(0, count);
    }

    public static float getLastLineWidth(TextView view) {
        Layout layout = view.getLayout();
        return layout == null ? 0 : layout.getLineWidth(layout.getLineCount() - 1);
    }

    /**
     * Text width in px with each known emoji code counted as one emoji image.
     */
    public static float measureTextWithEmoji(Context context, TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        TextPaint paint = view.getPaint();
        int emojiWidth = EmojiManager.getEmojiDisplayWidth(context, 0.45f);
        float width = 0;
        int last = 0;
        Matcher matcher = EmojiManager.getPattern().matcher(text);
        while (matcher.find()) {
            if (EmojiManager.getDrawable(context, matcher.group()) != null) {
                width += paint.measureText(text, last, matcher.start()) + emojiWidth;
                last = matcher.end();
            }
        }
        return width + paint.measureText(text, last, text.length());
    }

    public static String formatBadgeCount(int count) {
        return count > 99 ? "99+" : String.valueOf(count);
    }

    public static void setBadgeCount(TextView view, int count) {
        view.setText(formatBadgeCount(count));
    }

    // ---------- 消息类型 ----------

    public static boolean isSingleMsgType(int msgType) {
        return msgType == 1;
    }

    public static boolean isGroupMsgType(int msgType) {
        return msgType == 5;
    }

    public static boolean isChannelMsgType(int msgType) {
        return msgType == 9;
    }

    /**
     * The text a message is shown by in lists: its text, or a tag for its kind.
     */
    public static String getMessageDigest(IMMessageBody body) {
        switch (body.getContentType()) {
            case IMContentType.TXT:
            case IMContentType.NOTIFY:
            case IMContentType.RADIO_NOTIFY:
            case IMContentType.RADIO_OPERATION_NOTIFY:
                return body.getContent();
            case IMContentType.IMAGE:
                return AppContextUtils.getString(R.string.msg_digest_image);
            case IMContentType.VIDEO:
                return AppContextUtils.getString(R.string.msg_digest_video);
            case IMContentType.VOICE:
                return AppContextUtils.getString(R.string.msg_digest_voice);
            case IMContentType.LOCATION:
                return AppContextUtils.getString(R.string.msg_digest_location);
            case IMContentType.EXPRESSION:
                return AppContextUtils.getString(R.string.msg_digest_sticker);
            case IMContentType.VISIT_CARD:
                return AppContextUtils.getString(R.string.msg_digest_card);
            case IMContentType.RTCCALL:
                return AppContextUtils.getString(((IMRTCMsgBody) body).getCallType() == 1
                        ? R.string.msg_digest_audio_call : R.string.msg_digest_video_call);
            case IMContentType.FILE:
                return AppContextUtils.getString(R.string.msg_digest_file);
            default:
                return AppContextUtils.getString(R.string.msg_digest_unknown);
        }
    }

    // ---------- 转发与收藏 ----------

    public static boolean canTransmit(IMMessage message) {
        switch (message.getContentType()) {
            case IMContentType.TXT:
            case IMContentType.IMAGE:
            case IMContentType.VIDEO:
            case IMContentType.LOCATION:
            case IMContentType.EXPRESSION:
            case IMContentType.VISIT_CARD:
            case IMContentType.FILE:
                return message.isDecrypt() && MessageInfoHelper.isShowable(message);
            default:
                return false;
        }
    }

    /**
     * Image and video need their file here, and voice its recording; other kinds are always
     * downloaded.
     */
    public static boolean isMessageDownloaded(IMMessage message) {
        if (message.getContentType() == IMContentType.VOICE) {
            return message.isDecrypt()
                    && FileUtils.isExistingFilePath(((IMVoiceMsgBody) message.getMsgBody()).getLocalEncryptUrl());
        }
        return MessageInfoHelper.hasLocalEncryptFile(message);
    }

    private static boolean canCollect(IMMessage message) {
        switch (message.getContentType()) {
            case IMContentType.TXT:
            case IMContentType.IMAGE:
            case IMContentType.VIDEO:
            case IMContentType.VOICE:
            case IMContentType.LOCATION:
            case IMContentType.FILE:
                return message.isDecrypt() && MessageInfoHelper.isShowable(message) && isMessageDownloaded(message);
            default:
                return false;
        }
    }

    private static <T extends IMMessage> boolean filter(List<T> messages, List<T> out, boolean collect) {
        boolean all = true;
        for (T message : messages) {
            if (collect ? canCollect(message) : canTransmit(message)) {
                out.add(message);
            } else {
                all = false;
            }
        }
        return all;
    }

    /**
     * Puts the messages that can be forwarded into out; false when some could not.
     */
    public static <T extends IMMessage> boolean collectDecryptedMessages(List<T> messages, List<T> out) {
        return filter(messages, out, false);
    }

    /**
     * Puts the messages that can be collected into out; false when some could not.
     */
    public static <T extends IMMessage> boolean collectDecryptedMessagesStrict(List<T> messages, List<T> out) {
        return filter(messages, out, true);
    }

    public static List<IMMessage> filterDownloadableMessages(List<IMMessage> messages) {
        List<IMMessage> out = new ArrayList<>();
        filter(messages, out, false);
        return out;
    }

    public static List<IMMessage> filterValidMessages(List<IMMessage> messages) {
        List<IMMessage> out = new ArrayList<>();
        filter(messages, out, true);
        return out;
    }

    // ---------- 消息 ----------

    /**
     * Removes the message's local files and its row, on a worker. A session that showed it keeps
     * no preview, until the chat screen gives it the message before.
     */
    public static void deleteMessage(IMMessage message) {
        deleteMessages(Collections.singletonList(message));
    }

    public static void deleteMessages(List<IMMessage> messages) {
        if (messages == null) {
            return;
        }
        for (IMMessage message : messages) {
            refreshSessionForMessage(MessageInfoHelper.toMessageInfo(message));
        }
        final IMMessage[] copy = messages.toArray(new IMMessage[0]);
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                for (IMMessage message : copy) {
                    MessageInfoHelper.deleteLocalFiles(message);
                    if (message.isGroupMessage()) {
                        GroupMessageInfoDaoUtils.getInstance().removeGroupMessageById(message.getMsgId());
                    } else if (message.isChannelMessage()) {
                        ChannelMessageInfoDaoUtils.getInstance().removeChannelMessageById(message.getMsgId());
                    } else {
                        MessageInfoDaoUtils.getInstance().removeMessageById(message.getMsgId());
                    }
                }
            }
        });
    }

    /**
     * Sends the message again as it is, through the chat connection.
     */
    public static void resendMessage(MessageInfo message) {
        MessageInfoHelper.setSendStatus(message, MessageInfo.SendStatus.STATUS_SENDING);
        IMClient.getInstance().getMessageManager().sendMessage(message);
        updateSendStatus(message, MessageInfo.SendStatus.STATUS_SENDING);
    }

    /**
     * Shows the message's new send status in the chat, and in the session list when it is the
     * session's last message.
     */
    public static void updateSendStatus(IMMessage message, final int status) {
        if (message == null) {
            return;
        }
        final String msgId = message.getMsgId();
        SessionInfo session = findSession(message);
        if (session != null && TextUtils.equals(msgId, session.getLastMessageId()) && !DraftUtils.hasDraftTips(session)) {
            session.setSendStatus(status);
            SessionManager.getInstance().updateSession(session, true);
        }
        AppContextUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RxBus.getInstance().post(new OnMessageResendStatusChangedEvent(msgId, status));
            }
        });
    }

    public static void updateSendStatusList(List<IMMessage> messages, int status) {
        for (IMMessage message : messages) {
            updateSendStatus(message, status);
        }
    }

    // ---------- 会话 ----------

    /**
     * The peer of a single chat, or the group or channel id.
     */
    private static String sessionId(IMMessage message) {
        if (message.isSingleMessage() && MessageInfoHelper.isMe(message.getFromId())) {
            return message.getToId();
        }
        return message.isSingleMessage() ? message.getFromId() : message.getToId();
    }

    private static SessionInfo findSession(IMMessage message) {
        if (message.isGroupMessage()) {
            return SessionManager.getInstance().getGroupSession(message.getToId());
        } else if (message.isChannelMessage()) {
            return SessionManager.getInstance().getChannelSession(message.getToId());
        }
        return SessionManager.getInstance().getSessionByUserId(sessionId(message));
    }

    public static void updateSessionForMessage(MessageInfo info, boolean notify) {
        handleIncomingMessage(info, notify, false, false);
    }

    /**
     * Makes the message the session's last one (creating the session if needed) and stores it.
     * Messages are handled on several threads and state changes come late, so a message older by
     * sort time than the session's last one leaves that in place, unless the session has none
     * (refreshSessionForMessage). A draft keeps its text. With addAtCount the session is marked as
     * mentioning me (isAtMe) or everyone. With notify the session list redraws it and an open chat
     * screen shows it.
     */
    public static synchronized void handleIncomingMessage(MessageInfo info, boolean notify, boolean addAtCount, boolean isAtMe) {
        if (info == null) {
            return;
        }
        SessionInfo session = findSession(info);
        if (session == null) {
            session = new SessionInfo();
            session.setUserId(sessionId(info));
            session.setMsgType(info.getMsgType());
        }
        IMMessageBody body = info.getMsgBody();
        boolean decrypted = info.isDecrypt() && body != null;
        long sortTime = info.getSortTime() > 0 ? info.getSortTime() : info.getMsgTime();
        boolean newest = sortTime >= session.getSortTime() || TextUtils.isEmpty(session.getLastMessageId())
                || TextUtils.equals(info.getMsgId(), session.getLastMessageId());
        if (newest) {
            if (!DraftUtils.hasDraftTips(session)) {
                session.setContent(decrypted ? getMessageDigest(body) : "");
                session.setTime(info.getMsgTime());
                session.setSortTime(sortTime);
                session.setSendStatus(info.getSendStatus());
            }
            session.setDecryptError(decrypted ? 0 : 1);
            session.setFromId(info.getFromId());
            session.setLastMessageId(info.getMsgId());
            session.setContentType(info.getContentType());
            session.setRtcCallType(decrypted && body instanceof IMRTCMsgBody ? ((IMRTCMsgBody) body).getCallType() : 0);
            int type = info.getContentType();
            session.setSystemNotify(type == IMContentType.NOTIFY || type == IMContentType.RADIO_NOTIFY || type == IMContentType.RADIO_OPERATION_NOTIFY);
        }
        if (addAtCount) {
            if (isAtMe) {
                session.setNotifyMe(true);
            } else {
                session.setNotifyAll(true);
            }
        }
        SessionManager.getInstance().updateSession(session, notify);
        if (notify) {
            // An open chat screen shows the message (MessageEvent), on the UI thread.
            final MessageInfo message = info;
            AppContextUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RxBus.getInstance().post(new MessageEvent(message.getMsgType(), message));
                }
            });
        }
    }

    /**
     * The message was the session's last one and is gone: the session keeps no preview, and takes
     * whichever message comes next, older or not.
     */
    public static void refreshSessionForMessage(MessageInfo info) {
        SessionInfo session = info == null ? null : findSession(info);
        if (session != null && TextUtils.equals(info.getMsgId(), session.getLastMessageId())
                && !DraftUtils.hasDraftTips(session)) {
            session.setContent("");
            session.setLastMessageId(null);
            SessionManager.getInstance().updateSession(session, true);
        }
    }

    public static String getSessionPreviewText(SessionInfo session) {
        return session.getContent() == null ? "" : session.getContent();
    }

    /**
     * Outside hide mode the sessions of hidden contacts, groups and channels are left out.
     */
    public static void filterVisibleSessions(List<SessionInfo> sessions) {
        if (sessions == null || AndroidApplication.imManager.isHideMode()) {
            return;
        }
        Iterator<SessionInfo> iterator = sessions.iterator();
        while (iterator.hasNext()) {
            SessionInfo session = iterator.next();
            Integer hidden = HiddenFlagManager.getInstance().getHidden(session.getUserId(), session.getMsgType());
            if (hidden != null && hidden == 1) {
                iterator.remove();
            }
        }
    }

    /**
     * Top sessions first, the latest pinned first; then the rest, latest first.
     */
    public static void sortSessions(List<SessionInfo> sessions) {
        Collections.sort(sessions, new Comparator<SessionInfo>() {
            @Override
            public int compare(SessionInfo a, SessionInfo b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                if (a.isTop()) {
                    long ta = a.getTopTime() == null ? 0 : a.getTopTime();
                    long tb = b.getTopTime() == null ? 0 : b.getTopTime();
                    if (ta != tb) {
                        return Long.compare(tb, ta);
                    }
                }
                return Long.compare(b.getSortTime(), a.getSortTime());
            }
        });
    }

    /**
     * Every unread message of the session, muted or not.
     */
    public static int getUnreadCountAll(SessionInfo session) {
        if (session == null) {
            return 0;
        } else if (session.isGroup()) {
            return UnreadManager.getInstance().getGroupUnread(session.getUserId());
        } else if (session.isChannel()) {
            return UnreadManager.getInstance().getChannelUnread(session.getUserId());
        }
        return UnreadManager.getInstance().getSingleUnread(session.getUserId());
    }

    /**
     * The unread messages that count in the total: none for a muted session.
     */
    public static int getUnreadCount(SessionInfo session) {
        if (session == null) {
            return 0;
        }
        Integer undisturb = UndisturbManager.getInstance().getUndisturb(session.getUserId(), session.getMsgType());
        return undisturb != null && undisturb == 1 ? 0 : getUnreadCountAll(session);
    }

    // ---------- 页面 ----------

    public static void openContactDetailWithSource(BaseActivity activity, String userId, int source) {
        ContactInfo contact = ContactInfoDaoUtils.getInstance().queryContactByUserId(userId);
        if (contact != null && contact.isNormal() && !MessageInfoHelper.isMe(userId)) {
            FriendDetailInfoActivity.start(activity, contact);
        } else {
            StrangeContactInfoActivity.startByUserId(activity, userId, source);
        }
    }

    /**
     * A group I am in opens its settings; any other opens the page to join it.
     */
    public static void openGroupDetail(BaseActivity activity, String groupId) {
        GroupInfo group = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(groupId);
        Intent intent;
        if (group != null && group.isInGroup()) {
            intent = new Intent(activity, GroupDetailSettingActivity.class);
            intent.putExtra("GROUP_INFO", group);
        } else {
            intent = new Intent(activity, GroupDetailInfoActivity.class);
            intent.putExtra("GROUP_ID", groupId);
        }
        activity.startActivityWithAnimation(intent);
    }

    public static void openChannelDetail(BaseActivity activity, String channelId) {
        ChannelInfo channel = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(channelId);
        Intent intent;
        if (channel != null && channel.isInChannel()) {
            intent = new Intent(activity, ChannelDetailSettingActivity.class);
            intent.putExtra("channel_info", channel);
        } else {
            intent = new Intent(activity, ChannelDetailInfoActivity.class);
            intent.putExtra("CHANNEL_ID", channelId);
        }
        activity.startActivityWithAnimation(intent);
    }

    // ---------- 其他 ----------

    /**
     * True when anything stored about the contact differs.
     */
    public static boolean isContactChanged(ContactInfo old, ContactInfo current) {
        return old == null || !GsonUtils.toJson(old).equals(GsonUtils.toJson(current));
    }

    public static boolean isFirstDataLoaded(String userId) {
        return SpHelper.getBooleanWithDefault("first_data_loaded_" + userId, false);
    }

    public static void setFirstDataLoaded(String userId, boolean loaded) {
        SpHelper.putBoolean("first_data_loaded_" + userId, loaded);
    }

    /**
     * Calls stored while they could not be shown (offline, in the background, hidden contact)
     * are offered again: one still ringing goes through the call receiver once more, an older
     * one becomes a call record. Nothing happens during a call.
     */
    public static void notifyPendingRtcCalls(Context context) {
        CallInfo current = IMClient.getInstance().getCallInfo();
        if (current != null && current.isCalling()) {
            return;
        }
        List<RTCCallInfo> calls = RTCCallInfoDaoUtils.getInstance().queryAllRTCCall(true);
        if (calls == null) {
            return;
        }
        for (RTCCallInfo call : calls) {
            if (TrueTime.now() - call.getMsgTime() <= 60000L) {
                RtcCallReceiver.init(context).onRtcCall(call);
            } else {
                CommonNotifyUtils.generateRTCRecordMessage(call, 0);
                RTCCallInfoDaoUtils.getInstance().removeRTCCallByCallId(call.getCallId());
            }
        }
    }
}
