/*
 * A small centered card that shows a user's name and avatar, with a chat button and audio and
 * video call buttons. The constructor resolves the contact from the local store once, right away,
 * and stores it in contactInfo, which every button handler relies on. Tapping the card background
 * closes it. Each button closes the dialog, then opens a screen or starts a call. The chat button
 * and both call buttons also report a statistics event. After switchShowInfo, the chat button
 * opens the friend's profile instead of a chat, and no event is reported.
 */
package com.raldetia.mosantim.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetia.network.NetworkUtils;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.UserInfoDaoUtils;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.chats.SessionActivity;
import com.raldetia.mosantim.module.user.FriendDetailInfoActivity;
import com.raldetia.mosantim.utils.CallHelper;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.ChatStatistics;

public class FriendInfoDialog extends Dialog implements View.OnClickListener{

    private ImageView ivUserHeader;
    private TextView tvUserName;
    /**
     * This is typed as BaseActivity because checkNetworkEnable calls its
     * showPositiveDialogDefault.
     */
    private BaseActivity mContext;
    private ContactInfo contactInfo;
    private String userId;
    /**
     * This is false until switchShowInfo is called. It decides where the chat button leads.
     */
    private boolean mShowInfo;
    private ImageView mFunctionChatOrInfo;

    public FriendInfoDialog(BaseActivity context, String userId) {
        super(context, R.style.customDialogstyle);
        mContext = context;
        this.userId = userId;
        setCustomDialog();
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    private void setCustomDialog() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.friend_info_dialog_layout, null);
        ivUserHeader = (ImageView) mView.findViewById(R.id.userHeader);
        tvUserName = (TextView) mView.findViewById(R.id.userName);
        mFunctionChatOrInfo = (ImageView) mView.findViewById(R.id.functionChat);
        mFunctionChatOrInfo.setOnClickListener(this);
        mView.findViewById(R.id.functionAudioCall).setOnClickListener(this);
        mView.findViewById(R.id.functionVideoCall).setOnClickListener(this);

        super.setContentView(mView);
        // The root view closes the dialog. Buttons with their own listeners receive their own taps
        // instead.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        displayUserInfo();
    }

    private void displayUserInfo(){
        // An empty userId leaves contactInfo null. From then on, every button tap only closes the
        // dialog.
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        contactInfo = ContactInfoDaoUtils.getInstance().queryContactByUserId(userId);
        if (contactInfo == null) {
            // When no contact record exists, the stored user info is wrapped in a new ContactInfo,
            // so contactInfo is never null past this point.
            contactInfo = new ContactInfo(UserInfoDaoUtils.getInstance().queryUserInfoById(userId));
        }

        String displayName = DisplayUtils.getContactDisplayName(contactInfo);
        tvUserName.setText(displayName);
        ImageLoader.loadDialogHeader(mContext, ivUserHeader,
                DisplayUtils.getAvatarById(userId),
                DisplayUtils.getSourceAvatarById(userId), 0);
    }

    @Override
    public void onClick(View v) {
        // This guards the userId-empty case left by displayUserInfo.
        if (contactInfo == null) {
            dismiss();
            return;
        }
        switch (v.getId()) {
            case R.id.functionChat:
                dismiss();
                // The profile path starts no session and reports no event.
                if (mShowInfo) {
                    FriendDetailInfoActivity.start(mContext, contactInfo);
                } else {
                    SessionActivity.start(mContext, contactInfo);
                    //事件上报
                    ChatStatistics.reportUserEvent("200104",
                            3, contactInfo.getUserId());
                }
                break;
            case R.id.functionAudioCall:
                dismiss();
                CallHelper.startAudioCall(mContext, contactInfo);
                //事件上报
                ChatStatistics.reportUserEvent("250101",
                        6, contactInfo.getUserId());
                break;
            case R.id.functionVideoCall:
                dismiss();
                CallHelper.startVideoCall(mContext, contactInfo);
                //事件上报
                ChatStatistics.reportUserEvent("260101",
                        6, contactInfo.getUserId());
                break;
        }
    }

    /**
     * When there is no connection, it asks the host activity to show a notice with a single button
     * whose listener does nothing, then returns false. It returns true otherwise.
     */
    public boolean checkNetworkEnable(){
        if(!NetworkUtils.isNetworkConnected(mContext)){
            mContext.showPositiveDialogDefault(mContext.getString(R.string.tips_network_disable_check),
                    mContext.getString(R.string.text_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            return false;
        }
        return true;
    }

    /**
     * This can only switch one way: nothing in this class sets mShowInfo back to false. The chat
     * button's icon is swapped to match.
     */
    public void switchShowInfo() {
        this.mShowInfo = true;
        mFunctionChatOrInfo.setImageResource(R.mipmap.ic_card_info);
    }

}
