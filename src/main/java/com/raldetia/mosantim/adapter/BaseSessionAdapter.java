/*
 * Backs a chat message list: it keeps the messages in the CommonAdapter data list, picks a row
 * layout for each one, sizes and loads media bubbles, and patches messages in place by id.
 * getItemViewType, isPinnedPosition, getHeaderView and bindTimeView all call getTimeLabel, so
 * rows, pinned headers and time labels agree on where a date break falls. Image, video and sticker
 * rows are sized from pixel dimensions against dp limits converted once in initDimensions.
 * Encrypted files are decrypted through CipherWrapper, and thumbnail bytes are cached per message
 * id in bytesCache. Upload and file progress updates reach rows only through the per-id view
 * caches. Selection mode, the click proxies and the listener setters share the selectMode flag and
 * the selectedMessages list.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMExprMsgBody;
import com.raldetia.im.common.message.expand.IMFileEncryptType;
import com.raldetia.im.common.message.expand.IMFileMsgBody;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMLocationMsgBody;
import com.raldetia.im.common.message.expand.IMNotifyMsgBody;
import com.raldetia.im.common.message.expand.IMRTCMsgBody;
import com.raldetia.im.common.message.expand.IMRadioNotifyMsgBody;
import com.raldetia.im.common.message.expand.IMTextMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.im.common.message.expand.IMVisitCardBody;
import com.raldetia.im.common.message.expand.IMVoiceMsgBody;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.EmptyMessage;
import com.raldetia.mosantim.bean.EncryTipMessageBody;
import com.raldetia.mosantim.bean.GlideDisplayInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.extra.RoundedCornerTransform;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.chats.BaseSessionActivity;
import com.raldetia.mosantim.module.user.UserHelpActivity;
import com.raldetia.mosantim.module.webview.WebViewActivity;
import com.raldetia.mosantim.utils.BitmapUtils;
import com.raldetia.mosantim.utils.CipherWrapper;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.FileMsgUtils;
import com.raldetia.mosantim.utils.FilePathUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.TimeFormatUtils;
import com.raldetia.mosantim.widget.BubbleImageView;
import com.raldetia.mosantim.widget.FileUploadProgressView;
import com.raldetia.mosantim.widget.emotion.StickerManager;
import com.raldetia.mosantim.widget.refreshview.CommonAdapter;
import com.raldetia.mosantim.widget.refreshview.pinnedheader.PinnedHeaderAdapter;
import com.raldetia.mosantim.widget.uploadprogress.UploadProgressView;
import com.raldetia.truetime.TrueTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息列表
 */
public abstract class BaseSessionAdapter extends CommonAdapter<IMMessage> implements
        PinnedHeaderAdapter {

    /**
     * Every dimension field from here to smallImageSize holds pixels, converted from dp by
     * initDimensions when the adapter is built; this one is 114 dp.
     */
    protected int voiceMaxWidth;
    /**
     * 16 dp. bindTextLayout uses it as a negative top margin that pulls the time view up into the
     * gap left on the text's last line.
     */
    protected int offsetMargin;
    // 文字消息中时间视图所需宽度
    protected int timeViewWidth;
    // 文字内容最大宽度
    protected int maxContentWidth;
    // 图片，视频等最大宽度和最小边长
    protected int maxImageWidth, minImageHeight;
    // 表情包最大边长（宽或高取大边）
    protected int maxExprWidth, minExprSize;
    // 最小圆角尺寸，低于此则无圆角
    protected int minRadiusSize;
    // 小的gap
    protected int smallGap;
    /**
     * 10 dp, set in initDimensions.
     */
    protected int tinyGap;
    /**
     * 2 dp, set in initDimensions.
     */
    protected int smallPadding;
    /**
     * 5 dp, set in initDimensions.
     */
    protected int tinyPadding;
    /**
     * 140 dp. calcBubbleWidth adds it to a length-based width for the user's own messages.
     */
    protected int maxBubbleWidthSelf;
    /**
     * 120 dp. It plays the same role as maxBubbleWidthSelf for messages from other members.
     */
    protected int maxBubbleWidthOther;
    /**
     * 35 dp, set in initDimensions.
     */
    protected int avatarSize;
    /**
     * 150 dp. In applyBubbleSize, images whose larger side is between this and maxImageWidth keep
     * their own size, and smaller ones are scaled up to this size.
     */
    protected int mediumImageSize;//中等尺寸的图片
    /**
     * 156 dp square. setImageSize falls back to it when either given dimension is zero.
     */
    protected int defaultImageSize;
    /**
     * 65 dp. In applyBubbleSize it separates images scaled up to mediumImageSize from the smallest
     * ones, which are scaled up to this size instead.
     */
    protected int smallImageSize;
    /**
     * Used for Glide, inflation, resources and starting activities. The encrypted-image callback
     * in loadImageMessage casts it to BaseActivity, so it must be one when such rows are bound.
     */
    protected Context context;
    /**
     * Static, shared by every adapter instance: set after each row bind, cleared by the screens
     * before they prepend older messages.
     */
    public static boolean showAvatar = true;

    /**
     * The dimension fields are filled here once, so every later bind reuses the same pixel values.
     */
    public BaseSessionAdapter(List<IMMessage> messages, Context context) {
        super(messages);
        this.context = context;
        initDimensions();
    }

    /**
     * Abstract teardown hook left to the concrete adapter.
     */
    public abstract void release();

    /**
     * Abstract lookup by message id. The protected overload below takes a MessageInfo directly and
     * changes only the model.
     */
    public abstract void updateSendStatus(String msgId, int sendStatus);

    /**
     * Abstract; reports whether any row still shows an upload or download in progress.
     */
    public abstract boolean hasProgressItems();

    /**
     * Each value is a dp constant passed through SystemUtils.dpToPx. Changing one changes every
     * sizing rule that reads it, such as the band limits in applyBubbleSize or the time-view fit
     * test in bindTextLayout.
     */
    private void initDimensions() {
        timeViewWidth = SystemUtils.dpToPx(57);
        maxContentWidth = SystemUtils.dpToPx(250);
        maxImageWidth = SystemUtils.dpToPx(184);
        minImageHeight = SystemUtils.dpToPx(84);
        maxExprWidth = SystemUtils.dpToPx(184);
        minExprSize = SystemUtils.dpToPx(84);
        minRadiusSize = SystemUtils.dpToPx(60);
        offsetMargin = SystemUtils.dpToPx(16);
        smallPadding = SystemUtils.dpToPx(2);
        maxBubbleWidthSelf = SystemUtils.dpToPx(140);
        maxBubbleWidthOther = SystemUtils.dpToPx(120);
        smallGap = SystemUtils.dpToPx(15);
        tinyGap = SystemUtils.dpToPx(10);
        tinyPadding = SystemUtils.dpToPx(5);
        voiceMaxWidth = SystemUtils.dpToPx(114);
        avatarSize = SystemUtils.dpToPx(35);
        mediumImageSize = SystemUtils.dpToPx(150);
        smallImageSize = SystemUtils.dpToPx(65);
        defaultImageSize = SystemUtils.dpToPx(156);
    }

    // 缓存图片数据
    protected android.util.LruCache<String, BubbleImageView> bubbleImageCache = new android.util.LruCache<>(25);
    /**
     * Holds 25 entries keyed by string; clearCaches empties it.
     */
    protected android.util.LruCache<String, View> viewCache = new android.util.LruCache<>(25);
    /**
     * Read by updateUploadProgress to move a row's progress bar. clearCaches leaves it untouched,
     * as it does tipViewCache and fileProgressCache.
     */
    protected android.util.LruCache<String, UploadProgressView> uploadProgressCache = new android.util.LruCache<>(25);
    /**
     * Holds 25 image views keyed by string; clearCaches empties it.
     */
    protected android.util.LruCache<String, ImageView> imageViewCache = new android.util.LruCache<>(25);
    // 缩略图数据缓存
    protected android.util.LruCache<String, byte[]> bytesCache = new android.util.LruCache<>(500);
    /**
     * Stored by the setters below; nothing in this class reads them.
     */
    protected String keyword, highlightKeyword;
    // 显示已读未读状态图标
    protected boolean showSendStatus = true;
    /**
     * Stored by setShowNickname; nothing in this class reads it.
     */
    protected boolean showNickname = true;
    /**
     * LRU of 25 views keyed by string; no method here reads or clears it.
     */
    protected LruCache<String, View> tipViewCache = new LruCache<>(25);
    /**
     * Read by updateFileProgress. A message with no entry here gets no visible progress update.
     */
    protected LruCache<String, FileUploadProgressView> fileProgressCache = new LruCache<>(25);
    // 多选模式
    protected boolean selectMode;
    /**
     * Membership is tested with contains and remove, so matching relies on IMMessage.equals.
     * toggleMessageSelected, bindCheckBox and setSelectMode all act on this one list.
     */
    protected List<IMMessage> selectedMessages = new ArrayList<>();
    /**
     * Maps an adapter position to the msgTime of a row that showed a time label; bindTimeView
     * fills it. The keys are positions, not ids, so they do not move when rows are inserted or
     * removed.
     */
    protected SparseArray<Long> timeCache = new SparseArray<>();

    /**
     * Evicts the bubble image, view, image view and thumbnail byte caches. Upload progress, file
     * progress and tip view entries stay.
     */
    public void clearCaches() {
        if (bubbleImageCache != null) {
            bubbleImageCache.evictAll();
        }
        if (viewCache != null) {
            viewCache.evictAll();
        }

        if (imageViewCache != null) {
            imageViewCache.evictAll();
        }

        if (bytesCache != null) {
            bytesCache.evictAll();
        }
    }

    /**
     * Drops only the decrypted thumbnail bytes, so the next bind of each image row decrypts its
     * thumbnail file again.
     */
    public void clearBytesCache() {
        if (bytesCache != null) {
            bytesCache.evictAll();
        }
    }

    /**
     * Only stores the value; the adapter is not refreshed.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setHighlightKeyword(String keyword) {
        this.highlightKeyword = keyword;
    }

    /**
     * Read by bindStatusView on the next bind; rows already on screen keep their icon until they
     * rebind.
     */
    public void setShowSendStatus(final boolean showStatus) {
        showSendStatus = showStatus;
    }

    public void setShowNickname(final boolean showNickname) {
        this.showNickname = showNickname;
    }

    /**
     * Read by bindCheckBox, contentClickProxy and the click handlers below.
     */
    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Enters or leaves selection mode with nothing preselected.
     */
    public void setSelectMode(boolean val) {
        setSelectMode(val, null);
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller change the selection
     * itself.
     */
    public List<IMMessage> getSelectedMessages() {
        return selectedMessages;
    }

    /**
     * Asking for the mode that is already active returns at once, so a repeated call keeps the
     * current selection. Entering or leaving clears the list, and on entry the given message
     * becomes the first selection. The full refresh makes every visible row rebind its checkbox.
     */
    public void setSelectMode(boolean val, IMMessage message) {
        if (selectMode && val) {
            return;
        }
        if (!selectMode && !val) {
            return;
        }
        if (selectedMessages != null) {
            selectedMessages.clear();
        }
        selectMode = val;
        if (val && message != null) {
            selectedMessages.add(message);
        }
        notifyDataSetChanged();
    }

    // 定位聊天记录
    public int getPositionOfMessage(String msgguid) {
        // Linear scan by id. It returns 0 for an empty list, for an id that is not found, and for
        // a match at the first row, so callers cannot tell these cases apart.
        if (getItemCount() == 0) {
            return 0;
        }
        for (int pos = 0; pos < getItemCount(); pos++) {
            if (getData().get(pos).getMsgId().equals(msgguid)) {
                return pos;
            }
        }

        return 0;
    }

    /**
     * Same scan as getPositionOfMessage, but returns the message itself, or null when the list is
     * empty or no id matches.
     */
    public IMMessage findMessageById(String msgId) {
        if (getItemCount() == 0) {
            return null;
        }
        for (int pos = 0; pos < getItemCount(); pos++) {
            IMMessage message = getData().get(pos);
            if (message.getMsgId().equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    /**
     * Set by setOnMultiMessageChooseListener. toggleMessageSelected does nothing while it is null.
     */
    protected OnMultiMessageChooseListener multiChooseListener;
    /**
     * Set by setOnResentMessageClickListener and called from resendClickHandler outside selection
     * mode.
     */
    protected OnResentMessageClickListener resentClickListener;

    /**
     * Abstract; refreshes whatever rows show the given member.
     */
    public abstract void invalidateMember(String memberId);

    // 多选消息
    public interface OnMultiMessageChooseListener {


        /**
         * toggleMessageSelected calls this with the live selectedMessages list after the change;
         * add is true when a message was added and false when one was removed.
         */
        void onMessagesChosen(List<IMMessage> msgGuids, boolean add);
    }

    // 重发
    public interface OnResentMessageClickListener {

        /**
         * Receives the MessageInfo stored as the tag of the clicked resend view.
         */
        void onResentClick(MessageInfo message);
    }

    /**
     * Stored by setOnHeaderSingleClickListener; nothing in this class calls it.
     */
    protected OnHeaderSingleClickListener headerClickListener;

    public interface OnHeaderSingleClickListener {
        void onHeaderClick(String userId);
    }

    /**
     * Stored by setOnHeaderItemLongClickListener; nothing in this class calls it.
     */
    protected OnHeaderItemLongClickListener headerLongClickListener;

    /**
     * A tap opens WebViewActivity with the help page URL and the common-question title as extras.
     * The long-click listener is read from the field at bind time, so
     * setOnMessageContentItemLongClickListener must run before rows are bound for it to take
     * effect.
     */
    protected void bindHelpClick(final Context context, View moduleView) {
        moduleView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url_bundle", UserHelpActivity.getWaitingMsgTipsUrl());
                intent.putExtra("extra_title", context.getString(R.string.text_common_question));
                context.startActivity(intent);
            }
        });
        moduleView.setOnLongClickListener(messageContentLongClickListener);
    }

    public interface OnHeaderItemLongClickListener {

        void onHeaderLongClick(String userId, String guid);

    }

    /**
     * Plain holder of a display name and id. It is a non-static inner class, so each instance
     * keeps a reference to its adapter.
     */
    public class MemberDisplay {
        public MemberDisplay(String nickName, String guid) {
            name = nickName;
            this.id = guid;
        }

        String name;
        String id;
    }

    // 上传进度
    public void updateUploadProgress(String messageId, int statusType, int percent) {
        // The shadow is shown on the cached bubble at every call. Percent is clamped to 0..100
        // only when a progress view is cached; for example 130 becomes 100. Any value of 100 or
        // more removes the bubble from bubbleImageCache, so later calls for that id stop touching
        // it.
        BubbleImageView imageView = getBubbleImageView(messageId);
        if (imageView != null) {
            imageView.showShadow(true);
        }

        UploadProgressView progressView = uploadProgressCache.get(messageId);
        if (progressView != null) {
            if (percent < 0) {
                percent = 0;
            }

            if (percent > 100) {
                percent = 100;
            }

            progressView.setProgress(statusType, percent);
        }
        // 数据发送完毕
        if (percent >= 100) {
            removeBubbleImageView(messageId);
        }
    }

    /**
     * Only the upper bound is capped (120 becomes 100); negative values pass through. Nothing
     * happens when no view is cached for the id.
     */
    public void updateFileProgress(String messageId, int percent) {
        FileUploadProgressView progressView = fileProgressCache.get(messageId);
        if (progressView != null) {
            progressView.setProgress(percent > 100 ? 100 : percent);
        }
    }

    /**
     * Returns null when the id has no cached bubble or its entry has been evicted.
     */
    public BubbleImageView getBubbleImageView(String messageId) {
        return bubbleImageCache.get(messageId);
    }

    /**
     * Called once an upload reaches 100 percent.
     */
    private void removeBubbleImageView(String messageId) {
        bubbleImageCache.remove(messageId);
    }

    /**
     * The cast assumes the animated resource inflates to an AnimationDrawable. clearAnimation
     * stops view animations only; the frame animation ends when stopSendAnimation swaps in a still
     * image.
     */
    public void startSendAnimation(ImageView imageView) {
        if (null != imageView) {
            imageView.clearAnimation();
            imageView.setImageResource(R.drawable.audio_play_send_anim_drawable);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
        }
    }

    /**
     * Replaces the animated drawable with a still frame, which ends the frame animation the start
     * call began.
     */
    public void stopSendAnimation(ImageView imageView) {
        if (null != imageView) {
            imageView.clearAnimation();
            imageView.setImageResource(R.mipmap.ic_session_sound_send_3);
        }
    }

    /**
     * Same steps as startSendAnimation, but with the animation for received voice messages.
     */
    public void startReceiveAnimation(ImageView imageView) {
        if (null != imageView) {
            imageView.clearAnimation();
            imageView.setImageResource(R.drawable.audio_play_receive_anim_drawable);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
        }
    }

    /**
     * Restores the still frame for received voice messages.
     */
    public void stopReceiveAnimation(ImageView imageView) {
        if (null != imageView) {
            imageView.clearAnimation();
            imageView.setImageResource(R.mipmap.ic_session_sound_receive_3);
        }
    }

    /**
     * Compares the sender id with the logged-in account's id; a null message counts as someone
     * else's.
     */
    public boolean isSelfMessage(IMMessage msg) {
        if (msg == null) {
            return false;
        }
        return msg.getFromId().equals(AccountManager.getInstance().getUserId());
    }

    /**
     * The first row always gets a label. Any later row gets one only when the message before it
     * falls on a different day. Example: rows 4 and 5 on the same day give row 5 null; if row 4
     * was the day before, row 5 gets its formatted time. A null previous item also gives null.
     */
    protected String getTimeLabel(IMMessage message, int position) {
        if (message == null) return null;

        long time = message.getMsgTime();
        if (position > 0) {
            IMMessage pre = getItem(position - 1);
            if (pre != null && !TimeFormatUtils.isSameDay(pre.getMsgTime(), message.getMsgTime())) {//不是同一天的消息
                return TimeFormatUtils.formatChatTimeMillis(time);
            }
        } else {//列表中的第一条消息
            return TimeFormatUtils.formatChatTimeMillis(time);
        }

        return null;
    }

    // 是否包含指定messageInfo
    public boolean containsMessage(MessageInfo semessage) {
        // Matches by message id, not by object, and stops at the first hit.
        boolean existed = false;
        if (semessage == null || getData() == null) {
            return false;
        }
        for (IMMessage message : getData()) {
            if (message.getMsgId().equals(semessage.getMsgId())) {
                existed = true;
                break;
            }
        }
        return existed;
    }

    public boolean containsMessageId(String messageId) {
        // An empty or null id returns false without scanning.
        boolean existed = false;
        if (TextUtils.isEmpty(messageId) || getData() == null) {
            return false;
        }
        for (IMMessage message : getData()) {
            if (message.getMsgId().equals(messageId)) {
                existed = true;
                break;
            }
        }
        return existed;
    }

    public void setMessageCollect(String msgguid, boolean isCollect) {
        // Only the first matching row is changed, and only when it is a MessageInfo. No notify is
        // sent, so a visible row shows the new flag only after it rebinds.
        for (IMMessage message : getData()) {
            if (!TextUtils.isEmpty(msgguid) && message.getMsgId().equals(msgguid)) {
                if (message instanceof MessageInfo) {
                    ((MessageInfo) message).setCollect(isCollect);
                }
                break;
            }
        }
    }

    public void removeMessages(List<IMMessage> selectList) {
        // The list is copied into an array first. Only the last element is removed with isLast
        // set, so handleLastItemRemoved runs at most once per batch, and only if that element is
        // at the end of the list when its turn comes.
        if (selectList == null) return;
        IMMessage[] arrays = selectList.toArray(new IMMessage[selectList.size()]);
        for (int i = 0; i < arrays.length; i++) {
            IMMessage item = arrays[i];
            removeMessage(item.getMsgId(), i == arrays.length - 1);
        }
    }

    // 移除单个消息
    @Override
    public void removeItemWithNotify(int position) {
        // The session is refreshed before the removal because handleLastItemRemoved reads the item
        // being removed and the one before it, and both must still be in the list.
        handleLastItemRemoved(position);
        super.removeItemWithNotify(position);
    }

    @Override
    public void notifyItemWithNotify(int sub) {
        // Passes straight through to CommonAdapter.
        super.notifyItemWithNotify(sub);
    }

    // 最后一条被删除
    private void handleLastItemRemoved(int position) {
        // Acts only when the removed row is the last one. The message before it becomes the
        // session's new last message when it is not decrypted, or when it is decrypted and is not
        // an encryption tip; messageSentFlag is then set for BaseSessionActivity. Otherwise the
        // session is refreshed from the removed message itself.
        if (position == getItemCount() - 1 && getItemCount() >= 1) {
            // Read before the removal, while position - 1 still names the row that will become
            // last.
            IMMessage lastMessage = getItem(position - 1);
            if (lastMessage != null && lastMessage.isDecrypt() && !(lastMessage.getMsgBody() instanceof EncryTipMessageBody)) {
                DisplayUtils.updateSessionForMessage(MessageInfoHelper.toMessageInfo(lastMessage), false);
                BaseSessionActivity.messageSentFlag = true;
            } else if (lastMessage != null && !lastMessage.isDecrypt()) {
                DisplayUtils.updateSessionForMessage(MessageInfoHelper.toMessageInfo(lastMessage), false);
                BaseSessionActivity.messageSentFlag = true;
            } else {
                // 以被删除的消息刷新会话
                IMMessage lastItem = getItem(position);
                if (lastItem != null) {
                    DisplayUtils.refreshSessionForMessage(MessageInfoHelper.toMessageInfo(lastItem));
                }
            }
        }
    }

    // 移除消息
    public void removeMessageById(String messageId) {
        // Passes isLast as true, so removing the final row also updates the session summary.
        removeMessage(messageId, true);
    }

    // 移除消息
    public void removeMessage(String messageId, boolean isLast) {
        // Only the first row with the id is removed; an unknown id does nothing. When isLast is
        // set, handleLastItemRemoved runs first, while the row is still in the list.
        List<IMMessage> list = getData();
        if (list != null) {
            int position = -1;
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getMsgId().equals(messageId)) {
                    position = j;
                    break;
                }
            }

            if (position >= 0) {
                if (isLast) {
                    handleLastItemRemoved(position);
                }
                removeItem(position);
            }
        }
    }

    public void toggleMessageSelected(IMMessage message, ImageView imageView) {
        // Does nothing unless both the message and the checkbox view are present.
        if (imageView == null || message == null) {
            return;
        }

        // Selection changes only while a listener is registered. Otherwise the tap leaves both the
        // list and the icon unchanged.
        if (multiChooseListener != null) {
            if (selectedMessages.contains(message)) {
                selectedMessages.remove(message);
                imageView.setImageResource(R.mipmap.ic_contact_uncheck);
                multiChooseListener.onMessagesChosen(selectedMessages, false);
            } else {
                selectedMessages.add(message);
                imageView.setImageResource(R.mipmap.ic_contact_check);
                multiChooseListener.onMessagesChosen(selectedMessages, true);
            }
        }
    }

    // 替换解密后的消息
    public void updateDecryptedMessage(MessageInfo newMessage) {
        // With an empty list the message is appended instead of merged. With a non-empty list and
        // no matching id, nothing changes.
        if (newMessage != null) {
            List<IMMessage> list = getData();
            if (list == null || list.size() == 0) {
                addLastItem(newMessage);
                return;
            }

            // A match is applied only if it is a MessageInfo and the replacement is decrypted. The
            // body, statuses, resend time, collect flag and encrypt flag are copied onto the
            // existing object, which stays in place in the list.
            for (int j = 0; j < getData().size(); j++) {
                // The id is re-read for each row, so a row whose message has a null id would stop
                // the scan with an exception.
                IMMessage message = list.get(j);
                if (message.getMsgId().equals(newMessage.getMsgId()) && message instanceof MessageInfo) {
                    // This runs for a matching last row before the decrypt check, so the session
                    // summary is rebuilt from the row before it even when the replacement is then
                    // skipped.
                    if (j == list.size() - 1) {
                        handleLastItemRemoved(j);
                    }
                    if (newMessage.isDecrypt()) {
                        message.setMsgBody(newMessage.getMsgBody());
                        ((MessageInfo) message).setReceivedStatus(newMessage.getReceivedStatus());
                        ((MessageInfo) message).setSendStatus(newMessage.getSendStatus());
                        ((MessageInfo) message).setNotifyResendTime(newMessage.getNotifyResendTime());
                        ((MessageInfo) message).setCollect(newMessage.isCollect());
                        message.setEncrypt(newMessage.getEncrypt());
                        if (newMessage.isDecrypt()) {
                            message.decryptSuccess();
                        } else {
                            message.decryptFail();
                        }
                        // Only this row is redrawn, and the loop ends at the first applied match.
                        notifyItemChanged(j);
                        break;
                    }
                }
            }
        }
    }

    //正常消息body替换
    public void updateMessageBody(MessageInfo message) {
        // Copies the body and the status, resend-time and collect fields onto the existing
        // MessageInfo with the same id. It sends no notify and sets no decrypt state, so the row
        // redraws only when something else rebinds it. Replacements that are not decrypted are
        // skipped and the scan goes on.
        if (message != null) {
            List<IMMessage> list = getData();
            if (list == null || list.size() == 0) {
                addLastItem(message);
                return;
            }

            for (int j = 0; j < getData().size(); j++) {
                IMMessage msg = list.get(j);
                if (msg.getMsgId().equals(message.getMsgId()) && msg instanceof MessageInfo) {
                    if (!message.isDecrypt()) {
                        continue;
                    }
                    msg.setMsgBody(message.getMsgBody());
                    ((MessageInfo) msg).setReceivedStatus(message.getReceivedStatus());
                    ((MessageInfo) msg).setSendStatus(message.getSendStatus());
                    ((MessageInfo) msg).setNotifyResendTime(message.getNotifyResendTime());
                    ((MessageInfo) msg).setCollect(message.isCollect());
                    break;
                }
            }
        }
    }

    //比较通用的方法,对多个属性进行替换
    public void updateMessageAndTip(MessageInfo message) {
        // Copies the same fields as updateMessageBody, plus the playing-animation, need-tip and
        // voice-download flags. It then marks the row decrypted and redraws it. An empty list gets
        // the message appended.
        if (message != null) {
            List<IMMessage> list = getData();
            if (list == null || list.size() == 0) {
                addLastItem(message);
                return;
            }

            for (int j = 0; j < getData().size(); j++) {
                IMMessage msg = list.get(j);
                if (msg.getMsgId().equals(message.getMsgId()) && msg instanceof MessageInfo) {
                    if (!message.isDecrypt()) {
                        continue;
                    }
                    msg.setMsgBody(message.getMsgBody());
                    ((MessageInfo) msg).setReceivedStatus(message.getReceivedStatus());
                    ((MessageInfo) msg).setSendStatus(message.getSendStatus());
                    ((MessageInfo) msg).setNotifyResendTime(message.getNotifyResendTime());
                    ((MessageInfo) msg).setCollect(message.isCollect());
                    ((MessageInfo) msg).setPlayingAnimation(message.isPlayingAnimation());
                    ((MessageInfo) msg).setNeedTip(message.isNeedTip());
                    ((MessageInfo) msg).setVoiceDownload(message.isVoiceDownload());
                    if (message.isDecrypt()) {
                        msg.decryptSuccess();
                    } else {
                        msg.decryptFail();
                    }
                    notifyItemChanged(j);
                    break;
                }
            }
        }
    }

    //只替换已有消息的属性，列表为空时不添加
    public void updateMessageOnly(MessageInfo message) {
        // Copies the same fields and sends the same single-row notify as updateMessageAndTip. An
        // empty list or an unmatched id leaves the data unchanged.
        if (message != null) {
            List<IMMessage> list = getData();
            if (list == null || list.size() == 0) {
                return;
            }

            for (int j = 0; j < getData().size(); j++) {
                IMMessage msg = list.get(j);
                if (msg.getMsgId().equals(message.getMsgId()) && msg instanceof MessageInfo) {
                    if (!message.isDecrypt()) {
                        continue;
                    }
                    msg.setMsgBody(message.getMsgBody());
                    ((MessageInfo) msg).setReceivedStatus(message.getReceivedStatus());
                    ((MessageInfo) msg).setSendStatus(message.getSendStatus());
                    ((MessageInfo) msg).setNotifyResendTime(message.getNotifyResendTime());
                    ((MessageInfo) msg).setCollect(message.isCollect());
                    ((MessageInfo) msg).setPlayingAnimation(message.isPlayingAnimation());
                    ((MessageInfo) msg).setNeedTip(message.isNeedTip());
                    ((MessageInfo) msg).setVoiceDownload(message.isVoiceDownload());
                    if (message.isDecrypt()) {
                        msg.decryptSuccess();
                    } else {
                        msg.decryptFail();
                    }
                    notifyItemChanged(j);
                    break;
                }
            }
        }
    }

    /**
     * An empty list takes every modification as-is. Otherwise each existing row is compared with
     * each modification, which costs rows times modifications. A match needs both sides to be
     * MessageInfo and the new one to be decrypted; if several modifications share an id, the last
     * one in the list wins. Ids that are not present are never added, and one full refresh follows
     * only if something matched.
     */
    public void updateMessages(List<? extends IMMessage> modifications) {
        if (modifications != null) {
            List<IMMessage> existings = getData();
            if (existings == null || existings.size() == 0) {
                addDataList(modifications);
                return;
            }

            boolean hasChanged = false;
            for (int j = 0; j < getData().size(); j++) {
                IMMessage message = existings.get(j);
                for (int k = 0; k < modifications.size(); k++) {
                    IMMessage newMessage = modifications.get(k);
                    if (message.getMsgId().equals(newMessage.getMsgId()) && message instanceof MessageInfo && newMessage instanceof MessageInfo) {
                        if (!newMessage.isDecrypt()) {
                            continue;
                        }
                        message.setMsgBody(newMessage.getMsgBody());
                        ((MessageInfo) message).setReceivedStatus(((MessageInfo) newMessage).getReceivedStatus());
                        ((MessageInfo) message).setSendStatus(((MessageInfo) newMessage).getSendStatus());
                        ((MessageInfo) message).setNotifyResendTime(((MessageInfo) newMessage).getNotifyResendTime());
                        ((MessageInfo) message).setCollect(((MessageInfo) newMessage).isCollect());

                        hasChanged = true;
                    }
                }
            }
            if (hasChanged) {
                notifyDataSetChanged();
            }
        }
    }


    // 修改视频消息本地缩略图地址
    public void setLocalThumbUrl(String msgguid, String newUrl) {
        // An empty URL changes nothing. Only a VIDEO row with the id is changed, and the cast
        // relies on such rows carrying an IMVideoMsgBody. The body is updated in place and stored
        // back before the row is redrawn.
        if (TextUtils.isEmpty(newUrl)) {
            return;
        }
        List<IMMessage> list = getData();
        if (list != null) {
            for (int j = 0; j < getData().size(); j++) {
                IMMessage message = list.get(j);
                if (message.getMsgId().equals(msgguid) && message.getContentType() == IMContentType.VIDEO) {
                    IMVideoMsgBody messageBody = ((IMVideoMsgBody) message.getMsgBody());
                    messageBody.setLocalEncryptThumbUrl(newUrl);
                    message.setMsgBody(messageBody);
                    notifyItemChanged(j);
                    break;
                }
            }
        }
    }

    // 刷新指定id且类型为7的消息
    public void refreshItemById(String guid) {
        // Unlike the update methods this loop has no break, so every EXPRESSION row with the id is
        // redrawn.
        List<IMMessage> list = getData();
        if (list != null) {
            for (int j = 0; j < getData().size(); j++) {
                IMMessage message = list.get(j);
                if (message.getMsgId().equals(guid) && message.getContentType() == IMContentType.EXPRESSION) {
                    notifyItemChanged(j);
                }
            }
        }
    }

    /**
     * The time text is always set, as hour:minute plus a space. The status icon shows only when
     * the message is a single-chat message, showSendStatus is on and the message was sent by the
     * current user; in every other case it is hidden. A message that is not a MessageInfo is
     * treated as sending. Image, video and sticker rows get the white icon set, the others the
     * regular set. A null status view is tolerated.
     */
    public void bindStatusView(IMMessage value, TextView time, ImageView sendStatus) {
        if (time == null) {
            return;
        }
        boolean isSelfMessage = MessageInfoHelper.isSentByMe(value);
        boolean isSingleMessage = value.isSingleMessage();
        time.setText(TimeFormatUtils.formatHourMinute(value.getMsgTime()) + " ");
        if (isSingleMessage && showSendStatus) {
            int messageStatus = MessageInfo.SendStatus.STATUS_SENDING;
            if (value instanceof MessageInfo) {
                messageStatus = ((MessageInfo) value).getSendStatus();
            }
            if (isSelfMessage) {
                //未显示该view，先不进行更新
                if (sendStatus != null) {
                    sendStatus.setVisibility(View.VISIBLE);

                    // 类型2、3、7的消息使用白色图标
                    switch (messageStatus) {
                        // Any status value not listed below is drawn the same way as sending.
                        default:
                        case MessageInfo.SendStatus.STATUS_SENDING:
                            if (value.getContentType() == IMContentType.IMAGE
                                    || value.getContentType() == IMContentType.VIDEO
                                    || value.getContentType() == IMContentType.EXPRESSION) {
                                sendStatus.setImageResource(R.mipmap.message_status_wait_white);
                            } else {
                                sendStatus.setImageResource(R.mipmap.message_status_wait);
                            }
                            break;
                        // A failed send shows the same wait icon as one still sending.
                        case MessageInfo.SendStatus.STATUS_FAILED:
                            if (value.getContentType() == IMContentType.IMAGE
                                    || value.getContentType() == IMContentType.VIDEO
                                    || value.getContentType() == IMContentType.EXPRESSION) {
                                sendStatus.setImageResource(R.mipmap.message_status_wait_white);
                            } else {
                                sendStatus.setImageResource(R.mipmap.message_status_wait);
                            }
                            break;
                        // Delivered and received share one icon, so the user sees no change
                        // between these two states.
                        case MessageInfo.SendStatus.STATUS_SENDED://已发出
                        case MessageInfo.SendStatus.STATUS_RECEIVED://与已发出效果一致
                            if (value.getContentType() == IMContentType.IMAGE
                                    || value.getContentType() == IMContentType.VIDEO
                                    || value.getContentType() == IMContentType.EXPRESSION) {
                                sendStatus.setImageResource(R.mipmap.message_status_sended_white);
                            } else {
                                sendStatus.setImageResource(R.mipmap.message_status_sended);
                            }
                            break;
                        case MessageInfo.SendStatus.STATUS_READED://已读
                            if (value.getContentType() == IMContentType.IMAGE
                                    || value.getContentType() == IMContentType.VIDEO
                                    || value.getContentType() == IMContentType.EXPRESSION) {
                                sendStatus.setImageResource(R.mipmap.message_status_readed_white);
                            } else {
                                sendStatus.setImageResource(R.mipmap.message_status_readed);
                            }
                            break;
                    }
                }
            } else {
                //未显示该view，先不进行更新
                if (sendStatus != null) {
                    sendStatus.setVisibility(View.GONE);
                }
            }
        } else {
            if (sendStatus != null) {
                sendStatus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The checkbox view must not be null. Its visibility follows selectMode, and its icon follows
     * whether selectedMessages contains this message.
     */
    public void bindCheckBox(IMMessage message, ImageView checkBox) {
        if (selectMode) {
            checkBox.setVisibility(View.VISIBLE);
            if (selectedMessages.contains(message)) {
                checkBox.setImageResource(R.mipmap.ic_contact_check);
            } else {
                checkBox.setImageResource(R.mipmap.ic_contact_uncheck);
            }
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the label from getTimeLabel and records the message time under this position in
     * timeCache. When the row has no label the view is hidden, but any older timeCache entry for
     * the position stays.
     */
    protected void bindTimeView(IMMessage message, int position, TextView tvTime) {
        if (null == tvTime)
            return;
        String timeStr = getTimeLabel(message, position);
        if (!TextUtils.isEmpty(timeStr)) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(timeStr);
            timeCache.put(position, message.getMsgTime());
        } else {
            tvTime.setVisibility(View.GONE);
        }
    }

    // 加载本地
    private void loadLocalImage(final BubbleImageView imageView, String imageUrl) {
        // The plain load runs first for every file. GIF files then get a second load, which
        // applies rounded corners.
        ImageLoader.loadUrl(context, imageView, imageUrl);

        // gif单独处理
        if (BitmapUtils.isGifFile(imageUrl)) {
            // Clipping is turned off so the rounded-corner transform shapes the GIF instead of the
            // bubble.
            imageView.setClip(false);
            // Reads only the file's header and, as a side effect, resizes the view through
            // applyBubbleSize. The returned pair may hold the WRAP_CONTENT constant, and it is
            // passed to the transform as-is.
            int[] size = getSizeFromFile(imageView, imageUrl);
            // The context is checked before each Glide.with call so no load starts for a context
            // that is no longer alive.
            if (!ImageLoader.isContextAlive(this.context)) {
                return;
            }
            // Radius 16 with the bubble-sized target dimensions. The disk cache is skipped, so
            // each bind reads the file again.
            Glide.with(context)
                    .load(imageUrl)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new RoundedCornerTransform(this.context, 16, true, size[0], size[1])})
                    .placeholder(R.mipmap.session_pic_no_load)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .dontAnimate()
                    .into(imageView);
            return;
        }
        // Non-GIF images are clipped by the bubble shape itself.
        imageView.setClip(true);
        if (!ImageLoader.isContextAlive(this.context)) {
            return;
        }
        // preload has no view target, so the image appears only through the listener below when
        // loading succeeds. A failed load returns false and changes nothing here.
        Glide.with(this.context)
                .load(imageUrl).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.session_pic_no_load)
                .dontAnimate()
                .listener(new com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // getCurrent gives the frame the drawable is showing. Returning true tells
                        // Glide the result has been handled.
                        imageView.setImageDrawable(resource.getCurrent());
                        return true;
                    }
                }).preload();
    }

    /**
     * Tries bytesCache first, keyed by message id. For encrypt types 2 and 3, the thumb file goes
     * through CipherWrapper.decryptFileToBytes and the result is cached. Other types load the path
     * directly. A missing file shows the placeholder.
     */
    private void loadCachedImage(String messageId, BubbleImageView imageView, String thumbUrl, String iv, int encryptType) {
        // Thumbnails are clipped by the bubble shape, unlike GIFs.
        imageView.setClip(true);
        // A cache hit skips both the file check and decryption.
        if (messageId != null && bytesCache.get(messageId) != null) {
            if (!ImageLoader.isContextAlive(context)) {
                return;
            }
            // 使用缓存的缩略图数据
            Glide.with(context).load(bytesCache.get(messageId)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).dontAnimate().into(imageView);
            return;
        }
        // A missing thumbnail file shows the placeholder; an existing one is either decrypted or
        // loaded by path.
        if (FileUtils.isExistingFilePath(thumbUrl)) {
            if (encryptType == IMFileEncryptType.TYPE_SIMPLE_ENCRYPT || encryptType == IMFileEncryptType.TYPE_INTEGRAL_ENCRYPT) {
                // Decryption runs on the calling thread. A null result leaves whatever the view
                // already shows and caches nothing.
                byte[] bytes = CipherWrapper.decryptFileToBytes(encryptType, iv, thumbUrl);
                if (bytes != null) {
                    if (!ImageLoader.isContextAlive(context)) {
                        return;
                    }
                    Glide.with(context).load(bytes).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).dontAnimate().into(imageView);

                    // Without a message id the bytes are shown but not cached, so the next bind
                    // decrypts the file again.
                    if (messageId != null) {
                        bytesCache.put(messageId, bytes);
                    }
                }
            } else {
                if (!ImageLoader.isContextAlive(context)) {
                    return;
                }
                Glide.with(context).load(thumbUrl).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).dontAnimate().into(imageView);
            }
        } else {
            // The placeholder is set without resizing the view, unlike showNoLoadPlaceholder.
            imageView.setImageResource(R.mipmap.session_pic_no_load);
        }
    }

    // 加载文件
    private void loadImageMessage(final String messageId, final BubbleImageView imageView,
                                  final String url, final String thumbUrl, final String iv, final int encryptType) {
        // The thumbnail is shown at once, so the row is not empty while the full image is being
        // decrypted.
        loadCachedImage(messageId, imageView, thumbUrl, iv, encryptType);

        // Only these two encryption types are decrypted in the background; any other type is
        // loaded by path directly.
        if (encryptType == IMFileEncryptType.TYPE_SIMPLE_ENCRYPT
                || encryptType == IMFileEncryptType.TYPE_INTEGRAL_ENCRYPT) {
            // onExecute decrypts the full file on the IO pool, and onCallback receives its bytes.
            TaskRunner.executeOnIoPool(new BackgroundTask<byte[]>() {

                @Override
                public void onCallback(byte[] bytes) {
                    // Results for an activity that has been destroyed are dropped.
                    if (((BaseActivity) context).destroyed) {
                        return;
                    }

                    // bindImageMessage sets this tag. The != test compares references, so the
                    // result is used only when the view still holds the very String object this
                    // load started with; a view rebound to another message or reset to null drops
                    // it.
                    Object imageUrl = imageView.getTag(R.id.list_image_url);
                    // 需要验证图片Tag一致
                    if (imageUrl == null || url != imageUrl) {
                        return;
                    }
                    // Empty or failed decryption replaces the thumbnail with the sized no-load
                    // placeholder.
                    if (bytes == null || bytes.length <= 0) {
                        showNoLoadPlaceholder(imageView);
                    } else {
                        // 数据读取完毕，显示图片
                        if (BitmapUtils.isGifBytes(bytes)) {
                            // Decrypted GIFs are sized from their header bytes and loaded with the
                            // same radius-16 transform as local GIFs.
                            imageView.setClip(false);
                            int[] size = getSizeFromBytes(imageView, bytes);
                            if (!ImageLoader.isContextAlive(context)) {
                                return;
                            }
                            Glide.with(context).load(bytes)
                                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new RoundedCornerTransform(context, 16, true, size[0], size[1])})
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                                    .dontAnimate()
                                    .into(imageView);
                            return;
                        }
                        imageView.setClip(true);
                        ImageLoader.loadBytesWithCallback(context, imageView, bytes, false);
                    }
                }

                @Override
                public byte[] onExecute() {
                    // The full file at url is decrypted with the message key as iv, using the
                    // merged encryption type.
                    return CipherWrapper.decryptFileToBytes(encryptType, iv, url);
                }
            });
        } else {
            // For unencrypted files the full image is loaded by path, after the cached thumbnail.
            ImageLoader.loadUrl(context, imageView, url);
        }
    }


    /**
     * inJustDecodeBounds reads only the dimensions, without decoding pixels. BitmapFactory reports
     * -1 in outWidth and outHeight when the file cannot be read.
     */
    private int[] getSizeFromFile(BubbleImageView imageView, String url) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, options);

        return applyBubbleSize(imageView, options.outWidth, options.outHeight);
    }

    /**
     * Same as getSizeFromFile, but for bytes already in memory.
     */
    private int[] getSizeFromBytes(BubbleImageView imageView, byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

        return applyBubbleSize(imageView, options.outWidth, options.outHeight);
    }

    /**
     * The placeholder's bounds are passed to setBoundedImageSize, so the placeholder keeps its own
     * size unless a side is larger than maxImageWidth.
     */
    private void applyResourceSize(BubbleImageView imageView, int resourceId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resourceId, options);

        setBoundedImageSize(imageView, new int[]{options.outWidth, options.outHeight});
    }

    /**
     * Picks one of four bands by the larger side. Example, assuming 1 dp = 1 px: 400x200 is above
     * 184, so it becomes 184x92. 160x100 falls between 150 and 184 and stays 160x100. 100x80 falls
     * between 65 and 150 and is scaled up to 150x120. 40x60 is below 65, so its height becomes 65
     * and its width 43. Ties and square images take the height branch, which gives the same
     * result.
     */
    private int[] applyBubbleSize(BubbleImageView imageView, int width, int height) {
        int realHeight, realWidth;
        if (width >= maxImageWidth || height >= maxImageWidth) {
            if (width > height) {
                realWidth = maxImageWidth;
                realHeight = (int) ((float) height * maxImageWidth / width);
            } else {
                realHeight = maxImageWidth;
                realWidth = (int) ((float) width * maxImageWidth / height);
            }
        } else if (width >= mediumImageSize || height >= mediumImageSize) {
            realWidth = width;
            realHeight = height;
        } else if (width >= smallImageSize || height >= smallImageSize) {
            if (width > height) {
                realWidth = mediumImageSize;
                realHeight = (int) ((float) height * mediumImageSize / width);
            } else {
                realHeight = mediumImageSize;
                realWidth = (int) ((float) width * mediumImageSize / height);
            }
        } else {
            if (width > height) {
                realWidth = smallImageSize;
                realHeight = (int) ((float) height * smallImageSize / width);
            } else {
                realHeight = smallImageSize;
                realWidth = (int) ((float) width * smallImageSize / height);
            }
        }

        // The view's layout params are changed in place and then set back, so the new size takes
        // effect.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // A non-positive result falls back to wrap-content with a centred image; a valid size
        // stretches the image to fill it with FIT_XY.
        if (realWidth <= 0 || realHeight <= 0) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            imageView.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            layoutParams.height = realHeight;
            layoutParams.width = realWidth;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        imageView.setLayoutParams(layoutParams);

        // Returns what was applied. That may be the WRAP_CONTENT constant rather than pixels, and
        // callers pass it on unchanged as the transform size.
        return new int[]{layoutParams.width, layoutParams.height};
    }


    /**
     * Works out the sticker's source, whether it is a GIF, its display size and its corner radius.
     * It applies the size to the image view and to its container, then returns the collected
     * values. The container is kept at least minExprSize on each side, so small stickers sit in a
     * fixed-size area.
     */
    protected GlideDisplayInfo buildExprDisplayInfo(IMExprMsgBody messageBody, ImageView imageView, View exprContainer) {
        String localPath;
        int[] size;

        boolean isGif;
        GlideDisplayInfo info = new GlideDisplayInfo();
        // Type 1 reads path and size from the local sticker package. Any other type uses the
        // cached local file if it exists, and otherwise the remote content URL.
        int messageType = messageBody.getExprType();
        if (messageType == 1) {//本地表情
            int id = messageBody.getId();
            String packageName = messageBody.getPackageName();
            localPath = StickerManager.getInstance().getStickerDefaultPath(packageName, id);
            size = StickerManager.getInstance().getStickerDefaultSize(packageName, id);
            isGif = BitmapUtils.isGifFile(localPath);
        } else {
            // Size and GIF status are read from the file itself.
            if (FileUtils.isExistingFilePath(messageBody.getLocalUrl())) {//本地表情大图文件缓存
                localPath = messageBody.getLocalUrl();
                isGif = BitmapUtils.isGifFile(localPath);
                size = BitmapUtils.getImageSize(localPath);
            } else {//线上下发的表情
                // For remote stickers the body's imageType and size fields are used first.
                localPath = messageBody.getContent();
                isGif = messageBody.getImageType() == 1;
                size = messageBody.getImageSize();
                // The URL's w and h query values are used only when the body has no usable size.
                // Once the URL yields a parameter map, isGif comes only from its imageType value,
                // so a missing imageType gives false.
                if ((size == null || size[0] == 0 || size[1] == 0) && !TextUtils.isEmpty(localPath)) {
                    Map<String, String> urlParamsMap = StringUtils.getUrlParamsMap(localPath);
                    if (urlParamsMap != null) {
                        try {
                            String param_w = urlParamsMap.get("w");
                            String param_h = urlParamsMap.get("h");
                            // isNum is checked before parsing; a value too large for int throws
                            // NumberFormatException, which is caught and leaves size as it was.
                            String param_imageType = urlParamsMap.get("imageType");
                            isGif = "1".equals(param_imageType);
                            if (param_w != null && param_h != null && StringUtils.isNum(param_w) && StringUtils.isNum(param_h)) {
                                size = new int[2];
                                size[0] = Integer.parseInt(param_w);
                                size[1] = Integer.parseInt(param_h);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        LinearLayout.LayoutParams exprLayoutParams = (LinearLayout.LayoutParams) exprContainer.getLayoutParams();
        // With no size known, the image wraps its content and is centred inside a minExprSize
        // square container.
        if (size == null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER);

            exprLayoutParams.width = minExprSize;
            exprLayoutParams.height = minExprSize;
        } else {
            // Example, assuming 1 dp = 1 px (limits 184, 84 and 60): 300x150 becomes 184x92 with
            // radius 12. 40x20 is below 84 on both sides, so it is scaled up to 84x42 in an 84x84
            // container, with radius 0 because 42 is under 60. Sizes between the two limits keep
            // their own size.
            int realWidth = size[0];
            int realHeight = size[1];
            // Only one scaling step applies. A sticker wider than the max but thinner than the min
            // keeps the thin side as scaled, for example 400x20 becomes 184x9.
            if (realWidth >= maxExprWidth || realHeight >= maxExprWidth) {
                if (realWidth > realHeight) {
                    realHeight = (int) ((float) realHeight * maxExprWidth / realWidth);
                    realWidth = maxExprWidth;
                } else {
                    realWidth = (int) ((float) realWidth * maxExprWidth / realHeight);
                    realHeight = maxExprWidth;
                }
            } else if (realWidth < minExprSize && realHeight < minExprSize) {
                if (realWidth > realHeight) {
                    realHeight = (int) ((float) realHeight * minExprSize / realWidth);
                    realWidth = minExprSize;
                } else {
                    realWidth = (int) ((float) realWidth * minExprSize / realHeight);
                    realHeight = minExprSize;
                }
            }
            // Radius 12 is the default; it is dropped to 0 below for small stickers. The no-size
            // branch above leaves it at the GlideDisplayInfo default.
            info.radius = 12;
            // A side that scales to zero falls back to the same wrap-content layout used when no
            // size is known.
            if (realWidth == 0 || realHeight == 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER);

                exprLayoutParams.width = minExprSize;
                exprLayoutParams.height = minExprSize;
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = realWidth;
                layoutParams.height = realHeight;
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                info.displayWidth = realWidth;
                info.displayHeight = realHeight;

                // The image keeps its computed size, while the container is raised to minExprSize
                // on any short side.
                exprLayoutParams.width = realWidth < minExprSize ? minExprSize : realWidth;
                exprLayoutParams.height = realHeight < minExprSize ? minExprSize : realHeight;

                // Either side under minRadiusSize disables rounding, so a 200x50 sticker gets
                // square corners.
                if (realWidth < minRadiusSize || realHeight < minRadiusSize) {
                    info.radius = 0;
                }
            }
        }
        exprContainer.setLayoutParams(exprLayoutParams);

        info.isGif = isGif;
        return info;
    }

    /**
     * Accepts null, through setViewVisibility.
     */
    protected void hideImageView(ImageView imageView) {
        setViewVisibility(imageView, View.GONE);
    }

    // 加载视频缩略图
    private void loadVideoThumb(final BubbleImageView imageView, IMVideoMsgBody body, int encryptType) {
        // Supported ciphers are decrypted on the calling thread using the message key as iv. A
        // decryption failure shows the sized video placeholder. Any other type loads the thumbnail
        // path as a plain image.
        if (CipherWrapper.isSupportedCipher(encryptType)) {
            byte[] bytes = CipherWrapper.decryptFileToBytes(encryptType, body.getMsgTeaKey(), body.getLocalEncryptThumbUrl());
            //解密失败则不显示
            if (bytes == null || bytes.length <= 0) {
                showNoVideoPlaceholder(imageView);
            } else {
                ImageLoader.loadBytesWithCallback(context, imageView, bytes, false);
            }
        } else {
            ImageLoader.loadUrlPlain(context, imageView, body.getLocalEncryptThumbUrl());
        }
    }

    // 加载图片缩略图
    private void loadImageThumb(final BubbleImageView imageView, IMImageMsgBody body, int encryptType) {
        // Mirrors loadVideoThumb for images: it falls back to the image placeholder and uses
        // ImageLoader.loadUrl for unencrypted thumbnails.
        if (CipherWrapper.isSupportedCipher(encryptType)) {
            byte[] bytes = CipherWrapper.decryptFileToBytes(encryptType, body.getMsgTeaKey(), body.getLocalEncryptThumbUrl());
            if (bytes == null || bytes.length <= 0) {// 解密失败则不显示
                showNoLoadPlaceholder(imageView);
            } else {
                ImageLoader.loadBytesWithCallback(context, imageView, bytes, false);
            }
        } else {
            ImageLoader.loadUrl(context, imageView, body.getLocalEncryptThumbUrl());
        }
    }

    /**
     * The view is resized first so that the placeholder shows at its own bounds rather than the
     * previous image's size.
     */
    private void showNoLoadPlaceholder(BubbleImageView imageView) {
        applyResourceSize(imageView, R.mipmap.session_pic_no_load);
        imageView.setImageResource(R.mipmap.session_pic_no_load);
    }


    /**
     * Sources are tried in this order: the encrypted thumbnail when allowLoadThumb is set, the
     * encrypted full file, the plain local file, the encrypted thumbnail regardless of
     * allowLoadThumb, and finally base64 thumbnail data carried in the body. Each failure ends in
     * the sized no-load placeholder.
     */
    protected void bindImageMessage(final BubbleImageView imageView, IMMessage message, boolean allowLoadThumb) {
        imageView.setClip(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        // Clearing the tag makes a pending background decryption for a recycled view drop its
        // result. The tag is set again only in the full encrypted-file branch.
        imageView.setTag(R.id.list_image_url, null);
        IMImageMsgBody messageBody = (IMImageMsgBody) message.getMsgBody();

        String localUrl = messageBody.getLocalEncryptUrl();
        String localEncryptThumbUrl = messageBody.getLocalEncryptThumbUrl();
        String localUnEncryptUrl = messageBody.getLocalUrl();
        String thumbData = messageBody.getThumbData();
        String iv = messageBody.getMsgTeaKey();
        int fileEncryptType = messageBody.getFileEncryptType();
        int msgEncryptType = message.getEncrypt();
        // Combines the file's and the message's encryption types; the result chooses the cipher
        // for every load and for the encryption below.
        int mergeEncryptType = FileMsgUtils.mergeEncryptType(fileEncryptType, msgEncryptType);
        if (allowLoadThumb && FileUtils.isExistingFilePath(localEncryptThumbUrl)) {
            loadImageThumb(imageView, messageBody, mergeEncryptType);
        } else if (FileUtils.isExistingFilePath(localUrl)) {
            // Tags the view with the exact String passed to loadImageMessage, which its callback
            // compares by reference.
            imageView.setTag(R.id.list_image_url, localUrl);
            loadImageMessage(message.getMsgId(), imageView, localUrl, localEncryptThumbUrl, iv, mergeEncryptType);
        } else if (FileUtils.isExistingFilePath(localUnEncryptUrl)) {
            // A plain local file gets no tag, so it is handled by loadLocalImage without the
            // stale-result check.
            loadLocalImage(imageView, localUnEncryptUrl);
        } else if (FileUtils.isExistingFilePath(localEncryptThumbUrl)) {
            loadImageThumb(imageView, messageBody, mergeEncryptType);
        } else {
            // 消息体内带base64缩略图
            if (!TextUtils.isEmpty(thumbData)) {
                // Both paths are derived from the message id: savePath receives the encrypted
                // thumbnail, and thumbBufferPath holds the decoded bytes until then.
                String savePath = FilePathUtils.receiveImageThumbPath(message.getMsgId());
                String thumbBufferPath = FilePathUtils.receiveImageBufferThumbPath(message.getMsgId());

                try {
                    //缩略图base64还原至文件
                    boolean marked = BitmapUtils.decodeBase64ToFile(thumbData, thumbBufferPath);
                    if (marked) {
                        // Encrypts the decoded buffer file into savePath with the same merged type
                        // and iv that loadImageThumb uses to read it back.
                        boolean saved = CipherWrapper.encryptFile(mergeEncryptType, iv, thumbBufferPath, savePath);
                        if (saved) {
                            // 本地数据保存成功，设置本地连接
                            messageBody.setLocalEncryptThumbUrl(savePath);
                            // The base64 data is cleared before the message is persisted, so the
                            // stored record keeps only the file path and later binds take a
                            // thumbnail branch.
                            messageBody.setThumbData(null);
                            MessageInfoHelper.insertOrUpdateMessage(message, true);
                            loadImageThumb(imageView, messageBody, mergeEncryptType);
                        } else {
                            Logger.error("图片缩略图加密存本地失败");
                            showNoLoadPlaceholder(imageView);
                        }
                        // The plain buffer file is deleted after either outcome of encryption.
                        FileUtils.deleteFile(thumbBufferPath);
                    } else {
                        Logger.error("base 64 图片缩略图转换失败，msgId:" + message.getMsgId());
                        showNoLoadPlaceholder(imageView);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showNoLoadPlaceholder(imageView);
                }
            } else {
                showNoLoadPlaceholder(imageView);
            }
        }
    }

    /**
     * A zero dimension is replaced by a 156 dp square. setImageSizeArray then scales that square
     * to maxImageWidth on both sides, so 0x300 ends as 184x184 at 1 dp = 1 px.
     */
    protected void setImageSize(final BubbleImageView imageView, int width, int height) {
        int realWidth, realHeight;
        if (width == 0 || height == 0) {
            realWidth = defaultImageSize;
            realHeight = defaultImageSize;
        } else {
            realWidth = width;
            realHeight = height;
        }

        setImageSizeArray(imageView, new int[]{realWidth, realHeight});
    }

    /**
     * The longer side is always set to maxImageWidth, so small images grow too, and the shorter
     * side is raised to at least minImageHeight. Example at 1 dp = 1 px: 1000x200 gives 184x36,
     * raised to 184x84; 300x600 gives 92x184.
     */
    protected void setImageSizeArray(final BubbleImageView imageView, int[] size) {
        // 设置预览大小
        if (null == size) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(layoutParams);
            return;
        }

        int realWidth, realHeight;
        // Square images take the width branch.
        if (size[0] >= size[1]) {
            realWidth = maxImageWidth;
            realHeight = (int) ((float) size[1] * maxImageWidth / size[0]);
            realHeight = realHeight < minImageHeight ? minImageHeight : realHeight;
        } else {
            realHeight = maxImageWidth;
            realWidth = (int) ((float) size[0] * maxImageWidth / size[1]);
            realWidth = realWidth < minImageHeight ? minImageHeight : realWidth;
        }

        // A zero side after scaling falls back to wrap-content; otherwise the computed pixel size
        // is applied.
        if (realWidth == 0 || realHeight == 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = realWidth;
            layoutParams.height = realHeight;
            imageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Unlike setImageSizeArray, this only scales down. Sizes within maxImageWidth are kept as they
     * are, and only scaled results get the minImageHeight floor on the short side.
     */
    private void setBoundedImageSize(final BubbleImageView imageView, int[] sizes) {
        if (null == sizes) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(layoutParams);
            return;
        }

        int realWidth, realHeight;
        // The check uses > here, while applyBubbleSize uses >=, so a side of exactly maxImageWidth
        // is left unscaled.
        if (sizes[0] > maxImageWidth || sizes[1] > maxImageWidth) {
            if (sizes[0] >= sizes[1]) {
                realWidth = maxImageWidth;
                realHeight = (int) ((float) sizes[1] * maxImageWidth / sizes[0]);
                realHeight = realHeight < minImageHeight ? minImageHeight : realHeight;
            } else {
                realHeight = maxImageWidth;
                realWidth = (int) ((float) sizes[0] * maxImageWidth / sizes[1]);
                realWidth = realWidth < minImageHeight ? minImageHeight : realWidth;
            }
        } else {
            realWidth = sizes[0];
            realHeight = sizes[1];
        }

        if (realWidth == 0 || realHeight == 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = realWidth;
            layoutParams.height = realHeight;
            imageView.setLayoutParams(layoutParams);
        }
    }

    // 加载视频
    protected void bindVideoMessage(final BubbleImageView imageView, IMMessage message) {
        // The view is not resized here, except by the placeholder path.
        IMVideoMsgBody body = (IMVideoMsgBody) message.getMsgBody();
        int encryptType = body.getFileEncryptType();
        int msgEncryptType = message.getEncrypt();
        int mergeEncryptType = FileMsgUtils.mergeEncryptType(encryptType, msgEncryptType);
        // An encrypted thumbnail takes priority. A plain local thumbnail comes next and is loaded
        // with the video placeholder; without either, the sized video placeholder is shown.
        if (FileUtils.isExistingFilePath(body.getLocalEncryptThumbUrl())) {// 缩略图
            loadVideoThumb(imageView, body, mergeEncryptType);
        } else if (FileUtils.isExistingFilePath(body.getLocalThumbUrl())) {
            ImageLoader.loadUrlWithVideoPlaceholder(context, imageView, body.getLocalThumbUrl(), 0);
        } else {
            showNoVideoPlaceholder(imageView);
        }
    }

    /**
     * Sizes the view to the video placeholder's bounds, capped at maxImageWidth, before showing
     * it.
     */
    private void showNoVideoPlaceholder(BubbleImageView imageView) {
        applyResourceSize(imageView, R.mipmap.pic_video_no_load);
        imageView.setImageResource(R.mipmap.pic_video_no_load);
    }

    /**
     * Resolves the full-size source and an optional thumbnail, then hands both to
     * ImageLoader.loadStickerImage. Only failures are handled here, by the callback below.
     */
    protected void bindExprMessage(final BubbleImageView imageView, IMMessage message, GlideDisplayInfo info, final View exprContainer) {
        String localThumbUrl = "";
        String localUrl;
        IMExprMsgBody messageBody = (IMExprMsgBody) message.getMsgBody();
        int messageType = messageBody.getExprType();
        if (messageType == 1) {//本地表情
            int id = messageBody.getId();
            String packageName = messageBody.getPackageName();
            localUrl = StickerManager.getInstance().getStickerDefaultPath(packageName, id);
            // Local sources clear info.gifTypeView; remote stickers keep whatever the caller put
            // there.
            info.gifTypeView = null;
        } else {
            if (FileUtils.isExistingFilePath(messageBody.getLocalUrl())) {//本地表情大图文件缓存
                localUrl = messageBody.getLocalUrl();
                info.gifTypeView = null;
            } else {//线上下发的表情小图
                // A remote sticker uses its content URL as the full image. The thumbnail is the
                // local thumb file when it exists, and otherwise the content URL with the
                // small-image suffix added.
                localUrl = messageBody.getContent();

                if (!TextUtils.isEmpty(localUrl)) {
                    localThumbUrl = messageBody.getLocalThumbUrl();
                    if (!FileUtils.isExistingFilePath(localThumbUrl)) {
                        localThumbUrl = DisplayUtils.appendSmallImageThumbSuffix(messageBody.getContent());
                    }
                }
            }
        }
        // Clipping is off for stickers, and applyPlaceholderSize turns it back on only on failure.
        imageView.setClip(false);
        ImageLoader.loadStickerImage(context, imageView, localThumbUrl, localUrl, info, new CallbackListener() {
            @Override
            public void onCallback(Object value) {
                // A null or false result means the sticker could not be loaded.
                Boolean result = (Boolean) value;
                if (result == null || !result) {
                    applyPlaceholderSize(imageView, exprContainer);
                }
            }
        });
    }

    /**
     * Sets both the image and its container to the placeholder bitmap's own bounds, in place of
     * the sticker size that buildExprDisplayInfo set.
     */
    private void applyPlaceholderSize(BubbleImageView imageView, View exprContainer) {
        imageView.setImageResource(R.mipmap.session_pic_no_load);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the bounds of the placeholder resource, without decoding its pixels.
        BitmapFactory.decodeResource(context.getResources(), R.mipmap.session_pic_no_load, options);
        int width = options.outWidth;
        int height = options.outHeight;

        imageView.setClip(true);
        // 设置占位背景图大小
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams exprContainerLayoutParams = exprContainer.getLayoutParams();
        exprContainerLayoutParams.width = width;
        exprContainerLayoutParams.height = height;
        exprContainer.setLayoutParams(exprContainerLayoutParams);
    }

    /**
     * Adds a length-based width to the sender's base width. Lengths up to 20 add 5 dp each.
     * Lengths from 21 to 30 add 100 dp plus 3 dp per unit over 20. Longer ones add 130 dp plus 1
     * dp per unit over 30. The pieces meet at 20 (100 dp) and 30 (130 dp). Example: length 25 for
     * the user's own message gives 140 dp + 115 dp. There is no upper cap.
     */
    protected int calcBubbleWidth(int length, boolean isSelf) {
        int length_len = length;
        int max_width = isSelf ? maxBubbleWidthSelf : maxBubbleWidthOther;
        int min_width = 0;
        if (length_len <= 20) {
            min_width = SystemUtils.dpToPx(length_len * 5);
        } else if (length_len > 20 && length_len <= 30) {
            min_width = SystemUtils.dpToPx((length_len - 20) * 3 + 100);
        } else {
            min_width = SystemUtils.dpToPx((length_len - 30) * 1 + 130);
        }

        // The result is in pixels, the base already converted and the length part converted by
        // dpToPx.
        return max_width + min_width;
    }

    @Override
    public boolean isPinnedPosition(int position) {
        // A position with no item is never pinned.
        IMMessage msg = getItem(position);
        if (msg == null) return false;

        boolean result = false;
        // A row pins only when it has a date label and either its content type is above 0 or it is
        // not decrypted. A decrypted row with content type 0 or below never pins.
        if (msg.getContentType() > 0 || !msg.isDecrypt()) {
            String timeStr = getTimeLabel(msg, position);
            if (!TextUtils.isEmpty(timeStr)) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public View getHeaderView(int position) {
        // Recomputes the same label as isPinnedPosition and returns null when there is none.
        IMMessage msg = getItem(position);
        String timeStr = getTimeLabel(msg, position);
        if (!TextUtils.isEmpty(timeStr)) {
            // A fresh header is inflated on every call; nothing is reused between calls.
            View pinnedHeaderView = LayoutInflater.from(context).inflate(R.layout.session_pinned_time_layout, null);
            ((TextView) pinnedHeaderView.findViewById(R.id.tvMessageTime)).setText(timeStr);
            pinnedHeaderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return pinnedHeaderView;
        }

        return null;
    }

    @Override
    public View getItemTimeView(View child) {
        // Lets the pinned-header logic find each row's own time label by id.
        return child.findViewById(R.id.tvMessageTime);
    }

    @Override
    public int getItemViewType(int position) {
        // A null item counts as not the user's own and has no label, so it falls into the
        // undecrypted branch.
        IMMessage item = getItem(position);
        boolean isSelf = isSelfMessage(item);

        // Each body type has a no-label pair and a label pair, and position 0 always takes the
        // label pair. Self and other use even and odd codes, except RTC and file, where self takes
        // 32/33 or 36/37 and others take 34/35 or 38/39. Example: the user's own text at row 3,
        // same day as row 2, gives 0; someone else's image at row 0 gives 7.
        String timeStr = getTimeLabel(item, position);
        // Messages that are not decrypted skip the body checks and use 28 or 29. The instanceof
        // checks run in order, so a body matching two classes takes the first.
        if (item != null && item.isDecrypt()) {
            IMMessageBody messageBody = item.getMsgBody();
            if (messageBody instanceof IMTextMsgBody) {
                if (TextUtils.isEmpty(timeStr) && position > 0) {
                    return isSelf ? 0 : 1;
                } else {
                    return isSelf ? 2 : 3;
                }
            } else if (messageBody instanceof IMImageMsgBody) {
                if (TextUtils.isEmpty(timeStr) && position > 0) {
                    return isSelf ? 4 : 5;
                } else {
                    return isSelf ? 6 : 7;
                }
            } else if (messageBody instanceof IMExprMsgBody) {
                if (TextUtils.isEmpty(timeStr) && position > 0) {
                    return isSelf ? 8 : 9;
                } else {
                    return isSelf ? 10 : 11;
                }
            } else if (messageBody instanceof IMVoiceMsgBody) {
                if (TextUtils.isEmpty(timeStr) && position > 0) {
                    return isSelf ? 12 : 13;
                } else {
                    return isSelf ? 14 : 15;
                }
            } else if (messageBody instanceof IMVideoMsgBody) {
                if (TextUtils.isEmpty(timeStr) && position > 0) {
                    return isSelf ? 16 : 17;
                } else {
                    return isSelf ? 18 : 19;
                }
            } else if (messageBody instanceof IMVisitCardBody) {
                if (TextUtils.isEmpty(timeStr) && position > 0) {
                    return isSelf ? 20 : 21;
                } else {
                    return isSelf ? 22 : 23;
                }
            } else if (messageBody instanceof IMLocationMsgBody) {
                if (TextUtils.isEmpty(timeStr) && position > 0) {
                    return isSelf ? 24 : 25;
                } else {
                    return isSelf ? 26 : 27;
                }
            } else if (messageBody instanceof IMNotifyMsgBody) {
                if (TextUtils.isEmpty(timeStr) && position > 0) {
                    // Notify rows have no self or other variant, only 30 without a label and 31
                    // with one.
                    return 30;
                }
                return 31;
            } else if (messageBody instanceof IMRTCMsgBody) {
                if (TextUtils.isEmpty(timeStr) && position > 0) {
                    // RTC codes are grouped by sender: 32 and 33 for the user's own, 34 and 35 for
                    // others.
                    return isSelf ? 32 : 34;
                } else {
                    return isSelf ? 33 : 35;
                }
            } else if (messageBody instanceof EmptyMessage) {
                // Empty and encryption-tip bodies use a single code each, whatever the sender or
                // label.
                return 42;
            } else if (messageBody instanceof EncryTipMessageBody) {
                return 43;
            } else if (messageBody instanceof IMRadioNotifyMsgBody) {
                if (TextUtils.isEmpty(timeStr) && position > 0) {
                    return 44;
                } else {
                    return 45;
                }

            } else if (messageBody instanceof IMFileMsgBody) {
                if (TextUtils.isEmpty(timeStr) && position > 0) {
                    return isSelf ? 36 : 38;
                } else {
                    return isSelf ? 37 : 39;
                }
            } else {
                // Bodies of any other class fall back to 40 or 41.
                if (TextUtils.isEmpty(timeStr) && position > 0) {
                    return 40;
                } else {
                    return 41;
                }
            }
        } else {
            // Covers undecrypted and null items; it does not depend on who sent them.
            if (TextUtils.isEmpty(timeStr) && position > 0) {
                return 28;
            } else {
                return 29;
            }
        }
    }

    /**
     * Changes only the model; no row is notified. A null message is ignored.
     */
    protected void updateSendStatus(MessageInfo message, int status) {
        if (message == null) {
            return;
        }
        message.setSendStatus(status);
        // Only the delivered status stamps a sent time, and it is taken from TrueTime rather than
        // the device clock.
        if (MessageInfo.SendStatus.STATUS_SENDED == status) {
            message.setSendedTime(TrueTime.now());
        }
    }

    /**
     * Places the view passed as bubbleView, which carries the time and status, relative to
     * R.id.mMessageContent. It goes to the right of the text when that fits within
     * maxContentWidth, and otherwise below the text, pulled up into the last line when that line
     * leaves room. It first guesses from the measured width, then corrects itself after layout
     * from the real last line. dragCache carries last-line widths between binds.
     */
    protected void bindTextLayout(final TextView view, final String first, final View bubbleView, final Map<String, Float> dragCache) {
        // The measured single-line width counts emoji and is compared with maxContentWidth.
        // Example at 1 dp = 1 px (limits 250 and 57): a width of 180 leaves 70, so the time goes
        // on the right.
        final float width = DisplayUtils.measureTextWithEmoji(context, view, first);
        // 根据文字宽度调整时间视图的位置
        if (bubbleView != null) {
            // The text itself is the tag; the posted check compares by reference to spot a
            // recycled view.
            view.setTag(first);
            // All four rules are removed first because a recycled row may carry rules from either
            // layout.
            RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) bubbleView.getLayoutParams();
            contentLayoutParams.removeRule(RelativeLayout.ALIGN_RIGHT);
            contentLayoutParams.removeRule(RelativeLayout.BELOW);
            contentLayoutParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
            contentLayoutParams.removeRule(RelativeLayout.RIGHT_OF);

            // The margins set below are in raw pixels, not dp.
            if (maxContentWidth - width >= timeViewWidth) {
                contentLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.mMessageContent);
                contentLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.mMessageContent);
                contentLayoutParams.setMargins(0, 2, 0, 2);
            } else {
                // The time goes below the text and right-aligned. Whether it is pulled up into the
                // last line is decided next.
                contentLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.mMessageContent);
                contentLayoutParams.addRule(RelativeLayout.BELOW, R.id.mMessageContent);
                // A cached last-line width from an earlier layout of the same text is preferred
                // over the guess from the measured width.
                if (dragCache.containsKey(first)) {
                    float t = dragCache.get(first);
                    // The width modulo maxContentWidth stands in for the last line's width; if the
                    // room left beside it fits the time, the time is pulled up by offsetMargin.
                    if (maxContentWidth - t % (maxContentWidth) >= timeViewWidth) {
                        contentLayoutParams.setMargins(0, -offsetMargin, 0, 0);
                    } else {
                        contentLayoutParams.setMargins(0, 0, 0, 0);
                    }
                } else {
                    // Without a cache entry, a pull-up needs the text to wrap. Example: 420 % 250
                    // = 170 leaves 80, so the time is pulled up by 16. A width of 210 does not
                    // wrap, so it gets margin 0.
                    if (width - maxContentWidth > 0F && (maxContentWidth - width % (maxContentWidth) >= timeViewWidth)) {
                        contentLayoutParams.setMargins(0, -offsetMargin, 0, 0);
                    } else {
                        contentLayoutParams.setMargins(0, 0, 0, 0);
                    }
                }

                // 布局完成后按最后一行宽度重新定位
                view.post(new Runnable() {
                    // Posted only in the time-below case; the right-side case needs no correction
                    // after layout.
                    @Override
                    public void run() {
                        // A null tag or a different String object means the view was rebound, so
                        // this result is dropped.
                        if (view.getTag() == null) {
                            return;
                        }
                        if (view.getTag() != first) {//本item位置的Text View已经回收为了其他消息
                            return;
                        }
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bubbleView.getLayoutParams();
                        if (view.getLayout() != null) {
                            // Results are stored under the displayed text and looked up under
                            // first, so a later bind gets a cache hit only when the two are equal
                            // strings.
                            String tag = view.getText().toString();
                            // The real width of the last line after wrapping, which replaces the
                            // modulo estimate for this and later binds.
                            float oneWidth = DisplayUtils.getLastLineWidth(view);
                            dragCache.put(tag, oneWidth);

                            params.removeRule(RelativeLayout.ALIGN_RIGHT);
                            params.removeRule(RelativeLayout.BELOW);
                            params.removeRule(RelativeLayout.RIGHT_OF);
                            params.removeRule(RelativeLayout.ALIGN_BOTTOM);

                            // The final choice uses the TextView's actual width. The time sits
                            // under the last line and is pulled up when the line leaves enough
                            // room, goes to the right when the view is narrow enough, and
                            // otherwise goes plainly below.
                            int textViewWidth = view.getWidth();
                            if (textViewWidth - oneWidth >= timeViewWidth) {
                                // 布局重新定位
                                params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.mMessageContent);
                                params.addRule(RelativeLayout.BELOW, R.id.mMessageContent);
                                params.setMargins(0, -offsetMargin, 0, 0);
                            } else if (maxContentWidth - textViewWidth >= timeViewWidth) {//右边放得下则放在内容右侧
                                params.addRule(RelativeLayout.RIGHT_OF, R.id.mMessageContent);
                                params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.mMessageContent);
                                params.setMargins(0, 2, 0, 2);
                            } else {
                                params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.mMessageContent);
                                params.addRule(RelativeLayout.BELOW, R.id.mMessageContent);
                                params.setMargins(0, 0, 0, 0);
                            }
                            // The changed params are set back and a layout is requested, so the
                            // new position shows without waiting for a rebind.
                            bubbleView.setLayoutParams(params);
                            bubbleView.requestLayout();
                        }

                    }
                });
            }
        }
    }

    /**
     * Read whenever a click is handled, by checkClickHandler outside selection mode.
     */
    public void setOnMessageContentItemClickListener(
            View.OnClickListener onContentClickListener) {
        this.messageContentClickListener = onContentClickListener;
    }

    /**
     * Passed to views when they are bound, for example in bindHelpClick. Rows bound before this
     * call keep their old listener.
     */
    public void setOnMessageContentItemLongClickListener(
            View.OnLongClickListener onLongClickListener) {
        this.messageContentLongClickListener = onLongClickListener;
    }

    /**
     * Required for selection: toggleMessageSelected ignores taps while this is null.
     */
    public void setOnMultiMessageChooseListener(OnMultiMessageChooseListener listener) {
        multiChooseListener = listener;
    }

    /**
     * Called by resendClickHandler outside selection mode.
     */
    public void setOnResentMessageClickListener(OnResentMessageClickListener listener) {
        resentClickListener = listener;
    }

    /**
     * Set by setOnMessageContentItemClickListener.
     */
    protected View.OnClickListener messageContentClickListener;
    /**
     * Set by setOnMessageContentItemLongClickListener.
     */
    protected View.OnLongClickListener messageContentLongClickListener;
    // 好友申请按钮
    protected View.OnClickListener addFriendClickListener;

    /**
     * Stored in addFriendClickListener; nothing in this class reads it.
     */
    public void setOnAddFirendSpanClickLitener(View.OnClickListener listener) {
        addFriendClickListener = listener;
    }


    /**
     * Stored only; nothing in this class calls it.
     */
    public void setOnHeaderItemLongClickListener(OnHeaderItemLongClickListener listener) {
        this.headerLongClickListener = listener;
    }

    /**
     * Stored only; nothing in this class calls it.
     */
    public void setOnHeaderSingleClickListener(OnHeaderSingleClickListener listener) {
        this.headerClickListener = listener;
    }

    // 在内容上点击而选择消息
    protected View.OnClickListener contentClickProxy = new View.OnClickListener() {
        // In selection mode, a tap on the content is passed to its parent view, so the row's own
        // click handling toggles selection. Outside selection mode the tap does nothing.
        @Override
        public void onClick(View view) {
            if (selectMode) {
                View parent = (View) view.getParent();
                parent.performClick();
            }
        }
    };

    /**
     * The clicked view must carry its adapter position as an Integer tag, since the cast unboxes
     * it. The view itself is treated as the checkbox whose icon changes.
     */
    protected View.OnClickListener imageClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A missing tag would fail the unboxing.
            int pos = (int) view.getTag();
            ImageView imageView = (ImageView) view;

            IMMessage message = getItem(pos);
            toggleMessageSelected(message, imageView);
        }
    };

    /**
     * Reads two tags from the clicked view: the checkbox image and the message it stands for.
     */
    protected View.OnClickListener checkClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Read before the mode check but used only in selection mode.
            ImageView imageView = (ImageView) view.getTag(R.id.session_message_chekcview);
            if (selectMode) {
                // In selection mode the message's membership flips; otherwise the click is passed
                // to the content click listener with the same view.
                IMMessage message = (IMMessage) view.getTag(R.id.tag_session_item_view_click);
                toggleMessageSelected(message, imageView);
            } else {
                if (messageContentClickListener != null) {
                    messageContentClickListener.onClick(view);
                }
            }
        }
    };

    /**
     * The view's own tag must be a MessageInfo; any other tag makes the click do nothing. In
     * selection mode the click selects instead of resending.
     */
    protected View.OnClickListener resendClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The plain tag holds the message, while the keyed tag holds the checkbox view.
            Object tag = view.getTag();
            ImageView imageView = (ImageView) view.getTag(R.id.session_message_chekcview);
            // The instanceof test alone already excludes null.
            if (tag != null && tag instanceof MessageInfo) {
                MessageInfo item = (MessageInfo) tag;
                if (selectMode) {
                    toggleMessageSelected(item, imageView);
                } else {
                    if (resentClickListener != null) {
                        resentClickListener.onResentClick(item);
                    }
                }
            }
        }
    };

    /**
     * Accepts null, so optional views in a layout can be passed without a check.
     */
    protected void setViewVisibility(View view, int visibility) {
        if (view == null) return;

        view.setVisibility(visibility);
    }

    /**
     * Skips null views, as setViewVisibility does.
     */
    protected void setImageResourceId(ImageView view, int resourceId) {
        if (view == null) return;

        view.setImageResource(resourceId);
    }

}
