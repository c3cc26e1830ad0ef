package com.raldetia.mosantim.widget.selectableTextHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * TextView 文字选择：创建时选中全部文字并显示两个拖动柄，拖动柄可调整选区。
 * 选区确定（创建时、松开拖动柄时）回调 WindowCallback.onShow，开始拖动时回调 onDismiss。
 */
public class SelectableTextHelper {

    public interface WindowCallback {
        void onShow(int start, int end);

        void onDismiss();
    }

    private final TextView textView;
    private final int selectedColor;
    private final int handleColor;
    private final int handleSize;
    private final WindowCallback callback;
    private final BackgroundColorSpan span;
    private final CursorHandle startHandle;
    private final CursorHandle endHandle;
    private int start;
    private int end;
    private boolean handleTouching;
    private boolean destroyed;

    private SelectableTextHelper(Builder builder) {
        textView = builder.textView;
        selectedColor = builder.selectedColor;
        handleColor = builder.cursorHandleColor;
        handleSize = (int) (builder.cursorHandleSizeInDp * textView.getResources().getDisplayMetrics().density + 0.5f);
        callback = builder.callback;
        span = new BackgroundColorSpan(selectedColor);
        if (!(textView.getText() instanceof Spannable)) {
            textView.setText(textView.getText(), TextView.BufferType.SPANNABLE);
        }
        startHandle = new CursorHandle(textView.getContext(), true);
        endHandle = new CursorHandle(textView.getContext(), false);
        select(0, textView.getText().length());
        if (callback != null) {
            callback.onShow(start, end);
        }
    }

    public boolean isHandleBeingTouch() {
        return handleTouching;
    }

    /**
     * 取消选区并关闭拖动柄
     */
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (textView.getText() instanceof Spannable) {
            ((Spannable) textView.getText()).removeSpan(span);
        }
        startHandle.dismiss();
        endHandle.dismiss();
    }

    private void select(int newStart, int newEnd) {
        start = Math.min(newStart, newEnd);
        end = Math.max(newStart, newEnd);
        ((Spannable) textView.getText()).setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        startHandle.show(start);
        endHandle.show(end);
    }

    /**
     * 屏幕坐标对应的文字位置
     */
    private int offsetAt(float rawX, float rawY) {
        Layout layout = textView.getLayout();
        int[] location = new int[2];
        textView.getLocationOnScreen(location);
        int line = layout.getLineForVertical((int) rawY - location[1] - textView.getTotalPaddingTop() + textView.getScrollY());
        return layout.getOffsetForHorizontal(line, rawX - location[0] - textView.getTotalPaddingLeft() + textView.getScrollX());
    }

    private class CursorHandle extends View {
        private final PopupWindow window;
        private final boolean isStart;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float touchOffsetY;
        private int anchor;

        CursorHandle(Context context, boolean isStart) {
            super(context);
            this.isStart = isStart;
            paint.setColor(handleColor);
            window = new PopupWindow(this, handleSize * 2, handleSize * 3);
            window.setClippingEnabled(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(handleSize - 1, 0, handleSize + 1, handleSize, paint);
            canvas.drawCircle(handleSize, handleSize * 2, handleSize, paint);
        }

        void show(int offset) {
            Layout layout = textView.getLayout();
            if (layout == null) {
                return;
            }
            int[] location = new int[2];
            textView.getLocationInWindow(location);
            int line = layout.getLineForOffset(offset);
            int x = (int) layout.getPrimaryHorizontal(offset) + location[0] + textView.getTotalPaddingLeft() - textView.getScrollX() - handleSize;
            int y = layout.getLineBottom(line) + location[1] + textView.getTotalPaddingTop() - textView.getScrollY();
            if (window.isShowing()) {
                window.update(x, y, -1, -1);
            } else {
                window.showAtLocation(textView, 0, x, y);
            }
        }

        void dismiss() {
            window.dismiss();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    handleTouching = true;
                    touchOffsetY = event.getY() + textView.getLineHeight() / 2f;
                    anchor = isStart ? end : start;
                    if (callback != null) {
                        callback.onDismiss();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int offset = offsetAt(event.getRawX(), event.getRawY() - touchOffsetY);
                    if (isStart) {
                        select(offset, anchor);
                    } else {
                        select(anchor, offset);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    handleTouching = false;
                    if (callback != null && !destroyed) {
                        callback.onShow(start, end);
                    }
                    break;
            }
            return true;
        }
    }

    public static class Builder {
        private final TextView textView;
        private int selectedColor = 0xFFAFE1F4;
        private int cursorHandleColor = 0xFF1379D6;
        private float cursorHandleSizeInDp = 12;
        private WindowCallback callback;

        public Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder setSelectedColor(int color) {
            this.selectedColor = color;
            return this;
        }

        public Builder setCursorHandleColor(int color) {
            this.cursorHandleColor = color;
            return this;
        }

        public Builder setCursorHandleSizeInDp(float size) {
            this.cursorHandleSizeInDp = size;
            return this;
        }

        public Builder setOnPopWindowCallback(WindowCallback callback) {
            this.callback = callback;
            return this;
        }

        public SelectableTextHelper build() {
            return new SelectableTextHelper(this);
        }
    }
}
