package com.raldetia.mosantim.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 会话页根布局：按住录音时跟踪手指。手指上移超出取消距离时回调 onTouchOut，移回时 onTouchIn；
 * 抬起时按是否在取消区域回调 onCancel 或 onComplete。
 */
public class SessionTouchLayout extends RelativeLayout {

    public interface OnAudioRecordListener {
        void onComplete();

        void onCancel();

        void onTouchOut();

        void onTouchIn();
    }

    private static final int CANCEL_DISTANCE_DP = 50;
    private OnAudioRecordListener audioRecordListener;
    private boolean recordPress;
    private boolean touchOut = true;
    private boolean movedOut;
    private float downY;
    private float cancelDistance;

    public SessionTouchLayout(Context context) {
        super(context);
    }

    public SessionTouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        cancelDistance = CANCEL_DISTANCE_DP * getResources().getDisplayMetrics().density;
        recordPress = false;
        movedOut = false;
    }

    public void setAudioRecordListener(OnAudioRecordListener listener) {
        this.audioRecordListener = listener;
    }

    /**
     * 录音开始时置为 true，结束或取消后置为 false
     */
    public void setRecordPress(boolean recordPress) {
        this.recordPress = recordPress;
        if (!recordPress) {
            movedOut = false;
        }
    }

    /**
     * 手指是否已离开录音按键（抬起）
     */
    public boolean isTouchOut() {
        return touchOut;
    }

    public void setTouchOut(boolean touchOut) {
        this.touchOut = touchOut;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (recordPress && audioRecordListener != null) {
                    boolean out = downY - ev.getY() > cancelDistance;
                    if (out != movedOut) {
                        movedOut = out;
                        if (out) {
                            audioRecordListener.onTouchOut();
                        } else {
                            audioRecordListener.onTouchIn();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchOut = true;
                if (recordPress && audioRecordListener != null) {
                    if (movedOut || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                        audioRecordListener.onCancel();
                    } else {
                        audioRecordListener.onComplete();
                    }
                }
                movedOut = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
