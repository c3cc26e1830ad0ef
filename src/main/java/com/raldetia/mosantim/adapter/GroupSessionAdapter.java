/*
 * Binds group-chat messages to recycled RecyclerView rows, picking a layout per view type and then
 * filling the row according to the class of the message body. bindMessage is the single entry
 * point from convert. It shares bind helpers, click handlers, per-message view caches and mode
 * flags such as selectMode and showSendStatus with BaseSessionAdapter. Sender names and avatars
 * come from memberCache, or on a miss from a background database query and then
 * GroupMemberActions. Each asynchronous result is written only while the target view's tag still
 * names the same sender. updateSendStatus later changes a message's send state, and either hides
 * cached views directly, rebinds the row, or replaces or moves the list item.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.expand.IMExprMsgBody;
import com.raldetia.im.common.message.expand.IMFileMsgBody;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMLocationMsgBody;
import com.raldetia.im.common.message.expand.IMNotifyMsgBody;
import com.raldetia.im.common.message.expand.IMTextMsgBody;
import com.raldetia.im.common.message.expand.IMUnknownMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.im.common.message.expand.IMVisitCardBody;
import com.raldetia.im.common.message.expand.IMVoiceMsgBody;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.GlideDisplayInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.local.utils.GroupMemberDaoUtils;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.manager.UploadProgressManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.user.GroupMemberActions;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.BitmapUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.FileIconUtils;
import com.raldetia.mosantim.utils.FileUtils;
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
 * Group-chat variant of the session adapter. Besides the shared bubble bindings, it resolves each
 * sender's display name and avatar per row. Received messages map to group_session_item layouts,
 * while most own-message types reuse the session_item layouts.
 */
public class GroupSessionAdapter extends BaseSessionAdapter {

    /**
     * Sender display data keyed by user id alone, holding at most 200 entries because LruCache
     * counts each entry as one by default. A hit is bound synchronously, while a miss starts a
     * lookup in bindSenderInfo. invalidateMember drops an entry so the next bind reloads it.
     * Failed lookups are not stored, so an unknown sender is queried again on each bind.
     */
    private LruCache<String, MemberDisplay> memberCache = new LruCache<>(200);

    /**
     * Reported by hasProgressItems and passed to bindTextLayout when a text row is bound.
     */
    private Map<String, Float> sendProgressMap = new HashMap<>();

    /**
     * Hands the message list and context to the base adapter. The context is later cast to
     * BaseActivity for member loading and contact navigation, so it has to be one.
     */
    public GroupSessionAdapter(List<IMMessage> messageList, Context context) {
        super(messageList, context);
    }

    @Override
    public void convert(RecyclerViewHolder helper, IMMessage item, int position) {
        // Passes the holder, message and adapter position straight through. The position ends up
        // as the check view's tag and is also handed to bindTimeView.
        IMMessage messageInfo = (IMMessage) item;
        bindMessage(helper, messageInfo, position);
    }

    /**
     * Binds one row by body type, or binds the decrypt-failure row when the message isn't
     * decrypted. Every branch rewrites the visibility and tags it depends on because holders are
     * recycled. A body of none of the listed types leaves the views exactly as the previous bind
     * left them. showAvatar is set after every call, whichever branch ran.
     */
    public void bindMessage(RecyclerViewHolder helper, IMMessage messageInfo, int position) {
        // This flag is the only gate before the type branches. After it, the class of the body
        // picks the branch, not the row's view type, so the holder's layout has to contain the
        // views that branch fetches.
        if (messageInfo.isDecrypt()) {
            IMMessageBody messageBody = messageInfo.getMsgBody();
            // The destination id is used as the group id for member lookups in bindSenderInfo.
            // isMeSend decides between the outgoing status handling and the receiving path in each
            // branch.
            boolean isMeSend = isSelfMessage(messageInfo);
            String groupId = messageInfo.getToId();
            String fromId = messageInfo.getFromId();
            if (messageBody instanceof IMTextMsgBody) {

                // The text layout has to provide messageLayout, mMessageContent and
                // mMessageMoreCheck, since those are used below without null checks. The time,
                // status and sender views are optional and are checked before use.
                View root = helper.getView(R.id.messageLayout);
                TextView messageContent = helper.getView(R.id.mMessageContent);
                TextView messageTime = helper.getView(R.id.tvMessageTime);
                ImageView messageSendStatusView = helper.getView(R.id.messageStatus);
                View sendingProgress = helper.getView(R.id.sendingProgress);
                ImageView checkView = helper.getView(R.id.mMessageMoreCheck);
                TextView timeContent = helper.getView(R.id.mTimeContent);
                ImageView senderHeader = helper.getView(R.id.userHeader);
                TextView senderName = helper.getView(R.id.userName);
                View timeLayout = helper.getView(R.id.time_ll);

                // Caps the bubble with the base adapter's maxContentWidth, so long text wraps
                // inside that width.
                messageContent.setMaxWidth(maxContentWidth);

                String content = messageBody.getContent();
                String sessionKeyword = messageInfo.getMsgId();
                // Only the message whose id equals keyword gets the keyword highlight. A
                // null message id never matches.
                if (sessionKeyword != null && sessionKeyword.equals(keyword)) {
                    // Search-result path: the content is shown with highlightKeyword marked in the
                    // fixed color value passed here, instead of the @-mention formatting that
                    // every other text message gets.
                    TextSpanUtils.showHighlightedText(context, messageContent, content,
                        0, highlightKeyword, -4658810);
                } else {
                    TextSpanUtils.showMessageTextWithAt(context, messageInfo, messageContent,
                            content, 0, true, true);
                }

                // The position tag is refreshed on each bind because the holder may have shown
                // another row before. imageClickHandler is the listener that receives taps on this
                // check view.
                checkView.setTag(Integer.valueOf(position));
                checkView.setOnClickListener(imageClickHandler);

                bindCheckBox(messageInfo, checkView);

                bindTimeView(messageInfo, position, messageTime);

                // sendProgressMap is passed here as well. hasProgressItems reports true whenever
                // this map is non-empty.
                bindTextLayout(messageContent, content, timeLayout, sendProgressMap);

                // Only layouts that contain mTimeContent show the hour-minute stamp, and the
                // trailing space is part of the shown text.
                if (null != timeContent) {
                    //显示时间
                    timeContent.setText(TimeFormatUtils.formatHourMinute(messageInfo.getMsgTime()) + " ");
                }

                // The status block needs the status icon view. Layouts without it skip both the
                // icon and the sendingProgress handling.
                if (null != messageSendStatusView) {
                    if (showSendStatus) {
                        // The message and its check view travel as tags, so resendClickHandler
                        // acts on the message currently bound even after the holder has been
                        // reused.
                        messageSendStatusView.setTag(messageInfo);
                        messageSendStatusView.setTag(R.id.session_message_chekcview, checkView);
                        messageSendStatusView.setOnClickListener(resendClickHandler);
                        if (isMeSend) {
                            //发送中，发送失败，发送成功显示哪种界面
                            if (messageInfo instanceof GroupMessageInfo) {
                                int sendStatus = ((GroupMessageInfo) messageInfo).getSendStatus();

                                // A status outside the five listed cases matches no case and
                                // leaves both the icon and the spinner as the previous bind set
                                // them.
                                switch (sendStatus) {
                                    case MessageInfo.SendStatus.STATUS_SENDING:
                                        //正在发送
                                        setViewVisibility(messageSendStatusView, View.GONE);
                                        setViewVisibility(sendingProgress, View.VISIBLE);
                                        break;
                                    case MessageInfo.SendStatus.STATUS_FAILED:
                                        //发送失败
                                        setViewVisibility(messageSendStatusView, View.VISIBLE);
                                        setViewVisibility(sendingProgress, View.GONE);
                                        break;
                                    case MessageInfo.SendStatus.STATUS_SENDED:
                                    case MessageInfo.SendStatus.STATUS_RECEIVED:
                                    case MessageInfo.SendStatus.STATUS_READED:
                                        // Sent, received and read all look the same here. The icon
                                        // is hidden through hideImageView rather than a plain
                                        // visibility change.
                                        hideImageView(messageSendStatusView);
                                        setViewVisibility(sendingProgress, View.GONE);
                                        break;
                                }
                            } else {
                                // An own message that is not a GroupMessageInfo carries no send
                                // status, so it is drawn as still sending.
                                setViewVisibility(messageSendStatusView, View.GONE);
                                setViewVisibility(sendingProgress, View.VISIBLE);
                            }
                        } else {
                            //正在接收，接收失败状态不显示
                            hideImageView(messageSendStatusView);
                        }
                    } else {
                        // With showSendStatus off, neither the icon nor the spinner is shown,
                        // whoever sent the message.
                        setViewVisibility(messageSendStatusView, View.GONE);
                        setViewVisibility(sendingProgress, View.GONE);
                    }
                }

                // The sender lookup may finish after this method returns. On a cache miss the
                // views show defaults until it does.
                bindSenderInfo(fromId, groupId, senderHeader, senderName);

                //气泡点击事件
                root.setTag(R.id.tag_session_item_view_click, messageInfo);
                // The bubble's click goes through checkClickHandler, which gets the message and
                // the check view from the two tags set around it.
                root.setOnClickListener(checkClickHandler);
                root.setTag(R.id.session_message_chekcview, checkView);

                messageContent.setTag(R.id.tag_session_item_view_click, messageInfo);
                messageContent.setTag(R.id.tag_multichoose, selectMode);
                // Outside select mode the listener is cleared, so a recycled text view does not
                // keep forwarding taps through contentClickProxy. The tag_multichoose tag records
                // the mode as it was at bind time.
                if (selectMode) {
                    messageContent.setOnClickListener(contentClickProxy);
                } else {
                    messageContent.setOnClickListener(null);
                }

                //气泡长按事件
                root.setOnLongClickListener(messageContentLongClickListener);
                // The content view gets the same long-click listener as the bubble, because it
                // receives its own touches on top of the root.
                messageContent.setOnLongClickListener(messageContentLongClickListener);

                // The header click handler reads these two tags to toggle selection in select
                // mode. bindSenderInfo adds the user id tag that is used outside select mode.
                if (senderHeader != null) {
                    //设置头像点击事件
                    senderHeader.setTag(R.id.tag_session_item_view_click, messageInfo);
                    senderHeader.setTag(R.id.session_message_chekcview, checkView);
                }
            } else if (messageBody instanceof IMImageMsgBody) {

                // mImageView is dereferenced without a null check in every own-message send path
                // below, so image layouts have to contain it, even though its cache entry is
                // guarded.
                IMImageMsgBody imageMsgBody = (IMImageMsgBody) messageBody;

                BubbleImageView imageView = helper.getView(R.id.mImageView);
                ImageView messageSendStatusView = helper.getView(R.id.messageStatus);
                TextView messageTime = helper.getView(R.id.tvMessageTime);
                TextView timeContent = helper.getView(R.id.mTimeContent);
                ImageView mStatus = helper.getView(R.id.iv_send_status);
                ImageView checkView = helper.getView(R.id.mMessageMoreCheck);
                ImageView senderHeader = helper.getView(R.id.userHeader);
                TextView senderName = helper.getView(R.id.userName);
                View mReloadView = helper.getView(R.id.iconRefresh);
                ProgressBar sendingView = helper.getView(R.id.sendingProgress);
                TextView imageType = helper.getView(R.id.imageType);//长图标识
                UploadProgressView uploadProgressView = helper.getView(R.id.uploadProgress);

                checkView.setTag(Integer.valueOf(position));
                checkView.setOnClickListener(imageClickHandler);

                bindCheckBox(messageInfo, checkView);

                bindTimeView(messageInfo, position, messageTime);

                // The stored image size decides both the long-image tag and the bubble size. The
                // same array is passed to isLongImageSize and setImageSizeArray.
                int[] imageWH = MessageInfoHelper.getImageSize(imageMsgBody);

                boolean isLongImage = BitmapUtils.isLongImageSize(imageWH);
                // imageType is set on each bind, so a recycled holder drops the long-image tag
                // when the new image is not long.
                if (null != imageType) {
                    if (isLongImage) {
                        setViewVisibility(imageType, View.VISIBLE);
                        imageType.setText(R.string.image_long_size_tag);
                    } else {
                        setViewVisibility(imageType, View.GONE);
                    }
                }

                setImageSizeArray(imageView, imageWH);

                if (null != imageView) {
                    // These caches map the message id to this row's views. updateSendStatus reads
                    // them to hide the upload ring, status icon and spinner later without a
                    // rebind.
                    bubbleImageCache.put(messageInfo.getMsgId(), imageView);
                }

                // The upload ring enters uploadProgressCache here only for own messages while send
                // status is shown.
                if (showSendStatus && isMeSend && null != uploadProgressView) {
                    uploadProgressCache.put(messageInfo.getMsgId(), uploadProgressView);
                }

                if (null != sendingView) {
                    viewCache.put(messageInfo.getMsgId(), sendingView);
                }

                bindStatusView(messageInfo, timeContent, mStatus);

                // The bitmap is bound before the overlay views are set, with isLongImage passed
                // along with the message.
                bindImageMessage(imageView, messageInfo, isLongImage);

                // The reload view carries the same tags as the status icon, so a tap on either
                // reaches resendClickHandler with this message.
                if (mReloadView != null) {
                    mReloadView.setTag(messageInfo);
                    mReloadView.setTag(R.id.session_message_chekcview, checkView);
                    mReloadView.setOnClickListener(resendClickHandler);
                }

                if (null != messageSendStatusView) {
                    messageSendStatusView.setTag(messageInfo);
                    messageSendStatusView.setTag(R.id.session_message_chekcview, checkView);
                    messageSendStatusView.setOnClickListener(resendClickHandler);
                    // Only the image branch stores the status icon in imageViewCache, which
                    // updateSendStatus reads for IMAGE messages reaching SENDED.
                    imageViewCache.put(messageInfo.getMsgId(), messageSendStatusView);
                }

                if (isMeSend) {
                    //发送中，发送失败，发送成功显示哪种界面
                    if (messageInfo instanceof GroupMessageInfo) {
                        int sendStatus = ((GroupMessageInfo) messageInfo).getSendStatus();

                        // While sending, an empty url selects the upload ring, filled from
                        // UploadProgressManager for this message id. A non-empty url shows the
                        // sendingProgress spinner instead.
                        String url = imageMsgBody.getUrl();
                        switch (sendStatus) {
                            case MessageInfo.SendStatus.STATUS_SENDING:
                                //正在发送
                                setViewVisibility(messageSendStatusView, View.GONE);
                                setViewVisibility(mReloadView, View.GONE);

                                // The shadow and ring set just above are defaults. The
                                // showSendStatus check below overrides both in each of its
                                // branches, so the final state depends only on that flag and the
                                // url.
                                imageView.showShadow(true);

                                setViewVisibility(uploadProgressView, View.VISIBLE);
                                setViewVisibility(sendingView, View.GONE);
                                if (showSendStatus) {
                                    if (TextUtils.isEmpty(url)) {
                                        imageView.showShadow(true);
                                        setViewVisibility(uploadProgressView, View.VISIBLE);
                                        uploadProgressView.setProgress(1,
                                                UploadProgressManager.getInstance().getProgress(messageInfo.getMsgId()));
                                        setViewVisibility(sendingView, View.GONE);
                                    } else {
                                        imageView.showShadow(false);
                                        setViewVisibility(uploadProgressView, View.GONE);
                                        setViewVisibility(sendingView, View.VISIBLE);
                                    }
                                } else {
                                    imageView.showShadow(false);
                                    setViewVisibility(uploadProgressView, View.GONE);
                                    setViewVisibility(sendingView, View.GONE);
                                }
                                break;
                            // On failure, an empty url shows the reload view over a shadowed
                            // image, while a non-empty url shows the error icon. The error image
                            // is set each time because a recycled icon may hold a different image.
                            case MessageInfo.SendStatus.STATUS_FAILED:
                                //发送失败
                                setViewVisibility(uploadProgressView, View.GONE);
                                imageView.showShadow(false);
                                setViewVisibility(sendingView, View.GONE);

                                if (showSendStatus) {
                                    if (TextUtils.isEmpty(url)) {
                                        imageView.showShadow(true);
                                        setViewVisibility(mReloadView, View.VISIBLE);
                                        setViewVisibility(messageSendStatusView, View.GONE);
                                    } else {
                                        setViewVisibility(mReloadView, View.GONE);
                                        setViewVisibility(messageSendStatusView, View.VISIBLE);
                                        messageSendStatusView.setImageResource(R.mipmap.message_status_error);
                                    }
                                } else {
                                    setViewVisibility(messageSendStatusView, View.GONE);
                                }
                                break;
                            // Completed states clear every overlay, so a holder reused from a
                            // sending or failed row shows a plain image.
                            case MessageInfo.SendStatus.STATUS_SENDED:
                            case MessageInfo.SendStatus.STATUS_RECEIVED:
                            case MessageInfo.SendStatus.STATUS_READED:
                                imageView.showShadow(false);
                                setViewVisibility(sendingView, View.GONE);
                                setViewVisibility(uploadProgressView, View.GONE);
                                setViewVisibility(mReloadView, View.GONE);
                                hideImageView(messageSendStatusView);
                                break;
                        }
                    } else {
                        // An own message without GroupMessageInfo has no send status, so it gets
                        // the shadowed image and an upload ring set to 0, 0.
                        imageView.showShadow(true);
                        setViewVisibility(uploadProgressView, View.VISIBLE);
                        uploadProgressView.setProgress(0, 0);
                        setViewVisibility(mReloadView, View.GONE);
                        setViewVisibility(sendingView, View.GONE);


                        setViewVisibility(messageSendStatusView, View.GONE);
                    }

                } else {
                    //正在接收，接收失败状态不显示
                    hideImageView(messageSendStatusView);
                    // Received images only hide the status icon and switch the shadow off.
                    imageView.showShadow(false);
                }

                bindSenderInfo(fromId, groupId, senderHeader, senderName);

                //气泡点击事件
                imageView.setTag(R.id.tag_session_item_view_click, messageInfo);
                imageView.setOnClickListener(checkClickHandler);
                imageView.setTag(R.id.session_message_chekcview, checkView);
                //气泡长按事件
                imageView.setOnLongClickListener(messageContentLongClickListener);

                if (senderHeader != null) {
                    //设置头像点击事件
                    senderHeader.setTag(R.id.tag_session_item_view_click, messageInfo);
                    senderHeader.setTag(R.id.session_message_chekcview, checkView);
                }
            } else if (messageBody instanceof IMExprMsgBody) {
                IMExprMsgBody emojiMsgBody = (IMExprMsgBody) messageBody;

                // The sticker layout has to provide mImageView and imageType, because both are
                // used below without null checks.
                BubbleImageView emojiView = helper.getView(R.id.mImageView);
                TextView messageTime = helper.getView(R.id.tvMessageTime);
                TextView timeContent = helper.getView(R.id.mTimeContent);
                ImageView messageSendStatusView = helper.getView(R.id.messageStatus);
                View sendingProgress = helper.getView(R.id.sendingProgress);
                ImageView checkView = helper.getView(R.id.mMessageMoreCheck);
                ImageView senderHeader = helper.getView(R.id.userHeader);
                TextView senderName = helper.getView(R.id.userName);
                View mReloadView = helper.getView(R.id.iconRefresh);
                UploadProgressView uploadProgressView = helper.getView(R.id.uploadProgress);
                TextView imageType = helper.getView(R.id.imageType);
                ImageView mStatus = helper.getView(R.id.iv_send_status);

                checkView.setTag(Integer.valueOf(position));
                checkView.setOnClickListener(imageClickHandler);

                //多选
                bindCheckBox(messageInfo, checkView);

                // messageLayout is fetched for buildExprDisplayInfo and bindExprMessage. Clicks on
                // this row go to the emoji view instead.
                View root = helper.getView(R.id.messageLayout);

                bindTimeView(messageInfo, position, messageTime);

                bindStatusView(messageInfo, timeContent, mStatus);

                if (mReloadView != null) {
                    mReloadView.setTag(messageInfo);
                    mReloadView.setTag(R.id.session_message_chekcview, checkView);
                    mReloadView.setOnClickListener(resendClickHandler);
                }

                if (null != emojiView) {
                    bubbleImageCache.put(messageInfo.getMsgId(), emojiView);
                }

                if (showSendStatus && isMeSend && null != uploadProgressView) {
                    uploadProgressCache.put(messageInfo.getMsgId(), uploadProgressView);
                }

                if (null != sendingProgress) {
                    viewCache.put(messageInfo.getMsgId(), sendingProgress);
                }

                // All send-state handling sits inside this null check. A layout without the status
                // icon only clears the shadow.
                if (null != messageSendStatusView) {
                    messageSendStatusView.setTag(messageInfo);
                    messageSendStatusView.setTag(R.id.session_message_chekcview, checkView);
                    messageSendStatusView.setOnClickListener(resendClickHandler);

                    String emojiKey = messageBody.getContent();
                    // An expression of type 1 counts as local. While sending, a local expression
                    // or one with a non-empty content key shows the spinner rather than the upload
                    // ring.
                    boolean isLocalEmoji = emojiMsgBody.getExprType() == 1;

                    if (isMeSend) {
                        //发送中，发送失败，发送成功显示哪种界面
                        if (messageInfo instanceof GroupMessageInfo) {
                            int sendStatus = ((GroupMessageInfo) messageInfo).getSendStatus();
                            switch (sendStatus) {
                                case MessageInfo.SendStatus.STATUS_SENDING:
                                    //正在发送
                                    setViewVisibility(messageSendStatusView, View.GONE);
                                    setViewVisibility(mReloadView, View.GONE);

                                    if (showSendStatus) {
                                        // For example, a sending local expression with empty
                                        // content takes this branch because isLocalEmoji is true,
                                        // while a non-local one with empty content falls through
                                        // to the upload ring.
                                        if (!TextUtils.isEmpty(emojiKey) || isLocalEmoji) {
                                            emojiView.showShadow(false);
                                            setViewVisibility(uploadProgressView, View.GONE);
                                            setViewVisibility(sendingProgress, View.VISIBLE);
                                        } else {
                                            // The ring gets 1 as its first argument and the stored
                                            // upload progress for this message id as its second.
                                            uploadProgressView.setProgress(1, UploadProgressManager.getInstance().getProgress(messageInfo.getMsgId()));
                                            emojiView.showShadow(true);
                                            setViewVisibility(uploadProgressView, View.VISIBLE);
                                            setViewVisibility(sendingProgress, View.GONE);
                                        }
                                    } else {
                                        emojiView.showShadow(false);
                                        setViewVisibility(uploadProgressView, View.GONE);
                                        setViewVisibility(sendingProgress, View.GONE);
                                    }
                                    break;
                                case MessageInfo.SendStatus.STATUS_FAILED:
                                    //发送失败
                                    setViewVisibility(uploadProgressView, View.GONE);
                                    emojiView.showShadow(false);
                                    setViewVisibility(sendingProgress, View.GONE);

                                    if (showSendStatus) {
                                        // The failure case checks only the content key, not
                                        // isLocalEmoji. An empty key shows the reload view over a
                                        // shadow whichever type the expression is.
                                        if (TextUtils.isEmpty(emojiKey)) {
                                            emojiView.showShadow(true);
                                            setViewVisibility(mReloadView, View.VISIBLE);
                                            setViewVisibility(messageSendStatusView, View.GONE);
                                        } else {
                                            setViewVisibility(mReloadView, View.GONE);
                                            setViewVisibility(messageSendStatusView, View.VISIBLE);
                                        }
                                    } else {
                                        setViewVisibility(messageSendStatusView, View.GONE);
                                    }
                                    break;
                                case MessageInfo.SendStatus.STATUS_SENDED:
                                case MessageInfo.SendStatus.STATUS_RECEIVED:
                                case MessageInfo.SendStatus.STATUS_READED:
                                    setViewVisibility(messageSendStatusView, View.GONE);
                                    emojiView.showShadow(false);
                                    setViewVisibility(sendingProgress, View.GONE);
                                    setViewVisibility(uploadProgressView, View.GONE);
                                    setViewVisibility(mReloadView, View.GONE);
                                    break;
                            }
                        } else {
                            // This is the same choice as in the sending case, for own messages
                            // that carry no send status. Only a non-local expression with no
                            // content key gets the upload ring, set to 0, 0.
                            if (TextUtils.isEmpty(emojiKey) && !isLocalEmoji) {
                                emojiView.showShadow(true);
                                setViewVisibility(uploadProgressView, View.VISIBLE);
                                uploadProgressView.setProgress(0, 0);
                                setViewVisibility(sendingProgress, View.GONE);
                            } else {
                                emojiView.showShadow(false);
                                setViewVisibility(uploadProgressView, View.GONE);
                                setViewVisibility(sendingProgress, View.VISIBLE);
                            }
                            setViewVisibility(messageSendStatusView, View.GONE);
                        }
                    } else {
                        //正在接收，接收失败状态不显示
                        setViewVisibility(messageSendStatusView, View.GONE);
                        emojiView.showShadow(false);
                    }
                } else {
                    emojiView.showShadow(false);
                }

                // buildExprDisplayInfo derives the display info from the body and the two views,
                // and its isGif flag is read just below.
                GlideDisplayInfo info = buildExprDisplayInfo(emojiMsgBody, emojiView, root);
                // The message id is attached to the display info before bindExprMessage uses it.
                info.msgId = messageInfo.getMsgId();

                // Tag priority runs as follows. A long expression gets the long tag first, a GIF
                // gets its tag only when received, and anything else hides the tag. Only the GIF
                // case passes imageType on through info.gifTypeView.
                if (MessageInfoHelper.isLongExpr(emojiMsgBody)) {
                    imageType.setText(R.string.image_long_size_tag);
                    imageType.setVisibility(View.VISIBLE);
                } else if (info.isGif && !isMeSend) {
                    imageType.setText(R.string.image_gif_tag);
                    imageType.setVisibility(View.VISIBLE);
                    info.gifTypeView = imageType;
                } else {
                    imageType.setVisibility(View.GONE);
                }

                bindSenderInfo(fromId, groupId, senderHeader, senderName);

                // Bound after the tag and sender, so info already holds msgId and, for received
                // GIFs, gifTypeView.
                bindExprMessage(emojiView, messageInfo, info, root);

                //气泡点击事件
                emojiView.setTag(R.id.tag_session_item_view_click, messageInfo);
                emojiView.setOnClickListener(checkClickHandler);
                emojiView.setTag(R.id.session_message_chekcview, checkView);
                //气泡长按事件
                emojiView.setOnLongClickListener(messageContentLongClickListener);

                if (senderHeader != null) {
                    //设置头像点击事件
                    senderHeader.setTag(R.id.tag_session_item_view_click, messageInfo);
                    senderHeader.setTag(R.id.session_message_chekcview, checkView);
                }
            } else if (messageBody instanceof IMVoiceMsgBody) {//音频消息
                IMVoiceMsgBody voiceMsgBody = (IMVoiceMsgBody) messageBody;

                // mAudioTimer and messageLayout are used without null checks. The root's width is
                // set from the duration further down.
                TextView mAudioTimer = helper.getView(R.id.mAudioTimer);
                View root = helper.getView(R.id.messageLayout);
                TextView timeContent = helper.getView(R.id.mTimeContent);
                ImageView messageSendStatusView = helper.getView(R.id.messageStatus);
                ProgressBar sendingProgress = helper.getView(R.id.sendingProgress);
                ImageView mAudioIconView = helper.getView(R.id.mAudioIcon);
                TextView messageTime = helper.getView(R.id.tvMessageTime);
                View point = helper.getView(R.id.voiceUreadPoint);
                ImageView checkView = helper.getView(R.id.mMessageMoreCheck);
                ImageView senderHeader = helper.getView(R.id.userHeader);
                TextView senderName = helper.getView(R.id.userName);
                LinearLayout audioLayout = helper.getView(R.id.audioContent);
                View downloadView = helper.getView(R.id.voiceDownloadProgress);
                ImageView mStatus = helper.getView(R.id.iv_send_status);

                checkView.setTag(Integer.valueOf(position));
                checkView.setOnClickListener(imageClickHandler);

                //多选
                bindCheckBox(messageInfo, checkView);

                bindTimeView(messageInfo, position, messageTime);

                // The play animation is started or stopped on each bind from the message's
                // isPlayingAnimation flag, so a recycled icon does not keep animating for another
                // row. Own and received messages use separate animations.
                if (mAudioIconView != null && messageInfo instanceof MessageInfo) {
                    MessageInfo info = (MessageInfo) messageInfo;
                    if (isMeSend) {
                        if (info.isPlayingAnimation()) {
                            startSendAnimation(mAudioIconView);
                        } else {
                            stopSendAnimation(mAudioIconView);
                        }
                    } else {
                        if (info.isPlayingAnimation()) {
                            startReceiveAnimation(mAudioIconView);
                        } else {
                            stopReceiveAnimation(mAudioIconView);
                        }
                    }
                }

                int seconds = voiceMsgBody.getDuration() / 1000;//时长 (ms转s)

                // Durations under one second are shown as one. For example, 500 ms gives 0 after
                // the division and is raised to 1, so the label reads 1''. 65400 ms gives 65''.
                seconds = seconds < 1 ? 1 : seconds;

                mAudioTimer.setText(seconds + "''");

                // The bubble width follows the clamped seconds and the side of the message. It is
                // written into the root's existing layout params.
                int messageWidth = calcBubbleWidth(seconds, isMeSend);
                root.getLayoutParams().width = messageWidth;

                // The unread point is hidden for own messages and follows isNeedTip for received
                // ones. A non-group message shows it in every case. Once point exists,
                // downloadView is used without a null check.
                if (null != point) {
                    if (messageInfo instanceof GroupMessageInfo) {
                        GroupMessageInfo info = (GroupMessageInfo) messageInfo;
                        if (isMeSend) {
                            point.setVisibility(View.GONE);
                        } else {
                            if (info.isNeedTip()) {
                                point.setVisibility(View.VISIBLE);
                            } else {
                                point.setVisibility(View.GONE);
                            }

                            // A received voice message that is not yet downloaded shows the
                            // download progress view.
                            if (info.isVoiceDownload()) {
                                downloadView.setVisibility(View.GONE);
                            } else {
                                downloadView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        point.setVisibility(View.VISIBLE);
                    }

                }

                bindStatusView(messageInfo, timeContent, mStatus);

                // Unlike the other bodies, voice status is not split by sender. With
                // showSendStatus on, any GroupMessageInfo goes through the status switch, and any
                // other message shows the spinner.
                if (null != messageSendStatusView) {
                    if (showSendStatus) {
                        messageSendStatusView.setTag(messageInfo);
                        messageSendStatusView.setTag(R.id.session_message_chekcview, checkView);
                        messageSendStatusView.setOnClickListener(resendClickHandler);

                        if (messageInfo instanceof GroupMessageInfo) {
                            int sendStatus = ((GroupMessageInfo) messageInfo).getSendStatus();
                            // A status outside the listed five leaves the icon and the spinner
                            // untouched.
                            switch (sendStatus) {
                                case MessageInfo.SendStatus.STATUS_SENDING:
                                    //正在发送
                                    setViewVisibility(messageSendStatusView, View.GONE);
                                    setViewVisibility(sendingProgress, View.VISIBLE);
                                    break;
                                case MessageInfo.SendStatus.STATUS_FAILED:
                                    //发送失败
                                    setViewVisibility(messageSendStatusView, View.VISIBLE);
                                    setViewVisibility(sendingProgress, View.GONE);
                                    break;
                                case MessageInfo.SendStatus.STATUS_SENDED:
                                case MessageInfo.SendStatus.STATUS_RECEIVED:
                                case MessageInfo.SendStatus.STATUS_READED:
                                    setViewVisibility(messageSendStatusView, View.GONE);
                                    setViewVisibility(sendingProgress, View.GONE);
                                    break;
                            }
                        } else {
                            setViewVisibility(messageSendStatusView, View.GONE);
                            setViewVisibility(sendingProgress, View.VISIBLE);
                        }
                    } else {
                        setViewVisibility(messageSendStatusView, View.GONE);
                        setViewVisibility(sendingProgress, View.GONE);
                    }
                }

                bindSenderInfo(fromId, groupId, senderHeader, senderName);

                //气泡点击事件
                root.setTag(R.id.tag_session_item_view_click, messageInfo);
                // The whole voice bubble takes both the click and the long click, with the message
                // and check view passed as tags.
                root.setOnClickListener(checkClickHandler);
                root.setTag(R.id.session_message_chekcview, checkView);
                root.setOnLongClickListener(messageContentLongClickListener);

                if (senderHeader != null) {
                    //设置头像点击事件
                    senderHeader.setTag(R.id.tag_session_item_view_click, messageInfo);
                    senderHeader.setTag(R.id.session_message_chekcview, checkView);
                }
            } else if (messageBody instanceof IMVideoMsgBody) {
                IMVideoMsgBody videoMsgBody = (IMVideoMsgBody) messageBody;

                // thumbImage, iconPlay and uploadProgress are used without null checks in the
                // own-message paths below.
                BubbleImageView previewView = helper.getView(R.id.thumbImage);
                View root = helper.getView(R.id.messageLayout);
                TextView messageTime = helper.getView(R.id.tvMessageTime);
                TextView timeContent = helper.getView(R.id.mTimeContent);
                ImageView playIconView = helper.getView(R.id.iconPlay);
                UploadProgressView uploadProgressView = helper.getView(R.id.uploadProgress);
                ImageView messageSendStatusView = helper.getView(R.id.messageStatus);
                ImageView checkView = helper.getView(R.id.mMessageMoreCheck);
                ImageView senderHeader = helper.getView(R.id.userHeader);
                TextView senderName = helper.getView(R.id.userName);
                View mReloadView = helper.getView(R.id.iconRefresh);
                ImageView mStatus = helper.getView(R.id.iv_send_status);

                checkView.setTag(Integer.valueOf(position));
                ProgressBar sendingView = helper.getView(R.id.sendingProgress);
                checkView.setOnClickListener(imageClickHandler);

                //多选
                bindCheckBox(messageInfo, checkView);

                // Unlike images and expressions, the video upload ring is registered without
                // checking showSendStatus.
                if (isMeSend && null != uploadProgressView) {
                    uploadProgressCache.put(messageInfo.getMsgId(), uploadProgressView);
                }

                if (null != sendingView) {
                    viewCache.put(messageInfo.getMsgId(), sendingView);
                }

                // The preview is sized from the thumbnail's width and height before anything is
                // drawn into it.
                setImageSize(previewView, videoMsgBody.getThumbWidth(), videoMsgBody.getThumbHeight());

                bindTimeView(messageInfo, position, messageTime);

                bindStatusView(messageInfo, timeContent, mStatus);

                if (mReloadView != null) {
                    mReloadView.setTag(messageInfo);
                    mReloadView.setTag(R.id.session_message_chekcview, checkView);
                    mReloadView.setOnClickListener(resendClickHandler);
                }

                if (null != messageSendStatusView) {
                    messageSendStatusView.setTag(messageInfo);
                    messageSendStatusView.setTag(R.id.session_message_chekcview, checkView);
                    messageSendStatusView.setOnClickListener(resendClickHandler);
                }

                if (isMeSend) {
                    //发送中，发送失败，发送成功显示哪种界面
                    if (messageInfo instanceof GroupMessageInfo) {
                        int sendStatus = ((GroupMessageInfo) messageInfo).getSendStatus();

                        // While sending with an empty url, the encrypted local file decides the
                        // ring's first argument: 1 if the file exists, 0 if not, with 0 as the
                        // second in both cases. A non-empty url shows the spinner instead.
                        String videoUrl = videoMsgBody.getUrl();
                        String localEncryptUrl = videoMsgBody.getLocalEncryptUrl();
                        switch (sendStatus) {
                            case MessageInfo.SendStatus.STATUS_SENDING:
                                //正在发送
                                setViewVisibility(messageSendStatusView, View.GONE);
                                previewView.showShadow(true);
                                setViewVisibility(playIconView, View.GONE);
                                setViewVisibility(mReloadView, View.GONE);

                                if (showSendStatus) {
                                    if (TextUtils.isEmpty(videoUrl)) {
                                        if (FileUtils.isExistingFilePath(localEncryptUrl)) {
                                            uploadProgressView.setProgress(1, 0);
                                        } else {
                                            uploadProgressView.setProgress(0, 0);
                                        }
                                        setViewVisibility(uploadProgressView, View.VISIBLE);
                                        setViewVisibility(sendingView, View.GONE);
                                    } else {
                                        setViewVisibility(uploadProgressView, View.GONE);
                                        setViewVisibility(sendingView, View.VISIBLE);
                                    }
                                } else {
                                    // With status display off, a sending video looks finished: the
                                    // play icon is shown, and the ring and spinner are hidden.
                                    setViewVisibility(playIconView, View.VISIBLE);
                                    setViewVisibility(uploadProgressView, View.GONE);
                                    setViewVisibility(sendingView, View.GONE);
                                }

                                break;
                            // Failure starts from the finished look. An empty url then swaps the
                            // play icon for the reload view over a shadow, while a non-empty url
                            // shows the error icon.
                            case MessageInfo.SendStatus.STATUS_FAILED:
                                //发送失败
                                previewView.showShadow(false);
                                setViewVisibility(playIconView, View.VISIBLE);
                                setViewVisibility(uploadProgressView, View.GONE);
                                setViewVisibility(sendingView, View.GONE);

                                if (showSendStatus) {
                                    if (TextUtils.isEmpty(videoUrl)) {
                                        previewView.showShadow(true);
                                        setViewVisibility(mReloadView, View.VISIBLE);
                                        setViewVisibility(messageSendStatusView, View.GONE);
                                        setViewVisibility(playIconView, View.GONE);
                                    } else {
                                        setViewVisibility(mReloadView, View.GONE);
                                        setViewVisibility(messageSendStatusView, View.VISIBLE);
                                        messageSendStatusView.setImageResource(R.mipmap.message_status_error);
                                    }
                                } else {
                                    setViewVisibility(messageSendStatusView, View.GONE);
                                }
                                break;
                            case MessageInfo.SendStatus.STATUS_SENDED:
                            case MessageInfo.SendStatus.STATUS_RECEIVED:
                            case MessageInfo.SendStatus.STATUS_READED:
                                previewView.showShadow(false);
                                setViewVisibility(playIconView, View.VISIBLE);
                                setViewVisibility(uploadProgressView, View.GONE);
                                setViewVisibility(mReloadView, View.GONE);
                                hideImageView(messageSendStatusView);
                                setViewVisibility(sendingView, View.GONE);
                                break;
                        }
                    } else {
                        // An own message without GroupMessageInfo hides the play icon and every
                        // progress view. The ring is still reset to 0, 0.
                        previewView.showShadow(false);
                        setViewVisibility(playIconView, View.GONE);
                        setViewVisibility(uploadProgressView, View.GONE);
                        uploadProgressView.setProgress(0, 0);
                        setViewVisibility(mReloadView, View.GONE);
                        setViewVisibility(sendingView, View.GONE);
                    }

                } else {
                    //正在接收，接收失败状态不显示
                    hideImageView(messageSendStatusView);
                    previewView.showShadow(false);
                }

                // The thumbnail is bound after all overlays are set.
                bindVideoMessage(previewView, messageInfo);

                bindSenderInfo(fromId, groupId, senderHeader, senderName);

                //气泡点击事件
                root.setTag(R.id.tag_session_item_view_click, messageInfo);
                root.setOnClickListener(checkClickHandler);
                root.setTag(R.id.session_message_chekcview, checkView);
                //气泡长按事件
                root.setOnLongClickListener(messageContentLongClickListener);

                if (senderHeader != null) {
                    //设置头像点击事件
                    senderHeader.setTag(R.id.tag_session_item_view_click, messageInfo);
                    senderHeader.setTag(R.id.session_message_chekcview, checkView);
                }
            } else if (messageBody instanceof IMVisitCardBody) {//名片消息
                IMVisitCardBody nameCardMsgBody = (IMVisitCardBody) messageBody;

                View root = helper.getView(R.id.messageLayout);
                TextView nameCardType = helper.getView(R.id.nameCardType);
                ImageView headerImageView = helper.getView(R.id.nameCardHeader);
                TextView nameCardName = helper.getView(R.id.nameCardNamed);
                TextView messageTime = helper.getView(R.id.tvMessageTime);
                ImageView messageSendStatusView = helper.getView(R.id.messageStatus);
                View sendingProgress = helper.getView(R.id.sendingProgress);
                ImageView checkView = helper.getView(R.id.mMessageMoreCheck);
                TextView timeContent = helper.getView(R.id.mTimeContent);
                ImageView senderHeader = helper.getView(R.id.userHeader);
                TextView senderName = helper.getView(R.id.userName);
                ImageView mStatus = helper.getView(R.id.iv_send_status);

                String iconUrl = nameCardMsgBody.getIcon();

                nameCardName.setText(nameCardMsgBody.getName());
                // Card type 0 is personal, with the personal label and header placeholder. Type 1
                // is group, with the group placeholder. Any other value keeps the group label but
                // uses the channel placeholder. With an empty icon url the placeholder is set
                // directly, so a recycled view drops its old image.
                int nameCardMsgType = nameCardMsgBody.getType();
                if (nameCardMsgType == 0) {
                    nameCardType.setText(context.getString(R.string.text_personal_name_card));
                    if (!TextUtils.isEmpty(iconUrl)) {
                        ImageLoader.loadRoundedImage(context, iconUrl,
                                R.mipmap.ic_header_default, 40, headerImageView);
                    } else {
                        headerImageView.setImageResource(R.mipmap.ic_header_default);
                    }
                } else if (nameCardMsgType == 1) {
                    nameCardType.setText(context.getString(R.string.text_group_name_card));
                    if (!TextUtils.isEmpty(iconUrl)) {
                        ImageLoader.loadRoundedImage(context, iconUrl,
                                R.mipmap.ic_group_default, 40, headerImageView);
                    } else {
                        headerImageView.setImageResource(R.mipmap.ic_group_default);
                    }
                } else {
                    nameCardType.setText(context.getString(R.string.text_group_name_card));
                    if (!TextUtils.isEmpty(iconUrl)) {
                        ImageLoader.loadRoundedImage(context, iconUrl,
                                R.mipmap.ic_channel_default, 40, headerImageView);
                    } else {
                        headerImageView.setImageResource(R.mipmap.ic_channel_default);
                    }
                }

                checkView.setTag(Integer.valueOf(position));
                checkView.setOnClickListener(imageClickHandler);

                //多选
                bindCheckBox(messageInfo, checkView);

                bindTimeView(messageInfo, position, messageTime);

                bindStatusView(messageInfo, timeContent, mStatus);

                // Status handling runs only when the layout has a status icon. Received cards just
                // hide it.
                if (null != messageSendStatusView) {
                    messageSendStatusView.setTag(messageInfo);
                    messageSendStatusView.setTag(R.id.session_message_chekcview, checkView);
                    messageSendStatusView.setOnClickListener(resendClickHandler);

                    if (isMeSend) {
                        if (showSendStatus) {
                            //发送中，发送失败，发送成功显示哪种界面
                            if (messageInfo instanceof GroupMessageInfo) {
                                int sendStatus = ((GroupMessageInfo) messageInfo).getSendStatus();
                                switch (sendStatus) {
                                    case MessageInfo.SendStatus.STATUS_SENDING:
                                        //正在发送
                                        setViewVisibility(messageSendStatusView, View.GONE);
                                        setViewVisibility(sendingProgress, View.VISIBLE);
                                        break;
                                    case MessageInfo.SendStatus.STATUS_FAILED:
                                        //发送失败
                                        messageSendStatusView.setImageResource(R.mipmap.message_status_error);
                                        setViewVisibility(messageSendStatusView, View.VISIBLE);
                                        setViewVisibility(sendingProgress, View.GONE);
                                        break;
                                    case MessageInfo.SendStatus.STATUS_SENDED:
                                    case MessageInfo.SendStatus.STATUS_RECEIVED:
                                    case MessageInfo.SendStatus.STATUS_READED:
                                        hideImageView(messageSendStatusView);
                                        setViewVisibility(sendingProgress, View.GONE);
                                        break;
                                }

                            } else {
                                setViewVisibility(messageSendStatusView, View.GONE);
                                setViewVisibility(sendingProgress, View.VISIBLE);
                            }
                        } else {
                            setViewVisibility(messageSendStatusView, View.GONE);
                            setViewVisibility(sendingProgress, View.GONE);
                        }
                    } else {
                        //正在接收，接收失败状态不显示
                        hideImageView(messageSendStatusView);
                    }
                }

                bindSenderInfo(fromId, groupId, senderHeader, senderName);

                //气泡点击事件
                root.setTag(R.id.tag_session_item_view_click, messageInfo);
                root.setOnClickListener(checkClickHandler);
                root.setTag(R.id.session_message_chekcview, checkView);
                //气泡长按事件
                root.setOnLongClickListener(messageContentLongClickListener);

                if (senderHeader != null) {
                    //设置头像点击事件
                    senderHeader.setTag(R.id.tag_session_item_view_click, messageInfo);
                    senderHeader.setTag(R.id.session_message_chekcview, checkView);
                }
            } else if (messageBody instanceof IMLocationMsgBody) {
                IMLocationMsgBody locationMsgBody = (IMLocationMsgBody) messageBody;

                View root = helper.getView(R.id.messageLayout);
                TextView locationName = helper.getView(R.id.locationName);
                TextView locationContent = helper.getView(R.id.locationDetail);
                TextView messageTime = helper.getView(R.id.tvMessageTime);
                ImageView messageSendStatusView = helper.getView(R.id.messageStatus);
                View sendingProgress = helper.getView(R.id.sendingProgress);
                ImageView checkView = helper.getView(R.id.mMessageMoreCheck);
                TextView timeContent = helper.getView(R.id.mTimeContent);
                ImageView senderHeader = helper.getView(R.id.userHeader);
                TextView senderName = helper.getView(R.id.userName);
                ImageView mStatus = helper.getView(R.id.iv_send_status);

                String filed = locationMsgBody.getField();
                // An empty field clears locationName, so a recycled view doesn't keep the previous
                // place name.
                if (!TextUtils.isEmpty(filed)) {
                    locationName.setText(filed);
                } else {
                    locationName.setText("");
                }

                // The detail text is set on each bind, whatever the content holds.
                locationContent.setText(locationMsgBody.getContent());

                checkView.setTag(Integer.valueOf(position));
                checkView.setOnClickListener(imageClickHandler);

                //多选
                bindCheckBox(messageInfo, checkView);

                bindTimeView(messageInfo, position, messageTime);

                bindStatusView(messageInfo, timeContent, mStatus);

                if (null != messageSendStatusView) {
                    messageSendStatusView.setTag(messageInfo);
                    messageSendStatusView.setTag(R.id.session_message_chekcview, checkView);
                    messageSendStatusView.setOnClickListener(resendClickHandler);

                    if (isMeSend) {
                        if (showSendStatus) {
                            //发送中，发送失败，发送成功显示哪种界面
                            if (messageInfo instanceof GroupMessageInfo) {
                                int sendStatus = ((GroupMessageInfo) messageInfo).getSendStatus();
                                switch (sendStatus) {
                                    case MessageInfo.SendStatus.STATUS_SENDING:
                                        //正在发送
                                        setViewVisibility(messageSendStatusView, View.GONE);
                                        setViewVisibility(sendingProgress, View.VISIBLE);
                                        break;
                                    case MessageInfo.SendStatus.STATUS_FAILED:
                                        //发送失败
                                        messageSendStatusView.setImageResource(R.mipmap.message_status_error);
                                        setViewVisibility(messageSendStatusView, View.VISIBLE);
                                        setViewVisibility(sendingProgress, View.GONE);
                                        break;
                                    case MessageInfo.SendStatus.STATUS_SENDED:
                                    case MessageInfo.SendStatus.STATUS_RECEIVED:
                                    case MessageInfo.SendStatus.STATUS_READED:
                                        hideImageView(messageSendStatusView);
                                        setViewVisibility(sendingProgress, View.GONE);
                                        break;
                                }

                            } else {
                                setViewVisibility(messageSendStatusView, View.GONE);
                                setViewVisibility(sendingProgress, View.VISIBLE);
                            }
                        } else {
                            setViewVisibility(messageSendStatusView, View.GONE);
                            setViewVisibility(sendingProgress, View.GONE);
                        }
                    } else {
                        //正在接收，接收失败状态不显示
                        hideImageView(messageSendStatusView);
                    }
                }

                bindSenderInfo(fromId, groupId, senderHeader, senderName);

                //气泡点击事件
                root.setTag(R.id.tag_session_item_view_click, messageInfo);
                root.setTag(R.id.session_message_chekcview, checkView);
                root.setOnClickListener(checkClickHandler);

                //气泡长按事件
                root.setOnLongClickListener(messageContentLongClickListener);

                if (senderHeader != null) {
                    //设置头像点击事件
                    senderHeader.setTag(R.id.tag_session_item_view_click, messageInfo);
                    senderHeader.setTag(R.id.session_message_chekcview, checkView);
                }
            } else if (messageBody instanceof IMNotifyMsgBody) {
                // Notification rows bind only the time header and the text, with no check box,
                // sender or click listeners.
                IMNotifyMsgBody notifyMsgBody = (IMNotifyMsgBody) messageBody;

                TextView messageTime = helper.getView(R.id.tvMessageTime);
                TextView messageContent = helper.getView(R.id.messageContent);

                bindTimeView(messageInfo, position, messageTime);
                messageContent.setText(notifyMsgBody.getContent());
            } else if (messageBody instanceof IMFileMsgBody) {
                IMFileMsgBody fileMsgBody = (IMFileMsgBody) messageBody;

                TextView messageTime = helper.getView(R.id.tvMessageTime);
                ImageView checkView = helper.getView(R.id.mMessageMoreCheck);
                View root = helper.getView(R.id.messageLayout);
                ImageView senderHeader = helper.getView(R.id.userHeader);
                TextView senderName = helper.getView(R.id.userName);
                View sendingProgress = helper.getView(R.id.sendingProgress);
                TextView timeContent = helper.getView(R.id.mTimeContent);
                ImageView fileTypeView = helper.getView(R.id.fileTypeIcon);
                ImageView messageSendStatusView = helper.getView(R.id.messageStatus);
                TextView fileName = helper.getView(R.id.fileName);
                TextView fileSize = helper.getView(R.id.fileLength);
                TextView downloadTipView = helper.getView(R.id.fileDowloadStatus);
                // sendProgressView is used without null checks in the own-message status paths,
                // though its cache entry is guarded.
                FileUploadProgressView sendProgressView = helper.getView(R.id.uploadProgress);
                View messageSendStatus = helper.getView(R.id.uploadStatus);
                ImageView mStatus = helper.getView(R.id.iv_send_status);

                // The icon is chosen from the file's suffix, and the name and formatted length
                // come straight from the body.
                fileTypeView.setImageResource(FileIconUtils.getFileIconByExtension(fileMsgBody.getSuffix()));
                fileName.setText(fileMsgBody.getFileName());
                fileSize.setText(FileUtils.formatFileSize(fileMsgBody.getFileLength()));

                checkView.setTag(Integer.valueOf(position));
                checkView.setOnClickListener(imageClickHandler);

                //多选
                bindCheckBox(messageInfo, checkView);

                // Maps the message id to this row's upload view, in the same way the image caches
                // do.
                if (null != sendProgressView) {
                    fileProgressCache.put(messageInfo.getMsgId(), sendProgressView);
                }

                bindTimeView(messageInfo, position, messageTime);

                bindStatusView(messageInfo, timeContent, mStatus);

                bindSenderInfo(fromId, groupId, senderHeader, senderName);

                // The separate upload-status view carries the same tags as the status icon, so
                // both reach resendClickHandler with this message.
                if (null != messageSendStatus) {
                    messageSendStatus.setTag(messageInfo);
                    messageSendStatus.setTag(R.id.session_message_chekcview, checkView);
                    messageSendStatus.setOnClickListener(resendClickHandler);
                }

                // The tip only checks whether a local path is recorded, not whether a file exists
                // at that path.
                if (null != downloadTipView) {
                    if (!TextUtils.isEmpty(fileMsgBody.getLocalUrl())) {
                        downloadTipView.setText(AppContextUtils.getString(R.string.text_file_already_download));
                    } else {
                        downloadTipView.setText(AppContextUtils.getString(R.string.text_file_not_download));
                    }
                }

                if (null != messageSendStatusView) {
                    messageSendStatusView.setTag(messageInfo);
                    messageSendStatusView.setTag(R.id.session_message_chekcview, checkView);
                    messageSendStatusView.setOnClickListener(resendClickHandler);

                    if (isMeSend) {
                        if (showSendStatus) {
                            //发送中，发送失败，发送成功显示哪种界面
                            if (messageInfo instanceof GroupMessageInfo) {
                                int sendStatus = ((GroupMessageInfo) messageInfo).getSendStatus();
                                String url = fileMsgBody.getUrl();

                                switch (sendStatus) {
                                    // While sending, an empty url shows the upload view with
                                    // UploadProgressManager's progress for this id, and a
                                    // non-empty url shows the spinner.
                                    case MessageInfo.SendStatus.STATUS_SENDING:
                                        //正在发送
                                        setViewVisibility(messageSendStatusView, View.GONE);
                                        setViewVisibility(messageSendStatus, View.GONE);
                                        if (showSendStatus) {
                                            if (TextUtils.isEmpty(url)) {
                                                sendProgressView.setVisibility(View.VISIBLE);
                                                sendProgressView.setProgress(
                                                        UploadProgressManager.getInstance().getProgress(messageInfo.getMsgId()));
                                                setViewVisibility(sendingProgress, View.GONE);
                                            } else {
                                                sendProgressView.setVisibility(View.GONE);
                                                setViewVisibility(sendingProgress, View.VISIBLE);
                                            }
                                        } else {
                                            setViewVisibility(sendingProgress, View.GONE);
                                            sendProgressView.setVisibility(View.GONE);
                                        }
                                        break;
                                    case MessageInfo.SendStatus.STATUS_SENDED:
                                    case MessageInfo.SendStatus.STATUS_RECEIVED:
                                    case MessageInfo.SendStatus.STATUS_READED:
                                        hideImageView(messageSendStatusView);
                                        setViewVisibility(sendingProgress, View.GONE);
                                        sendProgressView.setVisibility(View.GONE);
                                        setViewVisibility(messageSendStatus, View.GONE);
                                        break;
                                    // On failure with an empty url, the separate upload-status
                                    // view is shown instead of the icon. With a url the error icon
                                    // is shown. The icon is made visible first and then hidden
                                    // again in the empty-url case.
                                    case MessageInfo.SendStatus.STATUS_FAILED:
                                        //发送失败
                                        sendProgressView.setVisibility(View.GONE);
                                        setViewVisibility(sendingProgress, View.GONE);
                                        setViewVisibility(messageSendStatusView, View.VISIBLE);

                                        if (showSendStatus) {
                                            if (TextUtils.isEmpty(url)) {
                                                setViewVisibility(messageSendStatusView, View.GONE);
                                                setViewVisibility(messageSendStatus, View.VISIBLE);
                                            } else {
                                                setViewVisibility(messageSendStatusView, View.VISIBLE);
                                                messageSendStatusView.setImageResource(R.mipmap.message_status_error);
                                                setViewVisibility(messageSendStatus, View.GONE);
                                            }
                                        } else {
                                            setViewVisibility(messageSendStatusView, View.GONE);
                                        }
                                        break;
                                }

                            } else {
                                // Own files without GroupMessageInfo are drawn as sending, with
                                // the spinner shown and no upload view.
                                setViewVisibility(messageSendStatusView, View.GONE);
                                setViewVisibility(sendingProgress, View.VISIBLE);
                                sendProgressView.setVisibility(View.GONE);
                            }
                        } else {
                            setViewVisibility(messageSendStatusView, View.GONE);
                            setViewVisibility(sendingProgress, View.GONE);
                        }
                    } else {
                        //正在接收，接收失败状态不显示
                        hideImageView(messageSendStatusView);
                    }
                }

                root.setTag(R.id.tag_session_item_view_click, messageInfo);
                root.setOnClickListener(checkClickHandler);
                root.setTag(R.id.session_message_chekcview, checkView);
                root.setOnLongClickListener(messageContentLongClickListener);

                if (senderHeader != null) {
                    //设置头像点击事件
                    senderHeader.setTag(R.id.tag_session_item_view_click, messageInfo);
                    senderHeader.setTag(R.id.session_message_chekcview, checkView);
                }
            } else if (messageBody instanceof IMUnknownMsgBody) {

                // Unknown bodies get only selection, time header, sender and click wiring, and no
                // content is bound here.
                TextView messageTime = helper.getView(R.id.tvMessageTime);
                ImageView senderHeader = helper.getView(R.id.userHeader);
                TextView senderName = helper.getView(R.id.userName);
                ImageView checkView = helper.getView(R.id.mMessageMoreCheck);
                View root = helper.getView(R.id.messageLayout);

                checkView.setTag(Integer.valueOf(position));
                checkView.setOnClickListener(imageClickHandler);

                if (senderHeader != null) {
                    //设置头像点击事件
                    senderHeader.setTag(R.id.tag_session_item_view_click, messageInfo);
                    senderHeader.setTag(R.id.session_message_chekcview, checkView);
                }

                bindCheckBox(messageInfo, checkView);

                bindTimeView(messageInfo, position, messageTime);

                bindSenderInfo(fromId, groupId, senderHeader, senderName);

                root.setTag(R.id.tag_session_item_view_click, messageInfo);
                root.setTag(R.id.session_message_chekcview, checkView);
                root.setOnClickListener(checkClickHandler);
                root.setOnLongClickListener(messageContentLongClickListener);
            }

        } else {
            TextView messageTime = helper.getView(R.id.tvMessageTime);
            ImageView senderHeader = helper.getView(R.id.userHeader);
            TextView senderName = helper.getView(R.id.userName);
            ImageView checkView = helper.getView(R.id.mMessageMoreCheck);

            // The decrypt-failure row still supports selection and the sender header, so it sets
            // the same tags the other rows use.
            checkView.setTag(Integer.valueOf(position));
            checkView.setOnClickListener(imageClickHandler);

            if (senderHeader != null) {
                //设置头像点击事件
                senderHeader.setTag(R.id.tag_session_item_view_click, messageInfo);
                senderHeader.setTag(R.id.session_message_chekcview, checkView);
            }

            bindCheckBox(messageInfo, checkView);

            TextView messageContent = helper.getView(R.id.mMessageContent);

            // The reason string is searched inside the full failure text, and only that part is
            // colored blue. For example, with the reason found at index 10 and 4 characters long,
            // the span covers indices 10 up to 14, with 14 excluded.
            final String content = context.getString(R.string.text_session_decrypt_fail);
            SpannableString spannableString = new SpannableString(content);
            String reason = context.getString(R.string.text_session_decrypt_fail_reason);
            int startIndex = content.indexOf(reason);
            // If the reason is not part of the text, the plain string is shown without any span.
            if (startIndex != -1) {
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(ContextCompat.getColor(
                        context, R.color.colorBlue));
                spannableString.setSpan(blueSpan, startIndex,
                        startIndex + reason.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                messageContent.setText(spannableString);

            } else {
                messageContent.setText(content);
            }

            // bindHelpClick receives the content view after its text has been set.
            bindHelpClick(context, messageContent);

            bindTimeView(messageInfo, position, messageTime);

            // The group and sender ids are read here as well, because this path skips the
            // decrypted block where they are computed.
            String groupId = messageInfo.getToId();
            String fromId = messageInfo.getFromId();
            bindSenderInfo(fromId, groupId, senderHeader, senderName);

        }
        // Set after whichever branch ran, including a body that matched no type.
        showAvatar = true;
    }

    @Override
    public int getLayoutResourceByType(int type) {
        // Types 0 to 27 come in groups of four per body: own, received, own with time header,
        // received with time header. For example, type 13 is the fourth group (audio) at offset 1,
        // which is a received audio row.
        int layoutRes = R.layout.group_session_item_undefine;
        switch (type) {
            case 0:
                layoutRes = R.layout.session_item_text_send;
                break;
            case 1:
                layoutRes = R.layout.group_session_item_text_receive;
                break;
            case 2:
                layoutRes = R.layout.session_item_text_send_time;
                break;
            case 3:
                layoutRes = R.layout.group_session_item_text_receive_time;
                break;
            case 4:
                layoutRes = R.layout.session_item_image_send;
                break;
            case 5:
                layoutRes = R.layout.group_session_item_image_receive;
                break;
            case 6:
                layoutRes = R.layout.session_item_image_send_time;
                break;
            case 7:
                layoutRes = R.layout.group_session_item_image_receive_time;
                break;
            case 8:
                layoutRes = R.layout.session_item_sticker_send;
                break;
            case 9:
                layoutRes = R.layout.group_session_item_sticker_receive;
                break;
            case 10:
                layoutRes = R.layout.session_item_sticker_send_time;
                break;
            case 11:
                layoutRes = R.layout.group_session_item_sticker_receive_time;
                break;
            case 12:
                layoutRes = R.layout.session_item_audio_send;
                break;
            case 13:
                layoutRes = R.layout.group_session_item_audio_receive;
                break;
            case 14:
                layoutRes = R.layout.session_item_audio_send_time;
                break;
            case 15:
                layoutRes = R.layout.group_session_item_audio_receive_time;
                break;
            case 16:
                layoutRes = R.layout.session_item_video_send;
                break;
            case 17:
                layoutRes = R.layout.group_session_item_video_receive;
                break;
            case 18:
                layoutRes = R.layout.session_item_video_send_time;
                break;
            case 19:
                layoutRes = R.layout.group_session_item_video_receive_time;
                break;
            case 20:
                layoutRes = R.layout.session_item_name_card_send;
                break;
            case 21:
                layoutRes = R.layout.group_session_item_name_card_receive;
                break;
            case 22:
                layoutRes = R.layout.session_item_name_card_send_time;
                break;
            case 23:
                layoutRes = R.layout.group_session_item_name_card_receive_time;
                break;
            case 24:
                layoutRes = R.layout.session_item_location_send;
                break;
            case 25:
                layoutRes = R.layout.group_session_item_location_receive;
                break;
            case 26:
                layoutRes = R.layout.session_item_location_send_time;
                break;
            case 27:
                layoutRes = R.layout.group_session_item_location_receive_time;
                break;
            case 28:
                layoutRes = R.layout.group_session_item_decrypt_fail;
                break;
            case 29:
                layoutRes = R.layout.group_session_item_decrypt_fail_time;
                break;
            case 30:
                layoutRes = R.layout.session_item_notify;
                break;
            case 31:
                layoutRes = R.layout.session_item_notify_time;
                break;
            // File types run own, own with time, received, received with time, which is a
            // different order from the groups of four above.
            case 36:
                layoutRes = R.layout.session_item_file_send;
                break;
            case 37:
                layoutRes = R.layout.session_item_file_send_time;
                break;
            case 38:
                layoutRes = R.layout.group_session_item_file_receive;
                break;
            case 39:
                layoutRes = R.layout.group_session_item_file_receive_time;
                break;
            // Types 32 to 35, 40 and any other unlisted value fall to the default undefined
            // layout, and 41 is its time-header variant.
            case 41:
                layoutRes = R.layout.group_session_item_undefine_time;
                break;
            case 42:
                layoutRes = R.layout.session_audio_empty;
                break;
            case 43:
                layoutRes = R.layout.session_item_encrypt_tip;
                break;
            default:
                layoutRes = R.layout.group_session_item_undefine;
                break;
        }

        return layoutRes;
    }

    @Override
    public boolean hasProgressItems() {
        // Returns true as soon as any entry exists, whatever its progress value.
        return sendProgressMap.size() > 0;
    }

    /**
     * Frees nothing, and memberCache and sendProgressMap keep their entries.
     */
    @Override
    public void release() {

    }

    /**
     * Fills one row's sender name and avatar. The user id is first written as a tag on both views.
     * Every later write, synchronous or from a callback, goes through setNameIfMatch,
     * setHeaderIfMatch or resetSenderViews, which act only while that tag still equals the id.
     */
    private void bindSenderInfo(final String userId, final String groupId, final ImageView headerView,
                                final TextView nameView) {

        if (null != headerView) {
            headerView.setTag(R.id.group_chat_member_info_tag, userId);
        }

        if (null != nameView) {
            nameView.setTag(R.id.group_chat_member_info_tag, userId);
        }

        // A cache hit binds the name and avatar immediately, with no background work.
        MemberDisplay memberDisplay = memberCache.get(userId);
        if (null != memberDisplay) {
            setNameIfMatch(userId, nameView, memberDisplay.name);
            setHeaderIfMatch(userId, headerView, memberDisplay.id);
        } else {
            // On a miss, the views first show the default name and avatar, so a recycled row does
            // not show the previous sender while the lookup runs.
            resetSenderViews(nameView, headerView, userId);

            // 先查本地数据库，查不到再从网络加载群成员信息
            TaskRunner.executeOnIoPool(new BackgroundTask() {
                @Override
                public void onCallback(Object result) {
                    // onCallback receives what onExecute returned. That is a MemberDisplay when
                    // the database had the member, or null otherwise, which falls through to
                    // GroupMemberActions.loadGroupMember.
                    MemberDisplay memberDisplay = (MemberDisplay) result;
                    if (null != memberDisplay) {
                        // Database results are cached even when the name or header is empty. Only
                        // the loader path below checks for that.
                        memberCache.put(userId, memberDisplay);
                        setNameIfMatch(userId, nameView, memberDisplay.name);
                        setHeaderIfMatch(userId, headerView, memberDisplay.id);
                    } else {
                        // The context cast means this path needs the adapter to have been created
                        // with a BaseActivity.
                        GroupMemberActions.loadGroupMember((BaseActivity) context, groupId, userId, new CallbackListener() {

                            @Override
                            public void onCallback(Object groupMember) {
                                GroupMember member = (GroupMember) groupMember;
                                if (null != member) {
                                    String memberName = DisplayUtils.getGroupMemberDisplayName(member);
                                    String memberHeader = DisplayUtils.getAvatarById(userId);

                                    // A loaded member is shown and cached only if a name or an
                                    // avatar came back. Otherwise the views are reset to defaults
                                    // and nothing is cached, so the next bind asks again.
                                    if (!TextUtils.isEmpty(memberName) || !TextUtils.isEmpty(memberHeader)) {
                                        setNameIfMatch(userId, nameView, memberName);
                                        setHeaderIfMatch(userId, headerView, memberHeader);
                                        memberCache.put(userId, new MemberDisplay(memberName, memberHeader));
                                    } else {
                                        resetSenderViews(nameView, headerView, userId);
                                    }
                                } else {
                                    resetSenderViews(nameView, headerView, userId);
                                }
                            }
                        });
                    }
                }

                @Override
                public Object onExecute() {
                    // Runs on the IO pool. It looks up the member for this group and user in the
                    // local database and builds the same name and avatar pair that the loader path
                    // builds.
                    GroupMember groupMember = GroupMemberDaoUtils.getInstance().queryMemberInfoByGroupIdAndUserId(groupId, userId);
                    if (null == groupMember) {
                        return null;
                    }

                    String senderName = DisplayUtils.getGroupMemberDisplayName(groupMember);
                    // The avatar is derived from the user id alone, not from the group member
                    // record.
                    String senderHeader = DisplayUtils.getAvatarById(userId);

                    return new MemberDisplay(senderName, senderHeader);
                }
            });
        }

        // The click goes to the shared headerClickListener, which reads the user id tag set here
        // and the message tags set by bindMessage.
        if (null != headerView) {
            headerView.setTag(R.id.session_group_user_header_click, userId);
            headerView.setOnClickListener(headerClickListener);

            // A new long-click listener is attached on every bind. It reads the user id from the
            // view's tag at click time, so it follows whatever row the view currently shows. It
            // returns true even when no headerLongClickListener is set, so the long press is
            // always consumed.
            headerView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Object tagObj = headerView.getTag(R.id.session_group_user_header_click);
                    if (tagObj != null && tagObj instanceof String) {
                        if (null != headerLongClickListener) {
                            headerLongClickListener.onHeaderLongClick((String) tagObj, groupId);
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Writes the name only if the view's member tag equals the given id. For example, a view bound
     * for user A starts a lookup and is then recycled and rebound for user B. When A's result
     * arrives, the tag reads B and the write is skipped.
     */
    private void setNameIfMatch(String groupMemberId, TextView senderNameView, String senderName) {
        if (null != senderNameView && senderNameView.getTag(R.id.group_chat_member_info_tag) != null
                && senderNameView.getTag(R.id.group_chat_member_info_tag).equals(groupMemberId)) {
            senderNameView.setText(senderName);
        }
    }

    /**
     * Uses the same tag guard as setNameIfMatch. On a match, the click tag is refreshed to the id
     * and the avatar is loaded with the default header as placeholder.
     */
    private void setHeaderIfMatch(String groupMemberId, ImageView senderHeaderView, String senderHeader) {
        if (null != senderHeaderView && senderHeaderView.getTag(R.id.group_chat_member_info_tag) != null
                && senderHeaderView.getTag(R.id.group_chat_member_info_tag).equals(groupMemberId)) {
            senderHeaderView.setTag(R.id.session_group_user_header_click, groupMemberId);
            ImageLoader.loadRoundedImage(context, senderHeader,
                    R.mipmap.ic_header_default, 39, senderHeaderView);
        }

    }

    /**
     * Restores the default avatar and name under the same tag guard, so a late failed lookup
     * cannot reset a view now bound to another sender.
     */
    private void resetSenderViews(TextView senderName, ImageView senderHeader, String memberId) {
        if (null != senderHeader && senderHeader.getTag(R.id.group_chat_member_info_tag) != null
                && senderHeader.getTag(R.id.group_chat_member_info_tag).equals(memberId)) {
            senderHeader.setImageResource(R.mipmap.ic_header_default);
        }

        if (null != senderName && senderName.getTag(R.id.group_chat_member_info_tag) != null
                && senderName.getTag(R.id.group_chat_member_info_tag).equals(memberId)) {
            senderName.setText(AppContextUtils.getString(R.string.default_name));
        }
    }

    /**
     * In select mode, a header tap toggles the row's selection using the message and check view
     * tags from bindMessage. Otherwise it opens the contact detail for the tagged user id, with
     * the fixed source value 5. Without a user id tag the tap does nothing.
     */
    private View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ImageView checkView = (ImageView) v.getTag(R.id.session_message_chekcview);
            if (selectMode) {
                IMMessage messageInfo = (IMMessage) v.getTag(R.id.tag_session_item_view_click);
                toggleMessageSelected(messageInfo, checkView);
            } else {
                Object userIdObj = v.getTag(R.id.session_group_user_header_click);
                if (userIdObj != null) {
                    String userId = (String) userIdObj;
                    DisplayUtils.openContactDetailWithSource(
                            (BaseActivity) context, userId, 5);
                }
            }
        }
    };

    /**
     * Applies a new send status to one message and then takes one of three outcomes: hide cached
     * views in place, rebind the row, or replace the list item.
     */
    @Override
    public void updateSendStatus(String msgId, int status) {
        // Returns early when the adapter does not hold the id or has no data list.
        if (!containsMessageId(msgId)) {
            return;
        }

        List<IMMessage> messageList = getData();
        if (null == messageList) {
            return;
        }

        GroupMessageInfo replaceMessage = null;
        int refreshPosition = -1;
        boolean needMoveToLast = false;
        // The loop covers the whole list without stopping at the first match. With duplicate ids,
        // a later match overwrites refreshPosition, replaceMessage and needMoveToLast.
        for (int index = 0; index < messageList.size(); index++) {
            IMMessage message = messageList.get(index);
            if (null != message && message.getMsgId().equals(msgId)) {
                if (message instanceof GroupMessageInfo) {
                    GroupMessageInfo messageInfo = (GroupMessageInfo) message;
                    replaceMessage = messageInfo;

                    int sourceStatus = messageInfo.getSendStatus();
                    // A failed message that becomes sent or read is moved to the end. For example,
                    // a message at index 3 with STATUS_FAILED that receives STATUS_SENDED is
                    // removed from index 3 and appended through addLastItem.
                    if (sourceStatus == MessageInfo.SendStatus.STATUS_FAILED && (status == MessageInfo.SendStatus.STATUS_SENDED || status == MessageInfo.SendStatus.STATUS_READED)) {
                        updateSendStatus(messageInfo, status);
                        refreshPosition = index;
                        needMoveToLast = true;
                    } else {
                        updateSendStatus(messageInfo, status);
                        int messageType = messageInfo.getContentType();
                        // For an image reaching SENDED, the cached upload ring, status icon and
                        // spinner are hidden directly. Every other status and content type rebinds
                        // the row through notifyItemWithNotify.
                        if (messageType == IMContentType.IMAGE) {
                            if (status == MessageInfo.SendStatus.STATUS_SENDED) {
                                UploadProgressView uploadProgressView = uploadProgressCache.get(msgId);
                                setViewVisibility(uploadProgressView, View.GONE);

                                ImageView messageSendStatusView = imageViewCache.get(msgId);
                                if (null != messageSendStatusView) {
                                    hideImageView(messageSendStatusView);
                                }

                                View sendingProgress = viewCache.get(msgId);
                                setViewVisibility(sendingProgress, View.GONE);
                            } else {
                                notifyItemWithNotify(index);
                            }

                        } else {
                            notifyItemWithNotify(index);
                        }

                        // Clearing replaceMessage stops the block after the loop from also
                        // replacing this item, since the row was already updated in place.
                        replaceMessage = null;
                        needMoveToLast = false;
                    }

                } else {
                    // A match that is not a GroupMessageInfo is wrapped in a new GroupMessageInfo
                    // that holds the new status. It is put back at the same index, so later binds
                    // can read its send status.
                    replaceMessage = new GroupMessageInfo(message);
                    updateSendStatus(replaceMessage, status);
                    needMoveToLast = false;
                    refreshPosition = index;
                }
            }
        }

        // The replacement happens after the loop, so the list is not changed while it is being
        // walked by index.
        if (refreshPosition >= 0 && null != replaceMessage) {
            if (needMoveToLast) {
                removeItem(refreshPosition);
                addLastItem(replaceMessage);
            } else {
                removeItem(refreshPosition);
                addItem(refreshPosition, replaceMessage);
            }
        }
    }

    /**
     * Drops the cached display for one member and rebinds every row, so the next bind of that
     * sender reloads its name and avatar. Null or empty ids are ignored.
     */
    @Override
    public void invalidateMember(String memberId) {
        if (memberCache != null && !TextUtils.isEmpty(memberId)) {
            memberCache.remove(memberId);
            notifyDataSetChanged();
        }
    }

}
