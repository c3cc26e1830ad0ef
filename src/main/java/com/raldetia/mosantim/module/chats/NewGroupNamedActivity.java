/*
 * Collects a group name and optional avatar for the contacts passed in, then asks
 * GroupCreatePresenter to create the group. The member grid is fed a list whose first entry is a
 * placeholder Object followed by chosenContacts, and every change to the members rebuilds that
 * list. Member changes travel over RxBus: removals here are posted as RemoveContactEvent, and
 * RechooseContactEvent replaces the members. Confirm is enabled only for a non-blank name, and
 * result callbacks either report statistics or map error codes to toasts.
 */
package com.raldetia.mosantim.module.chats;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.GroupMemberGridAdapter;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.global.InputValidator;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.group.CreateNewGroupActivity;
import com.raldetia.mosantim.module.media.ImageGridActivity;
import com.raldetia.mosantim.rxbus.event.GroupHeaderUploadEvent;
import com.raldetia.mosantim.rxbus.event.RechooseContactEvent;
import com.raldetia.mosantim.rxbus.event.RemoveContactEvent;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.ClickThrottle;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.SimpleTextWatcher;
import com.raldetia.mosantim.widget.TitleBar;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class NewGroupNamedActivity extends BaseHideModeSwipeBackActivity implements GroupCreateView {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;

    @BindView(R.id.et_groupName)
    EditText et_groupName;

    @BindView(R.id.gv_menberGrid)
    GridView gv_menberGrid;

    @BindView(R.id.iv_clear)
    ImageView mIvClear;

    @BindView(R.id.groupHeader)
    ImageView groupHeader;

    private GroupMemberGridAdapter memberAdapter;
    /**
     * Edited in place by the rechoose and remove handlers; the same list object is passed to
     * createGroup and to the reselection screen.
     */
    private ArrayList<ContactInfo> chosenContacts;

    private Disposable headerUploadSubscription;

    private Disposable chooseSubscription;

    /**
     * Null until a GroupHeaderUploadEvent arrives; passed to createGroup as is, so a group can be
     * created with no avatar.
     */
    private String groupAvatarUrl;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_group_named;
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_input_group_info));
        mTitleBar.setTitleBarRightText(getString(R.string.text_sure));
        mTitleBar.setTitleBarRightTextEnable(false);
        mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored; a name that fails InputValidator.isValidName
                // stops here without creating anything.
                if (!ClickThrottle.isRapidCall()) {
                    String newName = et_groupName.getText().toString().trim();
                    if (!InputValidator.isValidName(newName)) {
                        return;
                    }
                    ((GroupCreatePresenter) presenter).createGroup(newName, groupAvatarUrl, chosenContacts);
                }
            }
        });
        chosenContacts = getIntent().getParcelableArrayListExtra("CHOOSE_CONTACTS");
        // Starting without CHOOSE_CONTACTS gives an empty member list rather than null.
        if (chosenContacts == null) {
            chosenContacts = new ArrayList<>();
        }
        // The grid has one more cell than members, with a non-ContactInfo placeholder at index 0,
        // e.g. 3 contacts give 4 items.
        List<Object> list = new ArrayList<>();
        list.add(new Object());
        list.addAll(chosenContacts);

        memberAdapter = new GroupMemberGridAdapter(this, list);
        gv_menberGrid.setAdapter(memberAdapter);
        // A transparent selector removes the grid's press highlight.
        gv_menberGrid.setSelector(new ColorDrawable(0));

        headerUploadSubscription = RxBus.getInstance().toObservable(GroupHeaderUploadEvent.class)
                .subscribe(new Consumer<GroupHeaderUploadEvent>() {
                    @Override
                    public void accept(GroupHeaderUploadEvent headerUploadEvent) throws Exception {
                        // The latest upload wins; its URL is kept for createGroup and shown as a
                        // rounded image with size 95.
                        groupAvatarUrl = headerUploadEvent.getAvatarUrl();
                        ImageLoader.loadRoundedImage(NewGroupNamedActivity.this,
                                groupAvatarUrl, R.mipmap.ic_group_default, 95,
                                groupHeader);
                    }
                });

        chooseSubscription = RxBus.getInstance().toObservable(RechooseContactEvent.class)
                .subscribe(new Consumer<RechooseContactEvent>() {
                    @Override
                    public void accept(RechooseContactEvent rechooseContactEvent) throws Exception {
                        List<ContactInfo> chosenContacts = rechooseContactEvent.getChooseContacts();
                        // The contents are replaced in place instead of assigning a new list, so
                        // other holders of this list see the new members.
                        NewGroupNamedActivity.this.chosenContacts.clear();
                        NewGroupNamedActivity.this.chosenContacts.addAll(chosenContacts);
                        List<Object> list = new ArrayList<>();
                        list.add(new Object());
                        list.addAll(NewGroupNamedActivity.this.chosenContacts);
                        memberAdapter.setItems(list);
                    }
                });

        memberAdapter.setOnGroupMenberRemoveClickListener(new GroupMemberGridAdapter.OnGroupMemberRemoveClickListener() {
            @Override
            public void onRemove(ContactInfo contactInfo) {
                // After removing, the remaining members are posted so the contact chooser can
                // rebuild its own selection from that list.
                chosenContacts.remove(contactInfo);
                List<Object> list = new ArrayList<>();
                list.add(new Object());
                list.addAll(chosenContacts);
                memberAdapter.setItems(list);
                RxBus.getInstance().post(new RemoveContactEvent(chosenContacts));
            }
        });

        memberAdapter.setOnGroupInviteMemberClickListener(new GroupMemberGridAdapter.OnGroupInviteMemberClickListener() {
            @Override
            public void onInviteClick() {
                // Sends the current members and the rechoose flag to the group creation screen.
                Intent intent = new Intent(NewGroupNamedActivity.this, CreateNewGroupActivity.class);
                intent.putParcelableArrayListExtra(
                        "CHOOSE_CONTACT", chosenContacts);
                intent.putExtra(
                        "RECHOOSE_CONTACT", true);
                startActivityWithAnimation(intent);
            }
        });

        et_groupName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon uses the raw length and becomes INVISIBLE, keeping its space;
                // confirm uses the trimmed length, so "  " shows the icon but leaves confirm
                // disabled.
                if (s.length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.INVISIBLE);
                }
                if (s.toString().trim().length() > 0) {
                    mTitleBar.setTitleBarRightTextEnable(true);
                } else {
                    mTitleBar.setTitleBarRightTextEnable(false);
                }
            }
        });
    }

    protected GroupCreatePresenter newPresenter() {
        return new GroupCreatePresenter(this);
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.groupHeader)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.groupHeader:
                Intent intent = new Intent(this, ImageGridActivity.class);
                // Opens the image grid in the mode given by the choose_mode extra.
                intent.putExtra("choose_mode", 7);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    public void showGroupCreated(String groupId) {
        // Dropping the confirm listener means a second tap cannot start another creation.
        mTitleBar.setTitleBarRightTextClickListener(null);
        Intent intent = getIntent();
        // The group event is reported unless the screen was opened with extra_from 1, the value
        // NewConversationActivity sends.
        if (!(intent.hasExtra("extra_from") && 1 == intent.getIntExtra("extra_from", 0))) {
            ChatStatistics.reportGroupEvent("210101", 7, groupId);
        }
    }

    @Override
    public void showCreateError(int code, String error) {
        // Group-count limits get their own messages, input and ID errors share one generic data
        // message, a failed create gets the operation-failed text, and any other code shows the
        // server's error string.
        if (code == HttpCode.ERR_GROUP_OVERCREATION) {
            ToastUtils.showToast(activity, R.string.tips_over_personal_group_num);
        } else if (code == HttpCode.ERR_GROUP_OVERJOIN) {
            ToastUtils.showToast(activity, R.string.tips_over_personal);
        } else if (code == HttpCode.ERR_USER_ID_EMPTY ||
                code == HttpCode.ERR_GROUP_NAME_EMPTY ||
                code == HttpCode.ERR_GROUP_NAME_LENGTH ||
                code == HttpCode.ERR_GROUP_MEMBER_NUM_LIMIT ||
                code == HttpCode.ERR_GROUP_ID_EXIST) {
            ToastUtils.showToast(activity, R.string.data_error);
        } else if (code == HttpCode.ERR_CREATE_GROUP_FAIL) {
            ToastUtils.showToast(activity, R.string.text_operation_fail);
        } else {
            ToastUtils.showToast(activity, error);
        }
    }

    @Override
    public void showCreateLoading() {
        showLoadingDialogWithMessage("", false);
    }


    @Override
    public void hideCreateLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onDestroy() {
        // Both bus subscriptions are disposed before super.onDestroy so later events no longer
        // touch this activity's views.
        if (headerUploadSubscription != null && !headerUploadSubscription.isDisposed()) {
            headerUploadSubscription.dispose();
        }
        if (chooseSubscription != null && !chooseSubscription.isDisposed()) {
            chooseSubscription.dispose();
        }
        super.onDestroy();
    }


    @OnClick(R.id.iv_clear)
    public void onViewClicked() {
        et_groupName.setText("");
    }
}
