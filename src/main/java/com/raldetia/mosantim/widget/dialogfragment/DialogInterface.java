/*
 * Callback types through which the dialogs hand back results, plus dismiss so a callback can close
 * the dialog it is given.
 */
package com.raldetia.mosantim.widget.dialogfragment;

import android.widget.DatePicker;

public interface DialogInterface {
    /**
     * 左侧Button
     */
    interface NegativeListener{
         void onClick();
    }

    /**
     * 右侧Button
     */
    interface PositiveListener<T>{
        /**
         * Style1Dialog calls this with the trimmed input and does not close itself, so the
         * listener calls dialog.dismiss() when done.
         */
        void onClick(DialogInterface dialog, T value);
    }

    /**
     * ListView对话框
     */
    interface  ItemListener<T>{
        void onClick(DialogInterface dialog, int which, T t);
    }

    /**
     * 日历选择器
     */
    interface DateListener{
        /**
         * Style4Dialog passes month 1-based, e.g. 1 for January.
         */
        void onSet(DatePicker view, int year, int month, int dayOfMonth);
    }

    void dismiss();
}
