/*
 * Shows a loading indicator with an optional tip line, in two looks: a dark background with white
 * text, or a transparent background with grey text. The view is inflated once in the constructor,
 * and each show method only updates the tip and background before calling show. The status bar
 * flag is picked from a global settings value at construction, and outside taps never close the
 * dialog.
 */
package com.raldetia.mosantim.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;

public class LoadingDialog extends Dialog {

    private TextView mTipsText;
    private View progressLayout;
    private Animation operatingAnim;

    private Context mContext;

    public LoadingDialog(Context context) {
        super(context, R.style.transparentDialogStyle);
        this.mContext = context;
        initDialog();
    }

    /**
     * 初始化状态、view、listener
     */
    private void initDialog() {
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_progress, null);
        progressLayout = view.findViewById(R.id.progressLayout);
        mTipsText = (TextView) view.findViewById(R.id.loading_tips);
        initStatusBar();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        setContentView(view);
    }

    private void initStatusBar() {
        // Hide mode keeps the layout stable. Otherwise light status bar mode is requested, which
        // draws the status bar icons dark.
        if (AndroidApplication.settingsManager.isHideMode()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 显示加载框
     */
    public void showProgress() {
        showProgress(getContext().getString(R.string.tips_loading_default));
    }

    /**
     * 带提示显示加载框
     */
    public void showProgress(String strTips) {
        // The plain showProgress overloads always use the dark look.
        showBlackLoadProgress(strTips);
    }

    /**
     * 显示一个黑色主题的加载框
     */
    public void showBlackLoadProgress(String strTips) {
        // Any exception raised while updating the views or showing is caught here and never
        // reaches the caller.
        try {
            // A null or empty tip hides the text view instead of leaving a blank line.
            if (!TextUtils.isEmpty(strTips)) {
                mTipsText.setText(strTips);
                mTipsText.setVisibility(View.VISIBLE);
                mTipsText.setTextColor(Color.WHITE);
            } else {
                mTipsText.setVisibility(View.GONE);
            }
            progressLayout.setBackgroundResource(R.drawable.loading_bg);
            show();
        } catch (Exception e) {
        }
    }

    /**
     * 显示一个根据自己界面背景颜色显示的加载框
     */
    public void showCustomLoadProgress(String strTips) {
        try {
            if (!TextUtils.isEmpty(strTips)) {
                mTipsText.setText(strTips);
                mTipsText.setVisibility(View.VISIBLE);
                // Opaque mid grey, for use on light screens behind the transparent background.
                mTipsText.setTextColor(0xFF666666);
            } else {
                mTipsText.setVisibility(View.GONE);
            }
            progressLayout.setBackgroundColor(Color.TRANSPARENT);
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更改提示内容
     */
    public void setmTipsText(String mTips) {
        // Changes only the text. Visibility and colour stay as the last show call left them, so a
        // tip hidden for an empty string stays hidden.
        if (mTipsText != null) {
            mTipsText.setText(mTips);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
