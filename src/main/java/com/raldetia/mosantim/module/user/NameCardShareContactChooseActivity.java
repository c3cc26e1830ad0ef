/*
 * Lets the user pick a contact to share a name card with. Optionally, a list header opens a group
 * or channel picker instead. Contacts come from ContactsPresenter through showContacts,
 * appendContacts and showSearchResult into one ContactChooseAdapter2. The searching flag, set only
 * by setSearchMode, decides whether back leaves search or closes the page, and which empty view
 * appears. A contact pick is posted on RxBus as a NameCardShareChooseEvent of type 0, and the page
 * then closes. It also closes when an event of type 1 or 2 arrives, which the pickers it opens can
 * send.
 */
package com.raldetia.mosantim.module.user;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.ContactChooseAdapter2;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.channel.ChannelChooseActivity;
import com.raldetia.mosantim.rxbus.event.NameCardShareChooseEvent;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.widget.SimpleTextWatcher;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.eventbus.RxBus;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class NameCardShareContactChooseActivity extends BaseHideModeSwipeBackActivity
        implements View.OnClickListener, ContactsView {

    /**
     * Intent extra key; when the extra is absent, group and channel choice stays enabled.
     */
    public static String groupChooseEnableKey = "GROUP_CHOOSE_ENABLE";

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mContactListView)
    ListView mContactListView;
    @BindView(R.id.searchTitleBar)
    View searchTitleBar;
    @BindView(R.id.ivSearchBack)
    ImageView ivSearchBack;
    /**
     * Not bound by ButterKnife. It is set from the header only when group choice is enabled, and
     * stays null otherwise.
     */
    TextView groupText;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivClear)
    View ivClear;
    @BindView(R.id.empty_ll)
    View emptyLL;
    @BindView(R.id.search_ll)
    View searchLayout;
    @BindView(R.id.contact_empty_ll)
    View contactEmptyLL;

    private boolean groupChooseEnable = true;
    /**
     * Both animators are built on first use and reused, so their listeners are attached once.
     */
    private ObjectAnimator hideSearchAnimator;
    private ObjectAnimator showSearchAnimator;
    private boolean searching = false;

    /**
     * Inflated only when group choice is enabled. setSearchMode removes it on entering search and
     * adds it back on leaving.
     */
    private View headerView;

    private ContactChooseAdapter2 contactAdapter;

    private Disposable eventSubscription;

    /**
     * Comes from the intent (default 0) and is copied into posted events and into both picker
     * intents.
     */
    private int contactChooseType;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_name_card_share_contact_choose;
    }

    @Override
    protected void initViews() {
        groupChooseEnable = getIntent().getBooleanExtra(groupChooseEnableKey, true);
        contactChooseType = getIntent().getIntExtra("CONTACT_CHOOSE_TYPE", 0);
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_choose_constant_no_num));
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });

        if (groupChooseEnable) {
            // Inflated with no parent, as ListView header views are added through addHeaderView
            // rather than a layout parent.
            headerView = LayoutInflater.from(this).inflate(R.layout.name_card_contact_choose_layout_header, null);
            groupText = headerView.findViewById(R.id.chooseGroup);

            groupText.setText(getString(R.string.text_choose_group_none));

            mContactListView.addHeaderView(headerView);

            // These two header rows reach onClick through this activity as listener, not through
            // @OnClick.
            headerView.findViewById(R.id.chooseGroupLayout).setOnClickListener(this);
            headerView.findViewById(R.id.chooseChannelLayout).setOnClickListener(this);

        }
        // Starts with no items; the lists arrive later through appendContacts and
        // showSearchResult.
        contactAdapter = new ContactChooseAdapter2(this, null, false);
        mContactListView.setAdapter(contactAdapter);

        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Typed text shows the clear icon and hides the catalog. Every change, including
                // clearing the field, runs a search with the trimmed text.
                if (!TextUtils.isEmpty(etSearch.getText())) {
                    ivClear.setVisibility(View.VISIBLE);
                    contactAdapter.setHideCatalog(true);
                } else {
                    ivClear.setVisibility(View.GONE);
                    contactAdapter.setHideCatalog(false);
                }
                ((ContactsPresenter) presenter).searchContacts(etSearch.getText().toString().trim());
            }
        });

        // close this page once a group or channel has been chosen
        eventSubscription = RxBus.getInstance().toObservable(NameCardShareChooseEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onEvent((NameCardShareChooseEvent) o);
            }

            // Only types 1 and 2 close the page here. Type 0 is the type this page posts for a
            // contact, and that path calls finish itself.
            public void onEvent(NameCardShareChooseEvent event) {
                if (event.getType() == 1
                        || event.getType() == 2) {
                    finish();
                }
            }
        });

        mContactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id, cast to int, is used as the adapter index instead of position;
                // position also counts the header row when one is present.
                ContactInfo contactInfo = contactAdapter.getItem((int) id);

                NameCardShareChooseEvent nameCardShareChooseEvent = new NameCardShareChooseEvent();
                nameCardShareChooseEvent.setChooseType(contactChooseType);
                nameCardShareChooseEvent.setType(0);
                nameCardShareChooseEvent.setContactInfo(contactInfo);
                RxBus.getInstance().post(nameCardShareChooseEvent);
                finish();
            }
        });

        // Tints the search bar and picks the back icon to match the toolbar of the current
        // hide-mode setting.
        if (AndroidApplication.settingsManager.isHideMode()) {
            searchTitleBar.setBackgroundColor(getResources().getColor(R.color.bg_toolbar_hide));
            ivSearchBack.setImageResource(R.mipmap.ic_white_back);
        } else {
            searchTitleBar.setBackgroundColor(getResources().getColor(R.color.bg_toolbar_normal));
            ivSearchBack.setImageResource(R.mipmap.ic_black_back);
        }
    }

    /**
     * Loads the contacts; the presenter replies through showContacts, which passes the list on to
     * sortContacts.
     */
    @Override
    protected void initData() {
        ((ContactsPresenter) presenter).loadContacts();
    }

    private void hideSearchBar() {
        if (hideSearchAnimator == null) {
            // Slides the search bar from 0 to the full screen width, so it exits to the right over
            // 400 ms. On a 1080-pixel screen translationX goes from 0 to 1080.
            hideSearchAnimator = ObjectAnimator.ofFloat(searchTitleBar, "translationX", 0, SystemUtils.getScreenWidth(this));
            hideSearchAnimator.setDuration(400);
            hideSearchAnimator.setInterpolator(new DecelerateInterpolator());

            hideSearchAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The title bar is shown as the slide begins, so it is already in place
                    // beneath the search bar as that moves away.
                    mTitleBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    AppContextUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The bar is set to GONE only after the slide ends, so it stays
                            // visible while it moves.
                            searchTitleBar.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        hideSearchAnimator.start();
    }

    /**
     * Any override must return a ContactsPresenter or a subclass, since initViews, initData and
     * showContacts cast presenter to that type.
     */
    protected ContactsPresenter newPresenter() {
        return new ContactsPresenter(this);
    }

    @Override
    public void showContacts(List<ContactInfo> contacts) {
        // The "no contacts" view is updated only outside search mode; during search,
        // showSearchResult handles the empty views.
        if (!searching) {
            if (contacts.isEmpty()) {
                contactEmptyLL.setVisibility(View.VISIBLE);
            } else {
                contactEmptyLL.setVisibility(View.GONE);
            }
        }
        ((ContactsPresenter) presenter).sortContacts(contacts);
    }

    @Override
    public void appendContacts(List<ContactInfo> contacts) {
        // Replaces the adapter's list with the given contacts.
        contactAdapter.setItems(contacts);
    }

    @Override
    public void showSearchResult(String keyword, List<ContactInfo> contacts) {
        // A null or empty result shows the search empty view while searching, and the contact
        // empty view otherwise. Any result hides both.
        if (contacts == null || contacts.size() == 0) {
            if (searching) {
                emptyLL.setVisibility(View.VISIBLE);
            } else {
                contactEmptyLL.setVisibility(View.VISIBLE);
            }
        } else {
            emptyLL.setVisibility(View.GONE);
            contactEmptyLL.setVisibility(View.GONE);
        }

        // The keyword is set before the items so the new rows use it when they are drawn.
        contactAdapter.setKeyword(keyword);
        contactAdapter.setItems(contacts);
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    @OnClick({R.id.searchLayout, R.id.ivSearchBack, R.id.ivClear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.searchLayout:
                setSearchMode(true);
                break;
            case R.id.ivSearchBack:
                setSearchMode(false);
                break;
            case R.id.ivClear:
                etSearch.setText("");
                break;
            case R.id.chooseGroupLayout:
                // Both pickers get CHOOSE_MODE 2 and the current choose type. This page finishes
                // when a picker posts an event of type 1 or 2.
                Intent intent = new Intent(NameCardShareContactChooseActivity.this,
                        GroupChooseActivity.class);
                intent.putExtra("CONTACT_CHOOSE_TYPE", contactChooseType);
                intent.putExtra("CHOOSE_MODE", 2);
                startActivityWithAnimation(intent);
                break;
            case R.id.chooseChannelLayout:
                intent = new Intent(NameCardShareContactChooseActivity.this, ChannelChooseActivity.class);
                intent.putExtra("CHOOSE_MODE", 2);
                intent.putExtra("CONTACT_CHOOSE_TYPE", contactChooseType);
                startActivityWithAnimation(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // System back and the title bar's back button share handleBack, so both leave search mode
        // first.
        handleBack();
    }

    private void handleBack() {
        // Back first leaves search mode and only finishes the page when search mode is already
        // off.
        if (searching) {
            setSearchMode(false);
        } else {
            finish();
        }
    }


    private void showSearchBar() {
        if (showSearchAnimator == null) {
            // Reverses hideSearchBar by sliding in from the right edge to 0 over 400 ms. The bar
            // is made visible when the slide starts, and the title bar is left as it is.
            showSearchAnimator = ObjectAnimator.ofFloat(searchTitleBar, "translationX", SystemUtils.getScreenWidth(this), 0);
            showSearchAnimator.setDuration(400);
            showSearchAnimator.setInterpolator(new DecelerateInterpolator());

            showSearchAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    searchTitleBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        showSearchAnimator.start();
    }

    /**
     * searching is set first, so the empty-view choices in showSearchResult and showContacts
     * already see the new mode.
     */
    private void setSearchMode(boolean search) {
        searching = search;

        if (search) {
            searchLayout.setVisibility(View.GONE);
            contactEmptyLL.setVisibility(View.GONE);

            if (groupChooseEnable) {
                // Removing the header while searching leaves only matching contacts in the list.
                mContactListView.removeHeaderView(headerView);
            }
            EditTextUtils.showKeyboardDelayed(etSearch);

            showSearchBar();
        } else {
            hideSearchBar();
            // Clearing the text runs the search watcher, which restores the catalog and runs an
            // empty search.
            etSearch.setText("");
            searchLayout.setVisibility(View.VISIBLE);
            emptyLL.setVisibility(View.GONE);

            if (groupChooseEnable) {
                mContactListView.addHeaderView(headerView);
            }

            EditTextUtils.hideKeyboard(etSearch);
        }
    }

    @Override
    public void onDestroy() {
        // Disposing the RxBus subscription stops events from reaching a destroyed page and calling
        // finish on it.
        if (eventSubscription != null)
            eventSubscription.dispose();
        super.onDestroy();
    }
}
