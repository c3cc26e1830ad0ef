/*
 * Runs the search screen. When the query box is blank it lists recent sessions, and when it holds
 * text it lists local search results; both lists come from SessionListPresenter, which calls back
 * showSessions or showSearchResults. A single ListView switches between the two modes by swapping
 * its adapter, its header or footer, and a tag of 0 or 1. The item click handler reads that tag to
 * know which adapter is installed. A tapped row opens a chat, a conversation positioned at one
 * message, or a list of matching messages. The footer in results mode hands the typed text on to a
 * user search.
 */
package com.raldetia.mosantim.module.extension;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.ContactListAdapter;
import com.raldetia.mosantim.adapter.SearchAdapter;
import com.raldetia.mosantim.adapter.SessionAdapter2;
import com.raldetia.mosantim.bean.SearchItemInfo;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.local.utils.UserInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.ContentViewProvider;
import com.raldetia.mosantim.module.channel.ChannelSessionActivity;
import com.raldetia.mosantim.module.chats.ServiceSessionActivity;
import com.raldetia.mosantim.module.chats.SessionActivity;
import com.raldetia.mosantim.module.group.GroupSessionActivity;
import com.raldetia.mosantim.module.group.GroupSessionSearchActivity;
import com.raldetia.mosantim.module.user.SessionSearchActivity;
import com.raldetia.mosantim.module.user.UserSearchActivity;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.widget.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener, ContentViewProvider, SessionSearchView {

    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivClear)
    View ivClear;
    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.content)
    View contentView;
    @BindView(R.id.ivSearchBack)
    ImageView ivSearchBack;
    @BindView(R.id.title_bar)
    LinearLayout mTitleBar;
    @BindView(R.id.mSearchListView)
    ListView mSearchList;
    @BindView(R.id.emptyView)
    TextView emptyView;

    /**
     * Both adapters are built once in initData and reused, so the list is switched between them
     * rather than rebuilt.
     */
    private SessionAdapter2 sessionAdapter;
    private SearchAdapter searchAdapter;
    /**
     * The header is shown only in session mode and the footer only in results mode, and each
     * mode's show method adds or removes them.
     */
    private View headerView;
    private View footerView;
    private boolean firstSearch = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Every presenter call in this class casts to SessionListPresenter, so an override of this
     * method must return one.
     */
    protected SessionListPresenter newPresenter() {
        return new SessionListPresenter(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initViews() {
        // Hide mode recolours the toolbar and swaps the back icon to a white one.
        if (AndroidApplication.settingsManager.isHideMode()) {
            mTitleBar.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_toolbar_hide));
            ivSearchBack.setImageResource(R.mipmap.ic_white_back);
        }

        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if(firstSearch){
                    firstSearch = false;
                }
                // Clear-button visibility tests the untrimmed text, while the query below is
                // trimmed. Text of only spaces therefore shows the clear button but still reloads
                // the full session list.
                if(!TextUtils.isEmpty(etSearch.getText())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else{
                    ivClear.setVisibility(View.GONE);
                }

                // Each text change triggers a presenter call: searchSessions with the trimmed
                // keyword when it is non-blank, otherwise loadSessions to return to session mode.
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    //本地搜索
                    ((SessionListPresenter) presenter).searchSessions(etSearch.getText().toString().trim());
                } else {
                    ((SessionListPresenter) presenter).loadSessions();
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // For IME actions the event is usually null, so the keyboard hides on the search
                // action or on any hardware key-up.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getAction() == KeyEvent.ACTION_UP)) {
                    //隐藏软键盘
                    EditTextUtils.hideKeyboard(etSearch);
                }

                // Both paths return true, so every editor action is consumed and no default IME
                // handling runs.
                if (TextUtils.isEmpty(etSearch.getText())) {
                    return true;
                }

                return true;
            }
        });

        // The tag set by showSessions (0) or showSearchResults (1) tells this handler which
        // adapter is installed. Items are fetched by the row id cast to int.
        mSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //本地消息记录
                if( (int)mSearchList.getTag() == 1){
                    Object object = searchAdapter.getItem((int) id);
                    String keyword = searchAdapter.getKeyword();
                    if(object != null){
                        // A result with matching messages opens those messages. Otherwise it opens
                        // the chat directly, trying contact first, then group, then channel.
                        SearchItemInfo searchItemInfo = (SearchItemInfo) object;
                        ArrayList<MessageInfo> messageInfoList = searchItemInfo.getMessageInfoList();
                        ContactInfo contactInfo = searchItemInfo.getContactInfo();
                        GroupInfo groupInfo = searchItemInfo.getGroupInfo();
                        ChannelInfo channelInfo = searchItemInfo.getChannelInfo();
                        if(messageInfoList != null && messageInfoList.size() > 0){
                            // With more than one hit, a detail list opens. Its title comes from
                            // the contact or the group, chosen by the type of the first message,
                            // and stays empty if that info is null or the type matches neither.
                            if(messageInfoList.size() > 1){
                                Intent intent = new Intent(SearchActivity.this, SearchSessionDetailActivity.class);
                                IMMessage message = messageInfoList.get(0);
                                String chatName = "";
                                if(message.isSingleMessage()){
                                    if(contactInfo != null){
                                        chatName = DisplayUtils.getContactDisplayName(contactInfo);
                                    }
                                } else if(message.isGroupMessage()){
                                    if(groupInfo != null){
                                        chatName = DisplayUtils.getGroupDisplayName(groupInfo);
                                    }
                                }

                                intent.putParcelableArrayListExtra("bundle_data", messageInfoList);
                                intent.putExtra("contact_name", chatName);
                                intent.putExtra("filter_text", keyword);
                                startActivityWithAnimation(intent);
                            } else{
                                // With exactly one hit, the conversation opens positioned at that
                                // message id, carrying the keyword for highlighting by the target
                                // screen.
                                IMMessage message = messageInfoList.get(0);
                                if(message != null){
                                    String msgId = message.getMsgId();
                                    String fromId = message.getFromId();
                                    String toId = message.getToId();
                                    if(message.isSingleMessage()){
                                        ContactInfo contact;
                                        // The peer is toId when the current user sent the message
                                        // and fromId otherwise. For example, with the current user
                                        // a, a message from a to b opens b. For group messages,
                                        // toId is used as the group id.
                                        if(fromId.equals(AccountManager.getInstance().getUserId())){
                                            // 自己发出的消息
                                            contact = ContactInfoDaoUtils.getInstance().queryContactByUserId(toId);
                                        } else{
                                            // 对方发来的消息
                                            contact = ContactInfoDaoUtils.getInstance().queryContactByUserId(fromId);
                                        }
                                        // Nothing opens if the peer contact or the group is
                                        // missing from the local database.
                                        if(contact != null){
                                            Intent intent = new Intent(SearchActivity.this, SessionSearchActivity.class);
                                            intent.putExtra("CONTACT_INFO", contact);
                                            intent.putExtra("START_MESSAGE_ID", msgId);
                                            intent.putExtra("SEARCH_CONTENT", searchAdapter.getKeyword());
                                            startActivityWithAnimation(intent);
                                        }
                                    } else if(message.isGroupMessage()){
                                        GroupInfo groupInfo1 = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(toId);
                                        if(groupInfo1 != null){
                                            Intent intent = new Intent(SearchActivity.this, GroupSessionSearchActivity.class);
                                            intent.putExtra("GROUP_INFO", groupInfo1);
                                            intent.putExtra("START_MESSAGE_ID", msgId);
                                            intent.putExtra("SEARCH_CONTENT", searchAdapter.getKeyword());
                                            startActivityWithAnimation(intent);
                                        }
                                    }
                                }
                            }
                        } else{
                            // 跳转到聊天界面
                            if(contactInfo != null){
                                // 单聊
                                SessionActivity.start(SearchActivity.this, contactInfo);
                                // Each direct open is also reported to ChatStatistics with the id
                                // of the opened contact, group or channel.
                                ChatStatistics.reportUserEvent("170401", 7, contactInfo.getUserId());
                            } else if(groupInfo != null){
                                // 群聊
                                GroupSessionActivity.start(SearchActivity.this, groupInfo);
                                ChatStatistics.reportGroupEvent("170401", 7, groupInfo.getGroupId());
                            } else if(channelInfo != null){
                                // 频道
                                ChannelSessionActivity.startChannelSession(SearchActivity.this, channelInfo);
                                ChatStatistics.reportChannelEvent("170401", 7, channelInfo.getChannelId());
                            }
                        }
                    }
                } else if((int)mSearchList.getTag() == 0){
                    // Session mode: the session's user id holds the contact, group or channel id
                    // depending on the session type.
                    Object object = sessionAdapter.getItem((int) id);
                    if(object != null){
                        SessionInfo sessionInfo = (SessionInfo) object;
                        String userId = sessionInfo.getUserId();
                        //跳转聊天会话页面
                        if(sessionInfo.isSingleChat()){
                            // A single chat whose user id is "2" skips the contact lookup and
                            // opens ServiceSessionActivity. Other single chats fall back from
                            // ContactInfo to a UserInfo wrapped in a new ContactInfo, and open
                            // nothing if neither exists.
                            if(!userId.equals("2")){
                                ContactInfo contactInfo = ContactInfoDaoUtils.getInstance().queryContactByUserId(userId);
                                if(contactInfo != null){
                                    SessionActivity.start(SearchActivity.this, contactInfo);
                                } else{
                                    UserInfo userInfo = UserInfoDaoUtils.getInstance().queryUserInfoById(userId);
                                    if(userInfo != null){
                                        ContactInfo contactInfo1 = new ContactInfo(userInfo);
                                        SessionActivity.start(SearchActivity.this, contactInfo1);
                                    }
                                }
                            } else{
                                //进入客服会话界面
                                Intent intent = new Intent(SearchActivity.this, ServiceSessionActivity.class);
                                startActivity(intent);
                            }
                        } else if(sessionInfo.isGroup()){
                            // A group or channel that is not in the local database is handed to
                            // the presenter's openChat or openChannel instead of being opened
                            // here.
                            String groupId = sessionInfo.getUserId();
                            GroupInfo group = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(groupId);
                            if(group != null){
                                GroupSessionActivity.start(SearchActivity.this, group);
                            } else{
                                // 打开群聊天会话
                                ((SessionListPresenter) presenter).openChat(groupId);
                            }
                        } else if(sessionInfo.isChannel()){
                            // 打开频道会话
                            String channelId = sessionInfo.getUserId();
                            ChannelInfo channelInfo = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(channelId);
                            if(channelInfo != null){
                                ChannelSessionActivity.startChannelSession(SearchActivity.this.activity, channelInfo);
                            } else{
                                ((SessionListPresenter) presenter).openChannel(channelId);
                            }
                        }
                    }
                }
            }
        });

        mSearchList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll-state change, including the start of a drag, hides the keyboard.
                EditTextUtils.hideKeyboard(etSearch);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    @Override
    protected void initData() {
        // Both adapters start with no items and are filled later by showSessions or
        // showSearchResults.
        sessionAdapter = new SessionAdapter2(this, null);
        searchAdapter = new SearchAdapter(this, null);
        searchAdapter.setOnContactInviteListener(new ContactListAdapter.TagChangeListener() {
            @Override
            public void onInviteContact(String countryCode, String phone) {
                // A non-empty country code is prefixed with "+": "44" and "7000" give "+447000".
                // An empty code sends the phone as given. The SMS body is two string resources
                // concatenated.
                String number =phone;
                if (!TextUtils.isEmpty(countryCode)) {
                    number = "+"+countryCode+phone;
                }
                SystemUtils.sendSms(SearchActivity.this, number, getString(R.string.text_invite_introduce)+getString(R.string.text_official_website));
            }
        });
        // Header and footer are inflated without a parent and attached to the list only in their
        // matching mode.
        headerView = LayoutInflater.from(this).inflate(R.layout.search_perform_header_layout, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.search_footer_layout, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this, UserSearchActivity.class);
                intent.putExtra("user_account", etSearch.getText().toString());
                startActivityWithAnimation(intent);
            }
        });
        ((SessionListPresenter) presenter).loadSessions();
    }

    @Override
    public void showSessions(List<SessionInfo> data) {
        // Empty or null data only changes the empty-view text; the list still switches to session
        // mode below.
        if(data == null || data.size() == 0){
            emptyView.setText(getString(R.string.search_perform_tips));
        }
        // The footer is removed and the header added once, with the count check preventing
        // duplicates, before setAdapter. Older ListView versions require headers to be added
        // before an adapter is set.
        mSearchList.removeFooterView(footerView);
        if(headerView != null && mSearchList.getHeaderViewsCount() == 0){
            mSearchList.addHeaderView(headerView);
        }
        mSearchList.setAdapter(sessionAdapter);
        sessionAdapter.setItems(data);

        // Tag 0 tells the click handler that rows are SessionInfo items from sessionAdapter.
        mSearchList.setTag(0);
    }

    @Override
    public void showSearchResults(String filterStr, List<SearchItemInfo> data) {
        // This mirrors showSessions: the header is removed, the footer added once, and then
        // searchAdapter is installed.
        mSearchList.removeHeaderView(headerView);
        if(footerView != null && mSearchList.getFooterViewsCount() == 0){
            mSearchList.addFooterView(footerView);
        }
        mSearchList.setAdapter(searchAdapter);
        searchAdapter.setItems(data);

        // Tag 1 marks rows as SearchItemInfo, and the stored keyword is read back when a result is
        // opened.
        mSearchList.setTag(1);
        searchAdapter.setKeyword(filterStr);
    }

    @Override
    public void clearSearchResults() {
        // The null check covers calls arriving before initData has created the adapter.
        if (searchAdapter != null) {
            searchAdapter.clearItems();
        }
    }

    @Override
    public void showSearching() {
        // Loading and content views are mutually exclusive, and hideSearching restores the
        // content.
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void hideSearching() {
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.ivSearchBack, R.id.ivClear})
    @Override
    public void onClick(View v) {
        // These clicks arrive through the debounced listeners set by the view binding.
        switch (v.getId()){
            case R.id.ivSearchBack:
                finish();
                break;
            case R.id.ivClear:
                // Emptying the text fires the watcher, which hides the clear button and reloads
                // sessions.
                etSearch.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    public void finish() {
        // overridePendingTransition must follow finish to replace the exit animation; both sides
        // use anim_null, and the base class animation flag is cleared.
        super.finish();
        animationEnabled = false;
        overridePendingTransition(R.anim.anim_null, R.anim.anim_null);
    }
}
