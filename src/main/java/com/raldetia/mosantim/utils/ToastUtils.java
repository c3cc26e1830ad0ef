/*
 * Shows short messages through one shared Toast. The toast is created from the application context
 * on first use and reused by every later call, so a new message replaces the text of the existing
 * toast.
 */
package com.raldetia.mosantim.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具
 */
public class ToastUtils {
    private static Toast toast;


    /**
     * 提示［默认时长］
     */
    public static void showToast(Context context, int resId) {
        showToast(context, Toast.LENGTH_SHORT, resId);
    }

    /**
     * 提示［默认时长］
     */
    public static void showToast(Context context, String text) {
        showToast(context, Toast.LENGTH_SHORT, text);
    }

    /**
     * 提示
     */
    public static void showToast(Context context, int duration, int resId) {
        showToast(context, duration, context.getString(resId));
    }

    /**
     * 出现
     */
    public static void showToast(Context context, int duration, String text) {
        if (context == null) {
            return;
        }
        // The duration takes effect only when the shared toast is first created. Later calls
        // change only the text and show it again with that first duration, and a null context does
        // nothing.
        if(toast == null){
            toast = Toast.makeText(context.getApplicationContext(),
                    text, duration);
        }else{
            toast.setText(text);
        }
        toast.show();
    }
}
