package com.raldetia.mosantim.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 聊天气泡中的图片：可按圆角气泡裁剪，发送中可盖一层半透明阴影
 */
public class BubbleImageView extends ImageView {
    private static final int SHADOW_COLOR = 0x66000000;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private boolean clip = true;
    private boolean shadow;

    public BubbleImageView(Context context) {
        super(context);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClip(boolean clip) {
        this.clip = clip;
        invalidate();
    }

    public void showShadow(boolean show) {
        this.shadow = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        if (clip) {
            float radius = 6 * getResources().getDisplayMetrics().density;
            rect.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
        if (shadow) {
            canvas.drawColor(SHADOW_COLOR);
        }
        canvas.restoreToCount(save);
    }
}
