/*
 * Base chat screen that shows a conversation's messages, either from the newest end or positioned
 * at a message found by search, and handles taps, long-press menus, multi-select and per-message
 * actions. Intent extras give the start message, search text and chat target. For a new start
 * message, onNewIntent asks the presenter to count the messages before it; setMessageCount turns
 * that count into an 18-message request, and removeMessages appends delivered batches and, on the
 * first load, scrolls to the target. Pull-to-refresh asks for older pages from offset loadedCount,
 * which showMessages prepends, while stopping at the bottom requests the window before
 * searchPosition. A long press builds a menu of localized titles per view type, and
 * handleMenuAction maps the chosen title back to revoke, collect, transmit, delete, sound or
 * multi-select actions on the presenter and adapter.
 */
package com.raldetia.mosantim.module.base;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.expand.IMExprMsgBody;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMLocationMsgBody;
import com.raldetia.im.common.message.expand.IMRTCMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.im.common.message.expand.IMVisitCardBody;
import com.raldetia.im.common.message.expand.IMVoiceMsgBody;
import com.raldetia.json.SpHelper;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.BaseSessionAdapter;
import com.raldetia.mosantim.bean.Wallpaper;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.chats.SessionImagePreviewActivity;
import com.raldetia.mosantim.module.chats.SessionStickerDetailActivity;
import com.raldetia.mosantim.module.extension.TransmitActivity;
import com.raldetia.mosantim.module.map.MapPreviewActivity;
import com.raldetia.mosantim.utils.CallHelper;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.RecyclerViewUtils;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.LoadMoreView;
import com.raldetia.mosantim.widget.SessionTitleBar;
import com.raldetia.mosantim.widget.emotion.StickerManager;
import com.raldetia.mosantim.widget.refreshview.RefreshRecycleView;
import com.raldetia.mosantim.widget.refreshview.pinnedheader.PinnedHeaderItemDecoration;
import com.raldetia.mosantim.widget.selectableTextHelper.SelectableTextHelper;
import com.raldetia.mosantim.widget.window.chatpopupview.ChatPopuHelper;
import com.raldetia.truetime.TrueTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the concrete view and presenter types; the class implements MessageListView
 * itself, so the list callbacks below such as showMessages, removeMessages and setMessageCount are
 * handled here.
 */
public abstract class BaseSessionSearchActivity<V extends MessageListView, T extends BaseChatPresenter<V>> extends BaseVoicePlayActivity<V, T> implements MessageListView {

    @BindView(R.id.mTitleBar)
    public SessionTitleBar mTitleBar;

    @BindView(R.id.mSessionRecyclerView)
    public RefreshRecycleView mSessionRecyclerView;

    @BindView(R.id.searchBar)
    public View searchBar;

    /**
     * multiLayout and its three buttons form the multi-select bar: showMultiSelect and
     * hideMultiSelect toggle it, and the multi-choose listener enables or disables the buttons.
     */
    @BindView(R.id.multiLayout)
    public View multiLayout;

    @BindView(R.id.multiShare)
    public View multiShare;

    @BindView(R.id.multiCollect)
    public View multiCollect;

    @BindView(R.id.multiDelete)
    public View multiDelete;

    /**
     * Replaced by a new instance on each long press in showMessageMenu; other methods check it for
     * null because no menu may have been opened yet.
     */
    protected ChatPopuHelper popupHelper;
    /**
     * Built for a text message's long press and destroyed before the next menu is built, by
     * dismissAllPopups, or 100 ms after the text menu closes.
     */
    protected SelectableTextHelper selectableTextHelper;

    /**
     * Read once in loadIntentExtras; showMessageMenu compares the pressed view's screen position
     * against fifths of this height.
     */
    protected int screenHeight;

    /**
     * Null until initRecyclerView runs; shown while a window at the end of the list is requested
     * and hidden again by showMessages and removeMessages.
     */
    protected LoadMoreView loadMoreView;

    /**
     * True until the first load result is handled; showMessages and removeMessages read it to
     * decide whether to scroll, and onNewIntent sets it again for a new target.
     */
    protected boolean needsInitialLoad = true;

    /**
     * Id of the message the screen opens at; when empty, the first showMessages scrolls to the
     * bottom instead.
     */
    protected String startMessageId;
    protected boolean needSearch = false;
    /**
     * setMessageCount sets it to the count plus one and removeMessages subtracts each delivered
     * batch; the scroll listener requests more only while it stays above zero.
     */
    protected int searchPosition;
    /**
     * Offset for pull-to-refresh requests: setMessageCount seeds it, showMessages adds each batch,
     * and removeMessages may reset it to a batch size.
     */
    protected int loadedCount;
    /**
     * Shortfall recorded by setMessageCount when fewer than 18 messages precede the target; a
     * positive value makes the next removeMessages set loadedCount to that batch's size and clear
     * it.
     */
    protected int pendingOffset = 0;

    protected GroupInfo groupInfo;
    protected ContactInfo contactInfo;
    protected String searchContent;

    /**
     * super.initData runs first, then the launch extras are read, and the search bar is visible
     * only when need_search was true.
     */
    @Override
    protected void initData() {
        super.initData();

        loadIntentExtras();

        if (needSearch) {
            searchBar.setVisibility(View.VISIBLE);
        } else {
            searchBar.setVisibility(View.GONE);
        }
    }

    /**
     * Re-targets an existing instance: start id and search text are re-read, while group, contact
     * and need_search keep their values from the first launch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Set before any reload so the next load result is treated as a first load and scrolls.
        needsInitialLoad = true;

        startMessageId = intent.getStringExtra("START_MESSAGE_ID");
        searchContent = intent.getStringExtra("SEARCH_CONTENT");

        // Only a non-empty start id clears the list and hands the adapter the id as keyword and
        // the search text as highlight before the count request; with an empty id the old list
        // stays as it was.
        if (!TextUtils.isEmpty(startMessageId)) {
            adapter.clearData();
            adapter.setKeyword(startMessageId);
            adapter.setHighlightKeyword(searchContent);

            ((BaseChatPresenter) presenter).countMessagesBefore(getCurrentUserId(), startMessageId);
        }
    }

    /**
     * Missing extras leave the ids, search text and info objects null and need_search false.
     */
    private void loadIntentExtras() {
        screenHeight = SystemUtils.getScreenHeight(this);

        needSearch = getIntent().getBooleanExtra("need_search", false);
        startMessageId = getIntent().getStringExtra("START_MESSAGE_ID");
        groupInfo = getIntent().getParcelableExtra("GROUP_INFO");
        contactInfo = (ContactInfo) getIntent().getParcelableExtra("CONTACT_INFO");
        searchContent = getIntent().getStringExtra("SEARCH_CONTENT");
    }

    /**
     * Adds the list's scroll, click, multi-select, resend and long-press listeners. The scroll
     * listener uses loadMoreView, so initRecyclerView must run before the first scroll event.
     */
    protected void registerListeners() {
        // Any scroll state change closes an open message menu; loading is considered only when
        // scrolling has stopped.
        mSessionRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (popupHelper != null) {
                    popupHelper.dismiss();
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With searchPosition 30 the request starts at 12 with size 18; with 5 it
                    // would start at -13, so size shrinks to 5 and from becomes 0.
                    if (canLoadMore() && searchPosition > 0) {
                        int from = searchPosition - 18;
                        int size = 18;

                        //如果定位点再第9条，只需要索引9条，不能往前走18条
                        if (from < 0) {
                            size += from;
                            from = 0;
                        }

                        // 可以加载
                        loadMoreView.setVisibility(View.VISIBLE);
                        ((BaseChatPresenter) presenter).loadMessagesToAppend(getCurrentUserId(), from, size);
                    }
                }
            }
        });

        // Row taps matter only in select mode and only for rows that contain a check view; the
        // adapter toggles the message and updates that image.
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter.isSelectMode()) {
                    View multiCheckView = view.findViewById(R.id.mMessageMoreCheck);
                    if (multiCheckView != null) {
                        IMMessage message = (IMMessage) adapter.getItem(position);
                        ImageView checkImage = (ImageView) multiCheckView;
                        adapter.toggleMessageSelected(message, checkImage);
                    }
                }
            }
        });

        // Collect, delete and share are enabled while at least one message is chosen and disabled
        // for a null or empty list; isAll is not read here.
        adapter.setOnMultiMessageChooseListener(new BaseSessionAdapter.OnMultiMessageChooseListener() {
            @Override
            public void onMessagesChosen(List<IMMessage> messages, boolean isAll) {
                if (messages != null && messages.size() > 0) {
                    multiCollect.setEnabled(true);
                    multiDelete.setEnabled(true);
                    multiShare.setEnabled(true);
                } else {
                    multiCollect.setEnabled(false);
                    multiDelete.setEnabled(false);
                    multiShare.setEnabled(false);
                }
            }
        });
        // Undecrypted messages are ignored, as are those whose send failed while isSelfSender is
        // true for the sender; every other message goes to transmitMessage.
        adapter.setOnResentMessageClickListener(new BaseSessionAdapter.OnResentMessageClickListener() {
            @Override
            public void onResentClick(MessageInfo messageInfo) {

                if (messageInfo == null) {
                    return;
                }

                //如果消息还没有解密，和消息是在对方黑名单发送的，都不在转发
                if (messageInfo.isDecrypt()) {
                    boolean isFriendBlocked = isSelfSender((messageInfo.getFromId()));
                    int sendStatus = messageInfo.getSendStatus();

                    //对方黑名单发在发送失败，则不转发
                    if (sendStatus == MessageInfo.SendStatus.STATUS_FAILED && isFriendBlocked) {

                    } else {
                        //转发消息
                        transmitMessage(messageInfo);
                    }
                }
            }
        });

        // The content view carries its IMMessage as a tag; views without such a tag are ignored.
        adapter.setOnMessageContentItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag(R.id.tag_session_item_view_click);
                if (tag != null && tag instanceof IMMessage) {
                    IMMessage message = (IMMessage) tag;
                    openMessageContent(message);
                }
            }
        });

        // Returns true in both cases, so the long press is consumed even in select mode, where no
        // menu opens.
        adapter.setOnMessageContentItemLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (adapter.isSelectMode()) {
                    return true;
                }

                showMessageMenu(v);
                // The session_long_click tag is set after the menu has been built for this view.
                v.setTag(R.id.session_long_click, true);
                return true;
            }
        });
    }

    /**
     * A contact, when present, decides alone; the group is consulted only without a contact, and
     * having neither yields false.
     */
    protected boolean isHiddenTarget() {
        if (contactInfo != null) {
            return contactInfo.isHidden();
        }

        if (groupInfo != null) {
            return groupInfo.isHideGroup();
        }

        return false;
    }

    /**
     * Dispatches on the adapter's view type at the message's current position; types 0 to 3 and
     * any type not listed do nothing on tap, and each branch casts the body to the class its group
     * expects.
     */
    private void openMessageContent(IMMessage message) {
        String msgId = message.getMsgId();
        int position = adapter.getPositionOfMessage(msgId);

        IMMessageBody msgBody = message.getMsgBody();
        int viewType = adapter.getItemViewType(position);

        switch (viewType) {
            // 图片
            case 4:
            case 5:
            case 6:
            case 7:
                Intent intent = new Intent(this, SessionImagePreviewActivity.class);
                intent.putExtra("CONTACT_INFO", contactInfo);
                intent.putExtra("GROUP_INFO", groupInfo);
                intent.putExtra("CURRENT_MESSAGE", message);
                startActivityWithAnimation(intent);
                break;

            // 表情
            case 8:
            case 9:
            case 10:
            case 11:
                // Type 1 stickers resolve to a default path from their package and id with an
                // empty thumbnail; any other type uses the body's own content and local thumbnail.
                IMExprMsgBody exprMsgBody = (IMExprMsgBody) msgBody;

                String exprContent;
                String exprThumbUrl;

                // 如果是本地表情
                if (exprMsgBody.getExprType() == 1) {
                    int id = exprMsgBody.getId();
                    String packageName = exprMsgBody.getPackageName();
                    exprContent = StickerManager.getInstance().getStickerDefaultPath(packageName, id);
                    exprThumbUrl = "";

                } else {
                    exprContent = exprMsgBody.getContent();
                    exprThumbUrl = exprMsgBody.getLocalThumbUrl();
                }

                Intent exprIntent = new Intent(this, SessionStickerDetailActivity.class);
                exprIntent.putExtra("BUNDLE_STICKER_URL", exprContent);
                exprIntent.putExtra("BUNDLE_STICKER_thumb_URL", exprThumbUrl);
                exprIntent.putExtra("MESSAGE_INFO", message);
                startActivityWithAnimation(exprIntent);
                break;

            // 语音
            case 12:
            case 14:
                //禁止连续播放点击播放的语音消息
                continuousPlay = false;
                waitingDownload = false;

                playVoiceMessage(message, (IMVoiceMsgBody) msgBody);
                break;

            // Types 13 and 15 clear waitingDownload but change continuousPlay only when isNeedTip
            // is true, leaving the earlier setting otherwise; the cast assumes a MessageInfo.
            case 13:
            case 15:
                waitingDownload = false;

                //需要提示的语音消息开启连续播放
                if (((MessageInfo) message).isNeedTip()) {
                    continuousPlay = true;
                }

                playVoiceMessage(message, (IMVoiceMsgBody) msgBody);
                break;

            // 视频
            case 16:
            case 17:
            case 18:
            case 19:
                // Video is refused with a toast while a call is active; otherwise it opens the
                // same preview screen as images with the same three extras.
                if (CallHelper.isInCall(this)) {
                    ToastUtils.showToast(activity, R.string.tips_audio_record_disable);
                    return;
                }

                Intent intentVideo = new Intent(this, SessionImagePreviewActivity.class);
                intentVideo.putExtra("CONTACT_INFO", contactInfo);
                intentVideo.putExtra("GROUP_INFO", groupInfo);
                intentVideo.putExtra("CURRENT_MESSAGE", message);
                startActivityWithAnimation(intentVideo);
                break;

            // 名片
            case 20:
            case 21:
            case 22:
            case 23:

                IMVisitCardBody visitCardBody = (IMVisitCardBody) msgBody;
                String id = visitCardBody.getId();
                int type = visitCardBody.getType();

                // Card type 0 opens a contact, 1 a group and 2 a channel; other types do nothing.
                if (type == 0) {
                    DisplayUtils.openContactDetailWithSource(this, id, 4);

                } else if (type == 1) {
                    DisplayUtils.openGroupDetail(this, id);
                } else if (type == 2) {
                    DisplayUtils.openChannelDetail(this, id);
                }
                break;

            // 位置
            case 24:
            case 25:
            case 26:
            case 27:
                IMLocationMsgBody mapMessageBody = (IMLocationMsgBody) msgBody;
                Intent mapIntent = new Intent(getApplicationContext(), MapPreviewActivity.class);
                // Both strings must hold decimal numbers, since Double.parseDouble throws on
                // anything else.
                mapIntent.putExtra("extra_lat", Double.parseDouble(mapMessageBody.getLat()));
                mapIntent.putExtra("extra_lon", Double.parseDouble(mapMessageBody.getLon()));
                mapIntent.putExtra("extra_msg", message);
                startActivity(mapIntent);
                break;

            // 通话记录
            case 32:
            case 33:
            case 34:
            case 35:
                IMRTCMsgBody rtcMsgBody = (IMRTCMsgBody) msgBody;
                int callType = rtcMsgBody.getCallType();

                // Call type 1 starts an audio call and 0 a video call with the current contact;
                // other values do nothing.
                if (callType == 1) {
                    CallHelper.startAudioCall(this, contactInfo);

                } else if (callType == 0) {
                    CallHelper.startVideoCall(this, contactInfo);
                }
                break;
        }
    }

    /**
     * Text types hand the menu to a selection helper that builds it once text is selected; the
     * other listed groups fill items and pass them to showMenuPopup, and unlisted view types show
     * nothing.
     */
    protected void showMessageMenu(View view) {
        Object tag = view.getTag(R.id.tag_session_item_view_click);
        if (tag == null || !(tag instanceof IMMessage)) {
            return;
        }

        final IMMessage message = (IMMessage) tag;
        // sessionId records which message the menu belongs to, so removeRevokedMessage can close
        // the menu when that message is revoked.
        sessionId = message.getMsgId();
        int position = adapter.getPositionOfMessage(message.getMsgId());

        //是否被收藏
        final boolean isCollected;
        // isCollected is false for anything that is not a MessageInfo, which keeps the
        // cancel-collect item, and its MessageInfo cast in handleMenuAction, away from such
        // messages.
        if (message instanceof MessageInfo) {
            isCollected = ((MessageInfo) message).isCollect();
        } else {
            isCollected = false;
        }

        boolean isSendError;
        if (message instanceof MessageInfo) {
            int sendStatus = ((MessageInfo) message).getSendStatus();
            isSendError = sendStatus == 80;
        } else {
            isSendError = false;
        }

        final int viewType = adapter.getItemViewType(position);

        //创建ChatPopupHelper
        popupHelper = new ChatPopuHelper(BaseSessionSearchActivity.this);

        //是否有撤销时间
        boolean isRevokeTime = MessageInfoHelper.isSentByMe(message);

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int gravity;
        if (location[1] > screenHeight / 5) {
            gravity = Gravity.TOP;
        } else {
            gravity = Gravity.BOTTOM;
        }

        int horizontalOffset;
        if (isRevokeTime) {
            horizontalOffset = 5;
        } else {
            horizontalOffset = 3;
        }

        boolean changeIcon = (gravity == Gravity.BOTTOM) && view.getMeasuredHeight() + location[1] > screenHeight / 5 * 4;

        // For a message that is not a MessageInfo, sendedTime stays 0 and isCurrentUserMsg false,
        // so revokable is false; for one sent 240000 ms before TrueTime.now() it passes the 300000
        // ms limit, while 360000 ms fails.
        boolean isCurrentUserMsg = false;
        long sendedTime = 0;
        if (message instanceof MessageInfo) {
            MessageInfo msgInfo = (MessageInfo) message;
            isCurrentUserMsg = MessageInfoHelper.isSendFinished(msgInfo);
            sendedTime = msgInfo.getSendedTime();
        }

        // The previous selection helper is destroyed before any new menu is prepared.
        if (selectableTextHelper != null) {
            selectableTextHelper.destroy();
        }

        //不是自己发送的或五分钟以前的消息不能撤销
        final boolean revokable = TrueTime.now() - sendedTime <= 300000L && isCurrentUserMsg;

        final List<String> items = new ArrayList<>();

        // Revoke is offered only when revokable and isRevokeTime both hold, and in every group
        // that offers collect, it is swapped for cancel-collect when isCollected is true.
        switch (viewType) {
            // 文本
            case 0:
            case 1:
            case 2:
            case 3:

                // Copied into a final local so the anonymous callbacks below can read it.
                final boolean sendError = isSendError;

                final TextView textView;

                // The press may come from the message layout or from the text view itself: in the
                // first case the text view is found inside the layout, in the second the anchor
                // becomes the text view's parent, so both cases anchor on the layout.
                if (view.getId() == R.id.messageLayout) {
                    textView = (TextView) view.findViewById(R.id.mMessageContent);
                } else {
                    textView = (TextView) view;
                }

                final View anchorView;
                if (view.getId() == R.id.mMessageContent) {
                    anchorView = (View) view.getParent();
                } else {
                    anchorView = view;
                }

                dismissAllPopups();

                dismissAllPopups();

                // The helper calls onShow with the selected range and onDismiss when the selection
                // ends; the menu is built inside onShow, so its items depend on how much text is
                // selected.
                selectableTextHelper = new SelectableTextHelper.Builder(textView)
                        .setSelectedColor(getResources().getColor(R.color.press_select_text_bg))
                        .setCursorHandleSizeInDp(11)
                        .setCursorHandleColor(getResources().getColor(R.color.select_cursor_bg))
                        .setOnPopWindowCallback(new SelectableTextHelper.WindowCallback() {
                            @Override
                            public void onShow(final int start, final int end) {
                                boolean selectAllText;

                                // A selection from 0 to the text length gives the full message
                                // menu; any smaller range gives copy, transmit, collect and
                                // select-all, where collect is never swapped for cancel-collect.
                                if (start == 0 && end == textView.length()) {
                                    selectAllText = true;

                                    items.clear();
                                    items.add(getString(R.string.session_function_copy));

                                    if (revokable && isRevokeTime) {
                                        items.add(getString(R.string.session_function_revoke));
                                    }

                                    items.add(getString(R.string.session_function_transmit));

                                    if (!isCollected) {
                                        items.add(getString(R.string.session_function_collect));

                                    } else {
                                        items.add(getString(R.string.session_function_cancel_collect));
                                    }

                                    items.add(getString(R.string.session_function_delete));
                                    items.add(getString(R.string.session_function_more_choose));
                                } else {
                                    selectAllText = false;

                                    items.clear();
                                    items.add(getString(R.string.session_function_copy));
                                    items.add(getString(R.string.session_function_transmit));
                                    items.add(getString(R.string.session_function_collect));
                                    items.add(getString(R.string.session_function_all_text_choose));
                                }

                                // Destroying after 100 ms, and only when no handle is being
                                // touched, keeps the selection while a handle is dragged as the
                                // menu closes.
                                popupHelper.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        AppContextUtils.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (selectableTextHelper != null && !selectableTextHelper.isHandleBeingTouch()) {
                                                    selectableTextHelper.destroy();
                                                }
                                            }
                                        }, 100);
                                    }
                                });

                                //显示
                                popupHelper.showPopu(anchorView, items);

                                // Captured for the click listener; copyText is computed on every
                                // click but read only for partial selections.
                                final boolean finalSelectAllText = selectAllText;
                                popupHelper.setOnItemClickListener(new ChatPopuHelper.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, String title) {
                                        String copyText;
                                        if (finalSelectAllText) {
                                            copyText = textView.getText().toString();
                                        } else {
                                            copyText = textView.getText().subSequence(start, end).toString();
                                        }

                                        // Copy is the first item in both text menus, so position 0
                                        // always means copy.
                                        if (position == 0) {
                                            //复制
                                            dismissAllPopups();

                                            if (finalSelectAllText) {
                                                copyText(textView.getText());

                                            } else {
                                                copyText(textView.getText().subSequence(start, end));
                                            }

                                        } else if (getString(R.string.session_function_all_text_choose).equals(title)) {
                                            // Select-all performs a long click on the text view
                                            // rather than changing the range here.
                                            textView.performLongClick();
                                        } else {

                                            if (finalSelectAllText) {
                                                handleMenuAction(message, title, sendError);
                                            } else {

                                                // A partial selection becomes a new text message
                                                // with the original sender and receiver ids, so
                                                // transmit and collect act on the selected text;
                                                // collect passes asCopy false, while
                                                // handleMenuAction passes true.
                                                IMMessage copyMsg = IMMessage.createTextMessage(copyText);
                                                copyMsg.setFromId(message.getFromId());
                                                copyMsg.setToId(message.getToId());

                                                if (getString(R.string.session_function_transmit).equals(title)) {
                                                    transmitMessage(copyMsg);
                                                } else if (getString(R.string.session_function_collect).equals(title)) {
                                                    collectMessage(copyMsg, sendError, isHiddenTarget(), false);//复制部分
                                                } else {
                                                    handleMenuAction(message, title, sendError);
                                                }
                                            }

                                            dismissAllPopups();
                                        }
                                    }
                                });
                            }

                            // Ending the selection closes the menu as well.
                            @Override
                            public void onDismiss() {
                                popupHelper.dismiss();
                            }
                        })
                        .build();

                break;

            // 图片
            case 4:
            case 5:
            case 6:
            case 7:
                //撤销0，转发1，收藏2，删除3，多选4
                if (revokable && isRevokeTime) {
                    items.add(getString(R.string.session_function_revoke));
                }

                items.add(getString(R.string.session_function_transmit));

                if (!isCollected) {
                    items.add(getString(R.string.session_function_collect));

                } else {
                    items.add(getString(R.string.session_function_cancel_collect));
                }

                items.add(getString(R.string.session_function_delete));
                items.add(getString(R.string.session_function_more_choose));

                showMenuPopup(view, message, isSendError, items, horizontalOffset, gravity, changeIcon);
                break;

            // 表情
            case 8:
            case 9:
            case 10:
            case 11:
                //添加表情，撤销，转发，删除，多选
                items.add(getString(R.string.session_function_add_sticker));//添加到表情

                if (revokable && isRevokeTime) {
                    items.add(getString(R.string.session_function_revoke));
                }

                items.add(getString(R.string.session_function_transmit));
                items.add(getString(R.string.session_function_delete));
                items.add(getString(R.string.session_function_more_choose));

                showMenuPopup(view, message, isSendError, items, horizontalOffset, gravity, changeIcon);
                break;

            // 语音
            case 12:
            case 13:
            case 14:
            case 15:
                // Preference flag 0 offers to turn the speaker on, any other value to turn it off.
                if (voicePlayer.getPreferHeadsetFlag() == 0) {
                    items.add(getString(R.string.session_function_open_public_sound));
                } else {
                    items.add(getString(R.string.session_function_close_public_sound));
                }
                if (revokable && isRevokeTime) {
                    items.add(getString(R.string.session_function_revoke));
                }

                if (!isCollected) {
                    items.add(getString(R.string.session_function_collect));
                } else {
                    items.add(getString(R.string.session_function_cancel_collect));
                }

                items.add(getString(R.string.session_function_delete));
                items.add(getString(R.string.session_function_more_choose));

                showMenuPopup(view, message, isSendError, items, horizontalOffset, gravity, changeIcon);
                break;

            // 视频
            case 16:
            case 17:
            case 18:
            case 19:
                if (revokable && isRevokeTime) {
                    items.add(getString(R.string.session_function_revoke));
                }

                items.add(getString(R.string.session_function_transmit));

                if (!isCollected) {
                    items.add(getString(R.string.session_function_collect));

                } else {
                    items.add(getString(R.string.session_function_cancel_collect));
                }

                items.add(getString(R.string.session_function_delete));
                items.add(getString(R.string.session_function_more_choose));

                showMenuPopup(view, message, isSendError, items, horizontalOffset, gravity, changeIcon);
                break;

            // 名片
            case 20:
            case 21:
            case 22:
            case 23:
                if (revokable && isRevokeTime) {
                    items.add(getString(R.string.session_function_revoke));
                }

                items.add(getString(R.string.session_function_transmit));
                items.add(getString(R.string.session_function_delete));
                items.add(getString(R.string.session_function_more_choose));

                showMenuPopup(view, message, isSendError, items, horizontalOffset, gravity, changeIcon);
                break;

            // 位置
            case 24:
            case 25:
            case 26:
            case 27:
                if (revokable && isRevokeTime) {
                    items.add(getString(R.string.session_function_revoke));
                }

                items.add(getString(R.string.session_function_transmit));

                if (!isCollected) {
                    items.add(getString(R.string.session_function_collect));

                } else {
                    items.add(getString(R.string.session_function_cancel_collect));
                }

                items.add(getString(R.string.session_function_delete));
                items.add(getString(R.string.session_function_more_choose));

                showMenuPopup(view, message, isSendError, items, horizontalOffset, gravity, changeIcon);
                break;

            // 通话记录
            case 32:
            case 33:
            case 34:
            case 35:
                // Call records use their own list with only delete and multi-select; the value
                // passed is 5 for types 32 and 33 and 3 for 34 and 35.
                List<String> rtcItems = new ArrayList<>();
                rtcItems.add(getString(R.string.session_function_delete));
                rtcItems.add(getString(R.string.session_function_more_choose));

                //偏移量
                int offset;
                if (viewType == 32 || viewType == 33) {
                    offset = 5;
                } else {
                    offset = 3;
                }

                showMenuPopup(view, message, isSendError, rtcItems, offset, gravity, changeIcon);
                break;

            // Types 36 to 39 get the same items as images, video and location.
            case 36:
            case 37:
            case 38:
            case 39:
                if (revokable && isRevokeTime) {
                    items.add(getString(R.string.session_function_revoke));
                }

                items.add(getString(R.string.session_function_transmit));

                if (!isCollected) {
                    items.add(getString(R.string.session_function_collect));

                } else {
                    items.add(getString(R.string.session_function_cancel_collect));
                }

                items.add(getString(R.string.session_function_delete));
                items.add(getString(R.string.session_function_more_choose));

                showMenuPopup(view, message, isSendError, items, horizontalOffset, gravity, changeIcon);
                break;

            // Types 40 and 41 offer only delete and multi-select.
            case 40:
            case 41:
                //删除0，多选1
                items.add(getString(R.string.session_function_delete));
                items.add(getString(R.string.session_function_more_choose));

                showMenuPopup(view, message, isSendError, items, 3, gravity, changeIcon);
                break;
        }
    }

    /**
     * Closes any open menu, shows the items anchored on the pressed view, then registers a
     * listener that runs the chosen action and closes the menu.
     */
    private void showMenuPopup(View view, final IMMessage message, final boolean isSendError, List<String> items, int horizontalOffset, int gravity, boolean changeIcon) {
        popupHelper.dismiss();
        popupHelper.showPopu(view, items);

        popupHelper.setOnItemClickListener(new ChatPopuHelper.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String title) {
                handleMenuAction(message, title, isSendError);
                popupHelper.dismiss();
            }
        });
    }

    /**
     * Matches the clicked title against the same localized strings the menus were built from;
     * checks run in order, the first match wins, and a title matching none does nothing.
     */
    private void handleMenuAction(IMMessage message, String title, boolean isSendError) {
        String strAddSticker = getString(R.string.session_function_add_sticker);
        String strRevoke = getString(R.string.session_function_revoke);
        String strTransmit = getString(R.string.session_function_transmit);
        String strCollect = getString(R.string.session_function_collect);
        String strCancelCollect = getString(R.string.session_function_cancel_collect);

        String strDelete = getString(R.string.session_function_delete);
        String strMultiChoose = getString(R.string.session_function_more_choose);

        String strOpenSound = getString(R.string.session_function_open_public_sound);
        String strCloseSound = getString(R.string.session_function_close_public_sound);

        if (TextUtils.equals(title, strAddSticker)) {
            // Only decrypted sticker messages are handled; type 2 goes to the presenter for
            // collection, and other types, including the type 1 local-package case seen in
            // openMessageContent, get a toast.
            if (message.isDecrypt()) {
                IMExprMsgBody msgBody = (IMExprMsgBody) message.getMsgBody();
                if (msgBody.getExprType() == 2) {
                    presenter.collectEmotion(msgBody);
                } else {
                    ToastUtils.showToast(activity, R.string.session_local_default_exp_cant_collect);
                }
            }

        } else if (TextUtils.equals(title, strOpenSound)) {
            // Both sound items change the player's preference, show a tip and call
            // updateSoundModeView with false.
            voicePlayer.setPreferHeadsetEarpiece(true);
            ToastUtils.showToast(activity, R.string.tip_open_headphone);
            updateSoundModeView(false);

        } else if (TextUtils.equals(title, strCloseSound)) {
            voicePlayer.setPreferHeadset(false);
            ToastUtils.showToast(activity, R.string.tip_close_headphone);
            updateSoundModeView(false);

        } else if (TextUtils.equals(title, strRevoke)) {
            confirmRevoke(message);//撤销

        } else if (TextUtils.equals(title, strCollect)) {
            collectMessage(message, isSendError, isHiddenTarget(), true);//收藏

        } else if (TextUtils.equals(title, strCancelCollect)) {
            // The cast holds for menus built here because cancel-collect is offered only when
            // isCollected is true, which requires a MessageInfo.
            cancelCollect((MessageInfo) message, isSendError);//取消收藏

        } else if (TextUtils.equals(title, strTransmit)) {
            transmitMessage(message);//转发

        } else if (TextUtils.equals(title, strDelete)) {
            // The presenter deletes first, then the row is removed from the adapter with a notify,
            // without waiting for any result.
            presenter.deleteMessage(message);//删除
            adapter.removeItemWithNotify(message);

        } else if (TextUtils.equals(title, strMultiChoose)) {
            showMultiSelect(message);//多选
        }
    }

    /**
     * Uses the older ClipboardManager.setText, which puts plain text on the clipboard, then
     * confirms with a toast.
     */
    protected void copyText(CharSequence charSequence) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(charSequence);

        ToastUtils.showToast(activity, R.string.session_text_copy_complete);
    }

    /**
     * A resource name is looked up in this package's mipmap folder, an image address is loaded by
     * Glide into a target on rootView, and a key with no wallpaper falls back to ic_session_bg.
     */
    public void setChatWallpaper(String mWallpaperKey, View rootView) {
        Wallpaper wallpaper = AndroidApplication.wallpaperStore.getWallpaper(mWallpaperKey);
        if (wallpaper != null) {
            if (wallpaper.isResName()) {
                int resId = getResources().getIdentifier(wallpaper.getResName(), "mipmap", getPackageName());
                Drawable drawable = getResources().getDrawable(resId);
                if (drawable != null) {
                    setContentBackground(drawable);
                } else {
                    setContentBackground(getResources().getDrawable(R.mipmap.ic_session_bg));
                }

            } else {
                com.bumptech.glide.request.target.ViewTarget<View, com.bumptech.glide.load.resource.drawable.GlideDrawable> target =
                        new com.bumptech.glide.request.target.ViewTarget<View, com.bumptech.glide.load.resource.drawable.GlideDrawable>(rootView) {
                    @Override
                    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                            com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> animation) {
                        // A null result or an empty current drawable falls back to the default
                        // background.
                        if (resource == null || resource.getCurrent() == null) {
                            setContentBackground(getResources().getDrawable(R.mipmap.ic_session_bg));
                        } else {
                            Drawable background = resource.getCurrent();
                            setContentBackground(background);
                        }
                    }
                };

                // Skipped when the activity context is no longer alive, leaving the current
                // background; load errors show the default image, and results are disk-cached in
                // all forms.
                if (ImageLoader.isContextAlive(activity)) {
                    Glide.with(activity)
                            .load(wallpaper.getImgUrl())
                            .error(R.mipmap.ic_session_bg)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(target);
                }
            }

        } else {
            setContentBackground(getResources().getDrawable(R.mipmap.ic_session_bg));
        }
    }

    /**
     * 初始化消息列表并设置adapter
     */
    protected void initRecyclerView() {
        // Item animations are off; the adapter and pinned-header decoration are attached before
        // the load-more footer is added.
        mSessionRecyclerView.setItemAnimator(null);
        mSessionRecyclerView.setAdapter(adapter);
        mSessionRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration());

        mSessionRecyclerView.addLoadMoreView();
        // loadMoreView can only be read after addLoadMoreView; the scroll listener and both load
        // callbacks use it.
        loadMoreView = mSessionRecyclerView.getLoadMoreView();

        // Pull-to-refresh asks for 18 older messages from offset loadedCount; after
        // setMessageCount(40) and a full batch, the request starts at 41.
        mSessionRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((BaseChatPresenter) presenter).loadMessages(getCurrentUserId(), loadedCount, 18);
            }
        });

        mSessionRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The flag is true for every child except the last one, so each message but the
                // final one gets the divider height as bottom spacing.
                boolean isLast = parent.getChildLayoutPosition(view) < parent.getAdapter().getItemCount() - 1;
                if (isLast) {
                    outRect.bottom = (int) getResources().getDimension(R.dimen.session_divider_height);
                }
            }
        });
    }

    /**
     * Null messages, and those DisplayUtils.canTransmit rejects, stop here, the latter with a
     * toast; otherwise the message goes to TransmitActivity in a one-element MESSAGE_BUNDLE list.
     */
    public void transmitMessage(IMMessage message) {

        if (message == null) {
            return;
        }

        if (!DisplayUtils.canTransmit(message)) {
            ToastUtils.showToast(activity, R.string.tips_transmit_disable);
            return;
        }

        ArrayList<IMMessage> messageBundle = new ArrayList<>();
        messageBundle.add(message);

        Intent intent = new Intent(this, TransmitActivity.class);
        intent.putParcelableArrayListExtra("MESSAGE_BUNDLE", messageBundle);
        startActivityWithAnimation(intent);
    }

    @Override
    public void onMessageAdded(MessageInfo messageInfo) {
        // Added messages go to the end of the list.
        adapter.addLastItem(messageInfo);
    }

    @Override
    public void onMessageDeleted(MessageInfo messageInfo) {

    }

    @Override
    public void onMessageUpdated(MessageInfo messageInfo, boolean needsNotify) {

    }

    @Override
    public void setMessageRead(MessageInfo messageInfo, boolean state) {

    }

    /**
     * Only the menu is closed, and only when the revoked id is the message the menu was opened
     * for.
     */
    @Override
    protected void removeRevokedMessage(String msgId) {
        if (TextUtils.equals(msgId, sessionId)) {
            dismissMenuPopup();
        }
    }

    protected void dismissMenuPopup() {
        if (popupHelper != null) {
            popupHelper.dismiss();
        }
    }

    /**
     * Every error code and text shows the same revoke-error toast.
     */
    @Override
    public void showError(int errorCode, String errorMsg) {
        ToastUtils.showToast(activity, R.string.tips_message_revoke_error);
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }

    @Override
    public void showErrorTip(String errorMsg) {

    }

    @Override
    protected void showVolumeTooLow() {

    }

    @Override
    protected void hideVolumeTooLow() {

    }

    /**
     * The first_revoke flag is cleared right after the dialog is shown, not when it is confirmed,
     * so later revokes skip the dialog even if the first one was not confirmed.
     */
    protected void confirmRevoke(final IMMessage message) {
        //第一次撤销消息给提示，以后不提示
        boolean isFirst = SpHelper.getBooleanWithDefault("first_revoke", true);
        if (isFirst) {
            showPositiveDialog(getString(R.string.tips_session_message_first_revoke), getString(R.string.text_sure), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    revokeMessage(message);
                }
            });

            SpHelper.putBoolean("first_revoke", false);
        } else {
            revokeMessage(message);
        }
    }

    /**
     * Checked again at revoke time, against the message time: older than 300000 ms gives the
     * over-time toast, a MessageInfo still sending or failed gives the error toast, and only
     * otherwise does the presenter revoke.
     */
    private void revokeMessage(IMMessage message) {
        if (TrueTime.now() - message.getMsgTime() > 300000L) {
            ToastUtils.showToast(activity, R.string.tips_message_remove_over_time);
        } else {

            if (message instanceof MessageInfo) {
                int sendStatus = ((MessageInfo) message).getSendStatus();
                if (sendStatus == MessageInfo.SendStatus.STATUS_SENDING || sendStatus == MessageInfo.SendStatus.STATUS_FAILED) {
                    ToastUtils.showToast(activity, R.string.tips_message_revoke_error);
                    return;
                }
            }

            ((BaseChatPresenter) presenter).revokeMessage(message);
        }
    }

    @Override
    public void onMessageRecalled(IMMessage message) {
        ToastUtils.showToast(activity, R.string.tips_collect_disable);
    }

    @Override
    public void onEmotionCollected(EmotionCollect emo) {

    }

    @Override
    public void addMessages(List<? extends MessageInfo> messages) {
        hideMultiSelect();
    }

    /**
     * Handles a batch for the top of the list: the refresh spinner and footer are reset,
     * loadedCount grows by the batch size, and new messages are prepended in reversed order.
     */
    @Override
    public void showMessages(List<? extends MessageInfo> messages) {
        mSessionRecyclerView.refreshComplete();
        loadMoreView.setVisibility(View.GONE);

        if (messages != null && messages.size() > 0) {
            loadedCount += messages.size();

            List<IMMessage> imMessages = toIMMessages(messages);

            // showAvatar is static on BaseSessionAdapter, so this change affects every adapter
            // instance.
            BaseSessionAdapter.showAvatar = false;
            adapter.addDataToFront(imMessages);
        }

        //没有指定起始消息时，首次加载滚动到底部
        if (TextUtils.isEmpty(startMessageId) && needsInitialLoad) {
            scrollToBottom(false);
        }

        // Cleared even when the batch was null or empty.
        needsInitialLoad = false;
    }

    /**
     * Handles a batch for the end of the list and moves searchPosition back by its size; with
     * searchPosition 41, a batch of 18 leaves 23.
     */
    @Override
    public void removeMessages(List<? extends MessageInfo> messages) {
        mSessionRecyclerView.refreshComplete();
        loadMoreView.setVisibility(View.GONE);

        if (messages != null && messages.size() > 0) {

            // A count of 10 gives pendingOffset 7 in setMessageCount; a batch of 11 then sets
            // loadedCount to 11 and clears the offset, and a zero loadedCount is likewise set to
            // the batch size.
            if (pendingOffset > 0) {
                loadedCount = messages.size();
                pendingOffset = 0;
            }
            if (loadedCount == 0) {
                loadedCount = messages.size();
            }

            searchPosition -= messages.size();

            List<IMMessage> imMessages = toIMMessages(messages);
            adapter.addDataList(imMessages);
        }

        // On the first load the list scrolls to startMessageId, even when the batch was null or
        // empty.
        if (needsInitialLoad) {
            //定位具体的消息
            scrollToMessage(startMessageId);
        }

        needsInitialLoad = false;
    }

    /**
     * loadedCount and searchPosition become the count plus one, and the 18-message window ends
     * there: 40 gives from 23, while 10 gives from -7, so pendingOffset becomes 7 and from 0 with
     * the limit still 18.
     */
    @Override
    public void setMessageCount(int readCount) {
        int limit = 18;

        loadedCount = readCount + 1;
        searchPosition = loadedCount;

        int from = searchPosition - limit;
        if (from < 0) {
            pendingOffset = 0 - from;
            from = 0;
        }

        ((BaseChatPresenter) presenter).loadMessagesToAppend(getCurrentUserId(), from, limit);
    }

    /**
     * Walks the batch from last to first, so the result is reversed; messages whose id the adapter
     * already holds are refreshed in place and left out, which keeps duplicates out of the list.
     */
    private List<IMMessage> toIMMessages(List<? extends MessageInfo> messages) {
        List<IMMessage> imMessages = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            MessageInfo messageInfo = messages.get(i);

            //列表中已有该消息则刷新
            if (adapter.containsMessageId(messageInfo.getMsgId())) {
                adapter.updateMessageOnly(messageInfo);
            } else {
                showMultiSelect(messageInfo);//显示多选
                imMessages.add(messageInfo);
            }
        }
        return imMessages;
    }

    /********
     * 是否可以加载聊天记录
     */
    protected boolean canLoadMore() {
        // More messages may be requested only while the inner RecyclerView is scrolled to its
        // bottom.
        boolean scrolledToBottom = RecyclerViewUtils.isScrolledToBottom(mSessionRecyclerView.getmRecycleView());
        return scrolledToBottom;
    }

    /**
     * The position is looked up 100 ms later, when the runnable runs, after the rows just added
     * are in the adapter.
     */
    protected void scrollToMessage(final String messageId) {
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                int position = adapter.getPositionOfMessage(messageId);
                mSessionRecyclerView.scrollToPosition(position);
            }
        }, 100);
    }

    /**
     * Both branches post the scroll, after 300 ms or 0 ms, so even the immediate case runs after
     * the current work and reads the item count at that moment.
     */
    protected void scrollToBottom(boolean delay) {
        if (delay) {
            AppContextUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSessionRecyclerView.scrollToPosition(mSessionRecyclerView.getAdapter().getItemCount() - 1);
                }
            }, 300);
        } else {
            AppContextUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSessionRecyclerView.scrollToPosition(mSessionRecyclerView.getAdapter().getItemCount() - 1);
                }
            }, 0);
        }
    }

    /**
     * The parameter searchPosition shadows the field; the id and this value go to
     * adapter.updateSendStatus on the UI thread, and an empty id does nothing.
     */
    public void highlightMessage(final String messageId, final int searchPosition) {
        if (TextUtils.isEmpty(messageId)) {
            return;
        }

        AppContextUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.updateSendStatus(messageId, searchPosition);
            }
        });
    }

    /**
     * Closes the menu and ends any text selection; both are null-checked because neither may exist
     * yet.
     */
    protected void dismissAllPopups() {
        if (popupHelper != null) {
            popupHelper.dismiss();
        }

        if (selectableTextHelper != null) {
            selectableTextHelper.destroy();
        }
    }

    /**
     * Puts the adapter in select mode with this message and shows the bar and the title bar's
     * right text; hideMultiSelect reverses all three.
     */
    protected void showMultiSelect(IMMessage message) {
        adapter.setSelectMode(true, message);

        multiLayout.setVisibility(View.VISIBLE);
        mTitleBar.setTitleBarRightTextVisibility(View.VISIBLE);
    }

    protected void hideMultiSelect() {
        adapter.setSelectMode(false);

        multiLayout.setVisibility(View.GONE);
        mTitleBar.setTitleBarRightTextVisibility(View.GONE);
    }

    /**
     * Images, videos and voice are refused with a toast until the helper reports them showable or
     * ready; every other content type goes straight to the presenter with the flags unchanged.
     */
    public void collectMessage(IMMessage message, boolean isSendError, boolean isHiddenTarget, boolean asCopy) {

        int contentType = message.getContentType();
        if (contentType == IMContentType.IMAGE) {
            IMImageMsgBody imageMsgBody = (IMImageMsgBody) message.getMsgBody();
            if (!MessageInfoHelper.isImageShowable(imageMsgBody)) {
                ToastUtils.showToast(activity, R.string.tips_collect_disable);
                return;
            }

        } else if (contentType == IMContentType.VIDEO) {
            IMVideoMsgBody imageMsgBody;
            imageMsgBody = (IMVideoMsgBody) message.getMsgBody();
            if (!MessageInfoHelper.isVideoShowable(imageMsgBody)) {
                ToastUtils.showToast(activity, R.string.tips_collect_disable);
                return;
            }

        } else if (contentType == IMContentType.VOICE) {
            IMVoiceMsgBody voiceMsgBody = (IMVoiceMsgBody) message.getMsgBody();
            if (!MessageInfoHelper.isVoiceReady(voiceMsgBody)) {
                ToastUtils.showToast(activity, R.string.tips_collect_disable);
                return;
            }
        }

        presenter.collectMessage(message, isSendError, isHiddenTarget, asCopy);
    }

    public void cancelCollect(final MessageInfo message, final boolean isSendError) {
        ((BaseChatPresenter) presenter).cancelCollect(message, isSendError);
    }
}
