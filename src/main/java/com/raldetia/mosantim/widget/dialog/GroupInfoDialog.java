/*
 * A small centered card for a group, with the group's name and avatar read from the local store.
 * The chat button closes the card, opens the group chat and reports an event. The info button
 * opens the group settings screen when the group is stored locally. Otherwise it fetches the group
 * and opens the detail screen on success, or shows a timeout toast on failure. Tapping the card
 * background closes it. The context must be a BaseActivity, because both the chat and info paths
 * cast it.
 */
package com.raldetia.mosantim.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.user.GroupActions;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.group.GroupDetailInfoActivity;
import com.raldetia.mosantim.module.group.GroupDetailSettingActivity;
import com.raldetia.mosantim.module.group.GroupSessionActivity;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.ToastUtils;

/**
 * 点名片等操作
 */

public class GroupInfoDialog extends Dialog implements View.OnClickListener{

    private ImageView ivGroupHeader;
    private TextView tvGroupName;
    private String groupId;
    private View functionChat;
    private View functionInfo;
    private Context mContext;

    /**
     * Although the parameter is a Context, passing anything other than a BaseActivity throws
     * ClassCastException as soon as the chat or info path runs.
     */
    public GroupInfoDialog(Context context, String groupId) {
        super(context, R.style.customDialogstyle);
        mContext = context;
        this.groupId = groupId;
        setCustomDialog();
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    private void setCustomDialog() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.group_info_dialog_layout, null);
        ivGroupHeader = (ImageView) mView.findViewById(R.id.groupHeader);
        tvGroupName = (TextView) mView.findViewById(R.id.groupName);
        functionChat = mView.findViewById(R.id.functionChat);
        functionChat.setOnClickListener(this);
        functionInfo = mView.findViewById(R.id.functionInfo);
        functionInfo.setOnClickListener(this);

        super.setContentView(mView);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        displayGroupInfo();
    }

    private void displayGroupInfo(){
        // An empty id or a missing record leaves the name and avatar as the layout defaults.
        if (!TextUtils.isEmpty(groupId)) {
            GroupInfo groupInfo = GroupInfoDaoUtils.getInstance()
                            .queryGroupByGroupId(groupId);
            if(groupInfo != null) {
                String displayName = DisplayUtils.getGroupDisplayName(groupInfo);
                tvGroupName.setText(displayName);

                ImageLoader.loadDialogHeader(mContext, ivGroupHeader,
                        groupInfo.getGroupThumbAvatar(),
                        groupInfo.getGroupSourceAvatar(),
                        1);
            }
        }
    }

    /**
     * Both branches report back only through the callback. A non-null group opens the detail info
     * screen with the group under the "GROUP_INFO" extra. A null group shows the timeout toast.
     */
    public void queryGroupInfo(String groupId){
        GroupActions.fetchGroup(groupId, new CallbackListener<GroupInfo>() {
            @Override
            public void onCallback(GroupInfo groupInfo) {
                if(groupInfo != null){
                    Intent intent = new Intent(mContext, GroupDetailInfoActivity.class);
                    intent.putExtra("GROUP_INFO", groupInfo);
                    ((BaseActivity)mContext).startActivityWithAnimation(intent);
                }else{
                    if (null != mContext) {
                        ToastUtils.showToast(mContext, R.string.tips_operation_over_time);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.functionChat:
                dismiss();

                // The store is read again at click time. If the group is gone, the dialog just
                // closes and nothing opens.
                GroupInfo groupInfo = GroupInfoDaoUtils.getInstance()
                        .queryGroupByGroupId(groupId);

                if (groupInfo != null) {
                    GroupSessionActivity.start((BaseActivity) mContext, groupInfo);
                    //事件上报
                    ChatStatistics.reportGroupEvent("200104",
                            3, groupInfo.getGroupId());
                }
                break;
            // Unlike chat, this path starts the screen or the fetch first and closes the dialog
            // afterwards.
            case R.id.functionInfo:
                GroupInfo groupInfo1 = GroupInfoDaoUtils.getInstance()
                        .queryGroupByGroupId(groupId);
                if (groupInfo1 != null) {
                    Intent intent = new Intent(mContext, GroupDetailSettingActivity.class);
                    intent.putExtra("GROUP_INFO", groupInfo1);
                    ((BaseActivity)mContext).startActivityWithAnimation(intent);
                } else {
                    // The fetch continues after the dismiss below. Its callback uses the context
                    // kept by this dialog.
                    queryGroupInfo(groupId);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

}
