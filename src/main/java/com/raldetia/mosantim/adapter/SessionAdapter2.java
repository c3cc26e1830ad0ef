/*
 * Feeds a list of conversation sessions into rows that show an avatar, a name, a one-line preview
 * and a time. New lists are filtered and sorted on a background pool before the base adapter
 * receives them. Each bind first paints whatever display details SessionManager already holds for
 * the session. It then starts background lookups that refresh the name and avatar and, for group
 * and channel sessions, the sender prefix of the preview. Those lookups write results back into
 * the shared SessionManager cache under a class-wide lock, and they touch a view only if its tag
 * still marks it as belonging to the same bind.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.bean.serialize.DisplayParams;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.HiddenFlagManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.manager.SessionManager;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.DraftUtils;
import com.raldetia.mosantim.utils.TextSpanUtils;
import com.raldetia.mosantim.utils.TimeFormatUtils;

import java.util.Date;
import java.util.List;

/**
 * Per-row values live in SessionManager rather than in the adapter, so rows re-bound after
 * scrolling pick up what earlier background work stored.
 */
public class SessionAdapter2 extends GenericListAdapter<SessionInfo> {
    public SessionAdapter2(Context ctx, List<SessionInfo> data) {
        super(ctx, data);
    }

    /**
     * Replacing the items never updates the base list right away; the rows change only when the
     * background preparation in loadSessionsAsync finishes.
     */
    @Override
    public void setItems(List<SessionInfo> items) {
        loadSessionsAsync(items, null);
    }

    /**
     * When given, the callback fires after the base adapter has taken the prepared list, so
     * callers can wait on it to know the rows are in place; null means no notification.
     */
    public void loadSessionsAsync(final List<SessionInfo> sessions, final CallbackListener callback) {
        TaskRunner.executeOnIoPoolFront(new BackgroundTask() {
            @Override
            public Object onExecute() {
                return prepareSessions();
            }

            @Override
            public void onCallback(Object object) {
                applyItems((List<SessionInfo>) object);
            }

            public void applyItems(List<SessionInfo> items) {
                // Goes to the base implementation directly, since calling this class's setItems
                // would start another background pass and never settle.
                SessionAdapter2.super.setItems(items);
                if (callback != null) {
                    callback.onCallback(null);
                }
            }

            // Hands the same list object to the filter and the sort and returns it, so the adapter
            // gets whatever state those two calls leave it in.
            public List<SessionInfo> prepareSessions() {
                DisplayUtils.filterVisibleSessions(sessions);
                DisplayUtils.sortSessions(sessions);
                return sessions;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_record;
    }

    @Override
    public View bindView(int currentIndex, View convertView, GenericListAdapter<SessionInfo>.ViewHolder holder) {
        ImageView headView = (ImageView) holder.findView(R.id.headView);
        TextView contactName = (TextView) holder.findView(R.id.contactName);
        TextView mMessageContent = (TextView) holder.findView(R.id.mMessageContent);
        TextView mMessageTime = (TextView) holder.findView(R.id.mMessageTime);
        TextView mNotifyAit = (TextView) holder.findView(R.id.tv_ait_notify);
        View soundOff = holder.findView(R.id.mSoundOff);
        View hideModeTag = holder.findView(R.id.hideModeTag);
        // Both markers are hidden on every bind and nothing later in this adapter shows them, so
        // recycled rows never keep one from an earlier session.
        mNotifyAit.setVisibility(View.GONE);
        soundOff.setVisibility(View.GONE);

        SessionInfo sessionInfo = getItem(currentIndex);
        int msgType = sessionInfo.getMsgType();
        String userId = sessionInfo.getUserId();

        // Cached details let the row show a name and avatar at once; the first time a session is
        // seen the cache can be empty, and the row then waits for loadSessionDisplay.
        DisplayParams displayParams = getDisplayParams(userId, msgType);
        if (displayParams != null) {
            bindHeaderAndName(sessionInfo, headView, contactName, displayParams);
        }

        // Runs after the cached paint so its later result overwrites it, and before the service
        // override below, whose name and picture the background task leaves alone.
        loadSessionDisplay(sessionInfo, userId, headView, contactName);
        updateHideModeTag(sessionInfo, hideModeTag, contactName);

        // user id "2" is the customer service session
        if (sessionInfo.isSingleChat() && userId.equals("2")) {
            headView.setImageResource(R.mipmap.ct_service);
            contactName.setText(context.getString(R.string.contact_service));
        }

        // The preview view is tagged with the session's user id on every bind; loadLastMessage
        // sets it again and checks it before writing, so a late result for a row now showing
        // another session is dropped.
        mMessageContent.setTag(userId);

        String content = DisplayUtils.getSessionPreviewText(sessionInfo);
        int sendStatus = sessionInfo.getSendStatus();
        // send status 16 shows the plain preview, 32 marks a failed send
        if (!sessionInfo.isSystemNotify() && sendStatus == MessageInfo.SendStatus.STATUS_SENDING) {
            // In the STATUS_SENDING case for a non-notice message, the raw preview is shown with
            // no sender prefix, and the stored speaker is cleared so a later group bind does not
            // prepend a stale name.
            mMessageContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            TextSpanUtils.showEmojiText(context, mMessageContent, content, 0);
            clearLastSpeaker(sessionInfo);
        } else if (!sessionInfo.isSystemNotify() && sendStatus == MessageInfo.SendStatus.STATUS_FAILED) {
            mMessageContent.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.message_status_error, 0, 0, 0);
            TextSpanUtils.showEmojiText(context, mMessageContent, content, 0);
            clearLastSpeaker(sessionInfo);
        } else {
            // Any other status, and every system notice, lands here with the left icon reset
            // first, since a recycled row may still carry the error or draft icon.
            mMessageContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // Only a decrypt error of zero counts as readable; any other value shows the fixed
            // failure text instead of a preview.
            if (sessionInfo.getDecryptError() == 0) {
                if (DraftUtils.hasDraftTips(sessionInfo)) {
                    mMessageContent.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_draft, 0, 0, 0);
                    // The preview is fetched again and stripped of its draft marker, and only the
                    // first line of what remains is shown.
                    String draftContent = DraftUtils.stripDraftTips(context, DisplayUtils.getSessionPreviewText(sessionInfo));
                    TextSpanUtils.showEmojiText(context, mMessageContent, DisplayUtils.getFirstLine(draftContent), 0);
                    clearLastSpeaker(sessionInfo);
                } else if (sessionInfo.isSingleChat()) {
                    TextSpanUtils.showEmojiText(context, mMessageContent, DisplayUtils.getFirstLine(content), 0);
                    clearLastSpeaker(sessionInfo);
                } else {
                    // Groups and channels reach this branch. A speaker saved by an earlier
                    // loadLastMessage run is prepended straight away, e.g. "Ann: " plus "hello"
                    // shows "Ann: hello", and the background call below then recomputes and
                    // repaints it.
                    DisplayParams params = getDisplayParams(userId, msgType);
                    if (params != null && !TextUtils.isEmpty(params.lastSpeaker)) {
                        String speakerContent = params.lastSpeaker + DisplayUtils.getSessionPreviewText(sessionInfo);
                        TextSpanUtils.showEmojiText(context, mMessageContent, DisplayUtils.getFirstLine(speakerContent), 0);
                    } else {
                        TextSpanUtils.showEmojiText(context, mMessageContent, DisplayUtils.getFirstLine(content), 0);
                    }
                    // Started on every group or channel bind after the immediate paint, so the
                    // preview is refreshed even when no cached speaker existed.
                    loadLastMessage(sessionInfo, mMessageContent, userId);
                }
            } else {
                mMessageContent.setText(context.getString(R.string.text_session_decrypt_fail));
                clearLastSpeaker(sessionInfo);
            }
        }

        // A null time leaves the field blank so a recycled row does not show another session's
        // time; otherwise the value is read as milliseconds since the epoch, as java.util.Date
        // expects.
        if (sessionInfo.getTime() != null) {
            Date date = new Date(sessionInfo.getTime());
            mMessageTime.setText(TimeFormatUtils.formatChatTime(date));
        } else {
            mMessageTime.setText("");
        }

        return convertView;
    }

    /**
     * Clears the shared cached object in place, so nothing needs saving back; with no entry there
     * is nothing to clear.
     */
    private void clearLastSpeaker(SessionInfo sessionInfo) {
        DisplayParams params = getDisplayParams(sessionInfo.getUserId(), sessionInfo.getMsgType());
        if (params != null) {
            params.clearLastSpeaker();
        }
    }


    /**
     * Both helpers address the SessionManager cache by user id and message type together, so one
     * id under two types maps to separate entries.
     */
    private DisplayParams getDisplayParams(String userId, int msgType) {
        return SessionManager.getInstance().getDisplayParams(userId, msgType);
    }

    private void saveDisplayParams(String userId, int msgType, DisplayParams params) {
        SessionManager.getInstance().putDisplayParams(userId, msgType, params);
    }

    /**
     * Only when hide mode is on and the session's hidden flag is exactly 1 does the row get the
     * hidden tag, the hidden name colour and the hidden group or channel icons; a null flag or any
     * other value counts as not hidden. Both remaining paths set the same plain look, and single
     * chats get no name icon in any case.
     */
    private void updateHideModeTag(SessionInfo sessionInfo, View hideModeTag, TextView contactName) {
        boolean hideMode = AndroidApplication.settingsManager.isHideMode();
        Integer hide = HiddenFlagManager.getInstance().getHidden(sessionInfo.getUserId(), sessionInfo.getMsgType());
        boolean isHide = hide != null && hide == 1;

        if (hideMode) {
            if (isHide) {
                hideModeTag.setVisibility(View.VISIBLE);
                contactName.setTextColor(AppContextUtils.getColor(R.color.text_hide_name));
                if (sessionInfo.isGroup()) {
                    contactName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_group_hidden_tag, 0, 0, 0);
                } else if (sessionInfo.isChannel()) {
                    contactName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_channel_hidden_tag, 0, 0, 0);
                } else {
                    contactName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                hideModeTag.setVisibility(View.GONE);
                contactName.setTextColor(AppContextUtils.getColor(R.color.colorBlack));
                if (sessionInfo.isGroup()) {
                    contactName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_group_tag, 0, 0, 0);
                } else if (sessionInfo.isChannel()) {
                    contactName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_channel_tag, 0, 0, 0);
                } else {
                    contactName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        } else {
            hideModeTag.setVisibility(View.GONE);
            contactName.setTextColor(AppContextUtils.getColor(R.color.colorBlack));
            if (sessionInfo.isGroup()) {
                contactName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_group_tag, 0, 0, 0);
            } else if (sessionInfo.isChannel()) {
                contactName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_channel_tag, 0, 0, 0);
            } else {
                contactName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /**
     * Chooses the placeholder by session kind; a session that is none of single, group or channel
     * keeps whatever image the view had, while the name is set in every case.
     */
    private void bindHeaderAndName(SessionInfo sessionInfo, ImageView headView, TextView contactName,
                                   DisplayParams params) {
        String otherName = params.userName;
        String otherAvatar = params.headerUrl;

        if (sessionInfo.isSingleChat()) {
            ImageLoader.loadRoundedImage(context, otherAvatar, R.mipmap.ic_header_default, 42, headView);
        } else if (sessionInfo.isGroup()) {
            ImageLoader.loadRoundedImage(context, otherAvatar, R.mipmap.ic_group_default, 42, headView);
        } else if (sessionInfo.isChannel()) {
            ImageLoader.loadRoundedImage(context, otherAvatar, R.mipmap.ic_channel_default, 42, headView);
        }
        contactName.setText(otherName);
    }

    private void loadSessionDisplay(SessionInfo sessionInfo, String userId,
                                    ImageView headerView, TextView nameView) {
        // A new object per bind is tagged on both views; because results are matched to this tag
        // by identity, a later bind of the same recycled views replaces the tag and makes this
        // run's result ignored.
        DisplayParams fresh = new DisplayParams();
        nameView.setTag(R.id.session_async_tag, fresh);
        headerView.setTag(R.id.session_async_tag, fresh);

        TaskRunner.executeOnIoPool(new BackgroundTask() {
            @Override
            public Object onExecute() {
                return resolveDisplay();
            }

            @Override
            public void onCallback(Object object) {
                applyDisplay((DisplayParams) object);
            }

            public void applyDisplay(DisplayParams params) {
                // A null result, as returned for the service session, never matches the non-null
                // tag, so nothing is written.
                if (nameView.getTag(R.id.session_async_tag) != null
                        && nameView.getTag(R.id.session_async_tag) == params) {
                    nameView.setText(params.userName);
                }
                if (headerView.getTag(R.id.session_async_tag) != null
                        && headerView.getTag(R.id.session_async_tag) == params) {
                    // Anything that is neither single nor group falls back to the channel
                    // placeholder here.
                    int defaultRes;
                    if (sessionInfo.isSingleChat()) {
                        defaultRes = R.mipmap.ic_header_default;
                    } else if (sessionInfo.isGroup()) {
                        defaultRes = R.mipmap.ic_group_default;
                    } else {
                        defaultRes = R.mipmap.ic_channel_default;
                    }
                    ImageLoader.loadRoundedImage(context, params.headerUrl, defaultRes, 42, headerView);
                }
            }

            // Runs on an IO thread. A single chat with user id "2" gets an empty name and avatar,
            // which are neither cached nor applied.
            // Missing group or channel records, or ones with an empty name, fall back to the
            // generic labels.
            public DisplayParams resolveDisplay() {
                // Both start empty, so a session of no known kind ends with an empty name and
                // avatar.
                String otherName = "";
                String otherAvatar = "";
                if (sessionInfo.isSingleChat()) {
                    if (!userId.equals("2")) {
                        otherAvatar = DisplayUtils.getAvatarById(userId);
                        otherName = DisplayUtils.getUserDisplayName(userId);
                    }
                } else if (sessionInfo.isGroup()) {
                    GroupInfo groupInfo = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(userId);
                    if (groupInfo != null) {
                        otherName = DisplayUtils.getGroupDisplayName(groupInfo);
                        otherAvatar = groupInfo.getGroupThumbAvatar();
                        if (TextUtils.isEmpty(otherName)) {
                            otherName = context.getString(R.string.text_group);
                        }
                    } else {
                        otherName = context.getString(R.string.text_group);
                    }
                } else if (sessionInfo.isChannel()) {
                    ChannelInfo channelInfo = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(userId);
                    if (channelInfo != null) {
                        otherName = channelInfo.getName();
                        otherAvatar = channelInfo.getChannelThumbAvatar();
                        if (TextUtils.isEmpty(otherName)) {
                            otherName = context.getString(R.string.contact_channel);
                        }
                    } else {
                        otherName = context.getString(R.string.contact_channel);
                    }
                }

                // The tagged object is filled before the service check, so it holds the resolved
                // values even for a run whose result is then thrown away.
                fresh.headerUrl = otherAvatar;
                fresh.userName = otherName;

                // The service desk's row keeps the name and picture that bindView gives it.
                if (sessionInfo.isSingleChat() && userId.equals("2")) {
                    return null;
                }

                // The class-wide lock keeps this read-update-save from interleaving with the one
                // in loadLastMessage, which writes lastSpeaker into the same cached entry;
                // updating an existing entry in place keeps any speaker it already held.
                synchronized (SessionAdapter2.class) {
                    DisplayParams cached = getDisplayParams(userId, sessionInfo.getMsgType());
                    if (cached != null) {
                        cached.headerUrl = otherAvatar;
                        cached.userName = otherName;
                        saveDisplayParams(userId, sessionInfo.getMsgType(), cached);
                    } else {
                        saveDisplayParams(userId, sessionInfo.getMsgType(), fresh);
                    }
                }
                // Returns fresh rather than the cached entry, because applyDisplay matches results
                // against the tagged object by identity.
                return fresh;
            }
        });
    }

    /**
     * Only the group-and-channel path of bindView calls this.
     */
    private void loadLastMessage(SessionInfo sessionInfo, TextView textView, String userId) {
        textView.setTag(userId);

        TaskRunner.executeOnIoPool(new BackgroundTask() {
            @Override
            public Object onExecute() {
                return resolveMessage();
            }

            @Override
            public void onCallback(Object object) {
                applyMessage((String) object);
            }

            public void applyMessage(String content) {
                // The tag held this session's id when the task started, and bindView overwrites it
                // on every bind, so a mismatch means the view now shows another session.
                Object tag = textView.getTag();
                if (tag != null && tag.equals(userId)) {
                    TextSpanUtils.showEmojiText(context, textView, DisplayUtils.getFirstLine(content), 0);
                }
            }

            public String resolveMessage() {
                String content = null;
                String lastSpeaker = null;
                if (sessionInfo.isGroup()) {
                    String fromId = sessionInfo.getFromId();
                    // A missing sender is treated as the current account, so the message counts as
                    // the user's own and gets no prefix.
                    if (TextUtils.isEmpty(fromId)) {
                        fromId = AccountManager.getInstance().getUserId();
                    }
                    if (!sessionInfo.isSystemNotify() && !fromId.equals(AccountManager.getInstance().getUserId())) {
                        // E.g. a group message from member "u7" whose display name is "Ann", with
                        // preview "hi", gives lastSpeaker "Ann: " and content "Ann: hi".
                        lastSpeaker = DisplayUtils.getGroupMemberDisplayName(sessionInfo.getUserId(), fromId) + ": ";
                    } else {
                        lastSpeaker = "";
                    }
                    content = lastSpeaker + DisplayUtils.getSessionPreviewText(sessionInfo);
                } else if (sessionInfo.isChannel()) {
                    String fromId = sessionInfo.getFromId();
                    if (TextUtils.isEmpty(fromId)) {
                        fromId = AccountManager.getInstance().getUserId();
                    }
                    if (!sessionInfo.isSystemNotify() && !fromId.equals(AccountManager.getInstance().getUserId())) {
                        lastSpeaker = DisplayUtils.getChannelMemberName(sessionInfo.getUserId(), fromId) + ": ";
                    } else {
                        lastSpeaker = "";
                    }
                    content = lastSpeaker + DisplayUtils.getSessionPreviewText(sessionInfo);
                } else {
                    // For other kinds lastSpeaker stays null, and that null is what gets stored
                    // below.
                    content = DisplayUtils.getSessionPreviewText(sessionInfo);
                }

                // A missing cache entry is created here so the speaker survives until the next
                // bind reads it at the preview step.
                synchronized (SessionAdapter2.class) {
                    DisplayParams params = getDisplayParams(userId, sessionInfo.getMsgType());
                    if (params == null) {
                        params = new DisplayParams();
                    }
                    params.lastSpeaker = lastSpeaker;
                    saveDisplayParams(userId, sessionInfo.getMsgType(), params);
                }

                return content;
            }
        });
    }

}
