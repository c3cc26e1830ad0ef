/*
 * Runs the incoming/outgoing call screen that rings, times out and hangs up, leaving the subclass
 * to draw the call and end it. initData reads the launch extras, takes the SDK call session, lets
 * the subclass build its views and listeners, then schedules a timeout and registers a phone-state
 * receiver. Ringing follows the system ringer mode and is stopped, with the AudioRouter told about
 * it, on volume keys, finish, onStop and onDestroy. hangUpAndFinish sends the hangup, deletes the
 * stored call record and hands the subclass a reason code before closing. A real phone call
 * ringing, going off-hook or being dialled out also ends the call through hangUpAndFinish.
 */
package com.raldetia.mosantim.module.rtc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.raldetia.im.rtc.AudioRouter;
import com.raldetia.im.sdk.CallInfo;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.local.utils.RTCCallInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseRTCActivity;
import com.raldetia.mosantim.module.base.BaseView;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.TaskUtils;
import com.raldetia.truetime.TrueTime;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class BaseBusyCallActivity<V extends BaseView, T extends BasePresenter<V>>
        extends BaseActivity<V, T> {
    /**
     * Static, so one scheduler thread is shared by every instance of every subclass; its tasks run
     * off the UI thread.
     */
    protected static final ScheduledExecutorService executor = Executors
            .newSingleThreadScheduledExecutor();
    protected String tag = "BaseRTCActivity";
    /**
     * Stays null unless a subclass assigns it, and notifyCallListener then does nothing.
     */
    protected AudioRouter callListener = null;
    protected CallInfo callSession;
    protected ContactInfo contact;
    protected ScheduledFuture<?> timeoutFuture;
    protected Runnable timeoutTask;
    /**
     * While this is 0, stopRingingAndNotify reports busy=true to the listener. Any other value
     * reports false.
     */
    protected int state = 0;
    /**
     * Seconds until onCallTimeout fires; taken from CALL_FLOW_LEFT_TIME and 60 when the extra is
     * absent.
     */
    protected int leftTime;
    /**
     * Both dimensions are 0 when the caller did not send them.
     */
    protected int callerScreenWidth;
    protected int callerScreenHeight;
    /**
     * May be null; removeCallRecord skips the database when it is null or empty.
     */
    protected String callId;
    protected long startTime = TrueTime.now();
    /**
     * for phone listener
     */
    private PhoneReceiver receiver;
    /**
     * vibrator and ringPlayer are non-null only while ringing; stopRinging releases them and sets
     * them back to null.
     */
    private Vibrator vibrator;
    private MediaPlayer ringPlayer;

    @Override
    public void initData() {
        initCall();
    }

    /**
     * callSession is fetched before initCallViews and initListeners so subclasses can use it
     * there, and startTimeout runs after the extras are read so it uses the passed leftTime.
     */
    private void initCall() {
        readIntentExtras();
        callSession = IMClient.getInstance().getCallInfo();
        initCallViews();
        initListeners();
        readIntentExtras();
        startTimeout();
        registerPhoneReceiver();
    }

    public abstract void initCallViews();

    @Override
    protected void initViews() {
    }

    public abstract void initListeners();

    /**
     * contact is needed later for its user id in hangUpAndFinish, so the screen is closed when the
     * extra is missing.
     */
    protected void readIntentExtras() {
        contact = getIntent().getParcelableExtra("CONTACT_INFO");
        callerScreenWidth = getIntent().getIntExtra("CALLER_SCREEN_WIDTH", 0);
        callerScreenHeight = getIntent().getIntExtra("CALLER_SCREEN_HEIGHT", 0);
        leftTime = getIntent().getIntExtra("CALL_FLOW_LEFT_TIME", 60);
        callId = getIntent().getStringExtra("RTC_CALL_ID");
        if (contact == null) {
            finish();
        }
    }

    /**
     * 注册来电与外拨电话监听器
     */
    private void registerPhoneReceiver() {
        // PHONE_STATE covers ringing and off-hook changes; NEW_OUTGOING_CALL covers the user
        // dialling out.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PHONE_STATE");
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        receiver = new PhoneReceiver();
        this.registerReceiver(receiver, filter);
    }

    private void notifyCallListener(boolean busy) {
        if (callListener != null) {
            callListener.notifyStateChanged(busy);
        }
    }

    /**
     * Any pending timeout is cancelled first so a restart never leaves two running; with leftTime
     * 60, onCallTimeout runs about 60 seconds later unless cancelTimeout is called before.
     */
    public void startTimeout() {
        cancelTimeout();
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                // The task fires on the executor thread, so the callback is moved to the UI thread
                // before it touches the activity.
                AppContextUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clears timeoutFuture so a later cancelTimeout call finds nothing to
                        // cancel.
                        cancelTimeout();
                        BaseBusyCallActivity.this.onCallTimeout();
                    }
                });
            }
        };
        timeoutFuture = executor.schedule(timeoutTask, leftTime, TimeUnit.SECONDS);
    }

    public abstract void onCallTimeout();

    /**
     * Safe to call repeatedly; cancel(true) may interrupt the task if it is already running, and
     * the field is nulled afterwards.
     */
    public void cancelTimeout() {
        if (timeoutFuture != null) {
            timeoutFuture.cancel(true);
            timeoutFuture = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each volume key silences the ring and is consumed, so the volume itself does not change
        // while this screen is up; other keys go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                stopRingingAndNotify();
                return true;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                stopRingingAndNotify();
                return true;
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                stopRingingAndNotify();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 启动铃声和震动
     **/
    protected void startRinging() {
        // Any earlier player or vibration is released first so repeated calls never stack two
        // looping sounds.
        notifyCallListener(true);
        stopRinging();
        // 获取系统振铃模式
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int volumn = audioManager.getRingerMode();

        // Silent mode gives no sound and no vibration, vibrate mode vibrates only, and normal mode
        // plays the looping ring on the voice-call stream and vibrates as well.
        switch (volumn) {
            // 静音
            case AudioManager.RINGER_MODE_SILENT:
                break;
            // 震动
            case AudioManager.RINGER_MODE_VIBRATE:
                startVibrate();
                break;
            // 普通
            case AudioManager.RINGER_MODE_NORMAL:
                ringPlayer = new MediaPlayer();
                ringPlayer.setLooping(true);
                ringPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                // Failures while loading or preparing the ring sound are only printed.
                try {
                    AssetFileDescriptor file = getResources().openRawResourceFd(
                            R.raw.voip_call_in);
                    ringPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                            file.getLength());
                    ringPlayer.prepare();
                    file.close();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                ringPlayer.start();
                startVibrate();
                break;
        }

    }

    /**
     * 启动震动
     **/
    private void startVibrate() {
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Off 2000 ms, on 2000 ms; repeat index 0 loops the pattern from the start until cancel.
        long[] pattern = {2000, 2000};
        vibrator.vibrate(pattern, 0);
    }

    /**
     * 关闭铃声和震动
     **/
    private void stopRinging() {
        if (ringPlayer != null) {
            ringPlayer.stop();
            ringPlayer.release();
            ringPlayer = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    /**
     * Reopens AudioCallActivity for call type 1 and VideoCallActivity for call type 0, and only
     * when TaskUtils reports that class as the app's top activity but not the current top one;
     * with no call, or any other type, nothing happens.
     */
    protected void resumeCallActivity() {
        CallInfo callInfo = IMClient.getInstance().getCallInfo();
        if (callInfo != null) {
            int callType = callInfo.getCallType();
            if (callType == 1) {
                if (TaskUtils.isAppTopActivity(this, AudioCallActivity.class.getName())
                        && !TaskUtils.isTopActivity(this, AudioCallActivity.class.getName())) {
                    startActivityWithAnimation(new Intent(this, AudioCallActivity.class));
                }
            } else if (callType == 0) {
                if (TaskUtils.isAppTopActivity(this, VideoCallActivity.class.getName())
                        && !TaskUtils.isTopActivity(this, VideoCallActivity.class.getName())) {
                    startActivityWithAnimation(new Intent(this, VideoCallActivity.class));
                }
            }
        }
    }


    /**
     * Calls endCall on every live BaseRTCActivity in the application's activity list.
     */
    public void endRtcActivityCalls() {
        for (Activity activity : AndroidApplication.getActivityStack()) {
            if (activity instanceof BaseRTCActivity) {
                ((BaseRTCActivity) activity).endCall();
            }
        }
    }

    protected void stopRingingAndNotify() {
        stopRinging();
        // state 0 reports busy true, any other value reports false.
        if (state == 0) {
            notifyCallListener(true);
        } else {
            notifyCallListener(false);
        }
    }

    @Override
    public void onBackPressed() {
        //禁止点击返回键
    }

    /**
     * 挂断当前通话并关闭界面
     **/
    public void hangUpAndFinish() {
        // Ringing and the timeout are stopped first so neither fires during teardown; the hangup
        // carries the call id, own user id and the contact's user id; finishCall gets 2 for a
        // connected call, 0 otherwise.
        stopRingingAndNotify();
        cancelTimeout();
        removeCallRecord();
        callSession.sendHangup(callId, AccountManager.getInstance().getUserId(), contact.getUserId());
        if (callSession.isConnected()) {
            finishCall(2);
        } else {
            finishCall(0);
        }
        finish();
    }


    protected void removeCallRecord() {
        if (!TextUtils.isEmpty(callId)) {
            RTCCallInfoDaoUtils.getInstance().removeRTCCallByCallId(callId);
        }
    }

    public abstract void finishCall(int reason);

    @Override
    public void finish() {
        // Every exit through finish, including hangUpAndFinish, silences the ring.
        stopRingingAndNotify();
        super.finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopRingingAndNotify();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timeout keeps the shared executor from calling onCallTimeout on a
        // destroyed activity; the receiver registered in initCall is removed here.
        cancelTimeout();
        stopRingingAndNotify();
        this.unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * 来电与外拨电话监听器
     */
    public class PhoneReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Dialling out ends this call straight away; for phone-state broadcasts the current
            // call state is read and ringing or off-hook both hang up, while idle is ignored.
            if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
                hangUpAndFinish();
            } else {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // This local state hides the activity's state field.
                int state = manager.getCallState();
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        hangUpAndFinish();
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        hangUpAndFinish();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
