/*
 * Centred prompt with a message, a confirm button and a cancel button separated by a divider,
 * shown in several arrangements through the show methods. The cancel button closes the dialog by
 * default. The show methods replace texts, colours and click handlers only when given non-empty or
 * non-null values, so earlier settings stay on a reused instance. The shorter showTipsDialog
 * overloads chain to the eight-argument version, filling in -1 to keep the default colours and
 * true for cancelable. The action-only and cancel-only variants hide the other button and the
 * divider, and none of the methods here makes them visible again.
 */
package com.raldetia.mosantim.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.utils.SystemUtils;

public class CustomTipsDialog extends Dialog {

    private Button mCancelButton;
    private Button mSureButton;
    private View devider;
    private TextView mTipsText;

    private Context mContext;

    public CustomTipsDialog(Context context) {
        super(context, R.style.customDialogstyle);
        mContext = context;

        setCustomDialog();

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        // With CENTER gravity, a negative y moves the window 25 dp up from the centre.
        lp.y = SystemUtils.dpToPx(-25);

        dialogWindow.setAttributes(lp);
    }

    private void setCustomDialog() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_tip, null);
        mTipsText = (TextView) mView.findViewById(R.id.text_tips);
        mSureButton = (Button) mView.findViewById(R.id.btnSure);
        devider = mView.findViewById(R.id.divider);
        mCancelButton = (Button) mView.findViewById(R.id.btnCancel);

        // Default cancel handler; the full showTipsDialog replaces it when onCancelClick is
        // non-null.
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing())
                    dismiss();
            }
        });

        super.setContentView(mView);
    }

    public void showActionTipsDialog(String tips, String sureText, View.OnClickListener onSureClickListener) {
        try {
            if (!TextUtils.isEmpty(tips)) {
                mTipsText.setText(tips);
            }

            if (!TextUtils.isEmpty(sureText)) {
                mSureButton.setText(sureText);
            }

            mCancelButton.setVisibility(View.GONE);
            devider.setVisibility(View.GONE);

            // A null listener keeps the previous handler. The confirm button starts with no
            // handler, and a supplied handler must call dismiss() itself if the dialog should
            // close.
            if (onSureClickListener != null) {
                mSureButton.setOnClickListener(onSureClickListener);
            }

            this.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showActionTipsDialog(String tips, String sureText, int textColor, View.OnClickListener onSureClickListener) {
        try {
            if (!TextUtils.isEmpty(tips)) {
                mTipsText.setText(tips);
            }

            if (!TextUtils.isEmpty(sureText)) {
                mSureButton.setText(sureText);
            }

            // Always applied, unlike the eight-argument showTipsDialog, which skips a value of -1.
            mSureButton.setTextColor(textColor);

            mCancelButton.setVisibility(View.GONE);
            devider.setVisibility(View.GONE);

            if (onSureClickListener != null) {
                mSureButton.setOnClickListener(onSureClickListener);
            }

            this.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showCancelTipsDialog(String tips, String cancelText) {
        try {
            if (!TextUtils.isEmpty(tips)) {
                mTipsText.setText(tips);
            }

            if (!TextUtils.isEmpty(cancelText)) {
                mCancelButton.setText(cancelText);
            }

            // Only the cancel button stays, and its default handler closes the dialog.
            mSureButton.setVisibility(View.GONE);
            devider.setVisibility(View.GONE);

            this.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showTipsDialog(String tips, String sureText, String cancelText, View.OnClickListener onSureClickListener) {
        try {
            if (!TextUtils.isEmpty(tips)) {
                mTipsText.setText(tips);
            }

            if (!TextUtils.isEmpty(sureText)) {
                mSureButton.setText(sureText);
            }

            if (!TextUtils.isEmpty(cancelText)) {
                mCancelButton.setText(cancelText);
            }

            if (onSureClickListener != null) {
                mSureButton.setOnClickListener(onSureClickListener);
            }

            this.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showTipsDialog(String tips, String sureText, String cancelText, View.OnClickListener onSureClick, View.OnClickListener onCancelClick) {
        // Cancelable is fixed to true, so back and outside touches also close the dialog.
        showTipsDialog(tips, sureText, cancelText, true, onSureClick, onCancelClick);
    }

    public void showTipsDialog(String tips, String sureText, String cancelText, boolean cancelable, View.OnClickListener onSureClick, View.OnClickListener onCancelClick) {
        // A cancel colour of -1 keeps the button's current colour.
        showTipsDialog(tips, sureText, cancelText, -1, cancelable, onSureClick, onCancelClick);
    }

    public void showTipsDialog(String tips, String sureText, String cancelText, int cancelColor, boolean cancelable, View.OnClickListener onSureClick, View.OnClickListener onCancelClick) {
        showTipsDialog(tips, sureText, -1, cancelText, cancelColor, cancelable, onSureClick, onCancelClick);
    }

    public void showTipsDialog(String tips, String sureText, int sureColor, String cancelText, int cancelColor, boolean cancelable, View.OnClickListener onSureClick, View.OnClickListener onCancelClick) {
        try {
            // The same flag controls both the back key and touches outside the window.
            setCancelable(cancelable);
            setCanceledOnTouchOutside(cancelable);

            if (!TextUtils.isEmpty(tips)) {
                mTipsText.setText(tips);
            }

            if (!TextUtils.isEmpty(sureText)) {
                mSureButton.setText(sureText);
            }

            // -1 is the "keep current" sentinel; because opaque white (0xFFFFFFFF) also equals -1,
            // white cannot be applied through this parameter.
            if (sureColor != -1) {
                mSureButton.setTextColor(sureColor);
            }

            if (!TextUtils.isEmpty(cancelText)) {
                mCancelButton.setText(cancelText);
            }

            if (cancelColor != -1) {
                mCancelButton.setTextColor(cancelColor);
            }

            if (onSureClick != null) {
                mSureButton.setOnClickListener(onSureClick);
            }

            if (onCancelClick != null) {
                mCancelButton.setOnClickListener(onCancelClick);
            }

            // a destroyed activity can no longer host the dialog window
            if (mContext instanceof Activity) {
                if (!((Activity) mContext).isDestroyed()) {
                    this.show();
                }
            } else {
                this.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
