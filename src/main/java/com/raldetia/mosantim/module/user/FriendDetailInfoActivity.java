/*
 * Shows a contact's profile screen. initData reads the ContactInfo passed in by start and paints
 * it. Unless the contact is hidden while hide mode is off, it also asks the presenter for shared
 * groups and a fresh copy of the contact. Presenter results come back through the
 * ContactDetailView callbacks, and an RxBus subscription repaints the screen when another screen
 * posts a ContactInfoUpdateEvent for the same user. The title bar's more menu runs delete,
 * blacklist and hide actions chosen by list position, so the order in which menu items are added
 * must match those positions. contactInfo is the state every handler reads.
 */
package com.raldetia.mosantim.module.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMVisitCardBody;
import com.raldetia.json.DateUtils;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpParams;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.local.utils.GroupMessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.chats.SessionActivity;
import com.raldetia.mosantim.module.extension.TransmitActivity;
import com.raldetia.mosantim.module.group.GroupSessionActivity;
import com.raldetia.mosantim.rxbus.event.ContactInfoUpdateEvent;
import com.raldetia.mosantim.rxbus.event.OnContactNewAddRemoveEvent;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.CallHelper;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.ContactUtils;
import com.raldetia.mosantim.utils.CopyPromptUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.mosantim.utils.TextSpanUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.MTextView;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.dialog.MainPopupDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FriendDetailInfoActivity extends BaseHideModeSwipeBackActivity<ContactDetailView, ContactDetailPresenter2> implements ContactDetailView {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.hideModeTag)
    View mHideModeTag;
    @BindView(R.id.userHeader)
    ImageView userHeader;
    @BindView(R.id.tv_show_name)
    MTextView tvShowName;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_mid)
    TextView tvMid;
    @BindView(R.id.userSignature)
    TextView userSignature;
    @BindView(R.id.contactAge)
    TextView contactAge;
    @BindView(R.id.commonGroupLayout)
    View commonGroupLayout;
    @BindView(R.id.commonGroupTitle)
    TextView commonGroupTitle;
    @BindView(R.id.commonGroupList)
    LinearLayout commonGroupList;

    /**
     * Created on the first tap of the more icon and reused after that.
     */
    private MainPopupDialog popupDialog;
    /**
     * popupIcons and popupTitles are parallel lists, so index i of each describes menu position i.
     * onItemClick relies on 0 being delete, 1 blacklist and 2 the hide toggle.
     */
    private List<Integer> popupIcons;
    private List<String> popupTitles;

    /**
     * Starts as the intent extra and is later replaced by showContact and by matching update
     * events. It stays null when the intent carries no extra.
     */
    private ContactInfo contactInfo;

    private Disposable contactInfoSubscription;
    /**
     * Set while showContact posts its own ContactInfoUpdateEvent, so an event delivered during
     * that post is ignored by this screen's subscriber.
     */
    private boolean suppressContactUpdate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_detail_info;
    }

    /**
     * The contact travels as a Parcelable under "CONTACT_INFO", the same key initData reads.
     */
    public static void start(BaseActivity activity, ContactInfo contactInfo) {
        Intent intent = new Intent(activity, FriendDetailInfoActivity.class);
        intent.putExtra("CONTACT_INFO", contactInfo);
        activity.startActivityWithAnimation(intent);
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_friend_detail_info));
        mTitleBar.setTitleBarRightImageResource(R.mipmap.ic_more);
        mTitleBar.setTitleBarRightImageHideResource(R.mipmap.ic_white_more);
        mTitleBar.setOnRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupDialog == null) {
                    popupDialog = new MainPopupDialog(FriendDetailInfoActivity.this);
                }

                // Uses the lists from the latest initPopupItems call. refreshMenu rebuilds them
                // after a hide toggle, so the next opening shows the opposite entry.
                popupDialog.showPopup(popupTitles, popupIcons, new MainPopupDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // Delete asks for confirmation first. The cancel listener is empty and
                        // only closes the dialog, and the request is skipped when the contact has
                        // no user.
                        if (position == 0) {
                            showAlertDialogDefault(String.format(getString(R.string.tips_sure_delete_contact), DisplayUtils.getContactDisplayName(contactInfo)), getString(R.string.text_cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }, getString(R.string.text_sure), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (contactInfo.getUser() != null) {
                                                presenter.deleteContact(contactInfo);

                                                // The event is reported when the request is sent,
                                                // whether or not the delete later succeeds.
                                                ChatStatistics.reportUserEvent("230401", 7, contactInfo.getUserId());
                                            }
                                        }
                                    });
                        } else if (position == 1) {
                            // Blacklist follows the same confirm-then-act pattern and sends the
                            // user id with the display name.
                            showAlertDialogDefault(String.format(getString(R.string.tips_sure_add_to_black_list), DisplayUtils.getContactDisplayName(contactInfo)),
                                    getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }, getString(R.string.text_sure), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (contactInfo != null) {
                                                presenter.blacklistContact(contactInfo.getUserId(), DisplayUtils.getContactDisplayName(contactInfo));
                                            }
                                        }
                                    });
                        } else if (position == 2) {
                            // Position 2 exists only in hide mode. Unhiding asks for confirmation
                            // and sets flag 0, while hiding sets flag 1 at once and then shows an
                            // information dialog.
                            if (contactInfo.isHidden()) {

                                String string = String.format(getString(R.string.tips_remove_hide_contact), DisplayUtils.getContactDisplayName(contactInfo));

                                showAlertDialogSimple(string,getString(R.string.text_sure),
                                        getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ChatStatistics.reportUserEvent("230506", 7, contactInfo.getUserId());
                                                presenter.setContactFlag(contactInfo,0);
                                                // refreshMenu reads contactInfo.isHidden(), so the
                                                // rebuilt menu and the name tint follow whatever
                                                // state contactInfo holds after setContactFlag.
                                                refreshMenu();
                                            }
                                        });
                            } else {
                                ChatStatistics.reportUserEvent("230503", 7, contactInfo.getUserId());
                                presenter.setContactFlag(contactInfo,1);
                                refreshMenu();

                                String string = String.format(getString(R.string.tips_add_hide_contact), DisplayUtils.getContactDisplayName(contactInfo));

                                showPositiveDialogDefault(string,getString(R.string.text_sure), null);
                            }
                        }
                        // The popup is dismissed for every position, including when a confirmation
                        // dialog has just been opened.
                        popupDialog.dismiss();
                    }
                });
            }
        });

        // A long press on the id text offers copying. Returning true consumes the long press.
        tvMid.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CopyPromptUtils.showCopyPrompt(activity, tvMid);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // Null when the screen was opened without the extra, and then nothing is painted or
        // requested.
        contactInfo = getIntent().getParcelableExtra("CONTACT_INFO");
        if (contactInfo != null) {
            showUserInfo();
            // Posted with the user id each time the screen opens with a contact.
            RxBus.getInstance().post(new OnContactNewAddRemoveEvent(contactInfo.getUserId()));
            // The menu is built before the hidden-contact check, so it exists even on the early
            // return below.
            initPopupItems();
            boolean isHideMode = AndroidApplication.settingsManager.isHideMode();
            boolean isHideContact = contactInfo.isHidden();

            // A hidden contact viewed outside hide mode gets no group or contact request. Because
            // this returns early, the update subscription below is never created either, and
            // onDestroy then finds it null.
            if (!isHideMode && isHideContact) {
                return;
            }
            //查询共同群聊
            presenter.loadCommonGroups(contactInfo.getUserId());
            //请求联系人信息
            presenter.loadContact(contactInfo.getUserId());

        }

        //用于接收设置好友资料更新界面
        contactInfoSubscription = RxBus.getInstance().toObservable(ContactInfoUpdateEvent.class).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                onContactInfoUpdated((ContactInfoUpdateEvent) o);
            }

            // Applies an update only for this contact's user id, replacing contactInfo with the
            // event's object and repainting.
            public void onContactInfoUpdated(ContactInfoUpdateEvent contactInfoUpdateEvent) {
                // True only while showContact is broadcasting its own change.
                if (suppressContactUpdate) {
                    return;
                }
                if (contactInfoUpdateEvent != null) {
                    // TextUtils.equals compares the ids by value and treats two nulls as equal.
                    if (TextUtils.equals(contactInfoUpdateEvent.getContactInfo()
                            .getUserId(), contactInfo.getUserId())) {
                        contactInfo = contactInfoUpdateEvent.getContactInfo();
                        showUserInfo();
                    }
                }
            }
        });
    }

    /**
     * Rebuilds both lists from scratch, so repeated calls from refreshMenu never stack entries.
     * With hide mode on and a hidden contact the menu is delete, blacklist, remove-from-hidden.
     * With hide mode off it has only two entries, so position 2 cannot be chosen.
     */
    private void initPopupItems() {
        popupTitles = new ArrayList<>();
        popupTitles.add(getString(R.string.text_delete_contact));
        popupTitles.add(getString(R.string.text_add_to_black_list));
        popupIcons = new ArrayList<>();
        popupIcons.add(R.mipmap.pop_delete);
        popupIcons.add(R.mipmap.pop_blacklist);
        boolean isHideMode = AndroidApplication.settingsManager.isHideMode();
        if (isHideMode) {
            boolean isHideContact = contactInfo.isHidden();
            if (isHideContact) {
                popupTitles.add(getString(R.string.text_remove_from_hide_contact));
                popupIcons.add(R.mipmap.pop_dishide);
            } else {
                popupTitles.add(getString(R.string.text_add_to_hide_contact));
                popupIcons.add(R.mipmap.pop_hide);
            }
        }
    }

    /**
     * createPresenter delegates here. Because this method is protected and not final, a subclass
     * can supply a different presenter.
     */
    protected ContactDetailPresenter2 buildPresenter() {
        return new ContactDetailPresenter2(this);
    }

    @Override
    protected ContactDetailPresenter2 createPresenter() {
        return buildPresenter();
    }

    /**
     * ButterKnife routes clicks on these five ids here, and the switch picks the action by view
     * id.
     */
    @OnClick({R.id.headerLayout, R.id.ivChat, R.id.btn_call, R.id.llShare, R.id.llRemark})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headerLayout:
                // The preview gets both the full-size and the thumbnail avatar.
                Intent intent = new Intent(this, AvatarPreviewActivity.class);
                intent.putExtra("avatar", contactInfo.getSourceAvatar());
                intent.putExtra("avatar_thumb", contactInfo.getAvatar());
                intent.putExtra("avatar_type", 0);
                startActivityWithAnimation(intent);
                break;

            case R.id.ivChat:
                ChatStatistics.reportUserEvent("200101", 3, contactInfo.getUserId());
                // The screen finishes after opening the chat, so going back from the chat skips
                // this profile.
                SessionActivity.start(this, contactInfo);
                finish();
                break;

            case R.id.btn_call:
                CallHelper.startAudioCall(this, contactInfo);
                break;

            case R.id.llShare:
                // Builds one visiting-card message sent from the current account that carries the
                // contact's id, avatar and display name. It goes to TransmitActivity as a
                // one-element list under "MESSAGE_BUNDLE".
                IMMessage message = new IMMessage();
                message.setFromId(AccountManager.getInstance().getUserId());
                message.setEncrypt(1);
                IMVisitCardBody content = new IMVisitCardBody();
                content.setId(contactInfo.getUserId());
                content.setType(0);
                // The icon is set only when an avatar exists, otherwise the body keeps its
                // default.
                if (contactInfo.getAvatar() != null) {
                    content.setIcon(contactInfo.getAvatar());
                }
                String contactName = DisplayUtils.getContactDisplayName(contactInfo);
                content.setUsername(contactName);
                content.setName(contactName);
                message.setMsgBody(content);
                ArrayList<IMMessage> messages = new ArrayList<>();
                messages.add(message);
                Intent toIntent = new Intent(this, TransmitActivity.class);
                toIntent.putParcelableArrayListExtra("MESSAGE_BUNDLE", messages);
                startActivityWithAnimation(toIntent);
                break;

            case R.id.llRemark:
                // The remark screen receives the contact under "extra_contact_info".
                Intent remarkIntent = new Intent(this, ContactRemarkSettingActivity.class);
                remarkIntent.putExtra("extra_contact_info", contactInfo);
                startActivityWithAnimation(remarkIntent);
                break;
        }
    }

    /**
     * Clears the container, then adds one inflated row per group in list order.
     */
    private void addCommonGroupViews(final List<GroupInfo> groupList) {

        commonGroupList.removeAllViews();
        for (int i = 0; i < groupList.size(); i++) {
            GroupInfo groupInfo = groupList.get(i);
            // Inflating with a null parent ignores the row root's layout parameters, so addView
            // applies the container's defaults.
            View item = LayoutInflater.from(this)
                    .inflate(R.layout.friend_detail_common_group_divider, null);
            ImageView groupHeader = (ImageView) item.findViewById(R.id.groupHeader);
            TextView groupName = (TextView) item.findViewById(R.id.groupName);
            TextView lastMessage = (TextView) item.findViewById(R.id.lastMessage);
            View divider = item.findViewById(R.id.divider);
            ImageView hideGroupIv = (ImageView) item.findViewById(R.id.hideModeTag);
            ImageLoader.loadRoundedImage(this, groupInfo.getGroupThumbAvatar(), R.mipmap.ic_group_default, 42, groupHeader);
            // The group is stored twice: under a keyed tag on the avatar and as the plain tag on
            // the row. Each listener below reads its own tag, and both open the same group
            // session.
            groupHeader.setTag(R.id.group_header_click, groupInfo);
            groupHeader.setOnClickListener(groupHeaderClickListener);
            groupName.setText(DisplayUtils.getGroupDisplayName(groupInfo));
            // Only the last row hides its divider. With three groups, rows 0 and 1 show it and row
            // 2 does not, and INVISIBLE still reserves its space.
            if (i == groupList.size() - 1) {
                divider.setVisibility(View.INVISIBLE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

            // One local lookup per group gives the newest message for the preview line.
            GroupMessageInfo latest = GroupMessageInfoDaoUtils.getInstance().queryLastMessageByGroupId(groupInfo.getGroupId());
            if (latest != null) {
                lastMessage.setVisibility(View.VISIBLE);
                // A preview appears only for a decrypted message. An undecrypted one or no message
                // at all hides the line.
                boolean decrypted = latest.isDecrypt();
                if (decrypted) {
                    String prefix = "";
                    String fromId = latest.getFromId();
                    // Messages from others are prefixed with the sender's display name and ": ",
                    // giving "Name: digest". The account's own messages show only the digest.
                    if (!fromId.equals(AccountManager.getInstance().getUserId())) {
                        prefix = DisplayUtils.getUserDisplayName(fromId) + ": ";
                    }
                    TextSpanUtils.showMessageText(this, latest, lastMessage, prefix + DisplayUtils.getMessageDigest(latest.getMsgBody()), 0, false);
                } else {
                    lastMessage.setVisibility(View.GONE);
                }
            } else {
                lastMessage.setVisibility(View.GONE);
            }

            // The hidden-group marker, grey name and hidden tag icon apply only in hide mode.
            // Outside it, hidden groups look like any other group.
            boolean isHideGroop = groupInfo.isHideGroup();
            boolean isHideMode = AndroidApplication.settingsManager.isHideMode();
            if (isHideMode) {
                if (isHideGroop) {
                    hideGroupIv.setVisibility(View.VISIBLE);
                    groupName.setTextColor(AppContextUtils.getColor(R.color.text_hide_name));
                    groupName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_group_hidden_tag, 0, 0, 0);
                } else {
                    hideGroupIv.setVisibility(View.GONE);
                    groupName.setTextColor(AppContextUtils.getColor(R.color.colorBlack));
                    groupName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_group_tag, 0, 0, 0);
                }
            } else {
                hideGroupIv.setVisibility(View.GONE);
                groupName.setTextColor(AppContextUtils.getColor(R.color.colorBlack));
                groupName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_group_tag, 0, 0, 0);
            }

            item.setTag(groupInfo);
            item.setOnClickListener(groupItemClickListener);

            commonGroupList.addView(item);
        }
    }

    /**
     * Reads the keyed tag set on the group avatar in addCommonGroupViews.
     */
    private View.OnClickListener groupHeaderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GroupInfo groupInfo = (GroupInfo) v.getTag(R.id.group_header_click);
            GroupSessionActivity.start(FriendDetailInfoActivity.this, groupInfo);
        }
    };

    /**
     * Reads the plain tag set on the whole row.
     */
    private View.OnClickListener groupItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GroupInfo groupInfo = (GroupInfo) v.getTag();
            GroupSessionActivity.start(FriendDetailInfoActivity.this, groupInfo);
        }
    };

    @Override
    public void showCommonGroups(List<GroupInfo> groupList) {
        // A null or empty result hides the whole section. Otherwise the title shows the count, for
        // example 3 for three groups.
        if (groupList == null || groupList.size() == 0) {
            commonGroupLayout.setVisibility(View.GONE);
        } else {
            commonGroupLayout.setVisibility(View.VISIBLE);
            commonGroupTitle.setText(String.format(getString(R.string.text_common_group_with_num), groupList.size()));
            addCommonGroupViews(groupList);
        }
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    public void showLoading() {
        showLoadingDialogWithMessage("", false);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * Rebuilds the menu lists and reapplies the hide-mode styling after a flag change.
     */
    public void refreshMenu() {
        initPopupItems();
        updateHideMode();
    }

    @Override
    public void onDeleteResult(boolean success, int errorCode) {
        // On success, related screens are closed before this one finishes. On failure the same
        // timeout toast appears whatever errorCode holds.
        if (success) {
            finishRelatedActivities();
            finish();
        } else {
            ToastUtils.showToast(activity, R.string.tips_operation_over_time);
        }
    }

    @Override
    public void onBlacklistResult(boolean success, String userId, int errorCode) {
        // Same handling as deletion, and userId and errorCode are not read.
        if (success) {
            finishRelatedActivities();
            finish();
        } else {
            ToastUtils.showToast(activity, R.string.tips_operation_over_time);
        }
    }

    @Override
    public void showContact(ContactInfo info) {
        // A null result leaves the current contact on screen.
        if (info == null) {
            return;
        }

        // Old and new data are compared before the replacement. Only a real change is broadcast to
        // other screens, with the flag raised so this screen's subscriber skips the echo.
        suppressContactUpdate = DisplayUtils.isContactChanged(contactInfo, info);
        contactInfo = info;
        if (suppressContactUpdate) {
            ContactUtils.postContactInfoUpdate(contactInfo);
            suppressContactUpdate = false;
        }
        showUserInfo();
    }

    private void showUserInfo() {
        //展示用户信息
        UserInfo user = contactInfo.getUser();
        // Without a user nothing is painted, and that includes the hide-mode styling, which runs
        // at the end.
        if (user == null) {
            return;
        }
        ImageLoader.loadRoundedImage(this, user.getThumbAvatar(), R.mipmap.ic_header_default, 45, userHeader);
        String contactName = DisplayUtils.getContactDisplayName(contactInfo);
        // A male or female gender adds the matching icon after the name. Any other value shows
        // plain text.
        if (HttpParams.integerEquals(user.getGender(), HttpParams.GenderType.MALE)) {
            StringUtils.showIconFollowText(activity, tvShowName, contactName, R.mipmap.ct_gender_man);
        } else if (HttpParams.integerEquals(user.getGender(), HttpParams.GenderType.FEMALE)) {
            StringUtils.showIconFollowText(activity, tvShowName, contactName, R.mipmap.ct_gender_woman);
        } else {
            tvShowName.setMText(contactName);
        }
        // The nickname line appears only when a remark name is set, and it shows the user's
        // nickname or mid.
        if (!TextUtils.isEmpty(contactInfo.getRemarkName())) {
            tvNickName.setVisibility(View.VISIBLE);
            tvNickName.setText(String.format(getString(R.string.nick_name_prefix), DisplayUtils.getUserNickOrMid(contactInfo.getUser())));
        } else {
            tvNickName.setVisibility(View.GONE);
        }
        tvMid.setText(user.getMid());
        userSignature.setText(user.getSignature());
        // Age is the current year minus the birth year, or minus the account creation year when
        // there is no birthday. A year 30 years before now gives 30, since only years are
        // subtracted.
        int age = 0;
        final String birthday = user.getBirthday();
        try {
            if (!TextUtils.isEmpty(birthday)) {
                final String year = DateUtils.getYear(birthday);
                Calendar calendar = Calendar.getInstance();
                Date date = new Date();
                calendar.setTime(date);
                age = calendar.get(Calendar.YEAR) - Integer.parseInt(year);
            } else if (!TextUtils.isEmpty(user.getCreatedAt())) {
                final String year = DateUtils.getYear(user.getCreatedAt());
                Calendar calendar = Calendar.getInstance();
                Date date = new Date();
                calendar.setTime(date);
                age = calendar.get(Calendar.YEAR) - Integer.parseInt(year);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        contactAge.setText(getString(R.string.text_age, age));

        // Run on every repaint, so a replaced contactInfo always gets the correct hide styling.
        updateHideMode();
    }

    private void updateHideMode() {
        boolean isHideMode = AndroidApplication.settingsManager.isHideMode();
        boolean isHideContact = contactInfo.isHidden();
        // The tag and grey name appear only when hide mode is on and the contact is hidden. Every
        // other combination shows the normal style.
        if (isHideMode && isHideContact) {
            mHideModeTag.setVisibility(View.VISIBLE);
            tvShowName.setTextColor(AppContextUtils.getColor(R.color.text_hide_name));
        } else {
            mHideModeTag.setVisibility(View.GONE);
            tvShowName.setTextColor(AppContextUtils.getColor(R.color.colorBlack));
        }
    }

    //关闭删除，黑名单操作的相关界面
    private void finishRelatedActivities() {
        // Walks the application's activity stack. Detail setting screens are finished, and session
        // screens only have their loading dialog hidden.
        for (Activity activity : AndroidApplication.getActivityStack()) {
            if (activity instanceof FriendDetailSettingActivity) {
                activity.finish();
            } else if (activity instanceof SessionActivity) {
                ((SessionActivity) activity).hideLoadingDialog();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription is null when initData returned early, and disposing only a live one
        // avoids a second dispose.
        if (contactInfoSubscription != null && !contactInfoSubscription.isDisposed()) {
            contactInfoSubscription.dispose();
        }
    }
}
