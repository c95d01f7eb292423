/*
 * Converts between Date and the Chinese year-month-day text form, building a new formatter on each
 * call so no formatter state is shared between calls.
 */
package com.bradafen.baselib.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtils {
    public static String formatDate(Date date) {
        //日期转换为字符串
        String nowTime = null;
        SimpleDateFormat dateFormatter = new SimpleDateFormat(
                "yyyy年MM月dd日");
        nowTime = dateFormatter.format(date);
        return nowTime;

    }


    /**
     * 字符串转换为日期
     */
    public static Date parseDate(String nowTime) {
        // Starts as the current time, which is what comes back when parsing throws, for example on
        // text that does not match the pattern.
        Date date = new Date();
        SimpleDateFormat dateFormatter = new SimpleDateFormat(
                "yyyy年MM月dd日");
        //这里的这一段语法就是字符串转换为时间对象
        try {
            date = dateFormatter.parse(nowTime);
        } catch (Exception e) {
        }
        return date;
    }
}
