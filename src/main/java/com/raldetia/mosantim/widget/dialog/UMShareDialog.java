/*
 * A bottom sheet that offers six share or link actions and reports which one was tapped. The
 * constructor inflates the layout, registers the dialog itself as click listener on all six
 * buttons, and stretches the window across the bottom of the screen. onClick maps the tapped view
 * id to one of the int constants and passes it, with the view, to the listener set through
 * setOnShareFunctionClickListener.
 */
package com.raldetia.mosantim.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.raldetia.mosantim.R;

public class UMShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Codes passed to onFunctionClick, one per button: 1 to 4 for the share targets, 5 for copy
     * link and 6 for more.
     */
    public static final int SHARE_PLATFORM_WECHAT = 1;
    public static final int SHARE_PLATFORM_WECHAT_CIRCLE = 2;
    public static final int SHARE_PLATFORM_WECHAT_QQ = 3;
    public static final int SHARE_PLATFORM_WEIBO = 4;


    public static final int FUNC_COPY_LINK = 5;

    public static final int SHARE_MORE_PLATFORM = 6;


    private OnShareFunctionClickListener mListener;

    public UMShareDialog(Context context) {
        super(context, R.style.customDialogstyle);
        setCustomDialog();
        // Full width, content height and bottom gravity place the dialog as a sheet along the
        // lower edge of the screen.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    private void setCustomDialog() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_function_layout, null);
        mView.findViewById(R.id.shareWechat).setOnClickListener(this);
        mView.findViewById(R.id.shareFCircle).setOnClickListener(this);
        mView.findViewById(R.id.shareQQ).setOnClickListener(this);
        mView.findViewById(R.id.shareWeibo).setOnClickListener(this);
        mView.findViewById(R.id.funcCopyLink).setOnClickListener(this);
        mView.findViewById(R.id.funcMore).setOnClickListener(this);
        super.setContentView(mView);
    }

    public void setOnShareFunctionClickListener(OnShareFunctionClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shareWechat:
                // Taps before a listener is set are ignored. No tap dismisses the dialog by
                // itself, so closing it after a choice is up to the listener.
                if (mListener != null) {
                    mListener.onFunctionClick(v, SHARE_PLATFORM_WECHAT);
                }
                break;
            case R.id.shareFCircle:
                if (mListener != null) {
                    mListener.onFunctionClick(v, SHARE_PLATFORM_WECHAT_CIRCLE);
                }
                break;
            case R.id.shareQQ:
                if (mListener != null) {
                    mListener.onFunctionClick(v, SHARE_PLATFORM_WECHAT_QQ);
                }
                break;
            case R.id.shareWeibo:
                if (mListener != null) {
                    mListener.onFunctionClick(v, SHARE_PLATFORM_WEIBO);
                }
                break;
            case R.id.funcCopyLink:
                if (mListener != null) {
                    mListener.onFunctionClick(v, FUNC_COPY_LINK);
                }
                break;
            case R.id.funcMore:
                if (mListener != null) {
                    mListener.onFunctionClick(v, SHARE_MORE_PLATFORM);
                }
                break;
        }
    }

    public interface OnShareFunctionClickListener {
        void onFunctionClick(View v, int function);
    }
}
