package com.bradafen.wallet.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date text helpers. A new SimpleDateFormat is made on each call (it is not thread-safe).
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {

    /** The current time as "yyyy-MM-dd HH:mm:ss", the form the order queries send. */
    public static String getStringDate() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    /**
     * Re-formats a date text from inPattern to outPattern, e.g. "20200105123000",
     * "yyyyMMddHHmmss", "yyyy年MM月dd日" gives "2020年01月05日". Text that does not parse
     * (or null) is returned unchanged (null as "").
     */
    public static String formatDate(String date, String inPattern, String outPattern) {
        if (date == null) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat(inPattern).parse(date);
            return format(parsed, outPattern);
        } catch (ParseException e) {
            return date;
        }
    }

    public static String convertDateFormat(String date, String inPattern, String outPattern) {
        return formatDate(date, inPattern, outPattern);
    }
}
