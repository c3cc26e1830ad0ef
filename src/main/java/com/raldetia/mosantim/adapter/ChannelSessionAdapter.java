/*
 * Turns the messages of one channel conversation into list rows. convert hands each row to
 * bindMessage. bindMessage first reports the message to an optional listener, then either shows a
 * fixed decrypt-failure text or picks a branch by the body's concrete class. Each branch fills its
 * views, puts the message and the multi-select check view into view tags for the inherited click
 * handlers, registers progress views in caches keyed by message id, and derives status icons from
 * the GroupMessageInfo send status. Sender name, avatar and role badge come from bindMemberInfo
 * and loadMarkIcon, which read LRU caches and fall back to background lookups whose results are
 * drawn only while a view's user tag still matches; updateSendStatus later edits the shared data
 * list in place.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMExprMsgBody;
import com.raldetia.im.common.message.expand.IMFileMsgBody;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMLocationMsgBody;
import com.raldetia.im.common.message.expand.IMNotifyMsgBody;
import com.raldetia.im.common.message.expand.IMRadioNotifyMsgBody;
import com.raldetia.im.common.message.expand.IMTextMsgBody;
import com.raldetia.im.common.message.expand.IMUnknownMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.im.common.message.expand.IMVisitCardBody;
import com.raldetia.im.common.message.expand.IMVoiceMsgBody;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.bean.GlideDisplayInfo;
import com.raldetia.mosantim.api.HttpParams;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.utils.ChannelMemberDaoUtils;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.manager.UploadProgressManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.user.ChannelActions;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.BitmapUtils;
import com.raldetia.mosantim.utils.ChannelUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.FileIconUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.LocaleUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.TextSpanUtils;
import com.raldetia.mosantim.utils.TimeFormatUtils;
import com.raldetia.mosantim.widget.BubbleImageView;
import com.raldetia.mosantim.widget.FileUploadProgressView;
import com.raldetia.mosantim.widget.refreshview.RecyclerViewHolder;
import com.raldetia.mosantim.widget.uploadprogress.UploadProgressView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Channel row binder on top of BaseSessionAdapter. The data list, context, selectMode,
 * showSendStatus, the click handlers and the view caches keyed by message id are all inherited.
 * This class adds the per-user member and role caches and the text size map, and maps numeric row
 * types to layouts.
 */
public class ChannelSessionAdapter extends BaseSessionAdapter {

    /**
     * 消息内容回调接口
     */
    public interface OnConvertListener {
        /**
         * Receives the same message object that is bound right after the callback returns, so
         * anything the callback changes on that object is already visible to the binding of this
         * row.
         */
        void onConvert(IMMessage imMessage);
    }

    /**
     * May be null, both from the constructor and from setOnConvertListener; bindMessage simply
     * skips the callback then.
     */
    private OnConvertListener convertListener;
    /**
     * Keyed by the sender's user id and capped at 200 entries. It holds the display name and
     * avatar value found for that user. Entries are filled by the local or network lookup in
     * bindMemberInfo and dropped per user by invalidateMember; on a hit the views are filled
     * without any I/O.
     */
    private LruCache<String, MemberDisplay> memberCache = new LruCache<>(200);
    /**
     * Role badge type per user id, also capped at 200 entries. The key holds only the user id, so
     * a cached role is reused for that user whatever channel id is later passed to loadMarkIcon.
     * invalidateMember removes the entry together with the member entry.
     */
    private LruCache<String, Integer> markTypeCache = new LruCache<>(200);
    /**
     * Filled through bindTextLayout for text rows. Unlike the member caches, it has no size
     * limit.
     */
    private Map<String, Float> sizeRatios = new HashMap<>();

    /**
     * The listener may be null here and can be replaced later through setOnConvertListener.
     */
    public ChannelSessionAdapter(List<IMMessage> datas, Context context, OnConvertListener convertListener) {
        super(datas, context);
        this.convertListener = convertListener;
    }

    public void setOnConvertListener(OnConvertListener convertListener) {
        this.convertListener = convertListener;
    }

    /**
     * Row binding hook called by the base adapter; it hands the holder, message and adapter
     * position straight to bindMessage, which does all the work.
     */
    @Override
    public void convert(RecyclerViewHolder holder, IMMessage item, int position) {
        IMMessage message = (IMMessage) item;
        bindMessage(holder, message, position);
    }

    /**
     * Binds one row. The convert listener sees every message first, whether decrypted or not. A
     * message that failed to decrypt gets a fixed text plus time and sender, and skips all body
     * handling. Otherwise the body type selects one branch. A body type with no branch binds
     * nothing but still sets showAvatar.
     */
    public void bindMessage(RecyclerViewHolder holder, IMMessage message, int position) {
        if (convertListener != null) {
            convertListener.onConvert(message);
        }
        // isDecrypt false routes the row to the decrypt-failure layout handling: no body is read,
        // because the body of such a message is not used anywhere on this path.
        if (!message.isDecrypt()) {
            TextView mTimeContent = holder.getView(R.id.tvMessageTime);
            ImageView iconHeader = holder.getView(R.id.userHeader);
            TextView tvUserName = holder.getView(R.id.userName);
            ImageView ivMessageMoreCheck = holder.getView(R.id.mMessageMoreCheck);
            ImageView ivRoleTag = holder.getView(R.id.role_tag);
            // The check view carries the adapter position as its tag for imageClickHandler. Every
            // branch with a check view sets it before bindCheckBox.
            ivMessageMoreCheck.setTag(Integer.valueOf(position));
            ivMessageMoreCheck.setOnClickListener(imageClickHandler);
            if (iconHeader != null) {
                iconHeader.setTag(R.id.tag_session_item_view_click, message);
                iconHeader.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);
            }
            // 多选框显示
            bindCheckBox(message, ivMessageMoreCheck);
            TextView mMessageContent = holder.getView(R.id.mMessageContent);
            // The decrypt-failure text is built from two string resources. If the reason string
            // occurs inside the full text, only that substring gets a blue foreground span; for
            // example, a reason found at index 12 with length 5 is colored over characters 12 up
            // to 17.
            String data = context.getString(R.string.text_session_decrypt_fail);
            SpannableString spannableString = new SpannableString(data);
            String reason = context.getString(R.string.text_session_decrypt_fail_reason);
            int index = data.indexOf(reason);
            if (index != -1) {
                int color = ContextCompat.getColor(context, R.color.colorBlue);
                spannableString.setSpan(new ForegroundColorSpan(color), index, index + reason.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mMessageContent.setText(spannableString);
            } else {
                // indexOf returned -1, so the full text is set as a plain string with no coloring
                // at all.
                mMessageContent.setText(data);
            }
            // bindHelpClick receives the same content view whose text was just set.
            bindHelpClick(context, mMessageContent);
            // 为了界面时间显示正常
            bindTimeView(message, position, mTimeContent);
            String toId = message.getToId();
            String fromId = message.getFromId();
            // The message's toId is passed as the channel id, so the member lookup and role badge
            // for this sender are resolved within the conversation the message was addressed to.
            // The same argument order is used in every branch that binds member info.
            bindMemberInfo(fromId, toId, iconHeader, tvUserName, ivRoleTag);
            // Set before the early return so this path ends with the same showAvatar value as the
            // body-type branches below.
            showAvatar = true;
            return;
        }
        IMMessageBody body = message.getMsgBody();
        // isSend separates own messages from received ones; only own messages read the send
        // status, and several branches register upload progress views only for them.
        boolean isSend = isSelfMessage(message);
        String toId = message.getToId();
        String fromId = message.getFromId();
        if (body instanceof IMTextMsgBody) {
            // 文本消息
            View messageLayout = holder.getView(R.id.messageLayout);
            TextView mTextView = holder.getView(R.id.mMessageContent);
            TextView mTimeContent = holder.getView(R.id.tvMessageTime);
            ImageView messageStatus = holder.getView(R.id.messageStatus);
            View rlProgress = holder.getView(R.id.sendingProgress);
            ImageView ivMessageMoreCheck = holder.getView(R.id.mMessageMoreCheck);
            TextView tvTimeViewMore = holder.getView(R.id.mTimeContent);
            ImageView iconHeader = holder.getView(R.id.userHeader);
            TextView tvUserName = holder.getView(R.id.userName);
            ImageView ivRoleTag = holder.getView(R.id.role_tag);
            View llTime = holder.getView(R.id.time_ll);

            // 设置文本区域最大宽度
            mTextView.setMaxWidth(maxContentWidth);

            String content = body.getContent();
            String msgId = message.getMsgId();
            // keyword is compared with the message id, so only the single message whose id matches
            // gets the highlight, with highlightKeyword marked inside its content in a fixed
            // color. Every other text row takes the emoji-aware path of showMessageText.
            if (msgId != null && msgId.equals(keyword)) {
                // 关键词高亮展示
                TextSpanUtils.showHighlightedText(context, mTextView, content,
                        0, highlightKeyword, 0xffb8e986);
            } else {
                // 表情内容显示
                TextSpanUtils.showMessageText(context, message, mTextView,
                        content, 0, true);
            }

            // After the check view is tagged and bound, the time and the text layout are bound;
            // bindTextLayout receives the shared sizeRatios map, so text rows are the only source
            // of the entries hasProgressItems looks at.
            ivMessageMoreCheck.setTag(Integer.valueOf(position));
            ivMessageMoreCheck.setOnClickListener(imageClickHandler);

            // 多选框显示
            bindCheckBox(message, ivMessageMoreCheck);

            // 绑定时间显示
            bindTimeView(message, position, mTimeContent);

            // 绑定文本内容
            bindTextLayout(mTextView, content, llTime, sizeRatios);

            // 设置时间文本
            if (tvTimeViewMore != null) {
                // The formatted hour and minute get one trailing space appended before being shown
                // in the secondary time view.
                tvTimeViewMore.setText(TimeFormatUtils
                        .formatHourMinute(message.getMsgTime())
                        + " ");
            }

            // All send-status display for text rows depends on this view; a layout without it
            // leaves the spinner exactly as the recycled row had it.
            if (messageStatus != null) {
                // With showSendStatus off, both the status icon and the spinner are hidden,
                // whoever sent the message and whatever its status.
                if (showSendStatus) {
                    messageStatus.setTag(message);
                    messageStatus.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);
                    messageStatus.setOnClickListener(resendClickHandler);
                    // 更新消息状态
                    if (isSend) {
                        // Only GroupMessageInfo carries a send status here. Sending shows the
                        // spinner, failed shows the status icon, and the three delivered states
                        // hide both. A status value outside these five cases leaves both views as
                        // the recycled row had them.
                        if (message instanceof GroupMessageInfo) {
                            GroupMessageInfo inMessageInfo = (GroupMessageInfo) message;
                            int sendStatus = inMessageInfo.getSendStatus();
                            switch (sendStatus) {
                                case MessageInfo.SendStatus.STATUS_SENDING:
                                    setViewVisibility(messageStatus, View.GONE);
                                    setViewVisibility(rlProgress, View.VISIBLE);
                                    break;
                                case MessageInfo.SendStatus.STATUS_FAILED:
                                    setViewVisibility(messageStatus, View.VISIBLE);
                                    setViewVisibility(rlProgress, View.GONE);
                                    break;
                                case MessageInfo.SendStatus.STATUS_SENDED:
                                case MessageInfo.SendStatus.STATUS_RECEIVED:
                                case MessageInfo.SendStatus.STATUS_READED:
                                    hideImageView(messageStatus);
                                    setViewVisibility(rlProgress, View.GONE);
                                    break;
                            }
                        } else {
                            // An own message that is not a GroupMessageInfo has no status to read
                            // and is drawn as still sending.
                            setViewVisibility(messageStatus, View.GONE);
                            setViewVisibility(rlProgress, View.VISIBLE);
                        }
                    } else {
                        // Received text rows only hide the status icon; the spinner visibility is
                        // not touched on this path.
                        hideImageView(messageStatus);
                    }
                } else {
                    setViewVisibility(messageStatus, View.GONE);
                    setViewVisibility(rlProgress, View.GONE);
                }
            }

            // 绑定头像与昵称
            bindMemberInfo(fromId, toId, iconHeader, tvUserName, ivRoleTag);

            // The bubble layout carries the message and the check view in its tags, so
            // checkClickHandler can find both from the clicked view alone.
            messageLayout.setTag(R.id.tag_session_item_view_click, message);
            messageLayout.setOnClickListener(checkClickHandler);
            messageLayout.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);

            mTextView.setTag(R.id.tag_session_item_view_click, message);
            // The tag mirrors selectMode at bind time. The click proxy is attached only in
            // multi-choose mode and cleared otherwise, so a recycled row does not keep a content
            // click handler from an earlier mode.
            mTextView.setTag(R.id.tag_multichoose, selectMode);
            if (selectMode) {
                mTextView.setOnClickListener(contentClickProxy);
            } else {
                mTextView.setOnClickListener(null);
            }

            // The bubble and the text view get the same long-press listener, and both carry the
            // message under the same tag key.
            messageLayout.setOnLongClickListener(messageContentLongClickListener);
            mTextView.setOnLongClickListener(messageContentLongClickListener);
            if (iconHeader != null) {
                iconHeader.setTag(R.id.tag_session_item_view_click, message);
                iconHeader.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);
            }
        } else if (body instanceof IMImageMsgBody) {
            // 图片消息
            IMImageMsgBody imBody = (IMImageMsgBody) body;
            BubbleImageView imageView = holder.getView(R.id.mImageView);
            ImageView messageStatus = holder.getView(R.id.messageStatus);
            TextView mTimeContent = holder.getView(R.id.tvMessageTime);
            TextView tvTimeViewMore = holder.getView(R.id.mTimeContent);
            ImageView ivSendStatus = holder.getView(R.id.iv_send_status);
            ImageView ivMessageMoreCheck = holder.getView(R.id.mMessageMoreCheck);
            ImageView iconHeader = holder.getView(R.id.userHeader);
            TextView tvUserName = holder.getView(R.id.userName);
            View iconRefresh = holder.getView(R.id.iconRefresh);
            ProgressBar viewProgress = holder.getView(R.id.sendingProgress);
            TextView tvImageType = holder.getView(R.id.imageType);
            UploadProgressView uploadProgress = holder.getView(R.id.uploadProgress);
            ImageView ivRoleTag = holder.getView(R.id.role_tag);

            ivMessageMoreCheck.setTag(Integer.valueOf(position));
            ivMessageMoreCheck.setOnClickListener(imageClickHandler);

            // 多选框显示
            bindCheckBox(message, ivMessageMoreCheck);

            // 绑定时间显示
            bindTimeView(message, position, mTimeContent);

            // The same size decides both the long-image tag here and the long-image handling
            // passed to bindImageMessage.
            int[] imageSize = MessageInfoHelper.getImageSize(imBody);
            boolean isLongImageSize = BitmapUtils.isLongImageSize(imageSize);

            if (isLongImageSize) {
                setViewVisibility(tvImageType, View.VISIBLE);
                tvImageType.setText(R.string.image_long_size_tag);
            } else {
                setViewVisibility(tvImageType, View.GONE);
            }

            // The bubble's size is set from imageSize before bindImageMessage is called, using the
            // same array that decided the long-image tag above.
            setImageSizeArray(imageView, imageSize);
            if (imageView != null) {
                // bubbleImageCache, uploadProgressCache, viewCache and imageViewCache are all
                // keyed by message id so later updates can reach this row's views without a
                // rebind; updateSendStatus reads the last three for image messages.
                bubbleImageCache.put(message.getMsgId(), imageView);
            }

            // The upload progress view is registered only for own messages and only while send
            // status is shown; received image rows never enter uploadProgressCache.
            if (uploadProgress != null && showSendStatus && isSend) {
                uploadProgressCache.put(message.getMsgId(), uploadProgress);
            }

            if (viewProgress != null) {
                viewCache.put(message.getMsgId(), viewProgress);
            }

            // bindStatusView gets the secondary time view and the send-status icon of this row.
            bindStatusView(message, tvTimeViewMore, ivSendStatus);

            // The long-image flag computed above is passed on, so tag and image handling cannot
            // disagree about the same picture.
            bindImageMessage(imageView, message, isLongImageSize);

            // The refresh icon and the status icon both carry the message and the check view and
            // share resendClickHandler, so either one leads to the same handler with the same
            // data.
            if (iconRefresh != null) {
                iconRefresh.setTag(message);
                iconRefresh.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);
                iconRefresh.setOnClickListener(resendClickHandler);
            }
            if (messageStatus != null) {
                messageStatus.setTag(message);
                messageStatus.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);
                messageStatus.setOnClickListener(resendClickHandler);
                // Only the image branch registers messageStatus in imageViewCache;
                // updateSendStatus hides it from there when an image reaches the sent state.
                imageViewCache.put(message.getMsgId(), messageStatus);
            }

            if (isSend) {
                if (message instanceof GroupMessageInfo) {
                    GroupMessageInfo inMessageInfo = (GroupMessageInfo) message;
                    int sendStatus = inMessageInfo.getSendStatus();
                    // An empty remote URL while sending shows the upload progress over a shadowed
                    // image, with the value read from UploadProgressManager by message id; once
                    // the URL is set the plain spinner is shown instead.
                    String imageUrl = imBody.getUrl();
                    switch (sendStatus) {
                        case MessageInfo.SendStatus.STATUS_SENDING:
                            // These first calls set a default sending look that the showSendStatus
                            // test below refines. The inner branches never touch messageStatus or
                            // iconRefresh, so without these two lines those views would keep the
                            // recycled row's state.
                            setViewVisibility(messageStatus, View.GONE);
                            setViewVisibility(iconRefresh, View.GONE);
                            imageView.showShadow(true);
                            setViewVisibility(uploadProgress, View.VISIBLE);
                            setViewVisibility(viewProgress, View.GONE);
                            if (showSendStatus) {
                                if (TextUtils.isEmpty(imageUrl)) {
                                    imageView.showShadow(true);
                                    setViewVisibility(uploadProgress, View.VISIBLE);
                                    uploadProgress.setProgress(1, UploadProgressManager
                                            .getInstance().getProgress(message.getMsgId()));
                                    setViewVisibility(viewProgress, View.GONE);
                                } else {
                                    imageView.showShadow(false);
                                    setViewVisibility(uploadProgress, View.GONE);
                                    setViewVisibility(viewProgress, View.VISIBLE);
                                }
                            } else {
                                imageView.showShadow(false);
                                setViewVisibility(uploadProgress, View.GONE);
                                setViewVisibility(viewProgress, View.GONE);
                            }
                            break;
                        // Failed with an empty URL shows the refresh icon over the shadowed image;
                        // failed with a URL shows messageStatus with the error image. Each path
                        // hides the other control, and with showSendStatus off only messageStatus
                        // is hidden.
                        case MessageInfo.SendStatus.STATUS_FAILED:
                            setViewVisibility(uploadProgress, View.GONE);
                            imageView.showShadow(false);
                            setViewVisibility(viewProgress, View.GONE);
                            if (showSendStatus) {
                                if (TextUtils.isEmpty(imageUrl)) {
                                    imageView.showShadow(true);
                                    setViewVisibility(iconRefresh, View.VISIBLE);
                                    setViewVisibility(messageStatus, View.GONE);
                                } else {
                                    setViewVisibility(iconRefresh, View.GONE);
                                    setViewVisibility(messageStatus, View.VISIBLE);
                                    messageStatus.setImageResource(R.mipmap.message_status_error);
                                }
                            } else {
                                setViewVisibility(messageStatus, View.GONE);
                            }
                            break;
                        // Delivered images clear the shadow, spinner, upload progress and refresh
                        // icon, and hideImageView handles the status icon.
                        case MessageInfo.SendStatus.STATUS_SENDED:
                        case MessageInfo.SendStatus.STATUS_RECEIVED:
                        case MessageInfo.SendStatus.STATUS_READED:
                            imageView.showShadow(false);
                            setViewVisibility(viewProgress, View.GONE);
                            setViewVisibility(uploadProgress, View.GONE);
                            setViewVisibility(iconRefresh, View.GONE);
                            hideImageView(messageStatus);
                            break;
                    }
                } else {
                    // An own image that is not a GroupMessageInfo is drawn as an upload at zero
                    // progress, with every other status control hidden.
                    imageView.showShadow(true);
                    setViewVisibility(uploadProgress, View.VISIBLE);
                    uploadProgress.setProgress(0, 0);
                    setViewVisibility(iconRefresh, View.GONE);
                    setViewVisibility(viewProgress, View.GONE);
                    setViewVisibility(messageStatus, View.GONE);
                }
            } else {
                // Received images only hide the status icon and the shadow; upload and refresh
                // views are not touched.
                hideImageView(messageStatus);
                imageView.showShadow(false);
            }

            // 绑定头像与昵称
            bindMemberInfo(fromId, toId, iconHeader, tvUserName, ivRoleTag);

            // The image itself is the click and long-press target of image rows, tagged the same
            // way as the bubble layouts of other branches.
            imageView.setTag(R.id.tag_session_item_view_click, message);
            imageView.setOnClickListener(checkClickHandler);
            imageView.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);
            imageView.setOnLongClickListener(messageContentLongClickListener);
            if (iconHeader != null) {
                iconHeader.setTag(R.id.tag_session_item_view_click, message);
                iconHeader.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);
            }
        } else if (body instanceof IMExprMsgBody) {
            // 表情消息
            final IMExprMsgBody exprBody = (IMExprMsgBody) body;
            final BubbleImageView imageView = holder.getView(R.id.mImageView);
            TextView timeView = holder.getView(R.id.tvMessageTime);
            TextView mTimeContent = holder.getView(R.id.mTimeContent);
            ImageView messageStatus = holder.getView(R.id.messageStatus);
            View rlProgress = holder.getView(R.id.sendingProgress);
            ImageView ivMessageMoreCheck = holder.getView(R.id.mMessageMoreCheck);
            ImageView iconHeader = holder.getView(R.id.userHeader);
            TextView tvUserName = holder.getView(R.id.userName);
            ImageView ivSendStatus = holder.getView(R.id.iv_send_status);
            View iconRefresh = holder.getView(R.id.iconRefresh);
            UploadProgressView uploadProgress = holder.getView(R.id.uploadProgress);
            TextView tvImageType = holder.getView(R.id.imageType);
            ImageView ivRoleTag = holder.getView(R.id.role_tag);

            // The outer layout is handed to buildExprDisplayInfo and bindExprMessage together with
            // the image view.
            final View messageLayout = holder.getView(R.id.messageLayout);

            ivMessageMoreCheck.setTag(Integer.valueOf(position));
            ivMessageMoreCheck.setOnClickListener(imageClickHandler);

            // 多选框显示
            bindCheckBox(message, ivMessageMoreCheck);

            // 绑定时间显示
            bindTimeView(message, position, timeView);

            bindStatusView(message, mTimeContent, ivSendStatus);

            if (iconRefresh != null) {
                iconRefresh.setTag(message);
                iconRefresh.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);
                iconRefresh.setOnClickListener(resendClickHandler);
            }

            // The same message-id caches as for images are filled here, except that the status
            // icon is not added to imageViewCache.
            if (imageView != null) {
                bubbleImageCache.put(message.getMsgId(), imageView);
            }

            if (uploadProgress != null && showSendStatus && isSend) {
                uploadProgressCache.put(message.getMsgId(), uploadProgress);
            }

            if (rlProgress != null) {
                viewCache.put(message.getMsgId(), rlProgress);
            }

            // All send-status handling sits inside this null check; a layout without a status icon
            // only clears the shadow, and the progress views keep their previous state.
            if (messageStatus != null) {
                messageStatus.setTag(message);
                messageStatus.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);
                messageStatus.setOnClickListener(resendClickHandler);
                final String url = body.getContent();
                // bigExprType is true when the expression type equals 1. In the sending state it
                // suppresses the upload progress even with an empty URL, so such rows show the
                // spinner; the failed state does not look at it.
                boolean bigExprType = exprBody.getExprType() == 1;
                if (isSend) {
                    if (message instanceof GroupMessageInfo) {
                        GroupMessageInfo inMessageInfo = (GroupMessageInfo) message;
                        int sendStatus = inMessageInfo.getSendStatus();
                        switch (sendStatus) {
                            case MessageInfo.SendStatus.STATUS_SENDING:
                                setViewVisibility(messageStatus, View.GONE);
                                setViewVisibility(iconRefresh, View.GONE);
                                if (showSendStatus) {
                                    if (TextUtils.isEmpty(url) && !bigExprType) {
                                        imageView.showShadow(true);
                                        int progress = UploadProgressManager
                                                .getInstance().getProgress(message.getMsgId());
                                        setViewVisibility(uploadProgress, View.VISIBLE);
                                        uploadProgress.setProgress(1, progress);
                                        setViewVisibility(rlProgress, View.GONE);
                                    } else {
                                        imageView.showShadow(false);
                                        setViewVisibility(uploadProgress, View.GONE);
                                        setViewVisibility(rlProgress, View.VISIBLE);
                                    }
                                } else {
                                    imageView.showShadow(false);
                                    setViewVisibility(uploadProgress, View.GONE);
                                    setViewVisibility(rlProgress, View.GONE);
                                }
                                break;
                            case MessageInfo.SendStatus.STATUS_FAILED:
                                setViewVisibility(uploadProgress, View.GONE);
                                imageView.showShadow(false);
                                setViewVisibility(rlProgress, View.GONE);
                                if (showSendStatus) {
                                    if (TextUtils.isEmpty(url)) {
                                        imageView.showShadow(true);
                                        setViewVisibility(iconRefresh, View.VISIBLE);
                                        setViewVisibility(messageStatus, View.GONE);
                                    } else {
                                        setViewVisibility(iconRefresh, View.GONE);
                                        setViewVisibility(messageStatus, View.VISIBLE);
                                    }
                                } else {
                                    setViewVisibility(messageStatus, View.GONE);
                                }
                                break;
                            case MessageInfo.SendStatus.STATUS_SENDED:
                            case MessageInfo.SendStatus.STATUS_RECEIVED:
                            case MessageInfo.SendStatus.STATUS_READED:
                                setViewVisibility(messageStatus, View.GONE);
                                imageView.showShadow(false);
                                setViewVisibility(rlProgress, View.GONE);
                                setViewVisibility(uploadProgress, View.GONE);
                                setViewVisibility(iconRefresh, View.GONE);
                                break;
                        }
                    } else {
                        // Own non-group expressions choose between zero upload progress and the
                        // spinner with the same empty-URL and type test as the sending state, and
                        // always hide the status icon.
                        if (TextUtils.isEmpty(url) && !bigExprType) {
                            imageView.showShadow(true);
                            setViewVisibility(uploadProgress, View.VISIBLE);
                            uploadProgress.setProgress(0, 0);
                            setViewVisibility(rlProgress, View.GONE);
                        } else {
                            imageView.showShadow(false);
                            setViewVisibility(uploadProgress, View.GONE);
                            setViewVisibility(rlProgress, View.VISIBLE);
                        }
                        setViewVisibility(messageStatus, View.GONE);
                    }
                } else {
                    setViewVisibility(messageStatus, View.GONE);
                    imageView.showShadow(false);
                }
            } else {
                // Without a status icon the shadow is cleared and nothing else about sending is
                // changed.
                imageView.showShadow(false);
            }

            // 表情包动画显示
            GlideDisplayInfo gifInfo = buildExprDisplayInfo(
                    exprBody, imageView, messageLayout);
            // buildExprDisplayInfo, called just above with the image view and layout, supplies the
            // isGif flag tested below, so it has to run before the tag view is chosen.
            gifInfo.msgId = message.getMsgId();
            // The long-image tag takes precedence over the GIF tag. The GIF tag is shown only for
            // received GIFs, and its view is handed to gifInfo together with msgId before
            // bindExprMessage.
            if (MessageInfoHelper.isLongExpr(exprBody)) {
                tvImageType.setText(R.string.image_long_size_tag);
                setViewVisibility(tvImageType, View.VISIBLE);
            } else {
                if (gifInfo.isGif && !isSend) {
                    tvImageType.setText(R.string.image_gif_tag);
                    setViewVisibility(tvImageType, View.VISIBLE);
                    gifInfo.gifTypeView = tvImageType;
                } else {
                    setViewVisibility(tvImageType, View.GONE);
                }
            }

            // 绑定头像与昵称
            bindMemberInfo(fromId, toId, iconHeader, tvUserName, ivRoleTag);

            // 加载表情包或显示表情包
            bindExprMessage(imageView, message, gifInfo, messageLayout);

            imageView.setTag(R.id.tag_session_item_view_click, message);
            imageView.setOnClickListener(checkClickHandler);
            imageView.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);
            imageView.setOnLongClickListener(messageContentLongClickListener);
            if (iconHeader != null) {
                iconHeader.setTag(R.id.tag_session_item_view_click, message);
                iconHeader.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);
            }
        } else if (body instanceof IMVoiceMsgBody) {
            // 语音消息
            IMVoiceMsgBody amBody = (IMVoiceMsgBody) body;

            TextView mAudioTimerView = holder.getView(R.id.mAudioTimer);
            View messageLayout = holder.getView(R.id.messageLayout);
            TextView mTimeContent = holder.getView(R.id.mTimeContent);
            ImageView messageStatus = holder.getView(R.id.messageStatus);
            ProgressBar rlProgress = holder.getView(R.id.sendingProgress);
            ImageView ivAudioIcon = holder.getView(R.id.mAudioIcon);
            TextView tvTimeViewMore = holder.getView(R.id.tvMessageTime);
            View vVoiceUreadPoint = holder.getView(R.id.voiceUreadPoint);
            ImageView ivMessageMoreCheck = holder.getView(R.id.mMessageMoreCheck);
            ImageView iconHeader = holder.getView(R.id.userHeader);
            TextView tvUserName = holder.getView(R.id.userName);
            LinearLayout llAudioContent = holder.getView(R.id.audioContent);
            View viewStatus = holder.getView(R.id.voiceDownloadProgress);
            ImageView ivRoleTag = holder.getView(R.id.role_tag);
            ImageView ivSendStatus = holder.getView(R.id.iv_send_status);

            ivMessageMoreCheck.setTag(Integer.valueOf(position));
            ivMessageMoreCheck.setOnClickListener(imageClickHandler);

            // 多选框显示
            bindCheckBox(message, ivMessageMoreCheck);

            // 绑定时间显示
            bindTimeView(message, position, tvTimeViewMore);

            // The sound icon animation follows isPlayingAnimation on every bind, with separate
            // start and stop calls for sent and received rows; a message that is not a MessageInfo
            // leaves the icon as the recycled row had it.
            if (ivAudioIcon != null && message instanceof MessageInfo) {
                MessageInfo messageInfo = (MessageInfo) message;
                if (isSend) {
                    if (messageInfo.isPlayingAnimation()) {
                        startSendAnimation(ivAudioIcon);
                    } else {
                        stopSendAnimation(ivAudioIcon);
                    }
                } else {
                    if (messageInfo.isPlayingAnimation()) {
                        // 开始接收声音动画
                        startReceiveAnimation(ivAudioIcon);
                    } else {
                        // 停止接收声音动画
                        stopReceiveAnimation(ivAudioIcon);
                    }
                }
            }

            //语音时长
            int durationInSeconds = amBody.getDuration() / 1000;
            // Integer division truncates, then values under one are raised to one: 2999 gives 2,
            // and 400 gives 0 which becomes 1, so a row never shows 0''. The same clamped value
            // drives the bubble width.
            if(durationInSeconds < 1){
                durationInSeconds = 1;
            }
            mAudioTimerView.setText(durationInSeconds + "''");

            // calcBubbleWidth takes the clamped seconds and the direction of the message.
            int width = calcBubbleWidth(durationInSeconds, isSend);
            // The width from calcBubbleWidth is written into the existing layout params of the
            // message layout.
            messageLayout.getLayoutParams().width = width;

            // For received GroupMessageInfo voices, the unread point follows isNeedTip and the
            // download indicator stays visible until isVoiceDownload is true. Own voices hide the
            // point, and non-group messages always show it.
            if (vVoiceUreadPoint != null) {
                if (message instanceof GroupMessageInfo) {
                    GroupMessageInfo audioMessageInfo = (GroupMessageInfo) message;
                    if (!isSend) {
                        if (audioMessageInfo.isNeedTip()) {
                            setViewVisibility(vVoiceUreadPoint, View.VISIBLE);
                        } else {
                            setViewVisibility(vVoiceUreadPoint, View.GONE);
                        }
                        if(audioMessageInfo.isVoiceDownload()){
                            setViewVisibility(viewStatus, View.GONE);
                        }else{
                            setViewVisibility(viewStatus, View.VISIBLE);
                        }
                    } else {
                        setViewVisibility(vVoiceUreadPoint, View.GONE);
                    }
                } else {
                    setViewVisibility(vVoiceUreadPoint, View.VISIBLE);
                }
            }

            bindStatusView(message, mTimeContent, ivSendStatus);

            // Unlike the other branches, this block does not test isSend, so with showSendStatus
            // on, received voice rows also follow the send-status switch.
            if (messageStatus != null) {
                if (showSendStatus) {
                    messageStatus.setTag(message);
                    messageStatus.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);
                    messageStatus.setOnClickListener(resendClickHandler);
                    // 更新消息状态
                    if (message instanceof GroupMessageInfo) {
                        GroupMessageInfo inMessageInfo = (GroupMessageInfo) message;
                        int sendStatus = inMessageInfo.getSendStatus();
                        switch (sendStatus) {
                            case MessageInfo.SendStatus.STATUS_SENDING:
                                setViewVisibility(messageStatus, View.GONE);
                                setViewVisibility(rlProgress, View.VISIBLE);
                                break;
                            case MessageInfo.SendStatus.STATUS_FAILED:
                                setViewVisibility(messageStatus, View.VISIBLE);
                                setViewVisibility(rlProgress, View.GONE);
                                break;
                            case MessageInfo.SendStatus.STATUS_SENDED:
                            case MessageInfo.SendStatus.STATUS_RECEIVED:
                            case MessageInfo.SendStatus.STATUS_READED:
                                setViewVisibility(messageStatus, View.GONE);
                                setViewVisibility(rlProgress, View.GONE);
                                break;
                        }
                    } else {
                        setViewVisibility(messageStatus, View.GONE);
                        setViewVisibility(rlProgress, View.VISIBLE);
                    }
                } else {
                    setViewVisibility(messageStatus, View.GONE);
                    if (rlProgress != null) {
                        setViewVisibility(rlProgress, View.GONE);
                    }
                }
            }

            // 绑定头像与昵称
            bindMemberInfo(fromId, toId, iconHeader, tvUserName, ivRoleTag);

            messageLayout.setTag(R.id.tag_session_item_view_click, message);
            messageLayout.setOnClickListener(checkClickHandler);
            messageLayout.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);

            messageLayout.setOnLongClickListener(messageContentLongClickListener);
            if (iconHeader != null) {
                iconHeader.setTag(R.id.tag_session_item_view_click, message);
                iconHeader.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);
            }
        } else if (body instanceof IMVideoMsgBody) {
            // 视频消息
            IMVideoMsgBody vmBody = (IMVideoMsgBody) body;

            BubbleImageView thumbImage = holder.getView(R.id.thumbImage);
            View messageLayout = holder.getView(R.id.messageLayout);
            TextView tvTimeView = holder.getView(R.id.tvMessageTime);
            TextView tvTimeViewMore = holder.getView(R.id.mTimeContent);
            ImageView ivPlay = holder.getView(R.id.iconPlay);
            UploadProgressView uploadProgress = holder.getView(R.id.uploadProgress);
            ImageView messageStatus = holder.getView(R.id.messageStatus);
            ImageView ivMessageMoreCheck = holder.getView(R.id.mMessageMoreCheck);
            ImageView iconHeader = holder.getView(R.id.userHeader);
            TextView tvUserName = holder.getView(R.id.userName);
            View iconRefresh = holder.getView(R.id.iconRefresh);
            ImageView ivSendStatus = holder.getView(R.id.iv_send_status);
            ProgressBar rlProgress = holder.getView(R.id.sendingProgress);
            ImageView ivRoleTag = holder.getView(R.id.role_tag);

            ivMessageMoreCheck.setTag(Integer.valueOf(position));
            ivMessageMoreCheck.setOnClickListener(imageClickHandler);

            // 多选框显示
            bindCheckBox(message, ivMessageMoreCheck);

            // Registered for every own video regardless of showSendStatus, unlike the image and
            // expression branches, which also require it.
            if (isSend && uploadProgress != null) {
                uploadProgressCache.put(message.getMsgId(), uploadProgress);
            }
            if (rlProgress != null) {
                viewCache.put(message.getMsgId(), rlProgress);
            }

            // The thumbnail bubble is sized from the body's thumb width and height before any
            // status handling or thumbnail binding.
            setImageSize(thumbImage, vmBody.getThumbWidth(),
                    vmBody.getThumbHeight());

            // 绑定时间显示
            bindTimeView(message, position, tvTimeView);

            bindStatusView(message, tvTimeViewMore, ivSendStatus);

            if (iconRefresh != null) {
                iconRefresh.setTag(message);
                iconRefresh.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);
                iconRefresh.setOnClickListener(resendClickHandler);
            }
            if (messageStatus != null) {
                messageStatus.setTag(message);
                messageStatus.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);
                messageStatus.setOnClickListener(resendClickHandler);
            }

            if (isSend) {
                if (message instanceof GroupMessageInfo) {
                    GroupMessageInfo inMessageInfo = (GroupMessageInfo) message;
                    int sendStatus = inMessageInfo.getSendStatus();
                    // While sending with no remote URL, the local encrypted video path decides the
                    // progress call: 1 as the first argument when that file exists, 0 otherwise. A
                    // non-empty URL shows the spinner. The play icon is hidden while sending and
                    // returns when showSendStatus is off.
                    String imageUrl = vmBody.getUrl();
                    String video = vmBody.getLocalEncryptUrl();
                    switch (sendStatus) {
                        case MessageInfo.SendStatus.STATUS_SENDING:
                            setViewVisibility(messageStatus, View.GONE);
                            thumbImage.showShadow(true);
                            setViewVisibility(ivPlay, View.GONE);
                            setViewVisibility(iconRefresh, View.GONE);
                            if (showSendStatus) {
                                if (TextUtils.isEmpty(imageUrl)) {
                                    boolean isExist = FileUtils.isExistingFilePath(video);
                                    if (isExist) {
                                        uploadProgress.setProgress(1, 0);
                                    } else {
                                        uploadProgress.setProgress(0, 0);
                                    }
                                    setViewVisibility(uploadProgress, View.VISIBLE);
                                    setViewVisibility(rlProgress, View.GONE);
                                } else {
                                    setViewVisibility(uploadProgress, View.GONE);
                                    setViewVisibility(rlProgress, View.VISIBLE);
                                }
                            } else {
                                setViewVisibility(ivPlay, View.VISIBLE);
                                setViewVisibility(uploadProgress, View.GONE);
                                setViewVisibility(rlProgress, View.GONE);
                            }
                            break;
                        // The failed case first sets a plain look with the play icon visible. An
                        // empty URL then shadows the thumbnail, shows the refresh icon and hides
                        // play, while a URL shows the error status icon.
                        case MessageInfo.SendStatus.STATUS_FAILED:
                            thumbImage.showShadow(false);
                            setViewVisibility(ivPlay, View.VISIBLE);
                            setViewVisibility(uploadProgress, View.GONE);
                            setViewVisibility(rlProgress, View.GONE);
                            if (showSendStatus) {
                                if (TextUtils.isEmpty(imageUrl)) {
                                    thumbImage.showShadow(true);
                                    setViewVisibility(iconRefresh, View.VISIBLE);
                                    setViewVisibility(messageStatus, View.GONE);
                                    setViewVisibility(ivPlay, View.GONE);
                                } else {
                                    setViewVisibility(iconRefresh, View.GONE);
                                    setViewVisibility(messageStatus, View.VISIBLE);
                                    messageStatus.setImageResource(R.mipmap.message_status_error);
                                }
                            } else {
                                setViewVisibility(messageStatus, View.GONE);
                            }
                            break;
                        case MessageInfo.SendStatus.STATUS_SENDED:
                        case MessageInfo.SendStatus.STATUS_RECEIVED:
                        case MessageInfo.SendStatus.STATUS_READED:
                            thumbImage.showShadow(false);
                            setViewVisibility(ivPlay, View.VISIBLE);
                            setViewVisibility(uploadProgress, View.GONE);
                            setViewVisibility(iconRefresh, View.GONE);
                            hideImageView(messageStatus);
                            setViewVisibility(rlProgress, View.GONE);
                            break;
                    }
                } else {
                    thumbImage.showShadow(false);
                    setViewVisibility(ivPlay, View.GONE);
                    setViewVisibility(uploadProgress, View.GONE);
                    uploadProgress.setProgress(0, 0);
                    setViewVisibility(iconRefresh, View.GONE);
                    setViewVisibility(rlProgress, View.GONE);
                }
            } else {
                // Received videos only hide the status icon and the shadow; the play icon keeps
                // its previous visibility.
                hideImageView(messageStatus);
                thumbImage.showShadow(false);
            }

            // 显示视频缩略图
            bindVideoMessage(thumbImage, message);

            // 绑定头像与昵称
            bindMemberInfo(fromId, toId, iconHeader, tvUserName, ivRoleTag);

            messageLayout.setTag(R.id.tag_session_item_view_click, message);
            messageLayout.setOnClickListener(checkClickHandler);
            messageLayout.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);
            messageLayout.setOnLongClickListener(messageContentLongClickListener);
            if (iconHeader != null) {
                iconHeader.setTag(R.id.tag_session_item_view_click, message);
                iconHeader.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);
            }
        } else if (body instanceof IMVisitCardBody) {
            // Name Card
            IMVisitCardBody lmBody = (IMVisitCardBody) body;

            View messageLayout = holder.getView(R.id.messageLayout);
            TextView tvNameCardType = holder.getView(R.id.nameCardType);
            ImageView ivNameCardHeader = holder.getView(R.id.nameCardHeader);
            TextView tvNameCardNamed = holder.getView(R.id.nameCardNamed);
            TextView tvMMSTimeFromMe = holder.getView(R.id.tvMessageTime);
            ImageView ivMessageStatus = holder.getView(R.id.messageStatus);
            View mRLProcessbar = holder.getView(R.id.sendingProgress);
            ImageView ivMessageMoreCheck = holder.getView(R.id.mMessageMoreCheck);
            TextView tvTimeViewMore = holder.getView(R.id.mTimeContent);
            ImageView ivSendStatus = holder.getView(R.id.iv_send_status);
            ImageView iconHeader = holder.getView(R.id.userHeader);
            TextView tvUserName = holder.getView(R.id.userName);
            ImageView ivRoleTag = holder.getView(R.id.role_tag);

            // The card type picks the label and the fallback art: 0 is a personal card with the
            // default header, 1 a group card with the group default, and any other value gets the
            // group label with the channel default image. An empty icon sets the fallback directly
            // instead of loading.
            final String icon = lmBody.getIcon();
            tvNameCardNamed.setText(lmBody.getName());
            int type = lmBody.getType();
            // Each loaded icon uses the same fallback as its empty case as its placeholder.
            if (type == 0) {
                tvNameCardType.setText(context.getString(R.string.text_personal_name_card));
                if (!TextUtils.isEmpty(icon)) {
                    // 图片处理
                    ImageLoader.loadRoundedImage(context, icon,
                            R.mipmap.ic_header_default, 40,
                            ivNameCardHeader);
                } else {
                    ivNameCardHeader.setImageResource(R.mipmap.ic_header_default);
                }
            } else if (type == 1) {
                tvNameCardType.setText(context.getString(R.string.text_group_name_card));
                if (!TextUtils.isEmpty(icon)) {
                    // 图片处理
                    ImageLoader.loadRoundedImage(context, icon,
                            R.mipmap.ic_group_default, 40,
                            ivNameCardHeader);
                } else {
                    ivNameCardHeader.setImageResource(R.mipmap.ic_group_default);
                }
            } else {
                tvNameCardType.setText(context.getString(R.string.text_group_name_card));
                if (!TextUtils.isEmpty(icon)) {
                    // 图片处理
                    ImageLoader.loadRoundedImage(context, icon,
                            R.mipmap.ic_channel_default, 40,
                            ivNameCardHeader);
                } else {
                    ivNameCardHeader.setImageResource(R.mipmap.ic_channel_default);
                }
            }

            ivMessageMoreCheck.setTag(Integer.valueOf(position));
            ivMessageMoreCheck.setOnClickListener(imageClickHandler);

            // 多选框显示
            bindCheckBox(message, ivMessageMoreCheck);

            // 绑定时间显示
            bindTimeView(message, position, tvMMSTimeFromMe);

            bindStatusView(message, tvTimeViewMore, ivSendStatus);

            // Name card, location and file rows share this pattern: the status icon drives all
            // send-status display, received rows only hide it, and with showSendStatus off own
            // rows hide both icon and spinner. A failed state also resets the icon image to the
            // error drawable.
            if (ivMessageStatus != null) {
                ivMessageStatus.setTag(message);
                ivMessageStatus.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);
                ivMessageStatus.setOnClickListener(resendClickHandler);
                // 更新消息状态
                if (isSend) {
                    if (showSendStatus) {
                        if (message instanceof GroupMessageInfo) {
                            GroupMessageInfo inMessageInfo = (GroupMessageInfo) message;
                            int sendStatus = inMessageInfo.getSendStatus();
                            switch (sendStatus) {
                                case MessageInfo.SendStatus.STATUS_SENDING:
                                    setViewVisibility(ivMessageStatus, View.GONE);
                                    setViewVisibility(mRLProcessbar, View.VISIBLE);
                                    break;
                                case MessageInfo.SendStatus.STATUS_FAILED:
                                    ivMessageStatus.setImageResource(R.mipmap.message_status_error);
                                    setViewVisibility(ivMessageStatus, View.VISIBLE);
                                    setViewVisibility(mRLProcessbar, View.GONE);
                                    break;
                                case MessageInfo.SendStatus.STATUS_SENDED:
                                case MessageInfo.SendStatus.STATUS_RECEIVED:
                                case MessageInfo.SendStatus.STATUS_READED:
                                    hideImageView(ivMessageStatus);
                                    setViewVisibility(mRLProcessbar, View.GONE);
                                    break;
                            }
                        } else {
                            setViewVisibility(ivMessageStatus, View.GONE);
                            setViewVisibility(mRLProcessbar, View.VISIBLE);
                        }
                    } else {
                        setViewVisibility(ivMessageStatus, View.GONE);
                        setViewVisibility(mRLProcessbar, View.GONE);
                    }
                } else {
                    hideImageView(ivMessageStatus);
                }
            }

            // 绑定头像与昵称
            bindMemberInfo(fromId, toId, iconHeader, tvUserName, ivRoleTag);

            messageLayout.setTag(R.id.tag_session_item_view_click, message);
            messageLayout.setOnClickListener(checkClickHandler);
            messageLayout.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);

            messageLayout.setOnLongClickListener(messageContentLongClickListener);
            if (iconHeader != null) {
                iconHeader.setTag(R.id.tag_session_item_view_click, message);
                iconHeader.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);
            }
        } else if (body instanceof IMLocationMsgBody) {
            // 位置消息
            IMLocationMsgBody lmBody = (IMLocationMsgBody) body;

            View messageLayout = holder.getView(R.id.messageLayout);
            TextView tvLocationName = holder.getView(R.id.locationName);
            TextView tvLocationDetail = holder.getView(R.id.locationDetail);
            TextView tvMMSTimeFromMe = holder.getView(R.id.tvMessageTime);
            ImageView ivMessageStatus = holder.getView(R.id.messageStatus);
            View mRLProcessbar = holder.getView(R.id.sendingProgress);
            ImageView ivMessageMoreCheck = holder.getView(R.id.mMessageMoreCheck);
            TextView tvTimeViewMore = holder.getView(R.id.mTimeContent);
            ImageView ivSendStatus = holder.getView(R.id.iv_send_status);
            ImageView iconHeader = holder.getView(R.id.userHeader);
            TextView tvUserName = holder.getView(R.id.userName);
            ImageView ivRoleTag = holder.getView(R.id.role_tag);

            String name = lmBody.getField();
            // An empty field is written as an empty string instead of being skipped, so a recycled
            // row does not keep the previous location name.
            if (!TextUtils.isEmpty(name)) {
                tvLocationName.setText(name);
            } else {
                tvLocationName.setText("");
            }
            // The detail line is the body content and is set unconditionally.
            tvLocationDetail.setText(lmBody.getContent());

            ivMessageMoreCheck.setTag(Integer.valueOf(position));
            ivMessageMoreCheck.setOnClickListener(imageClickHandler);

            // 多选框显示
            bindCheckBox(message, ivMessageMoreCheck);

            // 绑定时间显示
            bindTimeView(message, position, tvMMSTimeFromMe);

            bindStatusView(message, tvTimeViewMore, ivSendStatus);

            if (ivMessageStatus != null) {
                ivMessageStatus.setTag(message);
                ivMessageStatus.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);
                ivMessageStatus.setOnClickListener(resendClickHandler);
                // 更新消息状态
                if (isSend) {
                    if (showSendStatus) {
                        if (message instanceof GroupMessageInfo) {
                            GroupMessageInfo inMessageInfo = (GroupMessageInfo) message;
                            int sendStatus = inMessageInfo.getSendStatus();
                            switch (sendStatus) {
                                case MessageInfo.SendStatus.STATUS_SENDING:
                                    setViewVisibility(ivMessageStatus, View.GONE);
                                    setViewVisibility(mRLProcessbar, View.VISIBLE);
                                    break;
                                case MessageInfo.SendStatus.STATUS_FAILED:
                                    ivMessageStatus.setImageResource(R.mipmap.message_status_error);
                                    setViewVisibility(ivMessageStatus, View.VISIBLE);
                                    setViewVisibility(mRLProcessbar, View.GONE);
                                    break;
                                case MessageInfo.SendStatus.STATUS_SENDED:
                                case MessageInfo.SendStatus.STATUS_RECEIVED:
                                case MessageInfo.SendStatus.STATUS_READED:
                                    hideImageView(ivMessageStatus);
                                    setViewVisibility(mRLProcessbar, View.GONE);
                                    break;
                            }
                        } else {
                            setViewVisibility(ivMessageStatus, View.GONE);
                            setViewVisibility(mRLProcessbar, View.VISIBLE);
                        }
                    } else {
                        setViewVisibility(ivMessageStatus, View.GONE);
                        setViewVisibility(mRLProcessbar, View.GONE);
                    }
                } else {
                    hideImageView(ivMessageStatus);
                }
            }

            // 绑定头像与昵称
            bindMemberInfo(fromId, toId, iconHeader, tvUserName, ivRoleTag);

            messageLayout.setTag(R.id.tag_session_item_view_click, message);
            messageLayout.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);
            messageLayout.setOnClickListener(checkClickHandler);
            messageLayout.setOnLongClickListener(messageContentLongClickListener);
            if (iconHeader != null) {
                iconHeader.setTag(R.id.tag_session_item_view_click, message);
                iconHeader.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);
            }
        } else if (body instanceof IMNotifyMsgBody) {
            //notify消息
            IMNotifyMsgBody notifyBody = (IMNotifyMsgBody) body;
            // Notify rows bind only the time and the text: no check view, member info, tags or
            // click handlers are set, and a layout without the text view just shows the time.
            TextView timeView = holder.getView(R.id.tvMessageTime);
            TextView tvNotify = holder.getView(R.id.messageContent);
            bindTimeView(message, position, timeView);
            if (tvNotify != null) {
                tvNotify.setText(notifyBody.getContent());
            }
        } else if (body instanceof IMRadioNotifyMsgBody) {
            //Radio Notify
            IMRadioNotifyMsgBody notifyBody = (IMRadioNotifyMsgBody) body;
            // Radio notify rows are bound exactly like plain notify rows, reading the same two
            // view ids.
            TextView timeView = holder.getView(R.id.tvMessageTime);
            TextView tvNotify = holder.getView(R.id.messageContent);
            bindTimeView(message, position, timeView);
            if (tvNotify != null) {
                tvNotify.setText(notifyBody.getContent());
            }
        } else if (body instanceof IMFileMsgBody) {
            // 文件消息
            IMFileMsgBody fileBody = (IMFileMsgBody) body;
            TextView tvTimeView = holder.getView(R.id.tvMessageTime);
            ImageView ivMessageMoreCheck = holder.getView(R.id.mMessageMoreCheck);
            View rlMessageLayout = holder.getView(R.id.messageLayout);
            ImageView iconHeader = holder.getView(R.id.userHeader);
            TextView tvUserName = holder.getView(R.id.userName);
            ImageView ivRoleTag = holder.getView(R.id.role_tag);

            View rlProgress = holder.getView(R.id.sendingProgress);
            TextView tvMessageTime = holder.getView(R.id.mTimeContent);
            ImageView ivFileTypeIcon = holder.getView(R.id.fileTypeIcon);
            ImageView ivSendStatus = holder.getView(R.id.iv_send_status);
            ImageView ivMessageStatus = holder.getView(R.id.messageStatus);
            TextView tvFileName = holder.getView(R.id.fileName);
            TextView tvFileLength = holder.getView(R.id.fileLength);
            TextView tvFileDownloadStatus = holder.getView(R.id.fileDowloadStatus);
            FileUploadProgressView uploadProgress = holder.getView(R.id.uploadProgress);
            View rlUpload = holder.getView(R.id.uploadStatus);

            // The type icon is chosen from the file suffix alone.
            ivFileTypeIcon.setImageResource(FileIconUtils.getFileIconByExtension(fileBody.getSuffix()));
            tvFileName.setText(fileBody.getFileName());
            // The raw length goes through formatFileSize before display.
            tvFileLength.setText(FileUtils.formatFileSize(fileBody.getFileLength()));

            ivMessageMoreCheck.setTag(Integer.valueOf(position));
            ivMessageMoreCheck.setOnClickListener(imageClickHandler);

            // 多选框显示
            bindCheckBox(message, ivMessageMoreCheck);

            if (uploadProgress != null) {
                // File progress views go to fileProgressCache for every file row, sent or received.
                fileProgressCache.put(message.getMsgId(), uploadProgress);
            }

            // 绑定时间显示
            bindTimeView(message, position, tvTimeView);

            // 绑定时间显示
            bindStatusView(message, tvMessageTime, ivSendStatus);

            // 绑定头像与昵称
            bindMemberInfo(fromId, toId, iconHeader, tvUserName, ivRoleTag);

            // The upload retry view carries the same tags as the status icon and shares
            // resendClickHandler.
            if (rlUpload != null) {
                rlUpload.setTag(message);
                rlUpload.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);
                rlUpload.setOnClickListener(resendClickHandler);
            }

            if (tvFileDownloadStatus != null) {
                // The download label depends only on whether a local URL is set; the file itself
                // is not checked here.
                if (!TextUtils.isEmpty(fileBody.getLocalUrl())) {
                    tvFileDownloadStatus.setText(AppContextUtils.getString(R.string.text_file_already_download));
                } else {
                    tvFileDownloadStatus.setText(AppContextUtils.getString(R.string.text_file_not_download));
                }
            }

            if (ivMessageStatus != null) {
                ivMessageStatus.setTag(message);
                ivMessageStatus.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);
                ivMessageStatus.setOnClickListener(resendClickHandler);
                if (isSend) {
                    if (showSendStatus) {
                        if (message instanceof GroupMessageInfo) {
                            GroupMessageInfo inMessageInfo = (GroupMessageInfo) message;
                            int sendStatus = inMessageInfo.getSendStatus();
                            // Inside the sending case the empty-URL test picks between the value
                            // from UploadProgressManager and the spinner, as in image rows; this
                            // progress view takes a single value.
                            String imageUrl = fileBody.getUrl();
                            switch (sendStatus) {
                                case MessageInfo.SendStatus.STATUS_SENDING:
                                    setViewVisibility(ivMessageStatus, View.GONE);
                                    setViewVisibility(rlUpload, View.GONE);
                                    if (showSendStatus) {
                                        if (TextUtils.isEmpty(imageUrl)) {
                                            uploadProgress.setProgress(UploadProgressManager
                                                    .getInstance().getProgress(message.getMsgId()));
                                            setViewVisibility(uploadProgress, View.VISIBLE);
                                            setViewVisibility(rlProgress, View.GONE);
                                        } else {
                                            setViewVisibility(uploadProgress, View.GONE);
                                            setViewVisibility(rlProgress, View.VISIBLE);
                                        }
                                    } else {
                                        setViewVisibility(rlProgress, View.GONE);
                                        setViewVisibility(uploadProgress, View.GONE);
                                    }
                                    break;
                                // For status 32 with an empty URL, the upload view is shown
                                // instead of the status icon. It uses the same resendClickHandler
                                // and tags. A non-empty URL shows the error image.
                                case MessageInfo.SendStatus.STATUS_FAILED:
                                    setViewVisibility(uploadProgress, View.GONE);
                                    setViewVisibility(rlProgress, View.GONE);
                                    setViewVisibility(ivMessageStatus, View.VISIBLE);
                                    if (showSendStatus) {
                                        if (TextUtils.isEmpty(imageUrl)) {
                                            setViewVisibility(ivMessageStatus, View.GONE);
                                            setViewVisibility(rlUpload, View.VISIBLE);
                                        } else {
                                            setViewVisibility(ivMessageStatus, View.VISIBLE);
                                            ivMessageStatus.setImageResource(R.mipmap.message_status_error);
                                            setViewVisibility(rlUpload, View.GONE);
                                        }
                                    } else {
                                        setViewVisibility(ivMessageStatus, View.GONE);
                                    }
                                    break;
                                case MessageInfo.SendStatus.STATUS_SENDED:
                                case MessageInfo.SendStatus.STATUS_RECEIVED:
                                case MessageInfo.SendStatus.STATUS_READED:
                                    // Delivered files hide all four status controls.
                                    hideImageView(ivMessageStatus);
                                    setViewVisibility(rlProgress, View.GONE);
                                    setViewVisibility(uploadProgress, View.GONE);
                                    setViewVisibility(rlUpload, View.GONE);
                                    break;
                            }
                        } else {
                            // Own non-group files show only the spinner.
                            setViewVisibility(ivMessageStatus, View.GONE);
                            setViewVisibility(rlProgress, View.VISIBLE);
                            setViewVisibility(uploadProgress, View.GONE);
                        }
                    } else {
                        setViewVisibility(ivMessageStatus, View.GONE);
                        setViewVisibility(rlProgress, View.GONE);
                    }
                } else {
                    hideImageView(ivMessageStatus);
                }
            }

            rlMessageLayout.setTag(R.id.tag_session_item_view_click, message);
            rlMessageLayout.setOnClickListener(checkClickHandler);
            rlMessageLayout.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);
            rlMessageLayout.setOnLongClickListener(messageContentLongClickListener);

            if (iconHeader != null) {
                iconHeader.setTag(R.id.tag_session_item_view_click, message);
                iconHeader.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);
            }
        } else if (body instanceof IMUnknownMsgBody) {
            // 未知消息
            TextView timeView = holder.getView(R.id.tvMessageTime);
            ImageView iconHeader = holder.getView(R.id.userHeader);
            TextView tvUserName = holder.getView(R.id.userName);
            ImageView ivMessageMoreCheck = holder.getView(R.id.mMessageMoreCheck);
            // view_unread holds the messageLayout view and receives the same tags, click and
            // long-press handlers as bubble layouts in other branches.
            View view_unread = holder.getView(R.id.messageLayout);
            ImageView ivRoleTag = holder.getView(R.id.role_tag);

            ivMessageMoreCheck.setTag(Integer.valueOf(position));
            ivMessageMoreCheck.setOnClickListener(imageClickHandler);
            if (iconHeader != null) {
                iconHeader.setTag(R.id.tag_session_item_view_click, message);
                iconHeader.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);
            }

            // 多选框显示
            bindCheckBox(message, ivMessageMoreCheck);

            // 绑定时间显示
            bindTimeView(message, position, timeView);

            // 绑定头像与昵称
            bindMemberInfo(fromId, toId, iconHeader, tvUserName, ivRoleTag);

            view_unread.setTag(R.id.tag_session_item_view_click, message);
            view_unread.setTag(R.id.session_message_chekcview, ivMessageMoreCheck);
            view_unread.setOnClickListener(checkClickHandler);
            view_unread.setOnLongClickListener(messageContentLongClickListener);
        }
        // Reached after any body branch, including a body that matched none of them.
        showAvatar = true;
    }

    /**
     * sizeRatios is passed to bindTextLayout for every text row. This returns true once it holds
     * at least one entry.
     */
    @Override
    public boolean hasProgressItems() {
        return sizeRatios.size() > 0;
    }

    /**
     * 加载频道成员角色标记
     */
    private void loadMarkIcon(final String userId, final String channelId, final ImageView markView) {
        // Without a badge view nothing is looked up or cached.
        if (markView == null) return;
        // The user id tag is what applyMarkType compares later: a result for a user whose row was
        // rebound to someone else is cached but not drawn.
        markView.setTag(userId);
        // A cache hit shows the badge at once with no background work.
        Integer markType = markTypeCache.get(userId);
        if (markType != null) {
            showMarkIcon(markView, markType);
        } else {
            // On a miss the badge stays hidden until the background lookup finishes.
            markView.setVisibility(View.GONE);
            // 后台查询成员角色
            TaskRunner.executeOnIoPool(new BackgroundTask() {
                @Override
                public void onCallback(Object result) {
                    Integer markType = (Integer) result;
                    applyMarkType(markType);
                }

                // The checks are ordered, so a user for whom both checks succeed is shown as
                // master; anyone matching neither is normal.
                private Integer loadMarkType() {
                    if (ChannelUtils.isMasterOf(userId, channelId)) {
                        return HttpParams.RoleType.MASTER;
                    } else if (ChannelUtils.isAdmin(userId, channelId)) {
                        return HttpParams.RoleType.ADMIN;
                    } else {
                        return HttpParams.RoleType.NORMAL;
                    }
                }

                private void applyMarkType(Integer markType) {
                    // The role is cached even when the view has moved on, so the next bind for
                    // this user needs no lookup.
                    markTypeCache.put(userId, markType);
                    if (markView.getTag() != null && markView.getTag().equals(userId)) {
                        showMarkIcon(markView, markType);
                    }
                }

                @Override
                public Object onExecute() {
                    return loadMarkType();
                }
            });
        }
    }

    /**
     * Master and admin badges come in simplified Chinese, traditional Chinese and a default
     * variant, chosen by the selected locale; any other role hides the view.
     */
    private void showMarkIcon(ImageView markView, int markType) {
        if (markType == HttpParams.RoleType.MASTER) {
            if (LocaleUtils.isSimplifiedChineseSelected()) {
                markView.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_mark_owner));
            } else if (LocaleUtils.isTraditionalChineseSelected()) {
                markView.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_mark_owner_tw));
            } else {
                markView.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_mark_owner_en));
            }
            markView.setVisibility(View.VISIBLE);
        } else if (markType == HttpParams.RoleType.ADMIN) {
            if (LocaleUtils.isSimplifiedChineseSelected()) {
                markView.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_mark_manager));
            } else if (LocaleUtils.isTraditionalChineseSelected()) {
                markView.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_mark_manager_tw));
            } else {
                markView.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_mark_manager_en));
            }
            markView.setVisibility(View.VISIBLE);
        } else {
            markView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds sender name, avatar and role badge for userId within channelId. Views are tagged with
     * the user id first; a cache hit is applied at once, otherwise the views are reset and a local
     * store lookup runs in the background, with a network fetch when the member is absent there.
     * Every later write checks the tag, so a recycled row is not filled with another user's data.
     */
    private void bindMemberInfo(final String userId, final String channelId, final ImageView header, final TextView name, final ImageView markView) {
        // 标记当前view的userid
        if (header != null) {
            // This tag is the one setNameText, setAvatar and resetMemberViews compare with before
            // writing.
            header.setTag(com.raldetia.mosantim.R.id.group_chat_member_info_tag, userId);
        }

        if (name != null) {
            name.setTag(com.raldetia.mosantim.R.id.group_chat_member_info_tag, userId);
        }
        // The badge starts hidden on every bind; only showMarkIcon makes it visible again.
        setViewVisibility(markView, View.GONE);
        if (markView != null) {
            markView.setTag(userId);
        }
        // A cache hit fills name and avatar directly and then runs the badge lookup.
        final MemberDisplay display = memberCache.get(userId);
        if (display != null) {
            // 缓存数据有效
            setNameText(userId, name, display.name);
            setAvatar(userId, header, display.id);

            // 绑定频道团队标记
            loadMarkIcon(userId, channelId, markView);
        } else {
            // 缓存数据失效/不存在，查询
            resetMemberViews(name, header, userId);

            // The name and avatar were just reset to defaults, which stay shown until one of the
            // lookups below succeeds.
            TaskRunner.executeOnIoPool(new BackgroundTask() {
                @Override
                public void onCallback(Object result) {
                    MemberDisplay display = (MemberDisplay) result;
                    applyMemberDisplay(display);
                }

                // Returns null when the member is not in the local store; that null is what
                // triggers the network fetch.
                private MemberDisplay queryMemberDisplay() {
                    ChannelMemberInfo memberInfo = ChannelMemberDaoUtils.getInstance()
                            .queryMemberInfoByChannelIdAndUserId(channelId, userId);
                    if (memberInfo == null) return null;
                    String nickName = DisplayUtils.getChannelMemberDisplayName(memberInfo);
                    String avatarUrl = DisplayUtils.getAvatarUrl(memberInfo.getUserInfo());
                    return new MemberDisplay(nickName, avatarUrl);
                }

                // A local result is cached and drawn. Otherwise the member is fetched from the
                // network with the adapter's context cast to BaseActivity, so that context must be
                // a BaseActivity; the start, error and completion callbacks do nothing.
                private void applyMemberDisplay(MemberDisplay display) {
                    if (display != null) {
                        // 数据存在，更新缓存和界面
                        memberCache.put(userId, display);
                        setNameText(userId, name, display.name);
                        setAvatar(userId, header, display.id);

                        // 绑定频道团队标记
                        loadMarkIcon(userId, channelId, markView);
                    } else {
                        // 数据不存在，发起请求，获取数据
                        ChannelActions.fetchChannelMember(((BaseActivity) context), channelId, userId, new RequestCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(final Object result) {
                                handleMemberInfo((ChannelMemberInfo) result);
                            }

                            @Override
                            public void onError(int errorCode, String message, Exception exception) {

                            }

                            @Override
                            public void onComplete() {

                            }

                            // A null member leaves nickname and avatar null, which resets the
                            // views; the badge lookup is posted only for a non-null member. Both
                            // UI updates go through runOnUiThread.
                            private void handleMemberInfo(final ChannelMemberInfo memberInfo) {
                                String nickname = null;
                                String avatarUrl = null;
                                if (memberInfo != null) {
                                    nickname = DisplayUtils.getChannelMemberDisplayName(memberInfo);
                                    avatarUrl = DisplayUtils.getAvatarUrl(memberInfo.getUserInfo());

                                    // 绑定频道团队标记
                                    AppContextUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The badge lookup runs again for this user and view,
                                            // with its own tag check.
                                            loadMarkIcon(userId, channelId, markView);
                                        }
                                    });
                                }
                                final String finalNickname = nickname;
                                final String finalAvatarUrl = avatarUrl;
                                AppContextUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Defaults return only when both name and avatar are
                                        // empty; if either exists, both are set and cached, so an
                                        // entry may hold one empty value.
                                        if (TextUtils.isEmpty(finalNickname) && TextUtils.isEmpty(finalAvatarUrl)) {
                                            // 重置昵称和头像
                                            resetMemberViews(name, header, userId);
                                        } else {
                                            // 更新缓存和界面
                                            setNameText(userId, name, finalNickname);
                                            setAvatar(userId, header, finalAvatarUrl);
                                            // Unlike the local path, the cache entry here is
                                            // written after the views.
                                            memberCache.put(userId, new MemberDisplay(finalNickname, finalAvatarUrl));
                                        }
                                    }
                                });
                            }
                        });
                    }
                }

                @Override
                public Object onExecute() {
                    return queryMemberDisplay();
                }
            });
        }

        // A new long-click listener is attached on each bind; it reads the user id from the view
        // tag at click time and reports it with this bind's channel id. Returning true consumes
        // the press even with no listener set.
        if (header != null) {
            header.setTag(R.id.session_group_user_header_click, userId);
            header.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Object tag = header.getTag(R.id.session_group_user_header_click);
                    if (tag != null && tag instanceof String) {
                        if (headerLongClickListener != null) {
                            headerLongClickListener.onHeaderLongClick((String) tag, channelId);
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Writes only if the name view is still tagged with this user, so a late result cannot
     * overwrite a recycled row.
     */
    private void setNameText(String userId, TextView nameView, String nickName) {
        if (nameView != null) {
            Object tag = nameView.getTag(com.raldetia.mosantim.R.id.group_chat_member_info_tag);
            if (tag != null && tag.equals(userId)) {
                nameView.setText(nickName);
            }
        }
    }

    /**
     * On a tag match, also attaches itemClickListener and loads the rounded avatar through the
     * application context with the default header as placeholder.
     */
    private void setAvatar(String userId, ImageView headerView, String avatarUrl) {
        if (headerView != null) {
            Object tag = headerView.getTag(com.raldetia.mosantim.R.id.group_chat_member_info_tag);
            if (tag != null && tag.equals(userId)) {
                headerView.setTag(R.id.session_group_user_header_click, userId);
                headerView.setOnClickListener(itemClickListener);
                ImageLoader.loadRoundedImage(context.getApplicationContext(), avatarUrl,
                        R.mipmap.ic_header_default, 39, headerView);
            }
        }
    }

    /**
     * Each view is reset only when its tag still names this user; the header gets the default
     * image and the name the default string.
     */
    private void resetMemberViews(TextView nameView, ImageView headerView, String userId) {
        if (headerView != null) {
            Object tag = headerView.getTag(com.raldetia.mosantim.R.id.group_chat_member_info_tag);
            if (tag != null && tag.equals(userId)) {
                headerView.setImageResource(R.mipmap.ic_header_default);
            }
        }

        if (nameView != null) {
            Object tag = nameView.getTag(com.raldetia.mosantim.R.id.group_chat_member_info_tag);
            if (tag != null && tag.equals(userId)) {
                nameView.setText(AppContextUtils.getString(R.string.default_name));
            }
        }
    }

    /**
     * Applies a new send status for one message id. A GroupMessageInfo that was failed and becomes
     * sent or read is removed and re-added at the end. Other group messages are updated in place,
     * with images reaching the sent state changed through cached views instead of a redraw. A
     * plain IMMessage is wrapped in a new GroupMessageInfo and put back at the same index.
     */
    @Override
    public void updateSendStatus(final String msgId, final int sendStatus) {
        // The id check comes before the scan, so unknown ids cost no loop.
        if (!containsMessageId(msgId)) {
            return;
        }

        List<IMMessage> list = getData();
        if (list == null) {
            return;
        }

        GroupMessageInfo groupMessageInfo = null;
        boolean needRemove = false;
        int index = -1;
        // The scan does not stop at the first match; each item with this id is handled.
        for (int i = 0; i < list.size(); i++) {
            IMMessage data = list.get(i);
            if (data != null && data.getMsgId().equals(msgId)) {
                if (data instanceof GroupMessageInfo) {
                    groupMessageInfo = (GroupMessageInfo) data;
                    // Example: a message at index 3 that failed receives STATUS_SENDED, so index
                    // becomes 3 and after the loop it is removed and appended as the last item.
                    // STATUS_RECEIVED does not trigger the move.
                    if (groupMessageInfo.getSendStatus() == MessageInfo.SendStatus.STATUS_FAILED
                            && (sendStatus == MessageInfo.SendStatus.STATUS_SENDED || sendStatus == MessageInfo.SendStatus.STATUS_READED)) {
                        // 状态变化后需要移动至列表底部
                        index = i;
                        needRemove = true;
                        updateSendStatus(groupMessageInfo, sendStatus);
                    } else {
                        updateSendStatus(groupMessageInfo, sendStatus);
                        // For images turning sent, the cached upload progress, status icon and
                        // spinner are hidden directly; any other status or content type refreshes
                        // row i instead.
                        if (groupMessageInfo.getContentType() == IMContentType.IMAGE) {
                            if (sendStatus == MessageInfo.SendStatus.STATUS_SENDED) {
                                setViewVisibility(uploadProgressCache.get(msgId), View.GONE);
                                ImageView ivFailed = imageViewCache.get(msgId);
                                if (ivFailed != null) {
                                    hideImageView(ivFailed);
                                }
                                View viewProgress = viewCache.get(msgId);
                                if (viewProgress != null) {
                                    setViewVisibility(viewProgress, View.GONE);
                                }
                            } else {
                                // 刷新该条目
                                notifyItemWithNotify(i);
                            }
                        } else {
                            // 刷新该条目
                            notifyItemWithNotify(i);
                        }
                        // Clearing these keeps the code after the loop from replacing or moving an
                        // item that was already updated in place.
                        groupMessageInfo = null;
                        needRemove = false;
                    }
                } else {
                    // 将IMMessage转为GroupMessageInfo
                    groupMessageInfo = new GroupMessageInfo(data);
                    // The wrapper gets the new status here and replaces the original at the same
                    // position after the loop.
                    updateSendStatus(groupMessageInfo, sendStatus);
                    needRemove = false;
                    index = i;
                }
            }
        }

        // Only the last recorded index and wrapper are used after the loop.
        if (index >= 0 && groupMessageInfo != null) {
            // 替换或移动条目
            if (needRemove) {
                removeItem(index);
                addLastItem(groupMessageInfo);
            } else {
                removeItem(index);
                addItem(index, groupMessageInfo);
            }
        }
    }

    @Override
    public void invalidateMember(String userId) {
        // An empty id is ignored. Dropping both cache entries and redrawing all rows makes the
        // next bind look up that user's name, avatar and role again.
        if (memberCache == null || TextUtils.isEmpty(userId)) {
            return;
        }
        memberCache.remove(userId);
        markTypeCache.remove(userId);
        notifyDataSetChanged();
    }

    /**
     * Nothing is released here; the caches and listeners stay as they are.
     */
    @Override
    public void release() {

    }

    /**
     * Types 0 to 27 come in fours per message kind: send, receive, send with time, receive with
     * time, for text, image, sticker, audio, video, name card and location. For example type 13 is
     * 12 plus 1, the received audio row. 28 and 29 are decrypt-failure rows, 30 and 31 notify
     * rows, and any other value goes to getLayoutResourceByTypeExt.
     */
    @Override
    public int getLayoutResourceByType(int type) {
        int layoutResId;
        switch (type) {
            case 0:
                layoutResId = R.layout.session_item_text_send;
                break;

            case 1:
                layoutResId = R.layout.group_session_item_text_receive;
                break;

            case 2:
                layoutResId = R.layout.session_item_text_send_time;
                break;

            case 3:
                layoutResId = R.layout.group_session_item_text_receive_time;
                break;

            case 4:
                layoutResId = R.layout.session_item_image_send;
                break;

            case 5:
                layoutResId = R.layout.group_session_item_image_receive;
                break;

            case 6:
                layoutResId = R.layout.session_item_image_send_time;
                break;

            case 7:
                layoutResId = R.layout.group_session_item_image_receive_time;
                break;

            case 8:
                layoutResId = R.layout.session_item_sticker_send;
                break;

            case 9:
                layoutResId = R.layout.group_session_item_sticker_receive;
                break;

            case 10:
                layoutResId = R.layout.session_item_sticker_send_time;
                break;

            case 11:
                layoutResId = R.layout.group_session_item_sticker_receive_time;
                break;

            case 12:
                layoutResId = R.layout.session_item_audio_send;
                break;

            case 13:
                layoutResId = R.layout.group_session_item_audio_receive;
                break;

            case 14:
                layoutResId = R.layout.session_item_audio_send_time;
                break;

            case 15:
                layoutResId = R.layout.group_session_item_audio_receive_time;
                break;

            case 16:
                layoutResId = R.layout.session_item_video_send;
                break;

            case 17:
                layoutResId = R.layout.group_session_item_video_receive;
                break;

            case 18:
                layoutResId = R.layout.session_item_video_send_time;
                break;

            case 19:
                layoutResId = R.layout.group_session_item_video_receive_time;
                break;

            case 20:
                layoutResId = R.layout.session_item_name_card_send;
                break;

            case 21:
                layoutResId = R.layout.group_session_item_name_card_receive;
                break;

            case 22:
                layoutResId = R.layout.session_item_name_card_send_time;
                break;

            case 23:
                layoutResId = R.layout.group_session_item_name_card_receive_time;
                break;

            case 24:
                layoutResId = R.layout.session_item_location_send;
                break;

            case 25:
                layoutResId = R.layout.group_session_item_location_receive;
                break;

            case 26:
                layoutResId = R.layout.session_item_location_send_time;
                break;

            case 27:
                layoutResId = R.layout.group_session_item_location_receive_time;
                break;

            case 28:
                layoutResId = R.layout.group_session_item_decrypt_fail;
                break;

            case 29:
                layoutResId = R.layout.group_session_item_decrypt_fail_time;
                break;

            case 30:
                layoutResId = R.layout.session_item_notify;
                break;

            case 31:
                layoutResId = R.layout.session_item_notify_time;
                break;

            default:
                layoutResId = getLayoutResourceByTypeExt(type);
                break;
        }
        return layoutResId;
    }

    /**
     * Types 36 to 39 are file rows in the order send, send with time, receive, receive with time,
     * unlike the main table's order. 44 and 45 reuse the notify layouts of 30 and 31, and any
     * unmatched value, including 32 to 35, falls back to the undefined-type layout.
     */
    private int getLayoutResourceByTypeExt(int type) {
        int layoutResId;
        switch (type) {
            case 36:
                layoutResId = R.layout.session_item_file_send;
                break;
            case 37:
                layoutResId = R.layout.session_item_file_send_time;
                break;
            case 38:
                layoutResId = R.layout.group_session_item_file_receive;
                break;
            case 39:
                layoutResId = R.layout.group_session_item_file_receive_time;
                break;
            case 40:
                layoutResId = R.layout.group_session_item_undefine;
                break;
            case 41:
                layoutResId = R.layout.group_session_item_undefine_time;
                break;
            case 42:
                layoutResId = R.layout.session_audio_empty;
                break;
            case 43:
                layoutResId = R.layout.session_item_encrypt_tip;
                break;
            case 44:
                layoutResId = R.layout.session_item_notify;
                break;
            case 45:
                layoutResId = R.layout.session_item_notify_time;
                break;
            default:
                layoutResId = R.layout.group_session_item_undefine;
                break;
        }
        return layoutResId;
    }

    /**
     * Avatar click handler, attached in setAvatar. Outside multi-choose mode it reports the user
     * id tag to headerClickListener. In multi-choose mode it toggles selection of the message
     * stored under tag_session_item_view_click. That is why every branch of bindMessage puts the
     * message and the check view on iconHeader.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The check view is read before the mode test but used only when toggling selection.
            ImageView ivMessageFailed = (ImageView) v.getTag(R.id.session_message_chekcview);
            if (!selectMode) {
                if (headerClickListener != null) {
                    Object tag = v.getTag(R.id.session_group_user_header_click);
                    if (tag != null) {
                        // The header tag is cast to String; setAvatar and bindMemberInfo store the
                        // user id there.
                        headerClickListener.onHeaderClick((String) tag);
                    }
                }
            } else {
                IMMessage message = (IMMessage) v.getTag(R.id.tag_session_item_view_click);
                toggleMessageSelected(message, ivMessageFailed);
            }
        }
    };

}
