/*
 * Shows a fixed-size, non-cancellable notice with a title, content text and one confirm button
 * that a countdown can hold back. The nested Builder creates the dialog, inflates its layout,
 * starts the countdown tick and wires the button. Its setters then fill in the text, count and
 * listener, and builder() returns the dialog for the caller to show. Each show applies a centered
 * window of 263 by 363 dp.
 */
package com.raldetia.mosantim.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.AppContextUtils;

/**
 * 密码升级提示对话框
 */
public class PwdUpgradeHintDialog extends Dialog {

    protected PwdUpgradeHintDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    protected PwdUpgradeHintDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.MyDialog);
    }

    @Override
    public void show() {
        // Sizing runs after super.show on every show. If there is no window it is skipped, and the
        // dialog keeps its default size.
        super.show();
        setDialogWindowAttr();
    }

    private void setDialogWindowAttr() {
        Window window = this.getWindow();

        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = SystemUtils.dpToPx(263);
            lp.height = SystemUtils.dpToPx(363);
            window.setAttributes(lp);
        }
    }

    public interface OnClickListener {
        void onClick(Dialog dialog, View view);
    }

    public static class Builder {

        private Context mContext;
        private Button mTvConfirm;
        private TextView mTvTitle, mTvContent;
        private PwdUpgradeHintDialog mGuideDialog;
        private OnClickListener mCancelListener;
        private OnClickListener mConfirmListener;
        /**
         * Seconds left before the confirm button is enabled. It is 0 by default, in which case the
         * first tick enables the button at once.
         */
        private int mCount;

        public Builder(Context context) {
            this.mContext = context;

            mGuideDialog = new PwdUpgradeHintDialog(context);
            initView();
            initEvent();
        }

        private void initView() {

            View contentView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_hint_upgrade_pwd_layout, null);
            mTvTitle = (TextView) contentView.findViewById(R.id.tv_title);
            mTvContent = (TextView) contentView.findViewById(R.id.tv_content);
            mTvConfirm = (Button) contentView.findViewById(R.id.tv_confirm);
            mGuideDialog.setContentView(contentView);
            // 确认按钮倒计时，每秒刷新一次，结束后才可点击
            AppContextUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCount > 0) {
                        mTvConfirm.setText(AppContextUtils.getString(R.string.text_i_see) + "（" + mCount + "s）");
                        AppContextUtils.postDelayed(this, 1000);
                        mCount--;
                    } else {
                        mTvConfirm.setText(AppContextUtils.getString(R.string.text_i_see));
                        mTvConfirm.setEnabled(true);
                    }
                }
            }, 0);
        }

        private void initEvent() {
            mTvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a confirm listener the button simply dismisses the dialog. With one,
                    // dismissing is left to the listener, which receives the dialog.
                    if (mConfirmListener != null) {
                        mConfirmListener.onClick(mGuideDialog,v);
                    } else {
                        mGuideDialog.dismiss();
                    }
                }
            });
            // Neither back nor an outside touch closes the dialog, which leaves the confirm button
            // as its built-in way out.
            mGuideDialog.setCancelable(false);
            mGuideDialog.setCanceledOnTouchOutside(false);
        }

        public Builder setTitle(String title) {
            mTvTitle.setText(title);
            return this;
        }

        public Builder setCountDown(int count) {
            this.mCount = count;
            return this;
        }

        public Builder setContent(String content) {
            mTvContent.setText(content);
            return this;
        }

        /**
         * 设置确认按钮点击事件监听
         */
        public Builder setConfirmListener(OnClickListener listener) {
            // Uses the default confirm text, the same string the countdown shows when it ends.
            return setConfirmListener(AppContextUtils.getString(R.string.text_i_see), listener);
        }

        /**
         * 设置确认按钮点击事件监听
         *
         * @param confrimBtnText 设置确认按钮的文字
         * @param listener       点击事件监听
         * @return builder
         */
        public Builder setConfirmListener(String confrimBtnText, OnClickListener listener) {
            mTvConfirm.setText(confrimBtnText);
            this.mConfirmListener = listener;
            return this;
        }

        /**
         * 生成对话框实例。如果要显示，请调用
         * {@link Dialog#show()}
         *
         * @return 返回Dialog实例
         */
        public PwdUpgradeHintDialog builder() {
            return mGuideDialog;
        }
    }
}
