/*
 * Friend search: the user types a keyword, or arrives with one in the user_account extra. search
 * sends the trimmed keyword to UserListPresenter, and showUserList fills the adapter and toggles
 * the empty-result view. Tapping a result opens either a stranger profile or a friend detail page,
 * depending on the user's state, the local contact record and hide mode. The keyboard is shown on
 * entry when no account is preset, and hidden on search or scroll.
 */
package com.raldetia.mosantim.module.user;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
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

import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.UserSearchAdapter;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.widget.SimpleTextWatcher;

import java.util.List;

/**
 * 查找好友
 */
public class UserSearchActivity extends BaseHideModeSwipeBackActivity<UserListView, UserListPresenter> implements UserListView {

    @BindView(R.id.title_bar)
    View mTitleBar;
    @BindView(R.id.ivSearchBack)
    ImageView ivSearchBack;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.mSearchListView)
    ListView mSearchListView;
    @BindView(R.id.empty_ll)
    View emptyView;
    @BindView(R.id.ivClear)
    View ivClear;

    private UserSearchAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_search;
    }

    @Override
    protected void initViews() {
        // In hide mode the title bar and back icon switch to the hide-mode colour and the white
        // arrow; otherwise the layout defaults stay.
        if(AndroidApplication.settingsManager.isHideMode()){
            mTitleBar.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_toolbar_hide));
            ivSearchBack.setImageResource(R.mipmap.ic_white_back);
        }

        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows the raw length, so whitespace alone still shows it.
                if (s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
                // A stale empty-result view is hidden once the trimmed text is empty, for example
                // after the clear button sets "". It is never re-shown here; only showUserList
                // shows it.
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches on the IME search action or on any key-up event delivered with the
                // action, such as the release of a hardware Enter key. Returning true consumes the
                // event; other actions return false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getAction() == KeyEvent.ACTION_UP)) {
                    EditTextUtils.hideKeyboard(etSearch);
                    search();
                    return true;
                }
                return false;
            }
        });
        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserInfo userInfo = adapter.getItem(position);
                // Users that aren't normal go straight to the stranger page with 2. Normal users
                // are looked up in the local contact table by user id, falling back to a
                // ContactInfo built from the search result when no row exists.
                if (!userInfo.isNormal()) {
                    StrangeContactInfoActivity.startByUserInfo(activity, userInfo, 2);
                } else {
                    ContactInfo contactInfo = ContactInfoDaoUtils.getInstance().queryContactByUserId(userInfo.getUserId());
                    if (contactInfo == null) {
                        contactInfo = new ContactInfo(userInfo);
                    }
                    // In hide mode every normal user opens the friend detail page, skipping the
                    // hidden-contact check below.
                    if(AndroidApplication.settingsManager.isHideMode()){
                        FriendDetailInfoActivity.start(activity, contactInfo);
                        return;
                    }
                    //隐藏状态下的好友进入陌生人信息详情。
                    if(contactInfo.isHidden()){
                        StrangeContactInfoActivity.startByContactInfo(activity,contactInfo,2,true);
                    }else {
                        FriendDetailInfoActivity.start(activity, contactInfo);
                    }
                }
            }
        });
        mSearchListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change, including the return to idle, hides the keyboard.
                EditTextUtils.hideKeyboard(etSearch);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    protected void initData() {
        // Starts with no items, so the list stays empty until the first result arrives.
        adapter = new UserSearchAdapter(this, null);
        mSearchListView.setAdapter(adapter);
        String userAccount = getIntent().getStringExtra("user_account");
        if (!TextUtils.isEmpty(userAccount)) {
            etSearch.setText(userAccount);
            // The cursor moves to the end of the prefilled account before the automatic search.
            etSearch.setSelection(etSearch.length());
            search();
        } else {
            EditTextUtils.showKeyboardDelayed(etSearch);
        }
    }

    private void search() {
        String keyword = etSearch.getText().toString().trim();
        // Empty or whitespace-only input never reaches the presenter.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        presenter.loadUserList(keyword);
    }

    @Override
    protected UserListPresenter createPresenter() {
        return newPresenter();
    }

    protected UserListPresenter newPresenter() {
        return new UserListPresenter(this);
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    public void showUserList(List<UserInfo> userInfoList) {
        adapter.setItems(userInfoList);
        // A null list is treated like an empty one for the empty view; adapter.setItems receives
        // it unchanged.
        if (userInfoList == null || userInfoList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @OnClick({R.id.ivSearchBack, R.id.ivClear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSearchBack:
                finish();

                break;
            case R.id.ivClear:
                // Setting "" fires the text watcher, which hides the clear icon and the empty
                // view.
                etSearch.setText("");
                break;
            default:
        }
    }
}
