package com.raldetia.mosantim.manager;

import android.text.TextUtils;

import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.im.sdk.crypto.MessageCrypto;
import com.raldetia.mosantim.api.proto.PullArg;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the answers of the channel pull API into local sessions and messages.
 */
public class ChannelMessagePuller {

    /**
     * Each channel's session takes the server's read index, new message count and @ state, and is
     * stored. A null answer gives an empty list.
     */
    public static List<SessionInfo> parseSessionRsp(PullArg.PullChnnSessionRsp data) {
        List<SessionInfo> sessions = new ArrayList<>();
        if (data == null) {
            return sessions;
        }
        SessionManager manager = SessionManager.getInstance();
        for (PullArg.ChnnSession item : data.getLsSessionList()) {
            if (TextUtils.isEmpty(item.getSChnnId())) {
                continue;
            }
            synchronized (manager) {
                SessionInfo session = manager.obtainSession(item.getSChnnId(), 9);
                if (!TextUtils.isEmpty(item.getSReadIndex())) {
                    session.setReadIndex(item.getSReadIndex());
                }
                session.setNewAddMessageNum(item.getUNewMsgCount());
                session.setExistAt(item.getUExistAt());
                manager.updateSession(session, false);
                sessions.add(session);
            }
        }
        return sessions;
    }

    /**
     * The pulled messages in the order the server sent them, carrying serverVersion as their
     * version. direction only tells the caller which end of the list is the boundary.
     */
    public static List<GroupMessageInfo> parseMessageRsp(PullArg.PullChnnMessageRsp data, long serverVersion, int direction) {
        return data == null ? new ArrayList<GroupMessageInfo>() : toMessages(data.getLsMessageList(), serverVersion);
    }

    /**
     * The channel's operation messages (revokes and the like), stamped with the server time.
     */
    public static List<GroupMessageInfo> parseOprMsgRsp(PullArg.PullChnnOprMsgRsp data) {
        return data == null ? new ArrayList<GroupMessageInfo>()
                : toMessages(data.getLsOperationList(), IMClient.getInstance().getConnectVersion());
    }

    /**
     * Decrypted with the channel key when it is known, the @ in a text shown by name. Messages up
     * to the session's read index count as read.
     */
    private static List<GroupMessageInfo> toMessages(List<PullArg.ChnnChat> chats, long version) {
        List<GroupMessageInfo> messages = new ArrayList<>();
        for (PullArg.ChnnChat chat : chats) {
            IMMessage message = IMMessage.createEmptyMessage();
            message.setMsgType(9);
            message.setMsgId(chat.getSMsgId());
            message.setFromId(chat.getSFromId());
            message.setToId(chat.getSChnnId());
            message.setMsgTime(chat.getMsgTime());
            message.setSortTime(chat.getMsgTime());
            message.setEncrypt(chat.getEncrypt());
            message.setEncryptContent(chat.getSContent());
            message.setExtend(chat.getExtend());
            message.setCacheId(chat.getSIndex());
            message.setIncreaseId(chat.getNIncrId());
            for (String user : chat.getSNotifyUsersList()) {
                message.addNotifyUser(user);
            }
            if (chat.getNNotifyCount() == -1) {
                message.atAll();
            }
            ChannelInfo channel = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(chat.getSChnnId());
            if (channel != null) {
                message.setTeaKey(channel.getSecretKey());
            }
            IMMessage decrypted = MessageCrypto.decryptMessageChecked(message);
            if (decrypted != null && decrypted.getContentType() == IMContentType.TXT) {
                ChannelMessageListener.resolveAtMentions(decrypted);
            }
            GroupMessageInfo info = new GroupMessageInfo(decrypted != null ? decrypted : message);
            info.setMsgVersion(version);
            SessionInfo session = SessionManager.getInstance().getChannelSession(chat.getSChnnId());
            String readIndex = session == null ? null : session.getReadIndex();
            boolean read = !TextUtils.isEmpty(readIndex) && !TextUtils.isEmpty(chat.getSIndex())
                    && chat.getSIndex().compareTo(readIndex) <= 0;
            info.setReceiveType(read ? 1 : 2);
            messages.add(info);
        }
        return messages;
    }
}
