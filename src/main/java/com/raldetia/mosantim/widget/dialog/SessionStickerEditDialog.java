/*
 * Shows a full-width action sheet at the bottom of the screen for a sticker message, with three
 * entries: add to stickers, save locally and forward. A click on an entry becomes its FUNC_ code,
 * goes to the listener registered through the setter when one is present, and is followed by
 * dismissal.
 */
package com.raldetia.mosantim.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.raldetia.mosantim.R;

public class SessionStickerEditDialog extends Dialog implements View.OnClickListener {

    /**
     * 添加表情
     */
    public static final int FUNC_ADD_STICKER = 0x0000;
    /**
     * 保存到本地
     */
    public static final int FUNC_SAVE_TO_LOCAL = 0x0001;
    /**
     * 转发
     */
    public static final int FUNC_STIACKER_TRANSMIT = 0x0002;


    public SessionStickerEditDialog(Context context) {
        super(context, R.style.customDialogstyle);
        setCustomDialog();
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //底部显示
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 定制弹窗
     */
    private void setCustomDialog() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_session_sticker_edit_layout, null);
        TextView tvAddSticker = contentView.findViewById(R.id.addSticker);
        TextView tvSaveToLocal = contentView.findViewById(R.id.saveToLocal);
        TextView tvTransmit = contentView.findViewById(R.id.stickerTransmit);
        tvAddSticker.setOnClickListener(this);
        tvSaveToLocal.setOnClickListener(this);
        tvTransmit.setOnClickListener(this);
        super.setContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        // Unmatched ids fall to default, which neither notifies the listener nor dismisses the
        // dialog.
        switch (v.getId()) {
            case R.id.addSticker:
                if (listener != null){
                    listener.onFunctionClick(v,FUNC_ADD_STICKER);
                }
                // Dismissal comes after the callback, so the listener runs while the dialog is
                // still showing.
                dismiss();
                break;
            case R.id.saveToLocal:
                if (listener != null){
                    listener.onFunctionClick(v,FUNC_SAVE_TO_LOCAL);
                }
                dismiss();
                break;
            case R.id.stickerTransmit:
                if (listener != null){
                    listener.onFunctionClick(v,FUNC_STIACKER_TRANSMIT);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 弹窗功能点击回调
     */
    private OnSessionStickerFunctionClickListener listener;

    /**
     * func is FUNC_ADD_STICKER (0), FUNC_SAVE_TO_LOCAL (1) or FUNC_STIACKER_TRANSMIT (2). These
     * codes are specific to this sheet: save is 1 here but 0 in the video and image sheets.
     */
    public interface OnSessionStickerFunctionClickListener {
        /**
         * 弹窗功能点击回调
         *
         * @param v    功能点击的View
         * @param func 功能类型
         */
        void onFunctionClick(View v, int func);
    }

    /**
     * 设置弹窗功能点击回调
     *
     * @param listener 功能点击事件回调
     */
    public void setOnSessionStickerFunctionClickListener(OnSessionStickerFunctionClickListener listener) {
        // Replaces any earlier listener; while it is null, clicks only dismiss the dialog.
        this.listener = listener;
    }
}
