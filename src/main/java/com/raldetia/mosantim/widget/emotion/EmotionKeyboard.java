package com.raldetia.mosantim.widget.emotion;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 输入框、软键盘、表情面板和功能面板之间的切换。切换时先锁定内容区高度，
 * 避免软键盘收起、面板弹出的间隙里内容区跳动。面板高度取最近一次测得的软键盘高度。
 */
public class EmotionKeyboard {
    private static final long UNLOCK_DELAY = 200L;

    public interface OnEmotionButtonOnClickListener {
        /**
         * 在面板切换前回调，返回 true 则不再切换
         */
        boolean onEmotionButtonOnClickListener(View view);
    }

    public interface OnFunctionButtonOnClickListener {
        boolean onFunctionButtonOnClickListener(View view);
    }

    private final Activity activity;
    private final InputMethodManager inputManager;
    private EditText editText;
    private View contentView;
    private View emotionLayout;
    private View functionLayout;
    private OnEmotionButtonOnClickListener emotionButtonListener;
    private OnFunctionButtonOnClickListener functionButtonListener;
    private int savedHeight;
    private float savedWeight;
    private boolean locked;

    private EmotionKeyboard(Activity activity) {
        this.activity = activity;
        this.inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static EmotionKeyboard with(Activity activity) {
        EmotionKeyboard keyboard = new EmotionKeyboard(activity);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return keyboard;
    }

    public void bindToEditText(EditText editText) {
        this.editText = editText;
    }

    public void bindToContent(View contentView) {
        this.contentView = contentView;
    }

    public void setEmotionLayout(View emotionLayout) {
        this.emotionLayout = emotionLayout;
    }

    public void setFunctionLayout(View functionLayout) {
        this.functionLayout = functionLayout;
    }

    public void bindToEmotionButton(View button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emotionButtonListener != null && emotionButtonListener.onEmotionButtonOnClickListener(v)) {
                    return;
                }
                togglePanel(emotionLayout, functionLayout);
            }
        });
    }

    public void bindToFunctionButton(View button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (functionButtonListener != null && functionButtonListener.onFunctionButtonOnClickListener(v)) {
                    return;
                }
                togglePanel(functionLayout, emotionLayout);
            }
        });
    }

    public void setOnEmotionButtonOnClickListener(OnEmotionButtonOnClickListener listener) {
        this.emotionButtonListener = listener;
    }

    public void setOnFunctionButtonOnClickListener(OnFunctionButtonOnClickListener listener) {
        this.functionButtonListener = listener;
    }

    /**
     * 面板显示时收起面板、弹出软键盘；否则收起另一个面板和软键盘后显示该面板
     */
    private void togglePanel(View panel, View other) {
        if (panel == null) {
            return;
        }
        if (panel.isShown()) {
            lockContentHeight();
            panel.setVisibility(View.GONE);
            showSoftInput();
            unlockContentHeightDelayed();
        } else {
            lockContentHeight();
            int keyboardHeight = getSoftInputHeight();
            hideSoftInput();
            if (other != null) {
                other.setVisibility(View.GONE);
            }
            if (keyboardHeight > 0) {
                panel.getLayoutParams().height = keyboardHeight;
            }
            panel.setVisibility(View.VISIBLE);
            unlockContentHeightDelayed();
        }
    }

    /**
     * 点击输入框：有面板显示时换成软键盘
     */
    public void onInputTextClick() {
        if (isPanelShown()) {
            lockContentHeight();
            hidePanels();
            showSoftInput();
            unlockContentHeightDelayed();
        }
    }

    /**
     * 收起表情面板和功能面板
     */
    public void hidePanels() {
        if (emotionLayout != null) {
            emotionLayout.setVisibility(View.GONE);
        }
        if (functionLayout != null) {
            functionLayout.setVisibility(View.GONE);
        }
    }

    public void showSoftInput() {
        editText.requestFocus();
        editText.post(new Runnable() {
            @Override
            public void run() {
                inputManager.showSoftInput(editText, 0);
            }
        });
    }

    public void hideSoftInput() {
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private boolean isPanelShown() {
        return (emotionLayout != null && emotionLayout.isShown()) || (functionLayout != null && functionLayout.isShown());
    }

    /**
     * 软键盘高度：窗口可见区域之下被遮住的部分（不含导航栏）
     */
    private int getSoftInputHeight() {
        Rect rect = new Rect();
        View decor = activity.getWindow().getDecorView();
        decor.getWindowVisibleDisplayFrame(rect);
        int height = decor.getRootView().getHeight() - rect.bottom - getNavigationBarHeight();
        return height > 0 ? height : 0;
    }

    private int getNavigationBarHeight() {
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    private void lockContentHeight() {
        if (contentView == null || locked) {
            return;
        }
        locked = true;
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        savedHeight = lp.height;
        lp.height = contentView.getHeight();
        if (lp instanceof LinearLayout.LayoutParams) {
            savedWeight = ((LinearLayout.LayoutParams) lp).weight;
            ((LinearLayout.LayoutParams) lp).weight = 0f;
        }
        contentView.setLayoutParams(lp);
    }

    private void unlockContentHeightDelayed() {
        if (contentView == null) {
            return;
        }
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!locked) {
                    return;
                }
                locked = false;
                ViewGroup.LayoutParams lp = contentView.getLayoutParams();
                lp.height = savedHeight;
                if (lp instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) lp).weight = savedWeight;
                }
                contentView.setLayoutParams(lp);
            }
        }, UNLOCK_DELAY);
    }
}
