/*
 * Lets the user pick up to nine contacts, groups or channels and forward content to each of them.
 * The content comes from one of three sources: a list of messages passed in the intent, a saved
 * collect item that is decrypted with the account's user key, or a pending share held by
 * ShareMessageBuilder. The presenter loads targets or search results and hands them to
 * showContacts or showContactSearchResults. Adapter check changes are turned back into model
 * objects in selectedTargets and drawn as a strip of avatar chips. On confirm, a new IMMessage is
 * built for every source and target pair and queued on the presenter, statistics are reported, a
 * TransmitEvent is posted per target, and the screen finishes. While the screen is open, revoke
 * events posted on RxBus remove the revoked messages from the source list.
 */
package com.raldetia.mosantim.module.extension;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.encrypt.EncryptLib;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.expand.IMExprMsgBody;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.TransmitSearchAdapter;
import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.bean.SearchItemInfo;
import com.raldetia.mosantim.bean.SendShareBean;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseContactChooseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.chats.BaseSessionActivity;
import com.raldetia.mosantim.module.manage.ShareMessageBuilder;
import com.raldetia.mosantim.rxbus.event.ChannelMessageRevokeEvent;
import com.raldetia.mosantim.rxbus.event.MessageRevokeEvent;
import com.raldetia.mosantim.rxbus.event.TransmitEvent;
import com.raldetia.mosantim.utils.ClickThrottle;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.utils.MediaUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.FilePathUtils;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.widget.SimpleTextWatcher;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class TransmitActivity extends BaseContactChooseActivity implements
        ContactSearchView, View.OnClickListener {
    /**
     * Created in initViews for MessageRevokeEvent and disposed in onDestroy.
     */
    private Disposable revokeSubscription;
    /**
     * Created in initViews for ChannelMessageRevokeEvent and disposed in onDestroy.
     */
    private Disposable channelRevokeSubscription;

    /**
     * Read from the MESSAGE_BUNDLE extra. Revoke events shrink it, and onNewIntent sets it to null
     * when a share is pending.
     */
    private List<IMMessage> messages;             // message need transmit out
    /**
     * Read from the COLLECT_BUNDLE extra. Its body is only decrypted at send time, once for each
     * target.
     */
    private CollectInfo collectInfo;            // collected message to transmit out
    /**
     * Rebuilt in full on every adapter check change and shrunk by targetClickListener. It stays
     * null until the first check change.
     */
    private List<Object> selectedTargets;         // selected contacts, groups and channels
    /**
     * Read from the NEED_TIPS extra. It decides whether the complete and failure toasts are shown.
     */
    private boolean showTips = true;
    private TransmitSearchAdapter adapter;
    /**
     * Every outgoing message for every target is appended here, and the list is not cleared. Each
     * TransmitEvent in onConfirmClick therefore gets this same instance, holding the messages for
     * its own target and for all earlier ones.
     */
    List<IMMessage>  sentMessages = new ArrayList<>();
    /**
     * Source conversation ids from the intent. When either is set, reportSourceEvent reports
     * against it and dispatchMessage skips conversation reporting.
     */
    private String groupId, channelId;          //群ID , 频道ID
    /**
     * Stored so that switchSearchMode can bring back the empty-session view when search closes.
     */
    private boolean sessionEmpty;          //显示空的页面UI

    @BindView(R.id.session_empty_ll)
    View sessionEmptyLL;
    /**
     * Downloadable subset of messages, set in onConfirmClick. When it is non-null, the
     * message-list branch is taken for every target.
     */
    private List<IMMessage> shareMessages;
    /**
     * When true, dispatchMessage reports each message as inbound and skips every other report.
     */
    private boolean fromOutsideShare;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter casts to MessageTransmitPresenter throughout this class, so they depend on
        // this factory's return type.
        return newTransmitPresenter();
    }

    protected MessageTransmitPresenter newTransmitPresenter() {
        return new MessageTransmitPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transmit;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitleBar.setTitleBarLeftTitle(getString(R.string.select_session));
        adapter = new TransmitSearchAdapter(this, null);
        // Selection is capped at nine, which matches the 9 passed to the title format in
        // showSelectedTargets and targetClickListener.
        adapter.setMaxSelectCount(9);
        mContactListView.setAdapter(adapter);
        mContactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // After the toggle, a tap made while searching closes search, clears the query,
                // and collapses the list if any chips are shown.
                adapter.toggleSelection(position, view);
                if (searchTitleBar.getVisibility() == View.VISIBLE) {
                    hideSearchTitleBar(); // close search view
                    // Setting empty text fires the text watcher below, which reloads the full
                    // target list because the trimmed query is then empty.
                    etSearch.setText("");
                    if (contactChooseLayout.getChildCount() > 0)
                        collapseContactList();
                }
                searchLayout.setVisibility(View.VISIBLE);
                emptyLL.setVisibility(View.GONE);
                EditTextUtils.hideKeyboard(etSearch);
            }
        });
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows the raw text, but searching uses the trimmed text. A
                // query of only spaces shows the icon yet reloads the full list.
                if (!TextUtils.isEmpty(etSearch.getText()))
                    ivClear.setVisibility(View.VISIBLE);
                else
                    ivClear.setVisibility(View.GONE);
                // For example, "  ann " searches for "ann", while "" or "   " goes back to
                // loadForwardTargets.
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    ((MessageTransmitPresenter) presenter).searchTargets(etSearch.getText().toString().trim());
                } else
                    ((MessageTransmitPresenter) presenter).loadForwardTargets();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action is consumed by returning true, so the IME search key only
                // hides the keyboard. The search itself already runs as the text changes.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getAction() == KeyEvent.ACTION_UP)) { // search pressed, hide keyboard
                    EditTextUtils.hideKeyboard(etSearch);
                }
                return true;
            }
        });
        adapter.setOnCheckChangeListener(new TransmitSearchAdapter.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(List<String> checkedList) {
                // Each checked entry has the form type&id. For example, "1&abc" splits into
                // ["1","abc"] and resolves through findGroup("abc"). Entries that do not split
                // into exactly two parts are skipped.
                List<Object> selectedList = new ArrayList<>();
                for (String content : checkedList) {
                    String[] result = content.split("&");
                    if (result != null && result.length == 2) {
                        int type = Integer.valueOf(result[0]);
                        String id = result[1];
                        if (type == 0) { // chat
                            ContactInfo target = ((MessageTransmitPresenter) presenter).findContact(id);
                            if (target != null)
                                selectedList.add(target);
                        } else if (type == 1) { // group
                            GroupInfo groupInfo = ((MessageTransmitPresenter) presenter).findGroup(id);
                            if (groupInfo != null)
                                selectedList.add(groupInfo);
                        } else if (type == 3) {
                            ChannelInfo channelInfo = ((MessageTransmitPresenter) presenter).findChannel(id);
                            if (channelInfo != null)
                                selectedList.add(channelInfo);
                        }
                    }
                }
                // Chips are drawn from the new list before it replaces selectedTargets. Ids the
                // presenter cannot resolve are left out of both.
                showSelectedTargets(selectedList);
                selectedTargets = selectedList;
            }
        });
        // Search bar colour and back icon follow the hide-mode setting.
        if ((AndroidApplication.settingsManager.isHideMode())) {
            searchTitleBar.setBackgroundColor(getResources().getColor(R.color.bg_toolbar_hide));
            ivSearchBack.setImageResource(R.mipmap.ic_white_back);
        } else {
            searchTitleBar.setBackgroundColor(getResources().getColor(R.color.bg_toolbar_normal));
            ivSearchBack.setImageResource(R.mipmap.ic_black_back);
        }
        // Whenever a layout pass finds no chips, the confirm text is disabled. This runs in
        // addition to the explicit checks in showSelectedTargets and targetClickListener.
        contactChooseLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (contactChooseLayout.getChildCount() == 0) {
                    mTitleBar.setTitleBarRightTextEnable(false);
                }
            }
        });

        // The raw Consumer receives Object, so the cast is needed. Removing the revoked message
        // from messages keeps it out of the forward if confirm is tapped later.
        revokeSubscription = RxBus.getInstance().toObservable(MessageRevokeEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onMessageRevoke((MessageRevokeEvent) o);
                    }

                    public void onMessageRevoke(final MessageRevokeEvent event) {
                        removeMessageById(event.getMsgId());
                    }
                });
        channelRevokeSubscription = RxBus.getInstance().toObservable(ChannelMessageRevokeEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onChannelMessageRevoke((ChannelMessageRevokeEvent) o);
                    }

                    public void onChannelMessageRevoke(ChannelMessageRevokeEvent event) {
                        removeMessageById(event.getMsgId());
                    }
                });
    }

    /**
     * Only the first message with a matching id is removed. The break leaves the for-each loop
     * right after the removal, so the iterator is not advanced past the change to the list.
     */
    private void removeMessageById(String msgId) {
        if (messages != null) {
            for (IMMessage message : messages) {
                if (TextUtils.equals(message.getMsgId(), msgId)) {
                    messages.remove(message);
                    break;
                }
            }
        }
    }

    @Override
    protected void initData() {
        // All sources and options are read from the launching intent. Any of the sources may be
        // absent.
        messages = getIntent().getParcelableArrayListExtra("MESSAGE_BUNDLE");
        collectInfo = getIntent().getParcelableExtra("COLLECT_BUNDLE");
        groupId = getIntent().getStringExtra("GROUP_ID");
        channelId = getIntent().getStringExtra("CHANNEL_ID");
        showTips = getIntent().getBooleanExtra("NEED_TIPS", true);
        fromOutsideShare = getIntent().getBooleanExtra("extra_from_outside_share", false);
        // Finishes when there is nothing to forward: no collect item, no or empty messages, and no
        // pending share. finish() does not return early, so the loading below still runs.
        if (collectInfo == null && (messages == null || messages.size() == 0)
                && ShareMessageBuilder.getInstance().getShareBean() == null) {
            finish();
        }
        ((MessageTransmitPresenter) presenter).loadForwardTargets(); // load all targets to show
        // Confirm stays disabled until showSelectedTargets receives a non-empty selection.
        mTitleBar.setTitleBarRightTextEnable(false);
    }

    /**
     * Left empty. This screen renders targets through showContacts(List<Object>).
     */
    @Override
    public void showContacts(String keyWord, List records, List orgs) {
    }

    @Override
    public void showContactGroups(List groups, List orgs) {
    }

    @Override
    public void showContacts(List<Object> objects) {
        // The full list is shown, so any search keyword is cleared from the adapter.
        adapter.setKeyword("");
        emptyLL.setVisibility(View.GONE);
        // An empty list shows the session-empty view and records sessionEmpty for
        // switchSearchMode.
        if (objects.isEmpty()) {
            sessionEmpty = true;
            sessionEmptyLL.setVisibility(View.VISIBLE);
            adapter.setItems(null);
            return;
        } else {
            sessionEmpty = false;
            sessionEmptyLL.setVisibility(View.GONE);
        }
        // Each contact, group or channel is wrapped in a SearchItemInfo of the matching type.
        // Objects of any other type are dropped.
        List<SearchItemInfo> groupItemInfos = new ArrayList<>();
        for (Object obj : objects) {
            if (obj instanceof ContactInfo) {
                ContactInfo info = (ContactInfo) obj;
                SearchItemInfo itemInfo = new SearchItemInfo();
                itemInfo.setSearchType(SearchItemInfo.SearchType.TYPE_CONTACT);
                itemInfo.setContactInfo(info);
                groupItemInfos.add(itemInfo);
            } else if (obj instanceof GroupInfo) {
                GroupInfo info = (GroupInfo) obj;
                SearchItemInfo itemInfo = new SearchItemInfo();
                itemInfo.setSearchType(SearchItemInfo.SearchType.TYPE_GROUP);
                itemInfo.setGroupInfo(info);
                groupItemInfos.add(itemInfo);
            } else if (obj instanceof ChannelInfo) {
                ChannelInfo info = (ChannelInfo) obj;
                SearchItemInfo itemInfo = new SearchItemInfo();
                itemInfo.setSearchType(SearchItemInfo.SearchType.TYPE_CHANNEL);
                itemInfo.setChannelInfo(info);
                groupItemInfos.add(itemInfo);
            }
        }
        adapter.setItems(groupItemInfos);
    }

    /**
     * Updates the title count, rebuilds the chip strip and sets whether confirm is enabled for the
     * given selection.
     */
    public void showSelectedTargets(List<Object> selectedTargets) {
        // show selected number
        if (selectedTargets == null || selectedTargets.size() == 0) {
            mTitleBar.setTitleBarLeftTitle(getString(R.string.select_session));
        } else {
            // For example, 3 selected targets format the title with 3 and 9.
            mTitleBar.setTitleBarLeftTitle(String.format(getString(R.string.title_choose_session), selectedTargets
                    .size(), 9));
        }
        // A null list leaves the chips as they are. An empty list goes on to clear them.
        if (selectedTargets == null)
            return;
        // remove all
        contactChooseLayout.removeAllViews();
        for (Object content : selectedTargets) {
            // The tag holds the model object, which lets targetClickListener tell its type and
            // remove it.
            View selectedView = LayoutInflater.from(this).inflate(R.layout.item_new_conversation_choose_contact, null);
            ImageView headView = (ImageView) selectedView.findViewById(R.id.headView);
            if (content instanceof ContactInfo) {
                ContactInfo info = (ContactInfo) content;
                selectedView.setTag(info);
                // Each target kind loads its own avatar with its own default image, at the size
                // 43.
                ImageLoader.loadRoundedImage(this, info.getAvatar(), R.mipmap.ic_header_default, 43, headView);
            } else if (content instanceof GroupInfo) {
                GroupInfo info = (GroupInfo) content;
                selectedView.setTag(info);
                ImageLoader.loadRoundedImage(this, info.getGroupThumbAvatar(), R.mipmap.ic_group_default, 43, headView);
            } else if (content instanceof ChannelInfo) {
                ChannelInfo channelInfo = (ChannelInfo) content;
                selectedView.setTag(channelInfo);
                ImageLoader.loadRoundedImage(this, channelInfo.getChannelThumbAvatar(), R.mipmap.ic_channel_default, 43, headView);
            }
            selectedView.setOnClickListener(targetClickListener);
            contactChooseLayout.addView(selectedView);

            // This runs inside the loop, once per chip. Scrolling to the end keeps the newest chip
            // in view.
            chooseContactScrollLayout.setVisibility(View.VISIBLE);
            scrollChooseContactToEnd();
            // Outside search mode, the list is pushed down 64 dp to make room for the strip. This
            // matches getListTopMargin.
            if (contactChooseLayout.getChildCount() != 0 && searchTitleBar.getVisibility() == View.GONE) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mContactListView.getLayoutParams();
                params.topMargin = SystemUtils.dpToPx(64);// 调整滑动区域
                mContactListView.setLayoutParams(params);
            }
        }
        // With nothing selected and not searching, a strip that is still visible is hidden and the
        // list expanded again.
        if (selectedTargets.size() == 0) { // empty selection
            if (contactChooseLayout.getChildCount() == 0 && chooseContactScrollLayout.getVisibility() == View.VISIBLE
                    && searchTitleBar.getVisibility() == View.GONE) {
                expandContactList();
                chooseContactScrollLayout.setVisibility(View.GONE);
            }
            mTitleBar.setTitleBarRightTextEnable(false);
        } else {
            mTitleBar.setTitleBarRightTextEnable(true);
        }
    }

    /**
     * Tapping a chip deselects its target. The adapter is updated first, then the chip view, then
     * selectedTargets, and finally the title and confirm state.
     */
    private View.OnClickListener targetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag instanceof ContactInfo) {
                adapter.removeSelectedContact((ContactInfo) tag);
            } else if (tag instanceof GroupInfo) {
                adapter.removeSelectedGroup((GroupInfo) tag);
            } else if (tag instanceof ChannelInfo) {
                adapter.removeSelectedChannel((ChannelInfo) tag);
            }
            contactChooseLayout.removeView(v);
            // Removal uses the model object's equals, so it relies on the tag being the same
            // object the list holds.
            selectedTargets.remove(tag);
            // refresh selected count
            if (selectedTargets == null || selectedTargets.size() == 0) {
                mTitleBar.setTitleBarLeftTitle(getString(R.string.select_session));
            } else {
                mTitleBar.setTitleBarLeftTitle(String.format(getString(R.string.title_choose_session), selectedTargets
                        .size(), 9));
            }
            // The last chip removed hides the strip and disables confirm. Otherwise confirm stays
            // enabled.
            if (contactChooseLayout.getChildCount() == 0) {
                if (chooseContactScrollLayout.getVisibility() == View.VISIBLE) {
                    chooseContactScrollLayout.setVisibility(View.GONE);
                    expandContactList();
                }
                mTitleBar.setTitleBarRightTextEnable(false);
            } else {
                mTitleBar.setTitleBarRightTextEnable(true);
            }
        }
    };

    @Override
    public void removeSelection(ContactInfo selected) {
    }

    @Override
    public void toggleSelection(ContactInfo selected) {
    }

    @Override
    public void loadContacts(List orgPaths) {
    }

    @Override
    public void showSelectionLimitReached() {
    }

    @Override
    public void showContactSearchResults(String keyword, List<SearchItemInfo> contactResults) {
        // The no-result view appears for a null or empty result list.
        if (contactResults == null || contactResults.size() == 0) {
            emptyLL.setVisibility(View.VISIBLE);
        } else {
            emptyLL.setVisibility(View.GONE);
        }
        // The keyword is set before the items, so the adapter already has it when the rows bind.
        adapter.setKeyword(keyword);
        adapter.setItems(contactResults);
    }

    @Override
    public void onConfirmClick() {
        // A second confirm within 1000 ms is ignored.
        if (ClickThrottle.isRapidCall(1000)) { // avoid rapid click
            return;
        }

        // When messages were given, only the downloadable ones are sent. If the filter leaves
        // none, finishFailure shows the disabled toast and nothing is sent to any target.
        if (messages != null) {
            shareMessages = DisplayUtils.filterDownloadableMessages(messages);
            if (shareMessages == null || shareMessages.isEmpty()) {
                finishFailure();
                return;
            }
        }

        // Read once here, so every target gets the same share bean.
        SendShareBean shareBean = ShareMessageBuilder.getInstance().getShareBean();
        // Each target gets exactly one source kind, in this order: shareMessages, then
        // collectInfo, then shareBean. shareMessages is only set when messages was passed.
        for (Object selected : selectedTargets) {
            if (selected instanceof ContactInfo) { // receiver is user
                ContactInfo contactInfo = (ContactInfo) selected;
                if (shareMessages != null) {
                    sendMessagesToContact(contactInfo, shareMessages);
                } else if (collectInfo != null) {
                    // The collect body is decrypted again for every target. A null result sends
                    // nothing, but the TransmitEvent below is still posted.
                    IMMessageBody body = decryptMessageBody(collectInfo.getMsgBody(),
                            collectInfo.getContentType());
                    if (body != null)
                        sendBodyToContact(contactInfo, body, body.getMsgTeaKey(), false);
                } else if (shareBean != null) {
                    // A null key lets the new message's tea key be used. True makes
                    // sendBodyToContact copy the local media file for this message.
                    sendBodyToContact(contactInfo, shareBean.getImMessage().getMsgBody(), null, true);
                }
                // The event type is 1 for contacts, 2 for groups and 3 for channels, followed by
                // the target id.
                RxBus.getInstance().post(new TransmitEvent(1, contactInfo
                    .getUserId(), sentMessages));
            } else if (selected instanceof GroupInfo) {
                GroupInfo groupInfo = (GroupInfo) selected;
                if (shareMessages != null) {
                    sendMessagesToGroup(groupInfo, shareMessages);
                } else if (collectInfo != null) {
                    IMMessageBody body = decryptMessageBody(collectInfo.getMsgBody(),
                            collectInfo.getContentType());
                    if (body != null)
                        sendBodyToGroup(groupInfo, body, body.getMsgTeaKey(), false);
                } else if (shareBean != null) {
                    sendBodyToGroup(groupInfo, shareBean.getImMessage().getMsgBody(), null, true);
                }
                RxBus.getInstance().post(new TransmitEvent(2, groupInfo.getGroupId(), sentMessages));
            } else if (selected instanceof ChannelInfo) { // receiver is channel
                ChannelInfo channelInfo = (ChannelInfo) selected;
                if (shareMessages != null) {
                    sendMessagesToChannel(channelInfo, shareMessages);
                } else if (collectInfo != null) {
                    sendCollectToChannel(channelInfo, collectInfo);
                } else if (shareBean != null) {
                    sendShareToChannel(channelInfo, shareBean);
                }
                RxBus.getInstance().post(new TransmitEvent(3, channelInfo
                    .getChannelId(), sentMessages));
            }
        }
        // Shows the toasts and finishes once every target has been queued.
        showTransmitResult();
        // After all targets are queued, the share's local image or video is deleted. Share sends
        // that copied the file through copyMediaBody point at their own copy.
        if (shareBean != null) {
            deleteLocalMedia(shareBean.getImMessage().getMsgBody());
        }
    }

    /**
     * Reports statistics for one outgoing message. Conversation events are only reported when
     * forwarding a message list that did not come from a group or channel source.
     */
    private void dispatchMessage(IMMessage message) {
        if(fromOutsideShare) {
            ChatStatistics.reportMessageInbound(message);
            return;
        }

        // For example, forwarding single-chat messages to a group reports with the group id in the
        // second slot. When messages is null, as for collect items and shares, nothing is reported
        // here.
        if (TextUtils.isEmpty(groupId) && TextUtils.isEmpty(channelId)) {
            if (messages != null && !messages.isEmpty()) {
                if (messages.get(0).isSingleMessage()) {
                    if (message.isSingleMessage()) {
                        ChatStatistics.reportConversationEvent(message.getToId(), null, null, message
                            .getContentType());
                    } else if (message.isGroupMessage()) {
                        ChatStatistics.reportConversationEvent(null, message.getToId(), null, message
                            .getContentType());
                    } else if (message.isChannelMessage()) {
                        ChatStatistics.reportConversationEvent(null, null, message.getToId(), message
                            .getContentType());
                    }
                }
            }
        }
    }

    /**
     * Reports the event for the source group or channel
     */
    private void reportSourceEvent() {
        // This is called once per outgoing message, so forwarding 3 messages to 2 targets reports
        // 6 times. The group id takes precedence over the channel id.
        if (!TextUtils.isEmpty(groupId)) {
            ChatStatistics.reportGroupEvent("210501", 7, groupId);
        } else if (!TextUtils.isEmpty(channelId)) {
            ChatStatistics.reportChannelEvent("290701", 7, channelId);
        }
    }

    /**
     * Delete local image or video file
     */
    private void deleteLocalMedia(IMMessageBody body) {
        // Only image and video bodies are cast and have their local file deleted. Every other
        // content type is left alone.
        int contentType = body.getContentType();
        if (contentType == IMContentType.IMAGE) {
            IMImageMsgBody imageMsgBody = (IMImageMsgBody) body;
            FileUtils.deleteFile(imageMsgBody.getLocalUrl());
        } else if (contentType == IMContentType.VIDEO) {
            IMVideoMsgBody videoMsgBody = (IMVideoMsgBody) body;
            FileUtils.deleteFile(videoMsgBody.getLocalUrl());
        }
    }

    /**
     * 为避免删除源消息的媒体文件,此处复制Body中的媒体消息
     */
    private IMMessageBody copyMediaBody(String msgId, IMMessageBody body) {
        // The body is cloned first. For an image or video whose local file exists, the file is
        // copied to a path derived from the new msgId, and the clone is pointed at that copy.
        // Otherwise, and on any exception, the original body is returned unchanged.
        try {
            int contentType = body.getContentType();
            if (contentType == IMContentType.IMAGE || contentType == IMContentType.VIDEO
                || contentType == IMContentType.VOICE || contentType == IMContentType.FILE) {
                IMMessageBody copyBody = body.clone();
                if (contentType == IMContentType.IMAGE) {                        //复制图片
                    IMImageMsgBody collectBody = (IMImageMsgBody) body;
                    IMImageMsgBody copyImageBody = (IMImageMsgBody) copyBody;
                    if (FileUtils.isExistingFilePath(collectBody.getLocalUrl())) {
                        String newLocalImagePath = FilePathUtils.timestampedImagePath(msgId);
                        FileUtils.copyFile(collectBody.getLocalUrl(), newLocalImagePath);
                        copyImageBody.setLocalUrl(newLocalImagePath);
                        return copyImageBody;
                    }
                } else if (contentType == IMContentType.VIDEO) {                  //复制视频
                    IMVideoMsgBody collectBody = (IMVideoMsgBody) body;
                    IMVideoMsgBody copyVideoBody = (IMVideoMsgBody) copyBody;
                    if (FileUtils.isExistingFilePath(collectBody.getLocalUrl())) {
                        String newLocalVideoPath = FilePathUtils.timestampedVideoPath(msgId);
                        FileUtils.copyFile(collectBody.getLocalUrl(), newLocalVideoPath);
                        copyVideoBody.setLocalUrl(newLocalVideoPath);

                        //更换视频缩略图路径
                        String newLocalVideoThumbUrl = FilePathUtils.thumbCachePath(msgId);
                        // The copy's thumbnail is regenerated from the source video into the thumb
                        // cache path for the new msgId, and whatever path comes back is stored.
                        String localVideoThumbUrl = MediaUtils.saveVideoThumbnail(collectBody.getLocalUrl(), newLocalVideoThumbUrl);
                        copyVideoBody.setLocalThumbUrl(localVideoThumbUrl);
                        return copyVideoBody;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Voice and file clones, and media without a local file, fall through to here. The caller
        // then shares the original body object.
        return body;
    }

    /**
     * Displays the message results after clicking the share button
     */
    private void showTransmitResult() {
        // The complete toast is only for message or collect sources and respects showTips. The
        // share error toast is independent of showTips.
        if ((messages != null || collectInfo != null) && showTips) {
            ToastUtils.showToast(activity, R.string.tips_transmit_complete);
        }
        SendShareBean shareBean = ShareMessageBuilder.getInstance().getShareBean();
        if (shareBean != null && shareBean.isHasErrorType()) {
            ToastUtils.showToast(activity, R.string.tip_share_error);
        }
        BaseSessionActivity.messageSentFlag = true;
        finish();
    }

    /**
     * Called when the message filter leaves nothing to send. It shows the disabled tip if showTips
     * is set and clears the sent flag before finishing.
     */
    private void finishFailure() {
        if (showTips)
            ToastUtils.showToast(activity, R.string.tips_transmit_disable);
        BaseSessionActivity.messageSentFlag = false;
        finish();
    }


    @Override
    @OnClick({R.id.searchLayout, R.id.ivSearchBack, R.id.ivClear})
    public void onClick(View v) {
        // Tapping the search layout enters search mode, the back icon leaves it, and clearing the
        // text triggers a reload through the text watcher.
        switch (v.getId()) {
            case R.id.searchLayout:
                switchSearchMode(true);
                break;
            case R.id.ivClear:
                etSearch.setText("");
                break;
            case R.id.ivSearchBack:
                switchSearchMode(false);
                break;
            default:
                break;
        }
    }

    /**
     * Returns null for an empty body. Otherwise it decrypts with the current account's user key,
     * decodes the result into a temporary IMMessage, and returns that message's body. Any
     * exception also gives null.
     */
    public IMMessageBody decryptMessageBody(String msgBody, int contentType) {
        if (TextUtils.isEmpty(msgBody)) {
            return null;
        }
        String userMKey = EncryptLib.getInstance().getUserKey(AccountManager.getInstance().getUserId());
        try {
            String decryptMsg = EncryptLib.getInstance().decryptPair(userMKey, msgBody);
            IMMessage decryptMessage = new IMMessage();
            decryptMessage.decodeBody(decryptMsg);
            return decryptMessage.getMsgBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getListTopMargin() {
        // 64 is the same value used for the dp margin in showSelectedTargets.
        return 64;
    }

    @Override
    public void switchSearchMode(boolean switchEnable) {
        super.switchSearchMode(switchEnable);
        // Entering search hides the session-empty view. Leaving search restores it from
        // sessionEmpty.
        if (switchEnable) {
            sessionEmptyLL.setVisibility(View.GONE);
        } else {
            if (sessionEmpty) {
                sessionEmptyLL.setVisibility(View.VISIBLE);
            } else {
                sessionEmptyLL.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Send the selected messages to user
     */
    private void sendMessagesToContact(ContactInfo userInfo, List<IMMessage> messageList) {
        // Each source message gets a fresh IMMessage with a cloned body, so the source message
        // itself is not changed.
        for (IMMessage message : messageList) {
            IMMessage forwardMessage = new IMMessage();
            forwardMessage.setMsgBody(message.getMsgBody().clone());
            forwardMessage.setFromId(AccountManager.getInstance().getUserId());
            forwardMessage.setToId(userInfo.getUserId());
            // Expressions are sent with encrypt 0. Otherwise the source's encrypt 2 becomes 1,
            // while 0 and 1 are kept.
            if (message.getContentType() == IMContentType.EXPRESSION) {
                forwardMessage.setEncrypt(0);
            } else {
                forwardMessage.setEncrypt(message.getEncrypt() == 2 ? 1 : message.getEncrypt());
            }
            // Contact messages use type 1 and the recipient's public key.
            forwardMessage.setMsgType(1);
            forwardMessage.setPubKey(userInfo.getPublicKey());
            // A media message keeps the source body's tea key when there is one. Otherwise the new
            // message keeps its own key.
            if (isMediaMessage(forwardMessage) && !TextUtils.isEmpty(message.getMsgBody().getMsgTeaKey())) {
                forwardMessage.setTeaKey(message.getMsgBody().getMsgTeaKey());
            }
            sentMessages.add(forwardMessage);
            // Media goes through upload first. Every other type is forwarded directly.
            if(isMediaMessage(forwardMessage)) {
                ((MessageTransmitPresenter) presenter).uploadAndForward(forwardMessage);
            }else {
                ((MessageTransmitPresenter) presenter).forwardMessage(forwardMessage);
            }
            // Both reports run once for each message and each target.
            dispatchMessage(forwardMessage);
            reportSourceEvent();
        }
    }

    /**
     * Send the selected message body to user
     */
    private void sendBodyToContact(ContactInfo userInfo, IMMessageBody msgBody, String msgTeaKey, boolean isSelfMediaMessage) {
        // An empty key stores the new message's tea key into the passed body itself. This happens
        // before any copy, so the shared body object is changed.
        IMMessage forwardMessage = new IMMessage();
        if (TextUtils.isEmpty(msgTeaKey))
            msgBody.setMsgTeaKey(forwardMessage.getTeaKey());
        // Only share sends pass true, which gives the message its own copy of the local media.
        if (isSelfMediaMessage)
            forwardMessage.setMsgBody(copyMediaBody(forwardMessage.getMsgId(), msgBody));       //如果是派发自己的消息需要重新复制媒体文件
        else
            forwardMessage.setMsgBody(msgBody);
        forwardMessage.setFromId(AccountManager.getInstance().getUserId());
        forwardMessage.setToId(userInfo.getUserId());
        forwardMessage.setMsgType(1);
        forwardMessage.setPubKey(userInfo.getPublicKey());
        if (forwardMessage.getContentType() == IMContentType.EXPRESSION) {
            forwardMessage.setEncrypt(0);
        } else {
            // Every non-expression content type is sent with encrypt 1, whatever the source was.
            forwardMessage.setEncrypt(1);
        }
        sentMessages.add(forwardMessage);
        if (isMediaMessage(forwardMessage)) {
            // For collect items, the body's own tea key replaces the new message's key on media
            // messages.
            if (!TextUtils.isEmpty(msgTeaKey))
                forwardMessage.setTeaKey(msgTeaKey);                          //收藏类型的媒体消息TEAKEY使用源Body的
            ((MessageTransmitPresenter) presenter).uploadAndForward(forwardMessage);
        } else {
            ((MessageTransmitPresenter) presenter).forwardMessage(forwardMessage);
        }
        dispatchMessage(forwardMessage);
        reportSourceEvent();
    }

    /**
     * Send the selected messages to group
     */
    private void sendMessagesToGroup(GroupInfo groupInfo, List<IMMessage> messageList) {
        // Same as sendMessagesToContact, except the recipient is the group id and the type is 5,
        // with no public key.
        for (IMMessage message : messageList) {
            IMMessage forwardMessage = new IMMessage();
            forwardMessage.setMsgBody(message.getMsgBody().clone());
            forwardMessage.setFromId(AccountManager.getInstance().getUserId());
            forwardMessage.setToId(groupInfo.getGroupId());
            if (message.getContentType() == IMContentType.EXPRESSION) {
                forwardMessage.setEncrypt(0);
            } else {
                forwardMessage.setEncrypt(message.getEncrypt() == 2 ? 1 : message.getEncrypt());
            }
            forwardMessage.setMsgType(5);
            if (isMediaMessage(forwardMessage) && !TextUtils.isEmpty(message.getMsgBody().getMsgTeaKey())) {
                forwardMessage.setTeaKey(message.getMsgBody().getMsgTeaKey());
            }

            sentMessages.add(forwardMessage);
            if(isMediaMessage(forwardMessage)) {
                ((MessageTransmitPresenter) presenter).uploadAndForward(forwardMessage);
            }else {
                ((MessageTransmitPresenter) presenter).forwardMessage(forwardMessage);
            }
            dispatchMessage(forwardMessage);
            reportSourceEvent();
        }
    }

    /**
     * Send the selected message body to group
     */
    private void sendBodyToGroup(GroupInfo groupInfo, IMMessageBody msgBody, String msgTeaKey, boolean isSelfMediaMessage) {
        // Same as sendBodyToContact, except for the group id and type 5. Encryption here maps the
        // new message's own value, turning 2 into 1, instead of fixing it at 1.
        IMMessage forwardMessage = new IMMessage();
        if (TextUtils.isEmpty(msgTeaKey))
            msgBody.setMsgTeaKey(forwardMessage.getTeaKey());
        if (isSelfMediaMessage)
            forwardMessage.setMsgBody(copyMediaBody(forwardMessage.getMsgId(), msgBody));       //如果是派发自己的消息需要重新复制媒体文件
        else
            forwardMessage.setMsgBody(msgBody);
        forwardMessage.setFromId(AccountManager.getInstance().getUserId());
        forwardMessage.setToId(groupInfo.getGroupId());
        forwardMessage.setMsgType(5);
        if (forwardMessage.getContentType() == IMContentType.EXPRESSION) {
            forwardMessage.setEncrypt(0);
        } else {
            forwardMessage.setEncrypt(forwardMessage.getEncrypt() == 2 ? 1 : forwardMessage.getEncrypt());
        }
        sentMessages.add(forwardMessage);
        if (isMediaMessage(forwardMessage)) {
            if (!TextUtils.isEmpty(msgTeaKey))
                forwardMessage.setTeaKey(msgTeaKey);                          //收藏类型的媒体消息TEAKEY使用源Body的
            ((MessageTransmitPresenter) presenter).uploadAndForward(forwardMessage);
        } else {
            ((MessageTransmitPresenter) presenter).forwardMessage(forwardMessage);
        }
        dispatchMessage(forwardMessage);
        reportSourceEvent();
    }

    /**
     * Every channel message is sent with encrypt 2, type 9, and the channel's secret key as its
     * tea key, whatever the source's settings.
     */
    private void sendMessagesToChannel(ChannelInfo channelInfo, List<IMMessage> sourceMessages) {
        for (IMMessage message : sourceMessages) {
            IMMessage forwardMessage = new IMMessage();
            forwardMessage.setMsgBody(message.getMsgBody().clone());
            forwardMessage.setFromId(AccountManager.getInstance().getUserId());
            forwardMessage.setToId(channelInfo.getChannelId());
            forwardMessage.setEncrypt(2);
            forwardMessage.setMsgType(9);
            forwardMessage.setTeaKey(channelInfo.getSecretKey());

            sentMessages.add(forwardMessage);
            if(isMediaMessage(forwardMessage)) {
                ((MessageTransmitPresenter) presenter).uploadAndForward(forwardMessage);
            }else {
                ((MessageTransmitPresenter) presenter).forwardMessage(forwardMessage);
            }
            dispatchMessage(forwardMessage);
            reportSourceEvent();
        }
    }

    /**
     * A collect item whose body cannot be decrypted sends nothing. The body is used without
     * copying, and the channel secret replaces its key on the message.
     */
    private void sendCollectToChannel(ChannelInfo channelInfo, CollectInfo collectInfo) {

        IMMessageBody body = decryptMessageBody(collectInfo.getMsgBody(), collectInfo.getContentType());
        if (body != null) {
            IMMessage forwardMessage = new IMMessage();
            forwardMessage.setMsgBody(body);
            forwardMessage.setFromId(AccountManager.getInstance().getUserId());
            forwardMessage.setToId(channelInfo.getChannelId());
            forwardMessage.setEncrypt(2);
            forwardMessage.setMsgType(9);
            forwardMessage.setTeaKey(channelInfo.getSecretKey());

            sentMessages.add(forwardMessage);
            if (isMediaMessage(forwardMessage)) {
                ((MessageTransmitPresenter) presenter).uploadAndForward(forwardMessage);
            } else {
                ((MessageTransmitPresenter) presenter).forwardMessage(forwardMessage);
            }
            dispatchMessage(forwardMessage);
            reportSourceEvent();
        }
    }

    /**
     * The media is copied for the new msgId, and then the body's key is set to the channel secret.
     * When the copy falls back, that assignment changes the shared body.
     */
    private void sendShareToChannel(ChannelInfo channelInfo, SendShareBean shareBean) {
        IMMessageBody msgBody = shareBean.getImMessage().getMsgBody();

        IMMessage forwardMessage = new IMMessage();
        IMMessageBody body = copyMediaBody(forwardMessage.getMsgId(), msgBody);
        body.setMsgTeaKey(channelInfo.getSecretKey());     //频道分享的Body,媒体TEAKEY使用相同的
        forwardMessage.setMsgBody(body);
        forwardMessage.setFromId(AccountManager.getInstance().getUserId());
        forwardMessage.setToId(channelInfo.getChannelId());
        forwardMessage.setEncrypt(2);
        forwardMessage.setMsgType(9);
        forwardMessage.setTeaKey(channelInfo.getSecretKey());

        sentMessages.add(forwardMessage);
        if (isMediaMessage(forwardMessage)) {
            ((MessageTransmitPresenter) presenter).uploadAndForward(forwardMessage);
        } else {
            ((MessageTransmitPresenter) presenter).forwardMessage(forwardMessage);
        }
        dispatchMessage(forwardMessage);
        reportSourceEvent();
    }

    /**
     * Whether the message is an image, video, file or an expression other than type 1
     */
    private boolean isMediaMessage(IMMessage forwardMessage) {
        // Only expressions with an exprType other than 1, plus images, videos and files, count as
        // media. Voice messages return false and so go through forwardMessage.
        int contentType = forwardMessage.getContentType();
        if (contentType == IMContentType.EXPRESSION) {
            IMExprMsgBody body = (IMExprMsgBody) forwardMessage.getMsgBody();
            return body.getExprType() != 1;
        } else if (contentType == IMContentType.IMAGE || contentType == IMContentType.VIDEO || contentType == IMContentType.FILE) {
            return true;
        }
        return false;
    }

    @Override
    public void showContactsLoading() {
        // Shows the loading dialog with an empty message while targets load.
        showLoadingWithMessage("");
    }

    @Override
    public void hideContactsLoading() {
        hideLoadingDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A pending share replaces any earlier message or collect source. The new intent's extras
        // are not read here.
        if (ShareMessageBuilder.getInstance().getShareBean() != null) {
            this.messages = null;
            this.collectInfo = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the pending share stops a later opening of this screen from seeing it. Both
        // revoke subscriptions are disposed when they exist.
        if (ShareMessageBuilder.getInstance().getShareBean() != null) {
            ShareMessageBuilder.getInstance().clearShareBean();
        }
        if (revokeSubscription != null)
            revokeSubscription.dispose();
        if (channelRevokeSubscription != null)
            channelRevokeSubscription.dispose();
    }
}
