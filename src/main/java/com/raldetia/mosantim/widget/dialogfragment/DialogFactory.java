/*
 * Builds configured dialogs by filling a dialog class's Argument and passing it to that class's
 * newInstance. The three private createStyle1 overloads fill Style1Dialog.Argument; each overload
 * adds one more setting, first maxLength and then a TextWatcher. The public createStyle1 and
 * createStyle2 wrappers call them with no negative listener and default button titles, and differ
 * only in needClear. createStyle3 builds the list dialog Style2Dialog, and createStyle4 builds the
 * date picker Style4Dialog.
 */
package com.raldetia.mosantim.widget.dialogfragment;

import android.text.TextWatcher;

import com.raldetia.mosantim.R;

/**
 * 风格1、风格2：带输入框的对话框
 * 风格3：列表对话框
 * 风格4：日期选择对话框
 */
public class DialogFactory {
    private static BaseDialog createStyle1(int hint, String msg
            , DialogInterface.NegativeListener negativeListener, DialogInterface.PositiveListener<String> positiveListener
            , int negativeTitle, int positiveTitle, boolean needClear){
        // Titles of 0 or less fall back to defaults: negativeTitle 0 gives R.string.text_cancel
        // and positiveTitle 0 gives R.string.text_sure.
        int negative = negativeTitle<=0?R.string.text_cancel:negativeTitle;
        int positive = positiveTitle<=0? R.string.text_sure:positiveTitle;

        Style1Dialog.Argument argument = new Style1Dialog.Argument();
        argument.hintRes = hint;
        argument.message = msg;
        argument.leftBtnRes = negative;
        argument.rightBtnRes = positive;
        argument.leftListener = negativeListener;
        argument.rightListener = positiveListener;
        argument.needClear = needClear;
        // maxLength stays 0 here, so Style1Dialog applies no length filter.
        return Style1Dialog.newInstance(argument);
    }

    private static BaseDialog createStyle1(int hint, String msg, int maxLength
            , DialogInterface.NegativeListener negativeListener, DialogInterface.PositiveListener<String> positiveListener
            , int negativeTitle, int positiveTitle, boolean needClear){
        int negative = negativeTitle<=0?R.string.text_cancel:negativeTitle;
        int positive = positiveTitle<=0? R.string.text_sure:positiveTitle;

        Style1Dialog.Argument argument = new Style1Dialog.Argument();
        argument.hintRes = hint;
        argument.message = msg;
        argument.leftBtnRes = negative;
        argument.rightBtnRes = positive;
        argument.leftListener = negativeListener;
        argument.rightListener = positiveListener;
        argument.maxLength = maxLength;
        argument.needClear = needClear;
        return Style1Dialog.newInstance(argument);
    }

    private static BaseDialog createStyle1(int hint, String msg, int maxLength
            , DialogInterface.NegativeListener negativeListener, DialogInterface.PositiveListener<String> positiveListener
            , int negativeTitle, int positiveTitle, boolean needClear, TextWatcher textWatcher){
        int negative = negativeTitle<=0?R.string.text_cancel:negativeTitle;
        int positive = positiveTitle<=0? R.string.text_sure:positiveTitle;

        Style1Dialog.Argument argument = new Style1Dialog.Argument();
        argument.hintRes = hint;
        argument.message = msg;
        argument.leftBtnRes = negative;
        argument.rightBtnRes = positive;
        argument.leftListener = negativeListener;
        argument.rightListener = positiveListener;
        argument.maxLength = maxLength;
        argument.needClear = needClear;
        // This watcher is added to the input after the dialog's own clear-icon watcher.
        argument.textWatcher = textWatcher;
        return Style1Dialog.newInstance(argument);
    }

    public static BaseDialog createStyle1(int hint, String msg, DialogInterface.PositiveListener<String> positiveListener){
        // Style 1 has no clear icon (needClear false) and no callback for the left button, which
        // still dismisses the dialog.
        return createStyle1(hint,msg,null,positiveListener,0,0,false);
    }
    public static BaseDialog createStyle1(int hint, String msg, int maxLength, DialogInterface.PositiveListener<String> positiveListener){
        return createStyle1(hint,msg,maxLength,null,positiveListener,0,0,false);
    }
    public static BaseDialog createStyle1(int hint, String msg, int maxLength, DialogInterface.PositiveListener<String> positiveListener,TextWatcher textWatcher){
        return createStyle1(hint,msg,maxLength,null,positiveListener,0,0,false,textWatcher);
    }
    /**
     * Style 2 is style 1 with needClear true, so it shows a clear icon while the input has text.
     */
    public static BaseDialog createStyle2(int hint, String msg,int maxLength, DialogInterface.PositiveListener<String> positiveListener){
        return createStyle1(hint,msg,maxLength,null,positiveListener,0,0,true);
    }
    public static BaseDialog createStyle2(String msg, DialogInterface.PositiveListener<String> positiveListener){
        // Hint 0 keeps the layout's own hint, because Style1Dialog only sets hints above 0.
        return createStyle1(0,msg,null,positiveListener,0,0,true);
    }

    /**
     * Style 3 is served by Style2Dialog; the listener receives the clicked position and that row's
     * string from the array resource.
     */
    public static BaseDialog createStyle3(int arrayRes, DialogInterface.ItemListener onClickListener){
        Style2Dialog.Argument argument = new Style2Dialog.Argument();
        argument.arrayRes = arrayRes;
        argument.listener = onClickListener;
        return Style2Dialog.newInstance(argument);
    }

    /**
     * month is 1-based: month 3 becomes monthOfYear 2, the Calendar index for March. Any value of
     * 0 or less keeps that part of today's date, set by the Argument constructor, so (0, 0, 0,
     * listener) opens on today.
     */
    public static BaseDialog createStyle4(int year, int month, int dayOfMonth, DialogInterface.DateListener dateListener){
        Style4Dialog.Argument argument = new Style4Dialog.Argument();
        if (year>0)
            argument.year = year;
        if (month>0)
            argument.monthOfYear = month-1;
        if (dayOfMonth>0)
            argument.dayOfMonth = dayOfMonth;
        argument.listener = dateListener;
        return Style4Dialog.newInstance(argument);
    }

}
