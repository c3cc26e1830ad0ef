/*
 * Bottom dialog offering three actions on a collected image: save locally, transmit or delete.
 * Each tap reports the matching FUNC_ code to an optional listener and then closes the dialog. The
 * constructor inflates the layout and makes this dialog the click handler for all three rows. It
 * then stretches the window to full width with content height and pins it to the bottom edge.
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

public class CollectImageFuncDialog extends Dialog implements View.OnClickListener {
    /**
     * Codes passed as the type argument of onFunctionClick, one for each row.
     */
    public static final int FUNC_SAVE_TO_LOCAL = 0;
    public static final int FUNC_TRANSMIT = 1;
    public static final int FUNC_DELETE = 2;

    private OnCollectImageFunctionClickListener listener;

    public CollectImageFuncDialog(Context context) {
        super(context, R.style.customDialogstyle);

        setCustomDialog();

        // Window attributes are changed after the content is set, which makes the dialog full
        // width, as tall as its content, and anchored to the bottom.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;

        dialogWindow.setAttributes(lp);
    }

    private void setCustomDialog() {
        // Inflated without a parent, so the root's own layout parameters are dropped and the
        // window attributes decide the size.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_collect_media_func_layout, null);
        TextView saveToLocal = (TextView) mView.findViewById(R.id.saveToLocal);
        TextView transmit = (TextView) mView.findViewById(R.id.transmit);
        TextView delete = (TextView) mView.findViewById(R.id.delete);

        saveToLocal.setOnClickListener(this);
        transmit.setOnClickListener(this);
        delete.setOnClickListener(this);

        super.setContentView(mView);
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss(); with no listener set, a tap only closes the dialog,
        // and ids other than the three rows are ignored.
        switch (v.getId()) {
            case R.id.saveToLocal: {
                if (listener != null) {
                    listener.onFunctionClick(v, FUNC_SAVE_TO_LOCAL);
                }
                dismiss();
                break;
            }

            case R.id.transmit: {
                if (listener != null) {
                    listener.onFunctionClick(v, FUNC_TRANSMIT);
                }
                dismiss();
                break;
            }

            case R.id.delete: {
                if (listener != null) {
                    listener.onFunctionClick(v, FUNC_DELETE);
                }
                dismiss();
                break;
            }
        }
    }

    public interface OnCollectImageFunctionClickListener {
        void onFunctionClick(View target, int type);
    }

    public void setOnCollectImageFunctionClickListener(OnCollectImageFunctionClickListener listener) {
        this.listener = listener;
    }
}
