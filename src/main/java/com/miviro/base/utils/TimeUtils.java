/*
 * Each call builds a new SimpleDateFormat with the device's default locale. Results therefore
 * follow that locale and the default time zone, and no formatter is shared between threads.
 */
package com.miviro.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between dates, milliseconds and formatted text.
 */
public class TimeUtils {

    private TimeUtils() {
    }

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String millis2String(long millis, String pattern) {
        return date2String(new Date(millis), pattern);
    }

    /**
     * Returns -1 when the text does not match the pattern.
     */
    public static long string2Millis(String time, String pattern) {
        try {
            // parse only needs the start of the text to match, so any trailing characters are
            // ignored.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
