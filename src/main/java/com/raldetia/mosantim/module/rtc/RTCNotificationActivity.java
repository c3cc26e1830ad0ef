/*
 * Runs when the call notification is opened: it shows an empty layout, clears the notification and
 * the pendingNotificationReturn flags of both call screens, brings the running call's screen
 * forward if needed, and finishes at once. The call kind comes from the SDK's current CallInfo,
 * and with no active call nothing is started.
 */
package com.raldetia.mosantim.module.rtc;

import android.content.Intent;
import android.view.View;

import com.raldetia.im.sdk.CallInfo;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.NotificationUtils;
import com.raldetia.mosantim.utils.TaskUtils;

public class RTCNotificationActivity extends BaseHideModeSwipeBackActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        NotificationUtils.cancelNotification(this, R.id.rtc_notification_id);
        // Both flags are cleared no matter which kind of call is running.
        AudioCallActivity.pendingNotificationReturn = false;
        VideoCallActivity.pendingNotificationReturn = false;
        restoreCallScreen();
        // Finishing right after the restore means this screen never stays visible.
        finish();
    }

    private void restoreCallScreen() {
        CallInfo info = IMClient.getInstance().getCallInfo();
        if (info != null) {
            int callType = info.getCallType();
            // 1: audio call, 0: video call
            if (callType == 1) {
                // A new AudioCallActivity is started only when TaskUtils.isAppTopActivity reports
                // it and TaskUtils.isTopActivity does not. Any call type other than 1 or 0 starts
                // nothing.
                if (TaskUtils.isAppTopActivity(this, AudioCallActivity.class.getName())) {
                    if (!TaskUtils.isTopActivity(this, AudioCallActivity.class.getName())) {
                        // 重新回到音频呼叫界面
                        Intent intent = new Intent(this, AudioCallActivity.class);
                        startActivityWithAnimation(intent);
                    }
                }
            } else if (callType == 0) {
                if (TaskUtils.isAppTopActivity(this, VideoCallActivity.class.getName())) {
                    if (!TaskUtils.isTopActivity(this, VideoCallActivity.class.getName())) {
                        // 重新回到视频呼叫界面
                        Intent intent = new Intent(this, VideoCallActivity.class);
                        startActivityWithAnimation(intent);
                    }
                }
            }
        }
    }

    @Override
    public View getTitleView() {
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
