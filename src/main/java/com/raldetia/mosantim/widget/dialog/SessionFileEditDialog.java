/*
 * Shows a full-width action sheet at the bottom of the screen for a file message, with actions
 * that depend on the type passed in. Forward is always shown. The session type adds a collect or
 * uncollect entry, and any other type shows delete instead. Each tap maps the pressed view to a
 * FUNC_ code, reports it to the listener if one is set, and then closes the dialog.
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

public class SessionFileEditDialog extends Dialog implements View.OnClickListener {

    /**
     * 转发
     */
    public static final int FUNC_TRANSMIT = 0x0000;
    /**
     * 收藏
     */
    public static final int FUNC_COLLECT = 0x0001;
    /**
     * 删除
     */
    public static final int FUNC_DELETE = 0x0002;

    /**
     * 会话界面使用的文件编辑对话框
     */
    public static final int TYPE_SESSION = 0x0001;
    /**
     * 收藏界面使用的文件编辑对话框
     */
    public static final int TYPE_COLLECT = 0x0002;

    /**
     * Only compared against TYPE_SESSION; any other value, TYPE_COLLECT included, gets the delete
     * layout.
     */
    private int funcType = TYPE_SESSION;

    /**
     * Read only under TYPE_SESSION, where true switches the collect label to its cancel wording.
     */
    private boolean isCollect = false;

    public SessionFileEditDialog(Context context, int funcType, boolean isCollect) {
        super(context, R.style.customDialogstyle);
        this.funcType = funcType;
        this.isCollect = isCollect;
        // Both fields must be assigned first, because setCustomDialog reads them to choose the
        // visible entries.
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
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_session_file_edit, null);
        TextView tvTransmit = contentView.findViewById(R.id.fileMsgTransmit);
        TextView tvCollect = contentView.findViewById(R.id.msgCollect);
        TextView tvMsgDelete = contentView.findViewById(R.id.msgDelete);
        tvTransmit.setOnClickListener(this);
        tvCollect.setOnClickListener(this);
        tvMsgDelete.setOnClickListener(this);
        if (funcType == TYPE_SESSION) {
            tvTransmit.setVisibility(View.VISIBLE);
            tvMsgDelete.setVisibility(View.GONE);
            // Both labels report the same FUNC_COLLECT code, so the listener has to know isCollect
            // to tell collect from uncollect.
            if (isCollect){
                tvCollect.setText(getContext().getString(R.string.func_file_cancel_collect));
            }else {
                tvCollect.setText(getContext().getString(R.string.func_file_collect));
            }
            tvCollect.setVisibility(View.VISIBLE);
        } else {
            tvTransmit.setVisibility(View.VISIBLE);
            tvCollect.setVisibility(View.GONE);
            tvMsgDelete.setVisibility(View.VISIBLE);
        }
        super.setContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fileMsgTransmit:
                if (listener != null) {
                    listener.onFunctionClick(v, FUNC_TRANSMIT);
                }
                break;
            case R.id.msgCollect:
                if (listener != null) {
                    listener.onFunctionClick(v, FUNC_COLLECT);
                }
                break;
            case R.id.msgDelete:
                if (listener != null) {
                    listener.onFunctionClick(v, FUNC_DELETE);
                }
                break;
            default:
                break;
        }
        // Runs after every click, including unmatched ids and clicks with no listener set, so a
        // tap always closes the sheet.
        dismiss();
    }

    /**
     * 弹窗功能点击回调
     */
    private OnSessionFileFunctionClickListener listener;

    /**
     * func is FUNC_TRANSMIT (0), FUNC_COLLECT (1) or FUNC_DELETE (2).
     */
    public interface OnSessionFileFunctionClickListener {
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
    public void setOnSesionFileFunctionClickListener(OnSessionFileFunctionClickListener listener) {
        // Can be set before or after showing; while it is null, clicks only dismiss the dialog.
        this.listener = listener;
    }
}
