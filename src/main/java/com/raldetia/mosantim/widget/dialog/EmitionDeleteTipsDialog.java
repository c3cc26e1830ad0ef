/*
 * A full-width, centered confirmation dialog with a message, a confirm button and a cancel button.
 * The constructor inflates the layout, then sizes the window. Callers fill it through one of the
 * showTipsDialog overloads, which then show it. The cancel button always closes the dialog. The
 * confirm button only gets a click listener when a caller passes one. Empty or null arguments are
 * skipped rather than reset, so text, colour and listener from an earlier call stay until a later
 * call replaces them.
 */
package com.raldetia.mosantim.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.raldetia.mosantim.R;

public class EmitionDeleteTipsDialog extends Dialog {

    private Context mContext;
    private Button mSureButton;
    private TextView mTipsText;
    private Button mCancelButton;

    public EmitionDeleteTipsDialog(Context context) {
        super(context, R.style.customDialogstyle);
        mContext = context;

        // The content view is built first, then the window attributes are applied. Width matches
        // the parent, height wraps the content, and the dialog sits in the center.
        setCustomDialog();
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    private void setCustomDialog() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_emotion_delete_tips, null);

        mTipsText =  mView.findViewById(R.id.text_tips);
        mSureButton = mView.findViewById(R.id.btn_sure);
        mCancelButton = mView.findViewById(R.id.btn_cancel);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The isShowing check means a late click on a dialog that is already closed does
                // nothing.
                if(isShowing())
                    dismiss();
            }
        });

        super.setContentView(mView);
    }

    /**
     * 显示提示弹窗
     * @param message 主内容
     * @param positiveText 确认按钮文案
     * @param listener 确认事件
     */
    public void showTipsDialog(String message, String positiveText, View.OnClickListener listener){
        // Any exception while filling the views or calling show() is printed and swallowed, so the
        // caller gets no sign that the dialog did not appear.
        try {
            // A null or empty message keeps the text already in the view: the layout default or an
            // earlier call's message.
            if(!TextUtils.isEmpty(message))
                mTipsText.setText(message);
            if(!TextUtils.isEmpty(positiveText)){
                mSureButton.setText(positiveText);
            }
            // A null listener keeps any listener set by an earlier call.
            if(listener != null)
                mSureButton.setOnClickListener(listener);
            show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *
     *
     * @param message 主内容
     * @param positiveText 确认按钮文案
     * @param negativeText 取消按钮文案
     * @param listener 确认事件
     */
    public void showTipsDialog(String message, String positiveText, String negativeText, View.OnClickListener listener){
        try {
            if(!TextUtils.isEmpty(message))
                mTipsText.setText(message);
            if(!TextUtils.isEmpty(positiveText)){
                mSureButton.setText(positiveText);
            }
            // The cancel button keeps its dismiss listener; only its label changes here.
            if(!TextUtils.isEmpty(negativeText)){
                mCancelButton.setText(negativeText);
            }
            if(listener != null)
                mSureButton.setOnClickListener(listener);
            show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *
     *
     * @param message 主内容
     * @param positiveText 确认按钮文案
     * @param positiveTextColor 确认按钮文字颜色
     * @param listener 确认事件
     */
    public void showTipsDialog(String message, String positiveText, int positiveTextColor, View.OnClickListener listener){
        try {
            if(!TextUtils.isEmpty(message))
                mTipsText.setText(message);
            if(!TextUtils.isEmpty(positiveText)){
                mSureButton.setText(positiveText);
            }
            // The colour is applied even when no text is given. It is an ARGB int, so passing 0
            // makes the confirm text fully transparent.
            mSureButton.setTextColor(positiveTextColor);
            if(listener != null)
                mSureButton.setOnClickListener(listener);
            show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showDialogWithTips(String message){
        // This resolves to the three-argument overload, so the confirm text and listener are left
        // as they were.
        showTipsDialog(message, null, null);
    }

}
