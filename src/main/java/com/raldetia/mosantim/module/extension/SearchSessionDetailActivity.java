/*
 * Shows a list of chat messages found by an earlier search and opens any tapped message in the
 * matching one-to-one or group chat search screen. The launching Intent supplies the results, the
 * keyword to highlight and either a contact id or a group id. initViews fills SessionSearchAdapter
 * with these results and sets the title. initData then reads "need_search" to decide whether a
 * local search bar replaces the title bar. While that bar is shown, each text change queries the
 * local message store again and replaces the adapter's items and keyword. The adapter created in
 * initViews is shared by the click handler, the text watcher and both search methods.
 */
package com.raldetia.mosantim.module.extension;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.SessionSearchAdapter;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.UserInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.group.GroupSessionSearchActivity;
import com.raldetia.mosantim.module.user.SessionSearchActivity;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天记录搜索结果界面 Activity
 */
public class SearchSessionDetailActivity extends BaseHideModeSwipeBackActivity {

    @BindView(R.id.messageList)
    ListView messageList;

    /**
     * Tip header, inflated only when the search bar is used. It stays null otherwise, which the
     * text watcher checks before adding it back.
     */
    private View headerView;
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.search_bar)
    View titleBar;
    @BindView(R.id.ivSearchBack)
    ImageView ivSearchBack;
    @BindView(R.id.empty_ll)
    View emptyLL;

    /**
     * Used only to pick the title. An empty or missing name gives the generic search-result title.
     */
    private String contactName;
    /**
     * A non-null contactId makes the search bar query one-to-one messages. Otherwise it queries
     * the group given by groupId.
     */
    private String contactId;
    private List<IMMessage> searchResults;
    /**
     * Keyword from the earlier search. It is highlighted in the first list until a new search
     * replaces it.
     */
    private String filterText;
    private SessionSearchAdapter adapter;
    private String groupId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_session_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        // In hide mode the search bar takes the hidden-mode toolbar color and a white back icon.
        if(AndroidApplication.settingsManager.isHideMode()){
            titleBar.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_toolbar_hide));
            ivSearchBack.setImageResource(R.mipmap.ic_white_back);
        }

        contactName = getIntent().getStringExtra("contact_name");
        contactId = getIntent().getStringExtra("contact_id");
        groupId = getIntent().getStringExtra("group_id");
        filterText = getIntent().getStringExtra("filter_text");
        // This list is handed to the adapter unchanged and is the first content shown.
        searchResults = getIntent().getParcelableArrayListExtra("bundle_data");
        // Only the first result decides the title. If it is a group message, the name alone is the
        // title. With no results, or a first result that is not a group message, the name is
        // formatted into title_search_session_detail.
        if(!TextUtils.isEmpty(contactName)) {
            if(searchResults.size() > 0){
                IMMessage message = searchResults.get(0);
                boolean isGroup = message.isGroupMessage();
                if(isGroup){
                    mTitleBar.setTitleBarLeftTitle(contactName);
                }else{
                    mTitleBar.setTitleBarLeftTitle(String.format(getString(R.string.title_search_session_detail), contactName));
                }
            }else {
                mTitleBar.setTitleBarLeftTitle(String.format(getString(R.string.title_search_session_detail), contactName));
            }
        } else{
            mTitleBar.setTitleBarLeftTitle(getString(R.string.title_session_search_result));
        }
        adapter = new SessionSearchAdapter(this, searchResults);
        adapter.setKeyword(filterText);
        messageList.setAdapter(adapter);

        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the header row when the search header is shown, so the item is
                // looked up through id, cast to int, instead.
                IMMessage message = (IMMessage) adapter.getItem((int)id);
                if (message != null) {
                    String msgId = message.getMsgId();
                    String fromUserId = message.getFromId();
                    String toUserId = message.getToId();
                    if (message.isSingleMessage()) {
                        // The other party is whichever of sender and receiver is not the current
                        // user. For example, if fromId is the current user's id, toId is the
                        // contact.
                        String contactUserId = fromUserId.equals(AccountManager.getInstance().getUserId()) ? toUserId : fromUserId;
                        // The contact table is checked first, then UserInfo, which is wrapped in a
                        // new ContactInfo. If neither has the user, the click does nothing and no
                        // row is highlighted.
                        ContactInfo contact = ContactInfoDaoUtils.getInstance().queryContactByUserId(contactUserId);
                        if (contact != null) {
                            // The message is recorded as highlighted in the adapter and the row is
                            // recolored at once, so it shows as chosen before the next screen
                            // opens. The keyword sent on is the adapter's current one, so it
                            // reflects the latest typed search.
                            adapter.addHighlightedId(msgId);
                            view.setBackgroundResource(R.color.choose_text_color);
                            Intent intent = new Intent(SearchSessionDetailActivity.this, SessionSearchActivity.class);
                            intent.putExtra("CONTACT_INFO", contact);
                            intent.putExtra("START_MESSAGE_ID", msgId);
                            intent.putExtra("SEARCH_CONTENT", adapter.getKeyword());
                            startActivityWithAnimation(intent);
                        } else {
                            UserInfo userInfo = UserInfoDaoUtils.getInstance().queryUserInfoById(contactUserId);
                            if (userInfo != null) {
                                adapter.addHighlightedId(msgId);
                                view.setBackgroundResource(R.color.choose_text_color);
                                contact = new ContactInfo(userInfo);
                                Intent intent = new Intent(SearchSessionDetailActivity.this, SessionSearchActivity.class);
                                intent.putExtra("CONTACT_INFO", contact);
                                intent.putExtra("START_MESSAGE_ID", msgId);
                                intent.putExtra("SEARCH_CONTENT", adapter.getKeyword());
                                startActivityWithAnimation(intent);
                            }
                        }
                    } else if (message.isGroupMessage()) {
                        // For group messages toId is looked up as the group id. If the group is
                        // not stored locally, nothing happens.
                        GroupInfo groupInfo = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(toUserId);
                        if (groupInfo != null) {
                            adapter.addHighlightedId(msgId);
                            view.setBackgroundResource(R.color.choose_text_color);
                            Intent intent = new Intent(SearchSessionDetailActivity.this, GroupSessionSearchActivity.class);
                            intent.putExtra("GROUP_INFO", groupInfo);
                            intent.putExtra("START_MESSAGE_ID", msgId);
                            intent.putExtra("SEARCH_CONTENT", adapter.getKeyword());
                            startActivityWithAnimation(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    protected void initData() {
        // Defaults to false, so the search bar appears only when the caller asks for it. Otherwise
        // the plain title bar stays visible.
        boolean isNeedSearch = getIntent().getBooleanExtra("need_search", false);
        if(isNeedSearch){
            mTitleBar.setVisibility(View.INVISIBLE);
            titleBar.setVisibility(View.VISIBLE);

            setSearchListeners();
            addSearchHeader();
        }else{
            mTitleBar.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.GONE);
        }
    }

    private void addSearchHeader(){
        // The header is attached to the list here and shows the search tip text until the first
        // non-empty search removes it.
        headerView = LayoutInflater.from(this).inflate(R.layout.search_perform_header_layout, null);
        messageList.addHeaderView(headerView);

        TextView tvTips = (TextView) headerView.findViewById(R.id.tv_perform_tips);
        tvTips.setText(AppContextUtils.getString(R.string.search_person_perform_tips));
    }

    private void setSearchListeners() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Highlights from earlier clicks are cleared on every text change so they do not
                // carry over to new results.
                clearAdapterSelection();
                if (!TextUtils.isEmpty(s)) {
                    ivClear.setVisibility(View.VISIBLE);
                    // The text is trimmed before searching, so input made only of spaces runs a
                    // search for an empty string rather than taking the empty branch.
                    if(contactId != null){
                        searchSessionMessages(s.toString().trim());
                    }else {
                        searchGroupMessages(s.toString().trim());
                    }
                } else {
                    // With the text cleared, the empty view and clear icon are hidden and the tip
                    // header is restored. The adapter keeps the items from the last search.
                    emptyLL.setVisibility(View.GONE);
                    ivClear.setVisibility(View.GONE);
                    // The header count check stops the header from being added twice when it was
                    // never removed.
                    if (headerView != null && 0 == messageList.getHeaderViewsCount()) {
                        messageList.addHeaderView(headerView);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int imAction, KeyEvent event) {
                // Both the search key and any key-up close the keyboard. Returning true always
                // consumes the event, so the editor's default action never runs.
                if (imAction == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getAction() == KeyEvent.ACTION_UP)) {
                    EditTextUtils.hideKeyboard(etSearch);
                }
                return true;
            }
        });

        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextUtils.showKeyboardAfter(etSearch, 0);
            }
        });

        // The keyboard is raised automatically 100 ms after the listeners are set, so the user can
        // type right away.
        etSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                EditTextUtils.showKeyboardAfter(etSearch, 0);
            }
        }, 100);

        messageList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change, including the start of a drag, closes the keyboard.
                EditTextUtils.hideKeyboard(etSearch);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @OnClick({R.id.ivClear, R.id.ivSearchBack})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.ivClear:
                // Setting empty text fires onTextChanged, which hides the clear icon and restores
                // the header.
                etSearch.setText("");
                break;
            case R.id.ivSearchBack:
                finish();
                break;
        }
    }
    /**
     * The null check lets this run even before initViews has created the adapter.
     */
    public void clearAdapterSelection() {
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    private void searchSessionMessages(String searchText) {
        // The store is queried with a lowercased copy of the text, while the adapter keeps the
        // trimmed text in its original case for highlighting. A null result only shows the empty
        // view and leaves the previous items and header in place.
        List<MessageInfo> result = MessageInfoDaoUtils.getInstance().searchTextMessage(contactId, searchText.toLowerCase());
        if (result != null) {
            if (result.size() == 0) {
                emptyLL.setVisibility(View.VISIBLE);
            } else {
                emptyLL.setVisibility(View.GONE);
            }

            // The results are copied into a new list because a List<MessageInfo> cannot be passed
            // where a List<IMMessage> is expected.
            List<IMMessage> res = new ArrayList<>();
            res.addAll(result);
            adapter.setItems(res);
            adapter.setKeyword(searchText);
            // The tip header is removed once any non-null result, even an empty one, is shown.
            messageList.removeHeaderView(headerView);
        } else {
            emptyLL.setVisibility(View.VISIBLE);
        }
    }

    private void searchGroupMessages(String searchText){
        // Same steps as searchSessionMessages, but the group message store is queried with
        // groupId.
        List<GroupMessageInfo> result = GroupMessageInfoDaoUtils.getInstance().searchGroupTextMessage(groupId, searchText.toLowerCase());
        if (result != null) {
            if (result.size() == 0) {
                emptyLL.setVisibility(View.VISIBLE);
            } else {
                emptyLL.setVisibility(View.GONE);
            }
            List<IMMessage> res = new ArrayList<>();
            res.addAll(result);
            adapter.setItems(res);
            adapter.setKeyword(searchText);
            messageList.removeHeaderView(headerView);
        } else {
            emptyLL.setVisibility(View.VISIBLE);
        }
    }
}
