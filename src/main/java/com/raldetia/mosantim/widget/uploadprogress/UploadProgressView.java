/*
 * Draws a circular upload indicator: a thin full ring, plus a thicker rounded arc that spins
 * without stopping and whose length is currentProgress/maxProgress of a turn. An endless
 * ValueAnimator writes rotateProgress and invalidates the view on each frame. It runs while the
 * view is visible and attached, and is cancelled when the view is hidden or detached. onMeasure
 * must run before onDraw, because it fills in the centre, the radii and arcRect. Raw stage
 * progress comes in through setProgress, goes to UploadProgressViewDelegate to be mapped by file
 * type, and returns through setCurrentProgress.
 */
package com.raldetia.mosantim.widget.uploadprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.raldetia.mosantim.R;

public class UploadProgressView extends View {

    Paint paint;
    private int cx, cy;
    /**
     * Ring radius, arc radius (63% of the ring radius) and the two stroke widths, all in pixels.
     */
    private int radiusCircle,ovalCircle, outStrokerWidth, innerStrokerWidth;
    private int maxProgress = 100;
    private int currentProgress = 0;

    /**
     * Current spin angle in degrees, from 0 to 360, written by updateListener.
     */
    private float rotateProgress;

    /**
     * One full turn takes 1500 ms.
     */
    private static final int ROTATE_INTEVAL = 1500;
    private ValueAnimator intervalAnim;
    RectF arcRect;
    private UploadProgressViewDelegate mDelegate;

    public UploadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public UploadProgressView(Context context) {
        this(context,null);
    }

    public UploadProgressView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attribute index 0 is read as the file type. A missing value gives IMAGE, and an
        // out-of-range value also falls back to IMAGE in MsgFileType.valueOf.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UploadProgressView);
        UploadProgressViewDelegate.MsgFileType type = UploadProgressViewDelegate.MsgFileType.valueOf(
                array.getInt(0, UploadProgressViewDelegate.MsgFileType.IMAGE.nativeInt));
        mDelegate = new UploadProgressViewDelegate(this, type);
        array.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The ring stroke is 1 dp and the arc stroke is 2.5 dp, each rounded to pixels by dip2px.
        outStrokerWidth = dip2px(getContext(),1);
        innerStrokerWidth = dip2px(getContext(),(float) 2.5);
        // Spinning starts at construction, before the view is attached.
        startIntervalAnim();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int viewSizeWidth = getMeasuredWidth();
        int viewSizeHeight = getMeasuredHeight();
        // The radius is half the shorter side, and 1 dp is subtracted only when width is not
        // greater than height. Example: 200x100 px gives 50. 100x200 px at density 2 gives 50 - 2
        // = 48.
        radiusCircle = viewSizeWidth > viewSizeHeight ? viewSizeHeight /2 : viewSizeWidth/2 - dip2px(getContext(),1);
        // Example: a ring radius of 48 gives (int) 30.24 = 30.
        ovalCircle = (int) (radiusCircle*0.63f);
        cx = viewSizeWidth / 2;
        cy = viewSizeHeight / 2;
        // onDraw draws the arc into this rect, so a measure pass has to come before the first
        // draw.
        arcRect = new RectF(cx - ovalCircle, cy - ovalCircle, cx + ovalCircle, cy + ovalCircle);
    }

    public void setProgress(@UploadProgressViewDelegate.UploadStatusType int statusType, int progress) {
        mDelegate.setProgressView(statusType,progress);
    }

    /**
     * The null check keeps repeated visibility or attach calls from stacking animators. cancelAnim
     * sets the field back to null, so a later call builds a fresh animator.
     */
    private void startIntervalAnim() {
        if(intervalAnim == null) {
            intervalAnim = ValueAnimator.ofFloat(0, 360);
            intervalAnim.setRepeatCount(ValueAnimator.INFINITE);
            intervalAnim.setInterpolator(new LinearInterpolator());
            intervalAnim.setDuration(ROTATE_INTEVAL);
            intervalAnim.addUpdateListener(updateListener);
            intervalAnim.start();
        }
    }

    protected void cancelAnim() {
        if(intervalAnim != null) {
            // The shared listener is removed before cancelling, and the field is cleared so
            // startIntervalAnim can create a new animator.
            intervalAnim.removeUpdateListener(updateListener);
            intervalAnim.cancel();
            intervalAnim = null;
        }
    }

    /**
     * Expects a value already mapped to the maxProgress scale. No clamping is done.
     */
    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // VISIBLE restarts spinning. GONE and INVISIBLE stop it, so a hidden view asks for no
        // frames.
        if(visibility == VISIBLE) {
            startIntervalAnim();
        } else if(visibility == GONE || visibility == INVISIBLE) {
            cancelAnim();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow cancels the animator, so reattaching restarts it, but only when the
        // view is visible.
        if(getVisibility() == VISIBLE) {
            startIntervalAnim();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnim();
    }

    public int getProgress() {
        return currentProgress;
    }

    public int getMax() {
        return maxProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //圆环
        paint.reset();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outStrokerWidth);
        canvas.drawCircle(cx, cy, radiusCircle, paint);

        //圆弧
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(innerStrokerWidth);
        // A negative sweep draws counter-clockwise. Example: 30 of 100 gives -108. At rotation 0
        // the start is 0 - 90 + 108 = 18 degrees, so the arc ends at -90 (the top). Spinning then
        // turns the whole arc.
        float sweep = -  (currentProgress * 360f/ maxProgress);

        canvas.drawArc(arcRect, rotateProgress - 90 - sweep, sweep,false, paint);
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. Example: 2.5
        // dp at density 3 gives (int) 8.0 = 8.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Field initializers run before the constructor body, so this listener exists when init starts
     * the animator. cancelAnim removes this same object.
     */
    ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            rotateProgress = (float)animation.getAnimatedValue();
            invalidate();
        }
    };
}
