/*
 * Callbacks through which channel chat state reaches the screen: on top of ChatMessageView it
 * receives channel info, channel message lists in several loading modes, at-me notices, progress
 * and error states, dismissal and blacklist notices, and collected-state changes for messages.
 */
package com.raldetia.mosantim.module.channel;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.module.chats.ChatMessageView;

import java.util.List;

/**
 * 频道聊天 view
 */
public interface ChannelChatView extends ChatMessageView {
    /**
     * 显示频道消息
     * @param messages
     */
    void showGroupMessage(GroupMessageInfo messages);

    /**
     * 显示频道信息
     * @param ci
     */
    void showChannel(ChannelInfo ci);
    /**
     * 显示频道错误
     * @param code
     * @param desc
     */
    void showChannelError(int code, String desc);

    /**
     * 给出at我的提示
     */
    void showAtNotice(String channelId, boolean atMe, boolean allAtMe);

    void showGroupMessages(List<GroupMessageInfo> list, String channelId, boolean hasKickoutDismiss);

    void showMessage(MessageInfo msg);

    /**
     * Empties the displayed list, as opposed to refreshMessages, which redraws it.
     */
    void clearMessages();

    /**
     * 刷新消息，要有删除单个消息的语义
     */
    void refreshMessages();

    /**
     * 因为出现新消息，滚动到底部
     */
    void scrollToBottom();

    void finishRefresh();

    /**
     * Mixes GroupMessageInfo messages with IMMessage entries: a list of replies and a single
     * action message.
     */
    void showMessagesWithReply(List<GroupMessageInfo> messageList, List<IMMessage> replyMsgList, IMMessage actionMsg);
    /**
     * 显示历史消息
     *
     * @param list
     * @param hasQueryHistory 是否查询了历史消息
     */
    void showMessagesWithCount(List<GroupMessageInfo> list, boolean hasQueryHistory, boolean anchorBottom, int positionIndex);

    /**
     * Like showMessagesWithCount, but adds loadFromDB and has no positionIndex argument.
     */
    void showMessagesWithFlags(List<GroupMessageInfo> list, boolean loadFromDB, boolean hasQueryHistory,boolean anchorBottom);
    /**
     * 更改频道item
     *
     * @param channelInfo
     */
    void updateChannel(ChannelInfo channelInfo);

    void onChannelRecordsRemoved();

    void showProgress();

    void hideProgress();

    /**
     * Generic error with a numeric code, separate from showChannelError.
     */
    void showErrorMessage(int code, String message);

    /**
     * 频道已解散
     */
    void showChannelDismissed();

    /**
     * 自己在频道黑名单中
     */
    void showInBlackList();

    /**
     * 结束列表顶部的加载状态（已到最后一页或拉取失败）
     */
    void stopLoadMore();

    /**
     * 用撤回提示替换被撤回的消息
     */
    void replaceMessage(GroupMessageInfo message);

    /**
     * showTips chooses whether a prompt accompanies the change of collected state.
     */
    void showCollectedMessage(GroupMessageInfo message, boolean showTips);

    void showUncollectedMessage(GroupMessageInfo message, boolean showTips);

    /**
     * Batch counterpart of showCollectedMessage, with no showTips argument.
     */
    void showCollectedMessages(List<GroupMessageInfo> messages);
}
