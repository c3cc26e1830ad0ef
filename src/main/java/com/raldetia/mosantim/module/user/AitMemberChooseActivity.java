/*
 * Lets the user pick a group member to mention with @. start passes the member list and a master
 * flag as intent extras. The search box hands its trimmed text and the full list to
 * GroupMemberPresenter, which answers through showSearchResult or showMembers. Picking a member
 * posts an AitEvent on RxBus and closes the screen. For masters, a header row is added whose tap
 * posts AitEvent(true) instead. The base initViews runs initHeader before this class attaches its
 * listeners, so headerView is already set by then.
 */
package com.raldetia.mosantim.module.user;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.AitMemberChooseAdapter;
import com.raldetia.mosantim.adapter.BaseRecycleViewAdapter;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.AitEvent;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.widget.SimpleTextWatcher;
import com.raldetia.eventbus.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员选择（选中@）
 */

public class AitMemberChooseActivity extends BaseChooseActivity implements GroupMemberView {

    private boolean isMaster;
    private ArrayList<GroupMember> memberList;

    /**
     * The extra keys used here must match those read back in initViews and initHeader.
     */
    public static void start(Context context, ArrayList<GroupMember> memberList, boolean isMaster) {
        Intent intent = new Intent(context, AitMemberChooseActivity.class);
        intent.putParcelableArrayListExtra("group_member_list", memberList);
        intent.putExtra("is_master", isMaster);
        context.startActivity(intent);
    }


    @Override
    protected void initViews() {
        super.initViews();
        // The same list is sorted in initData and passed unchanged to every filter call; it is
        // null if the extra is missing.
        memberList = getIntent().getParcelableArrayListExtra("group_member_list");
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The catalog is hidden while a keyword is present and shown again once the box is
                // empty, for example after the clear button or leaving search mode.
                if (!TextUtils.isEmpty(etSearch.getText())) {
                    ((AitMemberChooseAdapter) adapter).setHideCatalog(true);
                } else {
                    ((AitMemberChooseAdapter) adapter).setHideCatalog(false);
                }
                ((GroupMemberPresenter) presenter).filterMembers(etSearch.getText().toString().trim(), memberList);
            }
        });
        ((AitMemberChooseAdapter) adapter).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Two names are built for the event: the member's display name within the group,
                // and the user display name looked up by user id.
                GroupMember groupMember = (GroupMember) ((AitMemberChooseAdapter) AitMemberChooseActivity.this.adapter).getItem(position);
                String displayName = DisplayUtils.getGroupMemberDisplayName(groupMember);
                String realName = DisplayUtils.getUserDisplayName(groupMember.getUserId());
                RxBus.getInstance().post(new AitEvent(displayName, groupMember.getUserId(),realName));
                finish();
            }
        });
        // headerView is non-null only when initHeader inflated it for a master; super.initViews
        // has already called initHeader.
        if (headerView != null) {
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RxBus.getInstance().post(new AitEvent(true));
                    finish();
                }
            });
        }
    }

    @Override
    protected void initHeader() {
        // Read here because the base initViews calls initHeader, and that call comes before
        // anything else this class does with the intent.
        isMaster = getIntent().getBooleanExtra("is_master", false);
        if (isMaster) {
            headerView = LayoutInflater.from(this).inflate(R.layout.ait_choose_layout_header, null);
            ((AitMemberChooseAdapter) adapter).addHeaderView(headerView);
        }
    }

    protected AitMemberChooseAdapter createMemberAdapter() {
        // Starts with no data; the presenter fills it through showSearchResult or showMembers.
        return new AitMemberChooseAdapter(activity, null);
    }

    /**
     * Hands the intent's member list to the presenter for sorting.
     */
    @Override
    protected void initData() {
        ((GroupMemberPresenter) presenter).sortMembers(memberList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_choose;
    }

    protected GroupMemberPresenter createMemberPresenter() {
        return new GroupMemberPresenter(this);
    }

    @Override
    public void showSearchResult(String keyword, List<GroupMember> groupMemberList) {
        // Runs before the data swap so the base class can pick the search or non-search empty view
        // for an empty or null result.
        updateEmptyView(groupMemberList);
        ((AitMemberChooseAdapter) adapter).setKeyword(keyword);
        ((AitMemberChooseAdapter) adapter).replaceData(groupMemberList);
    }

    @Override
    protected BaseRecycleViewAdapter createAdapter() {
        return createMemberAdapter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return createMemberPresenter();
    }

    /**
     * Unlike showSearchResult, this leaves the empty views and the keyword unchanged.
     */
    @Override
    public void showMembers(List<GroupMember> groupMemberList) {
        ((AitMemberChooseAdapter) adapter).replaceData(groupMemberList);
    }
}
