/*
 * Shows a full-width action sheet at the bottom of the screen for a previewed video, with save,
 * forward and locate-in-history entries; the last is removed when isChannel is true. A tap maps
 * the view to its FUNC_ code, notifies the optional listener, then dismisses. It follows the image
 * sheet, minus the QR-code scan.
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

public class SessionVideoPreviewEditDialog extends Dialog implements View.OnClickListener {

    /**
     * 保存到本地
     */
    public static final int FUNC_SAVE_TO_LOCAL = 0x0000;
    /**
     * 转发
     */
    public static final int FUNC_TRANSMIT = 0x0001;
    /**
     * 定位到历史消息
     */
    public static final int FUNC_LOCATE_TO_HISTORY = 0x0002;

    /**
     * Fixed at construction and read once, while the layout is built.
     */
    private boolean isChannel = false;

    public SessionVideoPreviewEditDialog(Context context, boolean isChannel) {
        super(context, R.style.customDialogstyle);
        this.isChannel = isChannel;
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
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_session_video_edit_layout, null);
        TextView tvSaveToLocal = contentView.findViewById(R.id.saveToLocal);
        TextView tvTransmit = contentView.findViewById(R.id.transmit);
        TextView tvLocateHistory = contentView.findViewById(R.id.locateHistory);
        if (isChannel) {
            // GONE takes the entry out of the layout so the other two close up. Its click listener
            // is still attached, but a hidden view cannot be tapped.
            tvLocateHistory.setVisibility(View.GONE);
        }
        tvSaveToLocal.setOnClickListener(this);
        tvTransmit.setOnClickListener(this);
        tvLocateHistory.setOnClickListener(this);
        super.setContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        // Unmatched ids fall to default, which neither notifies the listener nor dismisses the
        // dialog.
        switch (v.getId()) {
            case R.id.saveToLocal:
                if (listener != null) {
                    listener.onFunctionClick(v, FUNC_SAVE_TO_LOCAL);
                }
                dismiss();
                break;
            case R.id.transmit:
                if (listener != null) {
                    listener.onFunctionClick(v, FUNC_TRANSMIT);
                }
                dismiss();
                break;
            case R.id.locateHistory:
                if (listener != null) {
                    listener.onFunctionClick(v, FUNC_LOCATE_TO_HISTORY);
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
    private OnSessionVideoFunctionClickListener listener;

    /**
     * func is FUNC_SAVE_TO_LOCAL (0), FUNC_TRANSMIT (1) or FUNC_LOCATE_TO_HISTORY (2). The same
     * numbers mean other actions in the other sheets, so a listener must be paired with this
     * dialog.
     */
    public interface OnSessionVideoFunctionClickListener {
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
    public void setOnSessionVideoFunctionClickListener(OnSessionVideoFunctionClickListener listener) {
        // Clicks made while no listener is set only dismiss the dialog.
        this.listener = listener;
    }
}
