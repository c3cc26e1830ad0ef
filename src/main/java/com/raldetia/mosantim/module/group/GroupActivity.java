/*
 * Lists the user's groups in a RecyclerView, with a header holding two entry points, a footer
 * showing the group count and a side SlideView for jumping to letter sections. The presenter
 * delivers data through showGroupList, and three RxBus subscriptions keep the list in step with
 * info updates, removals and hide-mode changes. All three subscriptions are disposed in onDestroy.
 * A long press opens a one-item popup that hides or unhides the pressed group, and item taps are
 * suppressed through itemClickEnabled while it is open. selectedGroup is shared by the long-press
 * handler, the popup's menu click and its dismiss listener.
 */
package com.raldetia.mosantim.module.group;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.GroupListAdapter;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.GroupHideModeChangeEvent;
import com.raldetia.mosantim.rxbus.event.GroupInfoUpdateEvent;
import com.raldetia.mosantim.rxbus.event.OnGroupRemoveEvent;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.widget.SlideView;
import com.raldetia.mosantim.widget.TitleBar;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class GroupActivity extends BaseHideModeSwipeBackActivity implements View.OnClickListener, GroupListView {


    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;

    @BindView(R.id.groupList)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_ll)
    View emptyView;
    @BindView(R.id.mslideView)
    SlideView mSlideView;


    private GroupListAdapter groupAdapter;

    private LinearLayoutManager layoutManager;
    /**
     * Cleared when the long-press popup opens and set back by its dismiss listener. While false, a
     * tap opens nothing and only re-enables taps if the popup is no longer showing.
     */
    private boolean itemClickEnabled = true;
    /**
     * Group under the last long press, read by the popup's menu click and by the dismiss listener
     * to redraw its row; it keeps that value after dismissal until the next long press.
     */
    private GroupInfo selectedGroup;

    /**
     * Rebuilt on every long press; onClick dismisses whichever popup was created last.
     */
    private PopupWindow popupWindow;
    /**
     * popupMargin is the gap kept between the touch point and the popup; popupHeight is the height
     * of one menu row and is multiplied by the menu count when placing the popup.
     */
    private int popupMargin, popupHeight;
    private int screenHeight;

    private View footerView;
    private TextView groupCountView;

    /**
     * Held so onDestroy can dispose the RxBus subscriptions made in initData.
     */
    private Disposable groupLoadSub, removeSub,hideModeSub;

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group;
    }

    @Override
    protected void initViews() {
        // The popup placement below compares the screen height against the touch Y coordinate.
        screenHeight = SystemUtils.getScreenHeight(activity);
        popupMargin = SystemUtils.dpToPx(18);
        popupHeight = AppContextUtils.getDimenPixelSize(R.dimen.item_popup_height);

        // initHeaderAndFooter creates groupAdapter, so it must run before initRecyclerView
        // attaches that adapter to the list.
        initHeaderAndFooter();
        initRecyclerView();
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_group));
        mSlideView.setSlideViewListener(slideViewListener);
    }

    /**
     * Creates groupAdapter with no data, attaches the inflated header and footer, and installs the
     * tap and long-press handlers. Header clicks reach onClick by view id, and the footer's count
     * text is kept in groupCountView for updateGroupCount.
     */
    private void initHeaderAndFooter() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_header_group_list, null);
        View chooseGroupLayout = headerView.findViewById(R.id.chooseGroupLayout);
        View createGroupLayout = headerView.findViewById(R.id.createGroupLayout);
        chooseGroupLayout.setOnClickListener(this);
        createGroupLayout.setOnClickListener(this);
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_group_list, null);
        groupCountView = (TextView) footerView.findViewById(R.id.tv_group_count);
        groupAdapter = new GroupListAdapter(this, null);
        groupAdapter.addHeaderView(headerView);
        groupAdapter.addFooterView(footerView);
        groupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap arriving while the long-press popup is up, or just after it, is swallowed
                // rather than opening a session.
                if (!itemClickEnabled) {
                    itemClickEnabled = !popupWindow.isShowing();
                } else {
                    GroupInfo groupInfo = groupAdapter.getItem(position);
                    // Rows without a group id are not opened; a valid tap opens
                    // GroupSessionActivity and records a statistics event with the group id.
                    if (groupInfo != null && !TextUtils.isEmpty(groupInfo.getGroupId())) {
                        GroupSessionActivity.start(GroupActivity.this, groupInfo);
                        ChatStatistics.reportGroupEvent("200101", 3, groupInfo.getGroupId());
                    }
                }
            }
        });
        groupAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> menus = new ArrayList<>();
                // The menu holds a single entry whose text decides the action in onClick:
                // cancel-hide for a hidden group, add-hide otherwise.
                selectedGroup = groupAdapter.getItem(position);
                if (selectedGroup.isHideGroup()) {
                    menus.add(getString(R.string.session_cancel_hide_contact));
                } else {
                    menus.add(getString(R.string.session_add_hide_contact));
                }
                if (menus.size() == 0)
                    return false;
                popupWindow = createLongPressPopup(menus);
                int x = groupAdapter.getTouchX();
                int y = groupAdapter.getTouchY();
                // The popup goes above the touch point when the space below, less two margins,
                // cannot hold the menu rows. For example, with screenHeight 1920, y 1800,
                // popupMargin 54, popupHeight 120 and one row: 1920 - 1800 - 108 = 12 < 120, so it
                // is shown at 1800 - 54 - 120 = 1626. At y 600 it would go below, at 654.
                if ((screenHeight - y - popupMargin * 2) < (popupHeight * menus.size())) {
                    popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y - popupMargin - popupHeight * menus.size());
                } else {
                    popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y + popupMargin);
                }
                // Taps stay blocked and the pressed row stays highlighted until the popup's
                // dismiss listener restores both; returning true consumes the long press.
                itemClickEnabled = false;
                groupAdapter.setSelectedPosition(position);
                groupAdapter.updateItem(selectedGroup);
                return true;
            }
        });
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(groupAdapter);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);//屏蔽item的change动画
        mRecyclerView.setItemAnimator(itemAnimator);
    }

    /**
     * Builds a popup with one text item. The menu text is also stored as the view's tag because
     * onClick reads the tag to tell which operation was chosen. The popup is focusable and
     * outside-touchable with a background set, so a touch outside it dismisses it.
     */
    private PopupWindow createLongPressPopup(List<String> menus) {
        View measureView = LayoutInflater.from(activity).inflate(R.layout.group_item_press_popup_layout, null);
        TextView menu = (TextView) measureView.findViewById(R.id.hideOperation);
        menu.setText(menus.get(0));
        menu.setTag(menus.get(0));
        menu.setOnClickListener(this);
        PopupWindow popupWindow = new PopupWindow(measureView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.anim_main_popu);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        // Any dismissal, by menu click or outside touch, re-enables taps. If a row is still
        // highlighted, it also clears the highlight and redraws selectedGroup's row.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                itemClickEnabled = true;
                if (groupAdapter.getSelectedPosition() >= 0) {
                    groupAdapter.clearSelectedPosition();
                    groupAdapter.updateItem(selectedGroup);
                }
            }
        });
        return popupWindow;
    }

    /**
     * Shows locally stored groups first, then asks the presenter to sync, then registers the bus
     * listeners that onDestroy disposes.
     */
    @Override
    protected void initData() {
        ((GroupListPresenter) presenter).loadLocalGroupList();
        ((GroupListPresenter) presenter).syncGroupList();

        // An info update redraws the row of the group with that id. Unlike the remove
        // subscription below, this path does not refresh the empty state or the count footer.
        groupLoadSub = RxBus.getInstance().toObservable(GroupInfoUpdateEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onGroupInfoUpdate((GroupInfoUpdateEvent) o);
            }

            // Events without group info are ignored.
            public void onGroupInfoUpdate(GroupInfoUpdateEvent event) {
                GroupInfo groupInfo = event.getGroupInfo();
                if (groupInfo != null) {
                    groupAdapter.refreshGroupById(groupInfo.getGroupId());
                }
            }
        });
        removeSub = RxBus.getInstance().toObservable(OnGroupRemoveEvent.class).subscribe(new Consumer<OnGroupRemoveEvent>() {
            @Override
            public void accept(OnGroupRemoveEvent event) {
                String groupId = event.getGroupId();
                // An empty id is ignored; otherwise the row is removed, and the empty view, slide
                // bar and count footer are recomputed from what the adapter still holds.
                if (!TextUtils.isEmpty(groupId)) {
                    groupAdapter.removeGroup(groupId);
                    updateEmptyState(groupAdapter.getData());
                }
            }
        });

        // When the group's hide mode changes, it is dropped from the list outside hide mode; in
        // hide mode its row is only redrawn.
        hideModeSub= RxBus.getInstance().toObservable(GroupHideModeChangeEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onGroupHideModeChange((GroupHideModeChangeEvent) o);
            }

            public void onGroupHideModeChange(GroupHideModeChangeEvent event) {
                GroupInfo groupInfo = event.getGroupInfo();
                // Events without group info are ignored; in both branches below, the empty state
                // and count are then recomputed from the adapter's remaining data.
                if (null == groupInfo) {
                    return;
                }
                if (!AndroidApplication.settingsManager.isHideMode()) {
                    groupAdapter.removeGroup(groupInfo.getGroupId());
                } else {
                    groupAdapter.refreshGroupById(groupInfo.getGroupId());
                }
                updateEmptyState(groupAdapter.getData());
            }
        });
    }


    /*群组列表显示*/
    @Override
    public void showGroupList(List<GroupInfo> list) {
        updateGroupList(list);
    }

    /**
     * Fills the footer through the tip_group_count format string with the list size; only reached
     * for non-empty lists.
     */
    private void updateGroupCount(@NonNull List<GroupInfo> list) {
        int size = list.size();
        String gNum = String.format(getString(R.string.tip_group_count), size);
        groupCountView.setText(gNum);
    }

    /*更新数据*/
    private void updateGroupList(List<GroupInfo> groups) {
        // The empty state is computed from the incoming list, so a null or empty result shows the
        // empty view before the adapter's data is replaced.
        updateEmptyState(groups);
        groupAdapter.replaceData(groups);
    }

    /**
     * Null or empty shows the empty view and hides the slide bar and the count footer. Otherwise
     * it does the reverse and refreshes the footer count.
     */
    private void updateEmptyState(List<GroupInfo> groups) {
        if (groups == null || groups.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            mSlideView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            mSlideView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
            updateGroupCount(groups);
        }
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }


    protected GroupListPresenter buildPresenter() {
        return new GroupListPresenter(this);
    }

    /**
     * Maps the entry chosen on the side bar to a list position.
     */
    private SlideView.SlideViewListener slideViewListener = new SlideView.SlideViewListener() {
        @Override
        public void onChange(String s) {
            // The text_wujiaoxing entry scrolls to position 0, the top of the list including the
            // header.
            if (s.equals(getString(R.string.text_wujiaoxing))) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            } else {
                int position;
                if (groupAdapter != null) {
                    // Only the first character of the section text is looked up. A result of -1,
                    // meaning no matching section or no adapter yet, leaves the list where it is.
                    position = groupAdapter.getPositionForSection(s.charAt(0));
                } else {
                    position = -1;
                }
                if (position == -1) {
                    return;
                }
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The tag is set only on the popup's menu item in createLongPressPopup and is read only in
        // that case.
        String operation = (String) v.getTag();
        switch (v.getId()) {
            case R.id.chooseGroupLayout://选择已有群
                startActivityClassWithAnimation(CreateNewGroupActivity.class);
                break;
            case R.id.hideOperation://长按操作
                if (selectedGroup != null) {
                    // Cancelling hide asks for confirmation first and applies option 0 only when
                    // confirmed; the statistics event follows the presenter call.
                    if (operation.equals(getString(R.string.session_cancel_hide_contact))) {
                        String tip = String.format(getString(R.string.tips_remove_hide_contact),
                                DisplayUtils.getGroupDisplayName(selectedGroup));
                        showAlertDialogSimple(tip, getString(R.string.text_sure), getString(R.string.text_cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((GroupListPresenter) presenter).updateGroupOption(selectedGroup, 0);
                                        ChatStatistics.reportGroupEvent("230505", 7, selectedGroup.getGroupId());
                                    }
                                }
                        );
                    } else {
                        // Adding hide is applied at once with option 1 and the highlight is
                        // cleared. An informational dialog follows, with text that depends on
                        // whether hide mode is on.
                        ChatStatistics.reportGroupEvent("230502", 7, selectedGroup.getGroupId());
                        ((GroupListPresenter) presenter).updateGroupOption(selectedGroup, 1);
                        groupAdapter.clearSelectedPosition();
                        String tip=AndroidApplication.settingsManager.isHideMode()?String.format(getString(R.string.tips_add_hide_contact),DisplayUtils.getGroupDisplayName(selectedGroup))
                                :String.format(getString(R.string.tips_add_hide_contact_in_normal_mode),DisplayUtils.getGroupDisplayName(selectedGroup));
                        showPositiveDialogDefault(tip, getString(R.string.text_sure), null);
                    }
                    // Both branches dismiss the popup, which runs the dismiss listener set in
                    // createLongPressPopup.
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
                break;
            case R.id.createGroupLayout://创建新群
                startActivityWithAnimation(new Intent(GroupActivity.this, CreateGroupFaceToFaceActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Disposed before super.onDestroy so bus events stop reaching this activity's adapter and
        // views.
        if (groupLoadSub != null && !groupLoadSub.isDisposed()) {
            groupLoadSub.dispose();
        }
        if (removeSub != null && !removeSub.isDisposed()) {
            removeSub.dispose();
        }
        if (hideModeSub != null && !hideModeSub.isDisposed()) {
            hideModeSub.dispose();
        }
        super.onDestroy();
    }
}
