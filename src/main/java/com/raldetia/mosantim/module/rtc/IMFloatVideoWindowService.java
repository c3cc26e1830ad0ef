/*
 * Shows a draggable always-on-top video preview for an ongoing video call, backed by one WebRTC
 * SurfaceViewRenderer. setupWindow adds the overlay, bindViews sizes the frame to the screen's
 * aspect ratio and wires click and drag, and initContent attaches the renderer and registers two
 * proxies with the call session. The session keeps sending frames into the proxies, while the
 * service only switches which proxy points at the renderer; frames reaching a proxy with no target
 * are dropped. A status event with value 3 takes the remote feed off the renderer. stopService and
 * onDestroy clear both proxy targets before releasing the renderer and removing the overlay.
 */
package com.raldetia.mosantim.module.rtc;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.chats.SessionActivity;
import com.raldetia.mosantim.rxbus.event.RTCStatusEvent;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.TaskUtils;
import com.raldetia.eventbus.RxBus;
import com.raldetia.log.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoSink;

public class IMFloatVideoWindowService extends IMFloatWindowService {

    private View rootView;
    private LayoutInflater inflater;
    private LinearLayout previewLayout;
    private SurfaceViewRenderer renderer;

    /**
     * Final proxies, so the objects handed to the session stay the same while their targets
     * change.
     */
    private final RendererCallbacksProxy localRendererProxy = new RendererCallbacksProxy();
    private final VideoSinkProxy remoteRendererProxy = new VideoSinkProxy();

    private DragTouchListener touchListener;
    private View.OnClickListener clickListener;

    private Disposable statusSubscription;

    @Nullable
    @Override
    public IBinder createBinder() {
        return new LocalBinder();
    }

    @Override
    public void setupWindow() {
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = createLayoutParams();
        // Starts 20 dp from the right edge and 78 dp from the top; DragTouchListener subtracts
        // horizontal movement to match right-anchored x.
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        layoutParams.x = SystemUtils.dpToPx(20);
        layoutParams.y = SystemUtils.dpToPx(78);

        inflater = LayoutInflater.from(getApplicationContext());
        rootView = inflater.inflate(R.layout.rtc_float_video_layout, null);
        windowManager.addView(rootView, layoutParams);
    }

    /**
     * Overlay type depends on the API level as in the audio service, and the field layoutParams is
     * assigned besides being returned.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }

    @Override
    public void bindViews() {
        previewLayout = rootView.findViewById(R.id.smallVideoPreviewLayout);
        FrameLayout videoFrame = rootView.findViewById(R.id.videoFrame);
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unless SessionActivity is on top, the second-top activity is restarted with the
                // contact, then VideoCallActivity is opened from the service with NEW_TASK and the
                // overlay is stopped.
                if (contact != null && !TaskUtils.isTopActivity(IMFloatVideoWindowService.this, SessionActivity.class.getName())) {
                    String name = TaskUtils.getSecondTopActivityName(IMFloatVideoWindowService.this);
                    if (!TextUtils.isEmpty(name)) {
                        Intent intent = new Intent();
                        intent.setClassName(IMFloatVideoWindowService.this, name);
                        intent.putExtra("CONTACT_INFO", contact);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
                Logger.error("启动VideoCallActivity");
                Intent intent = new Intent(IMFloatVideoWindowService.this, VideoCallActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                stopService();
            }
        };
        previewLayout.setOnClickListener(clickListener);
        // Width is set from the fixed height times screen width over screen height; with height
        // 160 on a 1080x1920 screen, 160*1080/1920 gives 90. Multiplying first keeps integer
        // precision. This local layoutParams hides the field of the same name.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoFrame.getLayoutParams();
        layoutParams.width = layoutParams.height * SystemUtils.getScreenWidth(getApplicationContext())
                / SystemUtils.getScreenHeight(getApplicationContext());
        videoFrame.setLayoutParams(layoutParams);
        touchListener = new DragTouchListener();
        previewLayout.setOnTouchListener(touchListener);
    }

    @Override
    public void initContent() {
        // An existing renderer is reused; it is detached from any old parent first because adding
        // a view that already has a parent throws.
        if (renderer == null) {
            renderer = new SurfaceViewRenderer(getApplicationContext());
        }
        if (renderer.getParent() != null) {
            ((ViewGroup) renderer.getParent()).removeView(renderer);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        previewLayout.addView(renderer, params);
        // Uses the call session's EGL context so the renderer can draw its frames, with no
        // renderer events listener.
        renderer.init(callSession.getEglContext(), null);
        renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        renderer.setZOrderMediaOverlay(true);
        renderer.setEnableHardwareScaler(true);
        // Both proxies are registered before any target is set, so frames arriving in between are
        // dropped rather than rendered.
        callSession.setLocalRenderer(localRendererProxy);
        callSession.addVideoSink(remoteRendererProxy);
        updateRemoteRenderer();
        renderer.setMirror(true);
    }

    /**
     * Connected and not swapped sends the local feed to the renderer, connected and swapped sends
     * the remote feed, and not connected also sends the remote feed; the other proxy keeps
     * whatever target it had.
     */
    private void updateRemoteRenderer() {
        if (callSession != null && callSession.isConnected()) {
            if (!swapped) {
                localRendererProxy.setTarget(renderer);
            } else {
                remoteRendererProxy.setTarget(renderer);
            }
        } else {
            remoteRendererProxy.setTarget(renderer);
        }
    }

    @Override
    public void subscribeEvents() {
        // Keeps the subscription so onDestroy can dispose it.
        statusSubscription = RxBus.getInstance().toObservable(RTCStatusEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleStatus((RTCStatusEvent) o);
            }

            public void handleStatus(RTCStatusEvent event) {
                // Status 3 moves the renderer from the remote feed to the local one.
                if (event.getStatus() == 3) {
                    detachRenderers();
                }
            }
        });
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * Points the local proxy at the renderer, clears the remote proxy and unregisters it from the
     * session so remote frames stop coming here.
     */
    private void detachRenderers() {
        localRendererProxy.setTarget(renderer);
        remoteRendererProxy.setTarget(null);
        callSession.removeVideoSink(remoteRendererProxy);
    }

    /**
     * Proxy targets are cleared before release so no frame reaches a released renderer; nulling
     * rootView keeps onDestroy from removing the view twice.
     */
    @Override
    public void stopService() {
        localRendererProxy.setTarget(null);
        remoteRendererProxy.setTarget(null);
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        if (rootView != null) {
            windowManager.removeView(rootView);
            rootView = null;
        }
        super.stopService();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statusSubscription != null && !statusSubscription.isDisposed()) {
            statusSubscription.dispose();
        }
        // rootView is already null when stopService ran before destruction.
        if (rootView != null) {
            windowManager.removeView(rootView);
            rootView = null;
        }
        localRendererProxy.setTarget(null);
        remoteRendererProxy.setTarget(null);
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    public class LocalBinder extends Binder {
        public IMFloatVideoWindowService getService() {
            return IMFloatVideoWindowService.this;
        }
    }

    /**
     * 内置真正的回调
     * 通过使用这个对象，我们可以在真正的回调创建前往里面填充数据
     */
    private static class RendererCallbacksProxy implements VideoRenderer.Callbacks {
        /**
         * Read on the frame thread and written from the UI thread, so both methods are
         * synchronized.
         */
        private VideoRenderer.Callbacks target;

        @Override
        public synchronized void renderFrame(VideoRenderer.I420Frame frame) {
            if (target == null) {
                Logger.debug("Dropping frame in proxy because target is null.");
                // A dropped frame must still be handed back with renderFrameDone, since no
                // renderer will do it.
                VideoRenderer.renderFrameDone(frame);
                return;
            }

            target.renderFrame(frame);
        }

        public synchronized void setTarget(VideoRenderer.Callbacks target) {
            this.target = target;
        }
    }

    /**
     * 真正VideoSink的代理
     * 启动初始化的时候所有的VideoSink是null, 而执行{@link #onFrame(VideoFrame)}会报错
     * 通过这个代理类, 我们在启动阶段只绑定这个对象, 后续再赋初值
     */
    private static class VideoSinkProxy implements VideoSink {
        /**
         * Same pattern for the newer VideoSink interface: null target drops frames, and setTarget
         * switches the receiver under the same lock.
         */
        private VideoSink target;

        @Override
        public synchronized void onFrame(VideoFrame videoFrame) {
            if (target == null) {
                Logger.debug("Dropping frame in proxy because target is null.");
                return;
            }

            target.onFrame(videoFrame);
        }

        public synchronized void setTarget(VideoSink target) {
            this.target = target;
        }
    }
}
