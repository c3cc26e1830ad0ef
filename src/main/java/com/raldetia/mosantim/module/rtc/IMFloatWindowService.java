/*
 * Base for the floating call windows: it checks for an active call, builds the overlay, and moves
 * it when dragged. onCreate takes the SDK call session and stops the service when no call is in
 * progress; otherwise it calls setupWindow then subscribeEvents. onBind, again only during a call,
 * reads the contact, answer and swapped flags from the intent, then runs bindViews, initContent
 * and createBinder in that order. The static isRunning flag is set on bind and cleared in
 * stopService.
 */
package com.raldetia.mosantim.module.rtc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.raldetia.im.sdk.CallInfo;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;

public abstract class IMFloatWindowService extends Service {
    /**
     * Static, so it reflects the last bound instance; set in onBind and cleared in stopService.
     */
    public static boolean isRunning = false;
    protected ContactInfo contact;
    protected CallInfo callSession;
    protected WindowManager windowManager;
    protected WindowManager.LayoutParams layoutParams;
    protected boolean answered;
    protected boolean swapped;
    /**
     * downRawX/Y move with the finger to give per-move deltas, while downX/Y keep the first touch
     * point for the drag check on release.
     */
    private int downRawX;
    private int downRawY;
    private int moveRawX;
    private int moveRawY;
    private int downX;
    private int downY;
    private int upX;
    private int upY;
    private boolean dragged;

    public abstract void setupWindow();

    public abstract void bindViews();

    public abstract void subscribeEvents();

    public abstract View getRootView();

    public abstract IBinder createBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        callSession = IMClient.getInstance().getCallInfo();
        if (callSession == null || !callSession.isCalling()) {
            stopSelf();
            return;
        }
        setupWindow();
        subscribeEvents();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // With no active call no binder is returned, so the bind never connects and no views are
        // bound.
        if (callSession == null || !callSession.isCalling()) {
            return null;
        }
        isRunning = true;
        contact = intent.getParcelableExtra("CONTACT_INFO");
        answered = intent.getBooleanExtra("ANSWER_STATUS", false);
        swapped = intent.getBooleanExtra("SWAPPED_FEEDS", false);
        bindViews();
        initContent();
        return createBinder();
    }

    public abstract void initContent();

    /**
     * Clears isRunning before stopSelf; subclasses override this to release their views first.
     */
    protected void stopService() {
        isRunning = false;
        stopSelf();
    }

    public class DragTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 可以在这儿记录一些初始化的信息
                    dragged = false;
                    downRawX = (int) event.getRawX();
                    downRawY = (int) event.getRawY();
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveRawX = (int) event.getRawX();
                    moveRawY = (int) event.getRawY();
                    // x is subtracted because subclasses anchor the window to the right edge: a
                    // finger moving 30 px right lowers x by 30, so the window follows it, while y
                    // grows with downward moves from the top. Resetting downRaw after the update
                    // makes the next delta incremental.
                    layoutParams.x -= (moveRawX - downRawX);
                    layoutParams.y += (moveRawY - downRawY);
                    windowManager.updateViewLayout(getRootView(), layoutParams);
                    downRawX = moveRawX;
                    downRawY = moveRawY;
                    break;
                case MotionEvent.ACTION_UP:
                    upX = (int) event.getRawX();
                    upY = (int) event.getRawY();
                    // Movement of 5 px or more on either axis, in screen coordinates, counts
                    // as a drag. The true returned on UP then suppresses the click.
                    if (Math.abs(downX - upX) >= 5 || Math.abs(downY - upY) >= 5) {
                        dragged = true;
                    }
                    break;
            }
            //当拖动的时候返回true表示被消耗掉，不会触发点击事件
            return dragged;
        }
    }
}
