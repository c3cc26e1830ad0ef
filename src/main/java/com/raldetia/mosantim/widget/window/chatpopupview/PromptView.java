package com.raldetia.mosantim.widget.window.chatpopupview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息长按菜单：深色圆角条上横排若干菜单项，带一个指向消息的小三角。
 * gravity 为 LEFT 时三角距左边 arrowOffset，RIGHT 时距右边 arrowOffset；
 * gravityPosition 为 TOP 时菜单在消息上方（三角朝下），否则在下方（三角朝上）。
 */
public class PromptView extends View {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final int BG_COLOR = 0xE6333333;
    private static final int DIVIDER_COLOR = 0x66FFFFFF;

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final int arrowOffset;
    private final int gravity;
    private final boolean arrowDown;
    private final float arrowSize;
    private final float itemPadding;
    private final float radius;
    private List<String> contents = new ArrayList<>();
    private final List<Float> itemRights = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public PromptView(Activity activity, int arrowOffset, int gravity, int gravityPosition) {
        super(activity);
        float density = getResources().getDisplayMetrics().density;
        this.arrowOffset = arrowOffset;
        this.gravity = gravity;
        this.arrowDown = gravityPosition == Gravity.TOP;
        arrowSize = 6 * density;
        itemPadding = 14 * density;
        radius = 4 * density;
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setContentArray(List<String> contents) {
        this.contents = contents;
        requestLayout();
        invalidate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        itemRights.clear();
        float width = 0;
        for (String content : contents) {
            width += textPaint.measureText(content) + itemPadding * 2;
            itemRights.add(width);
        }
        int height = (int) (textPaint.getTextSize() * 2.5f + arrowSize);
        setMeasuredDimension((int) Math.ceil(width), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = arrowDown ? 0 : arrowSize;
        float bottom = arrowDown ? getHeight() - arrowSize : getHeight();
        rect.set(0, top, getWidth(), bottom);
        bgPaint.setColor(BG_COLOR);
        canvas.drawRoundRect(rect, radius, radius, bgPaint);

        float arrowX = gravity == Gravity.RIGHT ? getWidth() - arrowOffset : arrowOffset;
        arrowX = Math.max(radius + arrowSize, Math.min(arrowX, getWidth() - radius - arrowSize));
        path.reset();
        if (arrowDown) {
            path.moveTo(arrowX - arrowSize, bottom);
            path.lineTo(arrowX, getHeight());
            path.lineTo(arrowX + arrowSize, bottom);
        } else {
            path.moveTo(arrowX - arrowSize, top);
            path.lineTo(arrowX, 0);
            path.lineTo(arrowX + arrowSize, top);
        }
        path.close();
        canvas.drawPath(path, bgPaint);

        float baseline = (top + bottom) / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        float left = 0;
        bgPaint.setColor(DIVIDER_COLOR);
        for (int i = 0; i < contents.size(); i++) {
            float right = itemRights.get(i);
            canvas.drawText(contents.get(i), (left + right) / 2, baseline, textPaint);
            if (i < contents.size() - 1) {
                canvas.drawLine(right, top + radius, right, bottom - radius, bgPaint);
            }
            left = right;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && onItemClickListener != null) {
            for (int i = 0; i < itemRights.size(); i++) {
                if (event.getX() < itemRights.get(i)) {
                    onItemClickListener.onItemClick(i);
                    break;
                }
            }
        }
        return true;
    }
}
