package com.quataro.langya.utils;

import org.joda.time.DateTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as shown in message lists.
 */
public class TimeUtils {

    /**
     * Message time from milliseconds: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" earlier
     * this year, otherwise "yyyy-MM-dd HH:mm".
     */
    public static String FormatTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String hour = format("HH:mm", time);
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + hour;
        }
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return hour;
            } else if (days == 1) {
                return "昨天 " + hour;
            }
            return format("MM-dd HH:mm", time);
        }
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * "yyyy-MM-dd HH:mm" of the given time.
     */
    public static String getdateTime(DateTime dateTime) {
        return dateTime.toString("yyyy-MM-dd HH:mm");
    }

    /**
     * A membership period in days as text: whole years ("1年"), whole 30-day months ("3个月"),
     * otherwise days ("7天").
     */
    public static String formatPeriod(int days) {
        if (days > 0 && days % 365 == 0) {
            return days / 365 + "年";
        }
        if (days > 0 && days % 30 == 0) {
            return days / 30 + "个月";
        }
        return days + "天";
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
