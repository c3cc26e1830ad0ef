/*
 * Converts between Date and text in the pattern year-month-day hour:minute:second, and pulls date
 * parts out of such text by splitting on spaces and dashes. Each call builds its own formatter, so
 * no formatter state is shared between threads.
 */
package com.raldetia.json;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String format(Date date){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return dateFormat.format(date);
    }

    public static Date parse(String date){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date2 = null;
        try {
            // On text that does not match, the error is printed and null is returned.
            date2 = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date2;
    }


    public static String stripTime(String date){
        if (!TextUtils.isEmpty(date) && date.contains(" ")) {
            // Keeps the text before the first space, e.g. "x-y-z h:m:s" gives "x-y-z".
            return date.split(" ")[0];
        }
        return date;
    }

    private static String[] splitDateParts(String date) {
        if (!TextUtils.isEmpty(date) && date.contains("-")) {
            if (date.contains(" ")) {
                date = date.split(" ")[0];
                return date.split("-");
            } else {
                return date.split("-");
            }
        } else {
            // Empty text or text without a dash yields three "0" parts, so each getter returns
            // "0".
            return new String[]{"0", "0", "0"};
        }
    }

    public static String getYear(String date) {
        return splitDateParts(date)[0];
    }

    public static String getMonth(String date) {
        return splitDateParts(date)[1];
    }

    public static String getDay(String date) {
        // Needs at least two dashes in the date part; with fewer, index 2 is out of range.
        return splitDateParts(date)[2];
    }
}
