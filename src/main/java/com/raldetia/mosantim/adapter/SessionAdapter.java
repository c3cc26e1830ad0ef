/*
 * Binds chat-session rows into reused RecyclerView holders. getLayoutResourceByType picks a row
 * layout from a view type, and bindMessageView fills that layout. It branches on the runtime class
 * of the message body, or shows a decryption-failure notice when the message is not decrypted.
 * While binding, image, sticker, video and file rows store their progress, shadow and status views
 * in caches keyed by message id. updateSendStatus later finds the message in the adapter data. For
 * image rows turning sent or read it changes those cached views directly; otherwise it calls
 * notifyItemWithNotify or replaces the list entry. A row's views are only reachable this way after
 * that row has been bound at least once.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import com.raldetia.im.common.message.expand.IMRTCMsgBody;
import com.raldetia.im.common.message.expand.IMTextMsgBody;
import com.raldetia.im.common.message.expand.IMUnknownMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.im.common.message.expand.IMVisitCardBody;
import com.raldetia.im.common.message.expand.IMVoiceMsgBody;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.GlideDisplayInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.manager.UploadProgressManager;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.BitmapUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.FileIconUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.NoUnderlineClickableSpan;
import com.raldetia.mosantim.utils.ScreenshotUtils;
import com.raldetia.mosantim.utils.SystemUtils;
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
 * 会话消息适配器
 */
public class SessionAdapter extends BaseSessionAdapter {



    /**
     * Hands the message list and context straight to BaseSessionAdapter. This class adds no
     * constructor work; its own fields start as an empty progress map and a status-view cache of
     * capacity 25.
     */
    public SessionAdapter(List<IMMessage> datas, Context context) {
        super(datas, context);
    }

    /**
     * Every bound row is passed on to bindMessageView with the same holder, message and position,
     * so all per-type binding lives in that one method rather than here.
     */
    @Override
    public void convert(RecyclerViewHolder holder, IMMessage data, int position) {
        bindMessageView(holder, (IMMessage) data, position);
    }

    /**
     * 绑定不同类型消息！
     */
    public void bindMessageView(RecyclerViewHolder holder, IMMessage message, int position) {
        // Only a decrypted message has a usable body; an undecrypted one takes the final else
        // branch and shows a fixed failure text. Within the decrypted path the body's runtime
        // class picks the branch. A body of any class not tested below binds nothing here apart
        // from the showAvatar flag set at the very end.
        if (message.isDecrypt()) {
            IMMessageBody msgBody = message.getMsgBody();
            // Computed once and reused by every branch to choose between sender-side status views
            // and receiver-side handling of the same layout ids.
            boolean isSelfMessage = isSelfMessage(message);
            if (msgBody instanceof IMTextMsgBody) {//文字消息
                View messageLayout = holder.getView(R.id.messageLayout);
                TextView mMessageContent = holder.getView(R.id.mMessageContent);
                TextView tvMessageTime = holder.getView(R.id.tvMessageTime);
                View sendingProgress = holder.getView(R.id.sendingProgress);
                ImageView mMessageMoreCheck = holder.getView(R.id.mMessageMoreCheck);
                TextView mTimeContent = holder.getView(R.id.mTimeContent);
                ImageView mIvSendStatus = holder.getView(R.id.iv_send_status);
                ImageView iconRefresh = holder.getView(R.id.messageStatus);
                View layoutTime = holder.getView(R.id.time_ll);
                // The text width cap comes from maxContentWidth in the base adapter and is
                // reapplied on every bind, so a reused holder always gets the current cap.
                mMessageContent.setMaxWidth(maxContentWidth);
                String content = msgBody.getContent();
                // The message id is compared with keyword to decide whether this row is the search
                // hit that receives the highlighted rendering.
                String msgId = message.getMsgId();
                // Only the row whose id equals keyword gets the search highlight, and a
                // null id never matches. highlightKeyword and the fixed colour are passed straight to
                // TextSpanUtils.
                if (msgId != null && msgId.equals(keyword)) {
                    //搜索到的文字加背景色
                    TextSpanUtils.showHighlightedText(
                            context,
                            mMessageContent,
                            content,
                            0, highlightKeyword,
                            0xffb8e986);
                } else {
                    // Any row that is not the search hit goes through showEmojiText instead, so
                    // the fixed highlight colour is applied to at most the row whose id equals
                    // keyword.
                    TextSpanUtils.showEmojiText(
                            context,
                            mMessageContent,
                            content, 0
                    );
                }

                // The check view carries its row position as a tag for imageClickHandler. The tag
                // is reset on every bind because holders are reused for other rows.
                mMessageMoreCheck.setTag(position);
                // imageClickHandler gets the check view with its position tag, while bindCheckBox
                // sets the check view's look from the message.
                mMessageMoreCheck.setOnClickListener(imageClickHandler);
                // The check box and date header binding run in the same order in most branches
                // below. Notify rows skip the check box and only bind the time.
                bindCheckBox(message, mMessageMoreCheck);
                bindTimeView(message, position, tvMessageTime);
                //绑定文本超链接
                bindTextLayout(mMessageContent, content, layoutTime, msgProgressMap);
                // The null checks let this branch run when the holder yields no in-bubble time
                // view or no retry view. Without the retry view, the whole send-status block is
                // skipped.
                if (mTimeContent != null) {
                    mTimeContent.setText(TimeFormatUtils.formatHourMinute(message.getMsgTime()) + " ");//末尾添加个' '，表示和左侧时间保持一定间距
                }
                if (iconRefresh != null) {
                    // With status display on, the retry view carries both the message and its
                    // check view as tags. resendClickHandler receives that view and can reach both
                    // from it.
                    if (showSendStatus) {
                        iconRefresh.setTag(message);
                        iconRefresh.setTag(R.id.session_message_chekcview, mMessageMoreCheck);
                        iconRefresh.setOnClickListener(resendClickHandler);//刷新按钮监听器
                        if (isSelfMessage) {
                            // setViewVisibility is given raw ints in many places: 0 is the value
                            // Android defines for View.VISIBLE and 8 for View.GONE.
                            setViewVisibility(mIvSendStatus, 0);
                            if (message instanceof MessageInfo) {
                                MessageInfo messageInfo = (MessageInfo) message;
                                int sendStatus = messageInfo.getSendStatus();
                                // Each known status sets the retry view, spinner and status icon
                                // together. Sending shows the wait icon with the spinner, and sent
                                // and received share the sent icon. Read has its own icon, and
                                // failed shows the retry view with the wait icon. An unknown
                                // status value leaves all three as the previous bind left them.
                                switch (sendStatus) {
                                    case MessageInfo.SendStatus.STATUS_SENDING://发送中
                                        setViewVisibility(iconRefresh, 8);
                                        setViewVisibility(sendingProgress, View.VISIBLE);
                                        setImageResourceId(mIvSendStatus,
                                                R.mipmap.message_status_wait
                                        );
                                        break;
                                    case MessageInfo.SendStatus.STATUS_SENDED:
                                    case MessageInfo.SendStatus.STATUS_RECEIVED://发送成功
                                        setViewVisibility(iconRefresh, 8);
                                        setViewVisibility(sendingProgress, View.GONE);
                                        setImageResourceId(mIvSendStatus,
                                                R.mipmap.message_status_sended
                                        );
                                        break;
                                    case MessageInfo.SendStatus.STATUS_READED://已读
                                        setViewVisibility(iconRefresh, 8);
                                        setViewVisibility(sendingProgress, View.GONE);
                                        setImageResourceId(mIvSendStatus,
                                                R.mipmap.message_status_readed
                                        );
                                        break;
                                    case MessageInfo.SendStatus.STATUS_FAILED://发送失败
                                        setViewVisibility(iconRefresh, 0);
                                        setViewVisibility(sendingProgress, View.GONE);
                                        setImageResourceId(mIvSendStatus,
                                                R.mipmap.message_status_wait
                                        );
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                setViewVisibility(iconRefresh, 8);
                                setViewVisibility(sendingProgress, View.VISIBLE);
                                setImageResourceId(mIvSendStatus,
                                        R.mipmap.message_status_wait
                                );
                            }
                        } else {
                            // Incoming rows hide both the retry view and the status icon; the
                            // spinner is not changed on this path.
                            setViewVisibility(iconRefresh, 8);//非本人的消息
                            setViewVisibility(mIvSendStatus, 8);
                        }
                    } else {
                        // With status display off, the status icon image is cleared by passing
                        // resource 0, and both retry and spinner are hidden whatever the message
                        // status is.
                        setImageResourceId(mIvSendStatus, 0);
                        setViewVisibility(iconRefresh, 8);
                        setViewVisibility(sendingProgress, View.GONE);
                    }
                }
                // messageLayout and mMessageContent both carry the message under
                // tag_session_item_view_click, and long presses on either one go to
                // messageContentLongClickListener.
                messageLayout.setTag(R.id.tag_session_item_view_click, message);
                // The check view is attached as a second tag so the click handler can reach the
                // row's check box from the bubble itself.
                messageLayout.setTag(R.id.session_message_chekcview, mMessageMoreCheck);
                // Plain taps on the bubble go to checkClickHandler, which receives the layout
                // carrying both tags set above.
                messageLayout.setOnClickListener(checkClickHandler);
                mMessageContent.setTag(R.id.tag_session_item_view_click, message);
                // The content view records whether multi-select is on. In select mode its taps go
                // to contentClickProxy; otherwise the listener is cleared, which matters when the
                // holder was last bound while select mode was on.
                mMessageContent.setTag(R.id.tag_multichoose, selectMode);
                if (selectMode) {
                    mMessageContent.setOnClickListener(contentClickProxy);
                } else {
                    mMessageContent.setOnClickListener(null);
                }
                // Both the layout and the text view share one long-press listener, so a long press
                // anywhere on the bubble reaches the same handler.
                messageLayout.setOnLongClickListener(messageContentLongClickListener);
                mMessageContent.setOnLongClickListener(messageContentLongClickListener);
            } else if (msgBody instanceof IMImageMsgBody) {//图片消息
                // Image rows register several of their views in shared caches keyed by msgId, so
                // updateSendStatus can change them later without rebinding the row.
                IMImageMsgBody itemData = (IMImageMsgBody) msgBody;
                final BubbleImageView mImageView = holder.getView(R.id.mImageView);
                ImageView mStatusView = holder.getView(R.id.messageStatus);
                TextView mTimeText = holder.getView(R.id.tvMessageTime);
                TextView mMessageTime = holder.getView(R.id.mTimeContent);
                ImageView checkView = holder.getView(R.id.mMessageMoreCheck);
                UploadProgressView uploadProgressView = holder.getView(R.id.uploadProgress);
                // The refresh view and the status view below both route taps to
                // resendClickHandler; which of them is visible depends on whether the upload or
                // the send step failed.
                View refreshView = holder.getView(R.id.iconRefresh);
                ProgressBar sendingProgressView = holder.getView(R.id.sendingProgress);
                TextView imageTypeView = holder.getView(R.id.imageType);
                ImageView mIvSendStatus = holder.getView(R.id.iv_send_status);

                if (isSelfMessage) {
                    // Only self rows go into statusViewCache. That cache holds at most 25 ids, so
                    // once more self image rows are bound the least recently used drop out, and
                    // later in-place updates skip them.
                    statusViewCache.put(message.getMsgId(), mIvSendStatus);//缓存每条消息对应的状态view
                }
                checkView.setTag(position);
                checkView.setOnClickListener(imageClickHandler);
                bindCheckBox(message, checkView);

                bindTimeView(message, position, mTimeText);

                //设置图片大小
                int[] imageSize = MessageInfoHelper.getImageSize(itemData);
                // isLongImageSize judges the size pair returned by MessageInfoHelper. A long image
                // shows the long-image tag; otherwise the tag is hidden so a reused holder does
                // not keep a stale one.
                boolean isLongImage = BitmapUtils.isLongImageSize(imageSize);
                if (isLongImage) {
                    imageTypeView.setVisibility(View.VISIBLE);
                    imageTypeView.setText(R.string.image_long_size_tag);
                } else {
                    imageTypeView.setVisibility(View.GONE);
                }
                // The size array is applied to the bubble before bindImageMessage runs with the
                // same long-image flag.
                setImageSizeArray(mImageView, imageSize);
                if (mImageView != null) {
                    bubbleImageCache.put(message.getMsgId(), mImageView);//缓存bubbleImageView
                }
                // Upload-progress views are cached only for self rows when status display is on,
                // whereas sending spinners are cached for every row whose layout has one.
                if (showSendStatus && isSelfMessage && uploadProgressView != null) {
                    uploadProgressCache.put(message.getMsgId(), uploadProgressView);
                }
                if (sendingProgressView != null) {//保存所有sendingProgress
                    viewCache.put(message.getMsgId(), sendingProgressView);
                }

                // The image content is bound first, then bindStatusView fills the in-bubble time
                // and small status icon. The switch further down sets the retry, shadow and
                // progress views.
                bindImageMessage(mImageView, message, isLongImage);
                bindStatusView(message, mMessageTime, mIvSendStatus);
                if (refreshView != null) {
                    refreshView.setTag(message);
                    refreshView.setTag(R.id.session_message_chekcview, checkView);
                    refreshView.setOnClickListener(resendClickHandler);
                }
                if (mStatusView != null) {
                    mStatusView.setTag(message);
                    mStatusView.setTag(R.id.session_message_chekcview, checkView);
                    mStatusView.setOnClickListener(resendClickHandler);
                    // imageViewCache keeps the error icon view so that a later switch to sent can
                    // hide it in place through updateSendStatus.
                    imageViewCache.put(message.getMsgId(), mStatusView);//保存所有状态按钮
                }
                //更新图片发送进度和发送状态
                if (isSelfMessage) {
                    if (message instanceof MessageInfo) {
                        MessageInfo messageInfo = (MessageInfo) message;
                        // The remote url tells the two halves of sending apart. An empty url means
                        // the file upload is still running; a non-empty url means the upload
                        // finished and the message itself is in flight.
                        String url = itemData.getUrl();
                        int sendStatus = messageInfo.getSendStatus();
                        switch (sendStatus) {
                            case MessageInfo.SendStatus.STATUS_SENDING://正在上传
                                // The visibilities set first are defaults for this status; the
                                // showSendStatus branch below overrides them.
                                setViewVisibility(mStatusView, 8);//隐藏重发按钮
                                setViewVisibility(refreshView, View.GONE);
                                // showShadow(true) darkens the bubble while uploading. Every
                                // status path below sets the shadow explicitly, so a reused bubble
                                // never keeps it by accident.
                                mImageView.showShadow(true);
                                setViewVisibility(uploadProgressView, View.VISIBLE);
                                setViewVisibility(sendingProgressView, View.GONE);
                                if (showSendStatus) {
                                    if (TextUtils.isEmpty(url)) {//在上传中
                                        mImageView.showShadow(true);
                                        setViewVisibility(uploadProgressView, View.VISIBLE);
                                        // Progress is read from UploadProgressManager by msgId on
                                        // every bind, so a rebind during upload picks up the
                                        // recorded value. The non-MessageInfo self case further
                                        // down passes 0 for both arguments instead.
                                        uploadProgressView.setProgress(
                                                1,
                                                UploadProgressManager.getInstance().getProgress(message.getMsgId()));
                                        setViewVisibility(sendingProgressView, View.GONE);
                                    } else {//发送中
                                        mImageView.showShadow(false);
                                        setViewVisibility(uploadProgressView, View.GONE);
                                        setViewVisibility(sendingProgressView, View.VISIBLE);
                                    }
                                } else {
                                    mImageView.showShadow(false);
                                    setViewVisibility(uploadProgressView, View.GONE);
                                    setViewVisibility(sendingProgressView, View.GONE);
                                }
                                break;
                            // Failure first resets progress, shadow and spinner. With status
                            // display on, an empty url is an upload failure, shown with shadow
                            // plus the refresh view. Otherwise it is a send failure, shown with
                            // the error icon on the status view.
                            case MessageInfo.SendStatus.STATUS_FAILED://上传或发送失败
                                setViewVisibility(uploadProgressView, View.GONE);
                                mImageView.showShadow(false);
                                setViewVisibility(sendingProgressView, View.GONE);
                                if (showSendStatus) {
                                    if (TextUtils.isEmpty(url)) {//上传失败
                                        mImageView.showShadow(true);
                                        setViewVisibility(refreshView, View.VISIBLE);
                                        setViewVisibility(mStatusView, 8);
                                    } else {//发送失败
                                        setViewVisibility(refreshView, View.GONE);
                                        setViewVisibility(mStatusView, View.VISIBLE);
                                        mStatusView.setImageResource(R.mipmap.message_status_error);
                                    }
                                } else {
                                    setViewVisibility(mStatusView, 8);
                                }
                                break;
                            // Every delivered state clears upload progress, shadow, spinner and
                            // refresh, and leaves the status view to hideImageView.
                            case MessageInfo.SendStatus.STATUS_SENDED://发送成功
                            case MessageInfo.SendStatus.STATUS_READED://消息被回执即为已读
                            case MessageInfo.SendStatus.STATUS_RECEIVED:
                                setViewVisibility(uploadProgressView, View.GONE);
                                mImageView.showShadow(false);
                                setViewVisibility(sendingProgressView, View.GONE);
                                setViewVisibility(refreshView, View.GONE);
                                hideImageView(mStatusView);
                                break;
                            default:
                                break;
                        }
                    } else {
                        // A self image that is not a MessageInfo has no status, so it is drawn as
                        // an upload at zero progress, with refresh, spinner and status views
                        // hidden.
                        mImageView.showShadow(true);
                        setViewVisibility(uploadProgressView, View.VISIBLE);
                        uploadProgressView.setProgress(0, 0);
                        setViewVisibility(refreshView, View.GONE);
                        setViewVisibility(sendingProgressView, View.GONE);
                        setViewVisibility(mStatusView, 8);
                    }
                } else {
                    //非本人的图片消息
                    hideImageView(mStatusView);
                    mImageView.showShadow(false);
                }
                // For this type, selection, click and long-press wiring go on the image view
                // itself rather than on a surrounding layout.
                mImageView.setTag(R.id.tag_session_item_view_click, message);
                mImageView.setOnClickListener(checkClickHandler);
                mImageView.setTag(R.id.session_message_chekcview, checkView);
                mImageView.setOnLongClickListener(messageContentLongClickListener);
            } else if (msgBody instanceof IMExprMsgBody) {//表情消息
                // Sticker rows share the image caches. Whether a sticker still needs uploading is
                // judged from its content string and its GIF flag rather than from a url.
                IMExprMsgBody itemData = (IMExprMsgBody) msgBody;
                BubbleImageView imgExpressionView = holder.getView(R.id.mImageView);
                TextView txtTime = holder.getView(R.id.tvMessageTime);
                TextView tvContentTime = holder.getView(R.id.mTimeContent);
                View contentView = holder.getView(R.id.messageLayout);
                ImageView mStatusView = holder.getView(R.id.messageStatus);
                View sendingProgress = holder.getView(R.id.sendingProgress);
                ImageView mMessageMoreCheck = holder.getView(R.id.mMessageMoreCheck);
                View iconView = holder.getView(R.id.iconRefresh);
                UploadProgressView loadProgressView = holder.getView(R.id.uploadProgress);
                TextView imageTypeView = holder.getView(R.id.imageType);
                ImageView mIvSendStatus = holder.getView(R.id.iv_send_status);
                // Selection, date header and in-bubble status are bound before any caching so they
                // are set even when the layout lacks the optional views checked below.
                mMessageMoreCheck.setTag(position);
                mMessageMoreCheck.setOnClickListener(imageClickHandler);
                bindCheckBox(message, mMessageMoreCheck);
                bindTimeView(message, position, txtTime);
                bindStatusView(message, tvContentTime, mIvSendStatus);
                if (iconView != null) {
                    iconView.setTag(message);
                    iconView.setTag(R.id.session_message_chekcview, mMessageMoreCheck);
                    iconView.setOnClickListener(resendClickHandler);
                }
                // The bubble is cached whenever present, but its upload view only for self rows
                // with status display on, matching the image branch.
                if (imgExpressionView != null) {//保存bubbleImageView
                    bubbleImageCache.put(message.getMsgId(), imgExpressionView);
                }
                if (showSendStatus && isSelfMessage && loadProgressView != null) {
                    uploadProgressCache.put(message.getMsgId(), loadProgressView);
                }
                if (sendingProgress != null) {//保存所有sendingProgress
                    viewCache.put(message.getMsgId(), sendingProgress);
                }
                if (mStatusView != null) {
                    mStatusView.setTag(message);
                    mStatusView.setTag(R.id.session_message_chekcview, mMessageMoreCheck);
                    mStatusView.setOnClickListener(resendClickHandler);
                    // exprType 1 marks a GIF. While sending, a GIF counts as already uploaded and
                    // shows the spinner, even with empty content; only empty non-GIF content shows
                    // upload progress.
                    boolean isGif = (itemData.getExprType() == 1);
                    String content = msgBody.getContent();
                    if (isSelfMessage) {
                        if (message instanceof MessageInfo) {
                            MessageInfo messageInfo = (MessageInfo) message;
                            int sendStatus = messageInfo.getSendStatus();
                            switch (sendStatus) {
                                case MessageInfo.SendStatus.STATUS_SENDING://正在上传
                                    setViewVisibility(mStatusView, 8);//隐藏重发按钮
                                    setViewVisibility(iconView, View.GONE);
                                    if (showSendStatus) {
                                        if (!TextUtils.isEmpty(content) || isGif) {//发送中
                                            imgExpressionView.showShadow(false);
                                            setViewVisibility(loadProgressView, View.GONE);
                                            setViewVisibility(sendingProgress, View.VISIBLE);
                                        } else {//在上传中
                                            imgExpressionView.showShadow(true);
                                            setViewVisibility(loadProgressView, View.VISIBLE);
                                            loadProgressView.setProgress(
                                                    1,
                                                    UploadProgressManager.getInstance().getProgress(message.getMsgId()));
                                            setViewVisibility(sendingProgress, View.GONE);
                                        }
                                    } else {
                                        imgExpressionView.showShadow(false);
                                        setViewVisibility(loadProgressView, View.GONE);
                                        setViewVisibility(sendingProgress, View.GONE);
                                    }
                                    break;
                                case MessageInfo.SendStatus.STATUS_FAILED://上传或发送失败
                                    setViewVisibility(loadProgressView, View.GONE);
                                    imgExpressionView.showShadow(false);
                                    setViewVisibility(sendingProgress, View.GONE);
                                    if (showSendStatus) {
                                        // On failure only the content string decides. Empty
                                        // content is treated as an upload failure, with shadow and
                                        // the refresh view. Otherwise the status view is shown as
                                        // a send failure.
                                        if (TextUtils.isEmpty(content)) {
                                            imgExpressionView.showShadow(true);
                                            setViewVisibility(iconView, View.VISIBLE);
                                            setViewVisibility(mStatusView, 8);
                                        } else {
                                            setViewVisibility(iconView, View.GONE);
                                            setViewVisibility(mStatusView, View.VISIBLE);
                                        }
                                    } else {
                                        setViewVisibility(mStatusView, 8);
                                    }
                                    break;
                                case MessageInfo.SendStatus.STATUS_RECEIVED:
                                case MessageInfo.SendStatus.STATUS_SENDED://发送成功
                                case MessageInfo.SendStatus.STATUS_READED://消息被回执即为已读
                                    setViewVisibility(mStatusView, 8);
                                    setViewVisibility(iconView, View.GONE);
                                    imgExpressionView.showShadow(false);
                                    setViewVisibility(loadProgressView, View.GONE);
                                    setViewVisibility(sendingProgress, View.GONE);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // Without a MessageInfo status, empty non-GIF content is drawn as an
                            // upload at zero progress, and anything else as sending with the
                            // spinner.
                            if (TextUtils.isEmpty(content) && !isGif) {
                                imgExpressionView.showShadow(true);
                                setViewVisibility(loadProgressView, View.VISIBLE);
                                loadProgressView.setProgress(0, 0);
                                setViewVisibility(sendingProgress, View.GONE);
                            } else {
                                imgExpressionView.showShadow(false);
                                setViewVisibility(loadProgressView, View.GONE);
                                setViewVisibility(sendingProgress, View.VISIBLE);
                            }
                            setViewVisibility(mStatusView, 8);
                        }
                    } else {
                        //非本人的表情消息
                        setViewVisibility(mStatusView, 8);
                        imgExpressionView.showShadow(false);
                    }
                } else {
                    // When the layout has no status view the whole status block is skipped, and
                    // only the shadow is turned off.
                    imgExpressionView.showShadow(false);
                }
                // Display info is built from the body and the two views, then given the msgId, and
                // the tag checks below may add the GIF tag view to it before bindExprMessage uses
                // it.
                GlideDisplayInfo displayInfo = buildExprDisplayInfo(itemData, imgExpressionView, contentView);
                displayInfo.msgId = message.getMsgId();
                // A long sticker shows the long-image tag even if it is a GIF. The GIF tag appears
                // only on received GIFs, and that tag view is passed on through gifTypeView. Every
                // other case hides the tag.
                if (MessageInfoHelper.isLongExpr(itemData)) {//长图
                    imageTypeView.setText(R.string.image_long_size_tag);
                    imageTypeView.setVisibility(View.VISIBLE);
                } else if (displayInfo.isGif && !isSelfMessage) {//非本人 gif
                    imageTypeView.setText(R.string.image_gif_tag);
                    imageTypeView.setVisibility(View.VISIBLE);
                    displayInfo.gifTypeView = imageTypeView;
                } else {
                    imageTypeView.setVisibility(View.GONE);
                }
                // Click and long-press wiring is set after binding, with the message and check
                // view stored on the sticker view itself.
                bindExprMessage(imgExpressionView, message, displayInfo, contentView);
                imgExpressionView.setTag(R.id.tag_session_item_view_click, message);
                imgExpressionView.setOnClickListener(checkClickHandler);
                imgExpressionView.setTag(R.id.session_message_chekcview, mMessageMoreCheck);
                imgExpressionView.setOnLongClickListener(messageContentLongClickListener);
            } else if (msgBody instanceof IMVoiceMsgBody) {//音频消息
                IMVoiceMsgBody itemData = (IMVoiceMsgBody) msgBody;
                TextView mAudioTimer = holder.getView(R.id.mAudioTimer);
                View contentView = holder.getView(R.id.messageLayout);
                TextView tvContentTime = holder.getView(R.id.mTimeContent);
                ImageView mStatusView = holder.getView(R.id.messageStatus);
                ProgressBar mProgressBar = holder.getView(R.id.sendingProgress);
                ImageView mAudioIcon = holder.getView(R.id.mAudioIcon);
                TextView txtTime = holder.getView(R.id.tvMessageTime);
                View voiceUreadPoint = holder.getView(R.id.voiceUreadPoint);
                ImageView mMessageMoreCheck = holder.getView(R.id.mMessageMoreCheck);
                LinearLayout audioContent = holder.getView(R.id.audioContent);
                View voiceDownloadProgress = holder.getView(R.id.voiceDownloadProgress);
                ImageView mIvSendStatus = holder.getView(R.id.iv_send_status);
                // Voice rows get the same selection and date wiring as the others before the
                // audio-specific state.
                mMessageMoreCheck.setTag(position);
                mMessageMoreCheck.setOnClickListener(imageClickHandler);
                bindCheckBox(message, mMessageMoreCheck);
                bindTimeView(message, position, txtTime);
                // The playing animation follows the MessageInfo flag and is explicitly started or
                // stopped on every bind, so a reused icon matches this row. Send and receive sides
                // use separate animations. A message without MessageInfo leaves the icon
                // untouched.
                if (mAudioIcon != null && message instanceof MessageInfo) {
                    MessageInfo messageInfo = (MessageInfo) message;
                    if (isSelfMessage) {
                        if (messageInfo.isPlayingAnimation()) {
                            startSendAnimation(mAudioIcon);
                        } else {
                            stopSendAnimation(mAudioIcon);
                        }
                    } else {
                        if (messageInfo.isPlayingAnimation()) {
                            startReceiveAnimation(mAudioIcon);
                        } else {
                            stopReceiveAnimation(mAudioIcon);
                        }
                    }
                }

                // Duration is in milliseconds and truncated to whole seconds, with a floor of 1.
                // For example, 2500 gives 2 and shows 2'', while 400 gives 0 and is raised to 1.
                // The same seconds value sizes the bubble.
                int timeInt = itemData.getDuration() / 1000;
                if (timeInt < 1) {
                    timeInt = 1;
                }
                mAudioTimer.setText(timeInt + "''");
                int dpWidth = calcBubbleWidth(timeInt, isSelfMessage);
                // calcBubbleWidth's result, computed from the seconds and the sender side, is
                // written straight into messageLayout's layout params as its width.
                contentView.getLayoutParams().width = dpWidth;
                //是否播放过的红点
                if (voiceUreadPoint != null) {
                    // Received MessageInfo rows show the unread dot while isNeedTip is true, and
                    // show the download spinner until isVoiceDownload is true. Own rows hide the
                    // dot, and a message without MessageInfo shows it. The download spinner is
                    // only touched for received MessageInfo rows.
                    if (message instanceof MessageInfo) {
                        MessageInfo messageInfo = (MessageInfo) message;
                        if (!isSelfMessage) {
                            if (messageInfo.isNeedTip()) {
                                voiceUreadPoint.setVisibility(View.VISIBLE);
                            } else {
                                voiceUreadPoint.setVisibility(View.GONE);
                            }
                            if (messageInfo.isVoiceDownload()) {
                                voiceDownloadProgress.setVisibility(View.GONE);
                            } else {
                                voiceDownloadProgress.setVisibility(View.VISIBLE);
                            }
                        } else {
                            voiceUreadPoint.setVisibility(View.GONE);
                        }
                    } else {
                        voiceUreadPoint.setVisibility(View.VISIBLE);
                    }
                }

                // Voice status display does not look at isSelfMessage. With showSendStatus on, any
                // MessageInfo row's status drives the retry view and spinner, and a
                // non-MessageInfo row shows the spinner.
                bindStatusView(message, tvContentTime, mIvSendStatus);
                if (mStatusView != null) {
                    if (showSendStatus) {
                        mStatusView.setTag(message);
                        mStatusView.setTag(R.id.session_message_chekcview, mMessageMoreCheck);
                        mStatusView.setOnClickListener(resendClickHandler);
                        if (message instanceof MessageInfo) {
                            MessageInfo messageInfo = (MessageInfo) message;
                            int sendStatus = messageInfo.getSendStatus();
                            switch (sendStatus) {
                                case MessageInfo.SendStatus.STATUS_SENDING://正在上传
                                    setViewVisibility(mStatusView, 8);//隐藏重发按钮
                                    setViewVisibility(mProgressBar, View.VISIBLE);
                                    break;
                                case MessageInfo.SendStatus.STATUS_FAILED://上传或发送失败
                                    setViewVisibility(mStatusView, View.VISIBLE);
                                    setViewVisibility(mProgressBar, View.GONE);
                                    break;
                                case MessageInfo.SendStatus.STATUS_RECEIVED:
                                case MessageInfo.SendStatus.STATUS_SENDED://发送成功
                                case MessageInfo.SendStatus.STATUS_READED://消息被回执即为已读
                                    setViewVisibility(mStatusView, 8);
                                    setViewVisibility(mProgressBar, View.GONE);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            setViewVisibility(mStatusView, 8);
                            setViewVisibility(mProgressBar, View.VISIBLE);
                        }
                    } else {
                        setViewVisibility(mStatusView, 8);
                        if (mProgressBar != null) {
                            setViewVisibility(mProgressBar, View.GONE);
                        }
                    }
                }
                // Selection, click and long-press wiring is placed on messageLayout, the same view
                // whose width was set from the duration.
                contentView.setTag(R.id.tag_session_item_view_click, message);
                contentView.setOnClickListener(checkClickHandler);
                contentView.setTag(R.id.session_message_chekcview, mMessageMoreCheck);
                contentView.setOnLongClickListener(messageContentLongClickListener);
            } else if (msgBody instanceof IMVideoMsgBody) {//视频消息
                IMVideoMsgBody itemData = (IMVideoMsgBody) msgBody;
                BubbleImageView bubbleImageView = holder.getView(R.id.thumbImage);
                View messageLayout = holder.getView(R.id.messageLayout);
                TextView mPlayTime = holder.getView(R.id.tvMessageTime);
                TextView mMessageTime = holder.getView(R.id.mTimeContent);
                ImageView mIconPlay = holder.getView(R.id.iconPlay);
                UploadProgressView uploadProgressView = holder.getView(R.id.uploadProgress);
                ImageView mStatusView = holder.getView(R.id.messageStatus);
                ImageView checkView = holder.getView(R.id.mMessageMoreCheck);
                View refreshView = holder.getView(R.id.iconRefresh);
                ImageView mIvSendStatus = holder.getView(R.id.iv_send_status);
                ProgressBar sendingProgressView = holder.getView(R.id.sendingProgress);

                // Video rows bind selection first, then cache their progress views before any
                // status work.
                checkView.setTag(position);
                checkView.setOnClickListener(imageClickHandler);
                bindCheckBox(message, checkView);

                // The upload view is cached for self rows whether or not status display is on; the
                // sending spinner is cached for every row that has one.
                if (isSelfMessage && uploadProgressView != null) {
                    //缓存所有上传进度的progressBar
                    uploadProgressCache.put(message.getMsgId(), uploadProgressView);
                }
                if (sendingProgressView != null) {//缓存所有发送中的progressBar
                    viewCache.put(message.getMsgId(), sendingProgressView);
                }
                // The thumbnail's stored width and height size the bubble before the status work
                // and before bindVideoMessage runs.
                setImageSize(bubbleImageView, itemData.getThumbWidth(), itemData.getThumbHeight());
                bindTimeView(message, position, mPlayTime);
                bindStatusView(message, mMessageTime, mIvSendStatus);
                // Refresh and status views both carry the message and check view and route taps to
                // resendClickHandler.
                if (refreshView != null) {
                    refreshView.setTag(message);
                    refreshView.setTag(R.id.session_message_chekcview, checkView);
                    refreshView.setOnClickListener(resendClickHandler);
                }
                if (mStatusView != null) {
                    mStatusView.setTag(message);
                    mStatusView.setTag(R.id.session_message_chekcview, checkView);
                    mStatusView.setOnClickListener(resendClickHandler);
                }
                if (isSelfMessage) {
                    if (message instanceof MessageInfo) {
                        MessageInfo messageInfo = (MessageInfo) message;
                        // As with images, the url separates uploading from sending. The upload
                        // view's first argument is 1 when the local encrypted file exists on disk,
                        // and 0 when it does not.
                        String url = itemData.getUrl();
                        String localEncryptUrl = itemData.getLocalEncryptUrl();
                        int sendStatus = messageInfo.getSendStatus();
                        switch (sendStatus) {
                            // While sending, the play icon and retry views are hidden and the
                            // thumbnail shaded. With status display off, the play icon is shown
                            // again and both progress views hidden.
                            case MessageInfo.SendStatus.STATUS_SENDING://正在上传
                                setViewVisibility(mStatusView, View.GONE);
                                bubbleImageView.showShadow(true);
                                setViewVisibility(mIconPlay, View.GONE);
                                setViewVisibility(refreshView, View.GONE);
                                if (showSendStatus) {
                                    if (TextUtils.isEmpty(url)) {//正在上传
                                        if (FileUtils.isExistingFilePath(localEncryptUrl)) {
                                            uploadProgressView.setProgress(1, 0);
                                        } else {
                                            uploadProgressView.setProgress(0, 0);
                                        }

                                        setViewVisibility(uploadProgressView, View.VISIBLE);
                                        setViewVisibility(sendingProgressView, View.GONE);
                                    } else {
                                        setViewVisibility(uploadProgressView, View.GONE);
                                        setViewVisibility(sendingProgressView, View.VISIBLE);
                                    }
                                } else {
                                    setViewVisibility(mIconPlay, View.VISIBLE);
                                    setViewVisibility(uploadProgressView, View.GONE);
                                    setViewVisibility(sendingProgressView, View.GONE);
                                }
                                break;
                            // Failure starts from the play icon shown and progress hidden. An
                            // upload failure (empty url) then shades the thumbnail, shows refresh
                            // and hides play. A send failure sets the error icon on the status
                            // view.
                            case MessageInfo.SendStatus.STATUS_FAILED://上传或发送失败
                                bubbleImageView.showShadow(false);
                                setViewVisibility(mIconPlay, View.VISIBLE);
                                setViewVisibility(uploadProgressView, View.GONE);
                                setViewVisibility(sendingProgressView, View.GONE);
                                if (showSendStatus) {
                                    if (TextUtils.isEmpty(url)) {//上传失败
                                        bubbleImageView.showShadow(true);
                                        setViewVisibility(refreshView, View.VISIBLE);
                                        setViewVisibility(mStatusView, View.GONE);
                                        setViewVisibility(mIconPlay, View.GONE);
                                    } else {//发送失败
                                        setViewVisibility(refreshView, View.GONE);
                                        setViewVisibility(mStatusView, View.VISIBLE);
                                        mStatusView.setImageResource(R.mipmap.message_status_error);
                                    }
                                } else {
                                    setViewVisibility(mStatusView, View.GONE);
                                }
                                break;
                            // Delivered videos show the play icon and hide every progress, refresh
                            // and status view. A status outside the three groups changes nothing
                            // here.
                            case MessageInfo.SendStatus.STATUS_RECEIVED:
                            case MessageInfo.SendStatus.STATUS_SENDED://发送成功
                            case MessageInfo.SendStatus.STATUS_READED://消息被回执即为已读
                                bubbleImageView.showShadow(false);
                                setViewVisibility(mIconPlay, View.VISIBLE);
                                setViewVisibility(uploadProgressView, View.GONE);
                                setViewVisibility(refreshView, View.GONE);
                                hideImageView(mStatusView);
                                setViewVisibility(sendingProgressView, View.GONE);
                                break;
                        }
                    } else {
                        // A self video without MessageInfo hides play, progress and refresh, and
                        // resets the upload view to zero.
                        bubbleImageView.showShadow(false);
                        setViewVisibility(mIconPlay, View.GONE);
                        setViewVisibility(uploadProgressView, View.GONE);
                        uploadProgressView.setProgress(0, 0);
                        setViewVisibility(refreshView, View.GONE);
                        setViewVisibility(sendingProgressView, View.GONE);
                    }
                } else {
                    //非本人的视频消息
                    hideImageView(mStatusView);
                    bubbleImageView.showShadow(false);
                }
                // The thumbnail content is bound only after all status visibility has been
                // settled.
                bindVideoMessage(bubbleImageView, message);
                messageLayout.setTag(R.id.tag_session_item_view_click, message);
                messageLayout.setOnClickListener(checkClickHandler);
                messageLayout.setTag(R.id.session_message_chekcview, checkView);
                messageLayout.setOnLongClickListener(messageContentLongClickListener);
            } else if (msgBody instanceof IMVisitCardBody) {//名片
                IMVisitCardBody itemData = (IMVisitCardBody) msgBody;
                View contentView = holder.getView(R.id.messageLayout);
                TextView mCardTypeText = holder.getView(R.id.nameCardType);
                ImageView mCardHeader = holder.getView(R.id.nameCardHeader);
                TextView mCardName = holder.getView(R.id.nameCardNamed);
                TextView mMessageTime = holder.getView(R.id.tvMessageTime);
                ImageView mStatusView = holder.getView(R.id.messageStatus);
                View sendingProgress = holder.getView(R.id.sendingProgress);
                ImageView mMessageMoreCheck = holder.getView(R.id.mMessageMoreCheck);
                TextView mTimeContent = holder.getView(R.id.mTimeContent);
                ImageView mIvSendStatus = holder.getView(R.id.iv_send_status);
                String iconUrl = itemData.getIcon();
                // Type 0 is a personal card and 1 a group card; any other value gets the channel
                // default image. Each type's default image serves both as loader placeholder and
                // as the image when the icon url is empty. The same 40 is passed to
                // loadRoundedImage in all three cases.
                int cardType = itemData.getType();
                //设置卡片的类型用户，群，频道
                if (cardType == 0) {//个人名片
                    mCardTypeText.setText(context.getString(R.string.text_personal_name_card));
                    if (!TextUtils.isEmpty(iconUrl)) {
                        ImageLoader.loadRoundedImage(context, iconUrl, R.mipmap.ic_header_default, 40, mCardHeader);
                    } else {
                        mCardHeader.setImageResource(R.mipmap.ic_header_default);
                    }
                } else if (cardType == 1) {//群名片
                    mCardTypeText.setText(context.getString(R.string.text_group_name_card));
                    if (!TextUtils.isEmpty(iconUrl)) {
                        ImageLoader.loadRoundedImage(context, iconUrl, R.mipmap.ic_group_default, 40, mCardHeader);
                    } else {
                        mCardHeader.setImageResource(R.mipmap.ic_group_default);
                    }
                } else {//频道名片
                    mCardTypeText.setText(context.getString(R.string.text_group_name_card));
                    if (!TextUtils.isEmpty(iconUrl)) {
                        ImageLoader.loadRoundedImage(context, iconUrl, R.mipmap.ic_channel_default, 40, mCardHeader);
                    } else {
                        mCardHeader.setImageResource(R.mipmap.ic_channel_default);
                    }
                }
                // The name is set from the body for every card type, after the header and label.
                mCardName.setText(itemData.getName());

                mMessageMoreCheck.setTag(position);
                mMessageMoreCheck.setOnClickListener(imageClickHandler);
                bindCheckBox(message, mMessageMoreCheck);

                // The date header and in-bubble status are bound before the status view so the
                // switch below only handles retry and spinner.
                bindTimeView(message, position, mMessageTime);
                bindStatusView(message, mTimeContent, mIvSendStatus);
                if (mStatusView != null) {
                    mStatusView.setTag(message);
                    mStatusView.setTag(R.id.session_message_chekcview, mMessageMoreCheck);
                    mStatusView.setOnClickListener(resendClickHandler);
                    // With status display on, sending hides the status view and shows the spinner,
                    // and failure shows the error icon. Delivered states hide the status view, and
                    // any other status value changes nothing. With status display off both are
                    // hidden.
                    if (isSelfMessage) {
                        if (showSendStatus) {
                            if (message instanceof MessageInfo) {
                                MessageInfo messageInfo = (MessageInfo) message;
                                int sendStatus = messageInfo.getSendStatus();
                                switch (sendStatus) {
                                    case MessageInfo.SendStatus.STATUS_SENDING://正在上传
                                        setViewVisibility(mStatusView, 8);
                                        setViewVisibility(sendingProgress, View.VISIBLE);
                                        break;
                                    case MessageInfo.SendStatus.STATUS_FAILED://上传或发送失败
                                        mStatusView.setImageResource(R.mipmap.message_status_error);//显示状态
                                        setViewVisibility(mStatusView, View.VISIBLE);//显示状态
                                        setViewVisibility(sendingProgress, View.GONE);
                                        break;
                                    case MessageInfo.SendStatus.STATUS_RECEIVED:
                                    case MessageInfo.SendStatus.STATUS_SENDED://发送成功
                                    case MessageInfo.SendStatus.STATUS_READED://消息被回执即为已读
                                        hideImageView(mStatusView);
                                        setViewVisibility(sendingProgress, View.GONE);
                                        break;
                                }
                            } else {
                                setViewVisibility(mStatusView, 8);
                                setViewVisibility(sendingProgress, View.VISIBLE);
                            }
                        } else {
                            setViewVisibility(mStatusView, 8);
                            setViewVisibility(sendingProgress, View.GONE);
                        }
                    } else {//非本人的消息
                        hideImageView(mStatusView);
                    }
                }
                // The message and check view tags plus click and long-press go on the whole card
                // layout.
                contentView.setTag(R.id.tag_session_item_view_click, message);//保存对应消息！
                contentView.setOnClickListener(checkClickHandler);
                contentView.setTag(R.id.session_message_chekcview, mMessageMoreCheck);
                contentView.setOnLongClickListener(messageContentLongClickListener);
            } else if (msgBody instanceof IMLocationMsgBody) {//位置消息
                IMLocationMsgBody itemData = (IMLocationMsgBody) msgBody;
                View contentView = holder.getView(R.id.messageLayout);
                TextView mTxtLocationName = holder.getView(R.id.locationName);
                TextView mLocationDetail = holder.getView(R.id.locationDetail);
                TextView mMessageTime = holder.getView(R.id.tvMessageTime);
                ImageView mStatusView = holder.getView(R.id.messageStatus);
                View sendingProgress = holder.getView(R.id.sendingProgress);
                ImageView checkView = holder.getView(R.id.mMessageMoreCheck);
                TextView mTimeContent = holder.getView(R.id.mTimeContent);
                ImageView mIvSendStatus = holder.getView(R.id.iv_send_status);
                //设置位置名字
                String field = itemData.getField();
                // An empty field clears locationName.
                if (!TextUtils.isEmpty(field)) {
                    mTxtLocationName.setText(field);
                } else {
                    mTxtLocationName.setText("");
                }
                // Only self rows are clipped. The measured content width is compared with twice
                // maxContentWidth minus smallGap and the ellipsis width. Longer text is cut by
                // DisplayUtils.clipText to that width and gets "..." appended; received rows
                // always show the full text.
                String content = itemData.getContent();
                if (isSelfMessage) {
                    //自己:最大宽度 = maxWidth * 2 - smallGap - 省略号
                    float countWidth = SystemUtils.measureTextWidth(mLocationDetail, content);
                    float ellpis = SystemUtils.measureTextWidth(mLocationDetail, "...");
                    // For example, with maxWidth 200, smallGap 24 and an ellipsis 15 px wide:
                    // 200 * 2 - 24 - 15 = 361 px.
                    float maxWidth = this.maxContentWidth * 2 - smallGap - ellpis;
                    if (countWidth > maxWidth && isSelfMessage) {
                        mLocationDetail.setText(DisplayUtils.clipText(
                                mLocationDetail, content, maxWidth
                        ) + "...");
                    } else {
                        mLocationDetail.setText(content);
                    }
                } else {
                    mLocationDetail.setText(content);
                }
                // Selection, date header and in-bubble status follow the same order as the other
                // bubble types.
                checkView.setTag(position);
                checkView.setOnClickListener(imageClickHandler);
                bindCheckBox(message, checkView);

                bindTimeView(message, position, mMessageTime);
                bindStatusView(message, mTimeContent, mIvSendStatus);
                // Status handling here matches the name-card branch: the same views and the same
                // outcome for each status.
                if (mStatusView != null) {
                    mStatusView.setTag(message);
                    mStatusView.setTag(R.id.session_message_chekcview, checkView);
                    mStatusView.setOnClickListener(resendClickHandler);
                    if (isSelfMessage) {
                        if (showSendStatus) {
                            if (message instanceof MessageInfo) {
                                MessageInfo messageInfo = (MessageInfo) message;
                                int sendStatus = messageInfo.getSendStatus();
                                switch (sendStatus) {
                                    case MessageInfo.SendStatus.STATUS_SENDING://正在上传
                                        setViewVisibility(mStatusView, 8);
                                        setViewVisibility(sendingProgress, View.VISIBLE);
                                        break;
                                    case MessageInfo.SendStatus.STATUS_FAILED://上传或发送失败
                                        mStatusView.setImageResource(R.mipmap.message_status_error);//显示状态
                                        setViewVisibility(mStatusView, View.VISIBLE);//显示状态
                                        setViewVisibility(sendingProgress, View.GONE);
                                        break;
                                    case MessageInfo.SendStatus.STATUS_RECEIVED:
                                    case MessageInfo.SendStatus.STATUS_SENDED://发送成功
                                    case MessageInfo.SendStatus.STATUS_READED://消息被回执即为已读
                                        hideImageView(mStatusView);
                                        setViewVisibility(sendingProgress, View.GONE);
                                        break;
                                }
                            } else {
                                setViewVisibility(mStatusView, 8);
                                setViewVisibility(sendingProgress, View.VISIBLE);
                            }
                        } else {
                            setViewVisibility(mStatusView, 8);
                            setViewVisibility(sendingProgress, View.GONE);
                        }
                    } else {//非本人的消息
                        hideImageView(mStatusView);
                    }
                }
                // Click and long-press go on the location layout, carrying the message and check
                // view as tags.
                contentView.setTag(R.id.tag_session_item_view_click, message);
                contentView.setTag(R.id.session_message_chekcview, checkView);
                contentView.setOnClickListener(checkClickHandler);
                contentView.setOnLongClickListener(messageContentLongClickListener);
            } else if (msgBody instanceof IMNotifyMsgBody) {//系统消息
                IMNotifyMsgBody itemData = (IMNotifyMsgBody) msgBody;
                TextView mMessageTime = holder.getView(R.id.tvMessageTime);
                TextView mMessageContent = holder.getView(R.id.messageContent);
                // Notify rows bind only the date header and text; they get no check box or status
                // views.
                bindTimeView(message, position, mMessageTime);
                String content = itemData.getContent();
                String retryStr = context.getString(R.string.notiry_message_retry_add_link_text);
                // When the content contains the localized retry text, only that substring becomes
                // a clickable span routed to forwardClickListener. For example, retry text of
                // length 4 found at index 10 spans 10 to 14. Content without the retry text is set
                // as plain text.
                if (content.contains(retryStr)) {
                    int start = content.indexOf(retryStr);
                    int end = retryStr.length() + start;
                    if (start != -1) {
                        SpannableString spannableString = new SpannableString(content);
                        spannableString.setSpan(
                                new NoUnderlineClickableSpan(forwardClickListener),
                                start, end,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        );
                        mMessageContent.setText(spannableString);
                        // LinkMovementMethod is what lets taps reach the clickable span; without
                        // it the span would be drawn but not respond.
                        mMessageContent.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                } else {
                    mMessageContent.setText(content);
                }
            } else if (msgBody instanceof IMRTCMsgBody) {//音视频通话记录消息
                IMRTCMsgBody itemData = (IMRTCMsgBody) msgBody;
                TextView mTimeText = holder.getView(R.id.tvMessageTime);
                TextView recordContentView = holder.getView(R.id.recordContent);
                View voiceView = holder.getView(R.id.messageLayout);
                ImageView mMessageMoreCheck = holder.getView(R.id.mMessageMoreCheck);
                ImageView mIvSendStatus = holder.getView(R.id.iv_send_status);
                TextView mTimeContent = holder.getView(R.id.mTimeContent);

                // Call records keep the selection and date wiring of the other bubbles.
                mMessageMoreCheck.setTag(position);
                mMessageMoreCheck.setOnClickListener(imageClickHandler);
                bindCheckBox(message, mMessageMoreCheck);
                bindTimeView(message, position, mTimeText);
                //区分音视频
                int callType = itemData.getCallType();
                int callStatus = itemData.getCallStatus();
                if (callType == 0) {//视频
                    if (isSelfMessage) {
                        recordContentView.setTextColor(
                                ContextCompat.getColor(context, R.color.session_message_text_color));
                        ScreenshotUtils.setSendIcon(
                                recordContentView,
                                R.mipmap.ic_chat_rece_video
                        );
                    } else {
                        if (callStatus == 0) {//未接听
                            recordContentView.setTextColor(
                                    ContextCompat.getColor(context, R.color.session_rtc_text_color));
                            ScreenshotUtils.setReceiveIcon(recordContentView, R.mipmap.ic_chat_rece_video_red);
                        } else {
                            ScreenshotUtils.setReceiveIcon(recordContentView, R.mipmap.ic_chat_rece_video);
                            recordContentView.setTextColor(
                                    ContextCompat.getColor(context, R.color.session_message_text_color));
                        }
                    }
                } else {//音频
                    if (isSelfMessage) {
                        recordContentView.setTextColor(
                                ContextCompat.getColor(context, R.color.session_message_text_color));
                        ScreenshotUtils.setSendIcon(
                                recordContentView,
                                R.mipmap.ic_chat_phone
                        );
                    } else {
                        if (callStatus == 0) {//未接听
                            recordContentView.setTextColor(
                                    ContextCompat.getColor(context, R.color.session_rtc_text_color));
                            ScreenshotUtils.setReceiveIcon(recordContentView, R.mipmap.ic_chat_phone_red);
                        } else {
                            recordContentView.setTextColor(
                                    ContextCompat.getColor(context, R.color.session_message_text_color));
                            ScreenshotUtils.setReceiveIcon(recordContentView, R.mipmap.ic_chat_phone);
                        }
                    }
                }
                bindStatusView(message, mTimeContent, mIvSendStatus);
                // callStatus picks the caption. 0 reads as cancelled for the caller and not
                // answered for the receiver, and 1 as refused, worded by side. 2 inserts the
                // formatted duration into the call string, and 3 reads as cancelled. Other values
                // leave the caption as it was.
                switch (callStatus) {
                    case 0:
                        if (isSelfMessage) {
                            recordContentView.setText(context.getString(R.string.rtc_status_cancel));
                        } else {
                            recordContentView.setText(context.getString(R.string.rtc_not_receive));
                        }
                        break;
                    case 1:
                        if (isSelfMessage) {
                            recordContentView.setText(context.getString(R.string.rtc_status_be_refuse));//被拒绝
                        } else {
                            recordContentView.setText(context.getString(R.string.rtc_status_call_refuse));//拒绝
                        }
                        break;
                    case 2: //已接通，显示时长
                        recordContentView.setText(String.format(
                                context.getString(R.string.rtc_status_call),
                                TimeFormatUtils.formatDuration(itemData.getDuration())
                        ));
                        break;
                    case 3:
                        recordContentView.setText(context.getString(R.string.rtc_status_cancel));//取消
                        break;
                    default:
                        break;
                }
                // Click and long-press wiring goes on the call-record layout with the message and
                // check view tags.
                voiceView.setTag(R.id.tag_session_item_view_click, message);
                voiceView.setTag(R.id.session_message_chekcview, mMessageMoreCheck);
                voiceView.setOnClickListener(checkClickHandler);
                voiceView.setOnLongClickListener(messageContentLongClickListener);
            } else if (msgBody instanceof IMFileMsgBody) {//文件消息
                IMFileMsgBody itemData = (IMFileMsgBody) msgBody;
                TextView mMessageTime = holder.getView(R.id.tvMessageTime);
                ImageView mMessageMoreCheck = holder.getView(R.id.mMessageMoreCheck);
                View messageLayout = holder.getView(R.id.messageLayout);
                View sendingProgress = holder.getView(R.id.sendingProgress);
                TextView mTimeContent = holder.getView(R.id.mTimeContent);
                ImageView imageView = holder.getView(R.id.fileTypeIcon);
                ImageView mStatusView = holder.getView(R.id.messageStatus);
                TextView fileNameText = holder.getView(R.id.fileName);
                TextView fileLengthText = holder.getView(R.id.fileLength);
                TextView fileDowloadStatus = holder.getView(R.id.fileDowloadStatus);
                FileUploadProgressView fileUploadProgressView = holder.getView(R.id.uploadProgress);
                View uploadStatus = holder.getView(R.id.uploadStatus);
                ImageView mIvSendStatus = holder.getView(R.id.iv_send_status);
                // File rows show an icon chosen from the suffix, the file name and a formatted
                // size before any status work.
                imageView.setImageResource(FileIconUtils.getFileIconByExtension(itemData.getSuffix()));
                fileNameText.setText(itemData.getFileName());
                fileLengthText.setText(FileUtils.formatFileSize(itemData.getFileLength()));

                mMessageMoreCheck.setTag(position);
                mMessageMoreCheck.setOnClickListener(imageClickHandler);
                bindCheckBox(message, mMessageMoreCheck);
                // fileProgressCache holds the progress view for every file row that has one, self
                // or not.
                if (fileUploadProgressView != null) {
                    fileProgressCache.put(message.getMsgId(), fileUploadProgressView);
                }

                bindTimeView(message, position, mMessageTime);
                bindStatusView(message, mTimeContent, mIvSendStatus);
                // uploadStatus is the retry control for a failed upload; it carries the message
                // and check view and routes taps to resendClickHandler.
                if (uploadStatus != null) {
                    uploadStatus.setTag(message);
                    uploadStatus.setTag(R.id.session_message_chekcview, mMessageMoreCheck);
                    uploadStatus.setOnClickListener(resendClickHandler);
                }
                if (fileDowloadStatus != null) {
                    String localUrl = itemData.getLocalUrl();
                    // A non-empty localUrl is taken to mean the file has been downloaded.
                    if (!TextUtils.isEmpty(localUrl)) {//文件已下载
                        fileDowloadStatus.setText(AppContextUtils.getString(R.string.text_file_already_download));
                    } else {
                        fileDowloadStatus.setText(AppContextUtils.getString(R.string.text_file_not_download));
                    }
                }
                if (mStatusView != null) {
                    mStatusView.setTag(message);
                    mStatusView.setTag(R.id.session_message_chekcview, mMessageMoreCheck);
                    mStatusView.setOnClickListener(resendClickHandler);
                    if (isSelfMessage) {
                        if (showSendStatus) {
                            if (message instanceof MessageInfo) {
                                MessageInfo messageInfo = (MessageInfo) message;
                                int sendStatus = messageInfo.getSendStatus();
                                // As with images, an empty url while sending means the upload is
                                // still running and shows the file progress read from
                                // UploadProgressManager. A url means the upload finished, so the
                                // spinner is shown.
                                String url = itemData.getUrl();
                                switch (sendStatus) {
                                    case MessageInfo.SendStatus.STATUS_SENDING://正在上传
                                        setViewVisibility(mStatusView, 8);
                                        setViewVisibility(uploadStatus, View.GONE);
                                        if (showSendStatus) {
                                            if (TextUtils.isEmpty(url)) {
                                                fileUploadProgressView.setVisibility(View.VISIBLE);
                                                fileUploadProgressView.setProgress(
                                                        UploadProgressManager.getInstance().getProgress(
                                                                message.getMsgId()));
                                                setViewVisibility(sendingProgress, View.GONE);
                                            } else {
                                                fileUploadProgressView.setVisibility(View.GONE);
                                                setViewVisibility(sendingProgress, View.VISIBLE);
                                            }
                                        } else {
                                            setViewVisibility(sendingProgress, View.GONE);
                                            fileUploadProgressView.setVisibility(View.GONE);
                                        }
                                        break;
                                    // Failure first hides progress and shows the status view. With
                                    // status display on, an empty url then swaps to uploadStatus,
                                    // while a url shows the error icon. With status display off,
                                    // the status view is hidden again.
                                    case MessageInfo.SendStatus.STATUS_FAILED://上传或发送失败
                                        fileUploadProgressView.setVisibility(View.GONE);
                                        setViewVisibility(sendingProgress, View.GONE);
                                        setViewVisibility(mStatusView, View.VISIBLE);//显示状态
                                        if (showSendStatus) {
                                            if (TextUtils.isEmpty(url)) {//上传失败
                                                setViewVisibility(mStatusView, 8);
                                                setViewVisibility(uploadStatus, View.VISIBLE);
                                            } else {//发送失败
                                                setViewVisibility(mStatusView, View.VISIBLE);
                                                mStatusView.setImageResource(R.mipmap.message_status_error);
                                                setViewVisibility(uploadStatus, View.GONE);
                                            }
                                        } else {
                                            setViewVisibility(mStatusView, 8);
                                        }
                                        break;
                                    case MessageInfo.SendStatus.STATUS_RECEIVED:
                                    case MessageInfo.SendStatus.STATUS_SENDED://发送成功
                                    case MessageInfo.SendStatus.STATUS_READED://消息被回执即为已读
                                        setViewVisibility(mStatusView, 8);
                                        setViewVisibility(sendingProgress, View.GONE);
                                        fileUploadProgressView.setVisibility(View.GONE);
                                        setViewVisibility(uploadStatus, View.GONE);
                                        break;
                                }
                            } else {
                                // A self file without MessageInfo is drawn as sending, with only
                                // the spinner visible.
                                setViewVisibility(mStatusView, 8);
                                setViewVisibility(sendingProgress, View.VISIBLE);
                                fileUploadProgressView.setVisibility(View.GONE);
                                setViewVisibility(uploadStatus, View.GONE);
                            }
                        } else {
                            setViewVisibility(mStatusView, 8);
                            setViewVisibility(sendingProgress, View.GONE);
                        }
                    } else {
                        hideImageView(mStatusView);
                    }
                }
                // Click and long-press go on the file layout with the message and check view tags.
                messageLayout.setTag(R.id.tag_session_item_view_click, message);
                messageLayout.setOnClickListener(checkClickHandler);
                messageLayout.setTag(R.id.session_message_chekcview, mMessageMoreCheck);
                messageLayout.setOnLongClickListener(messageContentLongClickListener);
            } else if (msgBody instanceof IMUnknownMsgBody) {//未定义消息
                // Unknown bodies get only selection, date header and click wiring; the layout's
                // content is left as inflated.
                TextView mMessageTime = holder.getView(R.id.tvMessageTime);
                ImageView mMessageMoreCheck = holder.getView(R.id.mMessageMoreCheck);
                View messageLayout = holder.getView(R.id.messageLayout);
                mMessageMoreCheck.setTag(position);
                mMessageMoreCheck.setOnClickListener(imageClickHandler);
                bindCheckBox(message, mMessageMoreCheck);
                bindTimeView(message, position, mMessageTime);

                messageLayout.setTag(R.id.tag_session_item_view_click, message);
                messageLayout.setTag(R.id.session_message_chekcview, mMessageMoreCheck);
                messageLayout.setOnClickListener(checkClickHandler);
                messageLayout.setOnLongClickListener(messageContentLongClickListener);
            }
        } else {//未解密的消息
            // Undecrypted messages still take part in multi-select, so the check box is bound as
            // for other rows.
            TextView mMessageTime = holder.getView(R.id.tvMessageTime);
            ImageView mMessageMoreCheck = holder.getView(R.id.mMessageMoreCheck);
            mMessageMoreCheck.setTag(position);
            mMessageMoreCheck.setOnClickListener(imageClickHandler);
            bindCheckBox(message, mMessageMoreCheck);
            TextView mMessageContent = holder.getView(R.id.mMessageContent);
            // The failure message embeds the localized reason text. That substring is coloured
            // blue from its index for its length; for example, a reason of length 6 at index 12
            // covers 12 to 18. If the reason is not found inside the message, the plain text is
            // set.
            String string = context.getString(R.string.text_session_decrypt_fail);
            SpannableString sString = new SpannableString(string);
            String target = context.getString(R.string.text_session_decrypt_fail_reason);
            int start = string.indexOf(target);
            if (start != -1) {
                sString.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorBlue)),
                        start, target.length() + start,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                );
                mMessageContent.setText(sString);
            } else {
                mMessageContent.setText(string);
            }
            // bindHelpClick runs after setText in both cases.
            bindHelpClick(context, mMessageContent);
            // The date header is bound last here, after the help click wiring.
            bindTimeView(message, position, mMessageTime);
        }
        // showAvatar is set to true after every bind, whichever branch ran.
        showAvatar = true;
    }

    /**
     * LRU map from msgId to the small send-status icon of self image rows, capped at 25 entries.
     * It is filled during bind, read by updateSendStatus, and an id is removed once its icon shows
     * read.
     */
    private LruCache<String, ImageView> statusViewCache = new LruCache<>(25);
    //进度缓存
    private Map<String, Float> msgProgressMap = new HashMap<>();

    /**
     * 修改界面上对应消息的发送状态！
     */
    @Override
    public void updateSendStatus(String msgId, int sendStatus) {
        // Only rows accepted by containsMessageId are touched. A MessageInfo row going from
        // failed (32) to sent (48) or read (80) is taken out and re-added at the end of the list.
        // Any other MessageInfo row is updated where it stands. A row that is not a MessageInfo is
        // wrapped in a new MessageInfo and put back at the same index.
        if (!containsMessageId(msgId)) {
            // An id not in the adapter stops here before the data list is read.
            return;
        }
        // The whole list is scanned without stopping at the first match, so when several entries
        // share msgId the last one that is not updated in place decides position and messageInfo.
        List<IMMessage> allDatas = getData();
        if (allDatas == null) {
            return;
        }
        MessageInfo messageInfo = null;
        int position = -1;
        boolean needRemove = false;
        for (int index = 0; index < allDatas.size(); index++) {
            IMMessage imMessage = allDatas.get(index);
            // Null entries and entries with another id are skipped.
            if (imMessage == null || !imMessage.getMsgId().equals(msgId)) {
                continue;
            }
            if (imMessage instanceof MessageInfo) {
                messageInfo = (MessageInfo) imMessage;
                if (messageInfo.getSendStatus() == MessageInfo.SendStatus.STATUS_FAILED
                        && (sendStatus == MessageInfo.SendStatus.STATUS_SENDED
                        || sendStatus == MessageInfo.SendStatus.STATUS_READED)) {
                    // updateSendStatus(MessageInfo, int) runs before setSendStatus stores the new
                    // status on the object; the row is then marked to be moved after the loop.
                    updateSendStatus(messageInfo, sendStatus);
                    messageInfo.setSendStatus(sendStatus);
                    position = index;
                    needRemove = true;
                } else {
                    // Every other transition is applied where the row stands. Image rows use the
                    // cached views for read and sent; other rows and other image statuses go
                    // through notifyItemWithNotify with this index.
                    updateSendStatus(messageInfo, sendStatus);
                    int contentType = messageInfo.getContentType();
                    if (contentType == IMContentType.IMAGE) {//图片消息
                        // An image turning read only needs its status icon. If the row's icon has
                        // already left statusViewCache, nothing is redrawn here.
                        if (sendStatus == MessageInfo.SendStatus.STATUS_READED) {
                            ImageView statusImageView = statusViewCache.get(msgId);
                            if (statusImageView != null) {
                                updateReadStatusIcon(messageInfo, statusImageView);
                            }
                        } else if (sendStatus == MessageInfo.SendStatus.STATUS_SENDED) {
                            View pbUploadProgress = uploadProgressCache.get(msgId);
                            if (pbUploadProgress != null) {
                                pbUploadProgress.setVisibility(View.GONE);
                            }
                            //移除发送过程中的蒙层显示
                            BubbleImageView bubbleImageView = bubbleImageCache.get(msgId);
                            if (bubbleImageView != null) {
                                bubbleImageView.showShadow(false);
                                bubbleImageCache.remove(msgId);
                            }
                            //隐藏叹号
                            ImageView ivSendStatus = imageViewCache.get(msgId);
                            if (ivSendStatus != null) {
                                hideImageView(ivSendStatus);
                            }
                            //设置已读等图标
                            ImageView mIvSendStatus = statusViewCache.get(msgId);
                            if (mIvSendStatus != null) {
                                updateReadStatusIcon(messageInfo, mIvSendStatus);
                            }
                            //隐藏发送中的进度
                            View sendingProgressView = viewCache.get(msgId);
                            setViewVisibility(sendingProgressView, View.GONE);
                        } else {
                            notifyItemWithNotify(index);
                        }
                    } else {
                        notifyItemWithNotify(index);
                    }
                    // Clearing messageInfo and needRemove leaves nothing for the code after the
                    // loop to move or replace for this match.
                    messageInfo = null;
                    needRemove = false;
                }
            } else {
                // A plain IMMessage is wrapped in a new MessageInfo that receives the new status,
                // and the wrapper replaces it at the same index after the loop.
                messageInfo = new MessageInfo(imMessage);
                //消息状态
                updateSendStatus(messageInfo, sendStatus);
                needRemove = false;
                position = index;
            }
        }
        if (position >= 0 && messageInfo != null) {
            if (needRemove) {
                // Moving or replacing goes through removeItem and then addLastItem or addItem,
                // with position taken from the list before removal.
                removeItem(position);
                addLastItem(messageInfo);
            } else {
                removeItem(position);
                addItem(position, messageInfo);
            }
        }
    }

    @Override
    public void invalidateMember(String msgId) {

    }

    @Override
    public boolean hasProgressItems() {
        // True while msgProgressMap has any entry. In this class the map is only handed to
        // bindTextLayout, so its contents depend on what that call stores.
        return msgProgressMap.size() > 0;
    }

    /**
     * 设置已读图标
     */
    private void updateReadStatusIcon(MessageInfo messageInfo, ImageView ivSendStatus) {
        // The white-variant icon is shown only for self, single-chat messages while status display
        // is on; otherwise the view is hidden. Read removes the id from statusViewCache so its
        // icon is not looked up again. Sent and received share one icon, and every other status,
        // sending or failed included, shows the wait icon.
        int sendStatus = messageInfo.getSendStatus();
        boolean isSelfMessage = isSelfMessage((IMMessage) messageInfo);
        boolean singleMessage = messageInfo.isSingleMessage();
        if (isSelfMessage && singleMessage && showSendStatus) {
            ivSendStatus.setVisibility(View.VISIBLE);
            switch (sendStatus) {
                case MessageInfo.SendStatus.STATUS_READED:
                    ivSendStatus.setImageResource(R.mipmap.message_status_readed_white);
                    statusViewCache.remove(messageInfo.getMsgId());
                    break;
                case MessageInfo.SendStatus.STATUS_SENDED:
                case MessageInfo.SendStatus.STATUS_RECEIVED:
                    ivSendStatus.setImageResource(R.mipmap.message_status_sended_white);
                    break;
                default:
                    ivSendStatus.setImageResource(R.mipmap.message_status_wait_white);
                    break;
            }
        } else {
            ivSendStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void release() {

    }

    @Override
    public int getLayoutResourceByType(int type) {
        // The undefined-message layout is the fallback for any type not listed, for example 40.
        // Most kinds use four consecutive types, but the order inside each group differs. Text,
        // image, sticker, audio and video run send, receive, send with time, receive with time;
        // name card and location run send, receive, then the two timed variants. Call records and
        // files run send, send with time, receive, receive with time, so each value must be read
        // from its own case.
        int layoutId = R.layout.session_item_undefine;
        switch (type) {
            case 0:
                layoutId = R.layout.session_item_text_send;
                break;
            case 2:
                layoutId = R.layout.session_item_text_send_time;
                break;
            case 1:
                layoutId = R.layout.session_item_text_receive;
                break;
            case 3:
                layoutId = R.layout.session_item_text_receive_time;
                break;
            case 4:
                layoutId = R.layout.session_item_image_send;
                break;
            case 6:
                layoutId = R.layout.session_item_image_send_time;
                break;
            case 5:
                layoutId = R.layout.session_item_image_receive;
                break;
            case 7:
                layoutId = R.layout.session_item_image_receive_time;
                break;
            case 8:
                layoutId = R.layout.session_item_sticker_send;
                break;
            case 10:
                layoutId = R.layout.session_item_sticker_send_time;
                break;
            case 9:
                layoutId = R.layout.session_item_sticker_receive;
                break;
            case 11:
                layoutId = R.layout.session_item_sticker_receive_time;
                break;
            case 12:
                layoutId = R.layout.session_item_audio_send;
                break;
            case 14:
                layoutId = R.layout.session_item_audio_send_time;
                break;
            case 13:
                layoutId = R.layout.session_item_audio_receive;
                break;
            case 15:
                layoutId = R.layout.session_item_audio_receive_time;
                break;
            case 16:
                layoutId = R.layout.session_item_video_send;
                break;
            case 18:
                layoutId = R.layout.session_item_video_send_time;
                break;
            case 17:
                layoutId = R.layout.session_item_video_receive;
                break;
            case 19:
                layoutId = R.layout.session_item_video_receive_time;
                break;
            case 42:
                layoutId = R.layout.session_audio_empty;
                break;
            case 20:
                layoutId = R.layout.session_item_name_card_send;
                break;
            case 21:
                layoutId = R.layout.session_item_name_card_receive;
                break;
            case 22:
                layoutId = R.layout.session_item_name_card_send_time;
                break;
            case 23:
                layoutId = R.layout.session_item_name_card_receive_time;
                break;
            case 24:
                layoutId = R.layout.session_item_location_send;
                break;
            case 25:
                layoutId = R.layout.session_item_location_receive;
                break;
            case 26:
                layoutId = R.layout.session_item_location_send_time;
                break;
            case 27:
                layoutId = R.layout.session_item_location_receive_time;
                break;
            case 28:
                layoutId = R.layout.session_item_decrypt_fail;
                break;
            case 29:
                layoutId = R.layout.session_item_decrypt_fail_time;
                break;
            case 30:
                layoutId = R.layout.session_item_notify;
                break;
            case 31:
                layoutId = R.layout.session_item_notify_time;
                break;
            case 32:
                layoutId = R.layout.session_item_rtc_record_send;
                break;
            case 33:
                layoutId = R.layout.session_item_rtc_record_send_time;
                break;
            case 34:
                layoutId = R.layout.session_item_rtc_record_receive;
                break;
            case 35:
                layoutId = R.layout.session_item_rtc_record_receive_time;
                break;
            case 36:
                layoutId = R.layout.session_item_file_send;
                break;
            case 37:
                layoutId = R.layout.session_item_file_send_time;
                break;
            case 38:
                layoutId = R.layout.session_item_file_receive;
                break;
            case 39:
                layoutId = R.layout.session_item_file_receive_time;
                break;
            case 41:
                layoutId = R.layout.session_item_undefine_time;
                break;
            case 43:
                layoutId = R.layout.session_item_encrypt_tip;
                break;
            default:
                break;
        }
        return layoutId;
    }

    /**
     * Attached through NoUnderlineClickableSpan to the retry link in notify rows.
     */
    private View.OnClickListener forwardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps on the retry link go to addFriendClickListener when one is set, and are dropped
            // otherwise.
            if (addFriendClickListener != null) {
                addFriendClickListener.onClick(v);
            }
        }
    };
}
