package com.raldetia.mosantim.widget.cropimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 裁剪框：居中边长 CLIP_WIDTH_DP 的圆形取景区，圆外盖半透明黑色，圆周画白线
 */
public class ClipImageBorderView extends View {
    private static final int CLIP_WIDTH_DP = 270;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final Path path = new Path();

    public ClipImageBorderView(Context context) {
        this(context, null);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        shadePaint.setColor(0xAA000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = CLIP_WIDTH_DP * getResources().getDisplayMetrics().density / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.drawPath(path, shadePaint);
        canvas.drawCircle(cx, cy, radius, borderPaint);
    }
}
