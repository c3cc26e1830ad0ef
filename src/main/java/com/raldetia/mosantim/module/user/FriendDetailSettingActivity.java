/*
 * Shows per-contact chat settings for the ContactInfo passed in the CONTACT_INFO extra: name and
 * avatar, a mute toggle, a read-receipt toggle, and rows that open search, wallpaper,
 * group-creation and profile screens or clear the history. Mute changes are written onto the held
 * ContactInfo and handed to the ChatSettingPresenter. Read-receipt changes go straight to
 * AndroidApplication.settingsManager, keyed by user id. An RxBus subscription replaces the held
 * contact and redraws name and avatar when an update for the same user arrives, and onDestroy
 * disposes it. Every handler acts on the contactInfo field, so whichever instance it currently
 * holds is the one changed or passed on.
 */
package com.raldetia.mosantim.module.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.manager.NotifySettings;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.group.CreateNewGroupActivity;
import com.raldetia.mosantim.module.setting.UserWallpaperActivity;
import com.raldetia.mosantim.rxbus.event.ContactInfoUpdateEvent;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.toggle.ToggleButton;
import com.raldetia.statistics.StatiSDK;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 联系人设置
 */
public class FriendDetailSettingActivity extends BaseHideModeSwipeBackActivity implements ClearHistoryView {

    @BindView(R.id.contactName) TextView contactName;
    @BindView(R.id.mTitleBar) TitleBar mTitleBar;
    @BindView(R.id.tbMute) ToggleButton tbMute;
    @BindView(R.id.tbReadCallback) ToggleButton tbReadCallback;
    @BindView(R.id.headView) ImageView contactHeader;

    /**
     * This subscription lives from initViews until onDestroy; disposing it stops bus events from
     * reaching this activity after it is gone.
     */
    private Disposable contactSubscription;

    /**
     * The current contact starts as the intent extra and may be swapped for a newer instance by
     * the bus handler.
     */
    private ContactInfo contactInfo;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to buildPresenter; the casts to ChatSettingPresenter in this class depend on
        // that method returning one.
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_detail_setting;
    }

    @Override
    protected void initData() {

        contactInfo = getIntent().getParcelableExtra("CONTACT_INFO");
        refreshContactViews();

        NotifySettings notifySettings = AndroidApplication.settingsManager;
        // Read-receipt state lives in the settings manager, not on ContactInfo, so the toggle is
        // seeded from there by user id.
        boolean status = notifySettings.isSessionReadReceiptEnabled(contactInfo.getUserId());
        tbReadCallback.setToggleStatus(status);
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_contact_setting_info));
        mTitleBar.setTitleBarRightImageVisibility(View.GONE);

        tbMute.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean statusOn) {
                StatiSDK.onEvent("230102", 7);

                // Both branches write the flag onto the shared contactInfo before calling
                // setUndisturb, so the presenter receives the updated object: on stores 1, off
                // stores 0.
                if (statusOn) {
                    contactInfo.setIsUndisturb(1);
                    ((ChatSettingPresenter) presenter).setUndisturb(contactInfo);
                } else {
                    contactInfo.setIsUndisturb(0);
                    ((ChatSettingPresenter) presenter).setUndisturb(contactInfo);
                }
            }
        });
        tbReadCallback.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean statusOn) {
                StatiSDK.onEvent("230103", 7);
                // The change is written immediately and keyed by user id; the presenter is not
                // involved.
                AndroidApplication.settingsManager.setSessionReadReceiptEnabled(contactInfo.getUserId(), statusOn);
            }
        });

        contactSubscription = RxBus.getInstance().toObservable(ContactInfoUpdateEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleContactUpdate((ContactInfoUpdateEvent) o);
                    }

                    // The local contactInfo shadows the field, which is why the activity's copy is
                    // reached through FriendDetailSettingActivity.this.
                    public void handleContactUpdate(ContactInfoUpdateEvent contactUpdateEvent) {
                        ContactInfo contactInfo = contactUpdateEvent.getContactInfo();
                        // Events for other users and events with no contact are ignored; the match
                        // is by user id, not by object identity.
                        if (contactInfo != null && contactInfo.getUserId().equals(FriendDetailSettingActivity.this.contactInfo.getUserId())) {
                            // Replacing the reference means later toggles and clicks use the
                            // updated contact; only name and avatar are redrawn here, not the mute
                            // toggle.
                            FriendDetailSettingActivity.this.contactInfo = contactInfo;
                            contactName.setText(DisplayUtils.getContactDisplayName(FriendDetailSettingActivity.this.contactInfo));
                            ImageLoader.loadRoundedImage(FriendDetailSettingActivity.this, contactInfo.getAvatar(), R.mipmap.ic_header_default, 39, contactHeader);
                        }
                    }
                });
    }

    private void refreshContactViews() {
        // Without a contact, the views keep their layout defaults.
        if (contactInfo != null) {
            ImageLoader.loadRoundedImage(this, DisplayUtils.getAvatarById(contactInfo.getUserId()), R.mipmap.ic_header_default, 45, contactHeader);
            contactName.setText(DisplayUtils.getContactDisplayName(contactInfo));
            if (contactInfo.isUndisturb()) {
                tbMute.setToggleOn();
            } else {
                tbMute.setToggleOff();
            }
        }
    }

    /**
     * Protected factory used by createPresenter; a subclass that overrides it must still return a
     * ChatSettingPresenter for the casts here to hold.
     */
    protected ChatSettingPresenter buildPresenter() {
        return new ChatSettingPresenter(this);
    }

    @OnClick({R.id.tvChangeBg, R.id.tvFindHistory, R.id.tvClearHistory, R.id.ll_create_group, R.id.headView})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvClearHistory:
                // History is cleared only after the user confirms; the prompt embeds the contact's
                // display name through String.format.
                showAlertDialogSimple(String.format(getString(R.string.tips_clear_session_history), DisplayUtils.getContactDisplayName(contactInfo)),
                        getString(R.string.text_sure), getString(R.string.text_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                StatiSDK.onEvent("200302", 7);
                                ((ChatSettingPresenter) presenter).clearHistory(contactInfo);
                            }
                        });
                break;
            case R.id.tvFindHistory:
                // intent is declared in this case; switch cases share one scope, so the cases
                // below assign it again rather than declare their own.
                Intent intent = new Intent(this, SessionSearchActivity.class);
                intent.putExtra("CONTACT_INFO", contactInfo);
                intent.putExtra("need_search", true);
                startActivityWithAnimation(intent);
                break;
            case R.id.tvChangeBg:
                intent = new Intent(this, UserWallpaperActivity.class);
                intent.putExtra("extra_user_id", contactInfo.getUserId());
                startActivityWithAnimation(intent);
                break;
            case R.id.ll_create_group:
                // CreateNewGroupActivity receives this contact as the only entry of the
                // CHOOSE_CONTACT list, with SINGLE_TO_GROUP set to true.
                ArrayList<ContactInfo> contactInfoList = new ArrayList<>();
                ArrayList<String> choosedIds = new ArrayList<>();
                contactInfoList.add(contactInfo);
                choosedIds.add(contactInfo.getUserId());

                intent = new Intent(activity, CreateNewGroupActivity.class);
                intent.putParcelableArrayListExtra("CHOOSE_CONTACT", contactInfoList);
                intent.putExtra("SINGLE_TO_GROUP", true);
                startActivityWithAnimation(intent);
                break;
            case R.id.headView:
                // Tapping the avatar opens the contact's detail screen with the current
                // contactInfo.
                FriendDetailInfoActivity.start(activity, contactInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        showLoadingWithMessage("");
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an activity whose initViews never assigned the subscription; the
        // isDisposed check avoids disposing twice.
        if (contactSubscription != null && !contactSubscription.isDisposed()) {
            contactSubscription.dispose();
        }
    }

}
