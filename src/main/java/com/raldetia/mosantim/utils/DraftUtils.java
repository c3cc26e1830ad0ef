/*
 * Keeps unsent chat input as a draft inside the conversation's SessionInfo, stored as its content
 * with the tips_head string in front; that prefix is what marks a session as holding a draft. The
 * load methods find the session by the DraftSource id, check the prefix with hasDraftTips, and put
 * the text back into the EditText without it. The save methods write the prefix plus the trimmed
 * input with fresh timestamps. On empty input they either remove the session or reset it to its
 * last stored message.
 */
package com.raldetia.mosantim.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.CleanCache;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.local.utils.ChannelMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.SessionManager;
import com.raldetia.mosantim.module.chats.BaseSessionActivity;
import com.raldetia.mosantim.widget.emotion.EmotionKit;
import com.raldetia.truetime.TrueTime;

/**
 * 功能描述：草稿工具类
 */
public class DraftUtils {

    /**
     * 加载聊天草稿信息
     *
     * @param context
     * @param inputContent
     * @param sessionKit
     */
    public static void loadDraft(Context context, EditText inputContent, DraftSource sessionKit) {
        loadDraftWithSource(context, inputContent, sessionKit, false);
    }

    /**
     * 加载群聊草稿信息
     *
     * @param context
     * @param inputContent
     * @param sessionKit
     */
    public static void loadLatestDraft(Context context, EditText inputContent, DraftSource sessionKit) {
        loadDraftWithSource(context, inputContent, sessionKit, true);
    }

    /**
     * The group flag only picks the lookup: true uses getGroupSession and false uses
     * getSessionByUserId. loadDraft passes false and loadLatestDraft passes true. Any null
     * argument makes it a no-op.
     */
    private static void loadDraftWithSource(Context context, EditText inputContent, DraftSource sessionKit, boolean group) {
        if (context == null || inputContent == null || sessionKit == null) return;
        String tips = context.getString(R.string.tips_head);
        String sessionId = sessionKit.getDraftId();
        SessionInfo sessionInfo = group ? SessionManager.getInstance().getGroupSession(sessionId) : SessionManager.getInstance().getSessionByUserId(sessionId);
        if (hasDraftTips(sessionInfo)) {
            // replace removes every occurrence of the prefix, not only the leading one, so a copy
            // of it inside the typed text is dropped as well.
            inputContent.setText(sessionInfo.getContent().replace(tips, ""));
            Editable editable = inputContent.getText();
            // Emoji spans are rebuilt over the whole text, from 0 to its length, because the text
            // was set from a plain String. The cursor is then placed at the end.
            TextSpanUtils.highlightEmojiInEditable(EmotionKit.getContext(), editable, 0, editable.toString().length());
            inputContent.setSelection(inputContent.length());
        }
    }

    /**
     * 频道聊天草稿信息
     *
     * @param context
     * @param inputContent
     * @param sessionKit
     */
    public static void loadGroupDraft(Context context, EditText inputContent, DraftSource sessionKit) {
        if (context == null || inputContent == null || sessionKit == null) return;
        String tips = context.getString(R.string.tips_head);
        String sessionId = sessionKit.getDraftId();
        SessionInfo channelSession = SessionManager.getInstance().getChannelSession(sessionId);
        if (hasDraftTips(channelSession)) {
            inputContent.setText(channelSession.getContent().replace(tips, ""));
            Editable editable = inputContent.getText();
            TextSpanUtils.highlightEmojiInEditable(EmotionKit.getContext(), editable, 0, editable.toString().length());
            inputContent.setSelection(inputContent.length());
        }
    }

    /**
     * 保存群聊草稿信息
     *
     * @param context
     * @param inputContent
     * @param sessionKit
     */
    public static void saveChannelDraft(Context context, EditText inputContent, DraftSource sessionKit) {
        // Passes group = true, so the session is looked up with getGroupSession and a newly
        // created one gets msgType 5.
        saveDraftWithType(context, inputContent, sessionKit, true);
    }

    /**
     * 保存聊天草稿信息
     *
     * @param context
     * @param inputContent
     * @param sessionKit
     */
    public static void saveSingleDraft(Context context, EditText inputContent, DraftSource sessionKit) {
        saveDraftWithType(context, inputContent, sessionKit, false);
    }

    /**
     * 保存草稿信息（频道、单聊、群聊）
     *
     * @param context
     * @param inputContent
     * @param sessionKit
     */
    public static void saveDraftAcrossTypes(Context context, EditText inputContent, DraftSource sessionKit) {
        // Looks the session up with getChannelSession. Unlike saveDraftWithType, a new session
        // gets msgType 9, and the empty-input branch can also query channel messages.
        if (context == null || inputContent == null || sessionKit == null) return;
        String tips = context.getString(R.string.tips_head);
        String sessionId = sessionKit.getDraftId();
        String content = inputContent.getText().toString().trim();
        SessionInfo sessionInfo = SessionManager.getInstance().getChannelSession(sessionId);
        if (sessionInfo == null) {
            if (TextUtils.isEmpty(content)) return;
            sessionInfo = new SessionInfo();
            sessionInfo.setUserId(sessionId);
            sessionInfo.setFromId(AccountManager.getInstance().getUserId());
            sessionInfo.setMsgType(9);
        }
        sessionInfo.setSendStatus(MessageInfo.SendStatus.STATUS_SENDED);
        if (!TextUtils.isEmpty(content)) {
            sessionInfo.setSortTime(TrueTime.currentTimeMillis());
            sessionInfo.setTime(TrueTime.currentTimeMillis());
            sessionInfo.setDraftTime(TrueTime.currentTimeMillis());
            sessionInfo.setContent(tips + content);
            SessionManager.getInstance().updateSession(sessionInfo, false);
        } else {
            // With no draft text, the session's last stored message decides what happens. The DAO
            // is chosen from the session's flags, checked in order: channel, then single chat,
            // then group.
            Object msg = sessionInfo.isChannel() ? ChannelMessageInfoDaoUtils.getInstance().queryLastMessageByChannelId(sessionInfo.getUserId()) :
                    sessionInfo.isSingleChat() ? MessageInfoDaoUtils.getInstance().queryLastMessageByUserId(sessionInfo.getUserId()) :
                            GroupMessageInfoDaoUtils.getInstance().queryLastMessageByGroupId(sessionInfo.getUserId());
            // With no stored message the session is removed through cleanCaches. Otherwise its
            // three times go to 0 and its content to empty before updateSessionDefault saves it.
            if (msg == null) {
                SessionManager.getInstance().cleanCaches(new CleanCache[]{sessionInfo});
            } else {
                sessionInfo.setSortTime(0L);
                sessionInfo.setTime(0L);
                sessionInfo.setDraftTime(0L);
                sessionInfo.setContent("");
                SessionManager.getInstance().updateSessionDefault(sessionInfo);
            }
        }
        // Set after every save that gets past the early returns, including the clearing branch.
        // The return for a missing session with empty input leaves the flag untouched.
        BaseSessionActivity.messageSentFlag = true;
    }

    private static void saveDraftWithType(Context context, EditText inputContent, DraftSource sessionKit, boolean group) {
        if (context == null || inputContent == null || sessionKit == null) return;
        String tips = context.getString(R.string.tips_head);
        String sessionId = sessionKit.getDraftId();
        // Trimming makes whitespace-only input count as empty: "  hi " is stored as the prefix
        // plus "hi", while "   " takes the clearing branch.
        String content = inputContent.getText().toString().trim();
        SessionInfo sessionInfo = group ? SessionManager.getInstance().getGroupSession(sessionId) : SessionManager.getInstance().getSessionByUserId(sessionId);
        // With no existing session, empty input returns at once, so no session is created for a
        // blank draft. Otherwise a new session is keyed by the DraftSource id and gets msgType 5
        // for group or 1 otherwise.
        if (sessionInfo == null) {
            if (TextUtils.isEmpty(content)) return;
            sessionInfo = new SessionInfo();
            sessionInfo.setUserId(sessionId);
            sessionInfo.setFromId(AccountManager.getInstance().getUserId());
            sessionInfo.setMsgType(group ? 5 : 1);
        }
        sessionInfo.setSendStatus(MessageInfo.SendStatus.STATUS_SENDED);
        if (!TextUtils.isEmpty(content)) {
            sessionInfo.setSortTime(TrueTime.currentTimeMillis());
            sessionInfo.setTime(TrueTime.currentTimeMillis());
            sessionInfo.setDraftTime(TrueTime.currentTimeMillis());
            sessionInfo.setContent(tips + content);
            SessionManager.getInstance().updateSession(sessionInfo, false);
        } else {
            // Only single-chat and group messages are checked here; any session that is not single
            // chat is queried as a group.
            Object msg = sessionInfo.isSingleChat() ? MessageInfoDaoUtils.getInstance().queryLastMessageByUserId(sessionInfo.getUserId()) :
                    GroupMessageInfoDaoUtils.getInstance().queryLastMessageByGroupId(sessionInfo.getUserId());
            if (msg == null) {
                SessionManager.getInstance().cleanCaches(new CleanCache[]{sessionInfo});
            } else {
                sessionInfo.setSortTime(0L);
                sessionInfo.setTime(0L);
                sessionInfo.setDraftTime(0L);
                sessionInfo.setContent("");
                SessionManager.getInstance().updateSessionDefault(sessionInfo);
            }
        }
        BaseSessionActivity.messageSentFlag = true;
    }

    /**
     * Supplies the id used both as the session lookup key and as the userId of any session these
     * methods create.
     */
    public interface DraftSource {
        String getDraftId();
    }

    /**
     * 去除草稿提示前缀
     */
    public static String stripDraftTips(Context context, String content) {
        // content must not be null. Every occurrence of the prefix is removed, and text without it
        // comes back unchanged.
        String tips = context.getString(R.string.tips_head);
        if (content.contains(tips)) {
            content = content.replace(tips, "");
        }
        return content;
    }

    /**
     * 是否存在草稿提示
     *
     * @param sessionInfo
     * @return
     */
    public static boolean hasDraftTips(SessionInfo sessionInfo) {
        // A null session or empty content gives false. The prefix is read through AppContextUtils
        // rather than a passed Context, and only a leading match counts.
        if (sessionInfo == null || TextUtils.isEmpty(sessionInfo.getContent())) return false;
        String DRAFT_STRING = AppContextUtils.getString(R.string.tips_head);
        return sessionInfo.getContent().startsWith(DRAFT_STRING);
    }
}
