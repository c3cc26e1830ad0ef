/*
 * Formats and compares timestamps in the default locale and time zone, mostly for chat and session
 * labels. formatRelativeTime is the shared core, picking a year format, month format, weekday,
 * yesterday, today or clock label by comparing the date with now. The three public chat wrappers
 * differ only in the two flags they pass to it. formatDuration turns milliseconds into clock-style
 * text, and a new SimpleDateFormat is built on each call.
 */
package com.raldetia.mosantim.utils;

import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具类
 */
public class TimeFormatUtils {
    public static long parseDateTime(String dateValue) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long datetime = 0;
        try {
            // A parse failure, including a null or badly shaped string, returns the current time
            // instead of throwing.
            datetime = sdf.parse(dateValue).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            datetime = new Date().getTime();
        }
        return datetime;
    }

    /**
     * 日期格式化
     */
    public static String formatDateTime(long date) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 日期格式化
     */
    public static String formatDate(long date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(new Date(date));
    }

    public static boolean isSameDay(long dateValue1, long dateValue2) {
        Date date = new Date(dateValue1);
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date);
        date = new Date(dateValue2);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date);
        // Two instants fall on the same day when both the year and the day of year match in the
        // default time zone.
        if (c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR)) {
            return false;
        }
        if (c1.get(Calendar.DAY_OF_YEAR) != c2.get(Calendar.DAY_OF_YEAR)) {
            return false;
        }
        return true;
    }

    /**
     * 根据时间返回时间格式
     */
    private static String formatRelativeTime(long dateTime, boolean showTime, boolean chatList) {
        Calendar today = Calendar.getInstance();
        Date date = new Date(dateTime);
        String time = "";

        Calendar thatDay = Calendar.getInstance();
        thatDay.setTime(date);

        // Any date in another year, past or future, uses the year format and gets no clock suffix.
        if (today.get(Calendar.YEAR) != thatDay.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat(AndroidApplication.getContext().getString(
                    R.string.text_year_time_format), Locale.getDefault());
            time = sdf.format(date);
            time = appendTimeSuffix(time, date, false);
            return time;
        }

        // Difference in calendar days within the current year. For example, today at day 100 and a
        // date at day 98 gives 2, which is the weekday branch. A future date in this year gives a
        // negative difference, so it also lands in the weekday branch.
        int day = (today.get(Calendar.DAY_OF_YEAR) - thatDay.get(Calendar.DAY_OF_YEAR));
        if (day == 0) {
            // Today shows the today label when either flag is set, and only HH:mm otherwise.
            if (showTime || chatList) {
                time = AppContextUtils.getString(R.string.text_today);
            } else {
                time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
            }
        } else if (day == 1) {
            time = AppContextUtils.getString(R.string.text_yesterday);
            time = appendTimeSuffix(time, date, chatList);
        } else if (day < 7) {
            switch (thatDay.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    time = AppContextUtils.getString(R.string.text_sunday);
                    break;
                case Calendar.MONDAY:
                    time = AppContextUtils.getString(R.string.text_mondy);
                    break;
                case Calendar.TUESDAY:
                    time = AppContextUtils.getString(R.string.text_tuesday);
                    break;
                case Calendar.WEDNESDAY:
                    time = AppContextUtils.getString(R.string.text_wednesday);
                    break;
                case Calendar.THURSDAY:
                    time = AppContextUtils.getString(R.string.text_thursday);
                    break;
                case Calendar.FRIDAY:
                    time = AppContextUtils.getString(R.string.text_friday);
                    break;
                case Calendar.SATURDAY:
                    time = AppContextUtils.getString(R.string.text_saturday);
                    break;
            }
            // Two to six days back uses the weekday name, and the clock suffix is added only when
            // the chat-list flag is set.
            time = appendTimeSuffix(time, date, chatList);
        } else {
            // Seven or more days back within the same year uses the month format without a clock.
            SimpleDateFormat sdf = new SimpleDateFormat(AndroidApplication.getContext().getString(
                    R.string.text_month_time_format), Locale.getDefault());
            time = sdf.format(date);
            time = appendTimeSuffix(time, date, false);
        }

        return time;
    }

    private static String appendTimeSuffix(String prefixTime, Date date, boolean chatList) {
        // With chatList false the label is returned as is. With chatList true it becomes the
        // label, a space, then HH:mm.
        if (chatList) {
            String clockSuffix = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
            return prefixTime + " " + clockSuffix;
        }
        return prefixTime;
    }

    /**
     * 根据时间返回时间格式
     */
    public static String formatChatTime(Date date) {
        // With both flags false, today gives HH:mm, while yesterday and weekdays get no clock.
        return formatRelativeTime(date.getTime(), false, false);
    }

    public static String formatHourMinute(long date) {
        return formatDate(date, "HH:mm");
    }

    public static String formatChatTimeWithClock(Date date) {
        // showTime changes only the today case, which becomes the today label.
        return formatRelativeTime(date.getTime(), true, false);
    }

    public static String formatChatTimeMillis(long date) {
        return formatChatTimeShort(new Date(date));
    }

    public static String formatChatTimeShort(Date date) {
        // With the chatList flag, today gives the today label, and yesterday or weekday labels are
        // followed by the clock.
        return formatRelativeTime(date.getTime(), false, true);
    }

    /**
     * 按年份、月份和周格式化日期
     */
    public static String formatSessionDate(long dateTime) {
        SimpleDateFormat simpleFormat = new SimpleDateFormat();
        Date curTime = new Date(dateTime);
        Date curDate = new Date();
        try {
            Calendar curCalendar = Calendar.getInstance();
            curCalendar.setTime(curTime);
            Calendar curDateCalendar = Calendar.getInstance();
            curDateCalendar.setTime(curDate);
            // Other years use the year-month-day pattern. Within the current year and month, the
            // current-week label is used when WEEK_OF_YEAR matches, which depends on the locale's
            // first day of week, and the current-month label otherwise. Other months use the
            // month-day pattern.
            if (curCalendar.get(Calendar.YEAR) != curDateCalendar
                    .get(Calendar.YEAR)) {
                simpleFormat
                        .applyPattern(AndroidApplication.getContext().getString(
                                R.string.format_year_month_day));
                return simpleFormat.format(curTime);
            } else if (curCalendar.get(Calendar.MONTH) == curDateCalendar
                    .get(Calendar.MONTH)) {
                if (curCalendar.get(Calendar.WEEK_OF_YEAR) == curDateCalendar
                        .get(Calendar.WEEK_OF_YEAR)) {
                    return AndroidApplication.getContext().getString(
                            R.string.text_current_week);
                } else
                    return AndroidApplication.getContext().getString(
                            R.string.text_current_month);
            } else {
                simpleFormat
                        .applyPattern(AndroidApplication.getContext().getString(
                                R.string.format_month_day));
                return simpleFormat.format(curTime);
            }
        } catch (Exception e) {
            // Any failure, such as an invalid pattern from resources, gives an empty string.
            return "";
        }
    }

    public static String formatDuration(int duration) {
        String durationText = "";
        // The input is in milliseconds. A non-positive value gives 00:00, a positive value under
        // one second shows as 00:01, and longer values are floored to whole seconds.
        if (duration <= 0) {
            durationText = "00:00";
        } else if (duration < 1000) {
            durationText = "00:01";
        } else {
            duration = duration / 1000;// 转换为秒
            // For example, 3725000 ms is 3725 s, giving hour 1, remainder 125, minute 2 and second
            // 5, so the text is "1:02:05". 65000 ms gives "01:05". Hours are not zero-padded and
            // have no upper limit.
            int hour = duration / 3600;
            int left = duration % 3600;
            int minute = left / 60;
            left = left % 60;
            int second = left / 1;

            String minuteString = "";
            String secondString = "";

            if (hour > 0) {// 大于一小时
                if (minute < 10) {
                    minuteString = "0" + minute;
                } else {
                    minuteString = minute + "";
                }
                if (second < 10) {
                    secondString = "0" + second;
                } else {
                    secondString = second + "";
                }

                durationText = hour + ":" + minuteString + ":" + secondString;
            } else {
                if (minute < 10) {
                    minuteString = "0" + minute;
                } else {
                    minuteString = minute + "";
                }
                if (second < 10) {
                    secondString = "0" + second;
                } else {
                    secondString = second + "";
                }
                durationText = minuteString + ":" + secondString;
            }
        }
        return durationText;
    }
}
