/*
 * Lets the user pick a new group owner from a member grid. Members load asynchronously through
 * GroupMemberPresenter, which returns them via showMemberList. Tapping a member shows a
 * confirmation dialog. Confirming returns that GroupMember under the result extra "data" with
 * RESULT_OK and closes the screen.
 */
package com.raldetia.mosantim.module.group;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.GroupMasterAdapter;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.widget.TitleBar;

import java.util.List;

public class ModifyGroupMasterChooseActivity extends BaseHideModeSwipeBackActivity implements GroupMemberView {
    private GroupInfo groupInfo;

    /**
     * These fields are package-private so the generated binding class can assign them.
     */
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.menberGridView)
    GridView menberGridView;

    private GroupMasterAdapter adapter;
    /**
     * Read from "MODIFY_TYPE" with a default of 0; only 1 selects the leave-group wording, and
     * every other value uses the plain transfer wording.
     */
    private int modifyType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_group_master_choose;
    }

    @Override
    protected GroupMemberPresenter createPresenter() {
        return new GroupMemberPresenter(this);
    }

    @Override
    protected void initViews() {
        groupInfo = getIntent().getParcelableExtra("GROUP_INFO");
        modifyType = getIntent().getIntExtra("MODIFY_TYPE", 0);
        // finish() only schedules closing; the method carries on past it.
        if (groupInfo == null) {
            finish();
        }
        mTitleBar.setTitleBarLeftTitle(getString(R.string.text_change_group_own));
        mTitleBar.setTitleBarRightImageVisibility(View.GONE);
        adapter = new GroupMasterAdapter(this, null);
        menberGridView.setAdapter(adapter);
        menberGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The name in the dialog comes from the member's user id, not from the adapter
                // row.
                final GroupMember groupMember = (GroupMember) adapter.getItem(position);
                String name = DisplayUtils.getUserDisplayName(groupMember.getUserId());
                // Type 1: the owner is leaving the group and must hand it over first
                if (modifyType == 1) {
                    showAlertDialogSimple(String.format(getString(R.string.tips_exit_group_change_master_sure), name), getString(R.string.text_sure), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            // Both branches return the same result; only the dialog text differs,
                            // so the caller reads the chosen member from "data" either way.
                            intent.putExtra("data", groupMember);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                } else {
                    showAlertDialogSimple(String.format(getString(R.string.tips_group_change_master_sure), name), getString(R.string.text_sure), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.putExtra("data", groupMember);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Loads members asynchronously; the grid stays empty until showMemberList receives them.
     */
    @Override
    protected void initData() {
        ((GroupMemberPresenter) presenter).loadGroupMembersAsync(groupInfo.getGroupId());
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    public void showMemberList(List<GroupMember> members) {
        // Replaces the adapter's items with the loaded member list.
        adapter.setItems(members);
    }
}
