package com.dorbevan.android.yunpay.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date texts of the app. Days are "yyyy-MM-dd" (search history, daily prompts, the visit calendar
 * query), durations "HH:mm:ss" (compared with the server's video duration, e.g. "00:00:24").
 */
public class TimeUtils {

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String[] WEEK_SHORT = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] MONTH_EN = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN",
            "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentTimeYMD() {
        return getTimeYMD(System.currentTimeMillis());
    }

    /** The day of time (ms) as "yyyy-MM-dd". */
    public static String getTimeYMD(long time) {
        return format("yyyy-MM-dd", time);
    }

    /** Seconds as "HH:mm:ss", e.g. 75 → "00:01:15". */
    public static String secToTime(int sec) {
        return String.format(Locale.CHINA, "%02d:%02d:%02d", sec / 3600, sec % 3600 / 60, sec % 60);
    }

    /**
     * Now minus the server date-time ("2017-05-13T13:19:16.207Z"), in ms: negative while it is still
     * ahead. 0 when the text does not parse.
     */
    public static long compareTime(String dateTZ) {
        try {
            return System.currentTimeMillis() - parseTZ(dateTZ).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A "yyyy-MM-dd" day as ms (local midnight); now when the text does not parse. */
    public static long getTimeByFormat(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return System.currentTimeMillis();
        }
    }

    /** The month of time (ms) as "M月", e.g. "3月". */
    public static String getCurrentMouth(long time) {
        return format("M月", time);
    }

    /** A month label from {@link #getCurrentMouth(long)} in English, e.g. "3月" → "MAR". */
    public static String getYueWithEnglish(String mouth) {
        return MONTH_EN[Integer.parseInt(mouth.replace("月", "").trim()) - 1];
    }

    /** The day of month of time (ms), e.g. "05". */
    public static String getCurrentDay(long time) {
        return format("dd", time);
    }

    /** "星期日" … "星期六". */
    public static String getWeekOfDate(Date date) {
        return WEEK[dayOfWeek(date)];
    }

    /** "周日" … "周六". */
    public static String getWeekOfDateTwo(Date date) {
        return WEEK_SHORT[dayOfWeek(date)];
    }

    private static int dayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * Time of a message (ms) for a list: "HH:mm" today, "昨天" yesterday, "MM-dd" this year,
     * "yyyy-MM-dd" before.
     */
    public static String changeTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return format("yyyy-MM-dd", time);
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return format("HH:mm", time);
        }
        if (days == 1) {
            return "昨天";
        }
        return format("MM-dd", time);
    }

    /**
     * Parses the server's date-time: "yyyy-MM-dd'T'HH:mm:ss", optional fraction, UTC when it ends in
     * Z, local time otherwise.
     */
    static Date parseTZ(String dateTZ) throws ParseException {
        boolean utc = dateTZ.endsWith("Z");
        String text = utc ? dateTZ.substring(0, dateTZ.length() - 1) : dateTZ;
        int dot = text.indexOf('.');
        if (dot >= 0) {
            text = text.substring(0, dot);
        }
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA);
        if (utc) {
            parser.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return parser.parse(text);
    }
}
