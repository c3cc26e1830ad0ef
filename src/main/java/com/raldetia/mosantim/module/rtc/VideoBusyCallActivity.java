/*
 * Incoming video call screen: it shows the caller's name, avatar and a local camera preview,
 * rings, and waits for accept, refuse, a timeout or a status event from RxBus. Every ending path
 * stops ringing, calls removeCallRecord and leaves through finish(), which detaches the preview.
 * Refuse, timeout and status 5 also save a record through BusyCallPresenter and call
 * resumeCallActivity, while accept hands the call to VideoCallActivity. Frames reach the renderer
 * through VideoSinkProxy, so the target can be cut off without changing the call session.
 */
package com.raldetia.mosantim.module.rtc;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.request.call.AccountInfo;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.HangUpInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.OnContactNewAddRemoveEvent;
import com.raldetia.mosantim.rxbus.event.RTCStatusEvent;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.StatusBarUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * 被叫界面
 */
public class VideoBusyCallActivity extends BaseBusyCallActivity implements BusyCallView {

    @BindView(R.id.fullscreen_video_view)
    SurfaceViewRenderer smallRender;
    @BindView(R.id.contactName)
    TextView contactName;
    @BindView(R.id.headView)
    ImageView contactHeader;

    /**
     * A single proxy is registered with the call session in setupPreviewRenderer and unregistered
     * in finish.
     */
    private final VideoSinkProxy videoSinkProxy = new VideoSinkProxy();
    protected String TAG = VideoBusyCallActivity.class.getSimpleName();

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        // The window flags are added while the layout id is requested, so the ringing screen turns
        // on, stays on and appears over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        return R.layout.activity_video_busy_call;
    }

    @Override
    public void initCallViews() {
        // The caller's user id is posted as a String in an OnContactNewAddRemoveEvent before the
        // views are filled.
        OnContactNewAddRemoveEvent event = new OnContactNewAddRemoveEvent("" + contact.getUserId());
        RxBus.getInstance().post(event);
        state = 0;
        StatusBarUtils.setStatusBarColor(this, 0);
        ImageLoader.loadRoundedImage(this, contact.getAvatar(),
                R.mipmap.rtc_head_default, 95, contactHeader);
        contactName.setText(DisplayUtils.getContactDisplayName(contact));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setDarkStatusBar(this, true);
        }
        setupPreviewRenderer();
        startRinging();
    }

    private void setupPreviewRenderer() {
        // init runs with the call session's EGL context, and the proxy gets this renderer as its
        // target only after init and configuration are done.
        smallRender.init(callSession.getEglContext(), null);
        smallRender.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        smallRender.setZOrderMediaOverlay(true);
        smallRender.setEnableHardwareScaler(true);
        /* Add targetVideoProxy as target renderer of call. Connecting of frames can be locked or released
        behind the scenes without changing the renderer on the call. */
        callSession.addVideoSink(videoSinkProxy);
        /* Set target of targetVideoProxy. This can be null and can be changed later according
        to the states of app. targetVideoProxy also can be used by all users of a call
        in order to lock, release and set a target renderer. */
        videoSinkProxy.setTarget(smallRender);
        /* Mirror should normally only be enabled for frontCamera! */
        smallRender.setMirror(true);
    }

    private Disposable statusSubscription;

    @Override
    public void initListeners() {
        statusSubscription = RxBus.getInstance().toObservable(RTCStatusEvent.class)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleRtcStatus((RTCStatusEvent) o);
                    }
                    public void handleRtcStatus(RTCStatusEvent event) {
                        // Only status 5 is handled, and its data is cast to HangUpInfo. The screen
                        // closes only when both the sender and the call id match this call, so
                        // events for other calls are ignored.
                        if (event.getStatus() == 5) {
                            HangUpInfo info = (HangUpInfo) event.getData();
                            if (info.getFromId().equals(contact.getUserId())
                                    && info.getCallId().equals(callId)) {
                                // The teardown runs in this order: removeCallRecord, stop ringing,
                                // toast, save the record with status 3, resumeCallActivity, then
                                // finish().
                                removeCallRecord();
                                stopRingingAndNotify();
                                ToastUtils.showToast(activity, R.string.tips_rtc_hang_up);
                                finishCall(3);
                                resumeCallActivity();
                                finish();
                            }
                        }
                    }
                });
    }

    @Override
    public void onCallTimeout() {
        // A timeout saves the record with status 0 and otherwise follows the status-5 teardown
        // without the toast.
        stopRingingAndNotify();
        removeCallRecord();
        finishCall(0);
        resumeCallActivity();
        finish();
    }

    @Override
    public void finish() {
        // The proxy target is cleared first. Because setTarget and onFrame share the proxy's lock,
        // no frame can still be drawing into the renderer when it is released below.
        videoSinkProxy.setTarget(null);
        callSession.removeVideoSink(videoSinkProxy);
        if (smallRender != null) {
            smallRender.release();
            smallRender = null;
        }
        super.finish();
    }

    /**
     * finishCall casts the presenter to BusyCallPresenter, so any override must keep returning
     * one, which the return type enforces.
     */
    protected BusyCallPresenter buildPresenter() {
        return new BusyCallPresenter(this);
    }

    @Override
    public void finishCall(int callStatus) {
        ((BusyCallPresenter)presenter)
                .saveCallRecord(contact.getUserId(),
                        AccountManager.getInstance().getUserId(),
                        startTime, this.callSession.getCallDuration(), callStatus);
    }

    @OnClick({R.id.rtcRefuse, R.id.rtcReceive})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rtcRefuse:
                // 拒绝接收
                stopRingingAndNotify();
                cancelTimeout();
                // The refusal goes out as an AccountInfo addressed to the caller, with
                // acceptStatus 1, enabled false and this device's screen size.
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.setCallId(callId);
                accountInfo.setFromId(AccountManager.getInstance().getUserId());
                accountInfo.setToId(contact.getUserId());
                accountInfo.setAcceptStatus(1);
                accountInfo.setEnabled(false);
                accountInfo.setScreenWidth(SystemUtils.getScreenWidth(this));
                accountInfo.setScreenHeight(SystemUtils.getScreenHeight(this));
                callSession.sendAccountInfo(accountInfo);
                removeCallRecord();
                finishCall(1);
                resumeCallActivity();
                finish();
                break;
            case R.id.rtcReceive:
                // 接收视频呼叫
                stopRingingAndNotify();
                cancelTimeout();
                removeCallRecord();
                // No record is saved on accept. The call id, caller screen size and remaining time
                // go to VideoCallActivity, which is told it is not the initiator and that the call
                // is already accepted.
                endRtcActivityCalls();
                Intent intent = new Intent(this, VideoCallActivity.class);
                intent.putExtra("CONTACT_INFO", contact);
                intent.putExtra("RTC_CALL_ID", callId);
                intent.putExtra("IS_INITIATOR", false);
                intent.putExtra("CALLER_SCREEN_WIDTH", callerScreenWidth);
                intent.putExtra("CALLER_SCREEN_HEIGHT", callerScreenHeight);
                intent.putExtra("CALL_FLOW_LEFT_TIME", leftTime);
                intent.putExtra("RTC_ACCEPTED", true);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The subscription lives from initListeners until destroy; disposing it stops status
        // events reaching a finished screen.
        if (statusSubscription != null && !statusSubscription.isDisposed()) {
            statusSubscription.dispose();
        }
        super.onDestroy();
    }

    /**
     * Forwards frames from the call session to whatever target is set, and drops each frame with a
     * debug log while the target is null.
     */
    private static class VideoSinkProxy implements VideoSink {
        private VideoSink target;

        @Override
        synchronized public void onFrame(VideoFrame frame) {
            if (target == null) {
                Logger.debug("Dropping frame in proxy because target is null.");
                return;
            }

            target.onFrame(frame);
        }

        synchronized public void setTarget(VideoSink target) {
            this.target = target;
        }
    }

}
