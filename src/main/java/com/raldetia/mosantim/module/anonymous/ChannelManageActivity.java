/*
 * A settings screen for one channel. It has toggles for the all-silent and unvisit-other flags,
 * plus actions to transfer or dissolve the channel. The channel arrives as an intent extra, and
 * refreshUi mirrors its flags onto the toggles. Each toggle change goes to ChannelManagePresenter
 * as a request, and the presenter reports back through the ChannelManageView callbacks. A RxBus
 * subscription replaces the held channel when an update event for the same channel arrives and
 * redraws the screen. That subscription is disposed in onDestroy.
 */
package com.raldetia.mosantim.module.anonymous;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.channel.ChannelMemberAdminActivity;
import com.raldetia.mosantim.rxbus.event.ChannelInfoUpdateEvent;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.ChannelUtils;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.toggle.ToggleButton;

/**
 * Holds one ChannelInfo, which the presenter mutates in place after a confirmed edit, so this
 * screen and the presenter share the same object.
 */
public class ChannelManageActivity extends BaseHideModeSwipeBackActivity implements ChannelManageView {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.allSilent)
    ToggleButton allSilent;
    @BindView(R.id.tb_unvisit_other)
    ToggleButton tbUnvisitOther;
    @BindView(R.id.transferChannel)
    TextView transferChannel;
    @BindView(R.id.dissolveChannel)
    TextView dissolveChannel;

    /**
     * The current channel state. It stays unchanged while a request is pending, which lets the
     * error callbacks restore the toggles from it.
     */
    private ChannelInfo channelInfo;
    /**
     * Kept so onDestroy can stop RxBus deliveries once the activity is gone.
     */
    private Disposable channelSubscription;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.text_manage_channel));

        channelSubscription = RxBus.getInstance().toObservable(ChannelInfoUpdateEvent.class).subscribe(new Consumer<ChannelInfoUpdateEvent>() {
            @Override
            public void accept(ChannelInfoUpdateEvent channelInfoUpdateEvent) {
                // Only events for the channel shown here are accepted. The event may arrive off
                // the main thread, so the redraw is posted to the UI thread.
                if (ChannelUtils.isSameChannel(channelInfo, channelInfoUpdateEvent.getChannelInfo())) {
                    channelInfo = channelInfoUpdateEvent.getChannelInfo();
                    AppContextUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshUi();
                        }
                    });
                }
            }
        });

        allSilent.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean isOn) {
                // The toggle state becomes the op value sent to the server: 1 when switched on, 0
                // when off.
                if (isOn) {
                    ((ChannelManagePresenter) presenter).setUnspeekingAll(channelInfo, 1);
                } else {
                    ((ChannelManagePresenter) presenter).setUnspeekingAll(channelInfo, 0);
                }
                // Reported right after the request is dispatched, before its outcome is known.
                ChatStatistics.reportChannelEvent("290103", 7, channelInfo.getChannelId());
            }
        });
        tbUnvisitOther.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean isOn) {
                if (isOn) {
                    ((ChannelManagePresenter) presenter).setUnvisitOther(channelInfo, 1);
                } else {
                    ((ChannelManagePresenter) presenter).setUnvisitOther(channelInfo, 0);
                }
                ChatStatistics.reportChannelEvent("290104", 7, channelInfo.getChannelId());
            }
        });

    }

    @Override
    protected void initData() {
        // If the "channel_info" extra is missing there is nothing to manage, so the screen closes
        // before refreshUi can dereference null.
        channelInfo = getIntent().getParcelableExtra("channel_info");
        if (channelInfo == null) {
            finish();
            return;
        }
        refreshUi();
    }

    private void refreshUi() {

        // This branch only ever hides the two owner actions. Otherwise they keep their layout
        // visibility.
        if (!ChannelUtils.isMaster(channelInfo)) {
            transferChannel.setVisibility(View.GONE);
            dissolveChannel.setVisibility(View.GONE);
        }
        // The toggles are set from the stored flags. This is the same logic the error callbacks
        // use to undo a change the server rejected.
        if(channelInfo.isUnspeekingAll()) {
            allSilent.setToggleOn();
        } else {
            allSilent.setToggleOff();
        }

        if(channelInfo.isUnVisitOther()) {
            tbUnvisitOther.setToggleOn();
        } else {
            tbUnvisitOther.setToggleOff();
        }
    }

    /**
     * Factory method for the presenter, used by createPresenter.
     */
    protected ChannelManagePresenter newPresenter(){
        return new ChannelManagePresenter(ChannelManageActivity.this);
    }


    /**
     * Called after a successful transfer, which closes the screen.
     */
    @Override
    public void onModifySuccess() {
        finish();
    }

    @Override
    public void onOperationError(int code, String message) {
        // For this code the channel is reloaded, and onChannelFetched then closes the screen. The
        // server message is shown meanwhile.
        if(code == HttpCode.ERR_NOT_TRANSFER_PERMISSION) {
            ((ChannelManagePresenter) getPresenter()).loadChannel(channelInfo.getChannelId());

            ToastUtils.showToast(activity, message);
        } else if (code == HttpCode.ERR_PARAM_EX) {
            ToastUtils.showToast(activity, R.string.data_error);
        } else if (code == 39011 || code == 39030 || code == 39031) {
            ToastUtils.showToast(activity, message);
        }else {
            ToastUtils.showToast(activity, R.string.tips_operation_over_time);
        }
    }

    /**
     * Ignores the fetched channel and just finishes. Its only caller path here is the reload in
     * onOperationError.
     */
    @Override
    public void onChannelFetched(ChannelInfo channelInfo) {
       finish();
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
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
    public void onUnvisitOtherSuccess(int op) {

    }

    /**
     * The presenter only updates channelInfo on success, so its flag still holds the old value.
     * Re-applying it flips the toggle back. For example, switching on and then failing leaves the
     * flag off and resets the toggle to off.
     */
    @Override
    public void onUnvisitOtherError(int op) {
        if(channelInfo.isUnVisitOther()) {
            tbUnvisitOther.setToggleOn();
        } else {
            tbUnvisitOther.setToggleOff();
        }
        ToastUtils.showToast(activity, R.string.tips_operation_over_time);
    }

    @Override
    public void onUnspeekingAllSuccess(int op) {

    }

    @Override
    public void onUnspeekingAllError(int op) {
        if(channelInfo.isUnspeekingAll()) {
            allSilent.setToggleOn();
        } else {
            allSilent.setToggleOff();
        }
        ToastUtils.showToast(activity, R.string.tips_operation_over_time);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 matches the member picker started in onViewClicked. Its "data" extra
        // carries the chosen user, whose id becomes the new owner.
        if(requestCode == 2) {
            if (resultCode == RESULT_OK) {
                UserInfo userInfo = data.getParcelableExtra("data");
                if (userInfo != null) {
                    ((ChannelManagePresenter) presenter).transferChannel(channelInfo, userInfo.getUserId());
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_manage;
    }

    @Override
    public void onDestroy() {
        // The subscription is disposed before super.onDestroy so no late event calls refreshUi on
        // a torn-down screen.
        if(channelSubscription != null && !channelSubscription.isDisposed()) {
            channelSubscription.dispose();
        }
        super.onDestroy();
    }

    @OnClick({R.id.dissolveChannel, R.id.transferChannel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dissolveChannel:
                // Dissolving needs confirmation. Only the positive button reaches the presenter,
                // which closes this activity after local cleanup.
                showAlertDialogSimple(getString(R.string.tips_dissolve_channel), getString(R.string.text_dissolve), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((ChannelManagePresenter) presenter).dissolveChannel(channelInfo);
                    }
                });
                break;
            case R.id.transferChannel:
                // Opens the member screen in transfer mode, passing the channel under
                // "CHANNEL_INFO", modify_type 2 and is_transfer true. The result comes back
                // through onActivityResult with request code 2.
                Intent intent = new Intent(activity, ChannelMemberAdminActivity.class);
                intent.putExtra("CHANNEL_INFO", channelInfo);
                intent.putExtra("modify_type", 2);
                intent.putExtra("is_transfer",true);
                startActivityForResult(intent, 2);
                break;
        }
    }
}
