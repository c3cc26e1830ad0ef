/*
 * Date picker dialog that takes the custom-dialog path: the constructor sets customDialog, so
 * onCreateDialog returns the DatePickerDialog built in getCustomDialog. The picker opens on the
 * Argument's date, which defaults to today, and reports the chosen date with a 1-based month.
 */
package com.raldetia.mosantim.widget.dialogfragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 用作日历选择
 */

public class Style4Dialog extends BaseDialog{
    private Argument argument;
    public Style4Dialog() {
        customDialog = true;
    }

    public static BaseDialog newInstance(Argument argument) {
        Style4Dialog dialog = new Style4Dialog();
        dialog.setArgument( argument);
        return dialog;
    }

    public void setArgument(Argument argument) {
        this.argument = argument;
    }

    @Override
    protected Dialog getCustomDialog() {
        if (argument == null)
            argument = new Argument();
        // The initial fields are 0-based in month, as DatePickerDialog expects, so DialogFactory's
        // 1-based input was already shifted down.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), 0, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (argument.listener!=null){
                    // DatePicker months are 0-based, so March arrives as 2 and is passed on as 3.
                    argument.listener.onSet(view,year,month+1,dayOfMonth);
                }
            }
        }, argument.year, argument.monthOfYear, argument.dayOfMonth);
        //日期最大可以选当前
        DatePicker datePicker = dialog.getDatePicker();
        datePicker.setMaxDate(System.currentTimeMillis());
        return dialog;
    }

    public static final class Argument{
        /**
         * These fields are package-private and are filled by DialogFactory.createStyle4.
         */
        DialogInterface.DateListener listener;
        int year;
        int monthOfYear;
        int dayOfMonth;

        /**
         * Starts from today's date, so any field the factory leaves unset opens the picker on the
         * current day.
         */
        public Argument() {
            Calendar calendar = Calendar.getInstance();
            this.year = calendar.get(Calendar.YEAR);
            this.monthOfYear = calendar.get(Calendar.MONTH);
            this.dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        }
    }
}
