/*
 * Shows a full-width action sheet at the bottom of the screen for a web page, with
 * open-in-browser, forward, and a third entry. That entry either collects the page or deletes it
 * from the collection, depending on isDelete. The same flag sets the entry's label when the layout
 * is built and chooses the code reported on click. Each tap notifies the optional listener, then
 * dismisses the dialog.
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

public class WebViewFunctionDialog extends Dialog implements View.OnClickListener {

    /**
     * 用浏览器打开
     */
    public static final int FUNC_OPEN_WITH_BROWSER = 0x0000;
    /**
     * 转发
     */
    public static final int FUNC_TRANSMIT = 0x0001;
    /**
     * 收藏
     */
    public static final int FUNC_COLLECT = 0x0002;
    /**
     * 删除收藏
     */
    public static final int FUNC_DELETE_COLLECT = 0x0003;

    /**
     * Read when the label is set and again on every click; keep it unchanged after construction so
     * the label and the reported code match.
     */
    boolean isDelete = false;

    public WebViewFunctionDialog(Context context, boolean isDelete) {
        super(context, R.style.customDialogstyle);
        this.isDelete = isDelete;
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
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_webview_function_layout, null);
        TextView tvOpenWithBrowser = contentView.findViewById(R.id.openWithBrowser);
        TextView tvUrlTransmit = contentView.findViewById(R.id.urlTransmit);
        TextView tvUrlCollect = contentView.findViewById(R.id.urlCollect);
        if (isDelete) {
            // Only the delete case replaces the text; otherwise the label defined in the layout
            // stays.
            tvUrlCollect.setText(R.string.text_delete);
        }
        tvOpenWithBrowser.setOnClickListener(this);
        tvUrlTransmit.setOnClickListener(this);
        tvUrlCollect.setOnClickListener(this);
        super.setContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.openWithBrowser:
                if (listener != null) {
                    listener.onFunctionClick(v, FUNC_OPEN_WITH_BROWSER);
                }
                dismiss();
                break;
            case R.id.urlTransmit:
                if (listener != null) {
                    listener.onFunctionClick(v, FUNC_TRANSMIT);
                }
                dismiss();
                break;
            case R.id.urlCollect:
                if (listener != null) {
                    // With isDelete false a tap reports FUNC_COLLECT (2); with isDelete true it
                    // reports FUNC_DELETE_COLLECT (3).
                    if (!isDelete) {
                        listener.onFunctionClick(v, FUNC_COLLECT);
                    } else {
                        listener.onFunctionClick(v, FUNC_DELETE_COLLECT);
                    }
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
    private OnWebViewFunctionClickListener listener;

    /**
     * func is one of the four FUNC_ codes above; which of the last two arrives depends on
     * isDelete.
     */
    public interface OnWebViewFunctionClickListener {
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
    public void setOnWebviewFunctionClickListener(OnWebViewFunctionClickListener listener) {
        // Replaces any earlier listener; while it is null, clicks only dismiss the dialog.
        this.listener = listener;
    }
}
