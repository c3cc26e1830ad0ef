package com.raldetia.mosantim.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.raldetia.mosantim.R;

/**
 * 列表右侧的字母索引条：星号（列表顶部）、A-Z 和 #，手指按下或滑过时回调所在的索引
 */
public class SlideView extends View {

    public interface SlideViewListener {
        void onChange(String section);
    }

    private final String[] sections = new String[28];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SlideViewListener listener;
    private int current = -1;

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sections[0] = context.getString(R.string.text_wujiaoxing);
        for (int i = 0; i < 26; i++) {
            sections[i + 1] = String.valueOf((char) ('A' + i));
        }
        sections[27] = "#";
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.GRAY);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setSlideViewListener(SlideViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (float) getHeight() / sections.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < sections.length; i++) {
            float y = itemHeight * i + itemHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(sections[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = (int) (event.getY() / getHeight() * sections.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != current && index >= 0 && index < sections.length) {
                    current = index;
                    if (listener != null) {
                        listener.onChange(sections[index]);
                    }
                }
                return true;
            default:
                current = -1;
                return true;
        }
    }
}
