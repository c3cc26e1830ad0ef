/*
 * Draws a translucent dark pie sector over the view that shrinks as progress rises, shaped by the
 * alpha of a bitmap resource. onMeasure sizes the sector's bounding square and the bitmap's target
 * rectangle. onDraw paints the sector into an offscreen layer, then draws the mask bitmap with
 * DST_IN so the sector survives only where the mask is opaque. setProgress stores the value and
 * triggers a redraw.
 */
package com.raldetia.mosantim.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.raldetia.mosantim.R;

/**
 * File uploading progress view.
 */
public class FileUploadProgressView extends View {

  /**
   * Progress runs on a 0..100 scale; nothing clamps values outside it.
   */
  private static final int maxProgress = 100;
  private Bitmap coverBitmap;

  // Current progress.
  private int currentProgress;
  private Paint mPaint;
  int width, height;
  private int radiusCircle;
  private int cx, cy;

  private int paintColor;
  private Paint coverPaint;
  private PorterDuffXfermode porterDuffXfermode;
  private RectF mArcRectf;
  private Rect mSrcRectf;
  private RectF mBitmapTargetRectf;

  public FileUploadProgressView(Context context) {
    super(context);
    initParams();
  }

  public FileUploadProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initParams();
  }

  private void initParams() {
    coverBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.file_upload_mask);
    mSrcRectf = new Rect(0, 0, coverBitmap.getWidth(), coverBitmap.getHeight());
    mPaint = new Paint();
    paintColor = Color.parseColor("#66000000");
    coverPaint = new Paint();
    coverPaint.setAntiAlias(true);
    coverPaint.setColor(paintColor);
    coverPaint.setStyle(Paint.Style.FILL);
    porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    width = this.getMeasuredWidth();
    height = this.getMeasuredHeight();
    // Radius is height times √2, so a height of 100 gives 141. For a square 100 view the sector
    // then reaches past every corner (half-diagonal ≈ 71) and its straight edges never show inside
    // the view.
    radiusCircle = (int) Math.sqrt(height * height + height * height);
    cx = width / 2;
    cy = height / 2;
    mBitmapTargetRectf = new RectF(0, 0, width, height);
    mArcRectf = new RectF(cx - radiusCircle, cy - radiusCircle, cx + radiusCircle,
        cy + radiusCircle);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The offscreen layer confines DST_IN to the sector, so whatever is already drawn behind this
    // view is not masked away.
    int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), mPaint,
        Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
            | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
    // Sweep is minus the remaining share of 360 degrees. Progress 25 gives -(75)*360/100 = -270, a
    // counterclockwise sector from 12 o'clock covering three quarters. Progress 0 gives a full
    // circle and 100 gives nothing.
    float angle = -(maxProgress - currentProgress) * 360.0f / maxProgress;
    canvas.drawArc(mArcRectf, -90, angle, true, coverPaint);
    // DST_IN keeps the sector's pixels scaled by the mask's alpha and drops the mask's own colour.
    mPaint.setXfermode(porterDuffXfermode);
    canvas.drawBitmap(coverBitmap, mSrcRectf, mBitmapTargetRectf, mPaint);
    // mPaint is also handed to saveLayer on the next draw, so the transfer mode is cleared before
    // that reuse.
    mPaint.setXfermode(null);
    // Restoring composites the masked layer onto the real canvas.
    canvas.restoreToCount(sc);
  }

  /**
   * The value is not range-checked; invalidate schedules onDraw with the new value.
   */
  public void setProgress(int progress) {
    this.currentProgress = progress;
    invalidate();
  }

  public int getProgress() {
    return currentProgress;
  }
}
