/*
 * Shows a small always-on-top overlay for an ongoing audio call, with the contact's avatar as
 * background and the call time as text. The parent service checks for an active call, then
 * setupWindow adds the overlay and onCreate here registers a per-second time listener. On bind,
 * bindViews loads the avatar, picks the first text from the call and answer state, and wires click
 * and drag. Clicking reopens the previous screen and AudioCallActivity, then stops the service;
 * unbinding removes the overlay and destroying removes the time listener.
 */
package com.raldetia.mosantim.module.rtc;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.raldetia.im.sdk.CallInfo;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.chats.SessionActivity;
import com.raldetia.mosantim.utils.LogUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.TaskUtils;
import com.raldetia.mosantim.utils.TimeFormatUtils;
import com.raldetia.log.Logger;

public class IMFloatAudioWindowService extends IMFloatWindowService {

    private View rootView;
    private LayoutInflater inflater;
    private TextView timeText;
    private View floatPad;

    private DragTouchListener touchListener;
    private View.OnClickListener clickListener;

    /**
     * A tick of 65 seconds becomes 65000 ms for formatDuration; the cast applies to seconds before
     * the int multiplication.
     */
    private CallInfo.CallTimeListener callTimeListener = new CallInfo.CallTimeListener() {
        @Override
        public void onTick(long seconds) {
            // A tick can come between onCreate, which adds this listener, and onBind, which binds
            // the time text; initContent shows the time then.
            if (timeText == null) {
                return;
            }
            timeText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.v_call, 0, 0);
            timeText.setText(TimeFormatUtils.formatDuration((int) seconds * 1000));
        }
    };

    @Nullable
    @Override
    public IBinder createBinder() {
        // A bound client uses LocalBinder.getService to reach this instance directly.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered once per service instance and removed in onDestroy.
        callSession.addTimeListener(callTimeListener);
    }

    @Override
    public void setupWindow() {
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = createLayoutParams();
        // With END gravity, x is the distance from the right edge, which is why DragTouchListener
        // subtracts horizontal movement; the window starts 20 dp from the right and 78 dp from the
        // top.
        layoutParams.gravity = Gravity.END | Gravity.TOP;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.x = SystemUtils.dpToPx(20);
        layoutParams.y = SystemUtils.dpToPx(78);

        inflater = LayoutInflater.from(getApplicationContext());
        rootView = inflater.inflate(R.layout.rtc_float_audio_layout, null);
        windowManager.addView(rootView, layoutParams);
    }

    /**
     * Picks TYPE_APPLICATION_OVERLAY on Android O and later and TYPE_SYSTEM_ALERT before; the
     * flags keep input focus away from the overlay and let touches outside it reach the apps
     * below. The field layoutParams is also assigned here, besides being returned.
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
        timeText = rootView.findViewById(R.id.smallAudioWindowTime);
        floatPad = rootView.findViewById(R.id.floatPad);
        // The avatar is set as the pad's background rather than an image; a missing drawable falls
        // back to the preview placeholder.
        ViewTarget<View, GlideDrawable> target = new ViewTarget<View, GlideDrawable>(floatPad) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                if (resource == null || resource.getCurrent() == null) {
                    floatPad.setBackground(getResources().getDrawable(R.mipmap.ic_header_preview));
                } else {
                    floatPad.setBackground(resource.getCurrent());
                }
            }
        };
        // Returning here also leaves the click, drag and text setup below undone.
        if (!ImageLoader.isContextAlive(this)) {
            return;
        }
        Glide.with(this).load(contact.getAvatar()).placeholder(R.mipmap.ic_header_preview)
                .error(R.mipmap.ic_header_preview).into(target);
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unless SessionActivity is on top, the second-top activity is restarted by class
                // name with the contact; then AudioCallActivity is always opened.
                // FLAG_ACTIVITY_NEW_TASK is needed because these starts come from a Service.
                if (contact != null && !TaskUtils.isTopActivity(IMFloatAudioWindowService.this, SessionActivity.class.getName())) {
                    String name = TaskUtils.getSecondTopActivityName(IMFloatAudioWindowService.this);
                    if (!TextUtils.isEmpty(name)) {
                        Intent intent = new Intent();
                        intent.setClassName(IMFloatAudioWindowService.this, name);
                        intent.putExtra("CONTACT_INFO", contact);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
                Logger.error("启动AudioCallActivity");
                Intent intent = new Intent(IMFloatAudioWindowService.this, AudioCallActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                stopService();
            }
        };
        // Click and drag share the time text; DragTouchListener returns true after a drag so the
        // click is not delivered.
        timeText.setOnClickListener(clickListener);
        touchListener = new DragTouchListener();
        timeText.setOnTouchListener(touchListener);
        // A connected call shows its duration; otherwise an unanswered call shows the being-called
        // text while calling and the waiting-for-answer text when not, and an answered one shows
        // the duration.
        if (callSession.isCalling()) {
            if (callSession.isConnected()) {
                timeText.setText(TimeFormatUtils.formatDuration(callSession.getCallDuration()));
            } else {
                if (!answered) {
                    timeText.setText(getString(R.string.rtc_window_being_call));
                } else {
                    timeText.setText(TimeFormatUtils.formatDuration(callSession.getCallDuration()));
                }
            }
        } else {
            if (!answered) {
                timeText.setText(getString(R.string.rtc_window_watting_answer));
            } else {
                timeText.setText(TimeFormatUtils.formatDuration(callSession.getCallDuration()));
            }
        }
    }

    @Override
    public void initContent() {

    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils.logQl("IMFloatAudioWindowService unbind");
        // Removes the overlay from the window manager; rootView itself keeps its reference.
        if (rootView != null) {
            windowManager.removeView(rootView);
        }
        return super.onUnbind(intent);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void subscribeEvents() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        callSession.removeTimeListener(callTimeListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: the system does not recreate this service after killing it.
        return START_NOT_STICKY;
    }


    public class LocalBinder extends Binder {
        public IMFloatAudioWindowService getService() {
            return IMFloatAudioWindowService.this;
        }
    }
}
