/*
 * Privacy settings screen with three toggles and a link to the blacklist. initData loads the
 * logged-in user's record, finishes if there is none, and otherwise sets the toggles from that
 * record and from the app-wide NotifySettings. The searchable and group-invite toggles update the
 * user record and send the new value through UpdateSwitchSetExecute, while the read-receipt toggle
 * only writes to NotifySettings. Every toggle change also logs a StatiSDK event.
 */
package com.raldetia.mosantim.module.user;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.NotifySettings;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.sync.execute.UpdateSwitchSetExecute;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.toggle.ToggleButton;
import com.raldetia.statistics.StatiSDK;

public class SecretSettingActivity extends BaseHideModeSwipeBackActivity implements PhoneListView {
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_secret_setting;
    }

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.tb_not_searched)
    ToggleButton tbNotSearched;
    @BindView(R.id.tb_need_agree)
    ToggleButton tbNeedAgree;
    @BindView(R.id.tb_read_receipt)
    ToggleButton tbReadReceipt;


    /**
     * Changed by the two listener fields so it stays in line with the values sent for switch codes
     * 3 and 4.
     */
    private MyUserInfo userInfo;

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.text_setting_secret));
        mTitleBar.setTitleBarRightImageVisibility(View.GONE);
        tbNotSearched.setOnToggleChanged(notSearchedListener);
        tbNeedAgree.setOnToggleChanged(inviteToGroupListener);
        tbReadReceipt.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                StatiSDK.onEvent("160202", 7);
                AndroidApplication.settingsManager.setReadReceiptEnabled(on);
            }
        });
    }


    @Override
    protected void initData() {

        userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo == null) {
            // Finishing here matters because both listener fields dereference userInfo.
            finish();
            return;
        }
        tbNotSearched.setToggleStatus(userInfo.isUnsearch());
        tbNeedAgree.setToggleStatus(userInfo.isInviteToGroup());
        NotifySettings settingsManager = AndroidApplication.settingsManager;
        tbReadReceipt.setToggleStatus(settingsManager.isReadReceiptEnabled());
    }

    /**
     * Only the blacklist row is routed here, so the switch has a single real case.
     */
    @OnClick({ R.id.rl_black_list})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_black_list:
                startActivityClassWithAnimation(ContactBlackListAdminActivity.class);
                break;
            default:break;
        }
    }

    /**
     * Kept apart from createPresenter so a subclass can return a different presenter; it receives
     * the activity as its view.
     */
    protected GroupPresenter newPresenter(){
        return new GroupPresenter(this);
    }

    /**
     * Field initializers run during construction, before initViews attaches them, so both
     * listeners already exist when setOnToggleChanged is called.
     */
    private ToggleButton.OnToggleChanged notSearchedListener = new ToggleButton.OnToggleChanged() {
        @Override
        public void onToggle(boolean on) {
            StatiSDK.onEvent("160301", 7);
            // Stored as 1 for on and 0 for off, the same encoding passed to updateSwitch.
            userInfo.setUnsearch(on ? 1 : 0);
            UpdateSwitchSetExecute.updateSwitch(activity, 3, on? 1:0);
        }
    };
    private ToggleButton.OnToggleChanged inviteToGroupListener = new ToggleButton.OnToggleChanged() {
        @Override
        public void onToggle(boolean on) {
            StatiSDK.onEvent("160302", 7);
            userInfo.setInviteToGroup(on ? 1 : 0);
            UpdateSwitchSetExecute.updateSwitch(activity, 4, on? 1:0);
        }
    };


    @Override
    public View getTitleView() {
        return mTitleBar;
    }

}
