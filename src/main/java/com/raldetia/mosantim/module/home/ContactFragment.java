package com.raldetia.mosantim.module.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.ContactListAdapter;
import com.raldetia.mosantim.bean.greenDao.ApplyInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.local.utils.ApplyInfoDaoUtils;
import com.raldetia.mosantim.module.apply.ApplyActivity;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BaseFragment;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.channel.ChannelActivity;
import com.raldetia.mosantim.module.chats.ServiceSessionActivity;
import com.raldetia.mosantim.module.chats.SessionActivity;
import com.raldetia.mosantim.module.extension.SearchActivity;
import com.raldetia.mosantim.module.group.GroupActivity;
import com.raldetia.mosantim.module.user.ContactRemarkSettingActivity;
import com.raldetia.mosantim.module.user.FriendDetailInfoActivity;
import com.raldetia.mosantim.rxbus.event.AddFriendDeliverEvent;
import com.raldetia.mosantim.rxbus.event.AddFriendDeliverReceiveEvent;
import com.raldetia.mosantim.rxbus.event.ApplyListReadEvent;
import com.raldetia.mosantim.rxbus.event.ChannelRequestJoinEvent;
import com.raldetia.mosantim.rxbus.event.ContactInfoUpdateEvent;
import com.raldetia.mosantim.rxbus.event.ContactListUpdateEvent;
import com.raldetia.mosantim.rxbus.event.GroupInviteeEvent;
import com.raldetia.mosantim.rxbus.event.GroupRequestJoinEvent;
import com.raldetia.mosantim.rxbus.event.HideModelEvent;
import com.raldetia.mosantim.rxbus.event.OnContactNewAddRemoveEvent;
import com.raldetia.mosantim.rxbus.event.OnContactRemoveEvent;
import com.raldetia.mosantim.rxbus.event.UserHideModeChangeEvent;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.CallHelper;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.widget.SlideView;
import com.raldetia.eventbus.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表
 */
public class ContactFragment extends BaseFragment implements View.OnClickListener, ContactListView {

    /**
     * Filled in by ContactFragment_ViewBinding.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mslideView)
    SlideView mSlideView;
    @BindView(R.id.refreshView)
    View refreshView;
    /**
     * Lives in the list header, not in the fragment layout.
     */
    View emptyView;
    private ContactListAdapter adapter;
    private LinearLayoutManager layoutManager;

    private Disposable addFriendDeliverDisposable;
    private Disposable groupInviteeDisposable;
    private Disposable groupRequestJoinDisposable;
    private Disposable channelRequestJoinDisposable;
    private Disposable addFriendDeliverReceiveDisposable;
    private Disposable contactNewAddRemoveDisposable;
    private Disposable contactRemoveDisposable;
    private Disposable hideModelDisposable;
    private Disposable applyListReadDisposable;
    private Disposable contactListUpdateDisposable;
    private Disposable contactInfoUpdateDisposable;
    private Disposable userHideModeDisposable;
    private View unReadPointView;
    private PopupWindow popupWindow;

    private int screenHeight;
    private int popupHeight;
    private int popupMargin;
    private ContactInfo selectedContact;

    /**
     * False while the long-press menu is showing, and reset on dismiss.
     */
    private boolean itemClickEnabled = true;

    private TextView contactCountView;
    private View footerView;

    @Override
    protected void loadData(boolean isRefresh) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    protected void initView() {
        // Screen height, margin and per-row height feed the menu placement on long press.
        screenHeight = SystemUtils.getScreenHeight(getActivity());
        popupMargin = SystemUtils.dpToPx(18);
        popupHeight = AppContextUtils.getDimensionPixelSize(R.dimen.item_popup_height);
        initHeaderView();
        initRecyclerView();
        loadUnreadApplies();
        mSlideView.setSlideViewListener(new SlideView.SlideViewListener() {
            @Override
            public void onChange(String s) {
                int position = -1;
                // The R.string.text_wujiaoxing entry scrolls to position 0, the header. Other
                // entries jump to the first row whose section starts with that letter.
                if (s.equals(getString(R.string.text_wujiaoxing))) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                } else {
                    if (adapter != null) {
                        position = adapter.getPositionForSection(s.charAt(0));
                    }
                    int firstPos = position;
                    // -1 means no section for this letter, so the list is left where it is.
                    if (firstPos == -1) {
                        return;
                    }
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    /**
     * Queries unread applies on the IO pool, then updates the header's unread point from the
     * callback. An empty or null result hides the point with INVISIBLE, so the header keeps its
     * layout. The activity is null-checked because the callback can arrive after the fragment has
     * detached.
     */
    private void loadUnreadApplies() {
        TaskRunner.executeOnIoPool(new BackgroundTask() {
            @Override
            public Object onExecute() {
                return queryUnreadApplies();
            }

            @Override
            public void onCallback(final Object result) {
                updateApplyState((List<ApplyInfo>) result);
            }

            public List<ApplyInfo> queryUnreadApplies() {
                return ApplyInfoDaoUtils.getInstance().getUnreadApplyList();
            }

            public void updateApplyState(List<ApplyInfo> unReadApplies) {
                if (unReadApplies != null && !unReadApplies.isEmpty()) {
                    if (unReadPointView != null) {
                        unReadPointView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (unReadPointView != null) {
                        unReadPointView.setVisibility(View.INVISIBLE);
                    }
                }
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null) {
                    activity.updateContactUnreadTip();
                }
            }
        });
    }

    private void initHeaderView() {
        // All header rows route their clicks to onClick.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_contact_list, null);
        View newGroupView = headerView.findViewById(R.id.newGroup);
        View imServiceView = headerView.findViewById(R.id.imService);
        View imChannelView = headerView.findViewById(R.id.imChannel);
        View tvNewRequestView = headerView.findViewById(R.id.tvNewRequest);
        unReadPointView = headerView.findViewById(R.id.unReadPoint);
        emptyView = headerView.findViewById(R.id.empty_ll);
        View emptyInviteView = headerView.findViewById(R.id.empty_invite_tv);
        View searchLlView = headerView.findViewById(R.id.search_ll);

        newGroupView.setOnClickListener(this);
        imServiceView.setOnClickListener(this);
        imChannelView.setOnClickListener(this);
        emptyInviteView.setOnClickListener(this);
        tvNewRequestView.setOnClickListener(this);
        searchLlView.setOnClickListener(this);

        footerView = LayoutInflater.from(context).inflate(R.layout.footer_contact_list, null);
        contactCountView = footerView.findViewById(R.id.tv_contact_count);

        // Starts with no data. Contacts arrive through showContacts.
        adapter = new ContactListAdapter(getContext(), null);
        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);
        // Re-evaluates the empty state and contact count on full changes, inserts and removals.
        // Per-item change notifications are not observed, so updateContact alone does not refresh
        // them.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateEmptyState();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                updateEmptyState();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                updateEmptyState();
            }
        });
        // While a long-press menu is up, itemClickEnabled is false and the click is swallowed. The
        // flag is re-armed only if the popup is no longer showing. Rows that are not ContactInfo
        // do nothing. The detail screen opens only when MainActivity is the top activity.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!itemClickEnabled) {
                    itemClickEnabled = !popupWindow.isShowing();
                    return;
                }
                if (AndroidApplication.getTopActivity() instanceof MainActivity) {
                    Object item = ContactFragment.this.adapter.getItem(position);
                    if (!(item instanceof ContactInfo)) {
                        return;
                    }
                    ContactInfo contact = (ContactInfo) item;
                    FriendDetailInfoActivity.start((BaseActivity) getActivity(), contact);
                }
            }
        });
        // Each action reports a statistics event with the contact's user id.
        adapter.setOnContactActionListener(new ContactListAdapter.ContactActionListener() {
            @Override
            public void onMessageClicked(ContactInfo contactInfo) {
                SessionActivity.start((BaseActivity) getActivity(), contactInfo);
                ChatStatistics.reportUserEvent("200104", 3, contactInfo.getUserId());
            }

            @Override
            public void onCallClicked(ContactInfo contactInfo) {
                CallHelper.startAudioCall((BaseActivity) getActivity(), contactInfo);
                ChatStatistics.reportUserEvent("250101", 6, contactInfo.getUserId());
            }
        });
        // Builds a two-entry menu: a hide or unhide entry chosen by the contact's current state,
        // then the remark entry. Returning true consumes the long press, so no item click follows
        // it.
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> dataList = new ArrayList<String>();
                Object item = ContactFragment.this.adapter.getItem(position);
                if (!(item instanceof ContactInfo)) {
                    return false;
                }
                ContactInfo contact = (ContactInfo) item;
                selectedContact = contact;

                if (selectedContact.isHidden()) { // 联系人是否已隐藏
                    dataList.add(getString(R.string.session_cancel_hide_contact));
                } else {
                    dataList.add(getString(R.string.session_add_hide_contact));
                }
                dataList.add(getString(R.string.contact_set_marks));
                popupWindow = createPopupMenu(dataList);

                int popupX = ContactFragment.this.adapter.getTouchX();
                int popupY = ContactFragment.this.adapter.getTouchY();

                // The menu opens above the touch point when the room below, minus two margins, is
                // less than its height. Example: screenHeight 1920, popupY 1700, popupMargin 54,
                // popupHeight 150, two entries gives 1920-1700-108 = 112 < 300. It then shows at y
                // = 1700-54-300 = 1346.
                if (screenHeight - popupY - popupMargin * 2 < popupHeight * dataList.size()) {
                    int marginTop = popupY - popupMargin - popupHeight * dataList.size();
                    popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, popupX, marginTop);
                } else {
                    popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, popupX, popupY + popupMargin);
                }
                // Selection is set before updateContact so the rebound row draws highlighted. The
                // dismiss listener undoes both.
                itemClickEnabled = false;
                ContactFragment.this.adapter.setSelectedPosition(position);
                ContactFragment.this.adapter.updateContact(selectedContact);
                return true;
            }
        });
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Change animations are off so rebinding a row for selection or contact updates redraws in
        // place without a cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);
        mRecyclerView.setItemAnimator(itemAnimator);
    }

    /**
     * The empty view depends on all adapter data, while the index bar and footer count depend on
     * contacts only. The two counts are kept separate.
     */
    private void updateEmptyState() {
        if (adapter.getDataCount() == 0) {
            showEmptyView();
        } else {
            showRefresh(false);
        }

        int contactCount = adapter.getContactCount();
        if (contactCount > 0) {
            mSlideView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
            showContactCount(contactCount);
        } else {
            mSlideView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * With a single entry only the remark row is shown and the hide row is gone. Each row's tag
     * holds its label text, and onClick compares the hide row's tag to pick hide or unhide.
     */
    private PopupWindow createPopupMenu(List<String> dataList) {
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.contact_item_press_popup_layout, null);
        TextView hideOperation = popView.findViewById(R.id.hideOperation);
        TextView remarkOperation = popView.findViewById(R.id.remarkOperation);
        if (dataList.size() > 1) {
            hideOperation.setText(dataList.get(0));
            hideOperation.setTag(dataList.get(0));
            hideOperation.setOnClickListener(this);
            remarkOperation.setText(dataList.get(1));
            remarkOperation.setTag(dataList.get(1));
            remarkOperation.setOnClickListener(this);
        } else {
            remarkOperation.setText(dataList.get(0));
            remarkOperation.setTag(dataList.get(0));
            remarkOperation.setOnClickListener(this);
            hideOperation.setVisibility(View.GONE);
        }

        PopupWindow window = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAnimationStyle(R.style.anim_main_popu);
        // A background, outside touch and focus together let a tap outside or the back key dismiss
        // the menu. update() applies these flags to the window.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.update();

        // Always re-enables item clicks. The highlight is cleared only when a row is still
        // selected, since the hide action may already have cleared it.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                itemClickEnabled = true;
                if (adapter.getSelectedPosition() < 0) {
                    return;
                }
                adapter.clearSelectedPosition();
                adapter.updateContact(selectedContact);
            }
        });
        return window;
    }

    /**
     * True when the unread point is visible or the adapter has any contact with a new tag.
     */
    public boolean hasNewRequests() {
        if (unReadPointView != null && unReadPointView.getVisibility() == View.VISIBLE) {
            return true;
        } else if (adapter != null && adapter.getNewTagContactCount() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Loads local contacts, then subscribes to bus events. Every Disposable is kept so onDestroy
     * can release it.
     */
    @Override
    protected void initData() {
        ((ContactListPresenter) getPresenter()).loadLocalContacts();
        addFriendDeliverDisposable = RxBus.getInstance().toObservable(AddFriendDeliverEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleAddFriendDeliver((AddFriendDeliverEvent) o);
                    }

                    public void handleAddFriendDeliver(AddFriendDeliverEvent addFriendEvent) {
                        if (addFriendEvent == null) {
                            return;
                        }
                        // Friend requests, group invites, group join requests and channel join
                        // requests all just show the unread point.
                        unReadPointView.setVisibility(View.VISIBLE);
                    }
                });

        groupInviteeDisposable = RxBus.getInstance().toObservable(GroupInviteeEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleGroupInvitee((GroupInviteeEvent) o);
                    }

                    public void handleGroupInvitee(GroupInviteeEvent event) {
                        unReadPointView.setVisibility(View.VISIBLE);
                    }
                });

        groupRequestJoinDisposable = RxBus.getInstance().toObservable(GroupRequestJoinEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleGroupRequestJoin((GroupRequestJoinEvent) o);
                    }

                    public void handleGroupRequestJoin(GroupRequestJoinEvent event) {
                        unReadPointView.setVisibility(View.VISIBLE);
                    }
                });

        channelRequestJoinDisposable = RxBus.getInstance().toObservable(ChannelRequestJoinEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleChannelRequestJoin((ChannelRequestJoinEvent) o);
                    }

                    public void handleChannelRequestJoin(ChannelRequestJoinEvent event) {
                        unReadPointView.setVisibility(View.VISIBLE);
                    }
                });

        userHideModeDisposable = RxBus.getInstance().toObservable(UserHideModeChangeEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleUserHideModeChange((UserHideModeChangeEvent) o);
                    }

                    // With hide mode off, a hide-state change takes the contact out of the list.
                    // With it on, the row is updated in place.
                    public void handleUserHideModeChange(UserHideModeChangeEvent event) {
                            ContactInfo contactInfo = event.getContactInfo();
                        if (contactInfo == null) {
                            return;
                        }
                        if (!AndroidApplication.settingsManager.isHideMode()) { // 是否在隐藏模式中
                            adapter.removeContactByUserId(contactInfo.getUserId());
                        } else {
                            adapter.updateContact(contactInfo);
                        }
                    }
                });

        addFriendDeliverReceiveDisposable = RxBus.getInstance().toObservable(AddFriendDeliverReceiveEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleAddFriendDeliverReceive((AddFriendDeliverReceiveEvent) o);
                    }

                    public void handleAddFriendDeliverReceive(AddFriendDeliverReceiveEvent realEvent) {
                        ((ContactListPresenter) getPresenter()).loadLocalContacts();
                    }
                });

        contactListUpdateDisposable = RxBus.getInstance().toObservable(ContactListUpdateEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleContactListUpdate((ContactListUpdateEvent) o);
                    }

                    public void handleContactListUpdate(ContactListUpdateEvent event) {
                        if (event == null) {
                            return;
                        }
                        ((ContactListPresenter) getPresenter()).loadLocalContacts();
                    }
                });

        contactInfoUpdateDisposable = RxBus.getInstance().toObservable(ContactInfoUpdateEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleContactInfoUpdate((ContactInfoUpdateEvent) o);
                    }

                    public void handleContactInfoUpdate(ContactInfoUpdateEvent event) {
                        if (event == null) {
                            return;
                        }
                        ContactInfo contactInfo = event.getContactInfo();
                        if (contactInfo != null) {
                            ((ContactListPresenter) getPresenter()).loadLocalContacts();
                        }
                    }
                });

        contactNewAddRemoveDisposable = RxBus.getInstance().toObservable(OnContactNewAddRemoveEvent.class)
                .subscribe(new Consumer<OnContactNewAddRemoveEvent>() {
                    @Override
                    public void accept(OnContactNewAddRemoveEvent event) {
                        if (event == null) {
                            return;
                        }
                        // Drops the contact's new tag, then refreshes the contact tab's red dot on
                        // MainActivity.
                        String userId = event.getUserId();
                        adapter.removeNewTag(userId);
                        ((MainActivity) getActivity()).updateContactUnreadTip();
                    }
                });

        contactRemoveDisposable = RxBus.getInstance().toObservable(OnContactRemoveEvent.class)
                .subscribe(new Consumer<OnContactRemoveEvent>() {
                    @Override
                    public void accept(OnContactRemoveEvent event) {
                        if (event == null) {
                            return;
                        }
                        String userId = event.getUserId();
                        adapter.removeContactByUserId(userId);
                    }
                });

        hideModelDisposable = RxBus.getInstance().toObservable(HideModelEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleHideModel((HideModelEvent) o);
                    }

                    // The open menu is dismissed before reloading, so it does not stay over a row
                    // that the reload may remove.
                    public void handleHideModel(HideModelEvent event) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        ((ContactListPresenter) getPresenter()).loadLocalContacts();
                    }
                });

        applyListReadDisposable = RxBus.getInstance().toObservable(ApplyListReadEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleApplyListRead((ApplyListReadEvent) o);
                    }

                    // All applies have been read, so the point is hidden while keeping its space.
                    public void handleApplyListRead(ApplyListReadEvent applyListReadEvent) {
                        if (unReadPointView != null) {
                            unReadPointView.setVisibility(View.INVISIBLE);
                        }
                        ((MainActivity) getActivity()).updateContactUnreadTip();
                    }
                });
    }

    /**
     * The presenter is null until it has been created, and then there is nothing to load.
     */
    public void onContactsAllowed() {
        if (presenter == null) {
            return;
        }
        ((ContactListPresenter) getPresenter()).loadContactCollect();
    }

    /**
     * New tags are cleared before contacts and phones are reloaded.
     */
    public void onContactsDenied() {
        if (presenter == null) {
            return;
        }
        if (adapter != null) {
            adapter.clearNewTags();
        }
        ((ContactListPresenter) getPresenter()).reloadContactsAndPhones();
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.GONE);
    }

    /**
     * The empty view is always hidden. sync only decides whether the refresh banner shows.
     */
    private void showRefresh(boolean sync) {
        emptyView.setVisibility(View.GONE);
        if (sync) {
            refreshView.setVisibility(View.VISIBLE);
        } else {
            refreshView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadError() {
        updateEmptyState();
    }

    /**
     * New-tag contacts are computed after the list is set so they apply to the new data. The empty
     * state is then evaluated against it.
     */
    @Override
    public void showContacts(List<Object> contactList) {
        adapter.replaceData(contactList);
        adapter.loadNewTagContacts();
        updateEmptyState();
        ((MainActivity) getActivity()).updateContactUnreadTip();
    }

    protected ContactListPresenter buildPresenter() {
        return new ContactListPresenter((MainActivity) getActivity());
    }

    /**
     * Shared by the header rows, the popup menu rows, and refreshView through its binding. The tag
     * is read for every view but only used by the hide row.
     */
    @OnClick(R.id.refreshView)
    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        switch (v.getId()) {
            case R.id.newGroup:
                navigateTo(GroupActivity.class);
                break;
            case R.id.imService:
                navigateTo(ServiceSessionActivity.class);
                break;
            case R.id.imChannel:
                navigateTo(ChannelActivity.class);
                break;
            case R.id.empty_invite_tv:
                SystemUtils.shareApp();
                break;
            case R.id.tvNewRequest:
                navigateTo(ApplyActivity.class);
                break;
            case R.id.remarkOperation:
                if (selectedContact != null) {
                    Intent intent = new Intent(getActivity(), ContactRemarkSettingActivity.class);
                    intent.putExtra("extra_contact_info", selectedContact);
                    startActivity(intent);
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.hideOperation:
                // Unhiding asks for confirmation first and passes 0. Hiding passes 1 at once,
                // clears the selection, and shows a notice whose text depends on hide mode.
                if (selectedContact != null) {
                    if (tag.equals(getString(R.string.session_cancel_hide_contact))) {
                        String dialogMessage = String.format(getString(R.string.tips_remove_hide_contact), DisplayUtils.getContactDisplayName(selectedContact));
                        ((MainActivity) getActivity()).showAlertDialogSimple(dialogMessage, getString(R.string.text_sure), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ChatStatistics.reportUserEvent("230505", 7, selectedContact.getUserId());
                                ((ContactListPresenter) presenter).setContactHidden(selectedContact, 0);
                            }
                        });
                    } else {
                        ChatStatistics.reportUserEvent("230502", 7, selectedContact.getUserId());
                        ((ContactListPresenter) presenter).setContactHidden(selectedContact, 1);
                        adapter.clearSelectedPosition();
                        String dialogMessage;
                        if (AndroidApplication.settingsManager.isHideMode()) {
                            dialogMessage = String.format(getString(R.string.tips_add_hide_contact), DisplayUtils.getContactDisplayName(selectedContact));
                        } else {
                            dialogMessage = String.format(getString(R.string.tips_add_hide_contact_in_normal_mode), DisplayUtils.getContactDisplayName(selectedContact));
                        }
                        ((MainActivity) getActivity()).showPositiveDialogDefault(dialogMessage, getString(R.string.text_sure), null);
                    }
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
                break;
            case R.id.search_ll:
                // The fade passed to overridePendingTransition must follow the activity start, so
                // navigateTo runs first with transitionEnabled cleared.
                transitionEnabled = false;
                navigateTo(SearchActivity.class);
                getActivity().overridePendingTransition(R.anim.fade_in, android.R.anim.fade_out);
                break;
            // Asks the permission presenter to check contact permission, hides the banner and
            // clears the contact tab message.
            case R.id.refreshView:
                ((ContactPermissionPresenter) (((MainActivity) getActivity()).getPresenter()))
                        .checkContactPermission(true);
                refreshView.setVisibility(View.GONE);
                onRefreshFinished();
                break;
            default:
                break;
        }
    }

    private void showContactCount(int count) {
        String countTip = String.format(getString(R.string.tip_contact_count), count);
        contactCountView.setText(countTip);
    }

    public void onRefreshFinished() {
        ((MainActivity) getActivity()).showMessageOnContactTab("");
    }

    @Override
    public void hideLoading() {
        ((BaseActivity) getActivity()).hideLoadingDialog();
    }

    /**
     * Disposes every bus subscription so no handler runs against released views after destruction.
     * Each is null-checked because initData may not have run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (addFriendDeliverDisposable != null && !addFriendDeliverDisposable.isDisposed()) {
            addFriendDeliverDisposable.dispose();
        }
        if (groupInviteeDisposable != null && !groupInviteeDisposable.isDisposed()) {
            groupInviteeDisposable.dispose();
        }
        if (groupRequestJoinDisposable != null && !groupRequestJoinDisposable.isDisposed()) {
            groupRequestJoinDisposable.dispose();
        }
        if (channelRequestJoinDisposable != null && !channelRequestJoinDisposable.isDisposed()) {
            channelRequestJoinDisposable.dispose();
        }
        if (addFriendDeliverReceiveDisposable != null && !addFriendDeliverReceiveDisposable.isDisposed()) {
            addFriendDeliverReceiveDisposable.dispose();
        }
        if (contactListUpdateDisposable != null && !contactListUpdateDisposable.isDisposed()) {
            contactListUpdateDisposable.dispose();
        }
        if (contactInfoUpdateDisposable != null && !contactInfoUpdateDisposable.isDisposed()) {
            contactInfoUpdateDisposable.dispose();
        }
        if (contactNewAddRemoveDisposable != null && !contactNewAddRemoveDisposable.isDisposed()) {
            contactNewAddRemoveDisposable.dispose();
        }
        if (contactRemoveDisposable != null && !contactRemoveDisposable.isDisposed()) {
            contactRemoveDisposable.dispose();
        }
        if (hideModelDisposable != null && !hideModelDisposable.isDisposed()) {
            hideModelDisposable.dispose();
        }
        if (applyListReadDisposable != null && !applyListReadDisposable.isDisposed()) {
            applyListReadDisposable.dispose();
        }
        if (userHideModeDisposable != null && !userHideModeDisposable.isDisposed()) {
            userHideModeDisposable.dispose();
        }
    }

}
