/*
 * Settings screen for message and call notifications. initData reads the logged-in user's record
 * from AccountManager and the app-wide NotifySettings, then pushes their current values into the
 * toggles. initViews wires each toggle so that a user change writes back to those same objects.
 * The new-message and incoming-call switches update the user record and also send the value
 * through UpdateSwitchSetExecute, while the sound and vibrate switches only write to
 * NotifySettings. A help row, shown only on Oppo, Vivo or Xiaomi devices, opens a device-specific
 * page in WebViewActivity, and every listener also logs a StatiSDK event.
 */
package com.raldetia.mosantim.module.user;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.json.DeviceUtils;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.NotifySettings;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.webview.WebViewActivity;
import com.raldetia.mosantim.sync.execute.UpdateSwitchSetExecute;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.toggle.ToggleButton;
import com.raldetia.statistics.StatiSDK;

public class NotifySettingActivity extends BaseHideModeSwipeBackActivity implements ContactSelectView {


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notify_setting;
    }

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.tb_chatSilent)
    ToggleButton tbChatSilent;
    @BindView(R.id.tb_chatVibrate)
    ToggleButton tbChatVibrate;
    @BindView(R.id.tb_inCallSilent)
    ToggleButton tbInCallSilent;
    @BindView(R.id.tb_inCallVibrate)
    ToggleButton tbInCallVibrate;
    @BindView(R.id.tb_notify_all)
    ToggleButton mTbNotifyAll;
    @BindView(R.id.tb_call)
    ToggleButton mTbCall;
    @BindView(R.id.ll_notify)
    LinearLayout mLlNotify;
    @BindView(R.id.rl_notify_new_msg)
    View mRlNotifyNewMsg;
    @BindView(R.id.tv_notify_new_msg)
    TextView mTvNotifyNewMsg;
    /**
     * Help page for the detected device maker; it stays null on other devices, where the row that
     * would open it is hidden.
     */
    private String helpUrl;
    /**
     * App-wide sound and vibrate store, taken from AndroidApplication in initData; the chat sound
     * and vibrate listeners write straight to it.
     */
    private NotifySettings settingManager;

    /**
     * Logged-in user's record; the new-message and call listeners change it in place so it matches
     * the value passed to UpdateSwitchSetExecute.
     */
    private MyUserInfo userInfo;


    @Override
    protected void initViews() {

        mTitleBar.setTitleBarLeftTitle(getString(R.string.text_notify));
        mTitleBar.setTitleBarRightImageVisibility(View.GONE);
        // Checks run in the order Oppo, Vivo, Xiaomi, and the first match fills the label with
        // that maker's name and picks its help URL; on any other device the whole row is set GONE,
        // so it cannot be tapped while helpUrl is null.
        if (DeviceUtils.isOppo()) {

            mTvNotifyNewMsg.setText(getString(R.string.text_notify_new_msg, getString(R.string.text_oppo)));
            helpUrl = UserHelpActivity.getOppoNotifyUrl();
        } else if (DeviceUtils.isVivo()) {
            mTvNotifyNewMsg.setText(getString(R.string.text_notify_new_msg, getString(R.string.text_vivo)));
            helpUrl = UserHelpActivity.getVivoNotifyUrl();
        } else if(DeviceUtils.isXiaomi()){
            mTvNotifyNewMsg.setText(getString(R.string.text_notify_new_msg, getString(R.string.text_xiaomi)));
            helpUrl = UserHelpActivity.getXiaomiNotifyUrl();
        }else{
            mRlNotifyNewMsg.setVisibility(View.GONE);
        }
        //是否接受消息通知
        mTbNotifyAll.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Hides or shows the detail group first, so the sound and vibrate options are out
                // of view whenever new-message notices are off; the flag is then stored as 1 or 0
                // on the user record and sent with switch code 6.
                setNotifyLayoutVisible(on);
                userInfo.setNoticeNewMsg(on ? 1 : 0);
                UpdateSwitchSetExecute.updateSwitch(activity, 6, on? 1: 0);
                StatiSDK.onEvent("160101", 7);
            }

        });
        tbChatSilent.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Sound and vibrate are local only: they change NotifySettings and are not sent
                // through UpdateSwitchSetExecute.
                settingManager.setSound(on);
                StatiSDK.onEvent("160102", 7);
            }
        });
        //振动
        tbChatVibrate.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                settingManager.setVibrate(on);
                StatiSDK.onEvent("160103", 7);
            }
        });
        //通话通知
        mTbCall.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Follows the same pattern as the new-message switch but uses switch code 7 and
                // changes no layout visibility.
                userInfo.setNoticeCallin(on ? 1 : 0);
                UpdateSwitchSetExecute.updateSwitch(activity, 7, on? 1: 0);
                StatiSDK.onEvent("160104", 7);
            }
        });
    }


    @Override
    protected void initData() {
        // Leaves the screen when no user is logged in, because the new-message and call listeners
        // dereference userInfo.
        userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo == null) {
            finish();
            return;
        }
        settingManager = AndroidApplication.settingsManager;
        boolean isNoticeNewMsg = userInfo.isNoticeNewMsg();
        boolean isNoticeCallin = userInfo.isNoticeCallin();
        // Both visibility and toggle states come from the stored values, so the screen opens
        // showing what was last saved; for example, isNoticeNewMsg false hides mLlNotify and turns
        // mTbNotifyAll off.
        setNotifyLayoutVisible(isNoticeNewMsg);
        setToggleState(mTbNotifyAll, isNoticeNewMsg);
        setToggleState(tbChatSilent, settingManager.isSound());
        setToggleState(tbChatVibrate, settingManager.isVibrate());
        setToggleState(tbInCallSilent, settingManager.isInCallSound());
        setToggleState(tbInCallVibrate, settingManager.isInCallVibrate());
        //来电通知状态
        setToggleState(mTbCall, isNoticeCallin);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden group takes no space in the layout.
     */
    private void setNotifyLayoutVisible(boolean visible) {
        if (visible) {
            mLlNotify.setVisibility(View.VISIBLE);
        } else {
            mLlNotify.setVisibility(View.GONE);
        }
    }

    /**
     * Maps one boolean onto the ToggleButton's separate on and off setters.
     */
    private void setToggleState(ToggleButton button, boolean state) {
        if (state) {
            button.setToggleOn();
        } else {
            button.setToggleOff();
        }
    }


    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    /**
     * Kept apart from createPresenter so a subclass can supply a different presenter; this one
     * receives the activity as its view.
     */
    protected UserSearchPresenter newPresenter(){
        return new UserSearchPresenter(this);
    }

    /**
     * Reached only from the help row, which is visible only when helpUrl was set, so the
     * url_bundle extra always carries a device-specific page.
     */
    @OnClick(R.id.rl_notify_new_msg)
    public void onViewClicked() {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url_bundle", helpUrl);
        startActivityWithAnimation(intent);
    }
}
